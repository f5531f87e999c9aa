/*
 * Builds the messages screen. onCreateView inflates the layout, opens the session, loads the
 * profile image into the toolbar and starts a conversation-tab request. loadConversations posts a
 * JSON body through MessagesFormRequest, whose headers read the bearer token from this fragment's
 * sharedInfo, so sharedInfo must be set before any request is queued. One ConversationTabsHandler
 * class serves as both the success and the error listener. setupTabs builds one pager page and one
 * titled tab per ConversationTab, and the single Volley queue held in requestQueue is stopped in
 * onDestroy.
 */
package app.home2

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.TextStyler
import com.jalrarix.platforms.R
import app.adapters.RetryPolicyFactory
import app.camera.ConfigHandler
import app.conversation.model.ConversationTab
import app.databinding.AbstractInstructorMessagesBinding
import app.home.AllMessagesFragment
import app.http.ActionClickListener
import app.pager.MainInstructorPagerAdapter
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.UserSession
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.toolbox.Volley
import com.android.volley.RequestQueue

class MessagesFragment : Fragment() {

    lateinit var binding: AbstractInstructorMessagesBinding
    lateinit var adapterMainInstructorFragments: MainInstructorPagerAdapter
    lateinit var sharedInfo: UserSession
    lateinit var array_tabs_msgs: java.util.ArrayList<ConversationTab>
    lateinit var toolbarHelper: TextStyler
    private var requestQueue: RequestQueue? = null

    @Throws(JSONException::class)
    fun loadConversations()
    {
        // The endpoint is the main_api string followed by the query RequestQuery builds for the
        // application context.
        val setTabConversationsPageDataUrl = getString(R.string.main_api) +
            RequestQuery.buildQuery(activity?.applicationContext)
        // The resulting body has the shape {"name": <page-data name>, "param": {"student":
        // studentId, "tab_id": 0}}, because tab_id always comes from initialTabIndex.
        val conversationParam = JSONObject()
        conversationParam.put("student", sharedInfo.studentId)
        conversationParam.put("tab_id", initialTabIndex)
        val conversationBody = JSONObject()
        conversationBody.put("name",  getString(R.string.get_user_conversations_page_data))
        conversationBody.put("param", conversationParam)
        val conversationsPostBody = conversationBody.toString()
        println("heree " + conversationsPostBody)

        // The queue is created lazily on the first call and stored, so later calls reuse it
        // instead of opening a new one.
        val conversationRequestQueue = requestQueue
            ?: Volley.newRequestQueue(activity?.applicationContext).also { requestQueue = it }
        // The same handler class is used for both outcomes; the second argument tells them apart,
        // with 0 for success and 1 for error.
        val successConversationResult = ConversationTabsHandler(this, 0)
        val errorConversationResult = ConversationTabsHandler(this, 1)
        val conversationRequest = MessagesFormRequest(setTabConversationsPageDataUrl,
            conversationsPostBody, this, successConversationResult, errorConversationResult)

        // The retry policy is set before add(), so it applies to this request from its first
        // attempt.
        conversationRequest.retryPolicy = RetryPolicyFactory.create(
            conversationRequestQueue,
            10000,
            1, 1.0f)
        conversationRequestQueue.add(conversationRequest)

    }

    fun setupTabs(tabMessages: java.util.ArrayList<ConversationTab>)
    {
        adapterMainInstructorFragments = MainInstructorPagerAdapter(childFragmentManager,
            lifecycle, tabMessages, 1)
        // One AllMessagesFragment per tab keeps the page count equal to the tab count; each page
        // gets its tab's id and sends it as its tabId.
        for (tab in tabMessages) {
            adapterMainInstructorFragments.addFragment(AllMessagesFragment.newInstance(tab.id, tab.type))
        }

        binding.viewPager.adapter = adapterMainInstructorFragments
        val tabLayout = binding.tabs
        // attach() creates one tab per adapter page, which is why the titles are written only
        // after it runs.
        val tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewPager,
            ConfigHandler.VARIANT_0)
        tabLayoutMediator.attach()
        for (i in tabMessages.indices) {
            // getTabAt returns null for an index without a tab, and the safe call then skips that
            // title.
            val tab = tabLayout.getTabAt(i)
            tab?.setText(tabMessages[i].title + "")
        }
        // Swiping is turned off, so the pages change only when a tab is selected.
        binding.viewPager.setUserInputEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =  AbstractInstructorMessagesBinding.inflate(inflater, container, false)
        LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        // This must come before loadConversations, which reads studentId, and before the request's
        // headers read accessToken.
        sharedInfo = UserSession(activity?.applicationContext)
        binding.flipper.setVisibility(View.VISIBLE)
        toolbarHelper = TextStyler(activity?.applicationContext, activity)
        toolbarHelper.r(binding.instructorChatToolbar.activityName)
        val requestCreator = Picasso.get().load(sharedInfo.getProfileImage())
        requestCreator.transform(CircleCropTransform())
        requestCreator.into(binding.instructorChatToolbar.instructorProfile, null)
        array_tabs_msgs = ArrayList()
        loadConversations()
        // This walks the tab strip, the TabLayout's first child, and each tab's child views,
        // giving every TextView the Nunito font; it affects only tabs that exist at this point.
        val tabsLinearLayout = binding.tabs.getChildAt(0) as ViewGroup
        for (i in 0 until tabsLinearLayout.childCount) {
            val tabViewGroup = tabsLinearLayout.getChildAt(i) as ViewGroup
            for (j in 0 until tabViewGroup.childCount) {
                val tabViewChild: View = tabViewGroup.getChildAt(j)
                if (tabViewChild is TextView) {

                    val tf = Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/nunito.semibold.ttf")
                    tabViewChild.setTypeface(tf)
                }
            }
        }
        // The retry button's listener receives this fragment.
        binding.connectionFailure.retryButton.setOnClickListener(ActionClickListener(this))
        return binding.root
    }

    override fun onDestroy() {
        // The queue is stopped and cleared, so a later loadConversations would have to create a
        // fresh queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Sent as tab_id in every conversation request.
         */
        const val initialTabIndex = 0
    }
}
