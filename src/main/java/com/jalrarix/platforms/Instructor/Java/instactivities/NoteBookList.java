/*
 * Lists course notebook items due on a chosen date and shows a calendar whose item dates are
 * coloured green (today or later) or red (earlier). onCreate wires the views, the adapter and a
 * FileActionListener; setupCalendar then selects today and calls loadAssignments, and
 * loadCalendarDates fetches due timestamps that markDate sorts into the two colour lists. Every
 * server call is a Volley POST of a JSON body with a request name and a bearer token. page,
 * hasMore and selectedDateFilter are shared by first-page loads, scroll paging and the date
 * controls, and pendingFileUrl holds a file URL across the storage permission request.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RetryPolicyFactory;
import app.assignment.ChildHeights;
import app.assignment.NoteBookClickListener;
import app.assignment.NoteBookDeleteListener;
import app.assignment.JsonPairs;
import app.assignments.AssignmentAdapter;
import app.assignments.AssignmentItemDecoration;
import app.attendance.AttendanceRecord;
import androidx.appcompat.app.AppCompatActivity;
import app.calendar.MonthTitleFormatter;
import app.chat.listeners.WindowUtils;
import app.chat.model.FileDownloader;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.listeners.DownloadListener;
import app.listeners.FileActionListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import app.request.RequestQuery;
import app.tutorial.AttachmentDialog;
import app.text.IntStrings;
import app.util.BoldSpanFilter;
import app.util.ColorSpanFilter;
import app.util.DownloadDatabase;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
 * Serves as the adapter Callback, the date picker's OnDateSetListener and a View.OnClickListener.
 * The onClick override is empty, so every click here is handled by the per-view listeners that
 * onCreate installs.
 */
public class NoteBookList extends AppCompatActivity implements AssignmentAdapter.Callback, DatePickerDialog.OnDateSetListener, View.OnClickListener {
    public static final int ZERO = 0;
    /**
     * language starts as "en" because attachBaseContext runs before onCreate and reads it then;
     * onCreate later replaces it with the persisted language, which does not touch the context
     * already attached. courseId stays "0" and the titles stay empty unless the launching intent
     * has an id_section extra.
     */
    public String language = "en",
            fallbackLanguage = "en",
            pendingFileUrl = "",
            sectionTitle = "",
            courseTitle = "",
            courseId = "0";

