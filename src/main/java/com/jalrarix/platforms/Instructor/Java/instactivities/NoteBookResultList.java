/*
 * Shows an instructor the students' submissions for one course notebook and lets them filter that
 * list by submission status. onCreate binds the views, reads the launching Intent's extras into
 * fields, attaches the adapter and calls loadSubmissions, which POSTs to the API, rebuilds the
 * full submissions list and then calls applyFilter to copy the chosen subset into the adapter.
 * setupFilterMenu decides which filter entries appear, based on whether the due date has passed
 * and on canStudentUpload. A ParcelItem arriving on EventBus refreshes the header and reloads.
 * updateItemStatus sends a status change, posts assignmentItem back on the bus and closes the
 * screen.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import app.assignments.NotebookResultsAdapter;
import app.request.RequestQuery;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.DownloadListener;
import app.listeners.FileActionListener;
import app.tutorial.AttachmentDialog;
import app.model.StudentWork;
import app.assignment.AssignmentMenuListener;
import app.assignment.CloseClickListener;
import app.assignment.DownloadCompleteReceiver;
import app.assignment.FileDownloadCallback;
import app.assignment.FileOpenClickListener;
import app.assignment.ResultRefreshListener;
import app.assignment.ResultRetryListener;
import app.chat.model.FileDownloader;
import app.chat.model.ParcelItem;
import app.adapters.RetryPolicyFactory;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Keeps two lists in step: submissions always holds the last full server result, and
 * submissionAdapter.items holds only what the current filter lets through.
 */
public class NoteBookResultList extends AppCompatActivity {
    // session
    public UserSession session;
    // Data holder
    public DownloadDatabase prefs;

    // holder
    public ArrayList<StudentWork> submissions;
    /**
     * Comes from the "itemlist_assignment" extra, or from the latest bus event; updateItemStatus
     * posts it back out, so it must be set before that call.
     */
    public ParcelItem assignmentItem;

    // Assignment
    public String assignmentTitle, assignmentDate, courseTitle, filesJson, sectionTitle, notebookId;
    /**
     * Due time in seconds since the epoch; formatDate multiplies it by 1000 to get milliseconds.
     */
    public int assignmentTimestamp;
    public NotebookResultsAdapter submissionAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * canStudentUpload chooses the filter entries in setupFilterMenu; requiresSolution shows or
     * hides the filter button and is copied into the static StudentWork.requiresSolution for every
     * loaded item.
     */
    public boolean canStudentUpload, requiresSolution;

    // Helper
    public MessageHelper messenger;
    /**
     * Replaced by bindViews, by setupFilterMenu and by onMessageEvent, so selectedMenuItem may
     * belong to an older menu instance; applyFilter only reads its item id.
     */
    public PopupMenu filterMenu;
    /**
     * Starts as the menu's first entry; every reload reads its title and id to reapply the same
     * filter.
     */
    public MenuItem selectedMenuItem;

    // layout view
    public RelativeLayout rootLayout;
    public LinearLayout parentLayout;
    public RecyclerView recyclerView;
    public AttachmentDialog listHelper;
    public TextStyler fontApplier;
    // Custom listeners
    public DownloadListener downloadListener;
    /**
     * itemCallback is the FileDownloadCallback handed to the adapter in onCreate.
     */
    public FileActionListener itemCallback, dataListener;

    // language
    public String language = "";

    // view references
    public TextView courseTitleText;
    public ImageView backButton;
    public TextView sectionText;
    public ImageView settingsButton;
    public TextView studentsCountText;
    public ImageView filterButton;
    public TextView filterTitle;
    public TextView assignmentTitleText;
    public TextView assignmentDateText;
    public ImageView attachmentsButton;
    public CardView infoCard;
    public ViewFlipper contentFlipper;
    public ViewFlipper noDataFlipper;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public TextView retryButton;
    public ImageView illustrationImage;
    public TextView illustrationTitle;
    public long pendingTimestamp = 0L;
    /** The filter a reload starts from: none (as applyFilter's "-1"). */
    public static final int DEFAULT_FILTER = -1;

