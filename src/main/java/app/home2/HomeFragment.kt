/*
 * Builds a student home screen: it inflates a data-bound layout, fills a profile header, a
 * horizontal news strip, three lists of shortcut cards and a banner, and keeps pull-to-refresh off
 * while the app bar is collapsed or the news strip is being dragged. onCreateView runs the setup
 * methods first, which create each card list and its adapter, and only then starts the home-page
 * request. The parse, banner and save methods take raw JSON text or values, turn it into models,
 * append them to the lists and copy the lists into the adapters. Network calls each go through a
 * fresh Volley queue, with HomeResponseHandler instances told apart by an integer code. onStart
 * fetches the user's own data every time the screen starts, and onResume and onPause add and
 * remove the app bar offset listener as a pair.
 */
package app.home2

import app.adapters.CardsAdapter
import app.adapters.NewsAdapter2
import app.adapters.RetryPolicyFactory
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.util.TextStyler
import com.android.volley.toolbox.Volley
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assignment.JsonPairs
import app.camera.ResultMapper
import app.models.CardItem2
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.jalrarix.platforms.R
import com.jalrarix.platforms.school.ForceUpdate
import com.squareup.picasso.Picasso
import app.dashboard2.DashboardAdapter3
import app.dashboard2.LoadMoreScrollListener
import app.dashboard3.DashboardAdapter
import app.databinding.MainActivityBase
import errors.DefaultErrorListener
import app.chat.model.CardItem
import app.chat.model.NewsItem2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.request.RequestQuery
import app.tutorial.SwitchChatDialog
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.UserSession

/**
 * Implements the app bar offset listener used by onOffsetChanged, the card callbacks of two
 * dashboard adapters and the cards adapter's load-more callback. It passes itself to each adapter
 * and handler it creates.
 */
class HomeFragment : Fragment() , AppBarLayout.OnOffsetChangedListener, DashboardAdapter.CardListener, DashboardAdapter3.CardActionListener, CardsAdapter.LoadMoreListener {

    /**
     * Set by setupProfile: true only when the stored students JSON holds more than one entry.
     */
    @JvmField var hasMultipleStudents: Boolean = false
    /**
     * Set from the banner data in setupBannerClick when bannerType is 100; otherwise it keeps its
     * last value.
     */
    @JvmField var isSingleExam: Boolean = false
    /**
     * Filled together with currentExamUrl only when the banner reports a single exam; a banner
     * without one leaves the previous id in place.
     */
    @JvmField var currentExamId: String? = null

    /**
     * Written by the news scroll listener and read by onOffsetChanged, so that an expanded app bar
     * does not re-enable refresh in the middle of a drag.
     */
    private var isScrolling: Boolean=false
    /**
     * Replaced by a new list on every parseNews call, so it only holds the most recently parsed
     * news.
     */
    lateinit var newsItems: ArrayList<NewsItem2>
    private lateinit var newsAdapter: NewsAdapter2

    /**
     * Created empty in setupMainAdapter and only appended to by parseMainItems. These lists are
     * lateinit, so calling a parse method before its setup method throws.
     */
    lateinit var mainItems: ArrayList<CardItem>
    private lateinit var mainAdapter: CardsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Created in setupOtherShortcuts and filled by parseOtherItems, where a local variable of the
     * same name forces the this. qualifier.
     */
    lateinit var otherItems: ArrayList<CardItem>
    private lateinit var otherShortcutAdapter: DashboardAdapter

    /**
     * Created in setupSchoolShortcuts and appended to by parseSchoolShortcuts.
     */
    lateinit var schoolShortcuts: ArrayList<CardItem2>
    private lateinit var schoolShortcutAdapter: DashboardAdapter3

    /**
     * Sent as is by registerMobileToken, so it stays empty unless something assigns it before that
     * call.
     */
    @JvmField var mobileToken = ""
    @JvmField var userSubtitle = ""
    @JvmField var liveSessionUrl = ""
    @JvmField var liveSessionTitle = ""

    /**
     * Both are created in onCreateView and used by every later lifecycle method, so onResume,
     * onStart and onPause rely on the view having been created first.
     */
    lateinit var sharedInfo : UserSession
    lateinit var binding: MainActivityBase

    /**
     * Set together with currentExamId when the banner reports a single exam.
     */
    @JvmField var currentExamUrl: String? = null

