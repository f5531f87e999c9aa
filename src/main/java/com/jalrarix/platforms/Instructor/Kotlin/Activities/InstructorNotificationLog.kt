/*
 * Shows an instructor's notification log: it applies the stored locale, styles the title, shows
 * shimmer placeholders, attaches a RecyclerView adapter, and immediately POSTs a request for page
 * 1 of the log for the initial type. Chip selection, content scrolling, swipe refresh and network
 * replies are routed to NotificationLogListener and NotificationResponseHandler instances that
 * hold a reference to this activity. Paging and filter state lives in public fields exposed with
 * @JvmField so those helpers can read and change them. All requests share one lazily created
 * Volley queue, which onDestroy stops only if it was ever created.
 */
package com.jalrarix.platforms.Instructor.Kotlin.Activities

import app.adapters.RetryPolicyFactory
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.assignment.NestedJson
import app.auth.JsonHelper
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.NotificationResponseHandler
import com.google.android.material.chip.Chip
import com.jalrarix.platforms.R
import androidx.core.content.ContextCompat as ContextResources
import app.dashboard.NotificationLogAdapter
import app.databinding.MainFragmentBindingBase
import app.http.NotificationLogClickListener
import app.http.NotificationLogListener
import app.http.NotificationLogUiRunnable
import app.http.SingleEntryMap
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import notifications.InstructorNotificationItem
import notifications.InstructorNotificationType
import org.json.JSONException
import org.json.JSONObject
import app.request.RequestQuery
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import app.util.LocaleHelper
import app.util.UserSession
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class InstructorNotificationLog : AppCompatActivity() {

    companion object {
        @JvmField
        val DEFAULT_TYPE_INDEX = 0
    }

                    /**
                     * Nullable but dereferenced with !! everywhere; it is assigned first in
                     * onCreate, so calling any method that touches it before onCreate throws.
                     */
                    @JvmField var binding: MainFragmentBindingBase? = null
                    lateinit var notifications: ArrayList<InstructorNotificationItem>
                    lateinit var adapter: NotificationLogAdapter
                    lateinit var mLayoutManager: LinearLayoutManager
                    @JvmField var startDate: Int? = null
                    @JvmField var endDate: Int? = null
                    lateinit var sharedInfo: UserSession
                    var isLoading = false
                    @JvmField var selectedType: Int? = null
                    @JvmField var typesLoaded = false
                    lateinit var filterTypes: ArrayList<InstructorNotificationType>
                    @JvmField var hasNextPage = true
                    /**
                     * Starts at 2 because fetchLog always asks for page 1 itself, while fetchPage
                     * sends whatever value this field holds.
                     */
                    @JvmField var page = 2
                    /**
                     * Passed as the type to the first fetchLog call in onCreate, so the initial
                     * load uses type 0.
                     */
                    @JvmField var selectedIndex = 0
                    @JvmField var lastRequestTime: Long = 0
                    /**
                     * The framework calls attachBaseContext before onCreate, so at that point this
                     * still holds its initial value; onCreate only reads the persisted language
                     * afterwards.
                     */
                    var language = ""
                    /**
                     * The Lazy object is kept alongside the delegated property so onDestroy can
                     * call isInitialized() without forcing a queue to be created.
                     */
                    private val requestQueueDelegate = lazy { Volley.newRequestQueue(applicationContext) }
                    private val requestQueue by requestQueueDelegate

                    /*
   * Language init
   */
    public override fun attachBaseContext(newBase: Context?) {
        // trim { it <= ' ' } strips leading and trailing spaces and control characters before the
        // value reaches LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim { it <= ' ' }))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any binding access below, because it inflates the layout and assigns the
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instructor_notification_log)
        language = LocaleHelper.getPersistedLanguage(applicationContext)
        sharedInfo = UserSession(applicationContext)
        binding!!.headerImage.setOnClickListener(
            NotificationLogClickListener(this, 0)
        )

                    // Initialize the typeface for the title text view
                    try {
        // The script is chosen from the is_right_to_left resource, not from the stored language:
        // RTL resources select the bahij font, any other configuration selects nunito. If loading
        // the asset fails, the catch leaves the default title typeface.
        val lang =
            if (resources.getBoolean(R.bool.is_right_to_left)) "ar" else "en"
        val typefaceTitle: Typeface = if ((lang.trim { it <= ' ' } == "ar")) {
            Typeface.createFromAsset(applicationContext.assets, "fonts/bahij_semi_bold.ttf")
        } else {
            Typeface.createFromAsset(applicationContext.assets, "fonts/nunito.semibold.ttf")
        }

                    binding!!.titleText.setTypeface(typefaceTitle, Typeface.BOLD)
                    } catch (exception: Exception) {
                    }

        // Shimmer
        com.facebook.shimmer.Shimmer.AlphaHighlightBuilder().also { shimmer ->
            shimmer.setDirection(1)
            shimmer.setDuration(1500L)
            // build() is called separately for each layout, so each one gets its own Shimmer
            // instance; only shimmerLoading is started here.
            binding!!.shimmerLoading.setShimmer(shimmer.build())
            binding!!.shimmerHeader.setShimmer(shimmer.build())
            binding!!.shimmerLoading.startShimmer()
            // Child 0 of the flipper is shown while the first request is in flight.
            binding!!.stateFlipper.displayedChild = 0
            binding!!.stateFlipper.visibility = View.VISIBLE
        }

        notifications =
            ArrayList<InstructorNotificationItem>() as ArrayList<InstructorNotificationItem>
        adapter = NotificationLogAdapter(
            applicationContext,
            this,
            binding!!.recyclerView,
            sharedInfo
        )
        binding!!.recyclerView.setAdapter(adapter)
        mLayoutManager = LinearLayoutManager(applicationContext)
        binding!!.recyclerView.setLayoutManager(mLayoutManager)
        // With nested scrolling off, scrolling happens in contentScroll, which is why the scroll
        // listener is registered on contentScroll rather than on the RecyclerView.
        binding!!.recyclerView.setNestedScrollingEnabled(false)
        // JSONObject.put can throw JSONException, so a malformed value stops the initial load and
        // prints a stack trace instead of crashing onCreate.
        try {
            fetchLog(selectedIndex)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        binding!!.chipGroup.setOnCheckedChangeListener(
            NotificationLogListener(this, 0)
        )
        binding!!.contentScroll.setOnScrollChangeListener(
            NotificationLogListener(this, 2)
        )
        binding!!.swipeRefresh.isEnabled = true
        binding!!.swipeRefresh.setOnRefreshListener(
            NotificationLogListener(this, 3)
        )
    }

    override fun onDestroy() {
        // Stops pending requests only when some request actually created the queue; otherwise
        // nothing is built just to be stopped.
        if (requestQueueDelegate.isInitialized()) {
            requestQueue.stop()
        }
        super.onDestroy()
    }

    /**
     * Rebuilds every chip from scratch and stores each one back into its type's chip field, using
     * the type id as the view id. Highlight colours go to the chip whose id is 0, and only when
     * index is 0. For example, index 0 with ids [0, 3, 5] highlights chip 0 and greys 3 and 5,
     * while index 2 greys all three.
     */
    fun setupFilterChips(types: ArrayList<InstructorNotificationType>, index: Int) {
        // Remove all chips from the ChipGroup
        binding!!.chipGroup.removeAllViews()
        for (i in types.indices) {
            val chip = Chip(this, null)
            types[i].chip = chip
            types[i].chip!!.id = types[i].id
            types[i].chip!!.text = types[i].title
            types[i].chip!!.iconStartPadding = 20f
            types[i].chip!!.chipIconSize = 40f
            types[i].chip!!.isCheckable = true
            types[i].chip!!.checkedIcon = null
            // A freshly created chip is unchecked, so this always applies the grey icon variant.
            // It also sets the unselected colours, which the branch below then overrides.
            updateChipIcon(types[i].chip!!.isChecked, types[i].image!!, types[i])

            // Set the style based on whether it is selected or not
            if (types[i].id == 0 && index == 0) {
                types[i].chip!!.setChipBackgroundColorResource(R.color.selected_filter)
                types[i].chip!!.setTextColor(
                    ContextResources.getColor(
                        applicationContext,
                        R.color.white_color
                    )
                )
            } else {
                types[i].chip!!.setChipBackgroundColorResource(R.color.unselected_filter)
                types[i].chip!!.setTextColor(
                    ContextResources.getColor(
                        applicationContext,
                        R.color.unselected_filter_text
                    )
                )
            }
            binding!!.chipGroup.addView(types[i].chip)
            // Set on every iteration; once a chip is added, the group will not let the user
            // uncheck the last checked chip.
            binding!!.chipGroup.isSelectionRequired = true

            // Create the Typeface
            val types2: Typeface =
                Typeface.createFromAsset(applicationContext.assets, "fonts/bahij_regular.ttf")
            // Set the Typeface to the chip's text view
            chip.typeface = types2
            // Right-to-left layouts post a delayed task on the filter scroll view
            val isRTL =
                resources.getBoolean(R.bool.is_right_to_left)
            // The runnable is posted once per chip, so n types in an RTL layout queue n delayed
            // runnables on filterScroll.
            if (isRTL) {
                binding!!.filterScroll.postDelayed(NotificationLogUiRunnable(this, 1), 100L)
            }
        }
    }

    /**
     * Requests the page held in the page field for the given type. It sends the body through
     * NotificationLogRequest and routes the reply and any error to two separate
     * NotificationLogListener instances.
     */
    @Throws(JSONException::class)
    fun fetchPage(type: Int) {
        val url: String =
            resources.getString(R.string.main_api) + RequestQuery.buildQuery(
                this@InstructorNotificationLog.applicationContext
            )
        val postData = JSONObject().apply {
            put("type", type)
        }
        // postData is passed to NestedJson both as the source and as the "param" value; the
        // request name is then added to the returned object.
        val jsonObject = NestedJson.nestJson(postData, "page", page, "param", postData).apply {
            put("name", resources.getString(R.string.get_notifications_log))
        }
        val body = jsonObject.toString()
        val queue = requestQueue
        val listener = NotificationLogListener(this, 4)
        val errorListener = NotificationLogListener(this, 5)
        val stringRequest = NotificationLogRequest(url, body, this@InstructorNotificationLog, listener, errorListener)
        stringRequest.retryPolicy = RetryPolicyFactory.create(
            queue, 10000, 1, 1f
        )
        queue.add(stringRequest)
    }

    /**
     * Always requests page 1. The type and page go in an inner object, which JsonHelper.wrap
     * places under "param"; the request name is then added to the wrapper. The reply goes to a
     * NotificationResponseHandler that receives the same type.
     */
    fun fetchLog(type: Int) {
        val jsonObject: JSONObject
        val url: String =
            resources.getString(R.string.main_api) + RequestQuery.buildQuery(
                this@InstructorNotificationLog.applicationContext
            )
        jsonObject = JSONObject()
        jsonObject.put("type", type)
        jsonObject.put("page", 1)
        val jsonObject2: JSONObject = JsonHelper.wrap("param", jsonObject)
        jsonObject2.put("name", resources.getString(R.string.get_notifications_log))
        val body = jsonObject2.toString()
        // Prints the full request body to standard output.
        println("JsonObject $body")
        val queue = requestQueue
        // A new handler is created for each call, so each reply is tied to the type that was
        // requested with it.
        val listener = NotificationResponseHandler(this, type)
        val errorListener = NotificationLogListener(this, 1)
        val stringRequest: StringRequest = NotificationLogDebugRequest(url, body, this@InstructorNotificationLog, listener, errorListener)
        stringRequest.retryPolicy = RetryPolicyFactory.create(
            queue, 10000, 1, 1f
        )
        queue.add(stringRequest)
    }

    /**
     * Sets colours from isSelected: selected chips get white text on the selected background,
     * unselected chips get grey. The icon is matched by comparing image against string resources.
     * The "all" type has its icon removed, posts and payments match exactly, and others matches
     * ignoring case. If image matches none of them, the chip keeps its current icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateChipIcon(isSelected: Boolean, image: String, item: InstructorNotificationType) {
        // Change the style based on whether the Chip is selected or not
        if (isSelected) {
            item.chip!!.setChipBackgroundColorResource(R.color.selected_filter)
            item.chip!!.setTextColor(
                ContextResources.getColor(
                    applicationContext,
                    R.color.white_color
                )
            )
            if (image == resources.getString(R.string.all_type_instructor)) {
                item.chip!!.chipIcon = null
            } else if (image == resources.getString(R.string.type_posts_instructor)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.announcement_white)
            } else if (image == resources.getString(R.string.type_payments_instructor)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.filter_notification_log_ic_payment)
            } else if (image.equals(resources.getString(R.string.type_others_instructor), ignoreCase = true)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.dots_three_white)
            }
        } else {
            item.chip!!.setChipBackgroundColorResource(R.color.unselected_filter)
            item.chip!!.setTextColor(
                ContextResources.getColor(
                    applicationContext,
                    R.color.unselected_filter_text
                )
            )
            if (image == resources.getString(R.string.all_type_instructor)) {
                item.chip!!.chipIcon = null
            } else if (image == resources.getString(R.string.type_posts_instructor)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.announcement_gray)
            } else if (image == resources.getString(R.string.type_payments_instructor)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.filter_notification_log_ic_payment_gray)
            } else if (image.equals(resources.getString(R.string.type_others_instructor), ignoreCase = true)) {
                item.chip!!.chipIcon = ContextResources.getDrawable(this, R.drawable.dots_three_gray)
            }
        }
    }

    // The request method 1 is POST
    class NotificationLogRequest(url: String?, val requestBody: String, val log: InstructorNotificationLog, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        /**
         * Sends requestBody as UTF-8 bytes in a POST. Content-Type comes from the headers map
         * below, while getBodyContentType reports a form-encoded type.
         */
        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            return try {
                val charset = Charset.forName("utf-8")
                requestBody.toByteArray(charset)
            } catch (exception: UnsupportedEncodingException) {
                null
            }
        }

        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = SingleEntryMap.create("Content-Type", "application/json")
            // The token is read from the activity's session when Volley asks for headers, which
            // happens when the request is sent. sharedInfo is assigned in onCreate before any
            // request is queued.
            headers["Authorization"] = "Bearer " + log.sharedInfo.getToken()
            return headers
        }

        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }
    }

    // The request method 1 is POST
    class NotificationLogDebugRequest(url: String?, val requestBody: String, val log: InstructorNotificationLog, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        /**
         * Same body, headers and content type as NotificationLogRequest. In this class only
         * fetchLog uses it.
         */
        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            return try {
                val charset = Charset.forName("utf-8")
                requestBody.toByteArray(charset)
            } catch (exception: UnsupportedEncodingException) {
                null
            }
        }

        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = SingleEntryMap.create("Content-Type", "application/json")
            // As above, the bearer token is read from the activity's session at send time, so a
            // token changed after queueing is the one sent.
            headers["Authorization"] = "Bearer " + log.sharedInfo.getToken()
            return headers
        }

        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }
    }
}
