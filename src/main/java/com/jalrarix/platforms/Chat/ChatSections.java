/*
 * Shows the signed-in student's chat course sections in a list and lets a per-section settings
 * bottom sheet open over it. onCreate binds the views, hides the sheet and calls loadSections,
 * which POSTs a JSON body with Volley and, on reply, turns each entry of message.data into an
 * UploadResult held in sections and copied into the adapter's items. The flipper, progress bar and
 * retry text switch between the list, a network/parse error view and a server error view. onResult
 * fills and expands the sheet for one picked section. An EventBus subscription registered in
 * onStart reloads the list when the chat screen posts "from_main_chat".
 */
package com.jalrarix.platforms.Chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.auth.ChatListAdapter;
import app.auth.ContentHelper;
import app.auth.ConversationPagingListener;
import app.auth.JsonHelper;
import app.callbacks2.ResultListener;
import app.chat.listeners.ChatSectionsBackClickListener;
import app.chat.listeners.ChatSectionsBottomSheetCallback;
import app.chat.listeners.ChatSectionsCheckedListener;
import app.chat.listeners.ChatSectionsCollapseClickListener;
import app.chat.listeners.ChatSectionsNoOpClickListener;
import app.chat.listeners.ChatSectionsPrivacyClickListener;
import app.chat.listeners.ChatSectionsRetryClickListener;
import app.chat.listeners.ChatSectionsToggleListener;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.upload.UploadResult;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Acts as the adapter's ResultListener (it passes itself to ChatListAdapter), so a picked row
 * reaches onResult. The fields are public so the listener classes built with this activity can
 * reach the views and state.
 */
public class ChatSections extends AppCompatActivity implements ResultListener {
    /**
     * Built in onCreate; both the inline request's getHeaders and ChatSectionsRequest read it when
     * headers are built, so it must be set before any request is sent.
     */
    public UserSession session;
    public TextView activityName;
    public ImageView backBtn;
    public ImageView settingBtn, searchBtn, instructorProfile;
    public RecyclerView sectionsList;
    /**
     * Parsed rows of the last reply; cleared at the start of each load and again when a reply
     * arrives, then copied into the adapter only after every entry parsed.
     */
    public ArrayList<UploadResult> sections;
    public ViewFlipper flipper;
    public ProgressBar connectionProgress;
    public TextView tryAgain, errorMessage;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds its own items list; loadSections replaces that list's contents rather than handing it
     * the sections list.
     */
    public ChatListAdapter adapter;
    public TextStyler fontHelper;
    public RelativeLayout rootLayout;
    public String language = "";
    /**
     * Starts hidden with zero peek height; onResult makes it non-hideable and expands it.
     */
    public BottomSheetBehavior bottomSheet;
    public View shadow;
    public TextView courseTitle, sectionTitle, saveText;
    public RelativeLayout saveOptions, dismissOptions;
    public ProgressBar saveProgress;
    public SwitchMaterial chatSwitch, voiceSwitch;
    /**
     * Set while parsing; each ends up holding the value from the last entry in the reply that
     * carried its key, not from any one picked section.
     */
    public boolean studentSendAllowed, studentSendVoice, instructorCanChangeVoice;