    /**
     * The two argument strings are read and then discarded, so the arguments bundle does not
     * change this fragment's behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    /**
     * Inflates the layout, applies the text styles, and then wires the screen in a fixed order:
     * the lists and adapters must exist before fetchHomePage queues the request whose results fill
     * them. Everything after the styling sits in one catch-all block. A failure in any step
     * therefore skips every step after it, while the inflated root is still returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.activity_main_modern,
            container, false)
        LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        sharedInfo = UserSession(activity?.applicationContext)

        val fonts = TextStyler(activity?.applicationContext,activity)
        fonts.r(binding.navCoverLayout.studentName)
        fonts.r(binding.mainTitle)
        fonts.r(binding.otherShortcutTitle)
        fonts.r(binding.schoolShortcutTitle)
        fonts.r(binding.bannerLayout.titleText)
        fonts.t(binding.bannerLayout.labelText)
        fonts.t(binding.bannerLayout.subtitleText)
        fonts.t(binding.navCoverLayout.studentClass)

        try {
                binding.viewFlipper.visibility= View.VISIBLE
                try {
                    // The success handler for the token request gets this fragment and code 1. A
                    // failure to reach the messaging service is ignored, and setup continues.
                    FirebaseMessaging.getInstance().token.addOnSuccessListener(HomeResponseHandler(this, 1))
                } catch (ed: Exception) {}

                setupProfile()
                // Passing no JSON text makes JSONArray throw, so this first call ends in the catch
                // branch. It installs an empty news adapter and leaves the news section visible.
                parseNews("")
                setupMainAdapter()
                setupOtherShortcuts()
                setupSchoolShortcuts()
                fetchHomePage()

                // The refresh handler and the two click listeners reuse the same helper classes as
                // the network callbacks, each told apart by its integer argument.
                binding.swipeRefresh.setOnRefreshListener(HomeResponseHandler(this, 0))
                binding.messageBar.setOnClickListener(SessionClickListener(this, 1))
                binding.connectionFailure.retryButton.setOnClickListener(SessionClickListener(this, 0))


            } catch (ee: Exception) {}



        return binding.root
    }

    /**
     * Refreshes the stored session before the screen is shown again and registers the offset
     * listener. onPause removes that listener, so it is registered once for each visible period.
     */
    override fun onResume() {
        sharedInfo.refresh()
        binding.appBar.addOnOffsetChangedListener(this)
        super.onResume()
    }

