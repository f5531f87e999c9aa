package com.jalrarix.platforms.school;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.attachment.callback.AssignmentCloseClickListener;
import app.attachment.callback.AssignmentDetailsCancelUploadPrompt;
import app.attachment.callback.AssignmentDetailsConfirmDialogListener;
import app.attachment.callback.AssignmentDetailsDeleteCallback;
import app.attachment.callback.AssignmentDetailsDialogDismissListener;
import app.attachment.callback.AssignmentDetailsErrorCallback;
import app.attachment.callback.AssignmentDetailsSubmitClickListener;
import app.attachment.callback.AssignmentDialogListener;
import app.attachment.callback.AssignmentDownloadReceiver;
import app.attachment.callback.AssignmentFileCallback;
import app.attachment.callback.AssignmentLoadErrorCallback;
import app.attachment.callback.AssignmentLoadListener;
import app.attachment.callback.FilePickerClickListener;
import app.attachment.callback.SubmissionResponseCallback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AssignmentFilesAdapter;
import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.adapters.StringMatchUtils;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.ChatMessage;
import app.chat.model.FileDownloader;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.tutorial.AttachmentDialog;
import app.util.DownloadDatabase;
import app.util.FilePathResolver;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;
import app.text.IntStrings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUploadGeneral;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import com.android.volley.toolbox.Volley;

import app.callbacks.AssignmentCallback;
import app.listeners.DownloadListener;
import app.listeners.FileActionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of an assignment: title, due date, note and the files of the teacher.
 * The student can upload files and submit or unsubmit the assignment.
 * Which buttons are visible depends on the data received from the server.
 */

public class AssignmentDetails extends AppCompatActivity {

    // Main view flipper (loading / error screen)
    public ViewFlipper mainFlipper;

    // Course/activity title displayed in the toolbar
    public TextView activityName;

    // Back button at top-left
    public ImageView backButton;

    // TextView for displaying the assignment title
    public TextView assignmentTitle;

    // TextView for displaying the assignment date/due date
    public TextView assignmentDate;

    // TextView for displaying the assignment description
    public TextView assignmentDescription;

    // ViewFlipper used to switch between different assignment states/views
    public ViewFlipper contentFlipper;

    // Floating button for adding attachments
    public FloatingActionButton addAttachmentButton;

    // ImageView that opens the list of files attached by the teacher
    public ImageView attachmentButton;

    // ID of the student whose assignment is shown
    public String studentId;

    // Stores the selected file path
    public String filePath;

    // Layout container to display selected or uploaded attachments
    public RelativeLayout addedAttachmentsLayout;

    // Helper class for managing shared preferences / user session
    public UserSession userSession;

    // Current language code of the app
    public String language = "";

    // Dialog of the teacher's files, set when it is opened
    public AttachmentDialog attachmentRepository;

    // Files already uploaded by the student
    public ArrayList<ChatMessage> attachmentItems;

    // Stores the local uri and mime type of uploaded files
    public DownloadDatabase attachmentStorage;

    // Listener interface for handling attachment callbacks
    public AssignmentCallback attachmentListener;

    // Adapter for displaying attachments in a RecyclerView
    public AssignmentFilesAdapter attachmentAdapter;

    // RecyclerView that displays the list of attachments
    public RecyclerView attachmentList;

    // Layout manager for the attachments RecyclerView
    public LinearLayoutManager layoutManager;

    // Whether the student has added files
    public boolean hasAttachments = false;

    // Layout of the submit/unsubmit button
    public RelativeLayout sendAssignmentLayout;

    // Illustration image shown when there is no list of files to display
    public ImageView illustrationImage;

    // Title text shown when there is no list of files to display
    public TextView illustrationTitle;

    // Progress bar shown while loading
    public ProgressBar connectionProgress;

    // "Try again" text displayed in case of an error
    public TextView tryAgainText;

    // Maximum number of files allowed for upload
    public String maxFilesCount = "10";

    // Maximum allowed file size in bytes
    public String maxFileSize = "1000000";

    // Stores the name of the selected file
    public String selectedFileName = null;

    // ID of the notebook associated with this assignment
    public String notebookId;

    // Content of the submit button
    public LinearLayout submitLayout;

    // A view used to update the display according to the submission status
    public View statusRibbon;

    // Content of the unsubmit button
    public LinearLayout unsubmitLayout;

    // Layout for displaying messages when a student is not allowed to submit the assignment
    public LinearLayout notAllowedLayout;

    // TextView showing the current submission status
    public TextView submissionStatusText;

    // Image shown when the list of files is empty
    public ImageView emptyImage;

    // Progress bar shown while submitting the assignment
    public ProgressBar assignmentProgress;

    // Due date of the assignment
    public int dueDateTimestamp;

    // Whether the assignment requires a solution to be sent
    public boolean requiresSolution;

    // File extensions allowed for upload
    public JSONArray allowedFileTypes;

    // Display an information message
    public MessageHelper messageHelper;

    // Icon of the submit button
    public ImageView submitIcon;

    // Coordinator Layout for managing a view
    public CoordinatorLayout coordinatorRoot;

    // Title above the list of added files
    public TextView addedAttachmentTitle;

    // Progress bar for unsubmit button
    public ProgressBar unsubmitProgress;

    // boolean to verify if a student submit an assignment
    public boolean isSubmitted;

    // Verify if assignment is late,on time or assignment not submitted
    public String submissionStatus;

    // Whether the student may upload files
    public boolean studentCanUpload;

    //Whether the student id was passed to this screen
    public Boolean isViewingAsTeacher=false;

    //Not allowed text
    public TextView notAllowedText;

    //Unsubmit text
    public TextView unsubmitText;

    //Submit text
    public TextView submitAssignmentTitle;

    //Boolean to verify deadline is past
    public boolean isPastDue;

    // Binder of the upload service, set once the service is connected
    public ServiceUploadGeneral.UploadBinder uploadService;

    /**
     * ServiceConnection object used to bind the activity with the upload service.
     */
    public ServiceConnection uploadServiceConnection = new ServiceConnection() {

        /**
         * Called when the connection to the service is established.
         * Keeps the binder used to read the running uploads.
         */
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            // This is set again on every bind, including the one in startUpload. Until the first
            // connection it stays null, and countPendingUploads returns 0.
            uploadService = (ServiceUploadGeneral.UploadBinder) service;
        }

