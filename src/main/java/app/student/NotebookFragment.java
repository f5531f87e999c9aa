/*
 * Shows one tab's notebook notes in a list, reloads notes for a date picked on a calendar, and
 * downloads note attachments. The tab_position argument selects a TabItem from the tabs list: its
 * items fill the NotebookAdapter, and its flag shows or hides the calendar. Picking a date posts a
 * query to the API and replaces the adapter's items with the parsed notes. Attachment taps go to
 * one FileActionListener. It resolves a URL into selectedFile, asks for storage permission when
 * needed, and hands the URL to DownloadManager.
 */
package app.student;

import androidx.core.content.ContextCompat;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NotebookAdapter;
import app.adapters.NotebookScrollListener;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.chat.listeners.WindowUtils;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.chat.model.TabItem;
import app.text.IntStrings;
import app.http.SingleEntryMap;
import app.listeners.FileActionListener;
import app.request.RequestQuery;
import app.text.StringUtil;
import app.tutorial.AttachmentDialog;
import app.util.LocaleHelper;
import app.util.UserSession;

public class NotebookFragment extends Fragment implements NotebookAdapter.NotebookLoadMoreListener {
    public RecyclerView recyclerView;
    /**
     * Starts empty in onCreate and is replaced by the chosen tab's item list in onCreateView. Date
     * loads write their results into the adapter, not into this list.
     */
    public ArrayList<ParcelItem> notes;
    public NotebookAdapter adapter;
    public UserSession session;
    /**
     * Holds the most recent dialog created by onTextAction; onPause dismisses it.
     */
    public AttachmentDialog previewDialog;
    /**
     * Keeps the attachment URL so that onRequestPermissionsResult can still download it after the
     * permission prompt returns.
     */
    public String selectedFile = "";
    public String language = "en";
    public CalendarView calendarView;
    public RelativeLayout calendarContainer;

    //listener used for both download and preview button
    public FileActionListener listener;
    /**
     * Must be set before onCreateView runs, because its size is read there. The entry at the
     * tab_position argument decides both the notes and whether the calendar is shown.
     */
    public ArrayList<TabItem> tabs;
    public View rootView;


    public NotebookFragment() {

    }

