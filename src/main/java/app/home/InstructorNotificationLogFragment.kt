/*
 * Shows an instructor's notification log as a paged list that can be filtered by type, with the
 * data fetched from the server over Volley. onCreateView sets up the screen, starts a shimmer
 * placeholder and sends the first request for page 1 of selectedType. It then attaches
 * NotificationsResponseHandler instances, each with its own integer code, to the chip group, the
 * scroll view and swipe-to-refresh. Both request methods share one lazily created RequestQueue,
 * which onDestroy stops and clears. renderChips rebuilds the filter chips from a type list, and
 * styleChip sets each chip's colours and icon from its checked state.
 */
package app.home

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.NotificationResponseHandler
import app.dashboard.NotificationLogAdapter
import app.databinding.MainFragmentBindingBase
import app.request.RequestQuery
import app.util.LocaleHelper
import app.util.UserSession
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.Shimmer
import com.google.android.material.chip.Chip
import com.jalrarix.platforms.R
import notifications.InstructorNotificationItem
import notifications.InstructorNotificationType
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class InstructorNotificationLogFragment : Fragment() {

    /**
     * Filled from the fragment arguments in onCreate under the ARG_PARAM1 and ARG_PARAM2 keys, and
     * stay null when no arguments were supplied.
     */
    private var param1: String? = null
    private var param2: String? = null

    internal lateinit var sharedInfo: UserSession
    lateinit var arrayNotifications: ArrayList<InstructorNotificationItem>
    lateinit var adapter: NotificationLogAdapter
    lateinit var layoutManager: LinearLayoutManager
    @JvmField var selectedFilterId: Int? = null
    @JvmField var lastItemId: Int? = null
    @JvmField var lastPageId: Int? = null
    /**
     * Starts at DEFAULT_TYPE (0) and is the filter that onCreateView sends in the first request.
     */
    @JvmField var selectedType: Int = DEFAULT_TYPE
    lateinit var arrayTypes: ArrayList<InstructorNotificationType>
    /**
     * Set back to false just before the first request is sent.
     */
    private var isLoading : Boolean = false
    /**
     * Null until sharedRequestQueue first runs, and null again after onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    lateinit var binding: app.databinding.MainFragmentBindingBase
    @JvmField var lastRefreshTime = 0L
    @JvmField var firstLoad = true
    @JvmField var typesLoaded = false
    /**
     * Starts at 2 because requestNotifications always fetches page 1 itself;
     * requestNotificationsPage sends whatever value this field holds.
     */
    @JvmField var currentPage = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the queue's dispatchers and drops the reference, so a later sharedRequestQueue
        // call builds a fresh queue.
        requestQueue?.stop()
        requestQueue = null
    }

    private fun sharedRequestQueue(): RequestQueue {
        // Reuses the cached queue or creates one on the application context and stores it, so
        // every request from this fragment goes through a single queue.
        return requestQueue ?: Volley.newRequestQueue(requireActivity().applicationContext)
            .also { requestQueue = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; binding.root is returned at the end of this method.
        binding = MainFragmentBindingBase.inflate(inflater, container, false)

        val language: String = LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        sharedInfo = UserSession(activity?.applicationContext)
        binding.headerImage.visibility = View.GONE

        val appContext = activity?.applicationContext
        val curActivity = requireActivity()
        val titleView = binding.titleText
        try {
            // The title font depends on the is_right_to_left resource, not on the persisted
            // language. Any failure, such as a missing asset or a null appContext, is swallowed
            // and the title keeps its default typeface.
            val curLocale = if (curActivity.resources.getBoolean(R.bool.is_right_to_left)) "ar" else "en"
            val headerFont = if (curLocale.trim() == "ar") {
                Typeface.createFromAsset(appContext!!.assets, "fonts/bahij_semi_bold.ttf")
            } else {
                Typeface.createFromAsset(appContext!!.assets, "fonts/nunito.semibold.ttf")
            }
            titleView.setTypeface(headerFont, Typeface.BOLD)
        } catch (ex: Exception) {
        }

        // Default Shimmer
        val shimmerBuilder = Shimmer.AlphaHighlightBuilder()
        // The same builder settings are built twice so the header and loading views each get their
        // own Shimmer instance; only the loading shimmer is started here.
        shimmerBuilder.setDirection(1)
        shimmerBuilder.setDuration(1500)
        binding.shimmerLoading.setShimmer(shimmerBuilder.build())
        binding.shimmerHeader.setShimmer(shimmerBuilder.build())
        binding.shimmerLoading.startShimmer()

        // The state flipper opens on its first child.
        binding.stateFlipper.setDisplayedChild(0)
        binding.stateFlipper.visibility = View.VISIBLE

        arrayNotifications= arrayListOf()
        adapter = NotificationLogAdapter(requireActivity(), requireActivity(), binding.recyclerView, sharedInfo)
        binding.recyclerView.adapter = adapter

        layoutManager = LinearLayoutManager(activity?.applicationContext)
        binding.recyclerView.layoutManager = layoutManager
        // Nested scrolling is turned off on the list, and scroll changes are observed on
        // contentScroll instead.
        binding.recyclerView.setNestedScrollingEnabled(false)

        // Requests page 1 of the current filter. A JSONException thrown while building the body is
        // only printed, which leaves the shimmer running.
        try {
            isLoading = false
            requestNotifications(selectedType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Each listener receives this fragment and a distinct integer code: 3 for chip changes, 0
        // for scrolling, 2 for refresh.
        binding.chipGroup.setOnCheckedChangeListener(
            NotificationsResponseHandler(
                this,
                3
            )
        )

        binding.contentScroll.setOnScrollChangeListener(
            NotificationsResponseHandler(
                this,
                0
            )
        )

        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.setOnRefreshListener(
            NotificationsResponseHandler(
                this,
                2
            )
        )

        return binding.root
    }

    @Throws(JSONException::class)
    fun requestNotificationsPage(filterId: Int) {
        // The endpoint is the main_api string followed by the query that RequestQuery.buildQuery
        // builds from the activity.
        val fullUrl =
            getString(R.string.main_api) + RequestQuery.buildQuery(
                requireActivity())

        val json = JSONObject()
        json.put("type", filterId)
        json.put("page", currentPage)
        val params = JSONObject()
        params.put("param", json)
        params.put("name", getString(R.string.get_notifications_log))
        val jsonRequest: String = params.toString()

        // RequestQueue initialized
        val mRequestQueue = sharedRequestQueue()
        // String Request initialized
        val mStringRequest: StringRequest = object :
            StringRequest(
                Request.Method.POST, fullUrl,
                NotificationsResponseHandler(this, 4), NotificationsResponseHandler(
                    this,
                    5
                )
            ) {

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                // Unlike requestNotifications, this sends the access token without trimming it.
                headers["Authorization"] = "Bearer " + sharedInfo!!.accessToken
                return headers
            }

            override fun getBody(): ByteArray? {
                return try {
                    // Encodes the JSON as UTF-8. On an encoding exception it returns null and the
                    // request goes out with no body.
                    jsonRequest.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    null
                }
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }
        // Clears the shared queue's cache before each request is added.
        mRequestQueue.cache.clear()
        // Uses a 10000 ms timeout with one retry and a backoff multiplier of 1, so the retry waits
        // 10000 + 10000 × 1 = 20000 ms.
        mStringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            1,
            1.toFloat()
        )
        mRequestQueue.add(mStringRequest)
    }

    @Throws(JSONException::class)
    fun requestNotifications(filterId: Int) {
        val fullUrl =
            getString(R.string.main_api) + RequestQuery.buildQuery(
                activity?.applicationContext
            )

        // For filterId 3 the body becomes {"param":{"type":3,"page":1},"name":...}.
        val json: JSONObject = JSONObject().put("type", filterId).put("page",1)
        val jsonParams = JSONObject()
        jsonParams.put("param", json)
        jsonParams.put("name", getString(R.string.get_notifications_log))
        val jsonRequest: String = jsonParams.toString()

        // Writes the request body and URL to standard output.
        println("JsonObject ${jsonRequest} ${fullUrl}")

        // RequestQueue initialized
        val mRequestQueue = sharedRequestQueue()
        // String Request initialized
        val mStringRequest: StringRequest = object :
            StringRequest(
                Request.Method.POST, fullUrl,
                NotificationResponseHandler(this, filterId), NotificationsResponseHandler(
                    this,
                    1
                )
            ) {

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                headers["Authorization"] =
                    "Bearer " + sharedInfo.accessToken.trim { it <= ' ' }
                return headers
            }

            override fun getBody(): ByteArray? {
                return try {
                    jsonRequest.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    null
                }
            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }
        }
        mRequestQueue.cache.clear()
        mStringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            1,
            1.toFloat()
        )
        mRequestQueue.add(mStringRequest)
    }

    /**
     * Removes every existing chip and creates one per type in res. Each new chip is stored back
     * into its type object and given that type's id, so a checked change reports the type id.
     */
    fun renderChips(res: ArrayList<InstructorNotificationType>, currentPos: Int) {
        binding.chipGroup.removeAllViews()

        for (i in res.indices) {
            val chip =
                Chip(
                    ContextThemeWrapper(
                        requireActivity(),
                        R.style.ChipStyle
                    ), null
                )
            res[i].chip = chip
            res[i].chip.id = res[i].id
            res[i].chip.text = res[i].title
            res[i].chip.iconStartPadding = 20f
            res[i].chip.chipIconSize = 40F
            res[i].chip.isCheckable = true
            // With checkedIcon set to null, a checked chip shows no check mark over its type icon.
            res[i].chip.checkedIcon = null

            // Apply the chip's colors and icon for its checked state
            styleChip(
                res[i].chip.isChecked,
                res[i].image,
                res[i]
            )

            // A freshly built chip is unchecked, so styleChip has just given it the gray icon.
            // This block then overrides only the colours: the chip with id 0 gets the selected
            // colours when currentPos is 0, and every other chip gets the unselected colours.
            if (res[i].id == 0 && currentPos == 0) {
                res[i].chip.setChipBackgroundColorResource(R.color.selected_filter)
                res[i].chip.setTextColor(resources.getColor(R.color.white_color))
            } else {
                res[i].chip.setChipBackgroundColorResource(R.color.unselected_filter)
                res[i].chip.setTextColor(resources.getColor(R.color.unselected_filter_text))
            }

            binding.chipGroup.addView(res[i].chip)
            // Set inside the loop, so the group keeps at least one chip checked once chips exist.
            binding.chipGroup.isSelectionRequired = true

            // Picks bahij_regular when sharedInfo.language is null or equals "ar" in any case; any
            // other language gets nunito regular.
            var headerFont =  Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/nunito.regular.ttf")
            if (sharedInfo!!.language != null) {
                if (sharedInfo!!.language.equals("ar", ignoreCase = true)) {
                    headerFont =  Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/bahij_regular.ttf")
                }
            } else {
                headerFont =  Typeface.createFromAsset(activity?.applicationContext?.assets, "fonts/bahij_regular.ttf")
            }

            res[i].chip.typeface = headerFont

            if (resources.getBoolean(R.bool.is_right_to_left)) {
                // On right-to-left layouts, a ResetViewsRunnable with code 1 is posted to
                // filterScroll after 100 ms, once for each chip added.
                binding.filterScroll.postDelayed(ResetViewsRunnable(this, 1), 100L)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun styleChip(isCheckable: Boolean, image: String, chipType: InstructorNotificationType) {
        if (isCheckable) {
            chipType.chip.setChipBackgroundColorResource(R.color.selected_filter)
            chipType.chip.setTextColor(resources.getColor(R.color.white_color))

            if (image == resources.getString(R.string.all_type_instructor)) {
                chipType.chip.chipIcon = null
            } else if (image == resources.getString(R.string.type_posts_instructor)) {
                chipType.chip.chipIcon = resources.getDrawable(R.drawable.announcement_white)
            } else if (image == resources.getString(R.string.type_payments_instructor)) {
                chipType.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_payment)
            } else if (image.equals(
                    resources.getString(R.string.type_others_instructor),
                    ignoreCase = true
                )
            ) {
                chipType.chip.chipIcon =
                    resources.getDrawable(R.drawable.dots_three_white)
            }
        } else {
            chipType.chip.setChipBackgroundColorResource(R.color.unselected_filter)
            chipType.chip.setTextColor(resources.getColor(R.color.unselected_filter_text))

            if (image == resources.getString(R.string.all_type_instructor)) {
                chipType.chip.chipIcon = null
            } else if (image == resources.getString(R.string.type_posts_instructor)) {
                chipType.chip.chipIcon = resources.getDrawable(R.drawable.announcement_gray)
            } else if (image == resources.getString(R.string.type_payments_instructor)) {
                chipType.chip.chipIcon =
                    resources.getDrawable(R.drawable.filter_notification_log_ic_payment_gray)
            } else if (image.equals(
                    resources.getString(R.string.type_others_instructor),
                    ignoreCase = true
                )
            ) {
                chipType.chip.chipIcon = resources.getDrawable(R.drawable.dots_three_gray)
            }
        }
    }

    companion object {
        /**
         * The initial selectedType, and the type id that renderChips highlights when currentPos is
         * 0.
         */
        const val DEFAULT_TYPE = 0
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
