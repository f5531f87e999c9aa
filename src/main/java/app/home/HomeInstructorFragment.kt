/*
 * Drives the instructor home screen: it builds the view binding, posts a home-page request and a
 * device-token request over Volley, and turns JSON strings into news items, main cards and
 * horizontal shortcut cards shown through RecyclerView adapters. Both requests share one shape: a
 * POST to main_api plus a query string, a body of {"name", "param"}, and headers that hand the
 * trimmed session token, a "Bearer " prefix and the name Authorization to MapPutHelper. Responses
 * are handed to HomeResponseHandler objects created with integer codes. onCreateView must run
 * first, since it sets sharedInfo and the lists and adapters that the request path and the card
 * methods read, while the app bar offset and news scrolling together decide when pull-to-refresh
 * is enabled.
 */
package app.home

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.util.TextStyler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.jalrarix.platforms.R
import app.adapters.CardsAdapter
import app.adapters.NewsAdapter2
import app.adapters.RetryPolicyFactory
import app.callbacks.ErrorLog
import app.chat.model.CardItem
import app.chat.model.NewsItem2
import app.dashboard2.DashboardAdapter3
import app.dashboard3.DashboardAdapter
import app.databinding.ShimmerMainBindingBase
import app.http.MapPutHelper
import app.http.SingleEntryMap
import errors.DefaultErrorListener
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.UserSession
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Registers itself as the app bar offset listener while resumed, and is passed as the card,
 * card-action and load-more listener into the adapters built in onCreateView.
 */
