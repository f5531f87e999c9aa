/*
 * Shows one tab's conversation rows as UploadResult items, plus a bottom sheet that details one
 * item. loadConversations posts a JSON body with a named action, the student id and tabId through
 * a fresh Volley queue. On success loadDetails parses the "data" array with Gson into
 * ChatListAdapter; on error the spinner stops and the connection-failure view is sized.
 * onCreateView, the retry button and swipe-to-refresh each start a load. onResult, the
 * ResultListener callback, fills and expands the sheet and turns swipe-to-refresh off, and
 * BottomSheetStateCallback turns it back on when the sheet collapses or hides.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrarix.platforms.R
import com.jalrarix.platforms.Chat.MainChat
import app.auth.ChatListAdapter
import app.auth.ConversationPagingListener
import app.auth.JsonHelper
import app.callbacks.ErrorLog
import app.databinding.ContentBaseBinding
import app.callbacks2.ResultListener
import app.adapters.RetryPolicyFactory.create as getPolicy
import app.request.RequestQuery.buildQuery
import app.upload.UploadResult
import app.util.LocaleHelper
import app.util.UserSession
import org.json.JSONArray
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class AllMessagesFragment : Fragment() , ResultListener {
    /**
     * Set in onCreateView and also read by BottomSheetStateCallback, so nothing may touch it
     * before the view is created.
     */
    lateinit var binding: ContentBaseBinding
    lateinit var array_sections: ArrayList<UploadResult>
    lateinit var adapterSectionLists: ChatListAdapter
    /**
     * Supplies studentId for the request body and accessToken for the Authorization header; it is
     * assigned before the first loadConversations call, which both of those reads need.
     */
    lateinit var sharedInfo: UserSession
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Turns true after the first finished load, whether it succeeded or failed; while it is still
     * false, a failed load resizes the connection-failure view to the refresh layout's height.
     */
    private var sectionsLoaded = false
    private var showAll = false
    /**
     * Only ever set to true, after a non-empty page arrives; it gates the end-of-list check in the
     * nestedScrollView listener.
     */
    private var hasMore = false
    /**
     * Public because BottomSheetStateCallback reads isHideable and sets state on it.
     */
    lateinit var behavior : BottomSheetBehavior<View>
    /**
     * Sent as tab_id in every load request; it stays empty until onCreateView reads param1.
     */
    var tabId: String = ""
    private lateinit var changefont: Typeface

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
        binding = ContentBaseBinding.inflate(inflater, container, false)
        sharedInfo = UserSession(this.activity?.applicationContext)
        var selectedLanguage: String = LocaleHelper.getPersistedLanguage(this.activity?.applicationContext)
        arguments?.let {
            // newInstance("7", "x") gives tabId "7"; if the arguments lack param1, toString turns
            // the null into the text "null".
            tabId = it.getString("param1").toString()
            it.getString("param2")
        }
        binding.connectionFailure.retryButton.setOnClickListener {
            loadConversations()
        }
        // Errors in this block are logged, not rethrown, so the view is still returned; the
        // adapter and layout manager are in place before loadConversations runs.
        try {
            array_sections = ArrayList()
            adapterSectionLists = ChatListAdapter( this@AllMessagesFragment,this.activity?.applicationContext, this.activity)
            binding.recyclerView.adapter = adapterSectionLists

            layoutManager = LinearLayoutManager(this.activity?.applicationContext)
            // The adapter and the RecyclerView share one LinearLayoutManager, which the
            // nestedScrollView listener below also queries.
            adapterSectionLists.layoutManager = layoutManager
            binding.recyclerView.layoutManager = layoutManager
            // The list sits inside nestedScrollView, so end-of-list detection also happens in that
            // view's scroll listener further down.
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.addOnScrollListener(
                ConversationPagingListener(
                    adapterSectionLists!!
                )
            )
            loadConversations()
        } catch (e: Exception) {
            ErrorLog.log(e, "Errrorr ", System.out)
        }
        // Retrieve the behavior of the view

        behavior = BottomSheetBehavior.from(binding.coordinatorLayout.findViewById(R.id.bottom_sheet))
        // Peek height 0, hideable and HIDDEN together keep the sheet fully off screen until
        // onResult expands it.
        behavior.peekHeight = 0
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // A click listener makes stubView clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        binding.stubView.setOnClickListener() { }
        behavior.addBottomSheetCallback(BottomSheetStateCallback(this))

        // Both switches behave alike: checking shows a placeholder title and subtitle plus the
        // save label, and unchecking clears both texts.
        binding.contentInclude.switchChat.setOnCheckedChangeListener { _, isChecked ->
                if(isChecked){
                    binding.contentInclude.courseTitle.text = "New Revision"
                    binding.contentInclude.courseSection.text="2021-06-24"
                    showSaveButton()
                }else{
                    binding.contentInclude.courseTitle.text = ""
                    binding.contentInclude.courseSection.text=""
                }
        }

        binding.contentInclude.switchVoice.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                binding.contentInclude.courseTitle.text = "New Revision"
                binding.contentInclude.courseSection.text="2021-06-24"
                showSaveButton()
            }else{
                binding.contentInclude.courseTitle.text = ""
                binding.contentInclude.courseSection.text=""
            }
        }

        // A pull-to-refresh reloads page 1, which replaces the rows currently shown.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadConversations()
        }

        binding.recyclerView.isNestedScrollingEnabled = false

        // When the last fully visible row is the last item, the adapter is told loading is done.
        // With 10 items, pos 9 passes 9 >= 9; with no items the position is -1, and -1 >= -1 also
        // passes.
        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (hasMore) {
                val pos = layoutManager.findLastCompletelyVisibleItemPosition()
                val numItems: Int = adapterSectionLists.getItemCount()
                if (pos >= numItems - 1) {
                    adapterSectionLists.setLoaded()
                }
            }
        }
        return binding.root
    }

    /**
     * Leaves saveText visible with the save label, whatever its earlier state.
     */
    private fun showSaveButton( ){
        binding.contentInclude.saveText.visibility = View.GONE
        binding.contentInclude.saveText.visibility = View.VISIBLE
        binding.contentInclude.saveText.text = requireContext().getString(R.string.save_txt)
    }

    /**
     * Locks the sheet open, fills it from the item, wires the two action views and sets both
     * switches from the item's failed and uploaded flags.
     */
    override fun onResult(obj_chat_sections_list: UploadResult) {
        // With isHideable false the sheet cannot be swiped to hidden; BottomSheetStateCallback
        // makes it hideable again once the sheet collapses.
        behavior.isHideable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Swipe-to-refresh is turned off 100 ms later on the main thread, and while it is off a
        // pull starts no reload.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            binding.swipeRefreshLayout.isEnabled = false
        }, 100)

        binding.contentInclude.courseTitle.text = obj_chat_sections_list.fileName
        binding.contentInclude.courseSection.text = obj_chat_sections_list.filePath
        // The extras carry id under JOB_TITLE, filePath under JOB_COMPANY, uploaded under JOB_TIME
        // and failed under JOB_COUNTRY; MainChat has to read them under these same keys.
        binding.contentInclude.saveOptions.setOnClickListener{
            val openTabIntent = Intent(
                requireContext(),
                MainChat::class.java
            )
            openTabIntent.putExtra(
                AppConstants.JOB_TITLE,
                obj_chat_sections_list.id.toString()
            )
            openTabIntent.putExtra(
                AppConstants.JOB_COMPANY,
                obj_chat_sections_list.filePath
            )
            openTabIntent.putExtra(AppConstants.JOB_TIME, obj_chat_sections_list.uploaded)
            openTabIntent.putExtra(AppConstants.JOB_COUNTRY, obj_chat_sections_list.failed)
            startActivity(openTabIntent)
        }
            // This listener is set again on each onResult, because hideSaveButton replaces it with
            // its own.
            binding.contentInclude.saveText.setOnClickListener{
                onButtonClick(binding)
            }
            // Setting isChecked runs the switch listeners above when the value changes, so the
            // title and subtitle are set from the item again afterwards.
            binding.contentInclude.switchVoice.isChecked = obj_chat_sections_list.failed
            binding.contentInclude.switchChat.isChecked = obj_chat_sections_list.uploaded
            binding.contentInclude.courseTitle.text = obj_chat_sections_list.fileName
            binding.contentInclude.courseSection.text = obj_chat_sections_list.filePath
        val sectionId: String = obj_chat_sections_list.id
    }

    /**
     * Branches on the current label. An edit label runs showSaveButton, which then overwrites the
     * cancel label with the save label. Any other label hides the sheet, relabels to edit and
     * leaves hideSaveButton's listener on saveText.
     */
    private fun onButtonClick(binding: ContentBaseBinding) {
            if(binding.contentInclude.saveText.text == requireContext().getString(R.string.edit_txt)) {
                binding.contentInclude.saveText.text = requireContext().getString(R.string.cancel_txt)
                showSaveButton()
            }else{
                hideSaveButton()
                binding.contentInclude.saveText.text = requireContext().getString(R.string.edit_txt)
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
    }

    /**
     * Replaces saveText's click listener, so the next tap relabels to edit, hides the sheet, makes
     * it hideable again and hides stubView.
     */
    private fun hideSaveButton( ){
        binding.contentInclude.saveText.visibility = View.GONE
        binding.contentInclude.saveText.text = requireContext().getString(R.string.cancel_txt)
        binding.contentInclude.saveText.visibility = View.VISIBLE
        binding.contentInclude.saveText.setOnClickListener {
            binding.contentInclude.saveText.text = requireContext().getString(R.string.edit_txt)
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            behavior.isHideable = true
            binding.stubView.visibility = View.GONE
            binding.stubView.animate().alpha(0f)
        }
    }


    /**
     * Always asks for page 1. The body is an object with "name" and "param", where param is what
     * JsonHelper.wrap returns for "filter" and the page object, plus student, tab_id and context.
     */
    private fun loadConversations() {
        array_sections.clear()

        var body = JSONObject()
        body.put("page", "1")

        val url = getString(R.string.main_api) +
            buildQuery(this.activity?.applicationContext)
        var params1 = JsonHelper.wrap("filter", body)
        params1.put("student", sharedInfo.studentId)
        params1.put("tab_id", tabId)
        var jsonBody = JSONObject()
        jsonBody.put("param", params1)
        jsonBody.put(
            "name",
            requireContext().getString(R.string.get_user_conversations_page_data)
        )
        // Added after params1 was put into jsonBody; org.json stores the object itself, so this
        // key still appears in the string built below.
        params1.put(
            "context",
            requireContext().getString(R.string.course_conversations)
        )
        val body2: String = jsonBody.toString()

        println("RequestBodyget_user_conversations_page_data " + body2)

        // A new request queue is built on every load and stopped once its request finishes.
        val requestQueue = Volley.newRequestQueue(this.activity?.applicationContext)
        val request = AllMessagesRequest(
            url, body2, this,
            Response.Listener<String> {
                // Volley delivers this on the main thread, and stopping the queue first ends its
                // worker threads before the response is parsed.
                requestQueue.stop()
                loadDetails(it)
            },
            Response.ErrorListener { error ->
                requestQueue.stop()
                // On failure the list is shown again with whatever rows it already had, the
                // spinner and flipper stop, and the adapter's loading state is cleared.
                adapterSectionLists.setLoaded()
                if (!sectionsLoaded) {
                    val layoutParams =
                        binding.connectionFailure.root.layoutParams
                    layoutParams.height = binding.swipeRefreshLayout.height
                }
                sectionsLoaded = true

                binding.swipeRefreshLayout.isRefreshing = false
                binding.viewFlipper.stopFlipping()
                binding.viewFlipper.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        )

        request.retryPolicy = getPolicy(
            requestQueue, 10000, 1, 1.0f
        )
        requestQueue.add(request)
    }
    /**
     * Expects a JSON object whose "data" value, an array or a string holding one, lists the rows
     * for Gson to map to UploadResult. If parsing throws, the error is only logged, and the
     * spinner and sectionsLoaded stay as they were.
     */
    private fun loadDetails(it: String) {

        System.out.println("AllTrips$it")

        try {
            var jsonArray = JSONArray(JSONObject(it).getString("data"))
            var segmentList: List<UploadResult?>
            val type = object : TypeToken<List<UploadResult?>?>() {}.type
            segmentList = Gson().fromJson(jsonArray.toString(), type)
            binding.swipeRefreshLayout.isRefreshing = false


            // A null or empty page leaves the current rows and hasMore untouched.
            if (!segmentList.isNullOrEmpty()) {
                // Every load asks for page 1, so the page replaces the rows shown so far.
                adapterSectionLists.items.clear()
                if (sectionsLoaded) adapterSectionLists.addAllLists(segmentList)
                else {
                    array_sections.clear()
                    adapterSectionLists.addAllLists(segmentList)
                }

                // The adapter gets the same flag that gates the scroll listener.
                hasMore = true
                adapterSectionLists.setMoreLoading(hasMore)
            }

            // Set even when the page is empty. Later successful loads then take the first branch
            // above, which fills the list just cleared.
            sectionsLoaded = true
        } catch (ignore: Exception) {
            ErrorLog.log(ignore, "Error", System.out)
        }
    }

    /**
     * param1 becomes tabId in onCreateView.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AllMessagesFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Characters at or below a space are trimmed from both ends before display, and the snackbar
     * text takes its typeface from changefont.
     */
    private fun showSnackbar(msg: String, v: View) {
        val snack = Snackbar.make(
            v,
            msg.trim { it <= ' ' },
            Snackbar.LENGTH_SHORT
        )
        snack.view.setBackgroundColor(Color.parseColor("#12a679"))
        snack.show()
        val sbView = snack.view
        (sbView.findViewById<View>(R.id.snackbar_text) as TextView).typeface = changefont
    }

    /**
     * Sends the JSON string as a UTF-8 POST body. Volley asks for the headers when it sends, so
     * the token is read from the fragment's sharedInfo at that moment.
     */
    private class AllMessagesRequest(
        url: String,
        private val requestBody: String,
        private val fragment: AllMessagesFragment,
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
            // Characters at or below a space are trimmed from both ends of the access token before
            // the Bearer prefix is added.
            headers["Authorization"] = "Bearer " + fragment.sharedInfo.accessToken.trim { it <= ' ' }
            return headers
        }
    }
}