    /**
     * The launching Intent, stored by readIntentExtras.
     */
    public Intent i;

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so language has not yet been read from
        // LocaleHelper.getPersistedLanguage and still holds its initial value here.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }

    //***********************************************************************************************
    //************************************ Lifecycle Management *************************************
    //***********************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_result_list);

        // These helpers are built on the application context; messenger also gets this activity so
        // it can show messages over rootLayout.
        session = new UserSession(this.getApplicationContext());
        prefs = new DownloadDatabase(getApplicationContext());
        messenger = new MessageHelper(getApplicationContext(), NoteBookResultList.this);
        language = LocaleHelper.getPersistedLanguage(this.getApplicationContext());

        // Must run first, because readIntentExtras writes into views and the next line reads
        // filterMenu, and bindViews creates both.
        bindViews();
        // This first entry is the filter the first server response applies.
        selectedMenuItem = filterMenu.getMenu().getItem(0);
        // Child 0 stays visible until a response arrives; the success path hides the flipper, and
        // failures switch it to child 1, which holds the retry button.
        contentFlipper.setDisplayedChild(0);
        contentFlipper.setVisibility(View.VISIBLE);

        // events
        backButton.setOnClickListener(new CloseClickListener(this));

        // A JSONException here means json_array_files was not a valid JSON array; it is only
        // printed, and every extra read after that parse (section text, notebookId and both flags)
        // stays unset, so loadSubmissions then sends a null id.
        try {
            readIntentExtras();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assignmentTitleText.setText(assignmentTitle);
        assignmentDateText.setText(assignmentDate);

        // Created before the adapter because the adapter's constructor takes it.
        itemCallback = new FileDownloadCallback(NoteBookResultList.this);

        // Fetch the parentLayout and set up the submission adapter
        parentLayout = (LinearLayout) findViewById(R.id.parent_linear_notebooks);
        // Holds the unfiltered result; applyFilter copies subsets of it into the adapter, so
        // switching filters needs no new request.
        submissions = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_students_works);
        submissionAdapter = new NotebookResultsAdapter(getApplicationContext(), NoteBookResultList.this, itemCallback);
        recyclerView.setAdapter(submissionAdapter);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        parentLayout.requestFocus();

