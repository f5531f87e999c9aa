/*
 * Lets an instructor compose either a section notification or an assignment, and send it or update
 * an existing one. onCreate wires the views and reads the intent: an "assignment" extra switches
 * to assignment mode and starts fetchFileLimits, and an "itemlist_assignment" parcel switches to
 * update mode, prefilling the fields and server-side files. Files picked through the system
 * chooser return in onActivityResult, are checked against the fetched limits, and are stored in
 * selectedFiles and attachments, with refreshFileList copying them into filesAdapter. The send
 * button's onClick validates the input, then either posts the notification through Volley or
 * starts AssignmentSendTask or AssignmentUpdateTask on a new thread with this activity. EventBus
 * registration follows onStart and onStop.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.NotificationList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.FileUploadAdapter;
import app.adapters.FileUploadScrollListener;
import app.adapters.RetryPolicyFactory;

import app.chat.model.FileDownloader;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;

import app.assignment.AssignmentSendTask;
import app.assignment.AssignmentUpdateTask;
import app.assignment.AttachmentRemoveListener;
import app.assignment.DownloadCompleteReceiver2;
import app.assignment.NoOpDialogClickListener;

import app.request.RequestQuery;
import app.util.DownloadDatabase;
import app.util.FileOpener;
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

import app.upload.Attachment;
import app.listeners.DownloadListener;
import app.listeners.FileActionListener;

/**
 * Acts as its own date-set, time-set and click listener; the click handler reacts only to the send
 * button id, and the time-set callback is empty.
 */
public class SendNotfAssign extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {
    /**
     * Set to this in onCreate and used as the Activity for hideKeyboard, permission requests,
     * FileOpener and dialogs inside the anonymous listeners.
     */
    public Activity currentActivity;
    /**
     * Stays null until fetchFileLimits succeeds; onActivityResult loops over it inside a try, so
     * while it is null the NullPointerException is caught and every single picked file is rejected
     * as not allowed.
     */
    public JSONArray allowedTypes;

    /**
     * Assigned only in update mode, from the id of the passed ParcelItem.
     */
    public String assignmentId;
    public RelativeLayout sendButton;
    public TextView sendLabel;
    /**
     * Overwritten in onCreate from intent extras, so either can become null when its extra is
     * absent; both are forwarded to the list screen opened by the toolbar image.
     */
    public String courseTitle = "", sectionTitle = "";
    public EditText dateEdit;
    public ImageView toolbarImage;
    public RecyclerView recyclerView;
    public FileUploadAdapter filesAdapter;
    /**
     * Becomes true only when the intent has an "assignment" extra; it chooses the validation
     * messages, whether a date is required, and whether onClick posts a notification or starts an
     * assignment task.
     */
    public Boolean isAssignment = false;
    /**
     * Holds both server files loaded in update mode (isLocal false) and locally picked ones
     * (isLocal true); its size is the count checked against maxFileCount, and refreshFileList
     * copies it into the adapter.
     */
    public ArrayList<MediaItem> selectedFiles;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Kept as a string because fetchFileLimits copies it straight from the response JSON; callers
     * run Integer.parseInt on it at each use, so a fetched value takes effect on the next pick.
     */
    public String maxFileCount = "10";

    /**
     * Compared against the provider's byte size of a picked file: with this default, a
     * 999,999-byte file passes and a 1,200,000-byte file is rejected.
     */
    public String maxFileSize = "1000000";  //bytes
    /**
     * Filled in onCreate from LocaleHelper.getPersistedLanguage; attachBaseContext passes its
     * trimmed value to LocaleHelper.
     */
    public String languageCode = "";
    /**
     * Mirrors the checkbox through its change listener; in update mode the later setChecked call
     * fires that listener, so a true "can_std_upload" extra reaches this field too.
     */
    public boolean allowStudentUpload = false;

