/*
 * Shows a course library screen that loads its items from a JSON API, puts uploads still running
 * in the bound upload service in front of them, and lets editors add, rename, delete and reorder
 * items. Every server call goes through send, which wraps a function name and a param object in
 * one POST body, and a LoadListener or UpdateListener applies the reply to filesAdapter. A file
 * upload starts a foreground service and adds a progress row at once, keyed by the id handed to
 * the service. The local broadcast receiver later finds that row by the broadcast tag and updates
 * or replaces it. onCreate binds the service and registers the receiver before the first load, and
 * onDestroy undoes both and stops the request queue.
 */
package com.jalrarix.platforms.school;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUpload;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.FolderListAdapter;
import app.adapters.RetryPolicyFactory;
import app.attachment.callback.ChangeNameClickListener;
import app.attachment.callback.ClassroomDeleteListener;
import app.attachment.callback.ClassroomDividerListener;
import app.attachment.callback.ClassroomFolderListener;
import app.attachment.callback.ClassroomListener;
import app.attachment.callback.ClassroomRefreshListener;
import app.attachment.callback.ClassroomYoutubeListener;
import app.chat.model.FileDownloader;
import app.chat.model.MediaItem;
import app.chat.model.ParcelItem;
import app.chat.model.UploadItem;
import app.listeners.ClassroomActions;
import app.listeners.FileActionListener;
import app.request.RequestQuery;
import app.tutorial.ClassroomOptionsDialog;
import app.util.DownloadDatabase;
import app.util.FileOpener;
import app.util.FilePathResolver;
import app.util.UserSession;

/**
 * A course's library ("id_course"), or one of its folders ("folder_id") or categories
 * ("category_id"): folders, files, videos, audio and YouTube items. Instructors add files (uploaded
 * by ServiceUpload), folders and YouTube links, rename, delete and reorder them by drag; everyone
 * opens them.
 */
public class EdubClassRoomMain extends AppCompatActivity {

    /**
     * Supplies the bearer token that send puts in every request's headers.
     */
    public UserSession session;
    /**
     * courseId comes from "id_course" or "course_id". folderId is null at the course root.
     * categoryId is sent only with loadItems.
     */
    public String courseId, folderId, categoryId;
    /**
     * isFolder is derived once from folderId in onCreate. canEdit is reset by every load reply and
     * gates long-press editing.
     */
    public boolean isFolder, canEdit;

    public ViewFlipper viewFlipper;
    public TextView titleText, tryAgainText, emptyText, saveButtonText;
    public ImageView optionIcon;
    public View creationFrame;
    public NestedScrollView scrollView;
    public RecyclerView filesRecycler;
    /**
     * onCreate assigns folderAdapter the same instance as filesAdapter, so both names reach one
     * list.
     */
    public FolderListAdapter filesAdapter, folderAdapter;
    /**
     * saveOrder calls attachToRecyclerView on this, so it must be set before the order is saved.
     */
    public ItemTouchHelper touchHelper;

    public ClassroomOptionsDialog uploadDialog;
    public BottomSheetDialog uploadSheet, editSheet;
    /**
     * selectedFile and selectedPosition are set by a long press. The edit and delete requests and
     * UpdateListener read selectedFile.id afterwards.
     */
    public UploadItem selectedFile;
    public int selectedPosition;
    /**
     * Set in onActivityResult from the picked document.
     */
    public Uri selectedFileUri;
    /**
     * Stays null until a get_general_data reply parses. A failed or unparsable reply leaves the
     * previous value.
     */
    public JSONObject libraryLimits;

    /**
     * Null until the service connects and again after it disconnects. LoadListener checks for null
     * before reading pending uploads.
     */
    public ServiceUpload.UploadBinder uploadService;
    /**
     * The same connection is bound in onCreate and again for each upload. onDestroy unbinds it
     * once.
     */
    public ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadService = (ServiceUpload.UploadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };
    public BroadcastReceiver uploadReceiver;
    /**
     * Created lazily by send and shared by all requests. onDestroy stops it and sets it to null,
     * so a later send would build a new one.
     */
    private RequestQueue queue;

