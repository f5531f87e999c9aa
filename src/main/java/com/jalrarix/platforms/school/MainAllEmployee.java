/*
 * Runs the employee home screen. onCreate binds the views, sets up the drawer navigation list and
 * the home card list, and shows the institution and profile details already held in UserSession.
 * It then posts a home-page request whose reply fills the news strip, the drawer cards, the home
 * cards, the profile image and the live-session bar. onStart posts a version check each time; its
 * reply can send the user to ForceUpdate, clear the session and go to LoginActivity, or store
 * permission flags in the session. The app-bar offset listener (added in onResume, removed in
 * onPause) and the news list's scroll listener together decide when swipe-to-refresh is enabled.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.EmployeeDialogListener;
import app.attachment.callback.EmployeeRefreshListener;
import app.attachment.callback.EmployeeTokenCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import app.util.TextStyler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.core.view.ViewCompat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.RequestQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.CardsAdapter;
import app.adapters.NavigationAdapter;
import app.adapters.NewsAdapter2;
import app.adapters.RetryPolicyFactory;

import app.chat.model.CardItem;
import app.chat.model.NavItem;
import app.chat.model.NewsItem2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.CircleCropTransform;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.tutorial.SwitchChatDialog;

import app.listeners.LogoutListener;

/**
 * Acts as its own listener for card load-more, drawer selection, view clicks (fab, logout,
 * settings, message bar) and app-bar offset changes.
 */
public class MainAllEmployee extends AppCompatActivity implements CardsAdapter.LoadMoreListener,NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,AppBarLayout.OnOffsetChangedListener {

    /**
     * attachBaseContext runs before onCreate, so it reads this initial value; onCreate later sets
     * the field from LocaleHelper.getPersistedLanguage.
     */
    public String locale="";
    public MessageHelper messenger;
    public UserSession sessionStore;
    public DrawerLayout drawerLayout;
    /**
     * elapsedRealtime of the last drawer selection that was acted on; 0 until the first one.
     */
    public long lastMenuClick=0;
    public TextView titleMain,titleLastNotf,msgBarTitle,studentName,studentClass;
    /**
     * Filled from user_data.subtitle in the home reply, then shown under the name and saved to the
     * session.
     */
    public String subtitle;
    public RecyclerView mainItems,newsRecycler;
    public CardsAdapter mainAdapter;
    public NavigationAdapter navAdapter;
    public NewsAdapter2 newsAdapter;
    public ImageView studentProfile,schoolLogo,schoolBackground;
    /**
     * Cleared at the start of every home reply and refilled by loadHomeCards, which only appends.
     */
    public ArrayList<CardItem> mainCards;
    public ProgressBar progressBar;
    public TextView tryAgain;
    public Boolean isReady;
    public RelativeLayout relativeLastNotf,rootLayout;
    public LogoutListener logoutCallback;
    public ArrayList<NewsItem2> newsItems;
    public TextView schoolName,logoutNav,settingsNav;
    /**
     * Built by loadNavCards and then copied into navAdapter.items; starts empty in onCreate, so
     * the drawer list is empty until a home reply arrives.
     */
    public ArrayList<NavItem> navCards;
    public FloatingActionButton schoolFab,chatFab,locationFab;
    public ShimmerFrameLayout shimmerContainer;
    public View loadingView;
    public View darknessOverlay;
    /**
     * Posted by sendMobileToken, which saves it to the session only when the server answers with
     * error false.
     */
    public String mobileToken="";
    /**
     * True while the fab menu is shown; each fab_school click flips it.
     */
    public Boolean fabOpen = false;
    public Animation fabOpenAnim, fabCloseAnim,rotateAnim;
    public TextStyler fontApplier;
    /**
     * Stay empty until a home reply carries a non-blank live-session title; a message-bar click
     * opens the call screen only when sessionLink is non-blank.
     */
    public String sessionLink,sessionTitle;
    public ViewFlipper viewFlipper;
    public ImageView cartBadge;
    /**
     * Timestamp for the one-second guard on the settings entry in the drawer header.
     */
    public long lastSettingsClick=0;
    public SwipeRefreshLayout refreshLayout;
    public AppBarLayout appBar;
    /**
     * True while the news strip is being dragged, so onOffsetChanged does not re-enable refresh in
     * the middle of a horizontal drag.
     */
    public boolean isDragging = false;
    public FrameLayout switchAccount;
    public SwitchChatDialog accountManager;

