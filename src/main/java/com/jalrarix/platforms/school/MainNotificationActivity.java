/*
 * Shows a paged list of parent notifications for the student in the session and lets the user open
 * and download their attachments. The notifications are fetched by POSTing to the main API with
 * Volley. onCreate wires the views and listeners, then initViews builds the adapter and calls
 * loadFirstPage. Scrolling to the bottom of the NestedScrollView calls loadNextPage, and the
 * shared page and hasMorePages fields keep the two kinds of request in step. When the screen is
 * launched with a lastnews extra, the notification passed in is pinned at the top and the same id
 * is dropped from the fetched pages. Attachments go from the adapter's FileActionListener through
 * a storage permission check to FileDownloader, whose completion listener records the local file
 * so a later tap can open it in a viewer app.
 */
package com.jalrarix.platforms.school;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.SingleEntryMap;

import com.jalrarix.platforms.R;


import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.request.RequestQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NotificationAdapter;
import app.adapters.RetryPolicyFactory;
import app.adapters.LogUtils;

import app.chat.listeners.WindowUtils;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.chat.model.FileDownloader;
import app.chat.model.MediaItem;
import app.chat.model.NotificationItem;
import app.chat.model.ParcelItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.FilePathResolver;
import app.util.UserSession;

import com.android.volley.toolbox.Volley;

import app.listeners.DownloadListener;
import app.listeners.FileActionListener;

import app.assignment.ChildHeights;
import app.assignment.NestedJson;
import app.assignment.JsonPairs;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

public class MainNotificationActivity extends AppCompatActivity implements NotificationAdapter.OnLoadMoreListener, View.OnClickListener {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Holds only the items parsed from the latest response. Both loaders clear it before filling
     * it and then hand it to the adapter, so it is a per-response buffer rather than the full list
     * on screen.
     */
    public ArrayList<NotificationItem> notifications;
    public UserSession userSession;
    public NotificationAdapter adapter;
    public String requestBody = "";
    /**
     * Next page number to request. The first-page response sets it to 2, and each successful
     * next-page response adds one, so after three loaded pages it is 4.
     */
    public int page = 1;
    public LinearLayoutManager layoutManager;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Gate for endless scrolling. The scroll listener only starts a request while this is true and
     * sets it false first. Responses set it back to true on success, and leave it or set it false
     * on failure or an empty tail.
     */
    public Boolean hasMorePages = true;
    public ViewFlipper viewFlipper;
    public DownloadListener downloadReceiver;
    /**
     * Dialog listing a notification's attachments. It is created in onTextAction and reused by the
     * download listener to report results.
     */
    public app.tutorial.AttachmentDialog attachmentDialog;
    /**
     * Attachment url extracted by onPrimaryAction. It is kept in a field so
     * onRequestPermissionsResult can resume the download after the user grants storage access.
     */
    public String fileUrl = "";
    public DownloadDatabase downloadHelper;
    public Activity activity;
    public TextView titleView;
    /**
     * True when the screen is launched with from=lastnews. The fields below then hold the
     * notification passed in the extras, which is pinned first and filtered out of the fetched
     * pages.
     */
    public Boolean fromLastNews;
    public String notificationId,notificationTitle,notificationDate,notificationBody,senderDescription,senderName,senderPicture,files;
    public FileActionListener listener;