    /** What the option dialog reaches this screen through. */
    public static class ClassroomCallback implements ClassroomActions {
        public final EdubClassRoomMain main;

        public ClassroomCallback(EdubClassRoomMain main) {
            this.main = main;
        }
    }

    /** What the library rows reach this screen through: a long press selects a row for editing. */
    public static class ClassroomCallbacks implements ClassroomActions {
        public final EdubClassRoomMain main;

        public ClassroomCallbacks(EdubClassRoomMain main) {
            this.main = main;
        }

        /**
         * Ignored when the user cannot edit or the row is an upload in progress. Rows built by
         * item have kind "item" and are editable.
         */
        public void onItemLongClick(String id, int position, boolean checked, UploadItem item) {
            if (!main.canEdit || item.kind.equalsIgnoreCase("upload_progress")) {
                return;
            }
            // Stored so the edit sheet's actions and the later UpdateListener reply act on this
            // row.
            main.selectedFile = item;
            main.selectedPosition = position;
            main.editSheet.show();
        }
    }

    /** The library's items arrive: they fill the list, and the list scrolls to its end. */
    public class LoadListener implements Response.Listener<String> {
        public final EdubClassRoomMain outer = EdubClassRoomMain.this;

        @Override
        public void onResponse(String response) {
            // The whole load is one try block. A reply flagged as an error or a malformed JSON
            // reply both end on the error page.
            try {
                JSONObject reply = new JSONObject(response);
                if (reply.getBoolean("error")) {
                    showError();
                    return;
                }
                JSONObject message = reply.getJSONObject("message");
                // A missing "can_edit" counts as false, which hides the option icon.
                canEdit = message.optBoolean("can_edit", false);
                optionIcon.setVisibility(canEdit ? View.VISIBLE : View.GONE);
                ArrayList<UploadItem> items = new ArrayList<>();
                JSONArray array = message.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    items.add(item(array.getJSONObject(i)));
                }
                // Clearing first makes a reload replace the list instead of appending to it.
                // Pending uploads go in before the server's items.
                filesAdapter.items.clear();
                if (uploadService != null && uploadService.getService().pendingUploads != null) {
                    for (UploadItem pending : uploadService.getService().pendingUploads) {
                        // Null-safe folder match. At the root only uploads with a null folder
                        // show. On folder "12" only uploads started from "12" show.
                        if (folderId == null ? pending.fromFolderId == null : folderId.equals(pending.fromFolderId)) {
                            filesAdapter.items.add(pending);
                        }
                    }
                }
                filesAdapter.addItems(items);
                filesAdapter.notifyDataSetChanged();
                // An empty list leaves the flipper visible on its third child. Otherwise the
                // flipper is hidden behind the list.
                viewFlipper.setVisibility(filesAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                viewFlipper.setDisplayedChild(2);
                // Posted 300 ms later on the main looper, so it runs after the data change above
                // has been handled.
                new Handler(Looper.getMainLooper()).postDelayed(new ClassRoomDelayedTask(this), 300);
            } catch (JSONException e) {
                showError();
            }
        }
    }

    /** An item was added, renamed, deleted or the order saved: the list follows the reply. */
    public class UpdateListener implements Response.Listener<String> {
        public final EdubClassRoomMain outer = EdubClassRoomMain.this;
        public final String action;

        public UpdateListener(String action) {
            this.action = action;
        }