    /**
     * Requests the user's own data on every start, including returns from other screens. Only a
     * JSONException raised while building the body is caught.
     */
    override fun onStart() {
        super.onStart()
        try {
            fetchOwnData()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.appBar.removeOnOffsetChangedListener(this)
    }

    /**
     * Shows the switch-account control only when the stored students JSON array has more than one
     * entry. With one or zero entries the badge is hidden and the control is made unclickable. If
     * that JSON cannot be parsed, the name is not set and hasMultipleStudents keeps its value. The
     * three click targets all share one SwitchChatDialog, and each listener is told apart by its
     * index.
     */
    fun setupProfile(){
        try {
            val jsonSt = JSONArray(sharedInfo.studentsJson())
            binding.navCoverLayout.studentName.text = sharedInfo.getStudentName().trim()
            if(jsonSt.length()>1) {
                binding.navCoverLayout.switchAccount.visibility = View.VISIBLE
                binding.navCoverLayout.switchAccount.isClickable = true
                hasMultipleStudents = true
            }else{
                binding.navCoverLayout.cartBadge.visibility=View.GONE
                binding.navCoverLayout.switchAccount.isClickable = false
                hasMultipleStudents = false
            }

        }catch (e: JSONException){

        }
        val switchChatDialog = SwitchChatDialog(activity, activity?.applicationContext)
        binding.navCoverLayout
            .switchAccount.setOnClickListener(DialogShowListener(this, switchChatDialog, 0))
        binding.navCoverLayout
            .studentName.setOnClickListener(DialogShowListener(this, switchChatDialog, 1))
        binding.navCoverLayout
            .profileLayout.setOnClickListener(DialogShowListener(this, switchChatDialog, 2))
    }

    /**
     * When isWorksForMe is true, the photoUrl argument is ignored and the stored session photo is
     * loaded instead, cropped to a circle with a placeholder. Any exception thrown while setting
     * up the load is swallowed.
     */
    fun loadProfileImage(photoUrl : String, isWorksForMe: Boolean){
        val sUrl = if(isWorksForMe) sharedInfo.photoUrl() else photoUrl
        try {
            val picasso = Picasso.get().load(sUrl)
            picasso.placeholder(R.drawable.circle_student_works_holder)
            picasso.transform(CircleCropTransform())
            picasso.into(binding.navCoverLayout.studentProfile, null)

        }catch (e: Exception){}
    }
    override fun onLoadMore() {

    }

    /**
     * Parses a JSON array of news objects and always ends by installing a new NewsAdapter2 holding
     * whatever was parsed. Each object needs title, description, type, date and see_more_text;
     * image defaults to none and id to an empty string. Type 1 also needs a sender object with
     * title, picture and subtitle, and type 2 needs an images array, which is stored as its JSON
     * text. A missing key stops the loop. Because the adapter is filled after the catch, the items
     * parsed before the failure are still shown.
     */
    fun parseNews(sNews : String){
        newsItems = ArrayList()
        try {
            binding.lastNotificationLayout.visibility= View.VISIBLE
            val newsJson = JSONArray(sNews)
            // An empty array hides the news section and its top line. Invalid JSON leaves the
            // section visible, as set just above.
            if(newsJson.length()>0) {
                for (k in 0 until newsJson.length()) {
                    val jsonObj = newsJson.getJSONObject(k)
                    val title = jsonObj.getString("title")
                    val description = jsonObj.getString("description")
                    var image = "none"
                    if(jsonObj.has("image")){
                        image=jsonObj.getString("image")
                    }

                    val newsType = jsonObj.getString("type")
                    val newsDate = jsonObj.getString("date")
                    val sId : String
                    if(jsonObj.has("id")){
                        sId=jsonObj.getString("id")
                    }else{
                        sId=""
                    }
                    val model = NewsItem2(sId, title, newsDate,
                        description, image, newsType, "", "")

                    // The type comparison trims and ignores case, so " 1" selects the sender
                    // branch. Any type other than 1 or 2 keeps only the common fields.
                    if(newsType.trim().equals("1", true)){
                        val nsdr = jsonObj.getJSONObject("sender").getString("title")
                        val nsdrImage = jsonObj.getJSONObject("sender").getString("picture")
                        val nsdrNave = jsonObj.getJSONObject("sender").getString("subtitle")
                        if (jsonObj.has("files")) {
                            model.files = jsonObj.getString("files")
                        }
                        model.senderTitle = nsdr
                        model.senderPicture = nsdrImage
                        model.senderSubtitle = nsdrNave
                    }else if(newsType.trim().equals("2", true)) {
                        val jsonArray = jsonObj.getJSONArray("images")
                        val list = jsonArray.toString()
                        model.images = list
                    }

                    // The value is not kept, but the call still makes see_more_text a required
                    // key: without it, this item and the rest of the array are dropped.
                    jsonObj.getString("see_more_text")
                    newsItems.add(model)
                }
            }else{
                binding.lastNotificationLayout.visibility= View.GONE
                binding.lineTop.visibility = View.GONE
            }

        }catch (e: JSONException){
            val msgToShow = "ExceptionCalled "+e.message
            println(msgToShow)
        }

        // A new adapter and a new layout manager are created on each call, and each call also adds
        // another scroll listener to the same recycler.
        newsAdapter = NewsAdapter2(activity?.applicationContext, activity)
        binding.newsRecycler.adapter = newsAdapter

        binding.newsRecycler.layoutManager= GridLayoutManager(binding.newsRecycler.context, 1,  RecyclerView.HORIZONTAL, false)
        val mList = newsItems
        newsAdapter.items.clear()
        newsAdapter.items.addAll(mList)
        newsAdapter.notifyDataSetChanged()

        // Pull-to-refresh stays off while the news list is being dragged
        binding.newsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the dragging and idle states change anything. After a fling, the settling phase
            // therefore keeps refresh disabled until the list comes to rest.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true

                    binding.swipeRefresh.setEnabled(false )
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    binding.swipeRefresh.setEnabled(true)
                }

            }
        })
    }

    /**
     * Appends one card per array entry to mainItems, then replaces the adapter's items with the
     * whole of mainItems. Only setupMainAdapter resets mainItems, so cards from earlier calls
     * stay. Each entry needs title, description, a boolean unseen and
     * redirect_data.android_target. The adapter update sits inside the try, after the loop. A bad
     * entry therefore leaves the adapter unchanged, while the cards parsed before it remain in
     * mainItems. An empty array changes nothing.
     */
    fun parseMainItems(mainShortcutsData : String){
        try {

            // This local array shadows the otherItems field; the cards still go to mainItems.
            val otherItems = JSONArray(mainShortcutsData)

            if(otherItems.length()>0){
                for (i in 0 until otherItems.length()){
                    val jsonObj2 = otherItems.getJSONObject(i)
                    val title = jsonObj2.getString("title")
                    val androidTarget = jsonObj2.getJSONObject("redirect_data").getString("android_target")
                    val notificationSeen = jsonObj2.getBoolean("unseen")
                    val description = jsonObj2.getString("description")
                    val cardBg : Drawable
                    // Every main card gets the same purple background; only the icon depends on
                    // the target.
                    cardBg = resources.getDrawable(R.drawable.std_modern_bg_purple)
                    var cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)


                    // Targets are trimmed and compared to string resources without regard to case,
                    // and the first match wins. An unknown target keeps the e-learning icon. For
                    // example, both the exam schedule target and the course exams target get the
                    // same exams icon.
                    when {
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdattendance), true)-> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_attendance)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdschedule), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdpayments), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_payments)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdgrades), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_grades)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdnotebook), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_assignments)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdexamschedule), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_exams)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdactivity), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_activities)
                        }

                        androidTarget.trim().equals(resources.getString(R.string.CARD_classroom), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_CHAT), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_send)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_trackinbus), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_bus)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdgroupschat), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_groups)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_SUPPORT_EDUBATEAM), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_support_eduba)
                        }

                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdcourseexams), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_exams)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_POSTS), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_posts_icon_filled)
                        }
                    }
                    val model = CardItem(title, androidTarget, cardImageIcon, cardBg, notificationSeen)
                    model.description=description
                    mainItems.add(model)
                }
                val mList = mainItems
                mainAdapter.items.clear()
                mainAdapter.items.addAll(mList)
                mainAdapter.notifyDataSetChanged()
            }
        } catch (e: JSONException) {}
    }

    /**
     * Builds the horizontal other-shortcut cards much like parseMainItems, but reads
     * android_target at the top level of each entry, not under redirect_data, and does not read a
     * description. unseen_count is read and dropped, yet it must be present and numeric or the
     * entry fails. Several targets use icons with an other suffix in place of the main list's
     * icons. Cards pile up in the otherItems field across calls and are copied into the adapter's
     * cards list only when the whole array parses.
     */
    fun parseOtherItems(otherShortcutsData : String){
        try {
            val otherItems = JSONArray(otherShortcutsData)
            // Logs the raw response text before parsing it.
            println("CalledSetOtherShortcuts $otherShortcutsData")
            if(otherItems.length()>0){
                for (i in 0 until otherItems.length()){
                    val jsonObj2 = otherItems.getJSONObject(i)
                    val title = jsonObj2.getString("title")
                    val androidTarget = jsonObj2.getString("android_target")
                    val notificationSeen = jsonObj2.getBoolean("unseen")
                    jsonObj2.getInt("unseen_count")
                    val cardBg : Drawable
                    cardBg = resources.getDrawable(R.drawable.std_modern_bg_purple)
                    var cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)
                    when {
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdattendance), true)-> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_attendance)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdschedule), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdpayments), true) -> {
                        cardImageIcon = resources.getDrawable(R.drawable.ic_paymentsicon_other)
                    }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdgrades), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.ic_grade_icon_other)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdnotebook), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_assignments)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdexamschedule), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.ic_exams_schedule_icon_other)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdactivity), true)-> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_activities_icon_other)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_classroom), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_CHAT), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_send)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_trackinbus), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_bus_icon_other)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdgroupschat), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_groups)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_SUPPORT_EDUBATEAM), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.customer_support_icon_other)
                        }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_stdcourseexams), true) -> {
                        cardImageIcon = resources.getDrawable(R.drawable.ic_online_exams_icon_other)
                    }
                        androidTarget.trim().equals(resources.getString(R.string.CARD_POSTS), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_posts_icon_other)
                        }
                    }
                    val model = CardItem(title, androidTarget, cardImageIcon, cardBg, notificationSeen)

                    // The this. qualifier is needed because the local array above is also named
                    // otherItems.
                    this.otherItems.add(model)

                }
                val mList2 = this.otherItems
                otherShortcutAdapter.cards.clear()
                otherShortcutAdapter.cards.addAll(mList2)
                otherShortcutAdapter.notifyDataSetChanged()
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Non-empty input shows the school shortcut list and its title, and an empty array hides both.
     * Invalid JSON leaves their visibility unchanged and prints the error. Each entry needs title,
     * description, unseen, unseen_count and redirect_data.type. The keys android_target,
     * phone_number, coords and url are optional and become null when absent. Cards are appended to
     * schoolShortcuts, which only setupSchoolShortcuts resets, and the adapter is refilled from
     * the whole list after the loop.
     */
    fun parseSchoolShortcuts(schoolShortcutsData : String){

        try {
            println("SchoolShortcutsResponse $schoolShortcutsData")
            val otherItems2 = JSONArray(schoolShortcutsData)

            if(otherItems2.length()>0){
                binding.schoolShortcutRecycler.visibility=View.VISIBLE
                binding.schoolShortcutTitle.visibility=View.VISIBLE

                for (i in 0 until otherItems2.length()){


                    val jsonObj2 = otherItems2.getJSONObject(i)
                    val title = jsonObj2.getString("title")
                    val notificationType2 = jsonObj2.getJSONObject("redirect_data").getString("type")
                    val notificationSeen = jsonObj2.getBoolean("unseen")
                    // Kept as text and passed to the card as is. parseOtherItems reads its count
                    // as a number, and parseMainItems does not read one.
                    val notificationCount = jsonObj2.getString("unseen_count")
                    val description = jsonObj2.getString("description")
                    var cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)
                    val targetUrlV2 : String? = if(jsonObj2.getJSONObject("redirect_data").has("android_target")){
                        jsonObj2.getJSONObject("redirect_data").getString("android_target")
                    }else{
                        null
                    }
                    val phoneNumber : String? = if(jsonObj2.getJSONObject("redirect_data").has("phone_number")){
                        jsonObj2.getJSONObject("redirect_data").getString("phone_number")
                    }else{
                        null
                    }
                    val coordinatesX : String?
                    val coordinatesY : String?
                    if(jsonObj2.getJSONObject("redirect_data").has("coords")){
                        coordinatesX=jsonObj2.getJSONObject("redirect_data").getJSONObject("coords").getString("x")
                        coordinatesY=jsonObj2.getJSONObject("redirect_data").getJSONObject("coords").getString("y")
                    }else{
                        coordinatesX=null
                        coordinatesY=null
                    }
                    val urlFound : String? = if(jsonObj2.getJSONObject("redirect_data").has("url")){
                        jsonObj2.getJSONObject("redirect_data").getString("url")
                    }else{
                        null
                    }

                    when {
                        // When android_target is absent, targetUrlV2 is null. The safe call then
                        // yields null, and the case-ignoring equals returns false for every
                        // branch, so the card keeps the e-learning icon. This list also checks
                        // three targets the other two parsers do not: gnrl_inst_conversation,
                        // custom2_phone_icon and custom3_map_icon.
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdattendance), true)-> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_attendance)
                        }

                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdschedule), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_weeklyschedule)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdpayments), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_payments)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdgrades), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_grades)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdnotebook), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_assignments)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdexamschedule), true)->{
                            cardImageIcon = resources.getDrawable(R.drawable.modern_exams)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdactivity), true)-> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_activities)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_classroom), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_elearning)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_CHAT), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_send)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_trackinbus), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.ic_bus_filled)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdgroupschat), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_groups)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_SUPPORT_EDUBATEAM), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_support_eduba)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_stdcourseexams), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_online_exam)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.CARD_POSTS), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.modern_posts)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.gnrl_inst_conversation), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.chat_school_icon)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.custom2_phone_icon), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.phone_school_icon)
                        }
                        targetUrlV2?.trim().equals(resources.getString(R.string.custom3_map_icon), true) -> {
                            cardImageIcon = resources.getDrawable(R.drawable.map_school_icon)
                        }
                    }
                    // The redirect type is passed to the card along with the target, which stays
                    // null when absent. Phone, coordinates and url are set on the model
                    // afterwards.
                    val model = CardItem2(title, notificationSeen, notificationCount, description, targetUrlV2 , cardImageIcon, notificationType2)

                    model.phone=phoneNumber
                    // Coordinates are mapped with y as latitude and x as longitude. For example,
                    // coords {"x":"35.9","y":"31.9"} gives latitude 31.9 and longitude 35.9.
                    // Without coords, both stay null.
                    model.latitude=coordinatesY
                    model.longitude=coordinatesX
                    model.url=urlFound

                    schoolShortcuts.add(model)
                }
                    val mList2 = schoolShortcuts
                    schoolShortcutAdapter.items.clear()
                    schoolShortcutAdapter.items.addAll(mList2)
                    schoolShortcutAdapter.notifyDataSetChanged()

            }else{
                binding.schoolShortcutRecycler.visibility=View.GONE
                binding.schoolShortcutTitle.visibility=View.GONE

            }
        } catch (e: JSONException) {
            val msgToShow = "ExceptionSchoolShortcuts "+e.message
            println(msgToShow)
        }
    }

    /**
     * An empty color hides emptyLayout; otherwise the label and the animation view pulse. An empty
     * subtitle hides the list layout and the avatar, and an empty image hides the icon. These
     * branches only ever set INVISIBLE, so views hidden by one call stay hidden on later calls
     * that carry data. The title is always made visible, and both texts are always set.
     */
    fun showBanner(sColor: String, subtitle : String, sImage : String, title: String ){
        if(sColor.equals("", true)){
            binding.bannerLayout.emptyLayout.visibility=View.INVISIBLE
        }else{
            // Fades from full opacity to 0.2 over 1300 ms. With reverse mode and infinite repeat,
            // it keeps fading back and forth, and both views share this one animation object.
            val mSlideLeftAnimation = AlphaAnimation(1.0f,0.2f)
            mSlideLeftAnimation.duration=1300
            binding.bannerLayout.labelText.startAnimation(mSlideLeftAnimation)
            binding.bannerLayout.animationView.startAnimation(mSlideLeftAnimation)
            mSlideLeftAnimation.repeatMode= Animation.REVERSE
            mSlideLeftAnimation.repeatCount= Animation.INFINITE
        }

        if(subtitle.equals("", true)){
            binding.bannerLayout.listLayout.visibility=View.INVISIBLE
            binding.bannerLayout.avatarImage.visibility=View.INVISIBLE
        }

        if(sImage.equals("", true)){
            binding.bannerLayout.icon.visibility=View.INVISIBLE
        }


        binding.bannerLayout.titleText.visibility = View.VISIBLE
        binding.bannerLayout.titleText.text = title
        binding.bannerLayout.subtitleText.text = subtitle

        if(!sImage.equals("", true)){
            val picasso = Picasso.get().load(sImage)
            picasso.into(binding.bannerLayout.icon, null)
        }

        if(!sColor.equals("", true)){
            // A non-empty color must be in a format Color.parseColor accepts, such as #1E88E5.
            // Anything else throws here, after the texts and the image load have already been set.
            binding.bannerLayout.card.setBackgroundColor(Color.parseColor(sColor))
        }

    }

    /**
     * For bannerType 1, redirectType 1 or 2 picks one of two LinkClickListener modes for
     * redirectUrl, and any other redirectType leaves the card's existing listener in place. For
     * bannerType 100, bannerData holds its data as a JSON string, which in turn holds current_exam
     * as another JSON string, so both are parsed again. A missing key throws a JSONException to
     * the caller before any listener is set. Any other bannerType changes nothing.
     */
    fun setupBannerClick(bannerType: Int, bannerData: JSONObject, redirectType: Int, redirectUrl: String) {
        if (bannerType == 1) {
            if (redirectType == 1) {
                binding.bannerLayout.card.setOnClickListener(LinkClickListener(redirectUrl, this, 1))
            } else if (redirectType == 2) {
                binding.bannerLayout.card.setOnClickListener(LinkClickListener(redirectUrl, this, 0))
            }
        } else if (bannerType == 100) {
            val data = JSONObject(bannerData.getString("data"))
            isSingleExam = data.getBoolean("single_exam")
            // When single_exam is false, the exam url and id keep whatever a previous banner set.
            if (isSingleExam) {
                val currentExam = JSONObject(data.getString("current_exam"))
                currentExamUrl = currentExam.getString("url")
                currentExamId = currentExam.getString("id")
            }
            binding.bannerLayout.card.setOnClickListener(SessionClickListener(this, 2))
        }
    }


    /**
     * An offset of 0 means the app bar is fully expanded. Only then is refresh re-enabled, and not
     * while a refresh is running or the news strip is being dragged. Any other offset disables it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (!binding.swipeRefresh.isRefreshing && !isScrolling) {
                binding.swipeRefresh.setEnabled(true)
            }
        } else {
            binding.swipeRefresh.setEnabled(false)
        }
    }

    /**
     * Resets mainItems and gives the main list a vertical LinearLayoutManager, which the adapter
     * also keeps as its manager. setupSchoolShortcuts later overwrites the linearLayoutManager
     * field. After both setups, the field refers to the school list's manager, while the adapter
     * keeps its own reference to this one.
     */
    fun setupMainAdapter(){
        mainItems = ArrayList()
        mainAdapter = CardsAdapter(this, activity?.applicationContext, activity, binding.newsHeaderLayout)
        binding.mainItemRecycler.adapter = mainAdapter
        ViewCompat.setNestedScrollingEnabled(binding.mainItemRecycler,
            false)

        linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
        mainAdapter.manager = linearLayoutManager
        binding.mainItemRecycler.layoutManager = linearLayoutManager
        try {
            binding.mainItemRecycler.isNestedScrollingEnabled = false
            ViewCompat.setNestedScrollingEnabled(binding.mainItemRecycler,
                false)
        }catch(os: Exception){}

        mainAdapter.attachScrollListener(binding.mainItemRecycler)
    }

    fun setupOtherShortcuts(){
        otherItems = ArrayList()
        otherShortcutAdapter = DashboardAdapter(this, activity?.applicationContext, activity, binding.newsHeaderLayout)
        binding.otherShortcutRecycler.adapter = otherShortcutAdapter
        // A grid with a span count of 1 and horizontal orientation lays the cards out as a single
        // row that scrolls sideways.
        binding.otherShortcutRecycler.layoutManager=GridLayoutManager(binding.otherShortcutRecycler.context,  1,  RecyclerView.HORIZONTAL, false)
    }

    fun setupSchoolShortcuts(){
        schoolShortcuts = ArrayList()
        schoolShortcutAdapter = DashboardAdapter3(this, activity?.applicationContext, activity, binding.newsHeaderLayout)
        binding.schoolShortcutRecycler.adapter = schoolShortcutAdapter
        ViewCompat.setNestedScrollingEnabled(binding.schoolShortcutRecycler,
            false)


        // A new LinearLayoutManager is created instead of reusing the main list's, because a
        // layout manager can be attached to only one RecyclerView at a time.
        linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
        schoolShortcutAdapter.layoutManager = linearLayoutManager


        binding.schoolShortcutRecycler.layoutManager = linearLayoutManager
        try {
            binding.schoolShortcutRecycler.isNestedScrollingEnabled = false
            ViewCompat.setNestedScrollingEnabled(binding.schoolShortcutRecycler,
                false)
        }catch(os: Exception){}

        // Ties load-more scrolling to the school shortcut adapter through LoadMoreScrollListener.
        binding.schoolShortcutRecycler
            .addOnScrollListener(
                LoadMoreScrollListener(
                    schoolShortcutAdapter
                )
            )
    }

    /**
     * Returns the installed versionCode as text, or 0 when the package is not found. When the
     * fragment has no activity, pInfo is null, and the string concatenation yields the text null
     * instead.
     */
    fun getAppVersionCode(): String {
        return try {
            val pInfo: PackageInfo? = activity?.packageManager?.getPackageInfo(
                activity?.applicationContext?.packageName.toString(), 0
            )
            "" + pInfo?.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        }
    }

    /**
     * Posts a JSON body of the form {"name": get_home_page, "param": {"student", "version_code",
     * "mobile": "android"}} to the main_api URL plus the built query. The success handler gets
     * code 3 and the error handler code 4. Each call creates and starts a new Volley request
     * queue. The body is printed to standard output before it is sent.
     */
    @Throws(JSONException::class)
    fun fetchHomePage(){
        val complexUrl = resources.getString(R.string.main_api) +
            RequestQuery.buildQuery(activity?.applicationContext)
        val postparam = JSONObject()
        postparam.put("student", sharedInfo.studentId())
        postparam.put("version_code", getAppVersionCode())
        postparam.put("mobile", "android")
        val reqObj = JSONObject()
        reqObj.put("name", resources.getString(R.string.get_home_page))
        reqObj.put("param", postparam)

        val  jsonContent = reqObj.toString()
        println("heree $jsonContent ")
        val queue = Volley.newRequestQueue(activity?.applicationContext)
        val listener = HomeResponseHandler(this, 3)
        val errorListener = HomeResponseHandler(this, 4)

        val jsonRequest = BearerFormRequestSecond(
            complexUrl, jsonContent, this, listener, errorListener
        )
        jsonRequest.retryPolicy = RetryPolicyFactory.create(
            queue,
            10000,
            1,
            1.0f
        )
        queue.add(jsonRequest)
    }

    /**
     * Uses the same URL and retry settings as fetchHomePage. The body carries only mobile and a
     * trimmed version_code under the own-data function name. Errors go to DefaultErrorListener,
     * and success goes to the handler with code 2.
     */
    @Throws(JSONException::class)
    fun fetchOwnData(){
        val complexUrl = resources.getString(R.string.main_api) +
            RequestQuery.buildQuery(activity?.applicationContext)
        val params = JsonPairs.pairToJson("mobile", "android")
        params.put("version_code", getAppVersionCode().trim())
        val reqObj = JSONObject()
        reqObj.put("param", params)
        reqObj.put("name", resources.getString(R.string.function_getown_data))
        val  jsonContent = reqObj.toString()
        val queue = Volley.newRequestQueue(activity?.applicationContext)
        val listener = HomeResponseHandler(this, 2)
        val errorListener = DefaultErrorListener
        val jsonRequest =
            BearerFormRequest(
                complexUrl, jsonContent, this, listener, errorListener)
        jsonRequest.retryPolicy = RetryPolicyFactory.create(
            queue,
            10000,
            1,
            1.0f
        )
        queue.add(jsonRequest)
    }

    /**
     * Sends the current mobileToken together with the student id as uid; nothing in this method
     * checks that the token has been set. Success goes to the handler with code 5, and errors go
     * to ResultMapper.VARIANT_20.
     */
    @Throws(JSONException::class)
    fun registerMobileToken(){
        val complexUrl = resources.getString(R.string.main_api) +
            RequestQuery.buildQuery(activity?.applicationContext)
        val params = JSONObject()
        params.put("mobile_token", mobileToken)
        params.put("uid", sharedInfo.studentId())
        val reqObj = JSONObject()
        reqObj.put("param", params)
        reqObj.put("name", resources.getString(R.string.function_add_mobile_token))
        val  jsonContent = reqObj.toString()

        val queue = Volley.newRequestQueue(activity?.applicationContext)
        val listener = HomeResponseHandler(this, 5)
        val errorListener = ResultMapper.VARIANT_20

        val jsonRequest3 =
            BearerFormRequestThird(
                complexUrl, jsonContent, this, listener, errorListener)
        jsonRequest3.retryPolicy = RetryPolicyFactory.create(queue, 10000, 1, 1.0f)
        queue.add(jsonRequest3)
    }

    /**
     * Opens the ForceUpdate screen with title, msg and link extras and then finishes the host
     * activity, so going back does not return to this screen. CLEAR_TOP closes any activities
     * above an existing ForceUpdate in the task.
     */
    fun openForceUpdate(sTitle: String, sMsg : String, sLink :String){
        val intent = Intent(activity?.applicationContext, ForceUpdate::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("title", sTitle)
        intent.putExtra("msg", sMsg)
        intent.putExtra("link", sLink)
        startActivity(intent)
        activity?.finish()

    }

    /**
     * Stores id, title and img from the first array element in the session. The array is parsed
     * outside the try, so invalid JSON throws to the caller, while an empty array or a missing key
     * is swallowed. All three values are read before any setter runs, so either all three are
     * saved or none.
     */
    fun saveSchoolInfo(schoolInfoMore : String){
        val jsonArray = JSONArray(schoolInfoMore)
        try {
            val jsonObj = jsonArray.getJSONObject(0)
            val sId = jsonObj.getString("id")
            val sTitle = jsonObj.getString("title")
            val sImage = jsonObj.getString("img")
            sharedInfo.setSchoolId(sId)
            sharedInfo.setSchoolName(sTitle)
            sharedInfo.setSchoolImage(sImage)
        }catch (e: Exception){}
    }

    /**
     * ARG_PARAM1 and ARG_PARAM2 are the argument keys read in onCreate.
     */
    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        const val DEFAULT_CODE=0
    }
}
