/*
 * Runs the parent home screen. onCreate sets up the toolbar, the drawer, the news strip and three
 * card lists, then asks the server for the home page; onStart asks for the account's own data each
 * time the screen starts. Every request posts a JSON body holding a function name and a "param"
 * object, using a new Volley queue and ParentCallbacks objects that differ only by a numeric code.
 * The public parse methods turn JSON array strings into CardItem, CardItem2, NavigationItem or
 * NewsItem lists, pick icons by matching targets against string resources, and replace the items
 * of the matching adapter. All adapters and lists are lateinit and only onCreate assigns them, so
 * onCreate must run before any parse method.
 */
package com.jalrarix.platforms.Parents.Views

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.util.TextStyler
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.jalrarix.platforms.Chat.MainChat
import com.jalrarix.platforms.R
import com.jalrarix.platforms.bus.MapsActivityDriver
import com.jalrarix.platforms.school.ChangePasswordStudent
import com.jalrarix.platforms.school.ExamScheduleStudent
import com.jalrarix.platforms.school.MainFiles
import com.jalrarix.platforms.school.MaterialAssignemntCalendar
import com.jalrarix.platforms.school.ScheduleStudent
import com.jalrarix.platforms.school.StudentAttendance
import com.jalrarix.platforms.school.StudentsPayment
import com.squareup.picasso.Picasso
import app.dashboard2.DashboardAdapter
import app.dashboard2.DashboardAdapter2
import app.dashboard2.DashboardAdapter3
import app.dashboard2.LoadMoreScrollListener
import app.dashboard2.NavigationAdapter
import app.dashboard2.NewsAdapter
import app.dashboard2.ScrollListener
import app.parents.ParentCallbacks
import callbacks.ParentClickListener
import callbacks.ParentExamListener
import callbacks.ParentSwitchListener
import app.camera.ConfigHandler
import app.databinding.HomeScreenBaseBinding
import app.tutorial.SwitchChatDialog
import errors.DefaultErrorListener
import app.assignment.JsonPairs
import app.listeners.RefreshRequestListener
import app.http.DialogClickListener
import app.chat.model.CardItem
import app.models.CardItem2
import app.conversation.model.NavigationItem
import app.chat.model.NewsItem
import app.adapters.RetryPolicyFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.request.RequestQuery
import tasks.DelayedAction
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.MessageHelper
import app.util.UserSession

class MainActivityParents : AppCompatActivity(), DashboardAdapter.OnLoadMoreListener, DashboardAdapter3.CardActionListener, DashboardAdapter2.AdapterListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Session store for the chosen student and account data; onCreate assigns it before anything
     * reads it.
     */
    lateinit var sharedInfo: UserSession
    /**
     * True while the news strip is being dragged; onOffsetChanged reads it so swipe-to-refresh is
     * not re-enabled during a horizontal drag.
     */
    var isScrolling = false
    /**
     * Set in onCreate from the size of the stored children JSON array: true only when that array
     * has more than one entry.
     */
    var hasMultipleStudents = false
    /**
     * Token sent by registerMobileToken. It starts empty and must be assigned before that method
     * is called.
     */
    var mobileToken = ""

    /**
     * Time of the last accepted drawer-menu click, from SystemClock.elapsedRealtime, used for the
     * 2-second throttle.
     */
    var lastMenuClickTime = 0L
    /**
     * Time of the last accepted school-chat click, used for the 1-second throttle in onClick.
     */
    var lastChatClickTime = 0L

    /**
     * A ParentCallbacks built with code 2, passed to the navigation adapter in onCreate.
     */
    var eventListener: RefreshRequestListener? = null

    lateinit var binding: HomeScreenBaseBinding
    lateinit var pushManager: MessageHelper

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapterMainCards: DashboardAdapter
    lateinit var arrayList_mainitem: ArrayList<CardItem>

    lateinit var adapterNavigationItems: NavigationAdapter
    lateinit var array_navigation_items: ArrayList<NavigationItem>

    lateinit var adapterNews: NewsAdapter
    lateinit var arrayList_last_news: ArrayList<NewsItem>

    lateinit var adapterOtherShortcut: DashboardAdapter2
    lateinit var arrayList_otherItem: ArrayList<CardItem>

    lateinit var adapterSchoolShortcut: DashboardAdapter3
    lateinit var arrayList_school_shortcuts: ArrayList<CardItem2>

    /**
     * examUrl and examId are filled only when handleExamResponse receives event 100 with
     * single_exam true; otherwise they keep their earlier values.
     */
    var examUrl : String? = null
    var singleExam = false
    var examId : String? = null
    var isLoaded = false

    private var language = ""

    val handler = Handler()

    // Compares a trimmed card code with a string resource, ignoring case.
    private fun String?.isRes(@StringRes id: Int): Boolean = this?.trim { it <= ' ' }.equals(resources.getString(id), ignoreCase = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be created first, because every later step reaches views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_parents)
        language = LocaleHelper.getPersistedLanguage(applicationContext)
        sharedInfo = UserSession(applicationContext)
        pushManager = MessageHelper(applicationContext, this)
        val titleHelper = TextStyler(applicationContext, this)
        titleHelper.r(binding.parentToolbar.instructorNameText)
        titleHelper.r(binding.titleMain)
        titleHelper.r(binding.otherShortcutText)
        titleHelper.r(binding.schoolShortcutText)
        // The safe cast yields null if the drawer's school_name view is not a TextView.
        titleHelper.r(binding.navView.findViewById<View>(R.id.school_name) as? TextView)
        binding.schoolChatLayout.visibility = View.VISIBLE
        eventListener = ParentCallbacks(this, 2)
        val w = window
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so content can draw
        // under the system bars.
        w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

