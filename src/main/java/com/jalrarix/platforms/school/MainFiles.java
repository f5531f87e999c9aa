/*
 * Shows the user's shared files as a paged list and lets each row be downloaded or opened.
 * loadFiles posts a JSON request for page 1 and fills DownloadAdapter; scrolling the outer
 * NestedScrollView near its end then calls loadMoreFiles, which appends one page per call and
 * advances page. hasMorePages works both as the end-of-list marker and as a lock against
 * overlapping loads. Row actions reach fileActionListener: the primary action checks storage
 * permissions and starts FileDownloader with downloadReceiver, which records finished downloads in
 * DownloadDatabase and updates matching rows; the string action opens a recorded file in another
 * app through FileProvider.
 */
package com.jalrarix.platforms.school;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DownloadAdapter;
import app.adapters.ListScrollListener;
import app.adapters.RetryPolicyFactory;
import app.assignment.ChildHeights;
import app.auth.ContentHelper;
import app.chat.model.FileDownloader;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.chat.model.SimpleRecord;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.DownloadDatabase;
import app.util.FilePathResolver;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.core.app.ActivityCompat;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.text.IntStrings;

import app.listeners.DownloadListener;
import app.listeners.FileActionListener;

public class MainFiles extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DownloadAdapter fileAdapter;
    /**
     * Rows parsed from responses: loadFiles keeps adding to it and copies all of it into the
     * adapter, while loadMoreFiles clears it first and uses it as the buffer for one page.
     */
    public ArrayList<MediaItem> fileItems;
    /**
     * Cleared just before a next-page request starts and set back to true only when a page brings
     * rows, so an empty page, an error or an unparsable reply stops paging for the rest of this
     * activity's life.
     */
    public Boolean hasMorePages = true;

    /**
     * Next page number for loadMoreFiles, starting at 2 because loadFiles always asks for page 1;
     * the other three hold layout counts read on each scroll check.
     */
    public int page = 2, visibleItemCount, totalItemCount, firstVisiblePosition;
    public ViewFlipper viewFlipper;
    public UserSession sessionManager;
    /**
     * Time of the last accepted info tap, in elapsedRealtime milliseconds.
     */
    public long lastClickTime = 0;
    public String language = "";
    public ImageView infoIcon;
    public TextView titleView;
    public FileActionListener fileActionListener;

    /**
     * Local store of finished downloads keyed by file URL, read by checkDownloaded when rows are
     * built and by onStringAction when a file is opened.
     */
    public DownloadDatabase fileRepository;
    /**
     * URLs whose download finished while this activity was open, with at most one record per URL.
     */
    public ArrayList<SimpleRecord> downloadedFiles;
    public DownloadListener downloadReceiver;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // language is still its initial value here because onCreate assigns it later; the context
        // LocaleHelper returns becomes this activity's base.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_files);
        sessionManager = new UserSession(getApplicationContext());
        viewFlipper = findViewById(R.id.vf);
        fileRepository = new DownloadDatabase(this);
        downloadedFiles = new ArrayList<>();
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        titleView = findViewById(R.id.activity_name);
        titleView.setText(getResources().getString(R.string.act_files));
        Intent intent = getIntent();
        // A title extra in the launching intent replaces the default activity title.
        if (intent.hasExtra("title"))
            titleView.setText(intent.getStringExtra("title"));
        Context context = getApplicationContext();
        try {
            // The right-to-left resource flag picks one of two bundled font assets for the title;
            // if loading fails, the exception is swallowed and the title keeps its current
            // typeface.
            boolean isRight = getResources().getBoolean(R.bool.is_right_to_left);
            String lang = "en";
            if (isRight) lang = "ar";
            lang = lang.trim();
            Typeface myFont;
            if (lang.equals("ar")) {
                myFont = Typeface.createFromAsset(context.getAssets(), "fonts/bahij_semi_bold.ttf");
            } else {
                myFont = Typeface.createFromAsset(context.getAssets(), "fonts/nunito.semibold.ttf");
            }

            titleView.setTypeface(myFont, Typeface.BOLD);

        } catch (Exception e) {
        }

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        NestedScrollView mainScrollViewNested = findViewById(R.id.file_scrollnested);

        // Passed to FileDownloader; given a completion broadcast, a download id and the fetched
        // URL, it acts only when the DownloadManager row for that id reports success.
        downloadReceiver = new DownloadListener() {
            @Override
            public void onReceive(Context context, Intent intent, Long downloadId, String url) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadID = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    // The query filters on the downloadId argument, not on the id carried by the
                    // broadcast.
                    query.setFilterById(downloadId);
                    Cursor c = ((DownloadManager) getApplicationContext().getSystemService(getApplicationContext().DOWNLOAD_SERVICE)).query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            // COLUMN_LOCAL_URI is read twice: as uriString for the parsed file and
                            // as localUri for storing.
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Intent intents = new Intent();
                            intents.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            DownloadManager manager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                            final File file = new File(Uri.parse(uriString).getPath());
                            String ext = file.getAbsolutePath();
                            String s = MimeTypeMap.getFileExtensionFromUrl(uriString);
                            String type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                            String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            // Persisting the URL with its media type and local URI lets
                            // checkDownloaded mark the row on the next load and lets
                            // onStringAction open it later.
                            fileRepository.saveDownload(url, type, localUri);
                            Uri downloadedFileUriFromDownload = manager.getUriForDownloadedFile(downloadId);
                            DownloadAdapter adapters = fileAdapter;
                            // Rows whose path equals the URL, trimmed and ignoring case, get the
                            // success background; rows scrolled off screen have no holder and are
                            // skipped.
                            for (int j = 0; j < adapters.items.size(); j++) {
                                if (adapters.items.get(j).path.trim().equalsIgnoreCase(url.trim())) {
                                    {
                                        final DownloadAdapter.FileViewHolder fileViewHolder = ((DownloadAdapter.FileViewHolder) adapters.recyclerView.findViewHolderForAdapterPosition(j));
                                        if (fileViewHolder != null)
                                            fileViewHolder.downloadButton.setBackground(ContextCompat.getDrawable(adapters.context, R.drawable.grounddownloadsucess));

                                    }

                                }
                            }
                            DownloadAdapter adapter = fileAdapter;
                            // Counts records whose trimmed name equals the URL ignoring case; a
                            // new record is added only when none matched, so repeated completions
                            // of one URL keep one entry.
                            int flag = 0;
                            for (int j = 0; j < downloadedFiles.size(); j++) {
                                if (downloadedFiles.get(j).name.trim().equalsIgnoreCase(url)) {
                                    flag += 1;
                                }
                            }
                            if (flag == 0) {
                                // The record keeps the download id as text and the URL as its
                                // name.
                                SimpleRecord record = new SimpleRecord("" + downloadId, url, true, null);
                                downloadedFiles.add(record);
                            }
                            ArrayList<SimpleRecord> nots = downloadedFiles;
                            // Every adapter row that matches any recorded URL, not only the one
                            // just finished, is switched to the open state.
                            for (int j = 0; j < adapter.items.size(); j++) {
                                for (int k = 0; k < nots.size(); k++) {
                                    if (adapter.items.get(j).path.trim().equalsIgnoreCase(nots.get(k).name.trim())) {
                                        // The row index goes through IntStrings.concat and is
                                        // parsed back into the position used below; a parse
                                        // failure lands in the empty catch.
                                        String downloadId2 = IntStrings.concat(j, "");
                                        try {
                                            final int downloadId1 = Integer.valueOf(downloadId2);
                                            RecyclerView.ViewHolder fileViewHolder1 = adapter.recyclerView.findViewHolderForAdapterPosition(downloadId1);
                                            // Holders that are not a FileViewHolder, null
                                            // included, are not redrawn, but the item's flags are
                                            // set either way, so a row that scrolls back binds as
                                            // downloaded. Any exception in this update is
                                            // swallowed.
                                            if (fileViewHolder1 instanceof DownloadAdapter.FileViewHolder) {
                                                ((DownloadAdapter.FileViewHolder) fileViewHolder1).downloadButton.setText(adapter.context.getResources().getString(R.string.file_title_open));
                                            }
                                            if (fileViewHolder1 instanceof DownloadAdapter.FileViewHolder) {
                                                ((DownloadAdapter.FileViewHolder) fileViewHolder1).downloadButton.setVisibility(View.VISIBLE);
                                            }
                                            if (fileViewHolder1 instanceof DownloadAdapter.FileViewHolder) {
                                                ((DownloadAdapter.FileViewHolder) fileViewHolder1).progressBar.setVisibility(View.GONE);
                                            }
                                            // These item flags make the row bind as downloaded
                                            // whenever it is rebound later.
                                            adapter.items.get(downloadId1).downloading = false;
                                            adapter.items.get(downloadId1).downloaded = true;

                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        };


        mainScrollViewNested.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // view is the scroll view's last child; the check goes on only when it exists.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                if (view != null) {
                    // Passes once scrollY reaches the ChildHeights.childHeight value for child 1
                    // minus the scroll view's measured height, and the next check limits it to
                    // downward scrolls.
                    if (scrollY >= ChildHeights.childHeight(nestedScrollView, 1) - nestedScrollView.getMeasuredHeight()) {
                        if (scrollY > oldScrollY) {
                            firstVisiblePosition = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                            if (hasMorePages) {
                                // Loads when the attached child count plus the first visible
                                // position reaches the item total; for example, 6 attached rows
                                // with position 4 first visible and 10 items give 6 + 4 = 10, so
                                // the next page is requested.
                                if (firstVisiblePosition + visibleItemCount >= totalItemCount) {
                                    if (hasMorePages) {
                                        // Cleared before the request is queued so further scroll
                                        // events cannot start a second load; the response or error
                                        // handler decides whether it comes back.
                                        hasMorePages = false;
                                        try {

                                            // Any exception from setting the loading state or
                                            // building the request is swallowed, which leaves
                                            // hasMorePages false and paging stopped.
                                            fileAdapter.setLoading(true);
                                            loadMoreFiles();
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        infoIcon = findViewById(R.id.info_icon);

        {
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 2000 ms of the last accepted one are ignored, so a quick double
                    // tap opens the help screen once.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    Intent openSimpleHelper = new Intent(getApplicationContext(), SimpleHelper.class);
                    // Both the extra key and its value are string resources read at tap time.
                    openSimpleHelper.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_FILES));
                    startActivity(openSimpleHelper);
                }
            });
        }

        fileActionListener = new FileActionListener() {
            @Override
            public void onParcelAction(ParcelItem item) {

            }

            @Override
            public void onPrimaryAction(String a, Boolean b) {
                // Downloads only when both storage permissions are granted (0 is
                // PackageManager.PERMISSION_GRANTED); otherwise it requests both with code 104 and
                // shows a toast without starting the download, so the action has to be repeated
                // after granting.
                try {
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int permissionCheck = ContextCompat.checkSelfPermission(
                            getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                    );
                    int permissionCheck2 = ContextCompat.checkSelfPermission(
                            MainFiles.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );

                    if (permissionCheck == 0
                            && permissionCheck2 == 0)

                    {
                        // A new FileDownloader is made per action and given downloadReceiver,
                        // which handles completion.
                        new FileDownloader(getApplicationContext(), MainFiles.this, downloadReceiver).download(a);

                    } else {
                        ActivityCompat.requestPermissions(MainFiles.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    // Any exception while checking permissions or starting the download shows the
                    // generic download error toast.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onTextAction(String path) {
            }

            @Override
            public void onUriAction(Uri uri) {

            }

            @Override
            public void onDeleteRequested(int adapterPosition, Boolean b) {

            }

            @Override
            public void onMediaAction(int adapterPosition, MediaItem currentItem, ImageView downloadButton, ProgressBar progressBar) {

            }

            // Opens a recorded download: the mime type and stored local URI for the given path are
            // looked up, resolved to a filesystem path and offered to any app that handles
            // ACTION_VIEW for that type.
            @Override
            public void onStringAction(String filePath) {
                String mimeType = fileRepository.getMimeType(filePath);
                String localUri = fileRepository.getUriString(filePath);
                Uri fileUri = Uri.parse(localUri);

                if (fileUri != null) {

                    Context context = getApplicationContext();
                    String actualFilePath = FilePathResolver.getPath(context, fileUri);


                    File fileI = new File(actualFilePath);
                    Uri vS = Uri.fromFile(fileI);
                    Uri url = vS;
                    // A file-scheme URI is swapped for a FileProvider content URI under the
                    // authority from the string resource, as file URIs cannot be handed to other
                    // apps on newer Android versions.
                    if (ContentResolver.SCHEME_FILE.equals(vS.getScheme())) {
                        File file = new File(vS.getPath());
                        url = FileProvider.getUriForFile(MainFiles.this, context.getResources().getString(R.string.content_resolver_packageName), file);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(url, mimeType);
                    // setFlags replaces any other flags; the read grant lets the viewer open the
                    // content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // With no app for this mime type, startActivity throws
                        // ActivityNotFoundException, answered with a long toast.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }

                }


            }
        };

        // At startup, missing write permission is requested with the same code 104 used by the
        // download action, along with a toast.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

        }
        try {

            fileItems = new ArrayList<>();
            recyclerView = findViewById(R.id.recycler_files);

            // The adapter gets the action listener and the RecyclerView, which the download
            // receiver later uses to find on-screen holders by position.
            fileAdapter = new DownloadAdapter(getApplicationContext(), this, fileActionListener, recyclerView);
            recyclerView.setAdapter(fileAdapter);
            layoutManager = new LinearLayoutManager(getApplicationContext());
            fileAdapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the outer NestedScrollView does the scrolling, which is
            // why paging is driven from its scroll listener above.
            recyclerView.setNestedScrollingEnabled(false);

            // adding the scroll listener
            recyclerView.addOnScrollListener(new ListScrollListener(fileAdapter));

            // Any exception while setting up the list or building the first request is swallowed,
            // leaving the screen without rows.
            loadFiles();
        } catch (Exception e) {
        }
    }

    /**
     * Requests page 1 with a body of the form {"param":{"filter":{"page":"1"}},"name":<function
     * name>}, posted to the main API string plus the query from RequestQuery.
     */
    public void loadFiles() throws JSONException {
        String api_index = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject param = new JSONObject();
        JSONObject filter = new JSONObject();
        filter.put("page", "1");

        param.put("filter", filter);

        JSONObject userJsonBody = new JSONObject();
        userJsonBody.put("param", param);
        userJsonBody.put("name", getResources().getString(R.string.function_user_shared_files));

        final String mRequestBody = userJsonBody.toString();

        // A fresh Volley queue is created for each call.
        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, api_index, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The flipper is hidden first and shown again only for an empty or unusable reply;
                // a reply with error true leaves it hidden and the list unchanged.
                viewFlipper.setVisibility(View.GONE);

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    Boolean hasError = jsonResponse.getBoolean("error");
                    if (!hasError) {

                        if (jsonResponse.has("message")) {
                            JSONArray jsonMessage = null;
                            jsonMessage = jsonResponse.getJSONArray("message");
                            if (jsonMessage.length() == 0) {
                                viewFlipper.setVisibility(View.VISIBLE);
                                // Child 2 is shown for an empty message array, a missing message
                                // key and any parse or field error; child 1 is kept for network
                                // failures.
                                viewFlipper.setDisplayedChild(2);
                            } else {
                                for (int i = 0; i < jsonMessage.length(); i++) {
                                    JSONObject jsonData = jsonMessage.getJSONObject(i);
                                    String fileTitle = jsonData.getString("title");
                                    String fileUri = jsonData.getString("path");
                                    String fileDate = jsonData.getString("date");
                                    MediaItem mediaItem = new MediaItem(fileTitle, fileUri, fileDate, "files");
                                    // Rows whose path is already in the download store start as
                                    // downloaded.
                                    if (fileRepository.checkDownloaded(fileUri.trim()))
                                        mediaItem.downloaded = true;
                                    fileItems.add(mediaItem);
                                }
                                DownloadAdapter fileAdapter1 = fileAdapter;
                                ArrayList<MediaItem> newfileItems = fileItems;
                                // The adapter's list is replaced by the whole of fileItems before
                                // a full refresh.
                                fileAdapter1.items.clear();
                                fileAdapter.items.addAll(newfileItems);
                                fileAdapter.notifyDataSetChanged();


                            }
                        } else {
                            viewFlipper.setVisibility(View.VISIBLE);
                            viewFlipper.setDisplayedChild(2);

                        }
                    }

                } catch (Exception e) {
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(2);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                    // The JSON text is sent as UTF-8 bytes; an unsupported encoding yields no
                    // body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers start from a Content-Type entry, and ContentHelper.appendTrimmedText
                // gets the session, a builder already holding "Bearer " and the Authorization key
                // to fill in.
                final HashMap<String, String> params = SingleEntryMap.create("Content-Type", "application/json");
                StringBuilder tokenRead = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionManager, tokenRead, params, "Authorization");
                return params;
            }
        };

        int socketTimeout = 10000;
        // 10000 ms is passed as the timeout together with 1 and 1.0F to RetryPolicyFactory for
        // this queue.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(stringRequest);

    }

    /**
     * Fetches the page held in page and appends its rows; called from the scroll listener after
     * hasMorePages was cleared.
     */
    public void loadMoreFiles() throws JSONException {
        String api_index = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject param = new JSONObject();
        JSONObject filter = new JSONObject();
        // page goes in as a number, unlike the string "1" in loadFiles.
        filter.put("page", page);

        param.put("filter", filter);

        JSONObject userJsonBody = new JSONObject();
        userJsonBody.put("param", param);
        userJsonBody.put("name", getResources().getString(R.string.function_user_shared_files));

        final String mRequestBody = userJsonBody.toString();

        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, api_index, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // fileItems is reused as this batch's buffer, so clearing it keeps earlier rows
                // from being appended twice; the adapter still holds them.
                fileItems.clear();
                // Loading state is turned off before parsing, whatever the reply holds.
                fileAdapter.setLoading(false);

                viewFlipper.setVisibility(View.GONE);

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    Boolean hasError = jsonResponse.getBoolean("error");
                    if (!hasError) {

                        if (jsonResponse.has("message")) {
                            JSONArray jsonMessage = null;
                            jsonMessage = jsonResponse.getJSONArray("message");
                            // An empty page ends the list: hasMorePages stays false and page is
                            // not advanced.
                            if (jsonMessage.length() == 0) {
                                hasMorePages = false;
                            }

                            else {
                                for (int i = 0; i < jsonMessage.length(); i++) {
                                    JSONObject jsonData = jsonMessage.getJSONObject(i);
                                    String fileTitle = jsonData.getString("title");
                                    String fileUri = jsonData.getString("path");
                                    String fileDate = jsonData.getString("date");
                                    MediaItem mediaItem = new MediaItem(fileTitle, fileUri, fileDate, "files");
                                    if (fileRepository.checkDownloaded(fileUri.trim()))
                                        mediaItem.downloaded = true;
                                    fileItems.add(mediaItem);
                                }

                                DownloadAdapter fileAdapter1 = fileAdapter;
                                ArrayList<MediaItem> newfileItems = fileItems;
                                fileAdapter1.items.addAll(newfileItems);
                                int size = fileAdapter.items.size();
                                // Only the new tail is announced: with 20 rows before and 10
                                // received, size is 30 and rows 20 to 29 are reported as inserted.
                                fileAdapter.notifyItemRangeInserted(size - newfileItems.size(), newfileItems.size());
                                // Paging reopens and page advances only after a non-empty page, so
                                // the page number tracks the last page actually received.
                                hasMorePages = true;
                                {
                                    page = page + 1;

                                }

                            }
                        } else {
                            // A missing message key, error true or any parse failure stops paging
                            // the same way.
                            hasMorePages = false;
                        }
                    } else {
                        hasMorePages = false;
                    }

                } catch (Exception e) {
                    hasMorePages = false;
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also turns off loading and stops paging for the rest of this
                // activity's life.
                fileAdapter.setLoading(false);
                hasMorePages = false;

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Same headers as the first-page request.
                final HashMap<String, String> params = SingleEntryMap.create("Content-Type", "application/json");
                StringBuilder tokenRead = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionManager, tokenRead, params, "Authorization");
                return params;
            }
        };

        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen with a
        // fade-out exit animation.
        if (v.getId() == R.id.back_btn) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