    static {
        // Runs once when the class loads, before any instance exists, so compat views can inflate
        // vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Parses result as a JSON array of {title, android_target} and gives each entry a drawer icon.
     * An empty array clears navCards but leaves the adapter's items as they were. An entry missing
     * either key throws, and the catch then ends parsing; entries read before it stay in navCards
     * but never reach the adapter, because the copy runs after the loop.
     */
    public static void loadNavCards(MainAllEmployee mainAllEmployee, String result) {
        mainAllEmployee.navCards.clear();
        try {

            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length()>0){
                for (int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    String android_target = jsonObject.getString("android_target");


                    // Fallback icon for any target that matches none of the branches below.
                    int act_icon = R.drawable.modern_elearning;

                    // Targets are trimmed and compared without regard to case against resource
                    // strings, so a value with stray spaces or another letter case still matches.
                    // The first matching branch wins.
                    if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instattendance))){
                        act_icon= R.drawable.ic_nav_icon_attendance;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instschedule))){
                        act_icon= R.drawable.ic_nav_icon_weeklyschedule;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instpayout))){
                        act_icon= R.drawable.ic_nav_icon_dollar;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instgrades))){
                        act_icon= R.drawable.ic_nav_icon_grades;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instnotebook))){
                        act_icon= R.drawable.ic_nav_icon_assignment;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instsendnotf))){
                        act_icon= R.drawable.ic_nav_sendnotf;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_INST_ACTIVITY))){
                        act_icon= R.drawable.ic_nav_icon_activity;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instclassroom))){
                        act_icon= R.drawable.ic_nav_icon_onlineedu;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_CHAT))){
                        act_icon= R.drawable.ic_nav_chat;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_EDUBA_FAMILY))){
                        act_icon= R.drawable.ic_nav_icon_edubafamily;
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_INST_CHAT_GROUPS))){
                        act_icon= R.drawable.ic_nav_groupschat;
                    }

                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM))){
                        act_icon= R.drawable.ic_nav_icon_support;
                    }


                    // Argument order here is (target, title, icon); CardItem below takes the title
                    // first.
                    NavItem course = new NavItem(android_target, title, act_icon);
                    mainAllEmployee.navCards.add(course);

                }
                // The adapter's own list is cleared and refilled rather than replaced, then
                // notified so the drawer redraws.
                NavigationAdapter navigationAdapter = mainAllEmployee.navAdapter;
                navigationAdapter.items.clear();
                navigationAdapter.items.addAll(mainAllEmployee.navCards);
                // notify the adapter that its data changed
                navigationAdapter.notifyDataSetChanged();

            }
        }
        catch (JSONException e){

        }

    }

    /**
     * Appends one CardItem per array entry to mainCards without clearing it; the home reply clears
     * the list first, so calling this twice without clearing shows each card twice. The target is
     * nested under redirect_data, and unseen must be a boolean. A missing key throws, and the
     * catch ends parsing with no setItems call.
     */
    public static void loadHomeCards(MainAllEmployee mainAllEmployee, String result){
        try {

            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length()>0){
                for (int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    String android_target = jsonObject.getJSONObject("redirect_data").getString("android_target");
                    Boolean unseen = jsonObject.getBoolean("unseen");

                    System.out.println("Instructor "+result);

                    // Defaults for targets that match no branch: the assignment cover and the
                    // e-learning icon.
                    Drawable drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_assignment);
                    Drawable drawable_icon = mainAllEmployee.getResources().getDrawable(R.drawable.modern_elearning);

                    if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instattendance))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_attendence);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_attendance);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instschedule))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_schedule);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_weeklyschedule);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instpayout))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_payment);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_payments);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instgrades))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_grades);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_grades);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instnotebook))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_assignment);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_assignments);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instsendnotf))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_examschedule);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.ic_notification_prof);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_INST_ACTIVITY))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_activity);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_activities);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_instclassroom))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_elearning);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_elearning);
                    }
                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_CHAT))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_chat);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_chat);
                    }

                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_INST_CHAT_GROUPS))){
                        drawable_cover = mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_groups);
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_groups);
                    }

                    else if (android_target.trim().equalsIgnoreCase(mainAllEmployee.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM))){
                        // The support target changes only the icon and keeps the default cover.
                        drawable_icon= mainAllEmployee.getResources().getDrawable(R.drawable.modern_support_eduba);
                    }

                    // Argument order is title, target, icon, cover drawable, unseen flag.
                    CardItem course = new CardItem(title,android_target,drawable_icon,mainAllEmployee.getResources().getDrawable(R.drawable.gradient_card_elearning),unseen);
                    mainAllEmployee.mainCards.add(course);
                }
                // Passes the activity's own mainCards list to the adapter once every entry has
                // parsed.
                mainAllEmployee.mainAdapter.setItems(mainAllEmployee.mainCards);



            }
        }
        catch (JSONException e){

        }
    }

    /**
     * Posts the function_getown_data request with the trimmed version code; onStart calls it, so
     * it runs on every start. An error reply with status 1000 opens ForceUpdate, any other error
     * reply logs out, and a success reply stores permission flags in the session. Network errors
     * are ignored.
     */
    public void checkForceUpdate() throws JSONException {
        String URL = getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("mobile","android");
        param.put("version_code",getVersionCode().trim());



        JSONObject json = new JSONObject();
        json.put( "param",param);
        json.put( "name",getResources().getString(R.string.function_getown_data));
        final String requestBody = json.toString();

        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response+"is resppp          ");
                String error="";
                String message="";
                Boolean status;
                try {
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.has("error")){
                        status = Boolean.valueOf(mainObject.getBoolean("error"));
                        if (status){

                            // getString returns the status as text, so a numeric 1000 and the
                            // string "1000" both pass this check.
                            if (mainObject.has("status") && mainObject.getString("status").trim().equalsIgnoreCase("1000")){
                                //CHECK STATUS
                                if (mainObject.has("message")){
                                    message = mainObject.getString("message");

                                    // In this branch message holds JSON text, which is parsed a
                                    // second time to read title, message and link.
                                    JSONObject msgObject = new JSONObject(message);

                                    error = "";
                                    String msg = "";
                                    String link = "";

                                    if (msgObject.has("title")){
                                        error = msgObject.getString("title");
                                    }

                                    if (msgObject.has("message")){
                                        msg = msgObject.getString("message");
                                    }
                                    if (msgObject.has("link")){
                                        link = msgObject.getString("link");
                                    }

                                    // The link is chosen again by store: the Play Store check
                                    // picks "link", otherwise a true result from FileOpener's
                                    // other market check picks "link2", and otherwise "link".
                                    // These getString calls throw if the key is absent, and the
                                    // catch then skips the redirect.
                                    link = "";
                                    FileOpener fileOpener = new FileOpener(MainAllEmployee.this,getApplicationContext());
                                    if (fileOpener.isPlayStoreInstalled()){
                                        link = msgObject.getString("link");
                                    }
                                    else if(fileOpener.openHuaweiAppMarket()){
                                        link = msgObject.getString("link2");
                                    }
                                    else {
                                        link = msgObject.getString("link");
                                    }

                                    // CLEAR_TOP together with finish() keeps this home screen off
                                    // the back stack beneath the update screen.
                                    Intent intent = new Intent(getApplicationContext(), ForceUpdate.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("title", error);
                                    intent.putExtra("msg", msg);
                                    intent.putExtra("link", link);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                            else {
                                // Any other error reply, including one with no status, clears the
                                // session and returns to the login screen.
                                System.out.println(response+"is resppp loggggout");
                                sessionStore.clearSession();
                                Intent i = new Intent(getApplicationContext(),LoginActivity.class);
                                startActivity(i);
                                finish();

                            }
                        }
                        else {
                            // On success, message is read as a JSON object, unlike the string in
                            // the status 1000 branch.
                            if (mainObject.has("message")){

                                JSONObject mainobj = mainObject.getJSONObject("message");
                                if (mainobj.has("conf_permission")){
                                    String conf_permission = mainobj.getString("conf_permission");
                                    sessionStore.setConfPermission(conf_permission);
                                }

                                if (mainobj.has("img")){
                                    String imgg = mainobj.getString("img");
                                    sessionStore.setImg(imgg);
                                }

                                if (mainobj.has("instructor_add_notifications")){
                                    Boolean instructor_can_send_notifications = mainobj.getBoolean("instructor_add_notifications");
                                    sessionStore.setInstructorAddNotifications(instructor_can_send_notifications);
                                }

                                if (mainobj.has("instructor_add_notebook_items")){
                                    Boolean instructor_add_notebook_items = mainobj.getBoolean("instructor_add_notebook_items");
                                    sessionStore.setInstructorAddNotebookItems(instructor_add_notebook_items);
                                }

                                // These two keys are read without has(), so a reply without them
                                // throws. Fields stored above are kept, but title and institution
                                // are not stored.
                                Boolean has_course_live_session = mainobj.getBoolean("has_course_live_session");
                                sessionStore.setHasCourseLiveSession(has_course_live_session);

                                Boolean course_conversation_allowed = mainobj.getBoolean("course_conversation_allowed");
                                sessionStore.setCourseConversationAllowed(course_conversation_allowed);

                                if (mainobj.has("title")){
                                    String title = mainobj.getString("title");
                                    sessionStore.setTitle(title);
                                }

                                // The institution is stored only when type is "T" (any case); type
                                // is required, and a reply without it throws here.
                                if (mainobj.getString("type").trim().equalsIgnoreCase("T")){
                                    if (mainobj.has("institution")){
                                        String parent_institution = mainobj.getString("institution");
                                        sessionStore.setInstitution(parent_institution);
                                    }
                                }


                            }
                        }

                    }
                }
                catch (JSONException e) {


                }



            }
        }, new Response.ErrorListener() {
            // Network failures of the version check are ignored, and the user stays on this
            // screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String,String> getHeaders() {
                Map<String,String> headers=new HashMap<String,String>();
                headers.put("Content-Type","application/json");
                headers.put("Authorization","Bearer "+sessionStore.getToken().trim());
                headers.put("Cookie","institution="+sessionStore.getUid());
                headers.put("Cookies","institution="+sessionStore.getUid());
                headers.put("cookie","institution="+sessionStore.getUid());
                headers.put("cookies","institution="+sessionStore.getUid());
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };


        // The same retry arguments (10000, 1, 1.0F) are used for every request in this class.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1.0F));
        RequestQueue requestQueue = mRequestQueue;
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the get_home_page request with the student id, untrimmed version code and platform. It
     * is called from onCreate and from the retry text. The reply is handled by an
     * EmployeesListener, so the hiding task it posts can reach this activity through outer.
     */
    public void loadHomePage() throws JSONException {

        String URL = getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("student",sessionStore.getStudentId());
        param.put("version_code",getVersionCode());
        param.put("mobile","android");



        JSONObject json = new JSONObject();
        json.put( "name",getResources().getString(R.string.get_home_page));
        json.put( "param",param);
        final String requestBody = json.toString();

        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new EmployeesListener() {

            @Override
            public void onResponse(String response) {
                // Runs for every parsed or unparsed reply: hides the progress bar, shows retry,
                // stops the refresh spinner and clears all three lists before refilling them.
                // refreshLayout is assigned in onCreate after this request is queued; Volley
                // delivers the reply later on the main thread, so the field is set by then.
                progressBar.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                newsItems.clear();
                mainCards.clear();
                navCards.clear();
                System.out.println("resss "+response);

                // Posts HideEmployeeViewTask on the main looper one second later and gives it this
                // listener.
                new Handler(Looper.getMainLooper()).postDelayed(new HideEmployeeViewTask(this), 1000);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // A reply without an error key throws here, and the outer catch ignores it,
                    // leaving the cleared lists.
                    Boolean status = Boolean.valueOf(mainObject.getBoolean("error"));
                    if (!status){

                        // These reads make both unread counts required; if either is missing, the
                        // catch ends the whole update.
                        mainObject.getJSONObject("message").getString("unread_notifications_count");
                        mainObject.getJSONObject("message").getString("unread_messages_count");
                        // live_session must be an object with both title and url, even when the
                        // title is blank.
                        String liveTitle = mainObject.getJSONObject("message").getJSONObject("live_session").getString("title");
                        String liveUrl = mainObject.getJSONObject("message").getJSONObject("live_session").getString("url");
                        String cover_image = mainObject.getJSONObject("message").getString("cover_image");
                        // Image loading errors are swallowed so that they cannot stop the rest of
                        // the reply from applying.
                        try {
                            Picasso.get().load(cover_image).placeholder(R.drawable.gradient_background_intro).into(schoolBackground,null);
                        }
                        catch (Exception e){

                        }
                        String usertitle = mainObject.getJSONObject("message").getJSONObject("user_data").getString("title");
                        String news = mainObject.getJSONObject("message").getString("news");
                        // Order matters only for partial failure: sections applied before a
                        // throwing read stay on screen, and later ones are skipped.
                        loadNews(news);

                        String navigation_cards = mainObject.getJSONObject("message").getString("navigation_cards");
                        loadNavCards(MainAllEmployee.this,navigation_cards);

                        subtitle = "";
                        subtitle = mainObject.getJSONObject("message").getJSONObject("user_data").getString("subtitle");
                        sessionStore.setSubtitle(subtitle);

                        String image = mainObject.getJSONObject("message").getJSONObject("user_data").getString("image");
                        sessionStore.setUserImage(image);
                        // FALSE means the URL from this reply is used instead of the stored
                        // profile image.
                        loadProfileImage(image,Boolean.FALSE);

                        sessionStore.setUserTitle(usertitle);
                        studentClass.setText(subtitle);

                        String home_cards = mainObject.getJSONObject("message").getString("home_cards");
                        // mainCards was cleared at the top of this callback, so the home cards are
                        // rebuilt rather than appended.
                        loadHomeCards(MainAllEmployee.this,home_cards);

                        // A blank or all-space title hides the live bar, for example "  " trims to
                        // empty. Otherwise the bar shows the title and the url and title are kept
                        // for the bar's click.
                        if (liveTitle.trim().equalsIgnoreCase("")){
                            shimmerContainer.setVisibility(View.GONE);
                        }
                        else {
                            shimmerContainer.setVisibility(View.VISIBLE);
                            msgBarTitle.setText(liveTitle);
                            sessionLink = liveUrl;
                            sessionTitle = liveTitle;
                        }
                    }
                    else {


                    }
                }
                catch (Exception e) {

                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // TRUE makes loadProfileImage ignore the empty argument and load the image stored
                // in the session. Child 1 of the flipper is then shown beside the retry text.
                loadProfileImage("",Boolean.TRUE);
                viewFlipper.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);


            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            // Unlike the version check, this request sends only the bearer token, with no
            // institution cookies.
            @Override
            public Map<String,String> getHeaders() {
                Map<String,String> headers=new HashMap<String,String>();
                headers.put("Content-Type","application/json");
                headers.put("Authorization","Bearer "+sessionStore.getToken().trim());
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };


        stringRequest.setRetryPolicy(RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1.0F));
        RequestQueue requestQueue = mRequestQueue;
        requestQueue.add(stringRequest);

    }

    /**
     * Returns the integer versionCode as decimal text, for example 42 gives "42". versionName is
     * read and then overwritten. A missing package gives "0".
     */
    public String getVersionCode(){
        String version = "0";
        Context context = getApplicationContext();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            version = ""+verCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0";
        }
        return version;
    }

    /**
     * Posts the FCM token with the user's uid. Only a reply with error false saves the token to
     * the session; error replies, parse failures and network errors leave the stored token
     * unchanged.
     */
    public void sendMobileToken() throws JSONException {

        String URL = getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("mobile_token",mobileToken);
        param.put("uid",sessionStore.getUid());


        JSONObject json = new JSONObject();
        json.put( "param",param);
        json.put( "name",getResources().getString(R.string.function_add_mobile_token));
        final String requestBody = json.toString();

        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject mainObject = new JSONObject(response);
                    Boolean status = Boolean.valueOf(mainObject.getBoolean("error"));
                    if (status){

                    }
                    else {
                        sessionStore.setMobileToken(mobileToken);

                    }
                }
                catch (Exception e){
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String,String> getHeaders() {
                Map<String,String> headers=new HashMap<String,String>();
                headers.put("Content-Type","application/json");
                headers.put("Authorization","Bearer "+sessionStore.getToken().trim());
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };


        stringRequest.setRetryPolicy(RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1.0F));
        RequestQueue requestQueue = mRequestQueue;
        requestQueue.add(stringRequest);

    }

    /**
     * The positive button runs logout(). The negative button has no listener, so it only closes
     * the dialog.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.confirmation_logout));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            logout();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);
        alertDialogBuilder.show();
    }

    /**
     * Posts function_lougout with the trimmed version code. Either value of error clears the
     * session and opens the login screen. Only an unparsable reply or a network error keeps the
     * user here, with an error message shown on rootLayout.
     */
    public void logout() throws JSONException {

        String URL = getResources().getString(R.string.main_api)+RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("version",getVersionCode().toString().trim());

        JSONObject json = new JSONObject();
        json.put( "param",param);
        json.put( "name",getResources().getString(R.string.function_lougout));
        final String requestBody = json.toString();

        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try{
                    JSONObject mainObject = new JSONObject(response);
                    Boolean status = Boolean.valueOf(mainObject.getBoolean("error"));
                    if (status){
                        sessionStore.clearSession();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        finish();


                    }
                    else {
                        sessionStore.clearSession();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                catch (Exception e){
                    messenger.showMessage(getResources().getString(R.string.logout_error), Boolean.TRUE, MainAllEmployee.this.rootLayout);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                messenger.showMessage(getResources().getString(R.string.logout_error_connection), Boolean.TRUE, MainAllEmployee.this.rootLayout);

            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String,String> getHeaders() {
                Map<String,String> headers=new HashMap<String,String>();
                headers.put("Content-Type","application/json");
                headers.put("Authorization","Bearer "+sessionStore.getToken().trim());
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };


        stringRequest.setRetryPolicy(RetryPolicyFactory.create(mRequestQueue, 10000, 1, 1.0F));
        RequestQueue requestQueue = mRequestQueue;
        requestQueue.add(stringRequest);

    }

    /**
     * Looks up the news recycler, builds a fresh list and installs a new NewsAdapter2 on every
     * call, even when parsing fails. onCreate passes "", which makes JSONArray throw, so the
     * header stays visible over an empty strip. An empty array "[]" hides the header instead.
     */
    public void loadNews(String result){
        newsRecycler = (RecyclerView) findViewById(R.id.recycler_news);
        newsItems = new ArrayList<NewsItem2>();
        try {
            // Shown first, and hidden again only when the array parses and is empty.
            relativeLastNotf.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length()>0){
                for (int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    String description = jsonObject.getString("description");
                    String image="none";
                    if (jsonObject.has("image")){
                        image = jsonObject.getString("image");
                    }
                    String type = jsonObject.getString("type");
                    String id = "";
                    String date = jsonObject.getString("date");
                    if (jsonObject.has("id")) {
                        id = jsonObject.getString("id");
                    }
                    // The two trailing empty strings are passed as they stand; sender fields,
                    // files and images are set on the item after construction.
                    NewsItem2 newsItem = new NewsItem2(id,title,date,description,image,type,"","");

                    // Type "1" needs a sender object with title, picture and subtitle; files is
                    // optional and kept as raw text. Type "2" keeps the images array as its JSON
                    // text.
                    if (type.trim().equalsIgnoreCase("1")){
                        String sender_title = jsonObject.getJSONObject("sender").getString("title");
                        String sender_picture = jsonObject.getJSONObject("sender").getString("picture");
                        String sender_subtitle = jsonObject.getJSONObject("sender").getString("subtitle");

                        newsItem.senderTitle = sender_title;
                        newsItem.senderPicture = sender_picture;
                        newsItem.senderSubtitle = sender_subtitle;
                        if (jsonObject.has("files")){
                            String files = jsonObject.getString("files");
                            newsItem.files = files;
                        }

                    }
                    else   if (type.trim().equalsIgnoreCase("2")){
                        String sender_images = jsonObject.getJSONArray("images").toString();

                        newsItem.images = sender_images;
                    }


                    // see_more_text is required: a missing key throws and ends the loop, but items
                    // added before it are still shown, because the adapter is set up after the
                    // catch.
                    jsonObject.getString("see_more_text");
                    newsItems.add(newsItem);


                }
            }
            else {
                relativeLastNotf.setVisibility(View.GONE);
            }
        }
        catch (JSONException e){

        }
        // Runs after the catch, so the strip always gets an adapter holding whatever parsed.
        NewsAdapter2 instructorAdapter = new NewsAdapter2(getApplicationContext(),MainAllEmployee.this);
        newsRecycler.setAdapter(instructorAdapter);
        newsAdapter = instructorAdapter;
        // One span in a horizontal grid gives a single scrolling row of news cards.
        newsRecycler.setLayoutManager(new GridLayoutManager(newsRecycler.getContext(),1, RecyclerView.HORIZONTAL,false));
        newsAdapter.setItems(newsItems);

        // Each call to loadNews adds another listener to the same recycler; all of them set the
        // same two fields.
        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Dragging the strip disables pull-to-refresh, and idle enables it again; the
                // settling state changes neither.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    refreshLayout.setEnabled(false);

                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isDragging = false;
                    refreshLayout.setEnabled(true);

                }
            }
        });
    }

    /**
     * Wraps the base context with the stored language before any resources load.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleHelper.applyStoredLanguage(base, locale.trim())
        );
    }

    /**
     * setContentView must come before every findViewById, and sessionStore must exist before the
     * reads further down.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_all_employee);
        sessionStore = new UserSession(getApplicationContext());

        View gradientBgContainer = findViewById(R.id.gradient_bg);
        fontApplier = new TextStyler(getApplicationContext(), MainAllEmployee.this);

        darknessOverlay = (View) findViewById(R.id.darkness_float);
        schoolFab = (FloatingActionButton)findViewById(R.id.fab_school);
        chatFab = (FloatingActionButton)findViewById(R.id.fab_chat);
        locationFab = (FloatingActionButton)findViewById(R.id.fab_location);
        studentClass = (TextView)findViewById(R.id.student_class);
        relativeLastNotf = (RelativeLayout)findViewById(R.id.relative_last_notf);

        fontApplier.t(studentClass);

        RelativeLayout notf_rel = (RelativeLayout)findViewById(R.id.notification_layout);

        schoolBackground = (ImageView) findViewById(R.id.school_bg);
        progressBar=(ProgressBar)findViewById(R.id.progress_connection);
        tryAgain=(TextView)findViewById(R.id.tryagain);

        // Retry shows the spinner, hides itself and calls loadHomePage again; if building the body
        // throws, the two views return to their retry state.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                try {
                    loadHomePage();
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.VISIBLE);
                }
            }
        });
        ShimmerFrameLayout container =
                (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        loadingView = container;

        viewFlipper = (ViewFlipper)findViewById(R.id.vf);

        viewFlipper.setVisibility(View.VISIBLE);

        // A "tab" extra of "Notifications" or "Feed" (any case) opens that screen on top of this
        // one, which stays underneath.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            if (extras.containsKey("tab")){
                String wantedTAB = extras.getString("tab");
                if (wantedTAB.trim().equalsIgnoreCase("Notifications")){
                    Intent intentNotf = new Intent(getApplicationContext(),MainNotificationActivity.class);
                    startActivity(intentNotf);
                }
                else if (wantedTAB.trim().equalsIgnoreCase("Feed")){
                    Intent intentNotf = new Intent(getApplicationContext(),SchoolActivities.class);
                    startActivity(intentNotf);
                }
            }
        }

        // Passed to NavigationAdapter below so a logout row in the drawer can show the
        // confirmation dialog.
        logoutCallback = new LogoutListener() {
            @Override
            public void onLogout() {
                showLogoutDialog();
            }
        };


        // Load the animations
        fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_obj);
        Animation rotateBackAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_antiphone);


        schoolFab.setOnClickListener(this);

        isReady = false;

        titleMain = (TextView)findViewById(R.id.title_main);

        titleLastNotf = (TextView) findViewById(R.id.title_last_notf);

        cartBadge = (ImageView)findViewById(R.id.cart_badge);

        studentName = (TextView)findViewById(R.id.student_name);

        studentProfile = (ImageView)findViewById(R.id.student_profile);
        switchAccount = (FrameLayout) findViewById(R.id.switch_account);


        sessionLink = "";
        shimmerContainer = (ShimmerFrameLayout)findViewById(R.id.root_msg_bar);
        msgBarTitle = (TextView) findViewById(R.id.title_msg_bar);

        fontApplier.t(titleMain);
        fontApplier.t(titleLastNotf);
        fontApplier.t(msgBarTitle);
        shimmerContainer.setOnClickListener(this);

        fontApplier.r(studentName);


        sessionTitle = "";
        locale = LocaleHelper.getPersistedLanguage(getApplicationContext());
        messenger = new MessageHelper(getApplicationContext(), MainAllEmployee.this);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        cartBadge.setVisibility(View.GONE);
        // setOnClickListener below makes the view clickable again, so the switch frame still
        // responds to taps.
        switchAccount.setClickable(false);
        isReady=false;
        try {
            // Token delivery is asynchronous; EmployeeTokenCallback receives it, and any exception
            // from the messaging setup is ignored.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new EmployeeTokenCallback(this));
        }
        catch (Exception e){

        }
        accountManager = new SwitchChatDialog(this,getApplicationContext());
        switchAccount.setOnClickListener(new EmployeeDialogListener(this));
        // No toolbar is passed, and the indicator is disabled, so the toggle draws no drawer icon
        // and only follows drawer events.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, null,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        sessionStore.getAccountType();

        navigationView.setItemIconTintList(null);
        View headerLayout = navigationView.getHeaderView(0);
        schoolName = (TextView)headerLayout.findViewById(R.id.school_name);


        schoolLogo = (ImageView)headerLayout.findViewById(R.id.imageView_school);

        // Navigation Cards RecyclerView
        RecyclerView recyclerViewNav = headerLayout.findViewById(R.id.rv_navigation);
        navCards = new ArrayList<NavItem>();

        getResources().getString(R.string.act_chat);
        getResources().getString(R.string.act_files);
        getResources().getString(R.string.act_inst_attendance);
        getResources().getString(R.string.act_inst_schedule);
        getResources().getString(R.string.act_inst_notes);
        getResources().getString(R.string.act_stdpayments);
        getResources().getString(R.string.act_inst_examschedule);
        getResources().getString(R.string.act_tracking_bus);
        getResources().getString(R.string.act_eduba_family);
        getResources().getString(R.string.edit_changepass);
        getResources().getString(R.string.logout_text);

        // Set up the RecyclerView
        navAdapter = new NavigationAdapter(this,getApplicationContext(),logoutCallback);
        recyclerViewNav.setAdapter(navAdapter);
        recyclerViewNav.setLayoutManager(new LinearLayoutManager(recyclerViewNav.getContext()));

        // navCards is still empty here, so the drawer list starts blank and is filled by
        // loadNavCards from the home reply.
        NavigationAdapter instructorAdapter = navAdapter;
        instructorAdapter.items.clear();
        instructorAdapter.items.addAll(navCards);
        // notify the adapter that its data changed
        instructorAdapter.notifyDataSetChanged();



        logoutNav = (TextView)headerLayout.findViewById(R.id.logout_nav);
        settingsNav = (TextView)headerLayout.findViewById(R.id.settings_nav);
        logoutNav.setOnClickListener(this);
        settingsNav.setOnClickListener(this);
        String logo = "";
        // The stored institution details are parsed for logo and title. If the title or logo is
        // missing, obj is set back to null and the title is not shown even when present. The logo
        // load still runs inside its own try.
        if (sessionStore.contains("obj_employee_insti_details")){
            JSONObject obj = null;
            try {
                String obj_employee_insti_details = sessionStore.getInstitutionDetails();

                obj = new JSONObject(obj_employee_insti_details);

                logo = obj.getString("logo");
            }
            catch (JSONException e){
                obj = null;
            }
            if (obj != null){
                try {
                    String insti_title = obj.getString("title");
                    schoolName.setText(insti_title);
                }
                catch (JSONException e){

                }
            }

            try {
              Picasso.get().load(logo).transform(new CircleCropTransform()).placeholder(R.color.appColorToolbar).into(schoolLogo,null);
            }
            catch (Exception e){

            }
        }
        fontApplier.t(logoutNav);
        fontApplier.t(settingsNav);
        fontApplier.t(schoolName);
        try {
            rootLayout = (RelativeLayout)findViewById(R.id.root_act);
            mainItems = (RecyclerView) findViewById(R.id.rv_main_item);
            mainCards = new ArrayList<CardItem>();
            mainAdapter = new CardsAdapter(this,getApplicationContext(),this,rootLayout);
            mainItems.setAdapter(mainAdapter);
            // Nested scrolling is turned off so the card list scrolls together with the page
            // around it rather than on its own.
            ViewCompat.setNestedScrollingEnabled(mainItems, false);

            final LinearLayoutManager mlayoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter gets the same manager instance the list uses.
            mainAdapter.manager = mlayoutManager;
            mainItems.setLayoutManager(mlayoutManager);


            try {
                mainItems.setNestedScrollingEnabled(false);
                ViewCompat.setNestedScrollingEnabled(mainItems, false);

            }
            catch (Exception e){

            }

            mainAdapter.attachScrollListener(mainItems);

        }
        catch (Exception e){

        }
        // Installs the news adapter and scroll listener at once, before any reply, so the strip
        // exists while loading.
        loadNews("");

        if (sessionStore.contains("inst_title")){
            String name = sessionStore.getInstTitle();
            studentName.setText(name);
        }

        if (sessionStore.contains("inst_profile")){
            try {
              Picasso.get().load(sessionStore.getProfileImage()).transform(new CircleCropTransform()).placeholder(R.drawable.pp).into(studentProfile,null);
            }
            catch (Exception e){

            }
        }
        try {
            // Queued before refreshLayout and appBar are assigned; the reply arrives later on the
            // main thread.
            loadHomePage();
        } catch (JSONException e) {

        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);

        refreshLayout.setOnRefreshListener(new EmployeeRefreshListener(this));



    }

    /**
     * Selections within 2000 ms of the last accepted one are swallowed. For example, with
     * lastMenuClick at 5000 a tap at 6500 is ignored and one at 7100 opens its screen. Only
     * accepted taps move the timestamp.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastMenuClick < 2000) {
            return true;
        }
        lastMenuClick = SystemClock.elapsedRealtime();
        int id = item.getItemId();

        if (id == R.id.nav_attend) {
            Intent i = new Intent(getApplicationContext(),StudentAttendance.class);
            startActivity(i);

        } else if (id == R.id.nav_location) {
            Intent i = new Intent(getApplicationContext(),MapsActivityDriver.class);
            startActivity(i);

        } else if (id == R.id.nav_exam) {
            Intent i = new Intent(getApplicationContext(),ExamScheduleStudent.class);
            startActivity(i);

        } else if (id == R.id.nav_schedule) {
            Intent i = new Intent(getApplicationContext(),ScheduleStudent.class);
            startActivity(i);

        }
        else if (id == R.id.nav_logout) {

            showLogoutDialog();
        }
        else if (id == R.id.nav_changepass) {
            Intent i = new Intent(getApplicationContext(),ChangePasswordStudent.class);
            startActivity(i);

        }
        else if (id == R.id.nav_notebook) {
            Intent i = new Intent(getApplicationContext(),MaterialAssignemntCalendar.class);
            startActivity(i);

        }
        else if (id == R.id.nav_payment) {
            Intent i = new Intent(getApplicationContext(),StudentsPayment.class);
            startActivity(i);

        }
        else if (id == R.id.nav_chat) {
            Intent i = new Intent(getApplicationContext(),MainChat.class);
            startActivity(i);

        }
        else if (id == R.id.nav_files) {
            Intent i = new Intent(getApplicationContext(),MainFiles.class);
            startActivity(i);

        }

        else if (id == R.id.nav_eduba_family) {
            // The extra's key and value are both the same act_eduba_family resource string.
            Intent i = new Intent(getApplicationContext(), MainChat.class);
            String rawString = (String) getResources().getString(R.string.act_eduba_family);
            i.putExtra(getResources().getString(R.string.act_eduba_family),rawString);
            startActivity(i);

        }

        // Returning true marks the item as handled and selected, including for ignored fast repeat
        // taps.
        return true;
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), no refresh
     * is running and the news strip is not being dragged; any collapse disables it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // App bar is fully expanded

            if (!refreshLayout.isRefreshing() && !isDragging) {
                refreshLayout.setEnabled(true);

            }
        } else {

            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

            case R.id.fab_school:

                // Closing plays the close animation on the two secondary fabs and hides the dim
                // overlay. schoolFab stays clickable in both states.
                if (fabOpen){
                    schoolFab.setClickable(true);
                    chatFab.startAnimation(fabCloseAnim);
                    locationFab.startAnimation(fabCloseAnim);

                    darknessOverlay.setVisibility(View.GONE);
                    fabOpen=false;

                }
                else {
                    // The second startAnimation on schoolFab replaces the first, so the rotation
                    // is what runs on it.
                    schoolFab.startAnimation(fabOpenAnim);
                    schoolFab.setClickable(true);
                    locationFab.startAnimation(fabOpenAnim);
                    chatFab.startAnimation(fabOpenAnim);
                    schoolFab.startAnimation(rotateAnim);

                    darknessOverlay.setVisibility(View.VISIBLE);

                    fabOpen=true;

                }
                break;

            case R.id.logout_nav:
                showLogoutDialog();
                break;

            // A blank sessionLink makes the bar do nothing. Otherwise the call screen opens with
            // the stored URL and title, course_id "0" and is_open true.
            case R.id.root_msg_bar:

                if (sessionLink.trim().equalsIgnoreCase("")){

                }
                else {
                    Intent vcAct = new Intent(getApplicationContext(), EdubaVideoCallMeetings.class);
                    String joinurl = sessionLink;
                    vcAct.putExtra("join_session", joinurl);
                    vcAct.putExtra("course_id", "0");
                    vcAct.putExtra("is_open", true);
                    vcAct.putExtra("txt_session", sessionTitle);
                    startActivity(vcAct);
                }

                break;

            // A second tap within 1000 ms of the last accepted one returns without opening
            // settings.
            case R.id.settings_nav:
                long now = SystemClock.elapsedRealtime();
                if (now - lastSettingsClick < 1000) {
                    return  ;
                }
                lastSettingsClick = SystemClock.elapsedRealtime();
                Intent i = new Intent(getApplicationContext(),SettingActivity.class);
                i.putExtra("from","employee");
                startActivity(i);
                break;

        }

    }

    /**
     * The session is reloaded so that values changed on other screens are read here, and the
     * offset listener is added again to pair with its removal in onPause.
     */
    @Override
    public void onResume() {
        sessionStore.reload();
        appBar.addOnOffsetChangedListener(this);
        super.onResume();

    }

    /**
     * Runs on every start, including a return from another activity, so a forced update or logout
     * can happen at any return.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            checkForceUpdate();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more requests from CardsAdapter are accepted but trigger nothing.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * With fromSession TRUE, the stored profile image is used and profileImage is ignored. Picasso
     * errors are swallowed, and the pp placeholder shows until the load finishes.
     */
    public  void loadProfileImage(String profileImage,Boolean fromSession){
        String pictureURL = profileImage;

        if (fromSession){
            pictureURL = sessionStore.getProfileImage();
        }
        try {
        Picasso.get().load(pictureURL).transform(new CircleCropTransform()).placeholder(R.drawable.pp).into(studentProfile,null);
        }
        catch (Exception e){

        }
    }
    @Override
    public void onPause() {
        super.onPause();

            // Removed on every pause; onResume adds it again, keeping one entry per resumed
            // period.
            appBar.removeOnOffsetChangedListener(this);

    }


    /** The home page reply's listener; outer is the screen it fills. */
    public abstract class EmployeesListener implements Response.Listener<String> {
        /**
         * Lets subclasses built inside this activity hand the screen to helpers; the home reply
         * listener passes itself to HideEmployeeViewTask.
         */
        public final MainAllEmployee outer = MainAllEmployee.this;
    }
}