    static {
        // Lets vector drawables be inflated from resources on older platform versions; done once
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so language has not been read from storage yet and still holds its
        // field initializer; trim() therefore never sees null here.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onResult(UploadResult uploadResult) {
        // Turning hideable off before expanding keeps the open sheet from being swiped fully away.
        bottomSheet.setHideable(false);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The shadow fades in to 30% opacity 100 ms after the expand is asked for, on the main
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                shadow.setVisibility(View.VISIBLE);
                shadow.animate().alpha(0.3f);
            }
        }, 100);
        courseTitle.setText(uploadResult.fileName);
        sectionTitle.setText(uploadResult.filePath);
        // Both click listeners are replaced on each call, so Save acts on the section passed in
        // this time, not an earlier one.
        saveOptions.setOnClickListener(new ChatSectionsPrivacyClickListener(this, uploadResult));
        dismissOptions.setOnClickListener(new ChatSectionsCollapseClickListener(this));
        // setChecked fires the checked-change listeners set in onCreate when the state changes, so
        // filling the sheet can trigger them; failed carries student_send_voice from loadSections.
        voiceSwitch.setChecked(uploadResult.failed);
        chatSwitch.setChecked(uploadResult.uploaded);
        // cancelled holds the section's instructor_can_change_voice_settings flag.
        voiceSwitch.setEnabled(uploadResult.cancelled);
    }

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_sections_list);
        // The session must exist before loadSections runs later in this method, because the
        // request body and headers read the student id and session from it.
        session = new UserSession(getApplicationContext());
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        flipper = findViewById(R.id.vf);
        tryAgain = findViewById(R.id.tryagain);
        connectionProgress = findViewById(R.id.progress_connection);
        errorMessage = findViewById(R.id.msg_error);
        refreshLayout = findViewById(R.id.swipe_refresh);
        activityName = findViewById(R.id.activity_name);
        backBtn = findViewById(R.id.back_btn);
        ImageView infoBtn = findViewById(R.id.info_icon);
        rootLayout = findViewById(R.id.root_relative);
        shadow = findViewById(R.id.shadow);
        courseTitle = findViewById(R.id.course_title);
        sectionTitle = findViewById(R.id.course_section);
        saveOptions = findViewById(R.id.save_options);
        dismissOptions = findViewById(R.id.dismiss_options);
        saveText = findViewById(R.id.save_text);
        saveProgress = findViewById(R.id.progress_bar);
        chatSwitch = findViewById(R.id.switch_chat);
        voiceSwitch = findViewById(R.id.switch_voice);
        settingBtn = findViewById(R.id.setting_btn);
        searchBtn = findViewById(R.id.search_btn);
        instructorProfile = findViewById(R.id.instructor_profile);
        // This screen reuses a shared header layout: settings, search and instructor picture are
        // hidden and only the back button is shown.
        settingBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        instructorProfile.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        fontHelper = new TextStyler(getApplicationContext(), this);
        fontHelper.r(activityName);
        fontHelper.r(courseTitle);
        fontHelper.t(sectionTitle);
        fontHelper.t(null);
        fontHelper.t(null);
        backBtn.setOnClickListener(new ChatSectionsBackClickListener(this));
        // Pull-to-refresh is off; the response handlers still call setRefreshing(false) so the
        // spinner never stays up.
        refreshLayout.setEnabled(false);
        tryAgain.setOnClickListener(new ChatSectionsRetryClickListener(this));
        try {
            sectionsList = findViewById(R.id.recycler_chat_sections);
            sections = new ArrayList<>();
            adapter = new ChatListAdapter(this, getApplicationContext(), this);
            sectionsList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter keeps the same manager the RecyclerView uses, so both see one scroll
            // position.
            adapter.layoutManager = layoutManager;
            sectionsList.setLayoutManager(layoutManager);
            sectionsList.setNestedScrollingEnabled(false);
            ChatListAdapter chatListAdapter = adapter;
            RecyclerView recyclerView = sectionsList;
            // The paging listener is attached before the first load so scrolling is watched from
            // the start.
            recyclerView.addOnScrollListener(new ConversationPagingListener(chatListAdapter));
            // loadSections declares JSONException for building the body; any failure there is
            // caught below and only logged, leaving the screen without a request.
            loadSections();
        } catch (Exception e2) {
            ErrorLogger.logError(e2, new StringBuilder().append("Errrorr "), System.out);
        }
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
        View bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        // Peek height 0 plus hideable plus STATE_HIDDEN keeps the sheet fully off screen until a
        // section is picked.
        bottomSheet.setPeekHeight(0);
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        shadow.setOnClickListener(new ChatSectionsNoOpClickListener(this));
        BottomSheetBehavior bottomSheetBehavior = bottomSheet;
        ChatSectionsBottomSheetCallback chatSectionsBottomSheetCallback = new ChatSectionsBottomSheetCallback(this);
        // addBottomSheetCallback keeps an equal callback from being registered twice.
        bottomSheetBehavior.addBottomSheetCallback(chatSectionsBottomSheetCallback);
        chatSwitch.setOnCheckedChangeListener(new ChatSectionsToggleListener(this));
        voiceSwitch.setOnCheckedChangeListener(new ChatSectionsCheckedListener(this));
    }

    /**
     * Builds the body as {"param": {..."student": id, "context": ...}, "name": ...}, where param
     * starts from JsonHelper.wrap("filter", {"page":"1"}); only page 1 is requested. The reply is
     * handled on the main thread by Volley's listeners.
     */
    public void loadSections() throws JSONException {
        sections.clear();
        JSONObject innerParams1 = new JSONObject();
        innerParams1.put("page", "1");
        String mainUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject innerParams = JsonHelper.wrap("filter", innerParams1);
        innerParams.put("student", session.getStudentId());
        JSONObject outerParams = new JSONObject();
        outerParams.put("param", innerParams);
        outerParams.put("name", getResources().getString(R.string.get_user_conversations_page_data));
        // context is put after innerParams was already placed in outerParams; this still reaches
        // the body because JSONObject keeps the same object reference and toString runs after.
        innerParams.put("context", getResources().getString(R.string.course_conversations));
        final String requestBody = outerParams.toString();
        // Volley.newRequestQueue creates and starts a new queue on each call, so every reload gets
        // its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mainUrl, new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                String str = (String) obj;
                LogUtils.log("responseSection ", str, System.out);
                // Clearing again here drops any rows left from a reply that arrived between the
                // two clears.
                sections.clear();
                // The view is reset before parsing: flipper hidden, progress gone, retry shown;
                // each branch below then shows the view it needs.
                flipper.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                connectionProgress.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // With "error": true the server's message.error_message is shown in flipper
                    // child 2; the list is left as it was.
                    if (jSONObject.getBoolean("error")) {
                        String sectionsFailure = jSONObject.getJSONObject("message").getString("error_message");
                        flipper.setDisplayedChild(2);
                        flipper.setVisibility(View.VISIBLE);
                        errorMessage.setText(sectionsFailure);
                        refreshLayout.setRefreshing(false);
                    } else if (jSONObject.has("message")) {
                        // When error is false but no "message" key exists, nothing else is shown
                        // and the flipper stays hidden.
                        JSONArray array = jSONObject.getJSONObject("message").getJSONArray("data");
                        if (array.length() > 0) {
                            // Optional keys fall back: course_id and section to empty strings,
                            // student_send_allowed to false, image to null, unseen_count to "0".
                            // For example an entry without unseen_count gets message "0".
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject innerObj = array.getJSONObject(i);
                                String courseId = "";
                                if (innerObj.has("course_id")) {
                                    courseId = innerObj.getString("course_id");
                                }
                                // title is required; if it is missing getString throws, the catch
                                // below shows flipper child 1, and no row from this reply reaches
                                // the adapter.
                                String courseName = innerObj.getString("title").trim();
                                String sectionName = "";
                                String sectionId = "";
                                boolean allowed = false;
                                if (innerObj.has("section")) {
                                    sectionName = innerObj.getJSONObject("section").getString("title");
                                    sectionId = innerObj.getJSONObject("section").getString("id");
                                }
                                if (innerObj.has("student_send_allowed")) {
                                    allowed = innerObj.getBoolean("student_send_allowed");
                                    studentSendAllowed = innerObj.getBoolean("student_send_allowed");
                                    boolean studentSentWorks = studentSendAllowed;
                                }
                                String img = null;
                                if (innerObj.has("image")) {
                                    img = innerObj.getString("image");
                                }
                                System.out.println("ImageInstr " + img);
                                UploadResult uploadResult = new UploadResult(courseId, courseName, sectionName, sectionId, allowed, img);
                                if (innerObj.has("instructor_can_change_voice_settings")) {
                                    uploadResult.cancelled = innerObj.getBoolean("instructor_can_change_voice_settings");
                                    instructorCanChangeVoice = innerObj.getBoolean("instructor_can_change_voice_settings");
                                    // Until a section is opened, the voice switch's enabled state
                                    // follows the last entry that has
                                    // instructor_can_change_voice_settings; onResult then sets it
                                    // for the opened section.
                                    if (!instructorCanChangeVoice) {
                                        // Enabled state simply mirrors the flag, so false disables
                                        // and true enables the switch.
                                        voiceSwitch.setEnabled(false);
                                    } else {
                                        voiceSwitch.setEnabled(true);
                                    }
                                }
                                if (innerObj.has("student_send_voice")) {
                                    uploadResult.failed = innerObj.getBoolean("student_send_voice");
                                    studentSendVoice = innerObj.getBoolean("student_send_voice");
                                    boolean studentVoiceWorks = studentSendVoice;
                                }
                                if (innerObj.has("instructor_send_voice")) {
                                    boolean instructorVoiceWorks = innerObj.getBoolean("instructor_send_voice");
                                }
                                if (innerObj.has("unseen_count")) {
                                    uploadResult.message = innerObj.getString("unseen_count");
                                } else {
                                    uploadResult.message = "0";
                                }
                                // last_updated, last_message, badge_icon and item_type are also
                                // required; a single entry missing any of them fails the whole
                                // reply as with title.
                                uploadResult.errorCode = innerObj.getString("last_updated");
                                uploadResult.extras = innerObj.getJSONObject("last_message");
                                uploadResult.errorMessage = innerObj.getString("badge_icon");
                                uploadResult.responseBody = innerObj.getString("item_type");
                                sections.add(uploadResult);
                            }
                            // The adapter's own list is cleared and refilled from sections, then
                            // redrawn. An empty data array skips this, so the adapter keeps
                            // whatever it showed before.
                            ChatListAdapter chatListAdapter = adapter;
                            ArrayList<UploadResult> arrayList = sections;
                            List<UploadResult> listItems = chatListAdapter.items;
                            listItems.clear();
                            listItems.addAll(arrayList);
                            chatListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure shows flipper child 1 with the retry text hidden, unlike
                    // the network error path which keeps it visible.
                    refreshLayout.setRefreshing(false);
                    connectionProgress.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.GONE);
                    flipper.setVisibility(View.VISIBLE);
                    flipper.setDisplayedChild(1);
                    ErrorLogger.logError(e, new StringBuilder().append("Error "), System.out);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failure: flipper child 1 with the retry text visible, whose
                // listener is set in onCreate.
                refreshLayout.setRefreshing(false);
                flipper.setVisibility(View.VISIBLE);
                connectionProgress.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
                flipper.setDisplayedChild(1);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The map starts with Content-Type application/json, then ContentHelper gets the
                // session, the "Bearer " prefix and the Authorization key to add to it; the
                // session is read at send time.
                HashMap<String, String> map = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder sb = new StringBuilder();
                sb.append("Bearer ");
                ContentHelper.appendTrimmedText(session, sb, map, "Authorization");
                return map;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // requestBody is final and captured when the request is built, so later
                    // changes to the JSON objects do not reach it; it is sent as UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
        };
        // The policy is built for this queue and must be set before the request is added, since
        // adding starts dispatch.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(
                requestQueue, 10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Puts the save control back to its resting state: progress hidden and the save label shown
     * with its string resource text.
     */
    public final void showSaveButton() {
        saveProgress.setVisibility(View.GONE);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText(getResources().getString(R.string.save_txt));
    }

    public void showSnackbar(String str, View view) {
        // str must not be null. The bar is green with
        // white text in the helper's font.
        Snackbar snackbar = Snackbar.make(view, str.trim(), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.parseColor("#12a679"));
        snackbar.show();
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        fontHelper.t(textView);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the activity subscribed while it is stopped, so a
        // "from_main_chat" post still reloads it in the background.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) throws JSONException {
        // Runs on the main thread; any other string is ignored. The match ignores case, so
        // "FROM_MAIN_CHAT" also reloads.
        if (str.equalsIgnoreCase("from_main_chat")) {
            loadSections();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground; the check keeps EventBus
        // from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