        /**
         * Called when the service is disconnected from the activity.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Empty callback: no cleanup required here
        }
    };

    /**
     * Called after the activity has been accessed
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Calling superclass constructor
        super.onCreate(savedInstanceState);

        // Loading layout from XML resource
        setContentView(R.layout.activity_assignment_details);

        // Initially we show activity loading
        mainFlipper = findViewById(R.id.vf_main);

        // Stores the local uri and mime type of the uploaded files
        attachmentStorage = new DownloadDatabase(getApplicationContext());

        // Sets the language to update the locale-based components in this class.
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        // Instantiate the class that helps us with the user data
        userSession = new UserSession(getApplicationContext());

        // Title of the screen
        activityName = findViewById(R.id.activity_name);

        // Back button
        backButton = findViewById(R.id.back_btn);

        // Pointing to the TextView in which we will display the assignment title
        assignmentTitle = findViewById(R.id.assignment_title);

        // Pointing to the TextView in which we will display the assignment date
        assignmentDate = findViewById(R.id.assignment_date);

        // Pointing to the TextView in which we will display the assignment's description
        assignmentDescription = findViewById(R.id.assignment_description);

        // to deal with "selected file layout" and "add files to send layout", references
        contentFlipper = findViewById(R.id.vf);

        addAttachmentButton = findViewById(R.id.add_attachement_btn);

        // Button that shows the files of the teacher
        attachmentButton = findViewById(R.id.attachement_btn);

        // pointed to the button which will initiate the process of sending assignments to the server
        sendAssignmentLayout = findViewById(R.id.send_assignment);

        // Pointing to the ImageView which will be used to display the "empty folder"
        illustrationImage = findViewById(R.id.illustration_image);

        // Pointing to the TextView that will display the title that informs the user that it is necessary to select files
        illustrationTitle = findViewById(R.id.illustration_title);

        //Detect connection problems
        connectionProgress = findViewById(R.id.progress_connection);
        tryAgainText = findViewById(R.id.tryagain);

        // Layout holding the added files
        addedAttachmentsLayout = findViewById(R.id.relative_added_attachement);

        // Content of the submit button
        submitLayout = findViewById(R.id.submit_linear);

        // Content of the unsubmit button
        unsubmitLayout = findViewById(R.id.Unsubmit_linear);

        //Display the message that the student is not allowed to submit
        notAllowedLayout = findViewById(R.id.not_allowed_linear);

        //Display the status of assignment sent on time,late or assignment not submitted
        submissionStatusText = findViewById(R.id.submission_status);

        //Image shown when the list is empty
        emptyImage = findViewById(R.id.image_empty);

        //Progress shown while submitting
        assignmentProgress = findViewById(R.id.progress_assignment);

        //Icon of the submit button
        submitIcon = findViewById(R.id.submit_assg_icon);

        //Message helper
        messageHelper = new MessageHelper(getApplicationContext(), this);

        //Coordinator layout
        coordinatorRoot = findViewById(R.id.coordinator_root);

        //Title of the added files
        addedAttachmentTitle = findViewById(R.id.attachement_added_title);

        //Progress bar unsubmit button
        unsubmitProgress = findViewById(R.id.progress_unsubmit);

        //Ribbon used to change the submission status
        statusRibbon = findViewById(R.id.status_ribbon);

        //RelativeLayout
        RelativeLayout relativeRoot = findViewById(R.id.relative_root);

        //Not allowed text view
        notAllowedText = findViewById(R.id.not_allowed_text);

        //Unsubmit text
        unsubmitText = findViewById(R.id.unsubmit_text);

        //Submit text
        submitAssignmentTitle = findViewById(R.id.submit_assg_title);

        // By default the assignment belongs to the logged in user
        studentId = userSession.getId();

        // Read the notebook id
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // The unique identifier is saved
            notebookId = bundle.getString("notebook_id");

            if (getIntent().hasExtra("course_title")) {

                // the global value is incorporated into the interface
                activityName.setText(getIntent().getStringExtra("course_title"));
            }
        }

        // Read the notebook id and the student id when a student id is passed
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            try {
                if (extras.containsKey("student_id")) {

                    // When student_id is present, this block runs after the first one. "id" then
                    // replaces the notebook id read from "notebook_id", and the passed student
                    // replaces the logged-in user.
                    notebookId = extras.getString("id");
                    studentId = extras.getString("student_id");
                    String course_title = extras.getString("course_title");

                    // Assigning the value obtained previously to the interface
                    activityName.setText(course_title);
                    // With this flag set, the load and submit requests send studentId instead of
                    // the session id.
                    isViewingAsTeacher=true;
                }
            } catch (Exception e) {
            }
        }

        // ClickListener to detect when you press the back button(finish this screen)
        backButton.setOnClickListener(new AssignmentCloseClickListener(this));

        // Apply the fonts to the texts
        TextStyler groupTopTitleHelper = new TextStyler(getApplicationContext(), this);
        groupTopTitleHelper.r(activityName);
        groupTopTitleHelper.r(assignmentTitle);
        groupTopTitleHelper.t(assignmentDescription);
        groupTopTitleHelper.t(assignmentDate);
        groupTopTitleHelper.t(illustrationTitle);
        groupTopTitleHelper.t(submissionStatusText);
        groupTopTitleHelper.r(addedAttachmentTitle);
        groupTopTitleHelper.t(notAllowedText);
        groupTopTitleHelper.t(unsubmitText);
        groupTopTitleHelper.t(submitAssignmentTitle);

        /**
         * Load the upload limits (count, size, types) from the server
         */
        try {
            // This request runs alongside the details request. Until it answers, onActivityResult
            // uses the default limits and allowedFileTypes is still null.
            loadGeneralSettings();
        } catch (JSONException e) {
        }

        //Bind upload service
        bindService(new Intent(AssignmentDetails.this, ServiceUploadGeneral.class), uploadServiceConnection, BIND_AUTO_CREATE);

        // Callback for actions on the listed files
        uploadCallbacks = new AssignmentFileCallback(this);

        //Clickable Text view
        tryAgainText.setOnClickListener(new AssignmentLoadListener(this));

        //Callback used when downloading files
        downloadHelper = new AssignmentDownloadReceiver(this);

        // Listener passed to the adapter
        attachmentListener = new AssignmentDetailsCancelUploadPrompt(this);

        // List of the files uploaded by the student
        attachmentItems = new ArrayList<ChatMessage>();

        // RecyclerView of the student's files
        attachmentList = findViewById(R.id.recycler_student_files);

        // Adapter of the student's files
        attachmentAdapter = new AssignmentFilesAdapter(getApplicationContext(), this, attachmentListener, attachmentList, uploadCallbacks);
        // The adapter must exist before loadAssignmentDetails and the upload receiver write into
        // attachmentAdapter.
        attachmentList.setAdapter(attachmentAdapter);

        // show the recycler view in a vertical linear layout
        layoutManager = new LinearLayoutManager(this, 1, false);
        attachmentList.setLayoutManager(layoutManager);
        attachmentList.setNestedScrollingEnabled(false);
        attachmentList.setFocusable(false);

        //ClickListener for the button that adds files
        addAttachmentButton.setOnClickListener(new FilePickerClickListener(this));

        /**
         * Calls to display details of a selected assignment
         */
        try {
            // This runs after the adapter and views exist, because its response handler writes
            // into them.
            loadAssignmentDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //ClickListener to detect when  the "submit" button is pressed.
        sendAssignmentLayout.setOnClickListener(new AssignmentDetailsSubmitClickListener(this));
    }

