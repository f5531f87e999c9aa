/*
 * Routes the callbacks of the parents' main screen. A single class implements the token-success,
 * Volley response and error, scroll, swipe-refresh and refresh-request listeners, and the kind
 * value given to the constructor picks which branch of onResponse and onErrorResponse runs.
 * Instances keep no state of their own; they read and write the MainActivityParents they hold,
 * including its handler, binding, sharedInfo, mobileToken, list fields and isScrolling flag. A
 * kind 3 response clears the activity's lists, calls its parse methods, fills the navigation
 * header and the banners, and sets isScrolling, which onScrollChange then reads. Swipe-to-refresh
 * calls fetchOwnData and then fetchHomePage on the activity.
 */
package app.parents

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.ErrorLog
import app.home.WebViewClickListener
import app.listeners.RefreshRequestListener
import com.google.android.gms.tasks.OnSuccessListener
import app.util.CircleCropTransform
import app.util.FileOpener
import com.jalrarix.platforms.Parents.Views.MainActivityParents
import com.jalrarix.platforms.R
import com.jalrarix.platforms.school.ForceUpdate
import com.jalrarix.platforms.school.LoginActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Shared listener for [MainActivityParents]; [kind] selects which response or error is handled.
 */
class ParentCallbacks(
    val activity: MainActivityParents,
    val kind: Int
) : OnSuccessListener<String>, Response.Listener<String>, RefreshRequestListener,
    Response.ErrorListener, NestedScrollView.OnScrollChangeListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Keeps the token on the activity. The default branch of onResponse later persists this value once the
     * server confirms registration.
     */
    override fun onSuccess(response: String?) {
        // The cast to String throws if the task delivers null, so a null value never reaches
        // mobileToken. A non-null value replaces any earlier token.
        val token: String = response as String
        activity.mobileToken = token
        println("Tokenn received")

        // registerMobileToken is called only after mobileToken is assigned, so it can read the new
        // value. A JSONException from it is printed and not rethrown.
        try {
            activity.registerMobileToken()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A refresh request from RefreshRequestListener opens the logout dialog instead of reloading
     * any data.
     */
    override fun onRefreshRequested() {
        activity.showLogoutDialog()
    }

    /**
     * Acts only while the activity's isScrolling flag is true, which the kind 3 response sets when
     * the unread count is not "0". At the very top (scrollY 0) it posts MainActivityTask code 3 to
     * the activity's handler, and at any other offset code 4. Each scroll event while the flag is
     * set therefore queues one more task.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (activity.isScrolling) {
            if (scrollY == 0) {
                activity.handler.postAtTime(
                    MainActivityTask(activity, 3), 1000.toLong()
                )
            } else {
                activity.handler.postAtTime(
                    MainActivityTask(activity, 4), 1000.toLong()
                )
            }
        }
    }

    /**
     * Each branch parses the raw body with JSONObject after forcing it non-null with !!. For kinds
     * 7 and 3 and the default branch, a null or malformed body is caught as an Exception. Kind 1
     * catches only JSONException.
     */
    override fun onResponse(response: String?) {
        when (kind) {
            7 -> {
                // The session is ended before the body is read, so it ends even if parsing fails.
                // Both values of "error" lead to the same result: stored data is cleared,
                // LoginActivity is started and this activity is finished.
                activity.sharedInfo.endSession()
                try {
                    val root = JSONObject(response!!)
                    if (root.getBoolean("error")) {
                        activity.sharedInfo.clearData()
                        activity.startActivity(
                            Intent(
                                activity.applicationContext,
                                LoginActivity::class.java
                            )
                        )
                        activity.finish()
                    } else {
                        activity.sharedInfo.clearData()
                        activity.startActivity(
                            Intent(
                                activity.applicationContext,
                                LoginActivity::class.java
                            )
                        )
                        activity.finish()
                    }
                } catch (_: Exception) {
                    // Reached when the body is not JSON or has no boolean "error". The session is
                    // already ended, but stored data is kept and the user stays on this screen
                    // while the logout_error string is shown through pushManager over
                    // drawerLayout.
                    activity.pushManager.showMessage(
                        activity.resources.getString(R.string.logout_error),
                        true,
                        activity.binding.drawerLayout
                    )
                }
            }
            // The UI switches from the loading view to the content, and the refresh spinner stops,
            // before any parsing. This happens even when the body reports an error or is
            // malformed.
            3 -> {
                activity.binding.loadingConnection.visibility = View.GONE
                activity.binding.nestedScrollView.visibility = View.VISIBLE
                activity.binding.swipeRefreshLayout.isRefreshing = false
                // All five lists are emptied first so that the parse calls below fill fresh lists.
                // If parsing fails partway, lists parsed before the failure keep their new entries
                // and the rest stay empty.
                activity.arrayList_last_news.clear()
                activity.arrayList_mainitem.clear()
                activity.array_navigation_items.clear()
                activity.arrayList_otherItem.clear()
                activity.arrayList_school_shortcuts.clear()
                println("MainActivityParentResponse $response")
                // MainActivityTask code 0 is posted to a main-looper Handler with a one-second
                // delay, whether or not the body parses.
                Handler(Looper.getMainLooper()).postDelayed(
                    MainActivityTask(activity, 0),
                    1000.toLong()
                )
                try {
                    val jRoot = JSONObject(response!!)
                    // When "error" is true, nothing below runs and the screen stays visible with
                    // cleared lists.
                    if (!jRoot.getBoolean("error")) {
                        // notifications_log_count is optional and defaults to an empty string,
                        // unlike the keys read after it.
                        var notificationsLogCount = ""
                        if (jRoot.getJSONObject("message")
                                .has("notifications_log_count")
                        ) notificationsLogCount =
                            jRoot.getJSONObject("message")
                                .getString("notifications_log_count")
                        // unread_messages_count, live_session.title and live_session.url are
                        // required. A missing key throws JSONException, which the catch below
                        // logs, and every later step is skipped.
                        val unreadMessagesCount =
                            jRoot.getJSONObject("message")
                                .getString("unread_messages_count")
                        val liveSessionTitle =
                            jRoot.getJSONObject("message")
                                .getJSONObject("live_session").getString("title")
                        val liveSessionUrl =
                            jRoot.getJSONObject("message")
                                .getJSONObject("live_session").getString("url")
                        val coverImage = jRoot.getJSONObject("message")
                            .getString("cover_image")
                        // The cover image is loaded with Picasso, circle-cropped by
                        // CircleCropTransform and shown in the navigation header's
                        // imageView_school with a colour placeholder. transform and placeholder
                        // configure the same request, so they must run before into.
                        val cover2 = Picasso.get().load(coverImage)
                        cover2.transform(CircleCropTransform())
                        cover2.placeholder(R.color.holder_color)
                        val schoolImage =
                            activity.binding.navView.findViewById<View>(R.id.imageView_school) as ImageView
                        cover2.into(schoolImage, null)
                        // Each section is passed to the activity as a string for it to parse. The
                        // order is news, home cards, navigation cards, shortcut1 as other
                        // shortcuts, and shortcut2 as school shortcuts.
                        activity.parseNews(
                            jRoot.getJSONObject("message").getString("news")
                        )
                        val homeCards =
                            jRoot.getJSONObject("message").getString("home_cards")
                        activity.parseMainCards(homeCards)
                        println(
                            "NavigationParentResponse " + jRoot.getJSONObject("message")
                                .getString("navigation_cards")
                        )
                        val navigationCards = jRoot.getJSONObject("message")
                            .getString("navigation_cards")
                        activity.parseNavigationItems(navigationCards)
                        val shortcutOne =
                            jRoot.getJSONObject("message").getString("shortcut1_cards")
                        activity.parseOtherShortcuts(shortcutOne)
                        val shortcutTwo =
                            jRoot.getJSONObject("message").getString("shortcut2_cards")
                        activity.parseSchoolShortcuts(shortcutTwo)
                        // The user image is saved to sharedInfo before loadProfileImage is called
                        // with false. The kind 4 error path calls it with an empty URL and true.
                        val userImage =
                            jRoot.getJSONObject("message").getJSONObject("user_data")
                                .getString("image")
                        activity.sharedInfo.setUserImage(userImage)
                        activity.loadProfileImage(userImage, false)
                        val userTitle =
                            jRoot.getJSONObject("message").getJSONObject("user_data")
                                .getString("title")
                        // The toolbar name comes from the stored student name, not from user_data.
                        // trim with it <= ' ' strips spaces and control characters at both ends.
                        activity.binding.parentToolbar.instructorNameText.text =
                            activity.sharedInfo.getStudentName().trim { it <= ' ' }
                        activity.sharedInfo.setUserTitle(userTitle)
                        println("DATAAAAA $userImage $userTitle")
                        // Any count other than exactly "0", for example "3", puts its trimmed text
                        // on unseenDot, posts task 2 and turns isScrolling on. "0" posts task 1
                        // and turns it off. A value such as " 0" with spaces is not equal to "0",
                        // so it counts as unread.
                        if (!unreadMessagesCount.equals("0", ignoreCase = true)) {
                            activity.binding.unseenDot.text = unreadMessagesCount.trim { it <= ' ' }
                            Handler().postAtTime(
                                MainActivityTask(activity, 2), 1000.toLong()
                            )
                            activity.isScrolling = true
                        } else {
                            Handler().postAtTime(
                                MainActivityTask(activity, 1), 1000.toLong()
                            )
                            activity.isScrolling = false
                        }
                        // The section headers come from section_titles, keyed by the same names as
                        // the card sections they label.
                        activity.binding.titleMain.text =
                            jRoot.getJSONObject("message").getJSONObject("section_titles")
                                .getString("home_cards")
                        activity.binding.otherShortcutText.text =
                            jRoot.getJSONObject("message").getJSONObject("section_titles")
                                .getString("shortcut1_cards")
                        activity.binding.schoolShortcutText.text =
                            jRoot.getJSONObject("message").getJSONObject("section_titles")
                                .getString("shortcut2_cards")
                        // isNull is true both for a missing key and for JSON null, so either case
                        // hides the banner. Otherwise the key exists, so the has check always
                        // passes and the banner's string form is parsed again as an object.
                        if (jRoot.getJSONObject("message").isNull("home_banner")) activity.binding.bannerLayout.rootLayout.visibility =
                            View.GONE
                        else if (jRoot.getJSONObject("message").has("home_banner")) {
                            activity.binding.bannerLayout.rootLayout.visibility =
                                View.VISIBLE
                            val jsonExam = JSONObject(
                                jRoot.getJSONObject("message").getString("home_banner")
                            )
                            // type and redirect_type must be ints, and every banner field is
                            // required. A missing one throws after the banner has already been
                            // made visible.
                            val currentState =
                                jsonExam.getInt("type")
                            val redirectType = jsonExam.getInt("redirect_type")
                            val redirectionTarget =
                                jsonExam.getString("redirect_target")
                            val mainText = jsonExam.getString("main_text")
                            val addText = jsonExam.getString("bottom_text")
                            val traingleText = jsonExam.getString("live_indicator")
                            val ImageUrl = jsonExam.getString("image")
                            // singleExam is reset before showBanner and handleExamResponse run.
                            // handleExamResponse receives the banner's type, the whole banner
                            // object and its redirect settings.
                            activity.singleExam = false
                            activity.showBanner(traingleText, addText, ImageUrl, mainText)
                            activity.handleExamResponse(
                                currentState,
                                jsonExam,
                                redirectType,
                                redirectionTarget
                            )
                        }
                        // ramadan_banner follows the same isNull rule, so a missing key also hides
                        // the themed container.
                        if (jRoot.getJSONObject("message").isNull("ramadan_banner")) activity.binding.themeMain.container.visibility =
                            View.GONE
                        else {
                            activity.binding.themeMain.container.visibility =
                                View.VISIBLE
                            val bannerObject = JSONObject(
                                jRoot.getJSONObject("message").getString("ramadan_banner")
                            )
                            val title = bannerObject.getString("title")
                            val subTitle = bannerObject.getString("subtitle")
                            val url = bannerObject.getString("url")
                            val pageTitle = bannerObject.getString("page_title")
                            // An empty title hides only the title text. An empty subtitle or url
                            // hides the card. The click listener, which opens WebViewClickListener
                            // with url and page_title, is set only when both are non-empty.
                            if (title.equals("", ignoreCase = true)) activity.binding.themeMain.titleText.visibility =
                                View.GONE
                            else activity.binding.themeMain.titleText.text = title
                            if (subTitle.equals("", ignoreCase = true) || url.equals("", ignoreCase = true)) activity.binding.themeMain.card.visibility =
                                View.GONE
                            else {
                                activity.binding.themeMain.subtitleText.text = subTitle
                                activity.binding.themeMain.container.setOnClickListener(
                                    WebViewClickListener(activity, url, pageTitle)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure from the first missing key onward is logged through ErrorLog to
                    // standard output. UI changes made before the failure stay in place.
                    ErrorLog.log(e, "error ", System.out)
                }
            }
            // Kind 1 handles the user's own data. A body with no "error" key is ignored.
            1 -> {
                try {
                    val jRoot = JSONObject(response!!)
                    if (jRoot.has("error")) {
                        val isError = jRoot.getBoolean("error")
                        println("GET_OWN_DATA_PARENT $response")
                        if (isError) {
                            // When "error" is true, a trimmed status of "1000" that comes with a
                            // message leads to ForceUpdate. Status "1000" without a message does
                            // nothing. Any other status, or no status, clears stored data and
                            // returns to LoginActivity.
                            if (jRoot.has("status")) {
                                val status = jRoot.getString("status")
                                if (status.trim { it <= ' ' }
                                        .equals("1000", ignoreCase = true)) {
                                    if (jRoot.has("message")) {
                                        // The message is read as a string and parsed again, so an
                                        // object value and a JSON-encoded string both work.
                                        val jsonObject = jRoot.getString("message")
                                        val item =
                                            JSONObject(jsonObject.toString())
                                        // title and message fall back to empty strings when
                                        // absent. The fallback for link is overwritten just below.
                                        val forceTitle =
                                            if (item.has("title")) item.getString(
                                                "title"
                                            ) else "";
                                        val forceMessage =
                                            if (item.has("message")) item.getString(
                                                "message"
                                            ) else "";
                                        var forceLink =
                                            if (item.has("link")) item.getString(
                                                "link"
                                            ) else "";
                                        val openFile = FileOpener(
                                            activity,
                                            activity.applicationContext
                                        )
                                        // The link depends on what the device offers: "link" when
                                        // isPlayStoreInstalled is true, "link2" when the second
                                        // FileOpener check returns true, and "link" otherwise.
                                        // These reads use getString directly, so a missing key
                                        // throws JSONException and ForceUpdate is not opened.
                                        if (openFile.isPlayStoreInstalled()) {
                                            forceLink =
                                                item.getString("link")
                                        } else if (openFile.openHuaweiAppMarket()) {
                                            forceLink =
                                                item.getString("link2");
                                        } else {
                                            forceLink =
                                                item.getString("link")
                                        }
                                        val intent = Intent(
                                            activity.applicationContext,
                                            ForceUpdate::class.java
                                        )
                                        // FLAG_ACTIVITY_CLEAR_TOP together with finish leaves
                                        // ForceUpdate on screen. The extras are passed under the
                                        // keys title, msg and link.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        intent.putExtra("title", forceTitle)
                                        intent.putExtra("msg", forceMessage)
                                        intent.putExtra("link", forceLink)
                                        activity.startActivity(intent)
                                        activity.finish()
                                    }
                                } else {
                                    // Any status other than "1000" is handled like a lost session:
                                    // stored data is cleared before LoginActivity opens.
                                    activity.sharedInfo.clearData()
                                    activity.startActivity(
                                        Intent(
                                            activity.applicationContext,
                                            LoginActivity::class.java
                                        )
                                    )
                                    activity.finish()
                                }
                            } else {
                                activity.sharedInfo.clearData()
                                activity.startActivity(
                                    Intent(
                                        activity.applicationContext,
                                        LoginActivity::class.java
                                    )
                                )
                                activity.finish()
                            }
                        } else {
                            // On success, only a message whose type trims to "P" in any case is
                            // processed. Other types are ignored.
                            if (jRoot.has("message")) {
                                val message = jRoot
                                    .getJSONObject("message")
                                val type = message.getString("type")
                                if (type.trim { it <= ' ' }
                                        .equals("P", ignoreCase = true)) {
                                    // The students array is stored as JSON text before the stored
                                    // studentId is checked against it.
                                    val students =
                                        message.getJSONArray("students").toString()
                                    activity.sharedInfo.setStudents(students)
                                    println("StudentsArray $students")
                                    // saveStudentInfo is called with the whole array when a
                                    // student id is stored and none of the new ids matches it
                                    // (ignoring case). For example, a stored "12" checked against
                                    // ids "10" and "11" triggers the call. With no stored id,
                                    // nothing is saved here.
                                    if (activity.sharedInfo.studentId != null) {
                                        val jrr = JSONArray(students)
                                        var containsStudentId = false
                                        for (t in 0 until jrr.length()) {
                                            val Object = jrr.getJSONObject(t)
                                            val id = Object.getString("id")
                                            if (activity.sharedInfo.studentId
                                                    .equals(id, ignoreCase = true)
                                            ) {
                                                containsStudentId = true
                                                break
                                            }
                                        }
                                        if (!containsStudentId) activity.saveStudentInfo(students)
                                    }
                                    // These four flags are required booleans, and a missing one
                                    // stops processing before the institution block. The
                                    // parent_chat value is stored through setParentChat under the
                                    // local name courseGroups.
                                    val courseGroups =
                                        message.getBoolean("parent_chat")
                                    val courseConversation =
                                        message.getBoolean("course_conversation_allowed")
                                    val studentCanChange =
                                        message.getBoolean("student_can_change_password")
                                    activity.sharedInfo.setStudentCanChangePassword(studentCanChange)
                                    activity.sharedInfo.setCourseConversationAllowed(courseConversation)
                                    val hasCourseLiveSession =
                                        message.getBoolean("has_course_live_session")
                                    activity.sharedInfo.setHasCourseLiveSession(hasCourseLiveSession)
                                    activity.sharedInfo.setParentChat(courseGroups)
                                    if (message.has("parent_track_student_bus")) {
                                        val parentTrackStudentBus =
                                            message.getBoolean("parent_track_student_bus")
                                    }
                                    // The institution logo is saved and then drawn into
                                    // school_profile_pic with a circle crop and a placeholder. id
                                    // and title are saved after the image load has started.
                                    if (message.has("institution")) {
                                        val instId = message.getJSONObject("institution")
                                            .getString("id")
                                        val instTitle = message.getJSONObject("institution")
                                            .getString("title")
                                        val instLogo = message.getJSONObject("institution")
                                            .getString("logo")
                                        activity.sharedInfo.setInstitutionLogo(instLogo)
                                        val logo: RequestCreator = Picasso.get()
                                            .load(instLogo)
                                        logo.transform(CircleCropTransform())
                                        logo.placeholder(R.drawable.circle_student_works_holder)
                                        val schoolImage =
                                            activity.binding.navView.findViewById<View>(R.id.school_profile_pic) as ImageView
                                        logo.into(schoolImage, null)
                                        activity.sharedInfo.setInstitutionId(instId)
                                        activity.sharedInfo.setInstitutionTitle(instTitle)
                                        // The header school name is set only when sharedInfo
                                        // contains "inst_profile", and it uses
                                        // sharedInfo.schoolName rather than the title just read.
                                        // The as? cast skips the update if school_name is not a
                                        // TextView.
                                        if (activity.sharedInfo
                                                .contains("inst_profile")
                                        ) (activity.binding.navView.findViewById<View>(R.id.school_name) as? TextView)?.setText(
                                            activity.sharedInfo.schoolName
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {

                }
            }
            else -> try {
                // Every kind other than 7, 3 and 1 arrives here. A null body, a non-JSON body or a
                // body without a boolean "error" is dropped by the empty catch, so the token stays
                // only on the activity.
                val jRoot = JSONObject(response!!)
                if (!jRoot.getBoolean("error")) {
                    // The token set in onSuccess is persisted only when the server reports
                    // no error.
                    activity.sharedInfo.setMobileToken(activity.mobileToken)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * For kind 4, error!! throws if Volley passes null. Otherwise the profile image falls back
     * through loadProfileImage with an empty URL and true, the loading view hides, and viewFlipper
     * shows child 1. Every other kind shows the logout_error_connection message through
     * pushManager.
     */
    override fun onErrorResponse(error: VolleyError?) {
        when (kind) {
            4 -> {
                println("ErrorListener " + error!!.message)
                activity.loadProfileImage("", true)
                activity.binding.viewFlipper.visibility = View.VISIBLE
                activity.binding.loadingConnection.visibility = View.GONE
                activity.binding.nestedScrollView.visibility = View.VISIBLE
                activity.binding.viewFlipper.displayedChild = 1
            }
            else -> {
                activity.pushManager.showMessage(
                    activity.resources.getString(R.string.logout_error_connection),
                    true,
                    activity.binding.drawerLayout
                )
            }
        }
    }

    /**
     * Reloads the user's data first and then the home page. If fetchOwnData throws JSONException,
     * fetchHomePage is skipped. The spinner is turned off in the kind 3 response branch.
     */
    override fun onRefresh() {
        try {
            activity.fetchOwnData()
            activity.fetchHomePage()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