        @Override
        public void onResponse(String response) {
            // Turned off before parsing, so the loading state clears on success, on a server error
            // and on a parse failure alike.
            uploadDialog.setLoading(false);
            try {
                JSONObject reply = new JSONObject(response);
                // A server error shows its "error_message" as a toast and returns before
                // resetAndDismiss, so the dialog stays open.
                if (reply.getBoolean("error")) {
                    Toast.makeText(outer, reply.getJSONObject("message").getString("error_message"), Toast.LENGTH_LONG).show();
                    return;
                }
                // "add" appends the returned item, "delete" removes the row with selectedFile.id,
                // and "chngname" updates its title and description. Any other action, such as
                // "sort", only dismisses the dialog.
                if (action.equals("add")) {
                    ArrayList<UploadItem> added = new ArrayList<>();
                    added.add(item(reply.getJSONObject("message")));
                    filesAdapter.addItems(added);
                    // After an add the list has at least one row, so the empty-state flipper is
                    // hidden.
                    viewFlipper.setVisibility(View.GONE);
                    new Handler(Looper.getMainLooper()).postDelayed(new ClassRoomDelayedTaskAlt(this), 300);
                } else if (action.equals("delete")) {
                    filesAdapter.removeItemById(selectedFile.id);
                } else if (action.equals("chngname")) {
                    filesAdapter.updateItem(reply.getJSONObject("message").getString("title"),
                            reply.getJSONObject("message").optString("description", ""), selectedFile.id);
                }
                uploadDialog.resetAndDismiss(false);
            } catch (JSONException e) {
                Toast.makeText(outer, getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** A library item as the server sends it. */
    public UploadItem item(JSONObject json) throws JSONException {
        // "id", "title" and "type" are required, and a missing one throws JSONException to the
        // caller. "icon" may be absent and then becomes null.
        UploadItem item = new UploadItem(json.getString("id"), json.getString("title"), json.optString("icon", null));
        item.type = json.getString("type");
        item.description = json.optString("description", "");
        item.path = json.optString("path", "");
        item.dateAdded = json.optString("added_date", "");
        // Defaults when absent: downloadable, not protected, seen, and empty description, path and
        // date.
        item.canDownload = json.optBoolean("can_download", true);
        item.isProtected = json.optBoolean("is_protected", false);
        item.unseen = json.optBoolean("unseen", false);
        // Tagged with this screen's folder id, which is null at the root, the same value
        // LoadListener compares pending uploads against.
        item.fromFolderId = folderId;
        item.kind = "item";
        // The downloaded flag comes from the local download database, looked up by path. A new
        // database object is made for each item.
        item.downloaded = new DownloadDatabase(this).checkDownloaded(item.path);
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduba_class_room_main);
        session = new UserSession(getApplicationContext());
        Intent intent = getIntent();
        // "id_course" wins when present. Otherwise "course_id" is used, and a missing one gives
        // null.
        courseId = intent.hasExtra("id_course") ? intent.getStringExtra("id_course") : intent.getStringExtra("course_id");
        folderId = intent.getStringExtra("folder_id");
        categoryId = intent.getStringExtra("category_id");
        isFolder = folderId != null;
        // Static fields shared by all UploadItem instances. They are reset here so rows see this
        // course and start outside drag mode.
        UploadItem.courseId = courseId;
        UploadItem.dragMode = false;

        titleText = findViewById(R.id.activity_name);
        // The title comes from "folder_name" inside a folder and from "course_title" otherwise. A
        // missing extra falls back to the classroom string.
        String title = intent.getStringExtra(isFolder ? "folder_name" : "course_title");
        titleText.setText(title != null ? title : getString(R.string.CARD_classroom));
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        viewFlipper = findViewById(R.id.vf);
        tryAgainText = findViewById(R.id.tryagain);
        emptyText = findViewById(R.id.illustration_title);
        optionIcon = findViewById(R.id.icon_instructor_option_classroom);
        creationFrame = findViewById(R.id.frame_creation);
        saveButtonText = findViewById(R.id.save_order);
        scrollView = findViewById(R.id.scroll_files);
        filesRecycler = findViewById(R.id.recycler_files);

        filesAdapter = new FolderListAdapter(getApplicationContext(), this, new LibraryFiles(), filesRecycler, new ClassroomCallbacks(this));
        folderAdapter = filesAdapter;
        filesAdapter.dragCallback = new ClassroomListener(this);
        filesAdapter.layoutManager = new LinearLayoutManager(this);
        filesRecycler.setLayoutManager(filesAdapter.layoutManager);
        filesRecycler.setAdapter(filesAdapter);
        filesRecycler.setNestedScrollingEnabled(false);

        // create is called once up front. Later code only shows, fills, and resets the dialog.
        uploadDialog = new ClassroomOptionsDialog(this, getApplicationContext(), new ClassroomCallback(this));
        uploadDialog.create();
        uploadSheet = new BottomSheetDialog(this);
        uploadSheet.setContentView(R.layout.bottomsheet_classroom_upload);
        uploadSheet.findViewById(R.id.sheet_upload_file).setOnClickListener(v -> pickFile());
        uploadSheet.findViewById(R.id.sheet_create_folder).setOnClickListener(new ClassroomFolderListener(this));
        uploadSheet.findViewById(R.id.sheet_youtube).setOnClickListener(new ClassroomYoutubeListener(this));
        uploadSheet.findViewById(R.id.sheet_order).setOnClickListener(new ClassroomDividerListener(this));
        editSheet = new BottomSheetDialog(this);
        editSheet.setContentView(R.layout.bottomsheet_classroom_edit);
        editSheet.findViewById(R.id.sheet_change_name).setOnClickListener(new ChangeNameClickListener(this));
        editSheet.findViewById(R.id.sheet_delete).setOnClickListener(new ClassroomDeleteListener(this));

        optionIcon.setOnClickListener(new ClassroomRefreshListener(this));
        saveButtonText.setOnClickListener(v -> saveOrder());
        tryAgainText.setOnClickListener(v -> loadItems());

        // The bind runs before loadItems, but the connection arrives asynchronously. A first reply
        // that comes before it does not merge pending uploads.
        bindService(new Intent(this, ServiceUpload.class), uploadConnection, BIND_AUTO_CREATE);
        registerUploadReceiver();
        loadItems();
    }

    @Override
    public void onDestroy() {
        // Undoes registerUploadReceiver and the bind from onCreate. The queue's dispatchers are
        // stopped as well.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        unbindService(uploadConnection);
        super.onDestroy();
    }

    /**
     * Child 1 holds the try-again view, whose click reloads.
     */
    public void showError() {
        viewFlipper.setVisibility(View.VISIBLE);
        viewFlipper.setDisplayedChild(1);
    }

    public void loadItems() {
        viewFlipper.setVisibility(View.VISIBLE);
        // Child 0 is shown while the request runs.
        viewFlipper.setDisplayedChild(0);
        JSONObject param = new JSONObject();
        try {
            param.put("course", courseId);
            // org.json drops a key put with a null value. At the course root the "folder" key is
            // therefore absent, and likewise "category" when no category was given.
            param.put("folder", folderId);
            param.put("category", categoryId);
        } catch (JSONException ignored) {
        }
        send(R.string.get_course_library_items, param, new LoadListener(), error -> showError());
    }

    /** The server's upload limits, read before a file is picked. */
    public void fetchLibraryLimits() throws JSONException {
        // Failures are ignored, and a reply without "message" leaves libraryLimits unchanged.
        send(R.string.get_general_data, new JSONObject(), response -> {
            try {
                libraryLimits = new JSONObject(response).getJSONObject("message");
            } catch (JSONException ignored) {
            }
        }, error -> { });
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        // 2001 is the request code onActivityResult checks. The sheet is dismissed after the
        // chooser has been started.
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2001);
        uploadSheet.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI opens the upload dialog with the "upfile"
        // options. A cancelled chooser does nothing.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            selectedFileUri = data.getData();
            uploadDialog.show();
            uploadDialog.showOptions("upfile", "", null, true);
        }
    }

