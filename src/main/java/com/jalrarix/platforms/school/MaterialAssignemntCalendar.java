/*
 * Shows a student's assignments on a calendar screen, marking the days that have work due and
 * listing the items due on the selected day. onCreate wires up the calendar, app bar and list,
 * then setupRecyclerView sends two POST requests through one lazily built Volley queue. fetchDates
 * turns every due timestamp into a yyyy-MM-dd day with formatDate and sorts it into greenDates or
 * redDates through addCalendarDate, which then draws them. fetchAssignments loads the items for
 * one day into the adapter and switches the ViewFlipper between child 0 (shown while a request is
 * pending), child 1 (network failure) and child 2 (server error or no items). Picking a day, the
 * retry view or a String posted on the default EventBus reloads the list, while attachment
 * downloads go through downloadFile and its permission round trip.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.CalendarFileCallback;
import app.attachment.callback.CalendarRetryClickListener;
import app.adapters.NotebookAdapter;
import app.adapters.NotebookScrollListener;
import app.adapters.RetryPolicyFactory;
import app.assignment.NestedJson;
import app.calendar.MonthTitleFormatter;
import app.chat.model.FileDownloader;
import app.chat.model.ParcelItem;
import app.listeners.DownloadListener;
import app.listeners.FileActionListener;
import app.request.RequestQuery;
import app.tutorial.AttachmentDialog;
import app.util.BoldSpanFilter;
import app.util.ColorSpanFilter;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.UserSession;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.platforms.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MaterialAssignemntCalendar extends AppCompatActivity implements NotebookAdapter.NotebookLoadMoreListener{

    /**
     * Days that have a due timestamp today or later, filled only by addCalendarDate and painted
     * green once all dates have been collected.
     */
    public List<CalendarDay> greenDates=new ArrayList<CalendarDay>();
    /**
     * Days whose due timestamp falls before today, painted red by the same pass as greenDates.
     */
    public List<CalendarDay> redDates=new ArrayList<CalendarDay>();
    public AppBarLayout appBarLayout;
    public MaterialCalendarView calendarView;
    public ImageView calendarIcon;
    public TextView monthTitle;
    public Activity activity;
    /**
     * Used only for the "E LLLL yyyy" day labels, so those labels follow this fixed locale and not
     * the app language.
     */
    public Locale locale = new Locale("ar","IQ");
    public ViewFlipper viewFlipper;
    public TextView errorText;
    /**
     * Field initializers run before attachBaseContext, so the first context wrap sees "en";
     * onCreate then overwrites language with the persisted value.
     */
    public String language="en", fallbackLanguage="en";
    /**
     * elapsedRealtime stamps read by the app bar offset listener, which ignores callbacks for 500
     * ms after an icon toggle and 100 ms after a date pick.
     */
    public long lastToggleTime=0;
    public long lastDateChangeTime=0;

    public UserSession userSession;


    public static final int defaultIndex = 0;

    static {
        // Enable AppCompat vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }



    public NotebookAdapter adapter;
    public RecyclerView notebookList;

    public FileActionListener presenter;
    public DownloadDatabase downloadRecords;
    /**
     * Link held while storage permission is being requested, then replayed by
     * onRequestPermissionsResult under request code 104.
     */
    public String pendingDownloadUrl = "";
    /**
     * Receives download results from downloadReceiver and is dismissed in onPause when it is set.
     */
    public AttachmentDialog dialog;
    /**
     * Time of the last accepted info icon tap, used to drop repeated taps that come within 2000
     * ms.
     */
    public long lastClickTime = 0;

    /**
     * tryAgainView and progressBar are looked up only inside the date listener, so they stay null
     * until the first day is picked; the error listener checks for that.
     */
    public TextView tryAgainView;
    public TextView titleText;


    public ProgressBar progressBar;

    public DownloadListener downloadReceiver;

    public TextStyler actionBarHelper;

    /**
     * Today's day as yyyy-MM-dd, set in onCreate. The date listener declares its own local of the
     * same name, so later picks do not change this field.
     */
    public String selectedDate;
    public ImageView backButton, infoIcon;

    @Override
    public void attachBaseContext(Context newBase) {
        // Hands the trimmed language to LocaleHelper before the base context is attached. This
        // runs before onCreate, so it uses the field's initial value.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_assignemnt_calendar);
        // Reloads the persisted language after the layout is set, for the later code in this
        // activity.
        language=LocaleHelper.getPersistedLanguage(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Weekday headers come from a string array resource, and month titles from
        // MonthTitleFormatter.
        calendarView.setWeekDayLabels(getResources().getStringArray(R.array.week_names_calendar));
        calendarView.setTitleFormatter(new MonthTitleFormatter(this));

        downloadRecords=new DownloadDatabase(getApplicationContext());



        // Both animations are captured by the listeners below, which only ever call setFillAfter
        // on them.
        Animation arrowDownAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_down);
        Animation arrowUpAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_up);

        actionBarHelper=new TextStyler(getApplicationContext(),MaterialAssignemntCalendar.this);


        viewFlipper = findViewById(R.id.vf);
        titleText = (TextView) findViewById(R.id.activity_name);
        titleText.setText(getResources().getString(R.string.act_notes));
        // The default title is styled first and may then be replaced by the intent's "title"
        // extra.
        actionBarHelper.r(titleText);
        Intent startingIntent = getIntent();
        if (startingIntent.hasExtra("title")) {
            titleText.setText(startingIntent.getStringExtra("title"));
        }



        // Handles the result for the download id given as downoladId. It queries DownloadManager
        // by that id, not by the id carried in the intent. On success it records the link, media
        // type and local URI and adds a section to the dialog; on any other status or action it
        // resets that link's download state.
        downloadReceiver = new DownloadListener() {
            @Override
            public void onReceive(Context context, Intent intent, Long downoladId, String  link) {
                Long downloadId;
                String intentAction = intent.getAction();

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intentAction)) {
                    downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    // The filter uses the callback's downoladId, so the downloadId read from the
                    // intent extra just above plays no part in the lookup.
                    query.setFilterById(downoladId);
                    DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
                    Cursor c = manager.query(query);
                    // When the query returns no row, neither branch runs, so the dialog gets no
                    // section and the download state is not reset.
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Intent install = new Intent();
                            install.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            DownloadManager m = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            //get the full, absolute path of the file that was downloaded
                            String filePath = new File(Uri.parse(uriString).getPath()).getAbsolutePath();

                            String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
                            String mediaType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                            String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // Stores the link together with its media type and local URI in
                            // downloadRecords.
                            downloadRecords.saveDownload(link, mediaType, uri);
                            Uri path = m.getUriForDownloadedFile(downoladId);
                            // Appending "" turns the Long id into the section key, for example 42
                            // becomes "42".
                            dialog.addSection(downoladId + "", link);


                        } else {
                            dialog.attachmentsAdapter.resetDownloadState(link);
                        }
                    }
                } else {
                    dialog.attachmentsAdapter.resetDownloadState(link);

                }
            }
        };

        monthTitle = (TextView) findViewById(R.id.title_month);
        activity = MaterialAssignemntCalendar.this;
        backButton = (ImageView) findViewById(R.id.back_btn);
        errorText = (TextView) findViewById(R.id.msg_error);
        errorText.setText(getResources().getString(R.string.msg_no_assignment_in_date));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userSession = new UserSession(getApplicationContext());

        // Today's CalendarDay supplies both the initial selection and the yyyy-MM-dd string that
        // the first fetchAssignments call uses.
        final CalendarDay date = CalendarDay.today();
        LocalDate todayTime = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("E LLLL yyyy", locale);
        String todaysDate = dateFormat.format(todayTime);

        BoldSpanFilter boldSpanFilter = new BoldSpanFilter(getApplicationContext());
        calendarView.addDecorator(boldSpanFilter);


        LocalDate timeHolder = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
        // The zero-padded pattern gives the same yyyy-MM-dd form that fetchAssignments parses,
        // with a leading zero on single-digit months and days.
        selectedDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(timeHolder);
        monthTitle.setText(getResources().getString(R.string.msg_date_of_assignment) + " " + selectedDate);
        calendarView.setSelectedDate(date);

        ImageButton nextButton = (ImageButton) this.findViewById(R.id.next);
        ImageButton previousButton = (ImageButton) this.findViewById(R.id.previous);
        // A missing language counts as Arabic, so the arrows are flipped 180 degrees and still
        // point the right way in a right-to-left layout.
        boolean isRightToLeft = userSession.getLanguage() == null || userSession.getLanguage().equalsIgnoreCase("ar");
        if(isRightToLeft) {
            nextButton.setRotation(180);
            previousButton.setRotation(180);
        }

        calendarIcon = (ImageView) this.findViewById(R.id.calendar_icon);
        infoIcon = (ImageView) this.findViewById(R.id.info_icon);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come within 2000 ms of the last accepted one are dropped, so the help
                // screen cannot be opened twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime(); // Update the last click time
                Intent intent=new Intent(getApplicationContext(), SimpleHelper.class);
                intent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE),getResources().getString(R.string.FLAG_STUDENT_ASSIGNMENT));
                startActivity(intent);
            }
        });

        // Must exist before setupRecyclerView, because the adapter receives presenter when it is
        // built.
        presenter = new CalendarFileCallback(MaterialAssignemntCalendar.this);


        // setupRecyclerView runs here and again at the end of onCreate; each call builds a new
        // adapter and sends both requests again.
        setupRecyclerView();

        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar counts as expanded when its bottom equals its height, which means it has
                // not been scrolled up at all.
                boolean isExpanded = appBarLayout.getHeight() - appBarLayout.getBottom() == 0;

                // Stamped before the bar moves, so the offset callbacks caused by this toggle are
                // skipped for 500 ms.
                lastToggleTime = SystemClock.elapsedRealtime();
                if (isExpanded) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    appBarLayout.setLayoutParams(params);
                    appBarLayout.setExpanded(false);
                    arrowDownAnimation.setFillAfter(true);
                }

                if (!isExpanded) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    appBarLayout.setLayoutParams(params);
                    appBarLayout.setExpanded(true);
                    arrowUpAnimation.setFillAfter(true);
                }
            }
        });

        // For each picked day this shows flipper child 0, requests that day's items and binds the
        // retry view to the same day.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Recorded first so that offset callbacks from the relayout after a pick are
                // skipped for 100 ms.
                lastDateChangeTime = SystemClock.elapsedRealtime();

                LocalDate dateTime = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
                String todaysDate = DateTimeFormatter.ofPattern("E LLLL yyyy", locale).format(dateTime);
                LocalDate timeHolder = LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
                // A local that shadows the field; the title, the request and the retry listener
                // all use the picked day, while the field keeps today.
                String selectedDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(timeHolder);

                monthTitle.setText(getResources().getString(R.string.msg_date_of_assignment) + " " + selectedDate);
                try {
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(0);

                    fetchAssignments( selectedDate);

                    // These views are looked up on every pick, so the error listener can find them
                    // once at least one day has been chosen.
                    progressBar = (ProgressBar) findViewById(R.id.progress_connection);
                    tryAgainView = (TextView) findViewById(R.id.tryagain);
                    tryAgainView.setOnClickListener(new CalendarRetryClickListener(MaterialAssignemntCalendar.this,selectedDate));
                } catch (JSONException e) {
                    viewFlipper.setVisibility(View.GONE);
                }
            }

        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Callbacks that come right after a toggle or a date pick are ignored, so the
                // programmatic movement does not restart the arrow animations.
                if (SystemClock.elapsedRealtime() - lastToggleTime < 500 || SystemClock.elapsedRealtime() - lastDateChangeTime < 100) {
                    return;
                }

                // An offset of 0 means the bar is fully shown; only this value and -1232 change an
                // animation.
                if (verticalOffset == 0) { // Fully expanded
                    arrowUpAnimation.setFillAfter(true);
                } else if (verticalOffset == -1232) {
                    arrowDownAnimation.setFillAfter(true);
                }
            }
        });

        setupRecyclerView();
    }

    /**
     * Builds a fresh adapter that shares its LinearLayoutManager through adapter.layoutManager,
     * then loads the day markers and the items for selectedDate. Any exception is swallowed, so a
     * failure here leaves an empty list with no message.
     */
    public void setupRecyclerView() {
        try {


            List<ParcelItem> items = new ArrayList<ParcelItem>();

            notebookList = (RecyclerView) findViewById(R.id.rv_notebook);

            adapter = new NotebookAdapter(MaterialAssignemntCalendar.this, getApplicationContext(), MaterialAssignemntCalendar.this, presenter);
            notebookList.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter.layoutManager = layoutManager;
            notebookList.setLayoutManager(layoutManager);
            // Turned off so the list does not hand its scrolling to the app bar as nested scroll.
            notebookList.setNestedScrollingEnabled(false);
            notebookList.addOnScrollListener(new NotebookScrollListener(adapter));

            fetchDates();
            fetchAssignments(selectedDate);
        } catch (Exception e) {
        }
    }


    /**
     * Turns a due timestamp in seconds into a yyyy-MM-dd day in the device's default time zone, so
     * the same timestamp can fall on different days in different zones.
     */
    public final String formatDate(int timestamps) {
        // The 1000L makes the multiplication run in long; in int, a value such as 1700000000 *
        // 1000 would overflow before it reached Date.
        Date date = new Date(timestamps*1000L); // Convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    /**
     * Works in two modes. With isFinished false it parses date and files it under green or red;
     * with isFinished true it ignores date and adds one colour decorator for each non-empty list.
     * Every call with true adds new decorators on top of any added earlier.
     */
    public void addCalendarDate(String date,Boolean isFinished){
        if(isFinished){
            if(greenDates.size()>0) {
                ColorSpanFilter spanFilteGreen = new ColorSpanFilter(Color.GREEN, greenDates);
                calendarView.addDecorator(spanFilteGreen);
            }

            if(redDates.size()>0) {
                ColorSpanFilter spanFilteRed = new ColorSpanFilter(Color.RED, redDates);
                calendarView.addDecorator(spanFilteRed);
            }

        }else{
            // date must be yyyy-MM-dd. Other input throws DateTimeParseException, which the
            // ParseException catch below does not handle, so the exception reaches the caller.
            CalendarDay dateDay = CalendarDay.from(LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd")));

            boolean isFuture = false;
            try {
                CalendarDay todayDate = CalendarDay.today();
                LocalDate todayTime = todayDate.getDate();
                LocalDate timeHolderToday = LocalDate.of(todayTime.getYear(), todayTime.getMonthValue(), todayTime.getDayOfMonth());
                String todayDateString = timeHolderToday.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

                // Both values are parsed to midnight in the default zone, so the comparison is by
                // whole day and ignores the time of day.
                Date today = new SimpleDateFormat("yyyy-MM-dd").parse(todayDateString);
                Date selectedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);

                // Reduces to "today is not after the date", so a date equal to today counts as
                // green. If parsing fails, isFuture stays false and the day goes red.
                isFuture=!today.after(selectedDate) && (today.before(selectedDate) || today.equals(selectedDate));

            }catch (ParseException parseException) {
            }

            if(isFuture){
                greenDates.add(dateDay);
            }else{
                redDates.add(dateDay);
            }

        }
    }

    /**
     * Starts a download only when both storage read and write are granted. Otherwise it saves the
     * link, asks for both permissions under code 104 and shows a toast. Any exception shows the
     * download error toast.
     */
    public void downloadFile(String link){
        try {
            int permission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (ContextCompat.checkSelfPermission(MaterialAssignemntCalendar.this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(MaterialAssignemntCalendar.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {

                // Each download gets a new FileDownloader, and all of them report to the single
                // downloadReceiver.
                FileDownloader fileDownloader = new FileDownloader(getApplicationContext(), MaterialAssignemntCalendar.this, downloadReceiver);
                fileDownloader.download(link);
            } else {
                pendingDownloadUrl = link;
                ActivityCompat.requestPermissions(MaterialAssignemntCalendar.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }
    }

    private RequestQueue requestQueue;

    /**
     * Built on first use and then reused, so fetchAssignments and fetchDates share one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Requests the items due on datetime, sending the student id and due_date_timestamp, which is
     * the last second of that day in the device zone, in seconds. If datetime cannot be parsed, -1
     * is sent instead and the request still goes out.
     */
    public void fetchAssignments(String datetime) throws JSONException{
        String url =  getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());


        JSONObject param = new JSONObject();
        param.put("student", userSession.getStudentId());
        int due_date = -1;
        try {
            // Adding 23:59:59 makes the bound cover the whole day. A null datetime throws here and
            // is caught, which leaves due_date at -1.
            String userInput = datetime.trim() + " 23:59:59";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getDefault());
            Date date = formatter.parse(userInput);
            System.out.println("Date " + date);
            // Convert Date to Timestamp
            Timestamp timeStampDate = new Timestamp(date.getTime());
            // The cast keeps whole seconds in an int, which matches the int timestamps that
            // formatDate takes.
            due_date = (int) (timeStampDate.getTime() / 1000);
        } catch (Exception e) {
        }


        // NestedJson.nestJson combines param with the due_date_timestamp value, and the request
        // name is added to the result afterward.
        JSONObject jsonBody = NestedJson.nestJson(param, "due_date_timestamp", due_date , "param", param);
        jsonBody.put("name", getResources().getString(R.string.get_parent_student_notebook));


        final String requestBody = jsonBody.toString();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The old items are cleared before parsing, so a previous day's list disappears
                // even if this response turns out to be an error.
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                viewFlipper.setVisibility(View.GONE);
                String res = response;

                try {
                    JSONObject js_res = new JSONObject(res);

                    // With error set, the server's error_message replaces errorText and flipper
                    // child 2 is shown.
                    boolean isError = Boolean.valueOf(js_res.getBoolean("error"));
                    if (isError) {
                        viewFlipper.setVisibility(View.VISIBLE);
                        viewFlipper.setDisplayedChild(2);
                        String message = js_res.getJSONObject("message").getString("error_message");

                        errorText.setText(message);

                    } else if (js_res.has("message")) {

                        JSONArray messageArray = js_res.getJSONArray("message");
                        List<ParcelItem> list = new ArrayList<ParcelItem>();
                        // An empty array shows child 2 with whatever errorText last held, which
                        // may be an earlier server message instead of the default one.
                        if (messageArray.length() == 0) {
                            viewFlipper.setVisibility(View.VISIBLE);
                            viewFlipper.setDisplayedChild(2);
                        } else {

                            // Every key read here is required. One missing key throws, and the
                            // catch drops the whole response, leaving the list empty.
                            for (int i = 0; i < messageArray.length(); i++) {
                                JSONObject o = messageArray.getJSONObject(i);
                                String id = o.getString("id");
                                String title = o.getString("title");
                                String note = o.getString("note");
                                String category = o.getJSONObject("course").getString("title");
                                String attachments = o.getString("files");
                                boolean assignmentFileNeeded = o.getBoolean("requires_solution");
                                int dueDate = o.getInt("due_date_timestamp");
                                boolean studentCanUploadFile = o.getBoolean("student_can_upload_file");
                                String statusDescription = o.getString("submission_status");
                                list.add(new ParcelItem(id,title, note, category, attachments, studentCanUploadFile, assignmentFileNeeded, dueDate, statusDescription));
                            }


                            // The items are swapped in place on the current adapter so the
                            // RecyclerView keeps the adapter it already has.
                            adapter.clearItems();
                            NotebookAdapter notebookAdapter = adapter;
                            List<ParcelItem> items2 = list;
                            notebookAdapter.items.clear();
                            notebookAdapter.items.addAll(items2);
                            notebookAdapter.notifyDataSetChanged();
                        }

                    }

                } catch (Exception e) {
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Child 1 is the network failure view; the retry view and progress bar are updated
                // only after a date pick has created them.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);

                if (progressBar == null || tryAgainView == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                tryAgainView.setVisibility(View.VISIBLE);


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes; the null check covers only a missing
                    // string.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Each request carries the user token as a Bearer Authorization header, read fresh
                // from userSession.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Content-Type", "application/json");
                String token = "Bearer ";
                token = token + userSession.getToken().trim();
                map.put("Authorization", token);
                return map;
            }

        };
        // Both fetch methods pass the same arguments to RetryPolicyFactory: 10000, 1 and 1.0f.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(stringRequest);
    }
    /**
     * Asks for dates only (dates_only true) and expects extra.timestamps in seconds. Each
     * timestamp becomes a day and is classified, then one final call draws the decorators.
     * Failures are only printed or shown as a toast, so the list and flipper are left untouched.
     */
    public void fetchDates() throws JSONException{
        String url =  getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());


        JSONObject param = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        param.put("student", userSession.getStudentId());
        param.put("dates_only", true);
        // param is the same object that is nested, so the second dates_only put changes the body
        // as well.
        jsonBody.put("param", param);
        param.put("dates_only", true);
        jsonBody.put("name", getResources().getString(R.string.get_parent_student_notebook));

        final String requestBody = jsonBody.toString();

        RequestQueue queue = getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String res = response;

                try {
                    System.out.println("ress "+res);
                    JSONObject js_res = new JSONObject(res);

                    boolean isError = Boolean.valueOf(js_res.getBoolean("error"));
                    if (isError) {
                        String message = js_res.getJSONObject("message").getString("error_message");

                        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();

                    } else if (js_res.has("extra")) {
                        JSONObject message = js_res.getJSONObject("extra");
                        JSONArray jsonArray = message.getJSONArray("timestamps");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            int timestamps = jsonArray.getInt(i);
                            String date = formatDate(timestamps);
                            addCalendarDate(date,false);
                        }
                        // The decorators are drawn only after every day has been classified, so
                        // each one covers its complete list.
                        addCalendarDate(null,true);


                    }

                } catch (Exception e) {
                    System.out.println("error here "+e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("erro22r here " + error.getMessage());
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
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Content-Type", "application/json");
                String token = "Bearer ";
                token = token + userSession.getToken().trim();
                map.put("Authorization", token);
                return map;
            }

        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));

        queue.add(stringRequest);
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Dismissing on pause keeps the attachment dialog from outliving the visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (dialog!=null) {
            dialog.dismiss();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {

                case 104:
                    downloadFile(pendingDownloadUrl);
                    break;

            }


        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and removal only in onDestroy, so events still arrive
        // while the activity is stopped.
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
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) throws JSONException{
        int timestamps=Integer.parseInt(event);
        fetchAssignments(formatDate(timestamps));
        adapter.notifyDataSetChanged();

    }


}