        try {
            // Only queues an asynchronous request, so everything below runs before any response
            // comes back.
            loadSubmissions();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a required solution the filter button is hidden and the header shows the plain
        // student list label.
        if (!requiresSolution) {
            filterButton.setVisibility(View.GONE);
            filterTitle.setText(getResources().getString(R.string.student_list));
        } else {
            filterButton.setVisibility(View.VISIBLE);
            filterTitle.setText(getResources().getString(R.string.student_work_notebook));
        }
        settingsButton.setOnClickListener(new AssignmentMenuListener(NoteBookResultList.this));
        // Replaces the menu made in bindViews with one whose entries fit the due date and upload
        // flag read above.
        setupFilterMenu();
        fontApplier = new TextStyler(getApplicationContext(), NoteBookResultList.this);
        fontApplier.r(courseTitleText);
        fontApplier.r(assignmentTitleText);
        fontApplier.r(filterTitle);
        fontApplier.t(assignmentDateText);
        fontApplier.t(studentsCountText);
        fontApplier.t(sectionText);

        // Must exist before downloadFile runs, because each FileDownloader it creates is given
        // this listener.
        downloadListener = new DownloadCompleteReceiver(NoteBookResultList.this);
        retryButton.setOnClickListener(new ResultRetryListener(NoteBookResultList.this));
        swipeRefresh.setOnRefreshListener(new ResultRefreshListener(NoteBookResultList.this));

        // assignmentDate was produced by formatDate in readIntentExtras, so it is already in the
        // yyyy-MM-dd form that isPastDate parses.
        colorDateText(assignmentDate);
        // Captures the current filesJson; onMessageEvent installs a new listener when new,
        // non-empty attachments arrive.
        infoCard.setOnClickListener(new FileOpenClickListener(NoteBookResultList.this, filesJson));
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed; this runs for every
     * ParcelItem posted while the activity is registered, including the one updateItemStatus
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ParcelItem event) throws JSONException {
        assignmentTitleText.setText(event.title);
        // The displayed date comes from the event timestamp, but assignmentDate below takes
        // event.dueDate. setupFilterMenu tests that field with isPastDate, so it must be in
        // yyyy-MM-dd form; a string that cannot be parsed counts as not past.
        assignmentDateText.setText(formatDate(event.dueDateTimestamp));
        colorDateText(formatDate(event.dueDateTimestamp));
        // Must be a JSON array string: new JSONArray below throws JSONException out of this
        // handler otherwise, leaving the reload below undone.
        filesJson = event.attachments;
        assignmentItem = event;
        canStudentUpload = event.canStudentUpload;
        assignmentDate = event.dueDate;
        assignmentTimestamp = event.dueDateTimestamp;
        requiresSolution = event.requiresSolution;
        // When the array is empty only the button is hidden; the card keeps whatever click
        // listener it already had.
        if (new JSONArray(filesJson).length() == 0) {
            attachmentsButton.setVisibility(View.GONE);
        } else {
            attachmentsButton.setVisibility(View.VISIBLE);
            infoCard.setOnClickListener(new FileOpenClickListener(NoteBookResultList.this, filesJson));
        }
        // Without a required solution a fresh menu is built and the selection is reset to its
        // first entry, so the reload shows that filter; otherwise the previous selection carries
        // over.
        if (!requiresSolution) {
            filterButton.setVisibility(View.GONE);
            filterTitle.setText(getResources().getString(R.string.student_list));
            filterMenu = new PopupMenu(NoteBookResultList.this, filterButton);
            filterMenu.getMenuInflater().inflate(R.menu.filter_student_works, filterMenu.getMenu());
            selectedMenuItem = filterMenu.getMenu().getItem(0);
        } else {
            filterButton.setVisibility(View.VISIBLE);
            filterTitle.setText(getResources().getString(R.string.student_work_notebook));
        }
        // The reload is queued first; setupFilterMenu then rebuilds the entries from the
        // assignmentDate and canStudentUpload values just updated.
        loadSubmissions();
        setupFilterMenu();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering only here, not in onStop, means events posted while the screen is in the
        // background still reach it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only looks up views and builds the first filter menu; it reads no extras and starts no
     * request.
     */
    private void bindViews() {
        courseTitleText = (TextView) findViewById(R.id.activity_name);
        backButton = (ImageView) findViewById(R.id.back_btn);
        sectionText = findViewById(R.id.section_text);
        settingsButton = (ImageView) findViewById(R.id.setting_options);
        studentsCountText = (TextView) findViewById(R.id.assignment_students_count);
        filterButton = (ImageView) findViewById(R.id.filter_students_notebook);
        filterTitle = findViewById(R.id.filter_relative_title);
        assignmentTitleText = (TextView) findViewById(R.id.assignment_title);
        assignmentDateText = (TextView) findViewById(R.id.assignment_date);
        attachmentsButton = (ImageView) findViewById(R.id.attachements_btn);
        infoCard = findViewById(R.id.card_notebook_info);
        //*****************************************State view management*******************************************************************
        contentFlipper = (ViewFlipper) findViewById(R.id.vf);
        noDataFlipper = (ViewFlipper) findViewById(R.id.vf_no_data);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_notebook);
        progressBar = (ProgressBar) findViewById(R.id.progress_connection);
        retryButton = (TextView) findViewById(R.id.tryagain);
        illustrationImage = (ImageView) findViewById(R.id.illustration_image);
        illustrationTitle = (TextView) findViewById(R.id.illustration_title);
        //***********************************************************************************************************
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        // Anchored to filterButton, so it has to follow that lookup.
        filterMenu = new PopupMenu(NoteBookResultList.this, filterButton);
        filterMenu.getMenuInflater().inflate(R.menu.filter_student_works, filterMenu.getMenu());

    }