    /** Starts the background upload of the picked file and shows its progress row. */
    public void uploadFile(String name, String desc, Boolean notify, Uri fileUri, boolean canDownload) {
        // Seconds since the epoch plus a random 0–9999. For example, 1000000000 s and a draw of 42
        // give 1000000042. The service receives this as "random_id", and the progress row below
        // uses it as its id, which is what the receiver later matches.
        int id = (int) (System.currentTimeMillis() / 1000) + new Random().nextInt(10000);
        Intent intent = new Intent(this, ServiceUpload.class);
        intent.putExtra("name_file", name);
        intent.putExtra("desc_file", desc);
        intent.putExtra("uri_file", fileUri.toString());
        intent.putExtra("path_file", FilePathResolver.getPath(this, fileUri));
        intent.putExtra("folder_id", folderId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("is_folder", isFolder);
        intent.putExtra("with_notification", notify);
        // Stored as the inverse of canDownload.
        intent.putExtra("is_protected", !canDownload);
        intent.putExtra("random_id", id);
        // The service is started in the foreground, then bound, so uploadService is available for
        // later loads.
        ContextCompat.startForegroundService(this, intent);
        bindService(intent, uploadConnection, BIND_AUTO_CREATE);
        UploadItem row = new UploadItem("" + id, name, desc, fileUri.toString(), intent.getStringExtra("path_file"),
                folderId, "edubaclassroom", "1", isFolder, notify, null, null);
        // The progress row goes on top at once, without waiting for the service. The empty view is
        // hidden.
        filesAdapter.items.add(0, row);
        filesAdapter.notifyItemInserted(0);
        viewFlipper.setVisibility(View.GONE);
    }

    public void createFolder(String name) throws JSONException {
        JSONObject param = place();
        param.put("title", name);
        // A folder reply is handled as "add", like a YouTube link, so the new item is appended
        // from the reply's message.
        send(R.string.classroom_add_course_folder, param, new UpdateListener("add"), error -> uploadDialog.setLoading(false));
    }

    public void uploadYoutubeLink(String name, String desc, String link, Boolean notify) throws JSONException {
        JSONObject param = place();
        param.put("title", name);
        param.put("description", desc);
        param.put("link", link);
        param.put("with_notification", notify);
        send(R.string.classroom_add_course_youtube, param, new UpdateListener("add"), error -> uploadDialog.setLoading(false));
    }

    public void changeName(String action, String name) throws JSONException {
        // Thin wrapper, and editLibraryFolder reads selectedFile.
        editLibraryFolder(action, name);
    }

    public void changeDetails(String action, String name, String desc, boolean canDownload) throws JSONException {
        editLibraryFile(action, name, desc, canDownload);
    }

    /** Renames ("chngname") or deletes ("delete") the selected folder. */
    public void editLibraryFolder(String action, String name) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("id", selectedFile.id);
        param.put("action", action);
        param.put("title", name);
        send(R.string.classroom_edit_course_folder, param, new UpdateListener(action), error -> uploadDialog.setLoading(false));
    }

