/*
 * Builds the instructor's home from one layout binding, attaches three lists to their adapters,
 * and on creation sends two requests: the user's own data and the home page. Every network call
 * goes through post, which wraps a JSON body in InstructorRequest and routes success and failure
 * to InstructorCallback by kind. The bind methods parse JSON text from those replies, append it to
 * the activity's lists and copy the lists into the adapters. The bearer token is read from
 * sharedInfo only when a request is sent.
 */
package com.jalrarix.platforms.Instructor.Kotlin.Activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CardsAdapter
import app.adapters.NewsAdapter2
import app.adapters.RetryPolicyFactory
import app.chat.model.CardItem
import app.chat.model.NewsItem2
import app.dashboard2.NavigationAdapter
import app.databinding.DrawerMainBindingBase
import app.http.DialogClickListener
import app.http.InstructorCallback
import app.http.InstructorClickListener
import app.http.RecyclerScrollListener
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.MessageHelper
import app.util.UserSession
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.messaging.FirebaseMessaging
import com.jalrarix.platforms.R
import com.squareup.picasso.Picasso
import app.conversation.model.NavigationItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The instructor's drawer home: the header with the unread badges, the live-session bar, the
 * drawer's navigation entries, the home cards and the latest news, all from get_home_page. Its
 * replies, refresh, token and logout go through InstructorCallback (kinds: 1 own data, 4 home page,
 * 5 home page failure, 6 token upload, 2 logout, 3 logout failure).
 */