    /**
     * Fills the assignment fields from the Intent and writes the header texts; onCreate relies on
     * it for notebookId and both flags before loadSubmissions and the filter setup run.
     */
    public final void readIntentExtras() throws JSONException {
        i = getIntent();
        courseTitle = i.getStringExtra("course_title");
        sectionTitle = i.getStringExtra("section_title");
        assignmentTitle = i.getStringExtra("string_assignment_title");
        // A missing extra gives 0, which formatDate turns into the epoch's first day in the
        // device's time zone.
        assignmentTimestamp = i.getIntExtra("assignment_date_timestamp", 0);
        filesJson = i.getStringExtra("json_array_files");
        assignmentDate = formatDate(assignmentTimestamp);

        // With no attachments extra the button keeps the visibility it has in the layout.
        if (filesJson!=null) {
            JSONArray attachements = new JSONArray(filesJson);
            if (attachements.length() == 0) {
                attachmentsButton.setVisibility(View.GONE);
            } else {
                attachmentsButton.setVisibility(View.VISIBLE);
            }
        }
        courseTitleText.setText(courseTitle);
        sectionText.setText(sectionTitle);
        notebookId = i.getStringExtra("notebook_id");
        canStudentUpload = i.getBooleanExtra("can_std_upload", false);
        // getParcelableExtra returns null when the extra is missing.
        assignmentItem = i.getParcelableExtra("itemlist_assignment");
        requiresSolution = i.getBooleanExtra("requires_solution", false);
    }

    //***********************************************************************************************
    //****************************************** server   *******************************************
    //***********************************************************************************************
    public final void loadSubmissions() throws JSONException {
        // The request body has the shape {"param":{"id":notebookId},"name":<action string>}, where
        // the string resource picks the server operation; the URL is the main_api resource plus
        // the query from RequestQuery.buildQuery.
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("id", notebookId);

        JSONObject body = new JSONObject();
        body.put("param", param);
        body.put("name", getResources().getString(R.string.get_course_notebook_student_submissions));
        final String requestBody = body.toString();
        // A new request queue is made on each call.
        RequestQueue queue = Volley.newRequestQueue(NoteBookResultList.this.getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first makes a reload replace the list rather than add to it.
                    submissions.clear();
                    swipeRefresh.setRefreshing(false);
                    contentFlipper.setVisibility(View.GONE);
                    JSONObject res = new JSONObject(response);
                    // When error is true or "message" is missing nothing more happens: submissions
                    // is now empty, but the adapter keeps whatever it showed before.
                    boolean error = res.getBoolean("error");
                    if (!error) {
                        if (res.has("message")) {
                            JSONArray works = res.getJSONArray("message");
                            JSONObject work;
                            // Each element must carry title, submission_status, img and files;
                            // getString throws on a missing key, which sends the whole response
                            // into the catch below.
                            for (int index = 0; index < works.length(); index++) {
                                work = works.getJSONObject(index);
                                String studentWorkTitle = work.getString("title");
                                String studentWorkStatus = work.getString("submission_status");
                                String studentWorkImg = work.getString("img");
                                String studentWorkFiles = work.getString("files");
                                StudentWork studentWork = new StudentWork("0", studentWorkTitle, studentWorkImg, studentWorkStatus, studentWorkFiles);
                                // The flag is static, so this single value is shared by every
                                // StudentWork.
                                StudentWork.requiresSolution = requiresSolution;
                                System.out.println("hereeee " + StudentWork.requiresSolution);
                                submissions.add(studentWork);
                            }
                            // The adapter briefly gets the full list; applyFilter then narrows it
                            // with the stored menu item's id, so a reload keeps the chosen filter.
                            submissionAdapter.items.clear();
                            submissionAdapter.items.addAll(submissions);
                            submissionAdapter.notifyDataSetChanged();
                            // applyFilter always rewrites this text as "label: count", so the
                            // title only shows until that call.
                            studentsCountText.setText(selectedMenuItem.getTitle());
                            applyFilter(NoteBookResultList.this, selectedMenuItem.getItemId());
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while parsing, including a malformed body, shows child 1 with
                    // the retry button and hides the progress bar.
                    swipeRefresh.setRefreshing(false);
                    contentFlipper.setVisibility(View.VISIBLE);
                    contentFlipper.setDisplayedChild(1);
                    progressBar.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leads to the same retry state as a parse failure.
                swipeRefresh.setRefreshing(false);
                contentFlipper.setDisplayedChild(1);
                contentFlipper.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);

            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The stored session token is trimmed and sent as a Bearer credential with each
                // request.
                headers.put("Authorization", "Bearer " + session.getToken().trim());
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text built above is sent as its UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));

        queue.add(stringRequest);
    }