    /**
     * Needs both read and write storage permission: if either is missing it requests both with
     * code 104 and shows a toast instead of downloading. Otherwise FileDownloader receives the URL
     * together with fileUploadCallback. Any exception along the way ends in an error toast.
     */
    public void downloadFile(String UrlFile) {
        try {
            ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
            } else {
                FileDownloader fileDownloader = new FileDownloader(this.getApplicationContext(), this, fileUploadCallback);
                fileDownloader.download(UrlFile);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the assignment or notification title, or the ParcelItem's courseTitle in update mode.
     */
    public TextView activityNameView;
    /**
     * Index of the element read from the JSON arrays handled in onPrimaryAction.
     */
    public static final int defaultIndex = 0;

    static {
        // Runs once when the class loads and enables AppCompat's loading of vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public TextInputEditText titleEdit, bodyEdit;
    public FileActionListener fileActionListener;
    public DownloadListener fileUploadCallback;
    /**
     * Epoch seconds from the "due_date_timestamp" extra; it is only assigned in update mode when
     * that extra exists, otherwise it stays 0.
     */
    public int dueDateTimestamp;
    /**
     * Looked up by key in onStringAction to get a stored file's MIME type and URI string.
     */
    public DownloadDatabase fileHelper;
    public ImageView backButton;
    public TextInputLayout bodyLayout, titleLayout;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public RelativeLayout rootFileLayout;
    public RelativeLayout rootLayout;
    public TextView sectionTextView;
    public TextView tryAgainButton;
    public TextStyler viewStyler;
    public UserSession sessionManager;
    public MessageHelper messageHelper;
    /**
     * Stays "" unless the intent carries "id_section"; it is sent as "section" in the notification
     * request and forwarded to the list screens.
     */
    public String sectionId = "";
    /**
     * Hidden once a limits response arrives; on a parse or network failure it is shown again with
     * its second child displayed.
     */
    public ViewFlipper viewFlipper;
    public AppCompatCheckBox allowUploadCheckBox;

    /**
     * Filled only for locally picked files; the server files that loadExistingFiles adds go to
     * selectedFiles alone, so in update mode the two list sizes can differ.
     */
    public ArrayList<Attachment> attachments;
    public JSONArray emptyArray;
    public JSONObject unusedObject;
    /**
     * pickedDay, pickedMonth and pickedYear are refilled from the current date on each date-field
     * tap and become the picker's initial selection.
     */
    public int pickedDay;
    public int pickedMonth;
    public int pickedYear;

    /**
     * Time in milliseconds of the last date tap that opened a picker; the date field's click
     * listener compares it with the current time.
     */
    public long lastDatePickClick = 0;
    /**
     * True only when the intent carries the "itemlist_assignment" parcel; onClick reads it only in
     * assignment mode, so an update launch also needs the "assignment" extra.
     */
    public Boolean isUpdate = false;

    /**
     * Appends the fixed time 23:59:59 to a trimmed yyyy-MM-dd string, parses it in the device's
     * default time zone and returns whole epoch seconds. Any failure, including a null or
     * malformed input, returns -1 instead of throwing. The fragment argument does not enter the
     * calculation.
     */
    public static int toEpochSeconds(SendNotfAssign fragment, String dateString) {
        try {
            String dateStringWithDefaultTime = dateString.trim() + " 23:59:59"; // End of the day
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail; for example a month of 13 parses into the next year.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            originalFormat.setTimeZone(java.util.TimeZone.getDefault()); // Set current time zone

            java.util.Date date = originalFormat.parse(dateStringWithDefaultTime);
            // Use time from the date string

            // Convert Date to Timestamp and then to epoch seconds
            Timestamp timestamp = new Timestamp(date.getTime());
            // Integer division truncates: 1,700,000,000,999 ms becomes 1,700,000,000 s. The int
            // cast wraps for results above Integer.MAX_VALUE seconds.
            return (int) (timestamp.getTime() / 1000);
        } catch (Exception e) {

            return -1;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper with the stored language, so the resources
        // this activity loads follow that language.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, languageCode.trim()));
    }

    /**
     * Uses the focused view's window token to close the soft keyboard; with no focused view it
     * falls back to a new View that is not attached to any window, which avoids a null
     * dereference.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Checks title and body, and the date only in assignment mode, treating whitespace-only text
     * as empty. Every empty field gets its own mode-specific error, and no check stops the others,
     * so all empty fields are flagged in one pass. Returns true only if none of them is empty.
     */
    public Boolean validateFields(Boolean isAssignment) {
        Boolean fieldValid = true;

        if (titleEdit.getText().toString().trim().isEmpty() || titleEdit.getText().toString().trim() == "") {
            fieldValid = false;
            if (isAssignment) {
                titleEdit.setError(getResources().getString(R.string.msg_fill_title_assignment));
            } else {
                titleEdit.setError(getResources().getString(R.string.msg_fill_title_notification));
            }
        }
        if (bodyEdit.getText().toString().trim().isEmpty() || bodyEdit.getText().toString().trim() == "") {
            fieldValid = false;
            if (isAssignment) {
                bodyEdit.setError(getResources().getString(R.string.msg_fill_body_assignment));
            } else {
                bodyEdit.setError(getResources().getString(R.string.msg_fill_body_notifcation));
            }
        }

        // The date field is made visible only in assignment mode, so notifications never require
        // it.
        if (isAssignment) {
            if (dateEdit.getText().toString().trim().isEmpty() || dateEdit.getText().toString().trim() == "" || dateEdit.getText().toString() == null) {
                fieldValid = false;
                if (isAssignment) {
                    dateEdit.setError(getResources().getString(R.string.msg_fill_date_assignment));
                }
            }
        }

        return fieldValid;
    }


    /**
     * For a content URI it reads DISPLAY_NAME from the provider's first row. If that gives
     * nothing, or the scheme is something else, it falls back to the last path segment:
     * "/storage/docs/report.pdf" yields "report.pdf", and a path with no '/' is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    /**
     * Content URIs ask the ContentResolver for the type; any other URI maps its lowercased file
     * extension through MimeTypeMap, so ".../photo.JPG" resolves as "jpg". An unknown type or
     * extension yields null.
     */
    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = this.getApplicationContext().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }



    /**
     * Posts the shared request envelope, named by get_general_data with an empty param object, and
     * copies the notebook file count, size and allowed types from the reply. Picks made before the
     * reply arrives use the defaults, with allowedTypes still null. The try-again button calls it
     * again after a failure.
     */
    public void fetchFileLimits() throws JSONException {
        String url = this.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject mainParams = new JSONObject();
        JSONObject paramBlock = new JSONObject();
        // Every request in this activity uses the same envelope: "param" holds the arguments and
        // "name" selects the server operation.
        paramBlock.put("param", mainParams);
        paramBlock.put("name", this.getResources().getString(R.string.get_general_data));

        final String requestBody = paramBlock.toString();


        // Each call creates its own RequestQueue from the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any reply, successful or not, first hides the status flipper and stops the
                // spinner; only the catch below shows the failure state again.
                viewFlipper.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                try {
                    JSONObject resp = new JSONObject(response);
                    Boolean hasErrors = resp.getBoolean("error");
                    // When "error" is true or "message" is absent, the defaults stay in place and
                    // no failure state is shown.
                    if (!hasErrors && resp.has("message")) {
                        JSONObject message = resp.getJSONObject("message");

                        // The three keys are read in order, so a missing later key throws after
                        // earlier ones are stored: a reply with the count but no size updates
                        // maxFileCount, keeps the old maxFileSize and shows the failure state.
                        maxFileCount = message.getString("notebook_files_max_count");
                        maxFileSize = message.getString("notebook_files_max_size");
                        allowedTypes = message.getJSONArray("notebook_files_allowed_types");
                    }
                } catch (Exception e) {
                    swipeRefresh.setRefreshing(false);
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // Authorization uses the trimmed getToken value as a bearer token.
                params.put("Authorization", "Bearer " + sessionManager.getToken().trim());

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // requestBody comes from JSONObject.toString, so it is non-null and is sent as
                    // UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }

            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Add a retry policy
        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(request);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes only between onStart and onStop; registration needs at least one @Subscribe
        // method, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * While active, the send button is disabled, which blocks repeat taps until the matching call
     * with false arrives; the three loading methods differ only in their label strings.
     */
    public void setNotebookLoading(Boolean active) {
        if (active) {
            sendButton.setEnabled(false);
            sendLabel.setText(this.getResources().getString(R.string.load_send_notebook_instructor));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            sendButton.setEnabled(true);
            sendLabel.setText(this.getResources().getString(R.string.send_title));
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setNotificationLoading(Boolean active) {
        if (active) {
            sendButton.setEnabled(false);
            sendLabel.setText(this.getResources().getString(R.string.load_send_notf_instructor));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            sendButton.setEnabled(true);
            sendLabel.setText(this.getResources().getString(R.string.send_title));
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * The inactive label is the update title, which keeps update mode's button text after a reset.
     */
    public void setUpdateLoading(Boolean active) {
        if (active) {
            sendButton.setEnabled(false);
            sendLabel.setText(this.getResources().getString(R.string.load_update_notebook_instructor));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            sendButton.setEnabled(true);
            sendLabel.setText(this.getResources().getString(R.string.title_update));
            progressBar.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String yearString = year + "";

        String monthString = (month+1) + ""; //Months start at 0
        String dayString = dayOfMonth + "";

        if (month + 1 >= 0 && month + 1 <= 9) {
            monthString = "0" + (month + 1);
        }

        if (dayOfMonth >=0 && dayOfMonth <=9) {
            dayString = "0" + dayOfMonth;
        }

        String date = yearString + "-" + monthString + "-" + dayString;
        dateEdit.setText(date);

    }


    /**
     * Parses an array of objects with "title" and "file" into server-side MediaItems with id "0"
     * and appends them to selectedFiles, not to attachments. A missing key or malformed JSON
     * throws partway through, leaving earlier entries in selectedFiles but the adapter
     * unrefreshed.
     */
    public final void loadExistingFiles(String json) throws JSONException {
        JSONArray results = new JSONArray(json);
        for (int i = 0; i < results.length(); i++) {
            JSONObject object = results.getJSONObject(i);

            String fileName = object.getString("title");
            String pathOnServer = object.getString("file");

            MediaItem item = new MediaItem("0", fileName, pathOnServer);
            item.isLocal = false;

            selectedFiles.add(item);
        }
        filesAdapter.items.clear();
        filesAdapter.items.addAll(selectedFiles);
        filesAdapter.notifyDataSetChanged();

    }


    /**
     * Sends the notification as a single-element "notifications" array holding the title and body,
     * along with institution, section and a fixed type. The success callback clears both fields,
     * so a failed attempt keeps the text for a retry. A reply without "error" or one that cannot
     * be parsed shows nothing, apart from the keyboard and loading reset.
     */
    public void sendNotification() throws JSONException {
        String url = this.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject mainParams = new JSONObject();
        mainParams.put("institution", sessionManager.getInstitutionId());
        mainParams.put("section", sectionId);
        mainParams.put("type", "STUDENT_SECTION_NOTIFICATION");

        JSONArray notificationsList = new JSONArray();

        JSONObject mainNotificationObj = new JSONObject();
        mainNotificationObj.put("title", titleEdit.getText().toString());
        mainNotificationObj.put("body", bodyEdit.getText().toString());

        notificationsList.put(mainNotificationObj);
        mainParams.put("notifications", notificationsList);

        JSONObject paramBlock = new JSONObject();
        paramBlock.put("param", mainParams);
        paramBlock.put("name", this.getResources().getString(R.string.add_section_notifications));

        final String requestBody = paramBlock.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The keyboard is hidden and the button reset before parsing, so they happen even
                // when the reply is unreadable.
                hideKeyboard(currentActivity);
                setNotificationLoading(false);

                try {
                    JSONObject resp = new JSONObject(response);
                    if (resp.has("error")) {
                        Boolean hasErrors = resp.getBoolean("error");

                        if (hasErrors) {
                            messageHelper.showMessage(getResources().getString(R.string.fail_send_notification), true, rootLayout);
                        } else {
                            messageHelper.showMessage(getResources().getString(R.string.success_send_notification), false, rootLayout);
                            bodyEdit.setText("");
                            titleEdit.setText("");
                        }
                    }
                } catch (Exception e) {
                    return;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                setNotificationLoading(false);
                // Network-level failures get a separate message from server-reported failures.
                messageHelper.showMessage(getResources().getString(R.string.fail_not_send_notf_net), true, rootLayout);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + sessionManager.getAuthToken());

                // The institution id is sent as a cookie under four header name spellings.
                params.put("Cookie", "institution=" + sessionManager.getInstitutionId());
                params.put("Cookies", "institution=" + sessionManager.getInstitutionId());
                params.put("cookie", "institution=" + sessionManager.getInstitutionId());
                params.put("cookies", "institution=" + sessionManager.getInstitutionId());

                return params;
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
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Add a retry policy
        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Copies selectedFiles into the adapter's own list, so any change to selectedFiles stays
     * invisible until this runs.
     */
    public void refreshFileList() {
        filesAdapter.items.clear();
        filesAdapter.items.addAll(selectedFiles);
        filesAdapter.notifyDataSetChanged();
        filesAdapter.notifyDataSetChanged();
        // show the dataset information attached to the adapter and inform the adapter to refresh the dataset.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (data == null) {

                } else {
                    if (resultCode == RESULT_OK) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {

                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Uri uri = data.getClipData().getItemAt(i).getUri();
                                File file = new File(uri.getPath()); //create path from uri

                                Attachment fileAdded = new Attachment(file, uri);
                                attachments.add(fileAdded);

                                String filename = getFileName(uri);

                                MediaItem item = new MediaItem(filename, filename, uri);
                                item.isLocal = true;

                                selectedFiles.add(item);

                            }
                            refreshFileList();


                        } else {
                            Uri singleUri = data.getData();
                            int fileSize ;
                            // Starts as "jpg" and is replaced by the extension for the provider's
                            // MIME type. If that lookup yields null, the trim in the type loop
                            // throws into its catch and the file is rejected as not allowed.
                            String fileExtension = "jpg";
                            if (singleUri != null) {
                                try {
                                    ContentResolver cr = getApplicationContext().getContentResolver();
                                    String mime = cr.getType(singleUri);
                                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                    fileExtension = mimeTypeMap.getExtensionFromMimeType(mime);
                                } catch (Exception e) {
                                }
                                Cursor cursor = getContentResolver().query(singleUri, null, null, null, null);
                                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                cursor.moveToFirst();
                                 // Size in bytes from the provider's SIZE column, narrowed to int
                                 // for the comparison with maxFileSize.
                                 fileSize = (int) cursor.getLong(sizeIndex);

                                // Parsed on every pick, so limits fetched after the screen opened
                                // are used immediately.
                                int fileCount = Integer.parseInt(maxFileCount);
                                int maxSize = Integer.parseInt(maxFileSize);

                                Boolean isAllowed = false;
                                try {

                                    // Compares trimmed extensions ignoring case, so "PDF" matches
                                    // an allowed entry "pdf ".
                                    for (int i = 0; i < allowedTypes.length(); i++) {
                                        String currentType = allowedTypes.getString(i);
                                        if (fileExtension.trim().equalsIgnoreCase(currentType.trim())) {
                                            isAllowed = true;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                if (isAllowed) {
                                    // Both limits must hold. With the defaults, a tenth file is
                                    // accepted when 9 are listed and rejected when 10 are, and
                                    // server files loaded in update mode count toward that total.
                                    if (fileSize <= maxSize && selectedFiles.size() < fileCount) {
                                        Attachment attachment = new Attachment(singleUri);
                                        attachments.add(attachment);

                                        String filename = getFileName(data.getData());
                                        MediaItem item = new MediaItem(filename, filename, singleUri);
                                        item.isLocal = true;

                                        selectedFiles.add(item);
                                        refreshFileList();
                                    } else {
                                    // When a file breaks both limits, the size message takes
                                    // priority.
                                    if (fileSize > maxSize) {
                                        messageHelper.showMessage(getResources().getString(R.string.max_size_exception_assignment), true, rootLayout);

                                    } else {
                                        messageHelper.showMessage(getResources().getString(R.string.max_reach_files_choosed), true, rootLayout);

                                    }
                                    }

                                } else {
                                    messageHelper.showMessage(getResources().getString(R.string.extention_not_allowed), true, rootLayout);

                                }


                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notf_assign);

        // Reads the persisted language into the field that attachBaseContext passes to
        // LocaleHelper.
        languageCode = LocaleHelper.getPersistedLanguage(getApplicationContext());
        rootFileLayout = this.findViewById(R.id.root_file);

        recyclerView = this.findViewById(R.id.rv);

        titleEdit = this.findViewById(R.id.editext_title);
        bodyEdit = this.findViewById(R.id.editext_body);

        TextView applySub = this.findViewById(R.id.btn_delete);
        bodyLayout = this.findViewById(R.id.inputlayout_notfbody);
        backButton = this.findViewById(R.id.back_btn);
        activityNameView = this.findViewById(R.id.activity_name);

        emptyArray = new JSONArray();

        viewStyler = new TextStyler(getApplicationContext(), this);
        sectionTextView = this.findViewById(R.id.section_text);
        fileHelper = new DownloadDatabase(getApplicationContext());

        titleLayout = this.findViewById(R.id.inputlayout_title);
        messageHelper = new MessageHelper(getApplicationContext(), this);

        attachments = new ArrayList<>();

        toolbarImage = this.findViewById(R.id.image_toolbar);
        swipeRefresh = this.findViewById(R.id.swipe_refresh);
        // Built around this activity and passed to every FileDownloader that downloadFile creates.
        fileUploadCallback = new DownloadCompleteReceiver2(this);


        // The pull gesture is turned off; the layout serves only as a spinner for limit fetches.
        swipeRefresh.setEnabled(false);
        tryAgainButton = this.findViewById(R.id.tryagain);
        contentLayout = this.findViewById(R.id.root_assignement_content);

        // Shows the spinner and fetches the limits again; a JSONException while building the
        // request clears the spinner straight away.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefresh.setRefreshing(true);
                try {
                    fetchFileLimits();
                } catch (JSONException e) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendNotfAssign.this.finish();
                // Finishes with no enter animation for the next screen and a fade-out for this
                // one.
                SendNotfAssign.this.overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        viewFlipper = this.findViewById(R.id.vf);
        toolbarImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_archive));
        // Opens NoteBookList in assignment mode and NotificationList otherwise, passing the
        // section id and both titles; assignment mode and update mode both hide this image.
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;

                Intent notiIntent = new Intent(SendNotfAssign.this.getApplicationContext(), NotificationList.class);
                if (isAssignment) {
                    Intent notebook = new Intent(SendNotfAssign.this.getApplicationContext(), NoteBookList.class);
                    intent = notebook;
                } else {
                    Intent noti = new Intent(SendNotfAssign.this.getApplicationContext(), NotificationList.class);
                    intent = noti;
                }
                intent.putExtra("id_section", sectionId);
                intent.putExtra("section_title", sectionTitle);
                intent.putExtra("course_title", courseTitle);
                startActivity(intent);

            }
        });

        allowUploadCheckBox = this.findViewById(R.id.checkbox_allow);
        progressBar = this.findViewById(R.id.progress_send);

        rootLayout = this.findViewById(R.id.root);
        // Tapping empty space in the root layout closes the keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(currentActivity);
            }
        });

        viewStyler.t(sectionTextView);

        viewStyler.r(activityNameView);
        viewStyler.v(titleLayout);
        viewStyler.v(bodyLayout);
        viewStyler.u(titleEdit);
        viewStyler.u(bodyEdit);
        viewStyler.t(allowUploadCheckBox);
        dateEdit = this.findViewById(R.id.inputdate);
        dateEdit.setOnKeyListener(null);
        currentActivity = this;

        sendLabel = this.findViewById(R.id.btn_send);
        // Without read-storage permission it requests it with code 10002 and does nothing else, so
        // the user taps again once it is granted. Otherwise it refuses when selectedFiles is
        // already at the count limit, or opens a single-file chooser for any type with code 10001,
        // whose result arrives in onActivityResult.
        rootFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10002);
                } else {
                    int fileCount =  Integer.parseInt(maxFileCount);
                    if (selectedFiles.size() >= fileCount) {
                        messageHelper.showMessage(getResources().getString(R.string.max_reach_files_choosed), true, rootLayout);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 10001);
                    }

                }

            }
        });

        sendButton = this.findViewById(R.id.relative_send);
        sendButton.setOnClickListener(this);
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignore repeated taps within one second
                if (System.currentTimeMillis() - lastDatePickClick > 1000) {
                    lastDatePickClick = System.currentTimeMillis();
                    // Above API 23 the ICU Calendar supplies the current values; the other branch
                    // reads java.util.Calendar and adds one to its month.
                    if (Build.VERSION.SDK_INT > 23) {
                        final Calendar presentDate = Calendar.getInstance();
                        pickedMonth = presentDate.get(Calendar.MONTH);
                        //Pick a month from the possible months calendar stating from 0
                        pickedYear = presentDate.get(Calendar.YEAR);
                        pickedDay = presentDate.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(SendNotfAssign.this, SendNotfAssign.this, pickedYear, pickedMonth, pickedDay);
                        datePickerDialog.show();
                    } else {
                        final java.util.Calendar presentDate = java.util.Calendar.getInstance();
                        pickedMonth = presentDate.get(java.util.Calendar.MONTH) + 1;
                        pickedYear = presentDate.get(java.util.Calendar.YEAR);
                        pickedDay = presentDate.get(java.util.Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(SendNotfAssign.this, SendNotfAssign.this, pickedYear, pickedMonth, pickedDay);
                        datePickerDialog.show();
                    }
                }


                // Runs on every tap, including ignored repeat taps, clearing the error that
                // validateFields may have set.
                dateEdit.setError(null);
            }
        });

        viewStyler.t(dateEdit);
        sessionManager = new UserSession(getApplicationContext());

        Intent intentData = getIntent();
        courseTitle = intentData.getStringExtra("course_title");
        sectionTitle = intentData.getStringExtra("section_title");

        if (intentData.hasExtra("id_section")) {
            sectionId = intentData.getStringExtra("id_section");
        }


        // Only the presence of the extra is checked, not its value; this branch shows the date
        // field, content area, checkbox and status flipper, hides the archive image, and starts
        // the limits fetch.
        if (intentData.hasExtra("assignment")) {
            isAssignment = true;
            viewFlipper.setVisibility(View.VISIBLE);
            toolbarImage.setVisibility(View.GONE);



            dateEdit.setVisibility(View.VISIBLE);
            contentLayout.setVisibility((View.VISIBLE));
            activityNameView.setText(this.getResources().getString(R.string.toolbar_title_assignment_instructor));
            // The subtitle joins course and section when a section title is present; a null course
            // title still prints as text.
            if (sectionTitle != null) {
                sectionTextView.setText(courseTitle + " - " + sectionTitle);
            } else {
                sectionTextView.setText(courseTitle);
            }

            allowUploadCheckBox.setVisibility(View.VISIBLE);
            try {
                fetchFileLimits();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bodyLayout.setHint(this.getResources().getString(R.string.assignment_hint_description));

        } else {
            activityNameView.setText(this.getResources().getString(R.string.toolbar_notification));

            // In notification mode the subtitle is set only for a quick-action launch.
            if (intentData.hasExtra("is_quick_action")) {
                sectionTextView.setText(courseTitle);
            }

        }

        // Callbacks given to FileUploadAdapter for actions on listed files; the delete-progress,
        // text and parcel callbacks do nothing here.
        fileActionListener = new FileActionListener() {
            @Override
            public void onDeleteRequested(int progress, Boolean success) {

                if (success) {

                }

            }

            @Override
            public void onPrimaryAction(String data, Boolean isSingle) {
                String fileUrl = "";
                try {
                    if (isSingle) {
                        JSONArray fileList = new JSONArray(data);
                        fileUrl = fileList.getJSONObject(defaultIndex).getString("file");
                    } else {
                        fileUrl = new JSONArray(data).getString(defaultIndex);
                    }
                } catch (JSONException e) {
                }

                int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    }
                } else {
                    try {

                        if (isSingle) {
                            downloadFile(data);
                        } else {
                            downloadFile(new JSONArray(data).getString(defaultIndex));
                        }
                    } catch (JSONException e) {
                    }

                }
            }

            @Override
            public void onUriAction(Uri mediaItem) {

                String mimeType = getMimeType(mediaItem);

                FileOpener fileOpener = new FileOpener(getApplicationContext(), currentActivity);
                fileOpener.openMedia(mediaItem, mimeType, null);

            }

            @Override
            public void onStringAction(String key) {
                String mimeType = fileHelper.getMimeType(key);
                String absPath = fileHelper.getUriString(key);

                Uri mediaUri = Uri.parse(absPath);
                FileOpener fileOpener = new FileOpener(getApplicationContext(), currentActivity);
                if (mediaUri != null) {
                    fileOpener.openMedia(mediaUri, mimeType, key);
                }
            }

            @Override
            public void onTextAction(String fileUrl) {
            }

            @Override
            public void onParcelAction(ParcelItem item) {

            }

            @Override
            public void onMediaAction(int position, MediaItem mediaItem, ImageView deleteView, ProgressBar loadProgressBar) {
                AlertDialog alertDialog = new AlertDialog.Builder(currentActivity)
                        .setTitle(getResources().getString(R.string.bottomsheet_classroom_delete))
                        .setMessage(getResources().getString(R.string.classroom_dialogue_confirm_delete_file))
                        .setPositiveButton(getResources().getString(R.string.confirmation_yes), new AttachmentRemoveListener(SendNotfAssign.this,deleteView,loadProgressBar,position))
                        .setNegativeButton(getResources().getString(R.string.confirmation_no), new NoOpDialogClickListener(SendNotfAssign.this))
                        .show();


            }
        };

        try {

            // selectedFiles is created here, which must happen before loadExistingFiles in the
            // update branch below and before any file-area tap or picker result uses it.
            selectedFiles = new ArrayList<>();

            filesAdapter = new FileUploadAdapter(getApplicationContext(), this, fileActionListener);
            recyclerView.setAdapter(filesAdapter);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);

            LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
            // The adapter keeps a reference to the same layout manager the RecyclerView uses.
            filesAdapter.layoutManager = llm;
            recyclerView.setLayoutManager(llm);

            try {
                recyclerView.setNestedScrollingEnabled(false);
                ViewCompat.setNestedScrollingEnabled(recyclerView, false);

            } catch (Exception e) {

            }


            this.recyclerView.addOnScrollListener(new FileUploadScrollListener(filesAdapter));
            refreshFileList();
        } catch (Exception e) {
        }

        // Registered before the update branch, so the setChecked call there also updates
        // allowStudentUpload.
        allowUploadCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                allowStudentUpload = b;
            }
        });
        Intent intent = getIntent();
        ParcelItem item = intent.getParcelableExtra("itemlist_assignment");
        // A ParcelItem under "itemlist_assignment" switches to update mode: the header uses the
        // item's courseTitle and the section title, the button reads as an update, and the item's
        // files, text, id and due date prefill the form.
        if (item != null) {
            isUpdate = true;
            toolbarImage.setVisibility(View.GONE);
            sectionTitle = intent.getStringExtra("section_title");
            activityNameView.setText(item.courseTitle);
            sectionTextView.setText(sectionTitle);
            sendLabel.setText(this.getResources().getString(R.string.title_update));
            sendButton.setBackgroundColor(this.getResources().getColor(R.color.appColorOwner));
            try {
                loadExistingFiles(item.attachments);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (intent.hasExtra("can_std_upload")) {
               Boolean canUpload =  intent.getBooleanExtra("can_std_upload",false);
                allowUploadCheckBox.setChecked(canUpload);
            }

            titleEdit.setText(item.title);
            bodyEdit.setText(item.body);
            assignmentId = item.id;
            if (intent.hasExtra("due_date_timestamp")) {
                dueDateTimestamp = intent.getIntExtra("due_date_timestamp",-1);
                // Seconds are multiplied by 1000L as a long because the millisecond value
                // overflows int: 1,700,000,000 s becomes 1,700,000,000,000 ms. The value is
                // formatted as yyyy-MM-dd in the device zone, the same shape onDateSet writes.
                dateEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(intent.getIntExtra("due_date_timestamp",-1) * 1000L)));


            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ParcelItem event) {

    }

    @Override
    public void onClick(View view) {

        final int id = view.getId();
        if (id == R.id.relative_send) {
            try {
                hideKeyboard(currentActivity);


                if (isAssignment) {
                    if (validateFields(true)) {
                        System.out.println("Sizeeee "+ selectedFiles.size() + " "+  attachments.size());
                        if (isUpdate) {
                            // The task runs off the main thread, so the loading state is set right
                            // after start without waiting for it.
                            new Thread(new AssignmentUpdateTask(this)).start();
                            setUpdateLoading(true);
                        }else {
                            new Thread(new AssignmentSendTask(this)).start();
                            setNotebookLoading(true);
                        }
                    }

                } else {
                    if (validateFields(false)) {
                        sendNotification();
                        // Volley delivers callbacks on the main thread, which cannot run until
                        // this handler returns, so this true always comes before the callback's
                        // reset to false.
                        setNotificationLoading(true);
                    }
                }

            } catch (JSONException e) {
                // A JSONException can only come from building the notification request, so the
                // notification loading state is reset.
                setNotificationLoading(false);
            }


        }

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

    }


}