    /**
     * Required by NotebookAdapter.NotebookLoadMoreListener but empty, so the notebook list never
     * asks for further pages.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onAttach(Context context) {
        // Wraps the context with the stored language. On first attach, language still holds its
        // initial value, because onCreate reads the persisted language and runs after onAttach.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.language = LocaleHelper.getPersistedLanguage(getContext());
        // The session supplies the student id for date queries and the token for request headers.
        this.session = new UserSession(getContext());
        notes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stdnotebook, container, false);
        //calendar is ready
        calendarView = rootView.findViewById(R.id.calendar_notebook);
        calendarContainer = rootView.findViewById(R.id.relative_calendar);

        // The same listener goes to the adapter and to every preview dialog, so download taps from
        // either end up in onPrimaryAction here.
        listener = new FileActionListener() {
            @Override
            public void onMediaAction(int itemPosition, MediaItem item, ImageView playIcon, ProgressBar progressBar) {

            }

            @Override
            public void onDeleteRequested(int itemPosition, Boolean isCompletedLesson) {

            }


            @Override
            public void onParcelAction(ParcelItem item) {


            }

            @Override
            public void onStringAction(String courseTitle) {

            }

            @Override
            public void onUriAction(Uri imageUri) {

            }

            // Each call builds a new dialog and overwrites previewDialog, so onPause dismisses
            // only the most recent one.
            @Override
            public void onTextAction(String files) {
                //create a dialog for this..


                previewDialog = new AttachmentDialog(getActivity(), getContext(), files, listener);
                previewDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; //style id
                if (previewDialog != null) {
                    previewDialog.show();
                    WindowUtils.setWindowBackground(0, previewDialog.getWindow());
                }

            }

            // files is JSON array text. With isRaw, the first element is read as an object and its
            // "file" value becomes the URL. Without isRaw, the first element is read as a string.
            // The chosen value is stored in selectedFile before the permission check, so the
            // permission callback has something to download.
            @Override
            public void onPrimaryAction(String files, Boolean isRaw) {
                try {
                    if (isRaw) {
                        // Set first so the input stays the URL when it is not a JSON array. For
                        // example [{"file":"a.pdf"}] yields a.pdf, while plain text is used
                        // unchanged.
                        selectedFile = files;
                        try {
                            JSONArray resultArray = new JSONArray(files);
                            JSONObject objFile = resultArray.getJSONObject(0);  // get the first element of the array

                            String url = objFile.getString("file");  // get the file
                            //store this files' link in downloader
                            selectedFile = url;
                        } catch (JSONException ex2) {
                            selectedFile = files;
                        }

                    } else {
                        // A parse failure here jumps to the outer catch and leaves selectedFile at
                        // its previous value, but the permission check below still runs.
                        JSONArray resultArray = new JSONArray(files);
                        String url = resultArray.getString(0);  // get the first element of the array
                        //store this files' link in downloader
                        selectedFile = url;
                    }

                } catch (JSONException e) {

                }

                // A result other than 0 (PERMISSION_GRANTED) means storage permission is missing.
                // The request uses code 104, which onRequestPermissionsResult checks before it
                // downloads selectedFile.
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    //request permission
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);

                } else {
                    try {
                        if (isRaw) {
                            // With permission granted, raw input is downloaded as the URL parsed
                            // from it above.
                            downloadFile(selectedFile);
                        } else {
                            // Here files is parsed again and the "file" key of the first element,
                            // read as an object, becomes the URL. If that element is not an
                            // object, the JSONException is swallowed and nothing is downloaded.
                            JSONArray resultArray = new JSONArray(files);
                            String url = resultArray.getJSONObject(0).getString("file");  // get the first element of the array
                            //store this files' link in downloader
                            selectedFile = url;
                            downloadFile(url);
                        }

                    } catch (JSONException e) {

                    }


                }


            }

        };


        // Reads tab_position from the arguments, so the fragment must be created with an arguments
        // bundle holding it. An index at or past the end of tabs leaves the list without an
        // adapter, and date loads then return early in onResponse.
        int tapIndex = getArguments().getInt("tab_position");

        if (tapIndex < tabs.size()) {
            //set the notes list as the items of the tab
            notes = tabs.get(tapIndex).items;
            // A shown calendar gets a fixed height of 500 pixels on KITKAT and older. Otherwise
            // the calendar and its container are both removed from the layout.
            if (tabs.get(tapIndex).showCalendar) {
                calendarView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500);
                    calendarView.setLayoutParams(layoutParams);
                }

            } else {
                calendarView.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
            }
            // Any failure while wiring the list is swallowed and can leave adapter null, which the
            // date-load response handler checks for.
            try {
                //initializes recycler view etc
                this.recyclerView = this.rootView.findViewById(R.id.rv_notebook);
                this.adapter = new NotebookAdapter(this, getContext(), getActivity(), listener);
                this.recyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                adapter.layoutManager = layoutManager;
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setNestedScrollingEnabled(false);
                this.recyclerView.addOnScrollListener(new NotebookScrollListener(adapter));
                adapter.setItems(notes); //loads the notes stored in the tab


            } catch (Exception e) {

            }
        }

        // The listener is attached whether or not the tab index was valid.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                // CalendarView months are zero-based, so one is added. Single-digit months and
                // days get a leading zero; for example, month index 2 and day 5 give -03-05 after
                // the year.
                String smonth = (month + 1) + "";
                String sday = IntStrings.concat(dayOfMonth, "");
                //format the date as year-month-day
                String date = year + "-" + ((month + 1) >= 0 && (month + 1) <= 9 ? StringUtil.concat("0", (month + 1)) : smonth) + "-" + (dayOfMonth >= 0 && dayOfMonth <= 9 ? StringUtil.concat("0", dayOfMonth) : sday);
                // loadNotebookForDate throws JSONException only while building the request body.
                // The exception is logged and no request is sent.
                try {
                    //load notes from this selected date
                    loadNotebookForDate(date);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open preview dialog whenever the fragment pauses; the next onTextAction
        // builds a new one.
        if (previewDialog != null) {
            previewDialog.dismiss();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, since a single permission is requested. Code 104
        // resumes the pending download of selectedFile, and a denial for any request code shows
        // the permission toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == 104) {
                //download is requested
                downloadFile(selectedFile);
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Checks storage permission itself, so a missing grant triggers another request with code 104
     * and a toast instead of a download. With permission, it queues a DownloadManager request and
     * registers a one-off receiver for that download's completion.
     */
    public void downloadFile(String fileUrl) {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                //request permission
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                Toast.makeText(getContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                // The extension is everything from the last dot, so .../notes.pdf gives .pdf. A
                // URL with no dot makes substring(-1) throw, and the outer catch shows the error
                // toast.
                String extension = fileUrl.substring(fileUrl.lastIndexOf("."));//add the extension
                //Create a Uri from the file url
                Uri imageUri = Uri.parse(fileUrl);
                DownloadManager.Request myRequest = new DownloadManager.Request(imageUri);
                // Wi-Fi and mobile data are both allowed but roaming is not, and the system shows
                // a notification when the download finishes.
                myRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                myRequest.setAllowedOverRoaming(false);
                myRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Random rand = new Random();
                // rand_int2 is any int from 9999999 up (no overflow), so file names in the public
                // Downloads folder rarely repeat.
                int rand_int1 = rand.nextInt(Integer.MAX_VALUE - 9999999);
                int rand_int2 = 9999999 + rand_int1;

                myRequest.setDescription("Downloading image " + rand_int2);
                myRequest.setVisibleInDownloadsUi(true);
                // The file is saved under the public Downloads folder in schoolattachments, named
                // file_ followed by the random number and the extension.
                myRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/schoolattachments//file_" + rand_int2 + extension);

                //Enqueue a new download and save the referenceId
                Long downloadId = downloadManager.enqueue(myRequest);
                //open the downloads list once this download has completed
                final Context receiverContext = getContext();
                // The context is captured before the receiver is built so registering and
                // unregistering use the same object, since getContext returns null once the
                // fragment is detached.
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                        //when download is complete
                        String action = intent.getAction();
                        // Only the broadcast carrying this request's downloadId is handled; the
                        // receiver then unregisters itself and queries that download's status.
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == downloadId) {
                            receiverContext.unregisterReceiver(this);
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(downloadId);
                            DownloadManager downloadManager = (DownloadManager) receiverContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            Cursor c = downloadManager.query(query);
                            // A successful status opens the system downloads list. Any other
                            // status, or an empty cursor, does nothing.
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                    //the download was successful
                                    c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    Intent intent1 = new Intent();
                                    intent1.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                    receiverContext.startActivity(intent1);
                                }
                            }
                        }
                    }
                };
                // The receiver stays registered until a completion broadcast carrying this
                // download's id arrives.
                receiverContext.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        } catch (Exception e) {
            // Any exception from parsing, the extension lookup or enqueueing ends here with the
            // same error toast.
            Toast.makeText(getContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
            //update that some error occurred
        }

    }


    /**
     * Posts a notebook query for one student and date. The date is sent twice: inside param next
     * to the student id, and at the top level beside the request name taken from a string
     * resource. Each call creates its own Volley queue.
     */
    public void loadNotebookForDate(String date) throws JSONException {
        String saved_url = RequestQuery.buildQuery(getContext());
        // The endpoint is the main_api resource followed by the query string from
        // RequestQuery.buildQuery.
        String url = getResources().getString(R.string.main_api) + saved_url;


        JSONObject query = new JSONObject();
        query.put("student", this.session.getStudentId());
        query.put("date", date.trim());

        JSONObject parameters = new JSONObject();
        parameters.put("param", query);
        parameters.put("date", date.trim());

        parameters.put("name", getResources().getString(R.string.get_parent_student_notebook));

        final String body = parameters.toString();
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A null adapter means the tab index was invalid or list setup failed, so the
                // response is dropped.
                if (adapter == null) {
                    return;
                }
                // Items are cleared before parsing. An error flag, a missing message array or a
                // malformed entry therefore leaves the list empty rather than showing the previous
                // notes.
                adapter.clearItems();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");
                    if (error == false) {
                        if (jsonObject.has("message")) {
                            JSONArray jsonMessage = jsonObject.getJSONArray("message");

                            //if the message array exists then create a new array list and temporally store the values there
                            ArrayList<ParcelItem> tempNotes = new ArrayList<>();
                            // Every entry needs title, note, a course object with a title, and
                            // files. One missing key aborts the loop, and nothing from this
                            // response is shown.
                            for (int n = 0; n < jsonMessage.length(); n++) {
                                JSONObject notes = jsonMessage.getJSONObject(n);
                                String title = notes.getString("title");
                                String noteDetails = notes.getString("note");
                                JSONObject course = notes.getJSONObject("course");
                                String courseTitle = course.getString("title");
                                // files is kept as its raw string, and every item gets the id "0".
                                String file = notes.getString("files");
                                //append this item to the adapter
                                ParcelItem note = new ParcelItem("0", title, noteDetails, courseTitle, file);
                                tempNotes.add(note);
                            }

                            // The adapter's items list is refilled in place, then a single
                            // notifyDataSetChanged redraws it.
                            adapter.clearItems();
                            adapter.items.clear();
                            adapter.items.addAll(tempNotes);
                            adapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {


                }
            }
        }, new Response.ErrorListener() {

            // Network errors leave the current list untouched and show nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body or an unsupported encoding sends the request with no body.
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // The map starts with a JSON Content-Type entry. ContentHelper.appendTrimmedText
                // then receives the session, a builder seeded with "Bearer " and the Authorization
                // key to fill in.
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, builder, headers, "Authorization");
                return headers;
            }
        };
        // The retry policy comes from RetryPolicyFactory with this queue and the values passed
        // here.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1f));
        queue.add(stringRequest);


    }
}