class HomeInstructorFragment : Fragment(), AppBarLayout.OnOffsetChangedListener,
    DashboardAdapter.CardListener,
    DashboardAdapter3.CardActionListener,
    CardsAdapter.LoadMoreListener {


    companion object {

        const val DEFAULT_MODE = 0
    }


    /**
     * Built in onCreateView; the requests read userId from it for the body and accessToken for the
     * headers, so no request may be built before onCreateView has run.
     */
    lateinit var sharedInfo: UserSession

    /**
     * Written only by applyBannerAction for banner style 100, and only when single_exam is true;
     * otherwise they keep whatever they held before.
     */
    @JvmField var examUrl: String? = null
    @JvmField var singleExam: Boolean = false
    @JvmField var examId: String? = null

    /**
     * Set while the user drags the news row and cleared when it goes idle; onOffsetChanged reads
     * it so pull-to-refresh is not re-enabled mid-drag.
     */
    var isScrolling: Boolean = false
    lateinit var arrayList_last_news: ArrayList<NewsItem2>
    lateinit var adapterNews: NewsAdapter2

    lateinit var arrayList_mainitem: ArrayList<CardItem>
    lateinit var adapterMain: CardsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var arrayList_otherItem: ArrayList<CardItem>
    lateinit var adapterOtherShortcut: DashboardAdapter

    @JvmField var cardTitle = ""
    @JvmField var cardSubtitle = ""
    @JvmField var cardImage = ""


    /**
     * Sent as mobile_token by sendMobileToken; its initial value is empty.
     */
    @JvmField var mobileToken = ""



    lateinit var binding: ShimmerMainBindingBase

    /**
     * Created on demand by obtainHomeQueue, then stopped and cleared in onDestroy; sendMobileToken
     * does not use it.
     */
    private var homeQueue: RequestQueue? = null

    /**
     * Posts the home-page call: the URL is main_api followed by the query from RequestQuery, and
     * the body is {"name": get_home_page, "param": {"student": userId, "version_code": ...,
     * "mobile": "android"}} sent as text. The response and error listeners are both
     * HomeResponseHandler instances, told apart by the codes 1 and 2. The method returns as soon
     * as the request is queued; results arrive later through those listeners.
     */
    @Throws(JSONException::class)
    fun requestHomePage() {
        var url = resources.getString(R.string.main_api)
        val query = RequestQuery.buildQuery(activity?.applicationContext)
        url = url + query

        val jsonObject = JSONObject()
        jsonObject.put("student", sharedInfo.userId)


        // Stays "0" if the package lookup throws NameNotFoundException; if pInfo comes back null,
        // the safe call yields null and toString turns it into the text "null".
        var versionCode = "0"
        try {
            val pInfo = activity?.packageManager?.getPackageInfo(activity?.applicationContext?.packageName.toString(), 0)
            versionCode = "" + pInfo?.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
        }

        jsonObject.put("version_code", versionCode)

        jsonObject.put("mobile", "android")

        val jsonBody = JSONObject()
        jsonBody.put("name", resources.getString(R.string.get_home_page))
        jsonBody.put("param", jsonObject)

        val requestBody = jsonBody.toString()



        println("heree " + requestBody + " + " + url)
        // One queue is built on first use and reused until the fragment is destroyed.
        val queue = obtainHomeQueue()
        val responseListener = HomeResponseHandler(this, 1)
        val errorListener = HomeResponseHandler(this, 2)
        val request = HomeApiRequest(url, requestBody, this, responseListener, errorListener)

        request.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1f)
        queue.add(request)
    }



    /**
     * Posts the device token and user id under the function named by function_add_mobile_token,
     * using the same URL and body shape as requestHomePage. It builds a fresh queue on every call
     * instead of using homeQueue, so onDestroy does not stop it; success goes to
     * HomeResponseHandler code 4 and errors to DefaultErrorListener.
     */
    @Throws(JSONException::class)
    fun sendMobileToken() {
        var url = resources.getString(R.string.main_api)
        val query = RequestQuery.buildQuery(activity?.applicationContext)
        url = url + query


        val jsonObject = JSONObject()
        jsonObject.put("mobile_token", mobileToken)
        jsonObject.put("uid", sharedInfo.userId)


        val jsonBody = JSONObject()
        jsonBody.put("param", jsonObject)
        jsonBody.put("name", resources.getString(R.string.function_add_mobile_token))

        val requestBody = jsonBody.toString()


        val queue = Volley.newRequestQueue(activity?.applicationContext)
        val responseListener = HomeResponseHandler(this, 4)
        val errorListener = DefaultErrorListener
        val request = MobileTokenRequest(url, requestBody, this, responseListener, errorListener)


        request.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1f)
        queue.add(request)
    }



    /**
     * POST StringRequest that carries the prebuilt body string and keeps a reference to the
     * fragment so it can read the session token when Volley asks for headers.
     */
    class HomeApiRequest(url: String, private val body: String, private val owner: HomeInstructorFragment, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(Method.POST, url, listener, errorListener) {


        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }


        /**
         * Encodes the body as UTF-8; every JVM must support that charset, so the null branch is
         * not reached in practice.
         */
        override fun getBody(): ByteArray? {

            return try {
                body.toByteArray(charset("utf-8"))

            } catch (uee: UnsupportedEncodingException) {
                null
            }

        }



        /**
         * Starts from the map SingleEntryMap returns for Content-Type, then hands the trimmed
         * token bounds, the "Bearer " prefix and the header name Authorization to MapPutHelper.
         * Example: for the token " ab1 " start ends at 1 and end at 3; for an empty token end
         * stays -1 and start 0, so the bounds are empty.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = SingleEntryMap.singletonMap("Content-Type", "application/json")
            val token = owner.sharedInfo.accessToken
            // bounds of the token without leading and trailing whitespace
            var start = 0
            var end = token.length - 1
            // As with String.trim, any character with code at or below the space character counts
            // as whitespace, so tabs and newlines are skipped too.
            while (start <= end && token[start] <= ' ') start++
            while (end >= start && token[end] <= ' ') end--
            MapPutHelper.putWithPrefix(end, 1, token, start, "Bearer ", headers, "Authorization")

            return headers
        }

    }


    /**
     * Same body encoding and header building as HomeApiRequest; sendMobileToken is its only user
     * in this class.
     */
    class MobileTokenRequest(url: String, private val body: String, private val owner: HomeInstructorFragment, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(Method.POST, url, listener, errorListener) {

        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }

        override fun getBody(): ByteArray? {
            return try {
                body.toByteArray(charset("utf-8"))

            } catch (uee: UnsupportedEncodingException) {
                null
            }

        }


        override fun getHeaders(): MutableMap<String, String> {
            val headers = SingleEntryMap.singletonMap("Content-Type", "application/json")
            val token = owner.sharedInfo.accessToken
            // bounds of the token without leading and trailing whitespace
            var start = 0
            var end = token.length - 1
            while (start <= end && token[start] <= ' ') start++
            while (end >= start && token[end] <= ' ') end--
            MapPutHelper.putWithPrefix(end, 1, token, start, "Bearer ", headers, "Authorization")
            return headers
        }


    }



    /**
     * Sets what tapping the banner card does. Style 1 picks a CardClickListener carrying data,
     * with flag 1 for action 1 and 0 for action 2; any other action leaves the existing listener
     * in place. Style 100 reads banner fields from d and always attaches NavigationClickListener
     * code 2; other styles change nothing. A missing or malformed field throws JSONException to
     * the caller.
     */
    fun applyBannerAction(style: Int, d: JSONObject, action: Int, data: String) {
        if (style == 1) {
            if (action == 1) {
                binding.includedToolbar.card.setOnClickListener(CardClickListener(data, this, 1))
            } else if (action == 2) {
                binding.includedToolbar.card.setOnClickListener(CardClickListener(data, this, 0))
            }
        } else if (style == 100) {
            // The data value is JSON held as text, so it is parsed a second time; current_exam is
            // nested the same way.
            val bannerData = JSONObject(d.getString("data"))
            singleExam = bannerData.getBoolean("single_exam")
            if (singleExam) {
                val currentExamObject = JSONObject(bannerData.getString("current_exam"))
                examUrl = currentExamObject.getString("url")
                examId = currentExamObject.getString("id")
            }
            binding.includedToolbar.card.setOnClickListener(NavigationClickListener(this, 2))
        }

    }



    /**
     * Rebuilds the news row from a JSON array string: each object becomes a NewsItem2, with image
     * defaulting to "none" and id to "". The panel is made visible first; only an array that
     * parses and is empty hides it along with darknessFloat. Text that is not a JSON array, such
     * as the empty string passed from onCreateView, throws straight to the catch, so the panel
     * stays visible and the row gets an empty list. A fresh NewsAdapter2 and layout manager are
     * installed on each call.
     */
    fun showLastNews(news: String) {
        arrayList_last_news = ArrayList()
        try {
            binding.relativeLastNotf.visibility = View.VISIBLE

            val notfArray = JSONArray(news)
            if (notfArray.length() > 0) {

                // A required key missing from any item throws JSONException and ends the loop;
                // items already added stay in the list and are still shown below.
                for (i in 0 until notfArray.length()) {
                    val jsonObject = notfArray.getJSONObject(i)
                    val title = jsonObject.getString("title")
                    val description = jsonObject.getString("description")
                    val image = if (jsonObject.has("image")) jsonObject.getString("image") else "none"
                    val type = jsonObject.getString("type")

                    val date = jsonObject.getString("date")

                    val id = if (jsonObject.has("id")) jsonObject.getString("id") else ""

                    val notfItem = NewsItem2(id, title, date, description, image, type, "", "")


                    //type1
                    if (type.trim().equals("1", true)) {
                        // Type 1 items carry a sender object with title, picture and subtitle, and
                        // files is optional. The type check trims and ignores case, so " 1" also
                        // matches.
                        val senderName = jsonObject.getJSONObject("sender").getString("title")
                        val senderImage = jsonObject.getJSONObject("sender").getString("picture")
                        val senderSubtitle = jsonObject.getJSONObject("sender").getString("subtitle")

                        if (jsonObject.has("files"))
                            notfItem.files = jsonObject.getString("files")
                        notfItem.senderTitle = senderName
                        notfItem.senderPicture = senderImage
                        notfItem.senderSubtitle = senderSubtitle

                        //type2
                    } else if (type.trim().equals("2", true)) {
                        // Type 2 keeps the images array as its JSON text; other types get no extra
                        // fields.
                        notfItem.images = jsonObject.getJSONArray("images").toString()
                    }

                    // The value is discarded, but the call still requires the key: an item without
                    // see_more_text throws before it is added.
                    jsonObject.getString("see_more_text")
                    arrayList_last_news.add(notfItem)
                }
            } else {
                binding.relativeLastNotf.visibility = View.GONE
                binding.darknessFloat.visibility = View.GONE
            }

        } catch (ignored: JSONException) {
        }

        //        NOTIFICATION ADAPTER
        adapterNews = NewsAdapter2(activity?.applicationContext, activity)
        binding.recyclerNews.adapter = adapterNews
        // A one-row grid laid out horizontally, so the news items scroll sideways in a single
        // line.
        binding.recyclerNews.layoutManager = GridLayoutManager(binding.recyclerNews.context, 1, RecyclerView.HORIZONTAL, false)


        adapterNews.items.clear()
        adapterNews.items.addAll(arrayList_last_news)
        adapterNews.notifyDataSetChanged()



        // While the news row is being dragged, pull-to-refresh is turned off so a sideways swipe
        // is not taken as a refresh; it comes back when the row is idle. The settling state after
        // a fling changes neither value.
        binding.recyclerNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                    binding.swipeRefreshLayout.isEnabled = false
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    binding.swipeRefreshLayout.isEnabled = true
                }
            }
        })

    }



    /**
     * Parses the main-card array, picks an icon for each card from its target code, and appends
     * CardItems with title, code, icon, unseen flag and description to arrayList_mainitem before
     * copying that whole list into adapterMain. The adapter is refreshed only when the array is
     * non-empty and every card parses; a JSONException skips the refresh, though cards appended
     * before it stay in the list.
     */
    fun showMainCards(mainCards: String) {
        try {
            val mainArray = JSONArray(mainCards)
            if (mainArray.length() > 0) {
                for (i in 0 until mainArray.length()) {
                    println("ResponseMainCardsInst " + mainArray)
                    val jsonCard = mainArray.getJSONObject(i)
                    val title = jsonCard.getString("title")
                    // Main cards keep their target inside redirect_data; a card without that
                    // object throws and stops the loop.
                    val CARD_CODE = jsonCard.getJSONObject("redirect_data").getString("android_target")
                    val hasUnseen = jsonCard.getBoolean("unseen")
                    val description = jsonCard.getString("description")

                    // Codes are trimmed and compared with string resources ignoring case, and a
                    // code that matches none keeps this default icon. Example: a target equal to
                    // CARD_instgrades apart from case and surrounding spaces gets modern_grades.
                    var cardImage = resources.getDrawable(R.drawable.modern_elearning)
                    if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instattendance), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_attendance)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instschedule), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_weeklyschedule)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instpayout), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_payments)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instgrades), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_grades)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instnotebook), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_assignments)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instsendnotf), true)) {
                        cardImage = resources.getDrawable(R.drawable.ic_notification_prof)

                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_INST_ACTIVITY), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_activities)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instclassroom), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_elearning)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_CHAT), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_chat)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_INST_CHAT_GROUPS), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_groups)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_SUPPORT_EDUBATEAM), true)) {
                        cardImage = resources.getDrawable(R.drawable.customer_support_icon_filled)
                    }

                    val cardItem = CardItem(title, CARD_CODE, cardImage, null, hasUnseen)
                    cardItem.description = description
                    arrayList_mainitem.add(cardItem)
                }