//      Toolbar Actions.
        binding.parentToolbar.navigationIcon.setOnClickListener(ParentClickListener(this, 1))


        try {
            // Fetching the Firebase messaging token is asynchronous; the success listener is a
            // ParentCallbacks with code 0. Any exception thrown while getting the instance, for
            // example when Firebase is not set up, is swallowed and the screen goes on without a
            // token.
            val fcmToken = FirebaseMessaging.getInstance().token
            fcmToken.addOnSuccessListener(ParentCallbacks(this, 0))
        }catch (e: Exception){

        }

        try {
            // If the stored children string is not a valid JSON array, the constructor throws and
            // the catch skips the rest of this block. In that case the toolbar name is not set and
            // the switch controls keep their layout defaults.
            val childrenJson = sharedInfo.getChildrenJson()
            val jsonArray = JSONArray(childrenJson)
            binding.parentToolbar.instructorNameText.text = sharedInfo.getStudentName().trim { it <= ' ' }

            // With two or more children the switch control is shown and clickable. With zero or
            // one, the switch icon is hidden and taps on the layout are disabled.
            if (jsonArray.length() > 1){

                binding.parentToolbar.switchAccountLayout.visibility = View.VISIBLE
                binding.parentToolbar.switchAccountLayout.isClickable = true
                hasMultipleStudents = true

            }else{

                binding.parentToolbar.switchVector.visibility = View.GONE
                binding.parentToolbar.switchAccountLayout.isClickable = false
                hasMultipleStudents = false
            }


        }catch (e: JSONException){

        }
        // One dialog instance is shared by both listeners; code 0 goes to the switch layout and
        // code 1 to the name text.
        val switchChatDialog = SwitchChatDialog(this, applicationContext)
        binding.parentToolbar.switchAccountLayout.setOnClickListener(ParentSwitchListener(this, switchChatDialog, 0))
        binding.parentToolbar.instructorNameText.setOnClickListener(ParentSwitchListener(this, switchChatDialog, 1))

        // The toggle gets no toolbar and its drawer indicator is turned off, so it only tracks
        // drawer state; the toolbar's own navigation icon has a separate click listener.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        toggle.isDrawerIndicatorEnabled = false

        val navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        navigationView.setNavigationItemSelectedListener(this)

        // Reloads the session values from preferences before the drawer header and images read
        // them.
        sharedInfo.refreshFromPrefs()
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        navigationView.itemIconTintList = null
        val headerView = navigationView.getHeaderView(0)
        // The header at index 0 must contain rv_navigation; if it does not, the not-null assertion
        // throws and onCreate fails.
        val rvNavItems: RecyclerView = headerView.findViewById(R.id.rv_navigation)!!



        // The list starts empty until the server answers, so the drawer shows an empty list until
        // parseNavigationItems fills it.
        array_navigation_items = ArrayList() //Init jusqu'a la reponse de serveur
        adapterNavigationItems = NavigationAdapter(this, applicationContext, eventListener)
        rvNavItems.adapter = adapterNavigationItems
        rvNavItems.setLayoutManager(LinearLayoutManager(rvNavItems.context))

        adapterNavigationItems.items.clear()
        adapterNavigationItems.items.addAll(array_navigation_items)
        adapterNavigationItems.notifyDataSetChanged()

//      Applying Images.

//      --- School Profile Picture
        if (sharedInfo.hasKey("inst_profile")){
            try {
                val creator =   Picasso.get().load(sharedInfo.getImageUrl())
                creator.transform(CircleCropTransform())
                creator.placeholder(R.color.appColorToolbar)
                creator.into(binding.navView.findViewById<View>(R.id.imageView_school) as ImageView)

            }catch (e: Exception){

            }

        }

//      --- Initial news list
        parseNews("")

//      Main Items Config.
        arrayList_mainitem = ArrayList()
        adapterMainCards = DashboardAdapter(this, applicationContext, this, binding.rootMsgBarRelative)
        binding.rvMainItem.adapter = adapterMainCards
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling instead
        // of the inner list. The try block below sets the same flag again through the view
        // property.
        ViewCompat.setNestedScrollingEnabled(binding.rvMainItem, false)

        linearLayoutManager = LinearLayoutManager(applicationContext)
        // The adapter holds the same layout manager that the RecyclerView uses.
        adapterMainCards.layoutManager = linearLayoutManager
        binding.rvMainItem.layoutManager = linearLayoutManager
        try {
            binding.rvMainItem.isNestedScrollingEnabled = false
            ViewCompat.setNestedScrollingEnabled(binding.rvMainItem, false)
        }catch (e: Exception){}

        binding.rvMainItem.addOnScrollListener(ScrollListener(adapterMainCards))

//      Other Shortcuts Config.
        arrayList_otherItem = ArrayList()
        adapterOtherShortcut = DashboardAdapter2(this, applicationContext, this, binding.rootMsgBarRelative)
        binding.rvOtherShortcut.adapter = adapterOtherShortcut
        // A GridLayoutManager with one span and horizontal orientation lays the other shortcuts
        // out as one row that scrolls sideways.
        binding.rvOtherShortcut.layoutManager = GridLayoutManager(binding.rvOtherShortcut.context, 1, RecyclerView.HORIZONTAL, false)