    /**
     * Sends status "3" for the given item id along with the session's institution; on success it
     * posts assignmentItem on the bus and closes the screen.
     */
    public void updateItemStatus(int itemId) throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject item = new JSONObject();
        item.put("status", "3");
        item.put("id", itemId);
        JSONObject param = new JSONObject();
        param.put("item", item);
        // The institution goes both inside param and, below, into four cookie headers that differ
        // only in name.
        param.put("institution", session.getInstitution());
        JSONObject body = new JSONObject();
        body.put("param", param);
        body.put("name", getResources().getString(R.string.update_course_notebook_item));
        final String requestBody = body.toString();
        RequestQueue queue = Volley.newRequestQueue(NoteBookResultList.this.getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    boolean error = res.getBoolean("error");
                    if (!error) {

                        if (res.has("message")) {
                            messenger.showMessage(getResources().getString(R.string.done_delete_assignment), false, rootLayout);
                            // Copied so that onMessageEvent in any receiver formats the date from
                            // this timestamp; this activity is still registered here, so its own
                            // handler is among the receivers.
                            assignmentItem.dueDateTimestamp = assignmentTimestamp;
                            EventBus.getDefault().post(assignmentItem);
                            // Closes only when error is false and a message is present; every
                            // other outcome shows something_wrong and keeps the screen open.
                            finish();
                        } else {
                            messenger.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
                        }
                    } else {
                        messenger.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
                    }
                } catch (Exception ex) {
                    messenger.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure gets the net_error text instead of something_wrong.
                messenger.showMessage(getResources().getString(R.string.net_error), true, rootLayout);
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + session.getToken().trim());
                headers.put("Cookie", "institution=" + session.getInstitution());
                headers.put("Cookies", "institution=" + session.getInstitution());
                headers.put("cookie", "institution=" + session.getInstitution());
                headers.put("cookies", "institution=" + session.getInstitution());
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));

        queue.add(stringRequest);
    }

    //***********************************************************************************************
    //******************************************* Dates  ********************************************
    //***********************************************************************************************
    public final boolean isPastDate(String assignmentDateString) {
        // Returns true only when the assignment day is strictly before today; both sides are
        // parsed with the same yyyy-MM-dd pattern, so times of day play no part, and a later day
        // or the same day gives false.
        boolean value = false;
        Date dateToday = null;
        Date dateAssignment = null;

        try {
            // Today is turned into a string and parsed back so that it becomes a midnight Date in
            // the same form as the parsed assignment date.
            LocalDate currentDate = LocalDate.now();
            String today = LocalDate.of(currentDate.getYear(), currentDate.getMonthValue(), currentDate.getDayOfMonth())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            dateToday = new SimpleDateFormat("yyyy-MM-dd").parse(today);
            dateAssignment = new SimpleDateFormat("yyyy-MM-dd").parse(assignmentDateString);
            if (dateAssignment.after(dateToday)) {

                value = false;
            } else if (dateAssignment.before(dateToday)) {

                value = true;
            } else {
                if (dateAssignment.equals(dateToday)) {

                    value = false;
                }
            }
        } catch (ParseException e) {
            // unparsable dates count as not past
        }
        // Stays false when parsing fails, so an unreadable date is treated like a future one.
        return value;
    }

    public final void colorDateText(String dateText) {
        // The text turns red once the day has passed; until then, including on the due day itself,
        // it uses color_stdpresent.
        if (isPastDate(dateText)) {
            assignmentDateText.setTextColor(getResources().getColor(R.color.red));
        } else {
            assignmentDateText.setTextColor(getResources().getColor(R.color.color_stdpresent));
        }
    }

    public final String formatDate(int date) {
        String formatedDate = "";
        // The L makes the multiplication use long: 1,700,000,000 seconds times 1000 is far above
        // the int maximum of 2,147,483,647.
        Date dateObj = new Date(date * 1000L);
        // Locale.ENGLISH keeps the digits ASCII, so isPastDate can parse the result back with its
        // own yyyy-MM-dd formatters.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Uses the device's zone, so one timestamp can map to different days on devices in
        // different zones.
        TimeZone tz = TimeZone.getDefault();
        // setting time zone to the simple date format object
        simpleDate.setTimeZone(tz);
        formatedDate = simpleDate.format(dateObj);
        return formatedDate;
    }

    //***********************************************************************************************
    //**************************************** Assignment result filter *****************************
    //***********************************************************************************************
    public final void setupFilterMenu() {
        // Rebuilds the menu each call and toggles the entries at positions 2, 3 and 4, so these
        // indexes depend on the order in R.menu.filter_student_works; entries 0 and 1 are never
        // hidden.
        filterMenu = new PopupMenu(NoteBookResultList.this, filterButton);
        filterMenu.getMenuInflater().inflate(R.menu.filter_student_works, filterMenu.getMenu());
        MenuItem sent_late_notSent = filterMenu.getMenu().getItem(2);
        MenuItem waiting_notSent = filterMenu.getMenu().getItem(3);
        MenuItem sent_notSent = filterMenu.getMenu().getItem(4);
        // The four conditions cover every combination, so exactly one runs: past with upload shows
        // sent_late_notSent and sent_notSent; past without upload shows waiting_notSent and
        // sent_late_notSent; not past with upload shows only sent_notSent; not past without upload
        // shows only waiting_notSent.
        if (isPastDate(assignmentDate) && canStudentUpload) {
            waiting_notSent.setVisible(false);
            sent_late_notSent.setVisible(true);
            sent_notSent.setVisible(true);
        }
        if (isPastDate(assignmentDate) && !canStudentUpload) {
            sent_notSent.setVisible(false);
            waiting_notSent.setVisible(true);
            sent_late_notSent.setVisible(true);
        }
        if (!isPastDate(assignmentDate) && canStudentUpload) {
            sent_notSent.setVisible(true);
            waiting_notSent.setVisible(false);
            sent_late_notSent.setVisible(false);
        }
        if (!isPastDate(assignmentDate) && !canStudentUpload) {
            sent_notSent.setVisible(false);
            waiting_notSent.setVisible(true);
            sent_late_notSent.setVisible(false);
        }
        // Each call replaces the button's listener, and the item listener is attached when the
        // button is clicked, so it always goes to the menu currently in filterMenu.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //filter according to the filter menu clicked
                filterMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Stored so the next reload reapplies this same filter.
                        selectedMenuItem = menuItem;
                        applyFilter(NoteBookResultList.this, menuItem.getItemId());
                        menuItem.setChecked(true);
                        return true;
                    }
                });

                filterMenu.show();
            }
        });

    }

    /**
     * Static, so it reads everything from the activity it is given; it maps the menu id to a
     * status code, a label and a color, then rebuilds the adapter's list from context.submissions.
     */
    static public void applyFilter(
            final NoteBookResultList context,
            final int menuItemId
    ) {
        // An id that matches no case keeps "-1" with an empty label, so nothing is copied: the
        // no-data view shows and the count reads ": 0".
        String filter = "-1";
        ArrayList<StudentWork> filteredNotebooks = new ArrayList<>();
        String headtext = "";
        String color = "#757575";
        switch (menuItemId) {
            case R.id.studentWork_waiting:
                filter = "4";
                headtext = context.getResources().getString(R.string.attachemnent_waiting_menu);
                color = "#C0C0C0";
                break;
            case R.id.studentWork_sent:
                filter = "1";
                headtext = context.getResources().getString(R.string.attachement_sent_menu);
                color = "#13AE4B";
                break;
            case R.id.studentWork_notSent:
                filter = "3";
                headtext = context.getResources().getString(R.string.attachement_not_sent_menu);
                color = "#FF0F0F";
                break;
            case R.id.studentWork_sent_late:
                filter = "2";
                headtext = context.getResources().getString(R.string.attachement_sent_late_menu);
                color = "#FF7900";
                break;
            case R.id.all_studentsWork:
                // Only the "all" entry copies the whole list, and it keeps filter at "-1" so the
                // loop below is skipped.
                filteredNotebooks.addAll(context.submissions);
                headtext = context.getResources().getString(R.string.all_students_menu);
                filter = "-1";
                color = "#757575";
                break;
        }
        if (!filter.equalsIgnoreCase("-1")) {
            for (int i = 0; i < context.submissions.size(); i++) {
                // Compares each submission's status string, ignoring case, with the code; for
                // example, statuses "1","3","1" under the sent entry keep two items and show
                // "label: 2" in green.
                if (context.submissions.get(i).status.equalsIgnoreCase(filter)) {
                    filteredNotebooks.add(context.submissions.get(i));
                }
            }
        }
        // Only the adapter's list changes; submissions stays complete, so any later filter still
        // starts from the full result.
        context.submissionAdapter.items.clear();
        context.submissionAdapter.notifyDataSetChanged();
        context.submissionAdapter.items.clear();
        context.submissionAdapter.items.addAll(filteredNotebooks);
        context.submissionAdapter.notifyDataSetChanged();
        context.submissionAdapter.notifyDataSetChanged();
        // An empty result shows the no_files_added illustration in noDataFlipper; otherwise that
        // view is hidden.
        if (filteredNotebooks.size() == 0) {
            // there's no data for this filter
            context.illustrationImage.setImageResource(R.drawable.no_files_added);
            context.noDataFlipper.setVisibility(View.VISIBLE);
        } else {
            context.noDataFlipper.setVisibility(View.GONE);
        }
        String s = headtext + ": " + filteredNotebooks.size();
        context.studentsCountText.setText(s);
        // The hex strings chosen in the switch above are turned into color ints here.
        context.studentsCountText.setTextColor(Color.parseColor(color));
    }

    public void downloadFile(String url) {
        try {
            ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            // If either storage permission is missing, this call asks for both with request code
            // 104 and shows a toast without downloading; a download only starts on a later call
            // made once both are granted.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        },
                        104
                );
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
            } else {
                // The downloader reports back through the downloadListener set in onCreate.
                FileDownloader downloader = new FileDownloader(getApplicationContext(), NoteBookResultList.this, downloadListener);
                downloader.download(url);
            }
        } catch (Exception ex) {
            // Any exception while checking permissions or starting the download shows the
            // error_download toast.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }
    }
}