//              MAIN CARDS ADAPTER
                adapterMain.items.clear()
                adapterMain.items.addAll(arrayList_mainitem)
                adapterMain.notifyDataSetChanged()
            }

        } catch (ignored: JSONException) {
        }

    }



    /**
     * Same flow as showMainCards for the shortcut row, with three differences: the code is read
     * from android_target at the top level of each card, no description is stored, and the
     * shortcuts use their own icon set, including one for CARD_inst_postsactivity that main cards
     * do not map. A parse error is printed and the adapter is not refreshed.
     */
    fun showOtherCards(otherCards: String) {
        try {
            val mainArray = JSONArray(otherCards)
            if (mainArray.length() > 0) {
                for (i in 0 until mainArray.length()) {
                    println("ResponseOtherCardsInst " + mainArray)
                    val jsonCard = mainArray.getJSONObject(i)
                    val title = jsonCard.getString("title")
                    val CARD_CODE = jsonCard.getString("android_target")
                    val hasUnseen = jsonCard.getBoolean("unseen")
                    // The count is not kept, but a card lacking unseen_count throws and stops the
                    // loop.
                    jsonCard.getInt("unseen_count")

                    var cardImage = resources.getDrawable(R.drawable.modern_elearning)
                    if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instattendance), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_attendance)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instschedule), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_weeklyschedule)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instpayout), true)) {
                        cardImage = resources.getDrawable(R.drawable.ic_paymentsicon_other)

                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instgrades), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_grades)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instnotebook), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_assignments)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instsendnotf), true)) {
                        cardImage = resources.getDrawable(R.drawable.notification_icon_other)

                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_INST_ACTIVITY), true)) {
                        cardImage = resources.getDrawable(R.drawable.ic_activities_icon_other)

                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_instclassroom), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_elearning)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_CHAT), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_chat)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_INST_CHAT_GROUPS), true)) {
                        cardImage = resources.getDrawable(R.drawable.modern_groups)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_SUPPORT_EDUBATEAM), true)) {
                        cardImage = resources.getDrawable(R.drawable.customer_support_icon_other)
                    } else if (CARD_CODE.trim().equals(resources.getString(R.string.CARD_inst_postsactivity), true)) {
                        cardImage = resources.getDrawable(R.drawable.ic_posts_icon_other)
                    }

                    val cardItem = CardItem(title, CARD_CODE, cardImage, null, hasUnseen)
                    arrayList_otherItem.add(cardItem)
                }
                //                OTHER SHORTCUTS ADAPTER
                adapterOtherShortcut.cards.clear()
                adapterOtherShortcut.cards.addAll(arrayList_otherItem)
                adapterOtherShortcut.notifyDataSetChanged()
            }

        } catch (e: JSONException) {
            println("ErrorOtherrr " + e.message)
        }

    }


    /**
     * Loads either the saved session picture or the given url into the bottom bar icon, cropped to
     * a circle; when useSaved is true the url argument is ignored. Any exception while building or
     * starting the load is swallowed and the icon is left as it was.
     */
    fun loadProfileImage(url: String, useSaved: Boolean) {
        val path = if (useSaved) sharedInfo.profilePicture else url
        try {
            val creator = Picasso.get().load(path)
            creator.transform(CircleCropTransform())
            creator.into(binding.includedBottom.icon, null)
        } catch (ignored: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /**
     * Order matters here: sharedInfo must exist before requestHomePage reads userId and before the
     * request asks for its token. arrayList_mainitem, adapterMain, arrayList_otherItem and
     * adapterOtherShortcut are lateinit fields read by showMainCards and showOtherCards, so they
     * must be set before either method is called; reading them earlier throws
     * UninitializedPropertyAccessException. showLastNews("") installs the news adapter with an
     * empty list.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ShimmerMainBindingBase.inflate(inflater, container, false)

        LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        sharedInfo = UserSession(activity?.applicationContext)
        val toolbarTitleHelper = TextStyler(activity?.applicationContext, activity)
        toolbarTitleHelper.r(binding.includedBottom.titleText)
        toolbarTitleHelper.r(binding.titleMain)
        toolbarTitleHelper.r(binding.titleLastNotf)
        toolbarTitleHelper.r(binding.includedToolbar.titleText)
        toolbarTitleHelper.t(binding.includedToolbar.labelText)
        toolbarTitleHelper.t(binding.includedToolbar.subtitleText)
        toolbarTitleHelper.t(binding.includedBottom.subtitleText)
        binding.viewFlipper.visibility = View.VISIBLE



        try {
            // The token lookup is asynchronous, and on success the result goes to
            // HomeResponseHandler code 0. Errors thrown while getting the instance or attaching
            // the listener are logged, not rethrown, so the screen still builds.
            val task = FirebaseMessaging.getInstance().token
            task.addOnSuccessListener(HomeResponseHandler(this, 0))
        } catch (e:Exception) {
            ErrorLog.log(e, "CatchhExceptionerrorrrr ", System.out)
        }


        showLastNews("")


        //        MAIN ADAPTER
        arrayList_mainitem = ArrayList()
        adapterMain = CardsAdapter(this, activity?.applicationContext, activity, binding.relativeMain)
        binding.rvMainItem.adapter = adapterMain
        ViewCompat.setNestedScrollingEnabled(binding.rvMainItem, false)

        linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
        // The adapter is handed the same LinearLayoutManager instance that the RecyclerView uses.
        adapterMain.manager = linearLayoutManager
        binding.rvMainItem.layoutManager = linearLayoutManager


        try {
            binding.rvMainItem.isNestedScrollingEnabled = false
            ViewCompat.setNestedScrollingEnabled(binding.rvMainItem, false)
        } catch (ignored: Exception) {
        }



        adapterMain.attachScrollListener(binding.rvMainItem)



        arrayList_otherItem = ArrayList()
        adapterOtherShortcut = DashboardAdapter(this, activity?.applicationContext, activity, binding.relativeMain)
        binding.rvOtherShortcut.adapter = adapterOtherShortcut
        binding.rvOtherShortcut.layoutManager = GridLayoutManager(binding.rvOtherShortcut.context, 1, RecyclerView.HORIZONTAL, false)





        // REQUEST FOR ALL VIEWS
        requestHomePage()


        // REFRESH


        binding.swipeRefreshLayout.setOnRefreshListener(HomeResponseHandler(this, 3))
        // The loading view and the retry button share NavigationClickListener, told apart by codes
        // 1 and 0, while refresh above goes to HomeResponseHandler code 3.
        binding.loadingConnection.setOnClickListener(NavigationClickListener(this, 1))

        binding.includedLayout.retryButton.setOnClickListener(NavigationClickListener(this, 0))



        // PROFILE DATA //

        if (sharedInfo.has("inst_title")) {
            // The saved title and picture are applied only when the session holds those keys;
            // otherwise the layout defaults remain.
            val userName = sharedInfo.instTitle
            binding.includedBottom.titleText.text = userName
        }

        if (sharedInfo.has("inst_profile")) {
            // Picasso errors are swallowed, so a bad saved picture path leaves the icon as the
            // layout set it.
            try {
                val instImage = sharedInfo.instProfile
                val v = Picasso.get().load(instImage)
                v.transform(CircleCropTransform())
                v.into(binding.includedBottom.icon, null)
            } catch (ignored: Exception) {
            }

        }



        return binding.root
    }

    /**
     * Paired with onResume, so the fragment reacts to app bar offsets only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        binding.appBar.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        sharedInfo.refresh()
        binding.appBar.addOnOffsetChangedListener(this)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        // Stopping halts the queue's dispatchers, and clearing the field means obtainHomeQueue
        // would build a new queue if called again.
        homeQueue?.stop()
        homeQueue = null
        super.onDestroy()
    }

    private fun obtainHomeQueue(): RequestQueue {
        // Copied into a local val so the null check smart-casts; the field is a mutable var and
        // cannot be smart-cast directly.
        val existing = homeQueue
        if (existing != null) return existing
        val created = Volley.newRequestQueue(activity?.applicationContext)
        homeQueue = created
        return created
    }

    /**
     * AppBarLayout reports 0 when fully expanded and a negative offset as it collapses. Example:
     * offset 0 with no refresh running and the news row idle enables pull-to-refresh, while offset
     * -120 disables it. At offset 0 during a refresh or a drag, the enabled state is left as it
     * is.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        if (verticalOffset == 0) {
            if (!binding.swipeRefreshLayout.isRefreshing && !isScrolling) {
                binding.swipeRefreshLayout.isEnabled = true
            }
        } else {
            binding.swipeRefreshLayout.isEnabled = false
        }
    }

    // Load Banner
    fun showBanner(tColor: String, subtitle: String, picture: String, title: String) {

        //show lottie
        if (tColor.equals("", true)) {
            // An empty tColor hides emptyLayout and skips both the blink and the card color. Any
            // other value must be a color that Color.parseColor accepts, such as "#FF0000", or it
            // throws IllegalArgumentException, which is not caught here.
            binding.includedToolbar.emptyLayout.visibility = View.INVISIBLE
        } else {
            val mTextAnimation = binding.includedToolbar.labelText
            val mLottieAnimation = binding.includedToolbar.animationView

            // One animation object drives both the label and the animation view, fading alpha from
            // 1.0 to 0.2 over 1300 ms and, with the settings below, back and forth without end.
            val anim: Animation = AlphaAnimation(1.0f, 0.2f)
            anim.duration = 1300 //You can manage the blinking time with this parameter
            mTextAnimation.startAnimation(anim)
            mLottieAnimation.startAnimation(anim)
            anim.repeatMode = Animation.REVERSE
            anim.repeatCount = Animation.INFINITE

        }
        if (subtitle.equals("", true)) {
            // Nothing in this method sets these back to VISIBLE, so a later banner with a subtitle
            // stays hidden.
            binding.includedToolbar.listLayout.visibility = View.INVISIBLE
            binding.includedToolbar.avatarImage.visibility = View.INVISIBLE
        }
        // An empty picture hides the icon; a non-empty one is loaded below without its visibility
        // being changed.
        if (picture.equals("", true)) {
            binding.includedToolbar.icon.visibility = View.INVISIBLE
        }



        // Title and subtitle are always written, even when empty, so each call replaces the
        // previous banner's text.
        binding.includedToolbar.titleText.visibility = View.VISIBLE
        binding.includedToolbar.titleText.text = title
        binding.includedToolbar.subtitleText.text = subtitle



        if (!picture.equals("", true)) {
            Picasso.get().load(picture).into(binding.includedToolbar.icon, null)

        }


        if (!tColor.equals("", true)) {
            binding.includedToolbar.card.setBackgroundColor(Color.parseColor(tColor))
        }

    }


    /**
     * Required by CardsAdapter.LoadMoreListener; the body is empty, so load-more callbacks from
     * the main card list do nothing.
     */
    override fun onLoadMore() {
    }





}