    /** Changes ("chngname") or deletes ("delete") the selected file. */
    public void editLibraryFile(String action, String name, String desc, boolean canDownload) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("id", selectedFile.id);
        param.put("action", action);
        param.put("title", name);
        param.put("description", desc);
        param.put("can_download", canDownload);
        send(R.string.classroom_edit_course_file, param, new UpdateListener(action), error -> uploadDialog.setLoading(false));
    }

    /** Sends the order the rows were dragged into and leaves the drag mode. */
    public void saveOrder() {
        // Ids are taken in adapter order, which is the order the rows were dragged into.
        JSONArray ids = new JSONArray();
        for (UploadItem item : filesAdapter.items) {
            ids.put(item.id);
        }
        try {
            JSONObject param = place();
            param.put("items", ids);
            // Errors are ignored. The steps after send run at once, so drag mode ends whatever the
            // server answers.
            send(R.string.classroom_sort_course_items, param, new UpdateListener("sort"), error -> { });
        } catch (JSONException ignored) {
        }
        filesAdapter.setDragMode(false);
        touchHelper.attachToRecyclerView(null);
        creationFrame.setVisibility(View.GONE);
        saveButtonText.setVisibility(View.GONE);
        optionIcon.setVisibility(View.VISIBLE);
    }

    /** Where new items go: the course, and the folder when this screen shows one. */
    public JSONObject place() throws JSONException {
        JSONObject param = new JSONObject();
        param.put("course", courseId);
        // A null folderId leaves out the "folder" key, which places the item at the course root.
        param.put("folder", folderId);
        return param;
    }