    static {
        // Lets AppCompat load vector drawables referenced from resources; this is set once, when
        // the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before any resources are read, so the layout
        // and strings use the stored app language.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, requestBody.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_notification);
        activity = this;

        LocaleHelper.getPersistedLanguage(getApplicationContext());

        userSession = new UserSession(getApplicationContext());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnabled(true);

        titleView = (TextView) findViewById(R.id.activity_name);
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.posts_activity));

        downloadHelper = new DownloadDatabase(getApplicationContext());

        // Called when a download started by FileDownloader ends. It looks up that download in
        // DownloadManager by the id handed to the listener. On a successful status, the media type
        // and local uri are saved and the dialog is told to add the finished file; otherwise the
        // dialog's adapter resets the row for that url.
        downloadReceiver = new DownloadListener() {
            @Override
            public void onReceive(Context context, Intent intent, Long downloadID, String url) {
                //check if the broadcast message is for our enqueued download
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long referenceId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadID);
                    Cursor c = ((DownloadManager)getApplicationContext().getSystemService(getApplicationContext().DOWNLOAD_SERVICE)).query(query);
                    // An empty cursor, such as for a download no longer known to DownloadManager,
                    // leaves the dialog untouched.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            Intent downloadIntent = new Intent();
                            downloadIntent.setAction(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);

                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            String uri = new File(Uri.parse(uriString).getPath()).getAbsolutePath();
                            String ext = MimeTypeMap.getFileExtensionFromUrl(uriString);

                                String fileName = url;
                                String mMediaType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                                String mUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                                // Keyed by the url handed to this listener. onStringAction later looks
                                // up the media type and local uri with that same key, so both must
                                // use the same string.
                                downloadHelper.saveDownload(fileName,mMediaType,mUri);
                                downloadManager.getUriForDownloadedFile(downloadID);
                                // attachmentDialog is only assigned in onTextAction, so this
                                // listener relies on that dialog having been opened first.
                                attachmentDialog.addSection(""+downloadID,url);
                        } else {
                            attachmentDialog.attachmentsAdapter.resetDownloadState(url);
                        }
                    }
                } else{
                    // failed
                    attachmentDialog.attachmentsAdapter.resetDownloadState(url);
                }
            }
        };

        fromLastNews = false;

        //SwipeRefresh Listener
        swipeRefresh.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Volley delivers the response on the main thread only after this handler
                        // returns. Setting page to 1 here therefore happens before the response
                        // moves it to 2.
                        loadFirstPage();
                        page = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        );

        NestedScrollView nestedSV = findViewById(R.id.nestedscrollview_notification);
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only on a downward scroll that reaches the bottom region. scrollY must
                    // reach the value ChildHeights.childHeight gives for the scroll view, minus
                    // the view's own measured height.
                    if (scrollY >= (ChildHeights.childHeight(v, 1) - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // code to fetch more data for endless scrolling

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // hasMorePages is cleared before the request goes out, so further scroll
                        // events cannot queue the same page twice. Only a successful first-page or
                        // next-page response sets it back to true.
                        if (hasMorePages) {
                            // The first visible position plus the visible row count must reach the
                            // item count. Example: with 10 items, first visible 6 and 4 visible,
                            // the sum is 10, so the next page is requested.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                if (hasMorePages) {
                                    hasMorePages = false;
                                    try {
                                        // Puts the adapter in its loading state; the next-page
                                        // response or error listener turns it off again.
                                        adapter.setLoading(true);
                                        loadNextPage();
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        }
                    }
                }
            }
        });


        //Read extras
        Intent getExtras = getIntent();
        // Extras are only read when from equals lastnews, ignoring case and surrounding spaces.
        // Any other value leaves fromLastNews false and the pinned fields null.
        if (getExtras.hasExtra("from")){
            if (getExtras.getStringExtra("from").trim().equalsIgnoreCase("lastnews")){
                fromLastNews = true;
                notificationId = getExtras.getStringExtra("id");
                notificationTitle = getExtras.getStringExtra("title");
                notificationDate = getExtras.getStringExtra("date");
                notificationBody = getExtras.getStringExtra("desc");
                senderDescription = getExtras.getStringExtra("sender_desc");
                senderName = getExtras.getStringExtra("sender_name");
                senderPicture = getExtras.getStringExtra("sender_profile");
                files = getExtras.getStringExtra("files");
            }
        }

        initViews();
    }

    public void initViews() {

        // One listener instance is shared by the adapter and every attachment dialog. Only the
        // primary, text and string actions do anything here.
        listener = new FileActionListener() {
            @Override
            public void onDeleteRequested(int state, Boolean downloadStatus) {

            }

            @Override
            public void onParcelAction(ParcelItem parcel) {

            }

            @Override
            public void onMediaAction(int position, MediaItem media, ImageView thumbnail, ProgressBar loader) {

            }

            @Override
            public void onPrimaryAction(String fileUri, Boolean array) {

                try {
                    // When array is true, fileUri is read as a JSON array of objects and the url
                    // is the file key of the first one. Any parse failure falls back to the raw
                    // string. Example: [{"file":"a.pdf"}] gives a.pdf, while a plain a.pdf stays
                    // a.pdf.
                    if (array){
                        fileUrl = fileUri;
                        try {
                            JSONArray fileJson = new JSONArray(fileUri);
                            JSONObject firstFile = fileJson.getJSONObject(0);
                            fileUrl = firstFile.getString("file");
                        } catch (JSONException e){
                            fileUrl = fileUri;
                        }
                    } else {
                        // When array is false, fileUri must be a JSON array of strings and the
                        // first one is taken. A parse failure leaves fileUrl at its previous
                        // value.
                        JSONArray fileJson = new JSONArray(fileUri);
                        fileUrl = fileJson.getString(0);
                    }
                } catch (JSONException e) {


                }

                // The url is parsed before the permission check so fileUrl is ready for
                // onRequestPermissionsResult, which resumes the download under request code 104
                // once access is granted. Runtime permission requests exist only from API 23
                // onward, hence the version check.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        MainNotificationActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},104);
                    }
                } else {
                    try {
                        // With the permission already granted, the same parsing runs again and the
                        // result goes straight to the download path.
                        if (array) {
                            fileUrl = fileUri;
                            try {
                                JSONArray fileJson = new JSONArray(fileUri);
                                JSONObject firstFile = fileJson.getJSONObject(0);
                                fileUrl = firstFile.getString("file");
                            } catch (JSONException e){
                                fileUrl = fileUri;
                            }
                            checkWhileDownloadingPermission(fileUrl);
                        } else {
                            JSONArray fileJson = new JSONArray(fileUri);
                            fileUrl = fileJson.getString(0);
                            checkWhileDownloadingPermission(fileUrl);
                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onTextAction(String attachments) {
                // Opening the attachment list also assigns the field that the download listener
                // reports to, so downloads started from this dialog can update it.
                attachmentDialog = new app.tutorial.AttachmentDialog(activity,getApplicationContext(),attachments,listener);
                // Sets the show and hide animation style on the dialog window before it is
                // displayed.
                attachmentDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                if(attachmentDialog != null) {
                    attachmentDialog.show();
                    app.chat.listeners.WindowUtils.setWindowBackground(0,attachmentDialog.getWindow());
                }
            }

            @Override
            public void onStringAction(String fileUri) {
                // Both lookups use the url as the key under which the download listener saved the
                // media type and local uri. Only files downloaded through that listener are found
                // here.
                String fileType = downloadHelper.getMimeType(fileUri);
                String uriString = downloadHelper.getUriString(fileUri);
                Uri uri = Uri.parse(uriString);
                if (uri != null) {
                    Context context = getApplicationContext();
                    // Turns the stored local uri into a file path, and Uri.fromFile gives a
                    // file-scheme uri. The next block exchanges that for a content uri from the
                    // FileProvider authority named in resources, so another app can be granted
                    // read access.
                    String path = FilePathResolver.getPath(context, uri);
                    Uri contentUri = Uri.fromFile(new File(path));
                    // file uris are handed out through the FileProvider
                    if ("file".equals(contentUri.getScheme())) {
                        File file = new File(contentUri.getPath());
                        contentUri = FileProvider.getUriForFile(MainNotificationActivity.this,
                                context.getResources().getString(R.string.content_resolver_packageName), file);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, fileType);
                    // Grants the receiving viewer app read access to the content uri it is handed.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // When no installed app handles the media type, a generic error toast is shown
                    // instead of the viewer.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onUriAction(Uri uri) {

            }
        };

        try {
            recyclerView = (RecyclerView) findViewById(R.id.rv_notf);
            notifications = new ArrayList<>();
            // The adapter receives the shared listener, so attachment taps come back to the
            // handlers above.
            adapter = new NotificationAdapter(this,getApplicationContext(),activity, listener);
            recyclerView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is off so the outer NestedScrollView does the scrolling. That
            // view's scroll listener, not the list's own, decides when to page.
            recyclerView.setNestedScrollingEnabled(false);
            adapter.attachScrollListener(recyclerView);
            viewFlipper = (ViewFlipper)findViewById(R.id.vf);

            // The retry control starts the refresh spinner itself, since no swipe gesture is
            // involved. It turns the spinner off again if building the request fails.
            TextView tryagain = (TextView)findViewById(R.id.tryagain);

            tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        swipeRefresh.setRefreshing(true);
                        loadFirstPage();
                        page = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });

            // The first page is requested as soon as the views exist. Any exception while wiring
            // the list is swallowed, leaving the screen without items.
            loadFirstPage();

        } catch (Exception e){

        }
    }

    /**
     * Downloads the url only when both read and write storage permissions are granted. Otherwise
     * it asks for both under request code 104 and shows a toast, and onRequestPermissionsResult
     * calls back here with the saved fileUrl. FileDownloader reports completion to
     * downloadReceiver, which updates the attachment dialog.
     */
    public void checkWhileDownloadingPermission(String url){
        try {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            int grant = ContextCompat.checkSelfPermission(getApplicationContext(), permission);

            /*
             * Storage Permissions are not allowed: Request Permission Dialog
             */
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, 104);
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
            } else{
                FileDownloader fileDownloader = new FileDownloader(getApplicationContext(),this,downloadReceiver);
                fileDownloader.download(url);
            }
        } catch (Exception e){
            // Any exception while starting the download becomes an error toast rather than a
            // crash.
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reloads from page 1, and the response replaces the adapter's items. The POST body has two
     * parts: param, which holds the object JsonHelper.wrap builds from the page filter plus the
     * session's student, and name, which holds the notifications operation string from resources.
     */
    public void loadFirstPage() throws JSONException {
        page = 1;
        try {
            notifications.clear();
        } catch (Exception e){

        }

        //Create filter
        JSONObject filter = JsonPairs.pairToJson( "page",  "" + 1);

        // Generate API url
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        //Generate request Body
        JSONObject requestBody = JsonHelper.wrap("filter",filter);
        requestBody.put("student",userSession.getStudent());
        JSONObject returnBody = new JSONObject();
        returnBody.put("param",requestBody);
        returnBody.put("name",getResources().getString(R.string.get_userparent_notifications));
        String body = returnBody.toString();
        System.out.println("Body "+body);
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        Request stringRequestPost=new StringRequest(Request.Method.POST,url,new Response.Listener(){
            @Override
            public void onResponse(Object response){
                String responseBody = (String) response;

                LogUtils.log("PostsResponse ", responseBody, System.out);
                //clearing the current items to show the response items from first page
                notifications.clear();
                viewFlipper.setVisibility(View.GONE);
                // The spinner stops and the error view is hidden as soon as any response arrives,
                // before it is parsed.
                swipeRefresh.setRefreshing(false);

                // The pinned notification from the extras is added first so it heads the list.
                if(fromLastNews){
                    NotificationItem lastNewsItem = new NotificationItem(notificationId,notificationTitle,notificationBody,notificationDate, senderName, senderDescription,senderPicture);
                    lastNewsItem.pinned  = true;
                    lastNewsItem.files = files;
                    notifications.add(lastNewsItem);
                }
                try {
                    JSONObject results=new JSONObject(responseBody);
                    boolean errors = results.getBoolean("error");
                    // If error is true or the message key is absent, the adapter, page and
                    // hasMorePages stay unchanged.
                    if(!errors) {
                        if (results.has("message")){
                            String messages = results.getString("message");
                            // getString returns message as text whether it arrives as an array or
                            // as a string, and the text is parsed again. Each element needs id,
                            // title, body, date, files and a sender object with picture, title and
                            // subtitle; a missing key jumps to the catch below.
                            JSONArray messagesJson = new JSONArray(messages);
                            for(int i=0;i<messagesJson.length();i++) {
                                JSONObject messageJSON = messagesJson.getJSONObject(i);

                                String id = messageJSON.getString("id").trim();
                                String title = messageJSON.getString("title").trim();
                                String body = messageJSON.getString("body").trim();
                                String date = messageJSON.getString("date").trim();
                                String files = messageJSON.getString("files");
                                String avatar = messageJSON.getJSONObject("sender").getString("picture");
                                String userName = messageJSON.getJSONObject("sender").getString("title");
                                String userLabel = messageJSON.getJSONObject("sender").getString("subtitle");

                                // Skips the fetched copy of the pinned notification by comparing
                                // ids without regard to case. Example: pinned id 42 and fetched
                                // ids 41, 42 and 43 give the list 42 (pinned), 41, 43.
                                Boolean enteringLastNews;
                                if (fromLastNews){
                                    if (id.trim().equalsIgnoreCase(notificationId)){
                                        enteringLastNews = false;
                                    } else {
                                        enteringLastNews = true;
                                    }
                                } else {
                                    enteringLastNews = true;
                                }

                                NotificationItem notificationItem;
                                if (enteringLastNews) {
                                    notificationItem = new NotificationItem(id,title, body, date, userName,userLabel,avatar);
                                    notificationItem.files = files;
                                    notifications.add(notificationItem);
                                }
                            }

                            // setItems replaces what the adapter shows. page becomes 2, so the
                            // first scroll load asks for page 2.
                            adapter.setItems(notifications);
                            hasMorePages = true;

                            page = page + 1;

                        }
                    }
                } catch (Exception e){
                    swipeRefresh.setRefreshing(false);
                    hasMorePages = false;
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
                // Network failures and error statuses stop paging, end the spinner and show the
                // flipper's second child.
                hasMorePages = false;
                swipeRefresh.setRefreshing(false);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes.
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String, String> getHeaders()
            {
                // Headers start with a JSON content type. ContentHelper.appendTrimmedText is given
                // the session, a builder seeded with "Bearer " and the Authorization key, and it
                // adds to the same map.
                HashMap<String, String> headersSys = SingleEntryMap.of("Content-Type","application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(userSession, bearer, headersSys, "Authorization");
                return headersSys;
            }

            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Socket timeout of 10000 ms (10 seconds), passed with the queue to RetryPolicyFactory.
        int socketTimeout = 10000;
        stringRequestPost.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1f));
        requestQueue.add(stringRequestPost);
    }

    /**
     * Requests the page in the page field and appends it to the list. The body is built by
     * NestedJson.nestJson with the current page, first under filter and then, after the student is
     * added, under param, with the operation name at the top level. notifications is cleared here
     * and again in the response, so it carries only this page to adapter.addItems.
     */
    public void loadNextPage() throws JSONException {
        notifications.clear();
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        //Generate filter body
        JSONObject filterBody= new JSONObject();
        filterBody = NestedJson.nestJson(filterBody,"page", page, "filter", filterBody);

        //generate Request body
        filterBody.put("student",userSession.getStudent());
        filterBody = NestedJson.nestJson(filterBody,"page", page, "param", filterBody);

        filterBody.put("name",getResources().getString(R.string.get_userparent_notifications));
        String body = filterBody.toString();

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        // Request a string response from the provided URL.
        Request stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        String response = (String) result;
                        // Result handling
                        
                        //clearing the current items before adding the response items
                        notifications.clear();

                        //turn off Loading state for adapter
                        adapter.setLoading(false);

                        try {
                            JSONObject results=new JSONObject(response);
                            boolean errors = results.getBoolean("error");
                            if(!errors) {
                                if (results.has("message")){
                                    String messages = results.getString("message");

                                    JSONArray messagesJson = new JSONArray(messages);
                                    for(int i=0;i<messagesJson.length();i++) {

                                        JSONObject messageJSON = messagesJson.getJSONObject(i);
                                        // The variable names here differ from the keys: id holds
                                        // the title and title holds the message id. They are
                                        // passed to NotificationItem as (title, id), so the
                                        // message id still comes first and the title second, as in
                                        // loadFirstPage.
                                        String id = messageJSON.getString("title").trim();
                                        String continued = messageJSON.getString("body").trim();
                                        String createdAt = messageJSON.getString("date").trim();
                                        String userName = messageJSON.getJSONObject("sender").getString("title");
                                        String userLabel = messageJSON.getJSONObject("sender").getString("subtitle");
                                        String avatar = messageJSON.getJSONObject("sender").getString("picture");
                                        String title = messageJSON.getString("id").trim();
                                        String files = messageJSON.getString("files");

                                        Boolean enteringLastNews;
                                        if (fromLastNews){
                                            // Same pinned-item filter as for the first page,
                                            // matched against the message id.
                                            if (title.trim().equalsIgnoreCase(notificationId)){
                                                enteringLastNews = false;
                                            } else {
                                                enteringLastNews = true;
                                            }
                                        } else {
                                            enteringLastNews = true;
                                        }

                                        if (enteringLastNews) {
                                            NotificationItem messageItem = new NotificationItem(title, id, continued, createdAt, userName,userLabel,avatar);
                                            messageItem.files = files;
                                            notifications.add(messageItem);
                                        }
                                    }

                                    // addItems appends this page to what the adapter already
                                    // shows. Paging is re-enabled and page moves on, so after page
                                    // 2 is loaded the next request is for page 3.
                                    adapter.addItems(notifications);
                                    hasMorePages = true;
                                    adapter.isLoading = false;
                                    page = page + 1;
                                } else {
                                    hasMorePages = false;

                                }
                            }
                        } catch (Exception e){
                            hasMorePages = false;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error handling
                hasMorePages = false;
                adapter.setLoading(false);
            }
        }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headersSys = SingleEntryMap.of("Content-Type","application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(userSession, bearer, headersSys, "Authorization");
                return headersSys;
            }

            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1f));

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen with a fade-out exit animation and no enter animation.
        if (view.getId() == R.id.back_btn){
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    /**
     * Paging is started from the NestedScrollView listener in onCreate, so this callback does
     * nothing.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; for the two-permission request from
        // checkWhileDownloadingPermission, that is the read permission. A grant under code 104
        // retries the download with the url saved in fileUrl, and a refusal shows the
        // permission-needed toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            switch (requestCode){
                case 104: checkWhileDownloadingPermission(fileUrl);
                    break;
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
        }
    }
}
