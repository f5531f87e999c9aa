/*
 * Shows a paged, filterable list of notification log entries for the signed-in student, loaded
 * from the server with Volley POST requests. onCreateView builds the screen and asks for page 1
 * through fetchNotificationLogs; picking a filter chip or pulling to refresh resets the paging
 * fields and asks for page 1 again. Scrolling near the bottom calls fetchNotifications for the
 * page held in pageNumber, guarded by loading and by pageIndex < pageCount. Responses go to
 * NotificationResponseHandler or NotificationsCallbacks objects that receive this fragment and an
 * integer code. addFilterChips and styleFilterChip build and color the chip row, and one lazily
 * created RequestQueue is shared until onDestroy.
 */
package app.home2

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.NotificationAdapter3
import app.adapters.RetryPolicyFactory
import app.assignment.NestedJson
import app.callbacks.NotificationResponseHandler
import app.databinding.AbstractNotificationsBinding
import app.http.SingleEntryMap
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.FilterItem
import app.util.LocaleHelper
import app.util.NotificationItem
import app.util.UserSession
import com.facebook.shimmer.Shimmer
import com.google.android.material.chip.Chip
import com.jalrarix.platforms.R
import com.squareup.picasso.Picasso
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

class NotificationLogsFragment : Fragment() {
    /**
     * Inflated in onCreateView, so any method here that touches the views needs onCreateView to
     * have run first.
     */
    lateinit var binding: AbstractNotificationsBinding
    /**
     * Keeps the scroll listener from starting a second next-page request while one is pending; set
     * true just before fetchNotifications, and within this class only onCreateView sets it back to
     * false.
     */
    @JvmField var loading = false
    lateinit var sharedInfo: UserSession
    lateinit var adapter: NotificationAdapter3
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Compared with pageCount to decide whether more pages exist; reset to 0 on filter change and
     * on refresh.
     */
    @JvmField var pageIndex = DEFAULT_INDEX
    /**
     * Starts at 0, so the scroll condition pageIndex < pageCount stays false until something
     * raises it.
     */
    @JvmField var pageCount = 0
    /**
     * Holds the checked chip's id, which is sent to the server as the "type" value.
     */
    @JvmField var selectedType = 0
    @JvmField var lastUpdateTime: Long = 0
    @JvmField var filterTypes = arrayListOf<FilterItem>()
    @JvmField var notificationItems: ArrayList<NotificationItem> = arrayListOf()
    /**
     * True at start and cleared the first time the user picks a chip.
     */
    @JvmField var autoRefresh = true
    /**
     * Page sent by fetchNotifications; it starts at 2 because fetchNotificationLogs always asks
     * for page 1, and both reset paths put it back to 2.
     */
    @JvmField var pageNumber = 2
    private var sharedQueue: RequestQueue? = null

    /**
     * Creates the queue on first use with the application context and caches it, so both fetch
     * methods share one queue; after onDestroy clears it, the next call builds a new one.
     */
    private fun obtainQueue(): RequestQueue =
        sharedQueue ?: Volley.newRequestQueue(activity?.applicationContext).also { sharedQueue = it }