    public void send(int function, JSONObject param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String body;
        try {
            // The body has the shape {"name": function string, "param": {...}}. If building it
            // fails, no request is made and neither listener is called.
            body = new JSONObject().put("name", getString(function)).put("param", param).toString();
        } catch (JSONException e) {
            return;
        }
        if (queue == null) queue = Volley.newRequestQueue(getApplicationContext());
        Request<String> request = new StringRequest(Request.Method.POST,
                getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext()), listener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The token is trimmed before "Bearer " is prepended.
                headers.put("Authorization", "Bearer " + session.getToken().trim());
                return headers;
            }
        };
        request.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));
        queue.add(request);
    }

    /** Progress, finish and failure of the background uploads ("SERVICEUPLOADFILE"). */
    public void registerUploadReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "tag" is preferred, with "tag_id" as the fallback. Either is compared with row
                // ids, such as the random id set in uploadFile.
                String tag = intent.hasExtra("tag") ? intent.getStringExtra("tag") : intent.getStringExtra("tag_id");
                int row = -1;
                // Scans every row, so with duplicate ids the last one wins. A tag with no row, for
                // example after its row was removed, is ignored.
                for (int i = 0; i < filesAdapter.items.size(); i++) {
                    if (filesAdapter.items.get(i).id.equals(tag)) {
                        row = i;
                    }
                }
                if (row < 0) {
                    return;
                }
                UploadItem item = filesAdapter.items.get(row);
                // Extras are checked in order: progress, then error_file, then response. A
                // progress of 45 is stored as the string "45".
                if (intent.hasExtra("progress")) {
                    item.progress = "" + intent.getIntExtra("progress", 0);
                    filesAdapter.notifyItemChanged(row);
                } else if (intent.hasExtra("error_file")) {
                    // A failed upload keeps its row, marked with state "0".
                    item.uploadState = "0";
                    filesAdapter.notifyItemChanged(row);
                } else if (intent.hasExtra("response")) {
                    try {
                        JSONObject reply = new JSONObject(intent.getStringExtra("response"));
                        // On success the progress row is replaced at the same position by the
                        // server's item. On a server error it is dropped. A parse failure leaves
                        // it as it was.
                        filesAdapter.items.remove(row);
                        if (!reply.getBoolean("error")) {
                            filesAdapter.items.add(row, item(reply.getJSONObject("message")));
                        }
                        filesAdapter.notifyDataSetChanged();
                    } catch (JSONException ignored) {
                    }
                }
            }
        };
        // Receives only local broadcasts whose action is "SERVICEUPLOADFILE", and onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter("SERVICEUPLOADFILE"));
    }

    /** Opening and downloading the library's files. */
    public class LibraryFiles implements FileActionListener {
        @Override
        public void onPrimaryAction(String link, Boolean isVideo) {
            new FileDownloader(getApplicationContext(), EdubClassRoomMain.this, (context, intent, id, url) -> {
                // After a download, a URL the database now holds refreshes the whole list.
                // Otherwise only that URL's download state is reset.
                if (new DownloadDatabase(context).checkDownloaded(url)) {
                    filesAdapter.notifyDataSetChanged();
                } else {
                    filesAdapter.resetDownloadState(url);
                }
            }).download(link);
        }

        /**
         * The text, URI, delete, parcel and media actions do nothing on this screen.
         */
        @Override
        public void onTextAction(String text) {
        }

        @Override
        public void onStringAction(String path) {
            // Opens the local copy using the URI and MIME type the download database stored for
            // this path.
            DownloadDatabase downloads = new DownloadDatabase(EdubClassRoomMain.this);
            new FileOpener(getApplicationContext(), EdubClassRoomMain.this)
                    .openMedia(Uri.parse(downloads.getUriString(path)), downloads.getMimeType(path), path);
        }

        @Override
        public void onUriAction(Uri uri) {
        }

        @Override
        public void onDeleteRequested(int position, Boolean confirm) {
        }

        @Override
        public void onParcelAction(ParcelItem item) {
        }

        @Override
        public void onMediaAction(int position, MediaItem item, ImageView play, ProgressBar progress) {
        }
    }
}