    /**
     * Loads the assignment details and the files of the student from the server,
     * then shows or hides the buttons depending on the received data.
     */
    public final void loadAssignmentDetails() throws JSONException {
        //Declaring the url to which JSON data should be sent
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        // The actual data is placed in a JSONObject
        JSONObject parameters = new JSONObject();

        // The student sent here must match the one chosen in submitAssignment, which repeats this
        // choice.
        if(isViewingAsTeacher){
            parameters.put("student",studentId);
        }else {
            parameters.put("student", userSession.getId());
        }

        // If notebookId is null, JSONObject.put removes the key, so the request goes out without a
        // notebook.
        parameters.put("notebook", notebookId);

        JSONObject mainObject = new JSONObject();
        mainObject.put("param", parameters);
        mainObject.put("name", getResources().getString(R.string.get_parent_student_notebook_data));
        final String requestBody = mainObject.toString();

        // Request queue
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        // Generating the POST request with the URL and the body
        Request stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                //Show the response from the server
                LogUtils.log("response ", response, System.out);

                //Connection completed successfully
                mainFlipper.setVisibility(View.GONE);
                // These lines run before the body is parsed, so the loading screen is hidden and
                // the add button shown even when the server reports an error or the JSON fails.
                // updateViewState may hide the button again.
                addAttachmentButton.setVisibility(View.VISIBLE);
                try {
                    //we configure the response to allow the JSON to be processed
                    JSONObject jsonResponse = new JSONObject(response);
                    Boolean error = jsonResponse.getBoolean("error");
                    // With error true or no "message", nothing below runs and the views keep their
                    // layout defaults.
                    if (!error && jsonResponse.has("message")) {
                        //we obtain the reference of the json with key "message"
                        JSONObject message = jsonResponse.getJSONObject("message");

                        // the attribute title
                        String title = message.getString("title");

                        //the attribute id
                        message.getString("id");

                        // get the due date timestamp
                        int deadlineTimestamp = message.getInt("due_date_timestamp");

                        // the attribute note(text from the teacher)
                        String noteText = message.getString("note");

                        // the attribute student_can_upload_file returns boolean
                        message.getString("max_uploads_count");
                        boolean studentCanUpload = message.getBoolean("student_can_upload_file");

                        // attribute files, returns an array list
                        String files = message.getString("files");

                        // the attribute files uploaded, returns an array list with the details of the data
                        String ownUploadedFiles = message.getString("own_uploaded_files");

                        /**
                         * Get the "title" attribute from the "course" object
                         */

                        JSONObject course = message.getJSONObject("course");
                        String courseTitle = course.getString("title");

                        //get permission to submit an assignment
                        boolean isSubmitted = message.getBoolean("is_submitted");
                        // The status is kept as the raw string, and updateSubmissionRibbon and
                        // onActivityResult compare it with "1", "2" and "3".
                        String submissionStatus = message.getString("submission_status");
                        // requiresSolution reaches updateViewState as its isAdvanced parameter and
                        // chooses between the case checks and the not-allowed view.
                        boolean requiresSolution = message.getBoolean("requires_solution");

                        // Multiplying by 1000L makes the product a long. In int, a value such as
                        // 1,000,000,000 seconds times 1000 would overflow past 2,147,483,647.
                        int timestamp = deadlineTimestamp;

                        // Multiply the timestamp to get millisecond
                        Date date = new Date(timestamp * 1000L);

                        // Format the date as year-month-day
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                        // Use the time zone of the device
                        sdf.setTimeZone(TimeZone.getDefault());

                        // the formatted due date
                        String date_ = sdf.format(date);
                        System.out.println("date  " + timestamp);

                        //Getting the boolean when the user has answered and sent the assignment
                        AssignmentDetails.this.isSubmitted = isSubmitted;

                        //Getting the number(1=on time | 2=late | 3=not submitted) from the submission status
                        AssignmentDetails.this.submissionStatus = submissionStatus;

                        //Adding student permission if he can upload files or not
                        AssignmentDetails.this.studentCanUpload = studentCanUpload;

                        //Whether a solution is required
                        AssignmentDetails.this.requiresSolution = requiresSolution;

                        //Obtain the due date of the assignment
                        AssignmentDetails.this.dueDateTimestamp = deadlineTimestamp;

                        //Getting the permission to know if the deadline is past or not
                        isPastDue = isPastDeadline(date_);

                        // It is copied to the interface so that it can be displayed
                        assignmentTitle.setText(title);
                        // date_ is a yyyy-MM-dd string in the device time zone, and the same
                        // string was passed to isPastDeadline. The deadline is therefore judged by
                        // calendar day.
                        assignmentDate.setText(date_);

                        // Add text
                        assignmentDescription.setText(noteText);

                        activityName.setText(courseTitle);

                        //Display files sent by the teacher
                        attachmentButton.setOnClickListener(new AssignmentDialogListener(AssignmentDetails.this, files));

                        //Detect if the assignment contains documents or not
                        JSONArray array = new JSONArray(files);
                        // files holds the JSON text of the array, because getString turns a
                        // non-string value into text. It is parsed back here, and the same text
                        // was handed to AssignmentDialogListener.
                        if (array.length() == 0) {
                            attachmentButton.setVisibility(View.GONE);
                        } else {
                            attachmentButton.setVisibility(View.VISIBLE);
                        }

                        // Attachments array received
                        JSONArray attachmentsArray = new JSONArray(ownUploadedFiles);

                        //Detect if the assignment contains attachments or not
                        if (attachmentsArray.length() > 0) {
                            // hasAttachments is only ever set to true here, so a later load with
                            // an empty list leaves an earlier true in place.
                            hasAttachments = true;
                        }

                        //Check whether an assignment has been submitted on time or late
                        updateSubmissionRibbon(submissionStatus);

                        //This condition is used to show or hide specific elements based on the data received
                        updateViewState(AssignmentDetails.this, isSubmitted, isPastDue, hasAttachments, studentCanUpload, requiresSolution);

                        // We convert it to another JSONArray
                        JSONArray attachments = new JSONArray(ownUploadedFiles);
                        // Both arrays are parsed from the same text, so the loop bound taken from
                        // attachmentsArray matches attachments.
                        if (attachments.length() > 0) {

                            /**
                             * We go through the loop as many times as there are elements in the array
                             * and add the corresponding files to the list
                             **/

                            for (int i = 0; i < attachmentsArray.length(); i++) {
                                // we get the file object
                                JSONObject object = attachments.getJSONObject(i);

                                //Get the ID of the uploaded file
                                String fileId = object.getString("id");

                                // We obtain the values inside each index
                                String fileTitle = object.getString("title");
                                String filePath = object.getString("path");

                                /**
                                 * We create a ChatMessage object with the data,
                                 * and add it to the ArrayList, that has been created outside the for loop
                                 **/
                                ChatMessage attachment = new ChatMessage(fileId, fileTitle, filePath, "2");

                                attachmentItems.add(attachment);
                            }
                            //we put the ArrayList's data inside the adapter
                            attachmentAdapter.items.clear();
                            // Server files replace the adapter contents only when the list is not
                            // empty. Otherwise the rows already in the adapter stay.
                            attachmentAdapter.items.addAll(attachmentItems);
                            attachmentAdapter.notifyDataSetChanged();
                            attachmentAdapter.notifyDataSetChanged();
                        }
                    }


                } catch (Exception ex) {
                    // Any missing key or wrong type ends parsing here. The block below still runs,
                    // so running uploads are listed even then.
                    ErrorLogger.logError(ex, new StringBuilder("Catchh "), System.out);
                }

                // Files that are still being uploaded
                ArrayList<ChatMessage> array = new ArrayList<ChatMessage>();

                //To obtain the files that are still pending response(s) from the server
                if (uploadService != null) {
                    // uploadService is null until onServiceConnected runs, and the bind from
                    // onCreate is asynchronous, so a fast response can list no running uploads.
                    array = uploadService.getUploadsByNotebook(notebookId);
                }

                // Running uploads are inserted at index 0, ahead of the server files placed above.
                attachmentAdapter.items.addAll(0, array);
                attachmentAdapter.notifyItemRangeChanged(0, attachmentAdapter.items.size());
                // The list is forced visible here only when uploads are running. Otherwise
                // updateViewState has already decided.
                if (array.size() > 0) {
                    contentFlipper.setVisibility(View.GONE);
                    addedAttachmentsLayout.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                //Connection failed
                mainFlipper.setVisibility(View.VISIBLE);
                // Child 1 of mainFlipper is shown together with the try-again text, whose click
                // goes to the AssignmentLoadListener set in onCreate.
                mainFlipper.setDisplayedChild(1);

                connectionProgress.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);

            }
        }) {

            // Body of the request
            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    // The body is the JSON built above, sent as UTF-8 bytes. requestBody is final
                    // so this anonymous class can read it.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            // Headers of the request
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                ContentHelper.appendTrimmedText(userSession, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }

            // Content type of the body
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        //Retry policy with a 10 second timeout
        int MY_SOCKET_TIMEOUT_MS = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        // we pass the request
        queue.add(stringRequest);

    }

    /**
     * This method retrieves the filename from a URI.
     * It checks if the URI scheme is "content" and queries the content resolver to obtain the display name.
     * If that fails, it falls back to extracting the filename from the URI path.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Get the file name from the cursor
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        // This is also reached when the content query returned no row or a null name. Example: the
        // path "/storage/docs/report.pdf" gives "report.pdf", and a path without '/' is returned
        // whole.
        if (result == null) {
            // Fallback to extract filename from the URI path
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Asks the server to delete an uploaded file (status "3").
     */
    public static void deleteUploadedFile(AssignmentDetails activity, int position, ChatMessage attachment, ImageView deleteIcon, ProgressBar deleteProgress) throws JSONException {

        // Declaration of the url to which the JSON data is going to be sent
        String url = activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(activity.getApplicationContext());

        // The file to change and its new status
        JSONObject parameters = new JSONObject();
        parameters.put("id", attachment.senderId);
        parameters.put("status", "3");

        JSONObject mainObject = new JSONObject();
        mainObject.put("param", parameters);
        mainObject.put("name", activity.getResources().getString(R.string.edit_parent_student_notebook_file));
        String requestBody = mainObject.toString();

        // Request queue
        RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());

        Request request = new AssignmentDetailsUpdateRequest(activity, 1, url, new AssignmentDetailsDeleteCallback(activity, deleteIcon, deleteProgress, position), new AssignmentDetailsErrorCallback(activity, deleteIcon, deleteProgress), requestBody);
        //Retry policy with a 10 second timeout
        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(RetryPolicyFactory.create(queue, MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        queue.add(request);
    }

    /**
     * Submits or unsubmits the assignment on the server.
     */
    public static void submitAssignment(final AssignmentDetails activity, final boolean finalState, final boolean step) throws JSONException {

        // Declaration of the url to which the JSON data is going to be sent
        String url = activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(activity.getApplicationContext());

        // The real data is compiled within a JSON Object
        JSONObject parameters = new JSONObject();
        // This must match the student choice in loadAssignmentDetails.
        if (activity.isViewingAsTeacher) {
            parameters.put("student", activity.studentId);
        } else {
            parameters.put("student", activity.userSession.getId());
        }
        parameters.put("notebook", activity.notebookId);
        // true asks the server to mark the assignment submitted and false unsubmits it.
        // showExitConfirmation passes true, and the unsubmit dialog is opened with false.
        parameters.put("is_submitted", finalState);

        JSONObject mainObject = new JSONObject();
        mainObject.put("param", parameters);
        mainObject.put("name", activity.getResources().getString(R.string.submit_parent_student_notebook));
        final String requestBody = mainObject.toString();

        // Request queue
        RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());

        // Generating the request with the URL and the body
        final Request request = new AssignmentDetailsRequest(activity, 1, url, new SubmissionResponseCallback(activity, finalState, step), new AssignmentLoadErrorCallback(activity), requestBody);
        //Retry policy with a 10 second timeout
        int MY_SOCKET_TIMEOUT_MS = 10000;
        request.setRetryPolicy(RetryPolicyFactory.create(queue, MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        queue.add(request);
    }

    /**
     * Asks the student to confirm unsubmitting the assignment.
     */
    public static void showUnsubmitDialog(AssignmentDetails activity, boolean finalState) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.unsubmit_assginment_msg))
                .setPositiveButton(activity.getResources().getString(R.string.confirmation_yes), new AssignmentDetailsConfirmDialogListener(activity, finalState))
                .setNegativeButton(activity.getResources().getString(R.string.confirmation_no), new AssignmentDetailsDialogDismissListener(activity))
                .show();
    }

    /**
     * This method decides which elements of the screen must appear or disappear
     * depending on the file upload status or the assignment submission status.
     */
    public static void updateViewState(AssignmentDetails activity, boolean isSubmitted, boolean isLate, boolean hasAttachments, boolean studentCanUpload, boolean isAdvanced) {

        // Print the received flags
        System.out.println("eee " + studentCanUpload + isLate + hasAttachments + isSubmitted + isAdvanced);
        // Files can only be sent when the assignment requires a solution
        if (isAdvanced) {

            //Case 1: can upload, deadline passed, has files, submitted
            if (studentCanUpload && isLate && hasAttachments && isSubmitted) {

                // Show the button that adds attachments
                activity.addAttachmentButton.setVisibility(View.VISIBLE);
                //show list/details file
                activity.showAddedAttachments();
                // Display the unsubmit button
                activity.showUnsubmitted();
                // The cases are separate ifs, not else-ifs, so every matching case runs and later
                // ones overwrite what earlier ones set. ChatMessage.showAlerts is static, so
                // whichever case runs last sets it for all rows.
                ChatMessage.showAlerts=true;

                activity.emptyImage.setVisibility(View.GONE);
                System.out.println("Called1");
            }

            //Case 2: can upload, deadline passed, has files, not submitted
            if (studentCanUpload && isLate && hasAttachments && !isSubmitted) {

                // Show the button that adds attachments
                activity.addAttachmentButton.setVisibility(View.VISIBLE);

                //show list/details file
                activity.showAddedAttachments();
                // Display the submit button
                activity.showSubmitButton();
                ChatMessage.showAlerts=true;

                activity.emptyImage.setVisibility(View.GONE);
                System.out.println("Called2");
            }

            // Case 3: can upload, deadline passed, no files
            if (studentCanUpload && isLate && !hasAttachments) {
                //The add files button is shown at the top right
                activity.addAttachmentButton.setVisibility(View.VISIBLE);
                activity.showAddedAttachments();
                // showAddedAttachments has just hidden contentFlipper, and hiding the added files
                // layout as well leaves only the empty image.
                activity.addedAttachmentsLayout.setVisibility(View.GONE);
                ChatMessage.showAlerts=true;

                // Show the empty image
                activity.emptyImage.setVisibility(View.VISIBLE);
                System.out.println("Called3");
            }

            // Case 4: can upload and no file has been added
            if (studentCanUpload && !hasAttachments) {

                //Pointing to the button that adds attachments
                activity.addAttachmentButton.setVisibility(View.VISIBLE);
                // Case 4 matches every input that Case 3 matches and runs after it. On those
                // inputs the flipper comes back, the empty image is hidden and the send button is
                // hidden.
                activity.contentFlipper.setVisibility(View.VISIBLE);
                //"addedAttachmentsLayout" is hidden and the "contentFlipper" remains visible
                activity.addedAttachmentsLayout.setVisibility(View.GONE);
                //Set image and text to show the user that has not been added any files
                activity.illustrationImage.setImageResource(R.drawable.no_files_added);
                activity.illustrationTitle.setText(activity.getResources().getString(R.string.no_attachement_added));

                //Hide the send button
                activity.sendAssignmentLayout.setVisibility(View.GONE);

                activity.emptyImage.setVisibility(View.GONE);
                System.out.println("Called4");
            }

            // Files still being uploaded
            int pendingUploads = activity.countPendingUploads();

            // Case 5: can upload, deadline not passed, has files or running uploads, not submitted
            if (studentCanUpload && !isLate && (hasAttachments || pendingUploads > 0) && !isSubmitted) {

                // Pointing to the button that adds attachments
                activity.addAttachmentButton.setVisibility(View.VISIBLE);

                // Show the list of files
                activity.showAddedAttachments();

                // Show the submit button
                activity.showSubmitButton();

                // Because of pendingUploads, Case 5 shows the submit button while files are still
                // uploading and none are saved yet. The count is 0 while the service is not bound.
                ChatMessage.showAlerts=true;
                System.out.println("Called5");
            }

            // Case 6: can upload, has files, deadline not passed, submitted
            if (studentCanUpload && hasAttachments && !isLate && isSubmitted) {
                activity.addAttachmentButton.setVisibility(View.VISIBLE);

                //Empty image is hidden
                activity.emptyImage.setVisibility(View.GONE);

                // show the files list
                activity.showAddedAttachments();
                ChatMessage.showAlerts=true;


                // Displays the unsubmit button
                activity.showUnsubmitted();
                System.out.println("Called6");
            }

            // Case 7: cannot upload, has files, deadline passed, not submitted
            if (!studentCanUpload && hasAttachments && isLate && !isSubmitted) {

                //Add file button is hidden
                activity.addAttachmentButton.setVisibility(View.GONE);

                // show the files list
                activity.showAddedAttachments();

                // Displays the submit button
                activity.showSubmitButton();
                ChatMessage.showAlerts=true;

                // Hides empty Image
                activity.emptyImage.setVisibility(View.GONE);
                System.out.println("Called7");

            }

            // Case 8: cannot upload, has files, deadline passed, submitted: submit button disabled

            if (!studentCanUpload && hasAttachments && isLate && isSubmitted) {

                //Add file button is hidden
                activity.addAttachmentButton.setVisibility(View.GONE);

                // show the files list
                activity.showAddedAttachments();

                // Displays the disabled button
                activity.showSubmitDisabled();

                // Hides empty Image
                activity.emptyImage.setVisibility(View.GONE);
                ChatMessage.showAlerts=false;
                activity.attachmentAdapter.notifyDataSetChanged();
                System.out.println("Called8");

            }

            // Case 9: cannot upload, no files, deadline passed, not submitted

            if (!studentCanUpload && !hasAttachments && isLate && !isSubmitted) {

                //Add file button is hidden
                activity.addAttachmentButton.setVisibility(View.GONE);

                // Show the list area
                activity.showAddedAttachments();

                // Show empty field
                activity.emptyImage.setVisibility(View.VISIBLE);

                // Displays the disabled button
                activity.showSubmitDisabled();

                ChatMessage.showAlerts=false;
                activity.attachmentAdapter.notifyDataSetChanged();
                System.out.println("Called9");
            }

            // Case 10: cannot upload, deadline not passed, has files, submitted
            if (!studentCanUpload && !isLate && hasAttachments && isSubmitted) {

                //Add file button is hidden
                activity.addAttachmentButton.setVisibility(View.GONE);

                // Show the list of files
                activity.showAddedAttachments();

                // Displays the disabled button
                activity.showSubmitDisabled();

                // Hides empty Image
                activity.emptyImage.setVisibility(View.GONE);

                ChatMessage.showAlerts=false;
                activity.attachmentAdapter.notifyDataSetChanged();
                // Combinations not listed, such as cannot upload, not late, has files, not
                // submitted, change nothing here and keep the earlier view state.
                System.out.println("Called10");
            }

            // No solution required: sending is not allowed
        } else {

            // When no solution is required, this hides the add button that was shown when the
            // response arrived.
            activity.addAttachmentButton.setVisibility(View.GONE);
            activity.contentFlipper.setVisibility(View.VISIBLE);
            activity.addedAttachmentsLayout.setVisibility(View.GONE);

            // Show the "not allowed" illustration
            activity.illustrationImage.setImageResource(R.drawable.assignment_not_alllowed);
            activity.illustrationTitle.setText(activity.getResources().getString(R.string.not_allowed_to_send_assignment));

            //Hide layout
            activity.sendAssignmentLayout.setVisibility(View.GONE);

            //Hide empty image
            activity.emptyImage.setVisibility(View.GONE);

            System.out.println("Called11");
        }
    }

    /**
     * This method is responsible for resizing the images before uploading them.
     * This prevents errors when uploading files that are too large.
     */
    public String compressImage(String imageUri) {

        String filePath = imageUri;
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Only read the size of the image first
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels, so the full image is never loaded just to measure it.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // Maximum size of the compressed image
        float maxHeight = 1500.0f;
        float maxWidth = 912.0f;

        //used imgRatio for width and height
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        //verify the height and weight by maxheight and maxwidth
        if (actualHeight > maxHeight || actualWidth > maxWidth) {

            // maxRatio is 912 / 1500 = 0.608. Example: a 4000x3000 image is over the limits and
            // its ratio is above 0.608, so the width is fixed to 912 and the height becomes 3000 *
            // (912 / 4000) = 684.
            if (imgRatio < maxRatio) {
                //adjust width according to maxHeight
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                //adjust height according to maxWidth
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                // This branch runs only when the ratio equals 0.608 exactly, and both sides are
                // then set to the limits.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        //setting inSampleSize value allows to  load a scaled down version of the origina image
        options.inSampleSize = scaled(options, actualWidth, actualHeight);
        //inJustDecodeBounds set as false
        options.inJustDecodeBounds = false;
        //this options allow android to reclaim the memory storage
        options.inPurgeable = true;
        options.inInputShareable = true;
        // This is a 16 * 1024 = 16,384 byte scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
            //loading the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 912x684 target takes 912 * 684 * 4 =
            // 2,495,232 bytes.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // These ratios use options.outWidth and outHeight after the second decode, which hold the
        // size of the bitmap actually produced. The decoder rounds inSampleSize down to a power of
        // two, so that size can differ from the original divided by inSampleSize. Example:
        // 4000x3000 sampled by 4 gives 1000x750, and a 912x684 target yields ratioX = ratioY =
        // 0.912.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is placed so its centre sits on the target centre, and the matrix scales it
        // about that centre. Example: a 1000-wide bitmap on a 912-wide target starts at 456 - 500
        // = -44, and the 0.912 scale around 456 moves that to 456 - 500 * 0.912 = 0, so the image
        // fills the canvas from edge to edge.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // The values 6, 3 and 8 are the EXIF orientations that need a 90, 180 or 270 degree
            // turn. Any other value, including the default 0 when the tag is absent, leaves the
            // matrix as identity. The rotation is applied after scaling, so a 90 or 270 degree
            // turn swaps the sides, and 912x684 becomes 684x912.
            if (orientation == 6) {
                //rotation by 90
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                //rotation by 180
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                //rotation by 270
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            //this method take bitmap and recreate it to new one though the matrix
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;

        //to set an uniqeue file name
        String filename = getFilename();

        try {
            // Quality 100 is the highest JPEG quality, so the smaller file comes from the reduced
            // pixel size and not from the quality setting.
            out = new FileOutputStream(filename);

            //write the compressed bitmap to jpeg format and the set the quality of image
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }

    /**
     * Computes the sample size used to decode a scaled down version of the image.
     */
    private int scaled(BitmapFactory.Options opt, int reqWidth, int reqHeight) {

        final int imgHeight = opt.outHeight;
        final int imgWidth = opt.outWidth;

        //provides scaled value of the image
        int inSampleSize = 1;

        // Example: 4000x3000 scaled to 912x684 gives round(3000 / 684 = 4.39) = 4 and round(4000 /
        // 912 = 4.39) = 4, and the smaller of the two ratios is kept.
        if (imgHeight > reqHeight || imgWidth > reqWidth) {

            //Calculate ratios
            final int heightRatio = Math.round((float) imgHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) imgWidth / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Example: 4000 * 3000 = 12,000,000 pixels, and 12,000,000 / (4 * 4) = 750,000 is under
        // the cap of 912 * 684 * 2 = 1,247,616, so a sample size of 4 is kept.
        final float totalPixels = imgWidth * imgHeight;
        //we calculte the max possible (total) number of pixel
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        //increase the sample size until the pixel count fits the cap
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            // Each pass raises the divisor by one until the decoded pixel count is at most twice
            // the requested pixel count.
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Returns the path of a new image file with a unique name.
     */
    private String getFilename() {

        //provides the file path to the root directory of the external storage of the device
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            //create directories of file/folder with all nonexistent parents attached to it.
            file.mkdirs();
        }
        //abstract path name corresponding to the newly created file
        String uriString = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

        // The name is the current time in milliseconds, so two calls within the same millisecond
        // return the same path.
        return uriString;
    }

    /**
     * This method displays a popup dialog to confirm that
     * the user wants to leave the assignment screen without sending files.
     */
    public final void showExitConfirmation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AssignmentDetails.this);
        builder.setMessage(getResources().getString(R.string.confirm_back_pressed))
                .setPositiveButton(getResources().getString(R.string.exit_back_assignment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Leave without sending
                        AssignmentDetails.this.finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.confirm_back_assignment), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the assignment before leaving when no upload is running
                        if (countPendingUploads() == 0) {
                            submitIcon.setVisibility(View.GONE);
                            assignmentProgress.setVisibility(View.VISIBLE);

                            // Send  the assignment
                            if (!isSubmitted) {
                                //Disable the button to avoid sending twice
                                sendAssignmentLayout.setEnabled(false);
                                try {
                                    submitAssignment(AssignmentDetails.this, true, true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Display the unsubmit confirmation dialog
                                showUnsubmitDialog(AssignmentDetails.this, false);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.submit_assignment_error_upload), Toast.LENGTH_SHORT).show();
                        }
                        // finish() runs in every branch of this button, including after a submit
                        // request has been queued.
                        AssignmentDetails.this.finish();
                    }
                });
        // Show the dialog
        builder.show();
    }

    public DownloadListener downloadHelper;

    /**
     * This method downloads the selected file by the user and allows them to open it if they have an application that supports it.
     */
    public void downloadFile(String url) {
        // When a permission is missing, only the request is made and the download is not started.
        // The user has to ask again after granting.
        try {

            // Check the write permission (the result is not used)
            ContextCompat.checkSelfPermission(
                    getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );

            // Download only when read and write permissions are granted
            if (ContextCompat.checkSelfPermission(
                    AssignmentDetails.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                    AssignmentDetails.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            ) {
                //If all is OK so, we download it
                FileDownloader downloader = new FileDownloader(getApplicationContext(), this, downloadHelper);
                downloader.download(url);
            } else {

                //Ask permission to download file
                ActivityCompat.requestPermissions(
                        AssignmentDetails.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104
                );

                //Show message to the user
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {

            //Show error to the user
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns true when the due date is before today.
     */
    public boolean isPastDeadline(String date) {

        try {
            LocalDate clock = LocalDate.now();
            String currentDate = LocalDate.of(clock.getYear(), clock.getMonthValue(), clock.getDayOfMonth()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

            // Both dates are parsed with the same pattern and default time zone, so only the
            // calendar days are compared.
            Date datew = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            Date dateDue = new SimpleDateFormat("yyyy-MM-dd").parse(date);

            //Compare the due date with the present date
            if (dateDue.after(datew)) {
                // A due day later than today or equal to today is not past. Only a day strictly
                // before today returns true.
                return false;
            } else if (dateDue.before(datew)) {
                return true;
            } else if (dateDue.equals(datew)) {
                return false;
            } else {
                return false;

            }

            //Unparsable dates are treated as not past
        } catch (ParseException e) {
        }
        // Unparsable input also ends here and counts as not past.
        return false;
    }

    /**
     * Loads the upload limits (count, size, allowed types) from the server.
     */
    public void loadGeneralSettings() throws JSONException {

        //Declaration of the url to which the JSON data is going to be sent
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject parameters = new JSONObject();
        JSONObject mainObject = JsonHelper.wrap("param", parameters);
        mainObject.put("name", getResources().getString(R.string.get_general_data));
        final String requestBody = mainObject.toString();

        // Request queue
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        // Generating the POST request with the URL and the body
        Request stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;

                try {
                    //We configure the response to allow the JSON to be processed
                    JSONObject jsonResponse = new JSONObject(response);
                    Boolean error = jsonResponse.getBoolean("error");
                    if (!error) {

                        // Without "message" the defaults stay: 10 files, 1,000,000 bytes and no
                        // allowed types.
                        if (!jsonResponse.has("message")) {
                            return;
                        }

                        //We obtain the reference of the json with key "message"
                        JSONObject message = jsonResponse.getJSONObject("message");
                        //We keep the limits
                        maxFilesCount = message.getString("notebook_files_max_count");
                        maxFileSize = message.getString("notebook_files_max_size");
                        // If this key is missing or is not an array, the two limits above are
                        // already replaced while allowedFileTypes keeps its old value.
                        allowedFileTypes = message.getJSONArray("notebook_files_allowed_types");
                    }

                } catch (Exception ex) {
                }

            }
        }, new Response.ErrorListener() {
            // A failed request leaves the defaults in place, and nothing is shown to the user.
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        }) {

            // Body of the request
            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            // Headers of the request
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                ContentHelper.appendTrimmedText(userSession, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }

            // Content type of the body
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        //Retry policy with a 10 second timeout
        int MY_SOCKET_TIMEOUT_MS = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        // We pass the request
        queue.add(stringRequest);

    }

    /**
     * This method shows the list of added files.
     */
    public final void showAddedAttachments() {
        contentFlipper.setVisibility(View.GONE);
        addedAttachmentsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show the submit button
     */
    public final void showSubmitButton() {
        sendAssignmentLayout.setBackgroundColor(getResources().getColor(R.color.blue_activities));
        sendAssignmentLayout.setVisibility(View.VISIBLE);

        //Hide the unsubmit and not allowed contents
        unsubmitLayout.setVisibility(View.GONE);
        notAllowedLayout.setVisibility(View.GONE);
        //Show the submit content
        submitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Display the unsubmit button and hide the submit button.
     */
    public final void showUnsubmitted() {
        // set the background and its textview
        sendAssignmentLayout.setBackgroundColor(getResources().getColor(R.color.gray_white));
        sendAssignmentLayout.setVisibility(View.VISIBLE);

        //Hide the not allowed and submit contents
        notAllowedLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);

        //Show the unsubmit content
        unsubmitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show the submit button as disabled.
     */
    public final void showSubmitDisabled() {
        // Show un-clickable
        sendAssignmentLayout.setEnabled(false);

        // Red background
        sendAssignmentLayout.setBackgroundColor(getResources().getColor(R.color.red_white));
        sendAssignmentLayout.setVisibility(View.VISIBLE);

        //Hide the submit layout
        submitLayout.setVisibility(View.GONE);

        //Hide the unsubmit layout
        unsubmitLayout.setVisibility(View.GONE);

        //Show layout which indicate that assignment not allowed to submit
        notAllowedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * to change the ribbon submission ribbon status
     */
    public final void updateSubmissionRibbon(String submissionStatus) {

        if (submissionStatus.equalsIgnoreCase("1")) {
            // On time
            statusRibbon.setBackground(getResources().getDrawable(R.drawable.ribbon_green));
            submissionStatusText.setText(getResources().getString(R.string.sent_onTime));
        } else if (submissionStatus.equalsIgnoreCase("2")) {
            // Late
            statusRibbon.setBackground(getResources().getDrawable(R.drawable.ribbon_orange));
            submissionStatusText.setText(getResources().getString(R.string.sent_late));
        } else if (submissionStatus.equalsIgnoreCase("3")) {
            // Not submitted
            statusRibbon.setBackground(getResources().getDrawable(R.drawable.ribbon_red));
            // "3" and any value other than "1" or "2" are shown the same way.
            submissionStatusText.setText(getResources().getString(R.string.not_sent));
        } else {
            // Not submitted
            statusRibbon.setBackground(getResources().getDrawable(R.drawable.ribbon_red));
            submissionStatusText.setText(getResources().getString(R.string.not_sent));
        }
    }

    /**
     * set the context with locale before creating activity
     *
     * @param newBase The Context has been changed
     */
    @Override
    public void attachBaseContext(Context newBase) {
        //Update context and locale
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    /**
     * This method counts how many files are currently being uploaded.
     */
    public final int countPendingUploads() {
        int counter = 0;

        ArrayList<ChatMessage> uploads = null;

        //Get all uploads running at the moment
        if (uploadService != null) {
            uploads = uploadService.getUploadsByNotebook(notebookId);
        }

        if (uploads != null) {
            for (int i = 0; i < uploads.size(); i++) {
                // Only entries whose timestamp is "1" count. A null service or a null list gives
                // 0.
                if (uploads.get(i).timestamp.equalsIgnoreCase("1")) {

                    //This file is still uploading
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * Starts the upload service for the selected file and adds it to the list.
     */
    public void startUpload(String path, Uri uri, String from) {
        //Create a new unique random id to set the id of the file to upload
        int randomNumber1 = new Random().nextInt(9) + 11922;
        // nextInt(9) gives 0 to 8, so randomNumber1 is 11922 to 11930. Adding 100 plus 0 to 3
        // makes randomNumber2 12022 to 12033.
        int randomNumber2 = new Random().nextInt(4) + 100 + randomNumber1;
        // The id is the current epoch seconds plus that offset, so two files picked within the
        // same second can draw the same id.
        int randomNumber3 = (int) (new Date().getTime() / 1000) + randomNumber2;

        //upload file attachment
        Intent intent = new Intent(AssignmentDetails.this, ServiceUploadGeneral.class);
        //Add needed data to upload file
        Bundle extras = new Bundle();
        extras.putString("name_file", path);
        extras.putString("uri_file", uri.toString());
        // path_file carries the filePath field, which onActivityResult sets just before calling
        // this method. The parameter path is the display name.
        extras.putString("path_file", filePath);
        extras.putString("notebook_id", notebookId);
        // The same number becomes the id of the row added below, and the receiver finds that row
        // by comparing "tag_id" with it.
        extras.putInt("random_id", randomNumber3);
        extras.putString("student_id", studentId);
        extras.putString("from", from);
        intent.putExtras(extras);
        //run the service to upload file
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started while the app may be in the background must be a
            // foreground service. The started service then has to call startForeground within a
            // few seconds.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Binding again refreshes uploadService through the same connection.
        bindService(intent, uploadServiceConnection, BIND_AUTO_CREATE);

        //Add the file just selected to the list
        ChatMessage attachment = new ChatMessage(IntStrings.concat(randomNumber3, ""), path, filePath, null, false, uri.toString(), "1");
        ArrayList<ChatMessage> fileToAddArray = new ArrayList<>();
        fileToAddArray.add(attachment);
        attachmentAdapter.items.addAll(fileToAddArray);
        // The new row is appended at the end of the list.
        attachmentAdapter.notifyItemRangeChanged(0, attachmentAdapter.items.size());

        contentFlipper.setVisibility(View.GONE);
        mainFlipper.setVisibility(View.GONE);

        addedAttachmentsLayout.setVisibility(View.VISIBLE);

    }

    public FileActionListener uploadCallbacks;

    /**
     * Here we receive the chosen file from the user
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The receiver is registered before the result is handled because onActivityResult runs
        // before onResume, and the first broadcasts of an upload started below need a live
        // receiver.
        registerUploadReceiver();
        if (data != null && resultCode == RESULT_OK) {

            // Request code of the file picker
            if (requestCode == 10004) {
                Uri uri = data.getData();

                if (uri != null) {
                    try {
                        //Files are added, so the submit button is shown when not submitted yet
                        if (isSubmitted == false) {
                            //Show submit button
                            showSubmitButton();
                            ChatMessage.showAlerts=true;


                        }

                        // If the assignment was sent on time and the deadline passed, the status becomes late
                        if (isSubmitted == true && isPastDue==true && submissionStatus.equalsIgnoreCase("1")) {
                            //Change the ribbon to sent-late
                            submissionStatus = "2";
                            // Only the ribbon and the local field change here. No request is sent.
                            updateSubmissionRibbon(submissionStatus);
                        }

                        //The assignment contains attachments now
                        hasAttachments = true;

                        String pathName = FilePathResolver.getPath(getApplicationContext(), uri);

                        //Extensions of the images that are compressed before upload
                        JSONArray images = new JSONArray();
                        images.put("JPEG");
                        images.put("PNG");
                        images.put("JPG");

                        String typeFileSelected = "";
                        try {
                            // Get the extension from the mime type of the Uri
                            ContentResolver cR = this.getApplicationContext().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            // For "image/jpeg" this gives "jpg", which the list below matches
                            // ignoring case. If no extension is found, the type stays empty and
                            // the pick is refused as an extension that is not allowed.
                            String extensionFound = mime.getExtensionFromMimeType(cR.getType(uri));
                            typeFileSelected = extensionFound != null ? extensionFound : "";

                        } catch (Exception e) {
                        }

                        //Detect if the selected document is an image
                        boolean isImage = false;
                        for (int i = 0; i < images.length(); i++) {
                            String formatAllowed = images.getString(i);
                            if (typeFileSelected.trim().equalsIgnoreCase(formatAllowed.trim())) {
                                isImage = true;
                            }
                        }

                        //Check if the file is an image or pdf/word/...
                        if (isImage) {
                            //The file is an image to compress
                            filePath = compressImage(pathName);
                        } else {
                            //The file is sent as is
                            filePath = pathName;
                        }
                        //Get the name of the file
                        selectedFileName = getFileName(uri);

                        //Getting the number of files displayed in the layout
                        int totalPickedFiles = attachmentAdapter.items.size();

                        //Get the size of the file
                        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                        // The size is read from the picked uri, so for an image it is the size of
                        // the original and not of the compressed copy.
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        // The long size is narrowed to int, so a size above 2,147,483,647 bytes
                        // wraps and can come out negative.
                        int fileSize = (int) returnCursor.getLong(sizeIndex);

                        //we get the limits
                        int maxFilesAllowed = Integer.parseInt(maxFilesCount);
                        // parseInt throws on a non-numeric limit from the server, and the outer
                        // catch then ends the handler silently.
                        int maxFileSizeAllowed = Integer.parseInt(maxFileSize);

                        //Detect if the selected document is allowed or not
                        boolean allowed = false;
                        try {
                            // allowedFileTypes stays null until loadGeneralSettings succeeds.
                            // Until then no type is allowed, and the pick is refused with a
                            // message.
                            for (int i = 0; allowedFileTypes != null && i < allowedFileTypes.length(); i++) {
                                String formatAllowed = allowedFileTypes.getString(i);
                                if (typeFileSelected.trim().equalsIgnoreCase(formatAllowed.trim())) {
                                    allowed = true;
                                }
                            }
                        } catch (JSONException e) {
                        }

                        // Example with the defaults: a 1,000,000-byte file is refused because the
                        // check is strict, and 999,999 bytes passes. With 10 rows already in the
                        // adapter, running or failed ones included, the next pick is refused. When
                        // both limits fail, the size message is shown.
                        if (allowed) {
                            //Check the size and the number of files allowed to upload
                            if (fileSize < maxFileSizeAllowed && totalPickedFiles < maxFilesAllowed) {

                                //Start the upload
                                startUpload(selectedFileName, uri, "AssignmentDetails");
                            } else if (fileSize >= maxFileSizeAllowed) {
                                //The size of the file is very big
                                messageHelper.show(getResources().getString(R.string.max_size_exception_assignment), true, coordinatorRoot);
                            } else {
                                //The maximum number of files is reached
                                messageHelper.show(getResources().getString(R.string.max_reach_files_choosed), true, coordinatorRoot);
                            }
                        } else {
                            //Extension not allowed
                            messageHelper.show(getResources().getString(R.string.extention_not_allowed), true, coordinatorRoot);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Registers to the event bus
     */
    @Override
    public void onStart() {
        // The registration below is paired with the unregister in onStop, so bus events reach this
        // screen only while it is started.
        super.onStart();

        //Register the EventBus
        EventBus.getDefault().register(this);

    }


    /**
     * String events posted on the bus arrive on the main thread and are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String assignmentId) {
    }

    @Override
    public void onStop() {
        super.onStop();

        //Un-register the EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The receiver stays registered from its first registration until here, so it keeps
        // receiving while the screen is stopped.
        if (uploadReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(uploadReceiver);
                uploadReceiver = null;
            } catch (Exception ex) {
                //Error already unregistered
            }
        }
        super.onDestroy();
    }

    /**
     * Registers the upload receiver again when it is missing
     */
    @Override
    public void onResume() {
        // This check and the one in registerUploadReceiver both prevent a second registration,
        // which would deliver every broadcast twice.
        if (uploadReceiver == null) {
            registerUploadReceiver();
        }
        super.onResume();
    }

    public BroadcastReceiver uploadReceiver;

    /**
     * Listens to the upload service for progress, server responses and upload errors.
     */
    public final void registerUploadReceiver() {
        if (uploadReceiver == null) {
            uploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // This is reset on every broadcast, and -1 means no row matched.
                    int removeIndex = -1;
                    if (intent.hasExtra("progress")) {
                        //Upload progress received
                        int value = intent.getIntExtra("progress", 0);
                        String messageTag = intent.getStringExtra("tag_id");
                        String progress = IntStrings.concat(value, "");

                        //Find the uploading file with this tag
                        for (int i = 0; i < attachmentAdapter.items.size(); i++) {
                            // Only rows still marked "1" take progress, so progress for a row
                            // reset to "0" after an error is ignored. The loop has no break, so
                            // the last matching row wins.
                            if (attachmentAdapter.items.get(i).timestamp.trim().equalsIgnoreCase("1")
                                    && StringMatchUtils.equalsConcatenated(messageTag, "", attachmentAdapter.items.get(i).senderId.trim())) {
                                removeIndex = i;
                            }
                        }

                        if (removeIndex >= 0) {
                            attachmentAdapter.items.get(removeIndex).state = progress;

                            //Update only the row of the file
                            RecyclerView.ViewHolder holder = attachmentAdapter.recyclerView.findViewHolderForAdapterPosition(removeIndex);
                            // If the row is off screen or bound to another holder type, only the
                            // stored state changes and no view is touched.
                            if (holder instanceof AssignmentFilesAdapter.UploadViewHolder) {
                                int percent = Integer.parseInt(progress.trim());
                                AssignmentFilesAdapter.UploadViewHolder uploadHolder = (AssignmentFilesAdapter.UploadViewHolder) holder;
                                uploadHolder.progressUpload.setProgress(percent);
                                uploadHolder.percent.setText(progress + "%");
                                attachmentAdapter.notifyItemChanged(removeIndex);
                            }
                        }
                    } else if (intent.hasExtra("response")) {
                        //Server response received

                        //Getting the data that has been saved
                        String tagName = intent.getStringExtra("tag");

                        //The uploading row is replaced by the file received from the server
                        try {
                            String response = intent.getStringExtra("response");

                            //Detect getting response from the server
                            JSONObject jsonResponse = new JSONObject(response);
                            Boolean error = jsonResponse.getBoolean("error");
                            // When error is true the message is read but nothing on screen
                            // changes, and the uploading row stays as it was.
                            if (error) {
                                //Read the error message
                                JSONObject message = jsonResponse.getJSONObject("message");
                                message.getString("error_message");
                            } else {

                                //Check if the response from the server includes the message
                                if (jsonResponse.has("message")) {

                                    //Get the ID of the uploaded file
                                    String entry = jsonResponse.getString("message");
                                    JSONObject messages = new JSONObject(entry);
                                    String idFileUploaded = messages.getString("id").trim();
                                    String realTitle = messages.getString("title").trim();
                                    messages.getString("added_date_timestamp");
                                    String realPath = messages.getString("path").trim();

                                    //Save the local uri and mime type of the uploaded file
                                    if (intent.hasExtra("uri_string")) {
                                        String uriString = intent.getStringExtra("uri_string");
                                        Uri uriFile = Uri.parse(uriString);
                                        String typeMime = "";
                                        // For content uris the resolver reports the MIME type. For
                                        // other schemes the type is inferred from the extension of
                                        // the uri.
                                        if (uriFile.getScheme().equals("content")) {

                                            //Get the MIME-type
                                            typeMime = getApplicationContext().getContentResolver().getType(uriFile);

                                        } else {
                                            String extension = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                                            typeMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                                        }
                                        // The local uri and MIME type are stored together with the
                                        // server path realPath.
                                        attachmentStorage.saveDownload(realPath, typeMime, uriString);
                                    }

                                    //Let's create the object to insert
                                    ChatMessage attachment = new ChatMessage(idFileUploaded+"",realTitle+"",realPath,null,false,"","2");

                                    //Remove the uploading row
                                    attachmentAdapter.removeItemByName(tagName);

                                    // This branch removes the uploading row by the "tag" extra
                                    // through removeItemByName, while the progress and error
                                    // branches match "tag_id" against senderId.
                                    addedAttachmentsLayout.setVisibility(View.VISIBLE);
                                    //List object to contain the file uploaded
                                    ArrayList<ChatMessage> fileToAddArray = new ArrayList<>();
                                    fileToAddArray.add(attachment);

                                    //Add the file uploaded by the user to the adapter
                                    attachmentAdapter.items.addAll(fileToAddArray);
                                    // The saved file is appended at the end of the list, so it may
                                    // not take the place of the uploading row it replaces.
                                    attachmentAdapter.notifyItemRangeChanged(0, attachmentAdapter.items.size());

                                    contentFlipper.setVisibility(View.GONE);

                                    mainFlipper.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception ex) {
                        }
                    } else if (intent.hasExtra("error_file")) {
                        //Some error happen during the upload

                        //Getting the data that has been saved
                        String notebook_messageTag = intent.getStringExtra("tag_id");
                        intent.getStringExtra("error_file");

                        //we map with the ones that has been added in the list
                        for (int i = 0; i < attachmentAdapter.items.size(); i++) {
                            // Unlike the progress branch, this match ignores the status field, so
                            // a row in any state with the same id is reset.
                            String id = attachmentAdapter.items.get(i).senderId.trim();
                            if (StringMatchUtils.equalsConcatenated(notebook_messageTag, "", id)) {
                                removeIndex = i;
                            }
                        }

                        // Setting "0" takes the row out of the progress branch, which only updates
                        // rows marked "1".
                        if (removeIndex >= 0) {
                            //Change the status of the file to re-load again
                            attachmentAdapter.items.get(removeIndex).timestamp = "0";
                            //Reset the progress
                            attachmentAdapter.items.get(removeIndex).state = "0";

                            //Get the item and refresh only the specific row
                            RecyclerView.ViewHolder
                                    holder = attachmentAdapter.recyclerView.findViewHolderForAdapterPosition(removeIndex);
                            if (holder instanceof AssignmentFilesAdapter.UploadViewHolder) {
                                ((AssignmentFilesAdapter.UploadViewHolder) holder).percent.setText("");
                                ((AssignmentFilesAdapter.UploadViewHolder) holder).progressUpload.setProgress(0);
                                ((AssignmentFilesAdapter.UploadViewHolder) holder).reloadBtn.setVisibility(View.VISIBLE);

                                ((AssignmentFilesAdapter.UploadViewHolder) holder).percent.setVisibility(View.GONE);
                                //Change the status of the file to re-load again
                                attachmentAdapter.items.get(removeIndex).timestamp = "0";
                                attachmentAdapter.notifyItemChanged(removeIndex);
                            }
                        }
                    }
                }
            };

            //Receiver that will handle the response
            IntentFilter intentFilter = new IntentFilter("SERVICEUPLOADFILE_ASSIGNMENT_STUDENT");
            // The filter action must match the action the upload service broadcasts.
            // LocalBroadcastManager only delivers broadcasts inside this process.
            LocalBroadcastManager.getInstance(AssignmentDetails.this).registerReceiver(uploadReceiver, intentFilter);
        }
    }


    /**
     * Asks for confirmation when files were added but the assignment is not submitted
     */
    @Override
    public void onBackPressed() {

        // Post the due date on the event bus
        EventBus.getDefault().post(String.valueOf(dueDateTimestamp));

        // if there is still attachments && assignment not sent then show confirmation else simply exit
        if (hasAttachments && !isSubmitted) {
            showExitConfirmation();
        } else {
            AssignmentDetails.this.finish();
        }
    }

}