class InstructorMainActivity : AppCompatActivity(), CardsAdapter.LoadMoreListener {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    lateinit var binding: DrawerMainBindingBase
    lateinit var sharedInfo: UserSession
    /**
     * Nullable, so showConnectionError does nothing instead of failing if it is called before
     * onCreate.
     */
    @JvmField var mainHelper: MessageHelper? = null
    /**
     * sendMobileToken sends whatever this holds, which stays empty until something sets it.
     */
    @JvmField var mobileToken = ""
    @JvmField var joinSession = ""
    @JvmField var sessionText = ""
    var isRefreshDisabled = false
    /**
     * The bind methods append to these lists without clearing them, and each adapter then receives
     * the whole accumulated list.
     */
    val navigationItems = ArrayList<NavigationItem?>()
    val lastNews = ArrayList<NewsItem2>()
    val cards = ArrayList<CardItem?>()
    lateinit var navigationAdapter: NavigationAdapter
    lateinit var newsAdapter: NewsAdapter2
    lateinit var cardsAdapter: CardsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_modern_instructor)
        sharedInfo = UserSession(applicationContext)
        mainHelper = MessageHelper(applicationContext, this)

        // The navigation list lives inside the drawer's first header view; the !! fails at once if
        // that header has no rv_navigation.
        val navigationList: RecyclerView = binding.navView.getHeaderView(0).findViewById(R.id.rv_navigation)!!
        navigationAdapter = NavigationAdapter(this, applicationContext, InstructorCallback(this, 0))
        navigationList.adapter = navigationAdapter
        navigationList.layoutManager = LinearLayoutManager(this)

        newsAdapter = NewsAdapter2(applicationContext, this)
        binding.recyclerNews.adapter = newsAdapter
        // A grid with a single horizontal row, so the news scrolls sideways.
        binding.recyclerNews.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        binding.recyclerNews.addOnScrollListener(RecyclerScrollListener(this))

        cardsAdapter = CardsAdapter(this, applicationContext, this, binding.contentContainer)
        // The adapter keeps its layout manager in manager, which is set before the list receives
        // it.
        cardsAdapter.manager = LinearLayoutManager(this)
        binding.rvMainItem.adapter = cardsAdapter
        binding.rvMainItem.layoutManager = cardsAdapter.manager

        // Pull-to-refresh and the retry button reach the same callback and click classes as other
        // events, told apart only by the kind passed in.
        binding.swipeRefreshLayout.setOnRefreshListener(InstructorCallback(this, 0))
        binding.connectionFailure.retryButton.setOnClickListener(InstructorClickListener(this, 0))
        binding.navCover.navigationIcon.setOnClickListener(InstructorClickListener(this, 1))
        binding.viewFlipper.visibility = View.VISIBLE

        // Any exception from Firebase messaging is swallowed, so the screen still loads; a token
        // that does arrive goes to InstructorCallback with kind 0.
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener(InstructorCallback(this, 0))
        } catch (ignored: Exception) {
        }
        // Kind 1 handles the own-data reply, and failures go to kind 0.
        post(R.string.function_getown_data, JSONObject().put("mobile", "android"), 1, 0)
        requestHomePage()
    }

    /** POSTs {"name": the function, "param": params} with the session's token; kinds pick InstructorCallback's branches. */
    private fun post(function: Int, params: JSONObject, kind: Int, errorKind: Int) {
        // The query string built by RequestQuery is appended to the main_api url.
        val url = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)
        val body = JSONObject().put("name", resources.getString(function)).put("param", params).toString()
        // A new request queue is created on every call rather than reused.
        val queue = Volley.newRequestQueue(applicationContext)
        val request = InstructorRequest(url, body, this, InstructorCallback(this, kind), InstructorCallback(this, errorKind))
        request.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1f)
        queue.add(request)
    }

    @Throws(JSONException::class)
    fun requestHomePage() {
        post(R.string.get_home_page, JSONObject().put("mobile", "android"), 4, 5)
    }

    @Throws(JSONException::class)
    fun sendMobileToken() {
        // Failures go to kind 0, the same as for the own-data request.
        post(R.string.function_add_mobile_token, JSONObject().put("mobile_token", mobileToken), 6, 0)
    }

    @Throws(JSONException::class)
    fun requestLogout() {
        // Sends an empty param object; the reply goes to kind 2 and a failure to kind 3.
        post(R.string.function_lougout, JSONObject(), 2, 3)
    }

    fun showLogoutDialog() {
        // The positive button reuses the logout text as its label and is handled by
        // DialogClickListener; cancel only closes the dialog.
        AlertDialog.Builder(this).setMessage(R.string.logout_text)
            .setPositiveButton(R.string.logout_text, DialogClickListener(this))
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    fun showConnectionError(message: String, isError: Boolean) {
        // An empty message falls back to error_msg, and the Snackbar is anchored on
        // contentContainer.
        mainHelper?.showMessage(if (message.isEmpty()) resources.getString(R.string.error_msg) else message, isError, binding.contentContainer)
    }

    /** The header: the user's name, subtitle and picture from the home page's user_data. */
    fun requestProfileData(response: JSONObject) {
        // getJSONObject and getString throw JSONException if message, user_data, title or image is
        // missing; subtitle is optional and reads as empty.
        val user = response.getJSONObject("message").getJSONObject("user_data")
        binding.navCover.studentName.text = user.getString("title")
        binding.navCover.studentClass.text = user.optString("subtitle")
        val image = user.getString("image")
        // An empty image skips Picasso, so the current picture stays.
        if (image.isNotEmpty()) {
            Picasso.get().load(image).transform(CircleCropTransform()).into(binding.navCover.studentProfile as ImageView, null)
        }
    }

    fun bindLastNews(news: String) {
        val array = JSONArray(news)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // A missing id reads as empty and a missing image as "none"; title, date, description
            // and type are required, and any one missing throws.
            lastNews.add(NewsItem2(item.optString("id"), item.getString("title"), item.getString("date"),
                item.getString("description"), item.optString("image", "none"), item.getString("type"), "", ""))
        }
        // Checked on the accumulated list, so the section stays visible once any news has been
        // bound.
        binding.relativeLastNotf.visibility = if (lastNews.isEmpty()) View.GONE else View.VISIBLE
        newsAdapter.items.clear()
        newsAdapter.items.addAll(lastNews)
        newsAdapter.notifyDataSetChanged()
    }

    fun bindNavigationItems(navigation: String) {
        val array = JSONArray(navigation)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // Every server entry gets the same elearning drawable.
            navigationItems.add(NavigationItem(item.getString("android_target"), item.getString("title"), R.drawable.modern_elearning))
        }
        // A logout entry is always appended after the server's entries.
        navigationItems.add(NavigationItem(resources.getString(R.string.card_logout), resources.getString(R.string.logout_text), R.drawable.log_out_nav))
        navigationAdapter.items.clear()
        navigationAdapter.items.addAll(navigationItems)
        navigationAdapter.notifyDataSetChanged()
    }

    fun bindInstructorCards(homeCards: String) {
        val array = JSONArray(homeCards)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // The target comes from a nested redirect_data object. unseen is read with getBoolean,
            // which also accepts the strings "true" and "false".
            val card = CardItem(item.getString("title"), item.getJSONObject("redirect_data").getString("android_target"),
                resources.getDrawable(R.drawable.modern_elearning), null, item.getBoolean("unseen"))
            card.description = item.optString("description")
            cards.add(card)
        }
        cardsAdapter.items.clear()
        cardsAdapter.items.addAll(cards)
        cardsAdapter.notifyDataSetChanged()
    }

    /** The home cards come in one page. */
    override fun onLoadMore() {
    }

    /**
     * Sends the prepared JSON text as UTF-8 bytes, with a bearer header built from the stored
     * token at send time.
     */
    class InstructorRequest(url: String, private val body: String, private val activity: InstructorMainActivity,
                            listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(Method.POST, url, listener, errorListener) {

        override fun getBody(): ByteArray = body.toByteArray(Charsets.UTF_8)

        /**
         * trim removes whitespace around the stored token; an empty token yields just "Bearer ".
         */
        override fun getHeaders(): MutableMap<String, String> =
            hashMapOf("Content-Type" to "application/json", "Authorization" to "Bearer " + activity.sharedInfo.accessToken.trim())

        override fun getBodyContentType() = "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