    /**
     * Stops the shared queue's dispatchers and drops the reference before the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        sharedQueue?.stop()
        sharedQueue = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AbstractNotificationsBinding.inflate(inflater, container, false)
        val info = LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        sharedInfo = UserSession(activity?.applicationContext)

        binding.arrowBack.visibility = View.GONE

        // A non-null, non-empty image path is loaded into a circle; an empty path shows the round
        // placeholder; a null path leaves the view untouched.
        if (sharedInfo.getStudentImage() != null) {
            if (!sharedInfo.getStudentImage().equals("", true))
                Picasso.get().load(sharedInfo.getStudentImage())
                    .transform(CircleCropTransform())
                    .into(binding.studentImage, null)
            else
                Picasso.get().load(R.drawable.placeholder_round)
                    .transform(CircleCropTransform())
                    .into(binding.studentImage, null)
        }

        val context = activity?.applicationContext
        try {
            // The right-to-left resource flag picks "ar" or "en", which then selects the Arabic or
            // the Latin title font; any exception, such as a missing font asset, is swallowed and
            // the default font stays.
            val typeface = if (activity!!.resources.getBoolean(R.bool.is_right_to_left))
                "ar"
            else
                "en"
            if (typeface.trim({ it <= ' ' }).equals("ar"))
                binding.activityName.setTypeface(
                    Typeface.createFromAsset(context?.assets, "fonts/bahij_semi_bold.ttf"),
                    Typeface.BOLD
                )
            else
                binding.activityName.setTypeface(
                    Typeface.createFromAsset(context?.assets, "fonts/nunito.semibold.ttf"),
                    Typeface.BOLD
                )
        } catch (e: java.lang.Exception) {
        }

        // One builder is built twice below, so each placeholder gets its own Shimmer with a 1500
        // ms sweep.
        val shimmer = Shimmer.AlphaHighlightBuilder().apply {
            setDirection(1)
            setDuration(1500L)
        }

        binding.loadingConnection1.setShimmer(shimmer.build())
        binding.loadingConnection11.setShimmer(shimmer.build())

        // Only the first placeholder animates now; the second is made visible when a chip is
        // picked.
        binding.loadingConnection1.startShimmer()

        binding.flipperMain.displayedChild = 0
        binding.flipperMain.visibility = View.VISIBLE

        // A fresh list each time the view is created, so items from an earlier view are not kept.
        notificationItems = arrayListOf()
        adapter = NotificationAdapter3(
            activity?.applicationContext,
            requireActivity(),
            binding.recyclerNotifications,
            sharedInfo
        )

        binding.recyclerNotifications.adapter = adapter
        mLayoutManager = LinearLayoutManager(activity?.applicationContext)
        binding.recyclerNotifications.layoutManager = mLayoutManager
        // The enclosing NestedScrollView does the scrolling, which is why paging is driven by its
        // scroll listener.
        binding.recyclerNotifications.isNestedScrollingEnabled = false

        try {
            loading = false
            fetchNotificationLogs(selectedType)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // checkedId is the chip's view id, which addFilterChips sets to the FilterItem id, so it
        // is used directly as the request type. The list is cleared and the adapter notified
        // before the reload so old rows of another type are not shown, and paging starts again at
        // page 1.
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedType = checkedId
            autoRefresh = false

            binding.loadingConnection11.visibility = View.VISIBLE
            binding.illustrationHolder.root.visibility = View.GONE

            notificationItems.clear();
            adapter.notifyDataSetChanged();
            binding.recyclerNotifications.visibility = View.GONE
            binding.flipperMain.setDisplayedChild(0)

            pageIndex = 0
            pageNumber = 2

            fetchNotificationLogs(checkedId)
        }

        // diff is the number of pixels between the bottom of the content and the bottom of the
        // viewport. Example: content bottom 3000, view height 1800, scrollY 1050 gives diff 150,
        // which is below 200, so a downward scroll there loads the next page if none is loading
        // and pageIndex < pageCount.
        binding.nestedScrollView.setOnScrollChangeListener { view: View, _, scrollY, _, oldScrollY ->
            val viewH = binding.nestedScrollView.getChildAt(0)
            val diff = (viewH.bottom - (binding.nestedScrollView.height + scrollY))
            if (diff < 200 && (scrollY > oldScrollY)) {
                lastUpdateTime = System.currentTimeMillis()
                if (!loading && pageIndex < pageCount) {
                    loading = true
                    fetchNotifications(selectedType)
                }
            }
        }

        binding.swipeRefreshLayout.isEnabled = true
        // Refresh resets paging and reloads page 1 of the current filter, leaving the list for the
        // response handler to replace.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true

            pageIndex = 0
            pageNumber = 2

            fetchNotificationLogs(selectedType)
        }
        return binding.root
    }

    /**
     * Builds {student, type}, passes it with pageNumber to NestedJson.nestJson, adds the request
     * name, and posts it; success goes to NotificationsCallbacks code 4 and failure to code 5.
     */
    @Throws(JSONException::class)
    fun fetchNotifications(type: Int) {
        val url =
            getString(R.string.main_api) + RequestQuery.buildQuery(activity?.applicationContext)
        val jsonObject = JSONObject()
        jsonObject.put("student", sharedInfo.getStudentId())
        jsonObject.put("type", type)

        var jsonBody: String?
        var json: JSONObject?

        json = NestedJson.nestJson(jsonObject, "page", pageNumber, "param", jsonObject)
        json.put("name", getString(R.string.get_notifications_log))
        jsonBody = json.toString()

        val queue = obtainQueue()

        val responseListener = NotificationsCallbacks(this, 4)

        val errorListener = NotificationsCallbacks(this, 5)

        // Copied into a val so the anonymous request below can capture a non-null string.
        val jsonBodyObj: String = jsonBody
        // method 1 is POST
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
                // Volley sends this as the body's content type, while getHeaders below adds its
                // own Content-Type entry.
                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }

                // Returns the JSON text as UTF-8 bytes, or null when the charset is unsupported.
                @Throws(AuthFailureError::class)
                override fun getBody(): ByteArray? {
                    try {
                        return jsonBodyObj.toByteArray(charset("utf-8"))
                    } catch (uee: UnsupportedEncodingException) {
                    }
                    return null
                }

                // The bearer token is read when Volley asks for the headers, not when the request
                // is built.
                override fun getHeaders(): MutableMap<String, String> =
                    SingleEntryMap.singletonMap(
                        "Content-Type",
                        "application/json"
                    ).apply { put("Authorization", "Bearer " + sharedInfo.getToken()) }
            }
        // The shared queue is passed in together with the timeout and retry values.
        stringRequest.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1.0f)
        queue.add(stringRequest)
    }

    /**
     * Same request as fetchNotifications but always for page 1, with success handled by
     * NotificationResponseHandler, which is given the requested type, and failure by
     * NotificationsCallbacks code 0.
     */
    @Throws(JSONException::class)
    fun fetchNotificationLogs(type: Int) {
        val url =
            getString(R.string.main_api) + RequestQuery.buildQuery(activity?.applicationContext)
        val jsonObject = JSONObject()
        jsonObject.put("student", sharedInfo.getStudentId())
        jsonObject.put("type", type)

        var jsonBody: String?
        var json: JSONObject?
        json = NestedJson.nestJson(jsonObject, "page", 1, "param", jsonObject)
        json.put("name", getString(R.string.get_notifications_log))
        jsonBody = json.toString()
        println("JsonObject $jsonBody")
        val queue = obtainQueue()

        val responseListener = NotificationResponseHandler(this, type)

        val errorListener = NotificationsCallbacks(this, 0)

        val jsonBodyObj: String = jsonBody
        // method 1 is POST
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
                override fun getBodyContentType(): String {
                    return "application/x-www-form-urlencoded; charset=UTF-8"
                }

                @Throws(AuthFailureError::class)
                override fun getBody(): ByteArray? {
                    try {
                        return jsonBodyObj.toByteArray(charset("utf-8"))
                    } catch (uee: UnsupportedEncodingException) {
                    }
                    return null
                }

                override fun getHeaders(): MutableMap<String, String> =
                    SingleEntryMap.singletonMap(
                        "Content-Type",
                        "application/json"
                    ).apply { put("Authorization", "Bearer " + sharedInfo.getToken()) }
            }
        stringRequest.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1.0f)
        queue.add(stringRequest)
    }

    /**
     * A null saved language counts as Arabic; otherwise the language must equal "ar" ignoring
     * case, so "AR" is true and "en" is false.
     */
    private fun isArabic() =
        if (sharedInfo.getCurrentLang() != null) sharedInfo.getCurrentLang().equals(
            "ar",
            true
        ) else true

    /**
     * selected picks the highlighted background, white text and white or colored icons, otherwise
     * the gray set; type is matched ignoring case against the string resources, and the "all" type
     * or any unmatched type gets no icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun styleFilterChip(selected: Boolean, type: String, filterItem: FilterItem) {
        if (selected) {
            filterItem.chip.setChipBackgroundColorResource(R.color.selected_filter)
            filterItem.chip.setTextColor(resources.getColor(R.color.white_color))
            when {
                type.equals(
                    getString(R.string.all_type),
                    true
                ) -> filterItem.chip.chipIcon = null
                type.equals(
                    getString(R.string.elearning_type),
                    true
                ) -> filterItem.chip.chipIcon = resources.getDrawable(R.drawable.modern_elearning)
                type.equals(
                    getString(R.string.assignments_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.modern_assignments)
                type.equals(
                    getString(R.string.posts_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.announcement_white)
                type.equals(
                    getString(R.string.exams_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.modern_online_exam)
                type.equals(
                    getString(R.string.payments_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_payment)
                type.equals(
                    getString(R.string.tracking),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_tracking)
                type.equals(
                    getString(R.string.others_type),
                    true
                ) -> filterItem.chip.chipIcon = resources.getDrawable(R.drawable.dots_three_white)
                else -> filterItem.chip.chipIcon = null
            }
        } else {
            filterItem.chip.setChipBackgroundColorResource(R.color.unselected_filter)
            filterItem.chip.setTextColor(resources.getColor(R.color.unselected_filter_text))
            when {
                type.equals(
                    getString(R.string.all_type),
                    true
                ) -> filterItem.chip.chipIcon = null
                type.equals(
                    getString(R.string.elearning_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.modern_elearning_holder)
                type.equals(
                    getString(R.string.assignments_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.modern_assignments_holder)
                type.equals(
                    getString(R.string.posts_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.announcement_gray)
                type.equals(
                    getString(R.string.exams_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.modern_online_exam_gray)
                type.equals(
                    getString(R.string.payments_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_payment_gray)
                type.equals(
                    getString(R.string.tracking),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_tracking_gray)
                type.equals(
                    getString(R.string.others_type),
                    true
                ) -> filterItem.chip.chipIcon =
                    resources.getDrawable(R.drawable.dots_three_gray)
                else -> filterItem.chip.chipIcon = null
            }
        }
    }

    /**
     * Rebuilds the chip row from scratch, one themed chip per item, with the chip id set to the
     * item id so the checked-change listener receives that id.
     */
    fun addFilterChips(filterTypes: ArrayList<FilterItem>, selectedType: Int) {
        binding.chipGroup.removeAllViews()
        for ((index, filterType) in filterTypes.withIndex()) {
            val chip = Chip(ContextThemeWrapper(requireContext(), R.style.ChipStyle), null)
            filterType.chip = chip
            filterType.chip.id = filterType.id
            filterType.chip.text = filterType.title
            filterType.chip.iconStartPadding = 20f
            filterType.chip.chipIconSize = 40f
            filterType.chip.isCheckable = true
            filterType.chip.checkedIcon = null
            // A new chip is not checked yet, so this always applies the unselected icon set; the
            // block below then overrides the colors.
            styleFilterChip(filterType.chip.isChecked, filterType.image, filterType)
            // Only the item with id 0 gets the selected colors, and only while selectedType is 0;
            // every other chip gets the unselected colors.
            if (filterType.id == 0 && selectedType == 0) {
                filterType.chip.setChipBackgroundColorResource(R.color.selected_filter)
                filterType.chip.setTextColor(resources.getColor(R.color.white_color))
            } else {
                filterType.chip.setChipBackgroundColorResource(R.color.unselected_filter)
                filterType.chip.setTextColor(resources.getColor(R.color.unselected_filter_text))
            }
            binding.chipGroup.addView(filterTypes[index].chip)
            // Once selection is required the group does not let the user uncheck its last checked
            // chip, so one filter always stays chosen.
            binding.chipGroup.setSelectionRequired(true)
            val face =
                Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/nunito.regular.ttf")
            chip.typeface = if (isArabic()) Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/bahij_regular.ttf") else face

            // In Arabic a ViewStateRunnable with code 1 is posted to the filter row after 100 ms,
            // once for each chip added.
            if (isArabic()) {
                binding.horizontalFilter.postDelayed(
                    ViewStateRunnable(
                        this,
                        1
                    ), 100
                )
            }
        }
    }
}
