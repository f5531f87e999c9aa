/*
 * Builds the instructor's messages screen: a toolbar with a styled title and circle-cropped
 * profile image, and a ViewPager2 with one AllMessagesFragment page per conversation tab.
 * loadInstructorConversations posts a named action with the student id and tab_id 0. On success
 * the "data" array is parsed into ConversationTab items, appended to array_tabs_msgs and passed to
 * setupTabs, which builds the pages and labels the TabLayout. On failure the flipper shows child
 * 1, and the retry button returns it to child 0 and loads again.
 */
package app.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.TextStyler
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrarix.platforms.R
import com.squareup.picasso.Picasso
import app.adapters.MainInstructorFragmentsAdapter
import app.callbacks.ErrorLog
import app.conversation.model.ConversationTab
import app.databinding.AbstractInstructorTabsMessagesBinding
import app.adapters.RetryPolicyFactory.create as getPolicy
import app.request.RequestQuery.buildQuery
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.UserSession
import org.json.JSONArray
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class InstructorMessagesFragment : Fragment() {
    lateinit var binding: AbstractInstructorTabsMessagesBinding
    lateinit var sharedInfo: UserSession
    lateinit var textStyler : TextStyler
    /**
     * Filled only by appending. It is created empty in onCreateView, and any later successful load
     * adds its tabs after the ones already held.
     */
    lateinit var array_tabs_msgs: ArrayList<ConversationTab>
    private lateinit var adapterMainInstructorFragments: MainInstructorFragmentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbstractInstructorTabsMessagesBinding.inflate(inflater, container, false)
        var selectedLanguage: String = LocaleHelper.getPersistedLanguage(this.activity?.applicationContext)
        sharedInfo = UserSession(this.activity?.applicationContext)
        binding.flipper.visibility = View.VISIBLE
        textStyler = TextStyler(this.activity?.applicationContext, this.activity)
        textStyler.r(binding.instructorChatToolbar.activityName)
        // Picasso loads the session's profile image, cropped by CircleCropTransform, into the
        // toolbar.
        Picasso.get().load(sharedInfo.profileImageUrl).transform(CircleCropTransform()).into(binding.instructorChatToolbar.instructorProfile)

        array_tabs_msgs = ArrayList()
        // Child 0 is shown again before the reload, since the error listener switched to child 1.
        binding.connectionFailure.retryButton.setOnClickListener {
            binding.flipper.displayedChild = 0
            loadInstructorConversations()
        }
        // The response arrives later on the main thread, so the font loop below only reaches tab
        // views that exist now, not those setupTabs adds.
        loadInstructorConversations()
        // The TabLayout's first child holds one view per tab, and each TextView inside those views
        // gets the font loaded from assets.
        val tabLayout = binding.tabs.getChildAt(0) as ViewGroup

        for (i in 0 until tabLayout.childCount) {
            val tabViewChild = tabLayout.getChildAt(i) as ViewGroup

            for (j in 0 until tabViewChild.childCount) {
                if (tabViewChild.getChildAt(j) is TextView) {
                    (tabViewChild.getChildAt(j) as TextView).typeface = Typeface.createFromAsset(this.activity?.applicationContext?.assets, "fonts/nunito.semibold.ttf");
                }
            }
        }


        return binding.root
    }

    /**
     * Builds {"name": …, "param": {"student": …, "tab_id": 0}}; here tab_id is the number 0, while
     * AllMessagesFragment sends its tabId as a string. JSONObject.put can throw JSONException.
     */
    @Throws(org.json.JSONException::class)
    fun loadInstructorConversations() {
        val url = getString(R.string.main_api) +
            buildQuery(this.activity?.applicationContext)
        var params1 = JSONObject()
        params1.put("student", sharedInfo.studentId)
        params1.put("tab_id", 0)
        var jsonBody = JSONObject()
        jsonBody.put("name", requireContext().getString(R.string.get_user_conversations_page_data))
        jsonBody.put("param", params1)
        val body2: String = jsonBody.toString()

        println("heree " + body2)

        val requestQueue = Volley.newRequestQueue(this.activity?.applicationContext)
        val request = InstructorMessagesRequest(
            url, body2, this,
            Response.Listener<String> { it->
                println("ResponseBody " + it)
                try {
                    var jsonArray = JSONArray(JSONObject(it).getString("data"))
                    var segmentList: List<ConversationTab?>
                    val type =
                        object : TypeToken<List<ConversationTab?>?>() {}.type
                    segmentList = Gson().fromJson(jsonArray.toString(), type)
                    // For a List type Gson builds an ArrayList, which is why this cast to
                    // MutableList holds.
                    array_tabs_msgs.addAll(segmentList as MutableList<ConversationTab>)

                    setupTabs(array_tabs_msgs)
                } catch (ignore: Exception) {
                    ErrorLog.log(ignore, "Error", System.out)
                }
            },
            Response.ErrorListener {
                binding.flipper.displayedChild = 1
            }
        )

        request.retryPolicy = getPolicy(
            requestQueue, 10000, 1, 1.0f
        )
        requestQueue.add(request)
    }

    /**
     * Builds the pages and tab labels for the given tabs. Pages are added in list order, and
     * TabLayoutMediator.attach creates one tab per page. Titles are set by index afterwards
     * because the mediator's callback leaves tabs unlabeled.
     */
    private fun setupTabs(tabsMessages: ArrayList<ConversationTab>) {
        adapterMainInstructorFragments = MainInstructorFragmentsAdapter(
            childFragmentManager,
            lifecycle,
            tabsMessages
        )
        for (i in DEFAULT_INDEX until tabsMessages.size) {
            // Each page gets its tab's id as param1, which it sends as its tabId.
            adapterMainInstructorFragments.add(AllMessagesFragment.newInstance(tabsMessages[i].id, tabsMessages[i].type))
        }
        binding.viewPager.adapter = adapterMainInstructorFragments
        TabLayoutMediator(binding.tabs, binding.viewPager) { _, _ -> }.attach()
        for (i in DEFAULT_INDEX until tabsMessages.size) {
            binding.tabs.getTabAt(i)?.text = tabsMessages[i].title + ""
        }
        // Swiping is turned off, so the page changes only when a tab is selected.
        binding.viewPager.isUserInputEnabled = false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Same request shape as in AllMessagesFragment, but the bearer token comes from this
     * fragment's sharedInfo, read when Volley asks for headers.
     */
    private class InstructorMessagesRequest(
        url: String,
        private val requestBody: String,
        private val fragment: InstructorMessagesFragment,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }

        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            return try {
                requestBody.toByteArray(Charset.forName("utf-8"))
            } catch (e: UnsupportedEncodingException) {
                null
            }
        }

        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["Content-Type"] = "application/json"
            headers["Authorization"] = "Bearer " + fragment.sharedInfo.accessToken.trim { it <= ' ' }
            return headers
        }
    }

}