//      School Shortcuts Config.
        arrayList_school_shortcuts = ArrayList()
        adapterSchoolShortcut = DashboardAdapter3(this, applicationContext, this, binding.rootMsgBarRelative)
        binding.rvSchoolShortcut.adapter = adapterSchoolShortcut
        ViewCompat.setNestedScrollingEnabled(binding.rvSchoolShortcut, false)

        // A new LinearLayoutManager is needed because a layout manager can serve only one
        // RecyclerView. After this line the field points at the school-shortcut manager, while
        // rvMainItem keeps the one it was given earlier.
        linearLayoutManager = LinearLayoutManager(applicationContext)
        adapterSchoolShortcut.layoutManager = linearLayoutManager
        binding.rvSchoolShortcut.layoutManager = linearLayoutManager
        try {
            binding.rvSchoolShortcut.isNestedScrollingEnabled = false
            ViewCompat.setNestedScrollingEnabled(binding.rvSchoolShortcut, false)
        }catch (e: Exception){}

        binding.rvSchoolShortcut.addOnScrollListener(LoadMoreScrollListener(adapterSchoolShortcut))

//      Reloading
        binding.swipeRefreshLayout.setOnRefreshListener(ParentCallbacks(this, 6))

//      Retrying..
        binding.connectionFailure.retryButton.setOnClickListener(ParentClickListener(this, 0))
        // Clicks on the chat layout go to this activity's onClick.
        binding.schoolChatLayout.setOnClickListener(this)

        binding.nestedScrollView.setOnScrollChangeListener(ParentCallbacks(this, 5))

        try {
            // The home page is requested once per creation; onStart separately requests the
            // account's own data every time the screen starts.
            fetchHomePage()
        }catch (e: JSONException){

        }

    }

    override fun onResume() {
        // Saves session state before the app bar starts reporting offsets to onOffsetChanged.
        sharedInfo.persistState()
        binding.appBar.addOnOffsetChangedListener(this)
        super.onResume()
    }

    override fun attachBaseContext(newBase: Context?) {
        // This runs before onCreate, so language still holds its initial value at this point.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim { it <= ' ' }))
    }

    public override fun onStart() {
        super.onStart()
        try {
            // fetchOwnData runs on every start, so the account data is requested again each time
            // the screen comes back into view.
            fetchOwnData()
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    fun fetchOwnData(){
        // The URL is the main_api string followed by the query from RequestQuery.buildQuery.
        // fetchHomePage, registerMobileToken and sendLogoutRequest build it the same way.
        val url: String = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)

        val parameters = JsonPairs.pairToJson("mobile", "android")
        val version_code = getVersionCode()
        parameters.put("version_code", version_code.trim { it <= ' ' })

        val postdata = JSONObject()
        postdata.put("param", parameters)
        postdata.put("name", resources.getString(R.string.function_getown_data))

        val body = postdata.toString()

        // A new request queue is created for each call, and the request is handed a
        // ParentCallbacks with code 1 as its listener.
        val mRequestQueue: RequestQueue = Volley.newRequestQueue(applicationContext)
        val mStringRequest: StringRequest =

            ParentsTokenRequestA(url, body,
                this,
                ParentCallbacks(this, 1),
                ConfigHandler.VARIANT_0
            )

        // Every request in this class uses the same retry arguments: 10000, 1 and 1f.
        mStringRequest.retryPolicy = RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1f)
        mRequestQueue.add(mStringRequest)
    }
    @Throws(JSONException::class)
    fun fetchHomePage(){
        val url: String = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)

        val parameters = JSONObject()
        parameters.put("student", sharedInfo.getStudentId())
        parameters.put("version_code", getVersionCode())
        parameters.put("mobile", "android")

        val postdata = JSONObject()
        postdata.put("name", resources.getString(R.string.get_home_page))
        postdata.put("param", parameters)

        val body = postdata.toString()
        // Prints the full request body to standard output.
        println("MainActivityParentRequestBody $body")
        val mRequestQueue: RequestQueue = Volley.newRequestQueue(applicationContext)
        val mStringRequest: StringRequest =
            ParentsTokenRequestB(url, body,
                this,
                ParentCallbacks(this, 3), ParentCallbacks(this, 4)
            )

        mStringRequest.retryPolicy = RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1f)
        mRequestQueue.add(mStringRequest)
    }
    /**
     * Returns the integer versionCode as text, for example 57 becomes "57". It returns "0" if the
     * package manager cannot find this app's own package.
     */
    fun getVersionCode(): String {
        return try {
            val pInfo = packageManager.getPackageInfo(applicationContext.packageName, 0)
            val version = pInfo.versionName
            val verCode = pInfo.versionCode.toString() + ""
            verCode
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        }
    }

    /**
     * Sends the current mobileToken together with the session's student id as uid. Success goes to
     * ParentCallbacks code 9, and errors go to DefaultErrorListener.
     */
    fun registerMobileToken(){
        val url: String = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)

        val parameters = JSONObject()
        parameters.put("mobile_token", mobileToken)
        parameters.put("uid", sharedInfo.getStudentId())

        val postdata = JSONObject()
        postdata.put("param", parameters)
        postdata.put("name", resources.getString(R.string.function_add_mobile_token))

        val body = postdata.toString()

        val mRequestQueue: RequestQueue = Volley.newRequestQueue(applicationContext)
        val mStringRequest: StringRequest =
            ParentsTokenRequestC(url, body,
                this,
                ParentCallbacks(this, 9),
                DefaultErrorListener
            )

        mStringRequest.retryPolicy = RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1f)
        mRequestQueue.add(mStringRequest)
    }

    /**
     * Builds school shortcut cards from a JSON array. Each element needs title,
     * redirect_data.type, unseen, unseen_count and description; android_target, phone_number,
     * coords and url inside redirect_data are optional.
     */
    fun parseSchoolShortcuts(response: String?){
        try {
            println("SchoolShortcutsResponse $response")
            val jsonArray = JSONArray(response)
            // An empty array leaves the adapter untouched. A missing required key throws
            // JSONException part way through the loop, so the adapter update below is skipped even
            // though earlier elements were already appended to the list.
            if (jsonArray.length() > 0){
                for (i in 0 until jsonArray.length()){
                    val element = jsonArray.getJSONObject(i)
                    val title = element.getString("title")
                    val action = element.getJSONObject("redirect_data").getString("type")
                    val unseen = element.getBoolean("unseen")
                    val unseenCount = element.getString("unseen_count")
                    val subtitle = element.getString("description")
                    var resource: Drawable? = resources.getDrawable(R.drawable.modern_elearning)

                    // An absent android_target gives null; isRes then matches no branch, so the
                    // card keeps the default e-learning icon.
                    val target = if (element.getJSONObject("redirect_data").has("android_target") ) {
                        element.getJSONObject("redirect_data").getString("android_target")
                    }else{
                        null
                    }

                    val phone_number = if (element.getJSONObject("redirect_data").has("phone_number") ) {
                        element.getJSONObject("redirect_data").getString("phone_number")
                    }else{
                        null
                    }

                    var coordsX: String? = null
                    var coordsY: String? = null
                    // When coords is present, both x and y must exist. x is stored as longitude
                    // and y as latitude below.
                    if (element.getJSONObject("redirect_data").has("coords") ) {
                        coordsX = element.getJSONObject("redirect_data").getJSONObject("coords").getString("x")
                        coordsY = element.getJSONObject("redirect_data").getJSONObject("coords").getString("y")
                    }

                    val url = if (element.getJSONObject("redirect_data").has("url") ) {
                        element.getJSONObject("redirect_data").getString("url")
                    }else{
                        null
                    }

                    // The branches are checked in order and the first matching resource string
                    // wins. Any target not listed, including null, keeps the modern_elearning
                    // drawable set above.
                    resource = when {
                        target.isRes(R.string.CARD_stdattendance) -> {
                            resources.getDrawable(R.drawable.modern_attendance)
                        }
                        target.isRes(R.string.CARD_stdschedule) -> {
                            resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        target.isRes(R.string.CARD_stdpayments) -> {
                            resources.getDrawable(R.drawable.modern_payments)
                        }
                        target.isRes(R.string.CARD_stdgrades) -> {
                            resources.getDrawable(R.drawable.modern_grades)
                        }
                        target.isRes(R.string.CARD_stdnotebook) -> {
                            resources.getDrawable(R.drawable.modern_assignments)
                        }
                        target.isRes(R.string.CARD_stdexamschedule) -> {
                            resources.getDrawable(R.drawable.modern_exams)
                        }
                        target.isRes(R.string.CARD_stdactivity) -> {
                            resources.getDrawable(R.drawable.modern_activities)
                        }
                        target.isRes(R.string.CARD_classroom) -> {
                            resources.getDrawable(R.drawable.modern_elearning)
                        }
                        target.isRes(R.string.CARD_CHAT) -> {
                            resources.getDrawable(R.drawable.ic_send)
                        }
                        target.isRes(R.string.CARD_trackinbus) -> {
                            resources.getDrawable(R.drawable.modern_bus)
                        }
                        target.isRes(R.string.CARD_stdgroupschat) -> {
                            resources.getDrawable(R.drawable.modern_groups)
                        }
                        target.isRes(R.string.CARD_SUPPORT_EDUBATEAM) -> {
                            resources.getDrawable(R.drawable.modern_support_eduba)
                        }
                        target.isRes(R.string.CARD_stdcourseexams) -> {
                            resources.getDrawable(R.drawable.modern_online_exam)
                        }
                        (target.isRes(R.string.CARD_POSTS)) -> {
                            resources.getDrawable(R.drawable.modern_posts)
                        }
                        (target.isRes(R.string.gnrl_inst_conversation)) -> {
                            resources.getDrawable(R.drawable.chat_school_icon)
                        }
                        (target.isRes(R.string.custom2_phone_icon)) -> {
                            resources.getDrawable(R.drawable.phone_school_icon)
                        }
                        (target.isRes(R.string.custom3_map_icon)) -> {
                            resources.getDrawable(R.drawable.map_school_icon)
                        }
                        else -> {
                            resource
                        }
                    }
                    val adapterItem = CardItem2(title, unseen, unseenCount, subtitle, target, resource, action)
                    adapterItem.phone = phone_number
                    adapterItem.latitude = coordsY
                    adapterItem.longitude = coordsX
                    adapterItem.url = url
                    arrayList_school_shortcuts.add(adapterItem)
                }
                // The adapter's items are replaced with the whole contents of
                // arrayList_school_shortcuts, then the adapter is told to redraw.
                adapterSchoolShortcut.items.clear()
                adapterSchoolShortcut.items.addAll(arrayList_school_shortcuts)
                adapterSchoolShortcut.notifyDataSetChanged()

            }
        }catch (e: JSONException){
            println("ExceptionSchoolShortcuts ${e.message}")

        }
    }

    /**
     * Builds the main dashboard cards. Each element needs title, redirect_data.android_target, a
     * boolean unseen and an integer unseen_count; all cards get the same gradient background.
     */
    fun parseMainCards(response: String){
        try {
            val jsonArray = JSONArray(response)
            // An empty array changes nothing. A JSONException on any element skips the adapter
            // update, and the catch only prints the message.
            if (jsonArray.length() > 0){
                for (i in 0 until jsonArray.length()){
                    val element = jsonArray.getJSONObject(i)
                    val title = element.getString("title")
                    val target = element.getJSONObject("redirect_data").getString("android_target")
                    val unseen = element.getBoolean("unseen")
                    val unseenCount = element.getInt("unseen_count")
                    val mainBackground = resources.getDrawable(R.drawable.gradient_parent_main_cards)
                    var resource: Drawable? = resources.getDrawable(R.drawable.modern_elearning)
                    // The first matching target sets the icon. Unlisted targets keep
                    // modern_elearning. CARD_POSTS uses the filled posts icon in this list, unlike
                    // the school and other lists.
                    when {
                        target.isRes(R.string.CARD_stdattendance) -> {
                            resource = resources.getDrawable(R.drawable.modern_attendance)
                        }
                        target.isRes(R.string.CARD_stdschedule) -> {
                            resource = resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        target.isRes(R.string.CARD_stdpayments) -> {
                            resource = resources.getDrawable(R.drawable.modern_payments)
                        }
                        target.isRes(R.string.CARD_stdgrades) -> {
                            resource = resources.getDrawable(R.drawable.modern_grades)
                        }
                        target.isRes(R.string.CARD_stdnotebook) -> {
                            resource = resources.getDrawable(R.drawable.modern_assignments)
                        }
                        target.isRes(R.string.CARD_stdexamschedule) -> {
                            resource = resources.getDrawable(R.drawable.modern_exams)
                        }
                        target.isRes(R.string.CARD_stdactivity) -> {
                            resource = resources.getDrawable(R.drawable.modern_activities)
                        }
                        target.isRes(R.string.CARD_classroom) -> {
                            resource = resources.getDrawable(R.drawable.modern_elearning)
                        }
                        target.isRes(R.string.CARD_CHAT) -> {
                            resource = resources.getDrawable(R.drawable.ic_send)
                        }
                        target.isRes(R.string.CARD_trackinbus) -> {
                            resource = resources.getDrawable(R.drawable.modern_bus)
                        }
                        target.isRes(R.string.CARD_stdgroupschat) -> {
                            resource = resources.getDrawable(R.drawable.modern_groups)
                        }
                        target.isRes(R.string.CARD_SUPPORT_EDUBATEAM) -> {
                            resource = resources.getDrawable(R.drawable.modern_support_eduba)
                        }
                        target.isRes(R.string.CARD_stdcourseexams) -> {
                            resource = resources.getDrawable(R.drawable.modern_online_exam)
                        }
                        target.isRes(R.string.CARD_POSTS) -> {
                            resource = resources.getDrawable(R.drawable.ic_posts_icon_filled)
                        }
                    }
                    val adapterItem =
                        CardItem(title, target, resource, mainBackground, unseen)
                    adapterItem.unseenCount = unseenCount
                    arrayList_mainitem.add(adapterItem)

                }
                // The adapter list is replaced with everything in arrayList_mainitem.
                adapterMainCards.items.clear()
                adapterMainCards.items.addAll(arrayList_mainitem)
                adapterMainCards.notifyDataSetChanged()


            }
        }catch (e: JSONException){
            println("KKKKK ${e.message}")

        }
    }
    /**
     * Rebuilds the news strip from a JSON array. A new list and a new adapter are created on every
     * call, so the strip shows only what this response parsed.
     */
    fun parseNews(response: String?){


        arrayList_last_news = ArrayList()
        try {
            // The section is made visible before parsing. It is hidden only when a valid array is
            // empty; unparsable input leaves it visible with no items.
            binding.relativeLastNotf.visibility = View.VISIBLE
            val jsonArray = JSONArray(response)
            if (jsonArray.length() > 0) {

                for (i in 0 until jsonArray.length()) {

                    val element = jsonArray.getJSONObject(i)
                    val title = element.getString("title")
                    val description = element.getString("description")
                    // Missing image becomes "none" and missing id becomes an empty string. title,
                    // description, type, date and see_more_text are required, and a missing one
                    // ends the loop through the catch.
                    val pic = if (!(element.has("image"))){ "none" }else{ element.getString("image") }
                    val type = element.getString("type")
                    val date = element.getString("date")
                    val id = if (!(element.has("id"))){ "" }else{ element.getString("id") }
                    val subItem = NewsItem(id, title, date, description, pic, type, "", "")



                    // Type "1" items also need a sender object with title, picture and subtitle,
                    // and may carry files. Type "2" items need an images array, which is stored as
                    // its JSON text. Other types get no extra fields.
                    if (type.trim { it <= ' ' }
                            .equals("1", ignoreCase = true)) {
                        val senderName =
                            element.getJSONObject("sender").getString("title")
                        val senderPic =
                            element.getJSONObject("sender").getString("picture")
                        val senderSubtitle =
                            element.getJSONObject("sender").getString("subtitle")


                            if (element.has("files")) {
                                subItem.files = element.getString("files")
                            }

                        subItem.senderName = senderName
                        subItem.senderProfile = senderPic
                        subItem.senderDesc = senderSubtitle

                    } else{
                        if (type.trim { it <= ' ' }
                                .equals(
                                    "2",
                                    ignoreCase = true
                                )) {
                            val imagesArray = element.getJSONArray("images")
                            subItem.images = imagesArray.toString()

                        }
                    }


                    val seeMoreText =
                        element.getString("see_more_text")
                    arrayList_last_news.add(subItem)
                }
            } else{
                binding.relativeLastNotf.visibility = View.GONE
            }
        } catch (e: JSONException) {


        }

        // The adapter is attached after the try/catch, so it runs even when parsing failed,
        // showing whatever items were added before the failure.
        adapterNews = NewsAdapter(applicationContext, this)
        binding.recyclerNews.adapter = adapterNews
        binding.recyclerNews.layoutManager = GridLayoutManager(
            binding.recyclerNews.context,
            1,
            RecyclerView.HORIZONTAL,
            false
        )
        adapterNews.items.clear()
        adapterNews.items.addAll(arrayList_last_news)
        adapterNews.notifyDataSetChanged()

        // While the user drags the news strip, swipe-to-refresh is disabled so a sideways drag
        // does not trigger a reload. It is re-enabled when scrolling goes idle.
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
     * Appends the settings and logout entries to the end of the drawer list. NavigationItem takes
     * target, title and icon in that order, as in parseNavigationItems.
     */
    fun addSettingsAndLogoutItems() {
        val settingsItem = NavigationItem(resources.getString(R.string.card_setting), resources.getString(R.string.title_settings), R.drawable.setting_nav)
        val logoutItem = NavigationItem(resources.getString(R.string.card_logout), resources.getString(R.string.logout_text), R.drawable.log_out_nav)
        array_navigation_items.add(settingsItem)
        array_navigation_items.add(logoutItem)
    }

    /**
     * Rebuilds the drawer items from a JSON array whose elements need title and android_target.
     * The list is cleared first, so entries do not pile up over repeated calls.
     */
    fun parseNavigationItems(response: String?) {
        array_navigation_items.clear()
        try {
            val jsonArray = JSONArray(response)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val element = jsonArray.getJSONObject(i)
                    val title = element.getString("title")
                    val target = element.getString("android_target")
                    var resource = R.drawable.modern_elearning
                    // Drawer icons are resource ids rather than drawables. Unlisted targets keep
                    // modern_elearning, and CARD_EDUBA_FAMILY has an icon here that the card lists
                    // do not.
                    when {
                        target.isRes(R.string.CARD_stdattendance) -> resource =
                            R.drawable.ic_nav_icon_attendance
                        target.isRes(R.string.CARD_stdschedule) -> resource =
                            R.drawable.ic_nav_icon_weeklyschedule
                        target.isRes(R.string.CARD_stdpayments) -> resource =
                            R.drawable.ic_nav_icon_dollar
                        target.isRes(R.string.CARD_stdgrades) -> resource =
                            R.drawable.ic_nav_icon_grades
                        target.isRes(R.string.CARD_stdnotebook) -> resource =
                            R.drawable.ic_nav_icon_assignment
                        target.isRes(R.string.CARD_stdexamschedule) -> resource =
                            R.drawable.ic_nav_icon_scheduleexam
                        target.isRes(R.string.CARD_stdactivity) -> resource =
                            R.drawable.ic_nav_icon_activity
                        target.isRes(R.string.CARD_classroom) -> resource =
                            R.drawable.ic_nav_icon_onlineedu
                        target.isRes(R.string.CARD_CHAT) -> resource =
                            R.drawable.ic_nav_chat

                        target.isRes(R.string.CARD_trackinbus) -> resource =
                            R.drawable.ic_nav_icon_track
                        target.isRes(R.string.CARD_EDUBA_FAMILY) -> resource =
                            R.drawable.jalrarix_family

                        target.isRes(R.string.CARD_stdgroupschat) -> resource =
                            R.drawable.ic_nav_groupschat
                        target.isRes(R.string.CARD_SUPPORT_EDUBATEAM) -> resource =
                            R.drawable.customer_support_icon_other

                        target.isRes(R.string.CARD_POSTS) -> resource =
                            R.drawable.announcement_white
                    }

                    val adapterItem = NavigationItem(target, title, resource)
                    array_navigation_items.add(adapterItem)
                }
                // Both branches end with settings and logout appended, so even an empty array
                // gives a drawer with those two entries. Malformed JSON leaves the adapter
                // unchanged.
                addSettingsAndLogoutItems()
                adapterNavigationItems.items.clear()
                adapterNavigationItems.items.addAll(array_navigation_items)
                adapterNavigationItems.notifyDataSetChanged()
            } else {
                addSettingsAndLogoutItems()
                adapterNavigationItems.items.clear()
                adapterNavigationItems.items.addAll(array_navigation_items)
                adapterNavigationItems.notifyDataSetChanged()

            }
        } catch (e: JSONException) {
            println("CatchhhhhNavigation " + e.message)

        }
    }


    /**
     * Builds the horizontal other-shortcut cards from the same fields as parseMainCards, with a
     * purple background and an icon set of its own. Any JSONException is ignored without output.
     */
    fun parseOtherShortcuts(response: String){
        try {
            val jsonArray = JSONArray(response)
            if (jsonArray.length() > 0){
                println("OtherParent $response")

                for (i in 0 until jsonArray.length()){
                    val element = jsonArray.getJSONObject(i)
                    val title = element.getString("title")
                    val target = element.getString("android_target")
                    val unseen = element.getBoolean("unseen")
                    val unseenCount = element.getInt("unseen_count")
                    val mainBackground = resources.getDrawable(R.drawable.std_modern_bg_purple)
                    var resource: Drawable? = resources.getDrawable(R.drawable.modern_elearning)
                    // As in the other lists, the first matching target picks the icon and unlisted
                    // targets keep modern_elearning.
                    when {
                        target.isRes(R.string.CARD_stdattendance) -> {
                            resource = resources.getDrawable(R.drawable.modern_attendance)
                        }
                        target.isRes(R.string.CARD_stdschedule) -> {
                            resource = resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        target.isRes(R.string.CARD_stdpayments) -> {
                            resource = resources.getDrawable(R.drawable.modern_payments)
                        }
                        target.isRes(R.string.CARD_stdgrades) -> {
                            resource = resources.getDrawable(R.drawable.ic_grade_icon_other)
                        }
                        target.isRes(R.string.CARD_stdnotebook) -> {
                            resource = resources.getDrawable(R.drawable.modern_assignments)
                        }
                        target.isRes(R.string.CARD_stdexamschedule) -> {
                            resource = resources.getDrawable(R.drawable.ic_exams_schedule_icon_other)
                        }
                        target.isRes(R.string.CARD_stdactivity) -> {
                            resource = resources.getDrawable(R.drawable.ic_activities_icon_other)
                        }
                        target.isRes(R.string.CARD_classroom) -> {
                            resource = resources.getDrawable(R.drawable.modern_elearning)
                        }
                        target.isRes(R.string.CARD_CHAT) -> {
                            resource = resources.getDrawable(R.drawable.ic_send)
                        }
                        target.isRes(R.string.CARD_trackinbus) -> {
                            resource = resources.getDrawable(R.drawable.ic_bus_icon_other)
                        }
                        target.isRes(R.string.CARD_stdgroupschat) -> {
                            resource = resources.getDrawable(R.drawable.modern_groups)
                        }
                        target.isRes(R.string.CARD_SUPPORT_EDUBATEAM) -> {
                            resource = resources.getDrawable(R.drawable.customer_support_icon_other)
                        }
                        target.isRes(R.string.CARD_stdcourseexams) -> {
                            resource = resources.getDrawable(R.drawable.ic_online_exams_icon_other)
                        }
                        target.isRes(R.string.CARD_POSTS ) -> {
                            resource = resources.getDrawable(R.drawable.ic_posts_icon_other)
                        }
                    }

                    val adapterItem =
                        CardItem(title, target, resource, mainBackground, unseen)
                    adapterItem.unseenCount = unseenCount
                    arrayList_otherItem.add(adapterItem)

                }
                // The adapter list is replaced with the full contents of arrayList_otherItem.
                adapterOtherShortcut.items.clear()
                adapterOtherShortcut.items.addAll(arrayList_otherItem)
                adapterOtherShortcut.notifyDataSetChanged()

            }
        }catch (e: JSONException){

        }
    }




    /**
     * Saves id, title and img from the first element as the session's student id, name and image.
     * A string that is not a JSON array throws out of this method, because the parse sits outside
     * the try. An empty array or a missing key is swallowed, and the session is then left
     * unchanged.
     */
    fun saveStudentInfo(res: String){
        val jsonArray = JSONArray(res)
        try {
            val element = jsonArray.getJSONObject(0)
            val id = element.getString("id")
            val name = element.getString("title")
            val img = element.getString("img")
            sharedInfo.setStudentId(id)
            sharedInfo.setStudentName(name)
            sharedInfo.setStudentImage(img)
        }catch (e: Exception){

        }
    }

    /**
     * Asks for confirmation before logging out. "Yes" is handled by DialogClickListener, and "No"
     * has no listener, so it only closes the dialog.
     */
    fun showLogoutDialog(){
        val builder = AlertDialog.Builder(this)
        val warning = resources.getString(R.string.confirmation_logout)
        builder.setMessage(warning)
        builder.setPositiveButton(resources.getString(R.string.confirmation_yes), DialogClickListener(this))
        builder.setNegativeButton(resources.getString(R.string.confirmation_no), null)
        builder.show()
    }


    @Throws(JSONException::class)
    fun sendLogoutRequest(){


        val url: String = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)


        val parameters = JSONObject()
        val version_code = getVersionCode()
        parameters.put("version", version_code.trim { it <= ' ' })

        val postdata = JSONObject()
        postdata.put("param", parameters)
        postdata.put("name", resources.getString(R.string.function_lougout))

        val body = postdata.toString()

        val mRequestQueue: RequestQueue = Volley.newRequestQueue(applicationContext)
        val mStringRequest: StringRequest =
            ParentsTokenRequestD(url, body,
                this,
                ParentCallbacks(this, 7),
                ParentCallbacks(this, 8)
            )

        mStringRequest.retryPolicy = RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1f)
        mRequestQueue.add(mStringRequest)



    }

    /**
     * Fills the banner card. An empty string for color, text or picture hides the related views;
     * non-empty values are applied. The label always becomes the visible title.
     */
    fun showBanner(color: String, text: String, picture: String, label: String){

//      Blink the live indicator.
        if ((color.equals("", ignoreCase = true))){
            binding.bannerLayout.emptyLayout.visibility = View.INVISIBLE
        }else{
            val blinkerOFF = binding.bannerLayout.labelText
            val lottieThree = binding.bannerLayout.animationView
            // One alpha animation, fading from full opacity to 20% over 1300 ms, is shared by the
            // label and the animation view. The reverse mode and infinite repeat count are set on
            // the same object after it is started.
            val anim: Animation = AlphaAnimation(1.0f, 0.2f)
            anim.duration = 1300
            blinkerOFF.startAnimation(anim)
            lottieThree.startAnimation(anim)
            anim.repeatMode = Animation.REVERSE
            anim.repeatCount = Animation.INFINITE
        }

//      Banner Info
        //      --- Visibility.
        if (text.equals("", ignoreCase = true)) {
            binding.bannerLayout.subtitleText.visibility = View.INVISIBLE
            binding.bannerLayout.listLayout.visibility = View.INVISIBLE
        }

        if (picture.equals("", ignoreCase = true)) {
            binding.bannerLayout.icon.visibility = View.INVISIBLE
        }
        //      --- Values.
        binding.bannerLayout.titleText.visibility = View.VISIBLE
        binding.bannerLayout.titleText.text = label
        binding.bannerLayout.subtitleText.text = text
        if (!(picture.equals("", ignoreCase = true))){
            Picasso.get().load(picture).into(binding.bannerLayout.icon, null) }
        if (!(color.equals("", ignoreCase = true))){
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", and throws
            // IllegalArgumentException for text it cannot read.
            binding.bannerLayout.card.setBackgroundColor(Color.parseColor(color))
        }
    }

    override fun onLoadMore() {
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Preventing multiple clicks, using threshold of 2 seconds
        val now = SystemClock.elapsedRealtime()
        // Example: if the last accepted click was at 3500 ms and now is 5000 ms, the gap of 1500
        // is under 2000, so the click is ignored but still reported as handled.
        if (now - lastMenuClickTime < 2000) {
            return true
        }

        lastMenuClickTime = now
        // Each handled id opens its screen, except logout, which first shows the confirmation
        // dialog. Ids not listed do nothing but still return true.
        when (menuItem.itemId) {
            R.id.nav_schedule -> startActivity(Intent(applicationContext, ScheduleStudent::class.java))
            R.id.nav_payment -> startActivity(Intent(applicationContext, StudentsPayment::class.java))
            R.id.nav_files -> startActivity(Intent(applicationContext, MainFiles::class.java))
            R.id.nav_attend -> startActivity(Intent(applicationContext, StudentAttendance::class.java))
            R.id.nav_notebook -> startActivity(Intent(applicationContext, MaterialAssignemntCalendar::class.java))
            R.id.nav_exam -> startActivity(Intent(applicationContext, ExamScheduleStudent::class.java))
            R.id.nav_changepass -> startActivity(Intent(applicationContext, ChangePasswordStudent::class.java))
            R.id.nav_logout -> showLogoutDialog()
            R.id.nav_chat -> startActivity(Intent(applicationContext, MainChat::class.java))
            // Opens the same chat screen as nav_chat, but with an extra whose key and value are
            // both the act_eduba_family string.
            R.id.nav_eduba_family -> {
                val chatIntent = Intent(applicationContext, MainChat::class.java)
                chatIntent.putExtra(resources.getString(R.string.act_eduba_family), resources.getString(R.string.act_eduba_family))
                startActivity(chatIntent)
            }
            R.id.nav_location -> startActivity(Intent(applicationContext, MapsActivityDriver::class.java))
        }
        return true
    }

    /**
     * The examUrl parameter shadows the property of the same name. Event 1 uses the parameter,
     * while event 100 writes the property through this.examUrl.
     */
    fun handleExamResponse(eventCode: Int, response: JSONObject, actionCode: Int, examUrl: String){

        when (eventCode){
            1 -> {

                // Action code 1 installs a ParentExamListener with mode 1 and code 2 installs one
                // with mode 0. Any other action code leaves the banner's current click listener in
                // place.
                when (actionCode){
                    1 -> {
                        binding.bannerLayout.listLayout.setOnClickListener(ParentExamListener(examUrl, this, 1))
                    }
                    2 -> {
                        binding.bannerLayout.listLayout.setOnClickListener(ParentExamListener(examUrl, this, 0))

                    }
                }

            }
            100 -> {

                // The data field is a JSON string that is parsed again. current_exam, also a
                // string, is read only when single_exam is true. A missing key throws
                // JSONException out of this method.
                val data = JSONObject(response.getString("data"))
                singleExam = data.getBoolean("single_exam")
                if (singleExam){
                    val currentExam = JSONObject(data.getString("current_exam"))
                    this.examUrl = currentExam.getString("url")
                    examId = currentExam.getString("id")
                }
                // After event 100 the banner click is always routed to a ParentClickListener with
                // code 2, whether or not a single exam was found.
                binding.bannerLayout.listLayout.setOnClickListener(ParentClickListener(this, 2))

            }
        }



    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.school_chat -> {
                // Preventing multiple clicks, using threshold of 1 second
                val now: Long = SystemClock.elapsedRealtime()
                // Example: a second tap 600 ms after an accepted one is dropped, because 600 is
                // below 1000.
                if (now - lastChatClickTime < 1_000) {
                    return
                }
                lastChatClickTime = now

                startActivity(Intent(applicationContext, MainChat::class.java))


                // One second after the chat screen opens, DelayedAction runs on the main thread
                // with the unseen dot view.
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(binding.unseenDot, this), 1000)


            }
        }

    }

    /**
     * AppBarLayout reports an offset of 0 when it is fully expanded. Only then may
     * swipe-to-refresh be enabled, and only if no refresh is running and the news strip is not
     * being dragged; any other offset disables it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        when (verticalOffset) {
            0 -> {
                if (!binding.swipeRefreshLayout.isRefreshing && !isScrolling){
                    binding.swipeRefreshLayout.isEnabled = true

                }
            }
            else -> {
                binding.swipeRefreshLayout.isEnabled = false
            }
        }
    }

    /**
     * With useSharedPreference true, imageUrl is ignored and the session's stored image is used
     * instead. The image is cropped to a circle in the toolbar, and any exception while building
     * the Picasso request is swallowed, leaving the view as it was.
     */
    fun loadProfileImage(imageUrl: String?, useSharedPreference: Boolean){

        val photoUrl = when(useSharedPreference){
            true -> sharedInfo.getStoredImage()
            false -> imageUrl
        }



        try {
            val creator =   Picasso.get().load(photoUrl)
            creator.transform(CircleCropTransform())
            creator.into(binding.parentToolbar.instructorProfile, null)
        }catch (e: Exception){

        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