    public ImageView clearButton;
    public EditText dateInput;
    public Activity activity;
    public MaterialCalendarView calendarView;
    public TextView tryAgainButton ,sectionText,monthTitleText,activityNameText ;
    /**
     * page is the next page number loadMoreAssignments will request. The three scroll counts are
     * refreshed from the layout manager on each qualifying scroll. pickedYear, pickedMonth and
     * pickedDay seed the picker dialog, with the month zero-based as Calendar returns it.
     */
    public int visibleCount, totalItemCount, firstVisibleItem,page =1,pickedYear,pickedMonth,pickedDay;
    /**
     * Gates scroll paging. It is cleared before each page request so later scroll events cannot
     * start a second one, and it is set back to true when a page reply carries a message array or
     * when the retry text is tapped.
     */
    public Boolean hasMore = true;
    public LinearLayoutManager layoutManager ;
    public ArrayList<ParcelItem> assignments ;
    public TextStyler toolbarTitleHelper ;
    public AssignmentAdapter assignmentAdapter;
    /**
     * selectedDateFilter is "-" while no date filter applies, and scroll paging runs only in that
     * state. A calendar tap or a picker date replaces it with a yyyy-MM-dd string. selectedDate
     * holds today's date in that form once setupCalendar has run.
     */
    public String selectedDateFilter = "-"  ,selectedDate  ; public FileActionListener fileActionListener ;
    /**
     * session supplies the bearer token and institution for requests and the language that decides
     * whether the calendar arrows are rotated.
     */
    public UserSession session;  public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MessageHelper messageHelper;
    public ViewFlipper viewFlipper;
    /**
     * markDate fills greenDates and redDates one CalendarDay at a time. When it is called with
     * isFinal, each non-empty list becomes one ColorSpanFilter decorator.
     */
    public List<CalendarDay> greenDates = new ArrayList<>();
    public List<CalendarDay> redDates = new ArrayList<>();
    public FrameLayout createFrame ;
    public RelativeLayout rootLayout;
    /**
     * Built anew by onTextAction on each call. The download listener adds finished downloads to
     * this dialog and resets its adapter's download state on the other paths.
     */
    public AttachmentDialog attachmentDialog ;
    /**
     * Time in milliseconds of the last accepted tap on the date field; taps within 1000 ms of it
     * do not open another picker.
     */
    public long lastClickTime = 0;
    /**
     * downloadListener is handed to each FileDownloader. downloadDatabase records finished
     * downloads by title, and onStringAction reads them back by that title.
     */
    public DownloadListener downloadListener ;
    public DownloadDatabase downloadDatabase ;
    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the stored language before any resources load. language
        // still holds its field default here because onCreate has not run yet.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }
    @Override
    public void onBackPressed() {
        // Runs the normal back handling first and then replaces the exit transition with a
        // fade-out and no enter animation.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: helpers and views, then the FileActionListener, then
        // the adapter, then setupCalendar and loadCalendarDates. The adapter receives
        // fileActionListener and sectionTitle as they stand when it is built, so both must be set
        // first. setupCalendar queues loadAssignments, whose reply uses the adapter, viewFlipper,
        // progressBar and tryAgainButton, so those must exist before it runs.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note_book_list);
        session = new UserSession(getApplicationContext());
        messageHelper = new MessageHelper(getApplicationContext(), this);
        ArrayList<ParcelItem> assignmentsFirst =  new ArrayList<>();
        ArrayList<ParcelItem> assignmentsSecond =  new ArrayList<>();

        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        downloadDatabase = new DownloadDatabase(getApplicationContext()) ;
        // Called for a download broadcast with the id and title of the file. For a completed
        // download it queries DownloadManager by that id. On success it stores the title, MIME
        // type and local URI in downloadDatabase and adds an entry keyed by the id to the open
        // attachment dialog.
        downloadListener = new DownloadListener() {
            @Override
            public void onReceive(Context context, Intent intent ,Long downloadId, String title) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    long downloadId3 = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    DownloadManager.Query query = new DownloadManager.Query();
                    // The query filters on the downloadId parameter passed to onReceive, not on
                    // the id read from the intent extra above.
                    query.setFilterById(downloadId);
                    DownloadManager dm = (DownloadManager) getApplicationContext().getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
                    Cursor c = dm.query(query);

                    // moveToFirst is false when no download matches the id, and then nothing
                    // further happens for this broadcast.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            String mMediaUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                             Intent myIntent = new Intent();
                            myIntent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                            String path = Uri.parse(mMediaUrl).getPath();
                            File file = new File(path);
                            String absolutePath = file.getAbsolutePath();
                            final String ext=MimeTypeMap.getFileExtensionFromUrl(mMediaUrl);
                             String mimeType= c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                            String uri= c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            // Stored under the title, which is the key onStringAction later passes
                            // to getMimeType and getUriString to reopen the file.
                            downloadDatabase.saveDownload(
                                    title,
                                    mimeType,
                                    uri
                            );



                            Uri mm = downloadManager.getUriForDownloadedFile(downloadId);
                            AttachmentDialog dialog = attachmentDialog ;
                            // The dialog is null until onTextAction has shown an attachment list.
                            // The numeric id becomes the section key as text, so id 42 is added as
                            // "42".
                            if(dialog != null){
                                 String idfu = downloadId + "";
                                dialog.addSection(idfu,title);
                            }


                        }else{
                            // resetDownloadState receives the title on every path other than a
                            // successful download.
                            attachmentDialog.attachmentsAdapter.resetDownloadState(title);
                        }
                    }



                }else{
                    // Any broadcast whose action is not download-complete also resets the download
                    // state for this title.
                    attachmentDialog.attachmentsAdapter.resetDownloadState(title);

                   }
            }
        };
        toolbarTitleHelper = new TextStyler(getApplicationContext() , this);
        sectionText = (TextView) findViewById(R.id.section_text);
        toolbarTitleHelper.t(
                sectionText);
         rootLayout = (RelativeLayout) findViewById(R.id.root_rv);
        EditText courseInput = (EditText) findViewById(R.id.edittext_course);
        dateInput = (EditText) findViewById(R.id.inputdate);
        dateInput.setOnKeyListener(null);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        // The clear button is hidden at start and shown only after onDateSet applies a picker
        // date. Its own click handler hides it again.
        clearButton.setVisibility(View.GONE);
        progressBar = (ProgressBar)findViewById(R.id.progress_connection);

        activityNameText = (TextView) findViewById(R.id.activity_name);
        toolbarTitleHelper.r(
                activityNameText);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        // This generic title stays only when the intent lacks id_section; otherwise it is replaced
        // by "course - section" below.
        activityNameText.setText(getResources().getString(R.string.toolbar_archive_assignment));


        createFrame = (FrameLayout) findViewById(R.id.frame_classroom_otion_creation);
        ImageView  backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the unfiltered state "-" on page 1 so scroll paging can resume, then
                // reloads. toEndOfDayTimestamp cannot parse "- 23:59:59" and returns -1, so this
                // request carries due_date "-" and no timestamp.
                selectedDateFilter ="-";
                page=1;
                try {  loadAssignments("-");  dateInput.setHint(getResources().getString(R.string.date_search_hint));
                dateInput.setText(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                clearButton.setVisibility(View.GONE);

            }
        });
        tryAgainButton  = (TextView) findViewById(R.id.tryagain);
        // Retries the unfiltered list. It hides the retry text, shows the progress bar and
        // re-enables paging through hasMore. If the request body cannot be built, the catch
        // restores the retry state. onDateSelected later replaces this listener with a
        // NoteBookClickListener for the tapped day.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                try {
                    selectedDateFilter ="-";
                    page=1;
                    hasMore = true;
                    loadAssignments("-");
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.VISIBLE);

                }
            }
        });
        final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // Paging is driven by the outer NestedScrollView, because the RecyclerView sits inside it
        // with nested scrolling turned off.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Only downward movement counts (scrollY greater than oldScrollY), and only
                    // once scrollY reaches the value from ChildHeights.childHeight minus the
                    // scroll view's own height.
                    View view = v.getChildAt(v.getChildCount() - 1);

                    // load the next page when scrolled down to the bottom of the content
                    if (view != null && (scrollY >= (ChildHeights.childHeight(v, 1) - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        // These counts check whether the last item is on screen. With first
                        // visible 10, visible 5 and total 15, the sum 15 reaches 15 and a page
                        // loads; with total 20 it does not.
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalItemCount =layoutManager.getItemCount();
                        visibleCount = layoutManager.getChildCount();

                        if(hasMore){
                            if (firstVisibleItem + visibleCount >= totalItemCount && selectedDateFilter.trim().equalsIgnoreCase("-")) {
                                if(hasMore == true){
                                    // hasMore is cleared before the request so no second page is
                                    // queued until the reply sets it again. setLoading(true) marks
                                    // the adapter as loading until the reply or error clears it.
                                    hasMore = false;
                                    try {
                                        assignmentAdapter.setLoading(true);
                                        loadMoreAssignments(selectedDateFilter);

                                    } catch (Exception e) {
                                           }
                                }

                            }

                        }

                    }

                }
        });
        Intent intent = getIntent();
        activity = this;
         // Only id_section is tested, but the values read are id_course, course_title and
         // section_title. When id_section is absent, courseId stays "0" and the requests are built
         // for that value.
         if(intent.hasExtra("id_section")){
                  courseId = intent.getStringExtra("id_course");
                courseTitle = intent.getStringExtra("course_title");
                sectionTitle = intent.getStringExtra("section_title");
                activityNameText.setText(courseTitle+" - "+sectionTitle);
                 sectionText.setText(sectionTitle);
         }
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    int APIVersion = Build.VERSION.SDK_INT;
                    // Both branches open the same picker seeded with today's date.
                    // android.icu.util.Calendar exists only from API 24, which is what the check
                    // for a version above M (23) admits; older devices use java.util.Calendar.
                    if (APIVersion > Build.VERSION_CODES.M) {
                        final Calendar c = Calendar.getInstance();
                        pickedMonth = c.get(Calendar.MONTH);
                        pickedYear = c.get(Calendar.YEAR);
                        pickedDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(
                                NoteBookList.this, NoteBookList.this,
                                pickedYear, pickedMonth, pickedDay);

                        datePickerDialog.show();
                    } else {
                        final java.util.Calendar c = java.util.Calendar.getInstance();
                        pickedMonth = c.get(java.util.Calendar.MONTH);
                        pickedYear = c.get(java.util.Calendar.YEAR);
                        pickedDay = c.get(java.util.Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(
                                NoteBookList.this, NoteBookList.this,
                                pickedYear, pickedMonth, pickedDay);
                        datePickerDialog.show();
                    }
                }

                // Runs on every tap, including those dropped by the one-second guard, so any error
                // shown on the date field is cleared each time.
                dateInput.setError(null);}
        });

        // Handles actions raised by the adapter and by the attachment dialog, which receive this
        // same listener: showing an item's attachments, opening an item's results, reopening a
        // downloaded file, confirming deletion and starting a download.
        fileActionListener = new FileActionListener() {
            @Override
            public void onTextAction(String stringFiles) {
                                     // A fresh dialog is built on every call and replaces the
                                     // field that the download listener reports to, so only the
                                     // latest dialog receives completed downloads.
                                     attachmentDialog = new AttachmentDialog(activity,getApplicationContext(), stringFiles,fileActionListener);
                attachmentDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                if (attachmentDialog != null) {
                    attachmentDialog.show();
                    WindowUtils.setWindowBackground(0,attachmentDialog.getWindow());

                }

            }

            @Override
            public void onParcelAction(ParcelItem assignment) {
                // Opens NoteBookResultList for one item. It passes the item's title, due
                // timestamp, attachment JSON, id, the item itself and its two flags, along with
                // the current course and section titles.
                Intent openNoteBook = new Intent(getApplicationContext(), NoteBookResultList.class);
                openNoteBook.putExtra("course_title", courseTitle);
                openNoteBook.putExtra("section_title", sectionTitle);
                openNoteBook.putExtra("string_assignment_title", assignment.title);
                openNoteBook.putExtra("assignment_date_timestamp", assignment.dueDateTimestamp);

                openNoteBook.putExtra("json_array_files", assignment.attachments);
                openNoteBook.putExtra("notebook_id", assignment.id);
                openNoteBook.putExtra("itemlist_assignment", assignment);
                openNoteBook.putExtra("can_std_upload", assignment.canStudentUpload);
                openNoteBook.putExtra("requires_solution", assignment.requiresSolution);
                startActivity(openNoteBook);
            }

            @Override
            public void onUriAction(Uri uri) {

            }

            @Override
            public void onStringAction(String stringFiles) {
                // stringFiles is used as a download title. The MIME type and URI stored for it by
                // the download listener are read back and opened through FileOpener.
                String mimeType = downloadDatabase.getMimeType(stringFiles);
                String uriString = downloadDatabase.getUriString(stringFiles);
                Uri uri = Uri.parse(uriString);
                if(uri != null){
                    final FileOpener opener = new FileOpener(getApplicationContext(), NoteBookList.this);
                    opener.openMedia(uri,mimeType,stringFiles);
                }
            }
            @Override
            public void onDeleteRequested(int position,Boolean deleteAll) {
                String message = getResources().getString(R.string.confirm_delete_asssingment);
                if(!deleteAll){
                    message = getResources().getString(R.string.confirm_delete_asssingment);
                }else{
                    message = getResources().getString(R.string.confirm_delete_asssingment);

                }
                // Asks for confirmation. The Yes button hands the list position to a
                // NoteBookDeleteListener, and No only closes the dialog.
                new AlertDialog.Builder(NoteBookList.this)

                        .setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.confirmation_yes), new NoteBookDeleteListener(NoteBookList.this, position))
                        .setNegativeButton(getResources().getString(R.string.confirmation_no), null).show();


            }

             @Override
            public void onMediaAction(int position, MediaItem item, ImageView view, ProgressBar progressBar) {

            }

            @Override
            public void onPrimaryAction(String resultFilesJson, Boolean isObject) {

                // Reduces the JSON to one URL in pendingFileUrl. With isObject, the first object's
                // "file" value is used and the raw string is the fallback: [{"file":"a.pdf"}]
                // gives a.pdf, while a.pdf alone stays a.pdf. Otherwise the first array element is
                // used, so ["b.pdf"] gives b.pdf.
                try {
                    if(isObject){
                        pendingFileUrl = resultFilesJson;

                          // The URL is resolved before the permission check so that pendingFileUrl
                          // is ready when onRequestPermissionsResult resumes the download under
                          // code 104.
                          try {
                            JSONArray arrFiles = new JSONArray(resultFilesJson);
                            JSONObject object = arrFiles.getJSONObject(0);
                            String str = object.getString("file");
                            pendingFileUrl =str ;
                        } catch (final JSONException e){
                            pendingFileUrl = resultFilesJson;
                        }

                    }else{
                        JSONArray arrFiles = new JSONArray(resultFilesJson);
                        String url = arrFiles.getString(0);
                        pendingFileUrl = url ;
                    }
                } catch (JSONException e) {
                }
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions on Activity is an API 23 method, hence the check for
                    // versions above LOLLIPOP_MR1. On earlier versions nothing is requested here.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    }
                } else {
                    // Permission is already held, so the URL is resolved the same way and
                    // downloadFile is called at once.
                    try {
                        if(isObject){
                             pendingFileUrl = resultFilesJson;

                            try {
                                JSONArray arrFiles = new JSONArray(resultFilesJson);
                                JSONObject object = arrFiles.getJSONObject(0);
                                String str = object.getString("file");
                                pendingFileUrl =str ;
                            } catch (final JSONException e){
                                pendingFileUrl = resultFilesJson;
                            }
                            downloadFile(pendingFileUrl);
                        }else{
                            JSONArray arrFiles = new JSONArray(resultFilesJson);
                            String url = arrFiles.getString(0);
                            pendingFileUrl = url ;
                            downloadFile(pendingFileUrl);
                        }
                     } catch (JSONException e) {
                    }


                }
            }
        };
        try {
            // The adapter starts with the fresh empty assignments list, so clear and addAll leave
            // its items empty until a loadAssignments reply fills them.
            assignments = new ArrayList<>();
            recyclerView = (RecyclerView) findViewById(R.id.rv_notebook);
            assignmentAdapter = new AssignmentAdapter(this, getApplicationContext(), this,fileActionListener,sectionTitle);
            recyclerView.setAdapter(assignmentAdapter);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The adapter keeps the same layout manager the scroll listener queries for its
            // visible and total counts.
            assignmentAdapter.linearLayoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the list moves with the outer NestedScrollView, whose
            // listener does the paging.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new AssignmentItemDecoration(assignmentAdapter));
            assignmentAdapter.items.clear();
            assignmentAdapter.items.addAll(assignments);
            assignmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        try {
            // setupCalendar queues the first list request for today. loadCalendarDates then queues
            // its own independent request for the dates to colour.
            setupCalendar();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadCalendarDates();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        createFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SendNotfAssign with the assignment extra set to the string "true".
                // courseId is sent under both id_section and id_course.
                Intent intentFB = new Intent(getApplicationContext(), SendNotfAssign.class);
                intentFB.putExtra("id_section", courseId);
                intentFB.putExtra("assignment", "true");
                intentFB.putExtra("course_title", courseTitle);
                intentFB.putExtra("section_title", sectionTitle);
                intentFB.putExtra("id_course", courseId);
                activity.startActivity(intentFB);
            }
        });

     }
    /**
     * Posts an update with status "3" and the id of the item at position, wrapped as name plus
     * param holding item and institution. Only a reply with error false and a message removes the
     * item and shows the success text. position is read again when the reply arrives, so it must
     * still point at the same item then.
     */
    public void deleteAssignment(int position) throws JSONException {
        // The endpoint is the main_api resource followed by whatever RequestQuery.buildQuery
        // returns for this context; the same URL serves every request in this class.
        String api_url= getResources().getString(R.string.main_api)+  RequestQuery.buildQuery(getApplicationContext());;
        JSONObject json = JsonPairs.pairToJson("status","3");
        json.put("id", assignmentAdapter.items.get(position).id);

          JSONObject subJson = new JSONObject();
        subJson.put("item",json);
        subJson.put("institution",session.getInstitution());
         JSONObject outerJson = new JSONObject();
        outerJson.put("param",subJson);

        outerJson.put("name",getResources().getString(R.string.update_course_notebook_item));
        final String requestBody = outerJson.toString();
        // Each call creates its own RequestQueue, and the retry policy is built from that queue by
        // RetryPolicyFactory.
        RequestQueue queueResults = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                 String text = response;
                try {
                    JSONObject jsonResult = new JSONObject(text);
                    Boolean isError = jsonResult.getBoolean("error");
                     if (!isError) {
                        if(jsonResult.has("message")){
                             assignmentAdapter.items.remove(position);
                             // A range of one at position animates just the removed row instead of
                             // rebinding the whole list.
                             assignmentAdapter.notifyItemRangeRemoved(position,1);
                            messageHelper.showMessage(getResources().getString(R.string.done_delete_assignment), false, rootLayout);
                        }else{
                            messageHelper.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
                        }
                     } else {
                         messageHelper.showMessage(getResources().getString(R.string.something_wrong),true,rootLayout);

                     }
                } catch (Exception ex) {
                    messageHelper.showMessage(getResources().getString(R.string.something_wrong),true,rootLayout);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure shows net_error, separate from the something_wrong
                // text used for bad replies.
                messageHelper.showMessage(getResources().getString(R.string.net_error),true,rootLayout);

             }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON text as UTF-8 bytes. getBytes throws only for an
                    // unknown charset name, and in that case no body is sent.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map hashMapResults = new HashMap();
                hashMapResults.put("Content-Type", "application/json");
                // The trimmed token goes in a Bearer header, and the institution is sent as a
                // cookie under four header spellings.
                hashMapResults.put("Authorization", "Bearer "+session.getToken().trim());
                hashMapResults.put("Cookie","institution="+session.getInstitution());
                hashMapResults.put("Cookies","institution="+session.getInstitution());
                hashMapResults.put("cookie","institution="+session.getInstitution());
                hashMapResults.put("cookies","institution="+session.getInstitution());

                return hashMapResults;
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queueResults, 10000,
                1,
                1f));

        queueResults.add(sr);
    }

    /**
     * Turns a yyyy-MM-dd date into Unix seconds at 23:59:59 device-local time. Any failure leaves
     * -1; for example "-" becomes "- 23:59:59", which fails to parse, so -1 is returned.
     * loadAssignments reads -1 as "no timestamp".
     */
    public final int toEndOfDayTimestamp(String date) {
        int seconds = -1;
        try {
            String dtStart = date.trim() + " 23:59:59";

              SimpleDateFormat readyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
             readyDate.setTimeZone(TimeZone.getDefault());
            Date pickedDate = readyDate.parse(dtStart);
            System.out.println("Date "+pickedDate);

            // Timestamp.getTime gives the same milliseconds as the Date. Dividing by 1000 drops
            // the millisecond remainder.
            Timestamp ts = new Timestamp(pickedDate.getTime());

            Long lng = ts.getTime();

            lng = lng / 1000;
            // intValue keeps only the low 32 bits, so the result matches the seconds count only
            // while it stays at or below 2147483647.
            seconds = lng.intValue();
        } catch (Exception e) {
        }
        return seconds;
    }
    /**
     * Seconds are widened to long before the multiply by 1000 so the milliseconds cannot overflow
     * an int. Locale.US gives ASCII digits whatever the app language. The device zone is used, so
     * a 23:59:59 value from toEndOfDayTimestamp maps back to the same day.
     */
    public final String timestampToDate(int seconds) {
        Date date = new Date((long)seconds * 1000);
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
         TimeZone timeZone = TimeZone.getDefault();
        format.setTimeZone(timeZone);
        return format.format(date);
    }
    /**
     * Requests the first page of items for enteredDate and replaces the adapter list with the
     * reply. Each reply first clears the list, resets page to 1, hides the flipper and progress
     * bar, and shows the retry text. Items then fill the list. An empty array shows flipper child
     * 2, and a missing message, a parse failure or a network error shows child 1.
     */
    public void loadAssignments(final String enteredDate) throws JSONException {


        String api_url= getResources().getString(R.string.main_api)+  RequestQuery.buildQuery(getApplicationContext());;

         JSONObject json1 = new JSONObject();
         json1.put("due_date",enteredDate.trim());
        int   secondsResult = toEndOfDayTimestamp(enteredDate);

        // -1 means the date did not parse, so due_date stays alone in the filter. Otherwise
        // due_date_timestamp is added beside it.
        if(secondsResult == -1){
            json1.put("due_date",enteredDate.trim());

         }else{
            json1.put("due_date_timestamp",secondsResult);

         }
        // The first page is sent as the string "1", while loadMoreAssignments sends the page field
        // as a number.
        json1.put("page","1");
        JSONObject outerJson2 = new JSONObject();
        outerJson2.put("filter",json1) ;
        // date is sent both inside param and at the top level of the body.
        outerJson2.put("date",enteredDate.trim());

        outerJson2.put("with_texts","true");
        outerJson2.put("course",courseId);

        JSONObject outerJson = new JSONObject();
        outerJson.put("param",outerJson2);

        outerJson.put("date",enteredDate.trim());
        outerJson.put("name",getResources().getString(R.string.get_course_notebook_items));
        final String requestBody = outerJson.toString();
        RequestQueue queueResults = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                 String text = response;
                System.out.println("ress "+response+" " + enteredDate);
                assignmentAdapter.items.clear();
                assignmentAdapter.notifyDataSetChanged();
                // page is reset to 1 and raised to 2 only when items arrive, so the first scroll
                // load asks for page 2.
                page = 1;

                viewFlipper.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonResult = new JSONObject(text);

                    Boolean isError = jsonResult.getBoolean("error");
                    if (!isError) {
                        if(jsonResult.has("message")){

                            JSONArray array = jsonResult.getJSONArray("message");
                            if(array.length() == 0){

                                viewFlipper.setVisibility(View.VISIBLE);
                                viewFlipper.setDisplayedChild(2);
                            }else{
                                // This local list shadows the assignments field, which stays the
                                // empty list created in onCreate.
                                ArrayList<ParcelItem> assignments = new ArrayList<>();


                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String idAssignment = object.getString("id");
                                    String titleAssignment = object.getString("title");
                                    String noteAssignment = object.getString("note");
                                    String filesAssignment = object.getString("files");
                                    String dateAssignment = object.getString("due_date");
                                    Boolean canUpload = object.getBoolean("student_can_upload_file");
                                    boolean requiresSolution = object.getBoolean("requires_solution");

                                    // Each object must carry all seven keys with the right types.
                                    // One missing or mistyped key throws, and the whole reply
                                    // falls through to child 1 even if earlier objects parsed.
                                    int dateAssignmentStamp = object.getInt("due_date_timestamp");

                                    ParcelItem assignment = new ParcelItem(idAssignment, titleAssignment, noteAssignment, courseTitle, filesAssignment, dateAssignment);
                                    assignment.canStudentUpload = canUpload ;
                                    assignment.requiresSolution = requiresSolution ;
                                    assignment.dueDateTimestamp = dateAssignmentStamp;
                                    assignments.add(assignment);
                                }


                                assignmentAdapter.items.clear();
                                assignmentAdapter.notifyDataSetChanged();

                                assignmentAdapter.items.clear();
                                assignmentAdapter.items.addAll(assignments);
                                assignmentAdapter.notifyDataSetChanged();
                                // page moves past 1 only here, after the new items are in the
                                // adapter.
                                page = page + 1;

                            }

                        }else{
                            progressBar.setVisibility(View.GONE);
                            tryAgainButton.setVisibility(View.VISIBLE);

                            viewFlipper.setVisibility(View.VISIBLE);
                            viewFlipper.setDisplayedChild(1);
                        }

                     }
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.VISIBLE);

                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures land on the same view as a reply that cannot be parsed.
                progressBar.setVisibility(View.GONE);
                tryAgainButton.setVisibility(View.VISIBLE);

                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map hashMapResults = new HashMap();
                hashMapResults.put("Content-Type", "application/json");
                hashMapResults.put("Authorization", "Bearer "+session.getToken().trim());

                return hashMapResults;
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queueResults, 10000,
                1,
                1f));

        queueResults.add(sr);


    }
    /**
     * Fetches page number page for enteredDate and appends the result. In this class it is called
     * only from the scroll listener while selectedDateFilter is "-". So toEndOfDayTimestamp
     * returns -1 here, and due_date_timestamp is sent as -1 next to due_date "-".
     */
    public void loadMoreAssignments(final String enteredDate) throws JSONException {

        String api_url= getResources().getString(R.string.main_api)+  RequestQuery.buildQuery(getApplicationContext());;

        JSONObject json1 = new JSONObject();
        json1.put("due_date",enteredDate.trim());
         json1.put("due_date_timestamp",toEndOfDayTimestamp(enteredDate));

        json1.put("page",page);

        JSONObject json3 = new JSONObject();
        json3.put("filter",json1);

        // outerJson2 is the same object as json3, so date, with_texts and course end up beside
        // filter in one param object.
        JSONObject outerJson2 = json3;
        outerJson2.put("date",enteredDate.trim());

        outerJson2.put("with_texts","true");
        outerJson2.put("course",courseId);

        JSONObject outerJson = new JSONObject();
        outerJson.put("param",outerJson2);

        outerJson.put("date",enteredDate.trim());
        outerJson.put("name",getResources().getString(R.string.get_course_notebook_items));
        final String requestBody = outerJson.toString();
        RequestQueue queueResults = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String text = response;
                // The adapter's loading state is cleared as soon as any reply arrives, before
                // parsing.
                assignmentAdapter.setLoading(false);

                 try {
                    JSONObject jsonResult = new JSONObject(text);

                    Boolean isError = jsonResult.getBoolean("error");
                    if (!isError) {
                        if(jsonResult.has("message")){

                            JSONArray array = jsonResult.getJSONArray("message");
                            ArrayList<ParcelItem> assignments = new ArrayList<>();

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                String idAssignment = object.getString("id");
                                String titleAssignment = object.getString("title");
                                String noteAssignment = object.getString("note");
                                String filesAssignment = object.getString("files");
                                String dateAssignment = object.getString("due_date");
                                Boolean canUpload  =object.getBoolean("student_can_upload_file");
                                boolean requiresSolution = object.getBoolean("requires_solution");
                                int dateAssignmentStamp = object.getInt("due_date_timestamp");

                                ParcelItem assignment = new ParcelItem(idAssignment, titleAssignment, noteAssignment, courseTitle,filesAssignment, dateAssignment);
                                assignment.canStudentUpload = canUpload;
                                assignment.requiresSolution = requiresSolution ;
                                assignment.dueDateTimestamp = dateAssignmentStamp;



                                assignments.add(assignment);
                            }

                             assignmentAdapter.items.addAll(assignments);

                            // The inserted range starts at the old size. With 10 items and 5 new
                            // ones, the size becomes 15 and positions 10 to 14 are announced.
                            int currentSize = assignmentAdapter.items.size();

                            assignmentAdapter.notifyItemRangeInserted(currentSize - assignments.size(), assignments.size());
                            // Any message array re-enables paging, even an empty one. An empty
                            // page adds no rows but still raises page, so the next scroll asks for
                            // the page after it.
                            hasMore = true;
                            assignmentAdapter.isLoading = false;
                            page =page+1;
                        }else{
                            // A missing message, a parse failure or a network error leaves paging
                            // off until the retry text resets hasMore. A reply with error true
                            // also leaves hasMore false, because it was cleared before the
                            // request.
                            hasMore = false;
                        }

                     }
                } catch (Exception ex) {
                    hasMore = false;
                 }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasMore = false;
                assignmentAdapter.setLoading(false);


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map hashMapResults = new HashMap();
                hashMapResults.put("Content-Type", "application/json");
                hashMapResults.put("Authorization", "Bearer "+session.getToken().trim());

                return hashMapResults;
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queueResults, 10000,
                1,
                1f));

        queueResults.add(sr);


    }
    /**
     * Requests only the course's due dates (dates_only) and expects message to be an object
     * holding a timestamps array of seconds. Each timestamp becomes a yyyy-MM-dd string that
     * markDate files as green or red. Failures are only printed, so the calendar stays
     * undecorated.
     */
    public final void loadCalendarDates() throws JSONException {

        String api_url= getResources().getString(R.string.main_api)+  RequestQuery.buildQuery(getApplicationContext());;
        JSONObject queryJson = new JSONObject();
         queryJson.put("course",courseId);
         queryJson.put("dates_only",true);
        JSONObject outerJson = new JSONObject();
        outerJson.put("name",getResources().getString(R.string.get_course_notebook_items));
        outerJson.put("param",queryJson);

        final String requestBody = outerJson.toString();
        RequestQueue queueResults = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String text = response;
                try {
                    System.out.println("ress "+response);

                    JSONObject jsonResult = new JSONObject(text);
                    Boolean isError = jsonResult.getBoolean("error");
                    if (!isError) {
                        if(jsonResult.has("message")){

                            JSONObject objectFirst = jsonResult.getJSONObject("message");

                            JSONArray array = objectFirst.getJSONArray("timestamps");

                            for (int i = 0; i < array.length(); i++) {
                                int object = array.getInt(i);
                                String enteredDate = timestampToDate(object);

                                markDate(enteredDate,false);

                            }
                            // Decorators are added once, after every date has been classified,
                            // rather than once per date.
                            markDate(null,true);

                        }

                    }
                } catch (Exception ex) {

                    System.out.println("error here "+ex);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("erro22r here "+error.getMessage());

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map hashMapResults = new HashMap();
                hashMapResults.put("Content-Type", "application/json");
                hashMapResults.put("Authorization", "Bearer "+session.getToken().trim());

                return hashMapResults;
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queueResults, 10000,
                1,
                1f));

        queueResults.add(sr);
    }

    /**
     * Starts a FileDownloader for filePath only when both read and write storage permissions are
     * granted. Otherwise it asks for both under code 104 and shows a toast, and
     * onRequestPermissionsResult calls it again with pendingFileUrl. Any exception shows the
     * error_download toast.
     */
    public void downloadFile(String filePath){
        try {
            int permission = ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.WRITE_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                FileDownloader downloader = new FileDownloader(getApplicationContext(),this,downloadListener);
                downloader.download(filePath);
             } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file),
                        Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Configures the calendar, selects today and queues the first list request for today's date,
     * so it must run after the adapter and views exist. Its date listener reloads the list for
     * each tapped day and points the retry text at that day.
     */
    public final void setupCalendar() throws JSONException {
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        ImageButton next= (ImageButton) findViewById(R.id.next);
        ImageButton previous= (ImageButton) findViewById(R.id.previous);
        // arrows are mirrored unless a non-Arabic language is set
        Boolean isArabic = true ;
        if(session.getLanguage() != null ){
            if(!session.getLanguage().equalsIgnoreCase("ar")){
                isArabic = false ;
            }
        }
        // Rotating both arrow buttons by 180 degrees reverses the direction they point.
        if(isArabic){
            next.setRotation(180);
            previous.setRotation(180);
        }

          monthTitleText = (TextView) findViewById(R.id.title_month);
         calendarView.setWeekDayLabels(getResources().getStringArray(R.array.week_names_calendar));
        // Week-day labels come from a string array and month titles from MonthTitleFormatter, so
        // both follow the resource locale.
        calendarView.setTitleFormatter(new MonthTitleFormatter(this));

        Locale locale = getResources().getConfiguration().locale;
        final CalendarDay currentDate = CalendarDay.today();
        LocalDate dateTimeOne = LocalDate.of(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        DateTimeFormatter formatterQuery = DateTimeFormatter.ofPattern("E LLLL yyyy", locale);
        String formattedDate = formatterQuery.format(dateTimeOne);
        BoldSpanFilter defaultDecorator = new BoldSpanFilter(getApplicationContext());

        // BoldSpanFilter is added first; the green and red decorators from markDate are added on
        // top of it later.
        calendarView.addDecorator(defaultDecorator);

         LocalDate dateTime = LocalDate.of(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        // The ISO pattern yyyy-MM-dd matches what toEndOfDayTimestamp parses and what the server
        // filter receives as due_date.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        selectedDate = formatter.format(dateTime);
        monthTitleText.setText(getResources().getString(R.string.msg_date_of_assignment)+" "+selectedDate);


        // Selecting today in the widget matches the filter set on the next lines, so the
        // highlighted day and the listed items agree at start.
        calendarView.setSelectedDate(currentDate);

        // The first list is requested for today's date, which is also recorded as the filter.
        selectedDateFilter = selectedDate;
        loadAssignments(selectedDate);




        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Each tap shows flipper child 0, records the day as the filter and reloads.
                // Because the filter is no longer "-", scroll paging stays off for calendar-picked
                // days.
                LocalDate dateTime = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());

                 DateTimeFormatter formatter = DateTimeFormatter.ofPattern("E LLLL yyyy", locale);
                String formattedDate = formatter.format(dateTime);

                LocalDate dateTime1 = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());

                DateTimeFormatter formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                String formattedDate1 = formatter1.format(dateTime1);
                monthTitleText.setText(getResources().getString(R.string.msg_date_of_assignment)+" "+formattedDate1);
                 try {
                     viewFlipper.setVisibility(View.VISIBLE);
                     viewFlipper.setDisplayedChild(0);
                     selectedDateFilter = formattedDate1;
                     loadAssignments(formattedDate1);
                     // progressBar and tryAgainButton are looked up again, and the retry text is
                     // rebound to a NoteBookClickListener for this day, replacing the unfiltered
                     // retry set in onCreate.
                     progressBar = (ProgressBar)findViewById(R.id.progress_connection);
                     tryAgainButton  = (TextView) findViewById(R.id.tryagain);
                     tryAgainButton.setOnClickListener(new NoteBookClickListener(NoteBookList.this,formattedDate1));
                } catch (Exception e){

                    // If the request body cannot be built, the flipper is hidden instead of
                    // showing child 0.
                    viewFlipper.setVisibility(View.GONE);
                }

             }
        });

        }
        /**
         * Called once per date with isFinal false to file it under redDates or greenDates, then
         * once with isFinal true to turn each non-empty list into a ColorSpanFilter. enteredDate
         * must be yyyy-MM-dd when isFinal is false, because LocalDate.parse sits outside the try
         * and throws on anything else.
         */
        public void markDate(String enteredDate,Boolean isFinal){
            if(isFinal){
                if(greenDates.size() > 0 ){
                    // Green covers days from today onward and red covers earlier days; an empty
                    // list adds no decorator.
                    ColorSpanFilter greenColorDecorator = new ColorSpanFilter(Color.GREEN, greenDates);
                    calendarView.addDecorator(greenColorDecorator);

                 }
                if(redDates.size() > 0 ){
                    ColorSpanFilter greenColorDecorator = new ColorSpanFilter(Color.RED, redDates);
                    calendarView.addDecorator(greenColorDecorator);

                 }

              }else{
                CalendarDay dateTime = CalendarDay.from(LocalDate.parse(enteredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                // today and later dates are marked green, past dates red
                boolean isGreen = false;
                   try {

                    // Today is formatted and reparsed with the same pattern as the input, so both
                    // sides are midnight Dates in the same zone and compare by day. A due date
                    // equal to today is neither after nor before, so it lands in the final green
                    // branch.
                    final CalendarDay currentDate = CalendarDay.today();
                    LocalDate dateTimeTwo = LocalDate.of(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
                    DateTimeFormatter formatterTwo = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    String formattedDateTwo = dateTimeTwo.format(formatterTwo);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentLocalTime = dateFormat.parse(formattedDateTwo);

                    DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
                    Date utcDate = date.parse(enteredDate);

                    if (currentLocalTime.after(utcDate)) {
                        isGreen = false;

                    } else if(currentLocalTime.before(utcDate)) {
                        isGreen = true;

                    }else{
                        isGreen = true;

                    }
                } catch (ParseException e) {

                    // A date that SimpleDateFormat cannot parse is filed as red.
                    isGreen = false;
                }

                if (!isGreen)
                    redDates.add(dateTime);


                else
                    greenDates.add(dateTime);
            }



        }
        /**
         * Only grantResults[0] is checked. With the two-permission request from downloadFile, read
         * storage comes first and decides. Code 104 resumes downloadFile with pendingFileUrl. A
         * denial or an empty result for any request code shows the permission toast.
         */
        @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 104:
                     downloadFile(pendingFileUrl);

                    break;
                default:
                    break;

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
        }
    }
 
    @Override
    public void onStart() {
        super.onStart();
        // Registers on each start if not already registered. Unregistering happens only in
        // onDestroy, so events also arrive while the activity is stopped.
        if(!EventBus.getDefault().isRegistered(this))
        { EventBus.getDefault().register(this);}
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dateInt) {
         // Builds a zero-padded yyyy-MM-dd string from the picker, whose month is zero-based.
         // Month 2 becomes "03" and day 7 becomes "07"; months 10 to 12 and days from 10 up keep
         // their digits.
         int realMonth = month+1 ;   String monthString = ""+realMonth;
        if (realMonth >= 00 && realMonth <= 9) {
            monthString = "0" + realMonth;
        }
        String date = IntStrings.concat(dateInt, "");
        // Days 0 to 9 are padded here, replacing whatever IntStrings.concat returned for them.

        if (dateInt >= 0 && dateInt <= 9) {
            date = "0" + dateInt;
        }
        String finalDate = year + "-" + monthString + "-" + date;
        dateInput.setText(finalDate);
        // The same string is written to the static AttendanceRecord.date field as well as the date
        // box.
        AttendanceRecord.date = finalDate;

        try {
            // The picked day becomes the filter and page returns to 1. The clear button appears
            // only if the request was queued without a JSONException.
            selectedDateFilter = finalDate;
            page = 1;
             loadAssignments(finalDate);
            clearButton.setVisibility(View.VISIBLE);
            
        } catch (JSONException e) {

        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ParcelItem assignment) throws JSONException{
        // Reloads the list and the calendar dates for the day of a ParcelItem posted on the
        // EventBus, delivered on the main thread. A non-null timestampString is parsed as seconds
        // and wins; a non-numeric value makes parseInt throw out of this subscriber. Otherwise
        // dueDateTimestamp is used, and 0 causes no reload.
        if(assignment.timestampString != null){
            loadAssignments(timestampToDate(Integer.parseInt(assignment.timestampString)));
            loadCalendarDates();
            
        }else{
            if(assignment.dueDateTimestamp != 0){
                loadAssignments(timestampToDate(assignment.dueDateTimestamp));
                loadCalendarDates();
                
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent3(String assignment) throws JSONException{
        // A yyyy-MM-dd string goes to that day's 23:59:59 seconds and back, so a valid date
        // returns unchanged. An unparsable string gives -1, which is formatted as the day holding
        // the instant one second before the Unix epoch in the device zone.
        loadAssignments(timestampToDate(toEndOfDayTimestamp(assignment)));
        loadCalendarDates();

    }

}
