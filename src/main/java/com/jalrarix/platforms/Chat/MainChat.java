/*
 * Runs one chat screen that serves three kinds of conversation: a course group chat, an
 * institution conversation, and a general conversation selected by the isEdubaFamily flag.
 * onCreate builds the recording and attachment bar through ActionBarView and inflates the chat
 * layout. It then reads the intent extras to set the mode flags and posts a Volley request for the
 * first page of messages. Finally it joins a socket.io room whose receive and delete events update
 * the ChatAdapter. Older pages are fetched with lastMessageId as a "before" cursor and prepended
 * by parseMessages. Each outgoing text or attachment first appears as a local placeholder row
 * tagged with a random sequence, and the network callbacks later report results against that same
 * sequence.
 */
package com.jalrarix.platforms.Chat;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.UriRequestBody;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.ChatAdapter;
import app.auth.ChatPagingListener;

import app.request.RequestQuery;

import app.callbacks2.LoadCallbacks;

import app.tutorial.SwitchChatDialog;

import app.listeners.ChatSwitchListener;
import callbacks.ChatCallback;

import app.adapters.RetryPolicyFactory;

import app.chat.listeners.ChatHolder;
import app.chat.listeners.ChatSetupClickListener;
import app.chat.listeners.MainChatHolder;
import app.chat.listeners.LeaveChatClickListener;
import app.chat.listeners.MainChatBottomSheetCallback;
import app.chat.listeners.MainChatCheckedListener;
import app.chat.listeners.MainChatCollapseClickListener;
import app.chat.listeners.MainChatNoOpClickListener;
import app.chat.listeners.MainChatPrivacyClickListener;
import app.chat.listeners.MainChatRefreshClickListener;
import app.chat.listeners.MainChatScrollListener;
import app.chat.listeners.MainChatShowDialogClickListener;
import app.chat.listeners.MainChatVoiceCheckedListener;
import app.chat.listeners.OpenProfileClickListener;
import app.chat.listeners.RetryLoadClickListener;
import app.chat.listeners.RevealCloseClickListener;

import app.chat.model.SectionItem2;

import app.chat.ActionBarView;
import app.chat.AttachmentListener;
import app.chat.AudioRecorder;
import app.chat.ChatActionClickListener;
import app.chat.MenuItem2;
import app.chat.MenuToggleClickListener;

import app.network.ChatListener;
import app.network.ChatRequestCallback;

import app.upload.FileUploader;
import app.upload.UploadOptions;

import app.util.CircleCropTransform;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

/**
 * The screen is also the callback target for message sending, uploads, recording state and
 * attachment selection. The overrides near the end (onStarted, onFailed, onBind2 and the empty
 * onCompleted, onProgress, onSaved) are those callbacks.
 */
public class MainChat extends AppCompatActivity implements ChatListener, LoadCallbacks, ActionBarView.RecordStateListener, AttachmentListener {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Runs once, when the class is loaded and before any instance exists. It lets AppCompat
        // load vector drawables referenced from resources such as layouts and menus.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ChatAdapter chatAdapter;
    public RecyclerView messagesView;
    public String placeholderText;
    public View sendView;

    public View rootView;
    public ViewGroup containerView;
    public CardView audioCardView;
    public TextView errorText;
    public boolean errorViewEnabled = true;
    /**
     * Cleared by parseMessages when a page comes back with an empty message array.
     * fetchOlderMessages' response handler assigns true to it before it parses.
     */
    public Boolean hasMoreMessages = true;
    /**
     * Holds the long date of the last message that parseMessages or handleNewMessage processed.
     * parseMessages compares each message's long_date with it to decide whether to insert a day
     * separator row first.
     */
    public String lastDate = "0";
    /**
     * Sent as filter.before by fetchOlderMessages. parseMessages overwrites it with the first
     * message it processes on each page.
     */
    public String lastMessageId = "0";
    public Boolean isEdubaFamily = false;
    public String sectionTitle = "";
    public String chatImage = "";
    /**
     * The next six fields hold the course chat permissions read from the "extra" object of a
     * message response. savedAllowed and savedVoiceChecked are copies taken at load time and are
     * kept apart from the live switch states.
     */
    public boolean studentSendAllowed;
    public boolean voiceSwitchChecked;
    public boolean instructorCanChangeVoice;
    public boolean studentSendVoice = false;
    public boolean instructorSendVoice = false;
    public boolean savedAllowed;
    public boolean savedVoiceChecked;
    public Boolean isStudent = false;
    public Boolean isCourseChat = false;
    /**
     * Section id that each child in the session's children JSON is checked against, both in
     * loadSections and in onCreate's match counting. handleExtras or the CARD_classroom extras
     * fill it.
     */
    public String originalSectionId = "";
    /**
     * Sent as "course" in every fetch and in sendSeenStatus. It stays "0" unless handleExtras or
     * one of onCreate's intent branches overwrites it.
     */
    public String courseId = "0";
    /**
     * Starts as the session's student id in onCreate. The switch-account block can replace it with
     * a child id, and it is sent as student_id with messages and uploads.
     */
    public String studentId;
    public ArrayList<SectionItem2> sections;

    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisibleItems;

    public RelativeLayout relativeLayout;
    public LinearLayout profileLayout;
    public ProgressBar uploadProgress;
    public ImageView profileImage, backButton, settingsIcon;
    public RelativeLayout dismissOptionsLayout, saveOptionsLayout;
    public ProgressBar saveProgress;
    public TextView saveText;
    public RelativeLayout switchAccountLayout;
    public ImageView switchAccountArrow;
    public TextView switchAccountName;

    public LinearLayout courseInfoLayout;
    public SwitchMaterial chatSwitch;
    public SwitchMaterial voiceSwitch;
    public LinearLayoutManager layoutManager;
    public TextView titleText, tryAgainText;
    public RelativeLayout rootLayout;

    public MessageHelper messageHelper;
    public SwitchChatDialog switchChatDialog;
    public ChatSwitchListener chatSwitchListener;
    public ChatCallback chatEventListener;
    /**
     * Set by handleExtras once it has loaded the header image. onCreate's header branches then
     * skip loading a second image over it.
     */
    public Boolean imageSet = false;

    public UserSession userSession;

    public Socket socketClient;

    public ActionBarView actionBarView;

    public Activity activity;

    public ProgressBar connectionProgress;
    public RelativeLayout unreadBadgeLayout;
    public TextView unreadBadgeText;
    public ViewFlipper viewFlipper;

    public String persistedLanguage = "";

    public DownloadDatabase downloadDatabase;

    public AudioRecorder audioRecorder;
    public BottomSheetBehavior bottomSheetBehavior;

    public EditText messageInput;

    public View shadowView;
    /**
     * Running count shown in the unread badge. Only updateUnreadBadge changes it in this class.
     */
    public int unreadCount = 0;

    /**
     * Read by the three receive listeners, which scroll to the end when it is true and bump the
     * unread badge when it is false.
     */
    public Boolean isAtBottom = true;
    public Boolean wasStopped = false;
    /**
     * Set by onActivityResult and cleared again by onResume. While it is true, onResume leaves
     * wasStopped as it is.
     */
    public Boolean awaitingResult = false;
    /**
     * Request code for the audio picker. onActivityResult compares against it to build a type "6"
     * placeholder.
     */
    public int audioRequestCode = 10009;
    /**
     * Remembers the URL of a download blocked on storage permission. onRequestPermissionsResult
     * passes it back to downloadFile when code 104 is granted.
     */
    public String pendingDownloadUrl = "";

    /**
     * Permission request codes. 10002 is sent by openAttachmentPicker, 104 by downloadFile, and
     * 105 is checked on denial together with the record-audio rationale.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 10002;
    private static final int REQUEST_CODE_STORAGE_PERMISSION2 = 104;
    private static final int REQUEST_CODE_STORAGE_PERMISSION3 = 105;

    private RequestQueue sharedRequestQueue;

    /**
     * Creates one Volley queue lazily on the application context and then reuses it for every
     * request from this screen. onDestroy stops it if it was ever created.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Handles the generic "message" socket event by logging its payload on the UI thread. The
     * first argument is cast to JSONObject.
     */
    public final Emitter.Listener responseListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    System.out.println("Response --> " + data);
                }
            });
        }
    };

    /**
     * Socket callbacks arrive off the main thread, so the work is posted with runOnUiThread before
     * it touches the adapter or any view. handleNewMessage receives the whole payload and expects
     * a "message" field holding JSON text. Any exception is only printed, and the list stays as it
     * was.
     */
    public final Emitter.Listener receiveCourseMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        System.out.println("ResponseNewMessage --> " + data);
                        handleNewMessage(data.toString());

                        // If the user has scrolled away from the end, the new row is counted on
                        // the badge; otherwise the list follows it. For example, with 40 rows the
                        // scroll target passed is 40.
                        if (!isAtBottom) {
                            updateUnreadBadge(true, true);
                        } else {
                            messagesView.smoothScrollToPosition(chatAdapter.getItemCount());
                        }

                        if (!isCourseChat && !isEdubaFamily) {
                            fetchUnseenCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Same flow as the course listener, but registered only in institution mode. In that mode both
     * isCourseChat and isEdubaFamily are false, so fetchUnseenCount runs after every incoming
     * message.
     */
    public final Emitter.Listener receiveInstitutionMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    System.out.println("ResponseSchoolNewMessage --> " + data);
                    try {
                        handleNewMessage(data.toString());
                        if (!isAtBottom) {
                            updateUnreadBadge(true, true);
                        } else {
                            messagesView.smoothScrollToPosition(chatAdapter.getItemCount());
                        }

                        if (!isCourseChat && !isEdubaFamily) {
                            fetchUnseenCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Registered only in general mode. It adds the message and then scrolls or bumps the badge
     * exactly like the other receive listeners.
     */
    public final Emitter.Listener receiveGeneralMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    System.out.println("ResponseEdubaFamilyNewMessage --> " + data);
                    try {
                        handleNewMessage(data.toString());
                        if (!isAtBottom) {
                            updateUnreadBadge(true, true);
                        } else {
                            messagesView.smoothScrollToPosition(chatAdapter.getItemCount());
                        }

                        if (!isCourseChat && !isEdubaFamily) {
                            fetchUnseenCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Removes a deleted course message by its message_id. A payload without that key throws
     * JSONException, which is printed, and no row is removed.
     */
    public final Emitter.Listener deleteCourseMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        System.out.println("DeletedMessage --> " + data);
                        String messageIdx = data.getString("message_id");
                        chatAdapter.removeMessage(messageIdx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Institution counterpart of the course delete listener, with the same message_id lookup and
     * the same behavior when the key is missing.
     */
    public final Emitter.Listener deleteInstitutionMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    System.out.println("ResponseEdubaFamilyNewMessage --> " + data);
                    try {
                        String messageIdx = data.getString("message_id");
                        chatAdapter.removeMessage(messageIdx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public MainChat() {
        new Handler();
    }

    /**
     * Turns a file path into a MediaStore image URI. It first looks for an existing image row
     * whose DATA column equals the absolute path and returns the content URI with that row's _ID
     * appended. If there is no such row but the file exists, it inserts a row with that path and
     * returns the URI from insert. It returns null when the file does not exist either.
     */
    public static Uri getImageUri(Context inContext, File file) {
        String filePath = file.getAbsolutePath();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        ContentResolver cr = inContext.getContentResolver();
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return inContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Shared parser for the first page (isFromLoad false) and for older pages (isFromLoad true). A
     * response with error true shows the server's error text instead of messages. An "extra"
     * object updates the input controls. The "message" array is converted into adapter rows with
     * day separators.
     */
    public void parseMessages(String response, Boolean isFromLoad) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            Boolean error = jsonObj.getBoolean("error");
            jsonObj.getBoolean("error");
            if (error) {
                String message = jsonObj.getJSONObject("message").getString("error_message");

                // Flipper child 2 holds errorText, while connection failures use child 1 with the
                // retry text. The method returns here, so any "extra" or "message" in an error
                // response is ignored.
                viewFlipper.setDisplayedChild(2);
                viewFlipper.setVisibility(View.VISIBLE);
                errorText.setText(message);
                return;
            }

            // Settings in "extra" are applied only outside general mode. If
            // institution_conversation_enabled is present it decides the institution chat input
            // alone; otherwise the course settings branch runs.
            if (jsonObj.has("extra") && !isEdubaFamily) {
                if (jsonObj.getJSONObject("extra").has("institution_conversation_enabled")) {
                    if (jsonObj.getJSONObject("extra").getBoolean("institution_conversation_enabled")) {
                        sendView.setVisibility(View.VISIBLE);
                        audioCardView.setVisibility(View.GONE);
                        actionBarView.showInput();
                    } else {
                        String message = getResources().getString(R.string.chat_disabled_msg);
                        actionBarView.showDisabledMessage(message);
                        resetBottomMargin();
                    }
                } else {
                    // The course permissions and both switches change only when all four keys are
                    // present. If any key is missing the fields keep their earlier values, yet
                    // updateChatControls below still runs with them.
                    if (jsonObj.getJSONObject("extra").has("student_send_voice") && jsonObj.getJSONObject("extra").has("student_send_allowed") && jsonObj.getJSONObject("extra").has("instructor_send_voice") && jsonObj.getJSONObject("extra").has("instructor_can_change_voice_settings")) {
                        studentSendAllowed = jsonObj.getJSONObject("extra").getBoolean("student_send_allowed");
                        studentSendVoice = jsonObj.getJSONObject("extra").getBoolean("student_send_voice");
                        instructorSendVoice = jsonObj.getJSONObject("extra").getBoolean("instructor_send_voice");

                        voiceSwitchChecked = jsonObj.getJSONObject("extra").getBoolean("student_send_voice");
                        instructorCanChangeVoice = jsonObj.getJSONObject("extra").getBoolean("instructor_can_change_voice_settings");
                        voiceSwitch.setChecked(voiceSwitchChecked);
                        chatSwitch.setChecked(studentSendAllowed);
                        // The voice switch can be toggled only when the server allows the
                        // instructor to change voice settings.
                        if (!instructorCanChangeVoice) {
                            voiceSwitch.setEnabled(false);
                        } else {
                            voiceSwitch.setEnabled(true);
                        }

                        savedAllowed = studentSendAllowed;
                        savedVoiceChecked = voiceSwitchChecked;
                    }

                    // studentSendVoice is passed as the isAudioMsg argument, so for students it
                    // decides whether the audio controls are shown next to text input.
                    updateChatControls(isEdubaFamily, studentSendVoice, studentSendAllowed, instructorSendVoice, isCourseChat);
                }
            }

            if (jsonObj.has("message")) {
                JSONArray messagesItemsJSON = jsonObj.getJSONArray("message");

                ArrayList<UploadOptions> messageItems = new ArrayList<>();
                int newMessagesCount = 0;
                // Walks the array from its last element to its first, so rows are built in reverse
                // array order. For example, an array [A, B, C] produces rows for C, B, A, each
                // possibly preceded by a separator.
                for (int i = messagesItemsJSON.length() - 1; i >= 0; i--) {
                    String id = messagesItemsJSON.getJSONObject(i).getString("id");
                    String title = messagesItemsJSON.getJSONObject(i).getJSONObject("sender").getString("title");
                    String picture = messagesItemsJSON.getJSONObject(i).getJSONObject("sender").getString("picture");
                    String body = messagesItemsJSON.getJSONObject(i).getString("body");
                    String position = messagesItemsJSON.getJSONObject(i).getString("position");
                    String type = messagesItemsJSON.getJSONObject(i).getString("type");
                    messagesItemsJSON.getJSONObject(i).getString("date");

                    Boolean highlight = false;
                    if (messagesItemsJSON.getJSONObject(i).has("highlight")) {
                        highlight = messagesItemsJSON.getJSONObject(i).getBoolean("highlight");
                    }

                    Boolean isDeleted = false;
                    if (messagesItemsJSON.getJSONObject(i).has("is_deleted")) {
                        isDeleted = messagesItemsJSON.getJSONObject(i).getBoolean("is_deleted");
                    }

                    String short_date = messagesItemsJSON.getJSONObject(i).getString("short_date");
                    String long_date = messagesItemsJSON.getJSONObject(i).getString("long_date");

                    newMessagesCount = newMessagesCount + 1;

                    // The oldest message of the page becomes the cursor for the next page
                    if (newMessagesCount == 1) {
                        // With the array [A, B, C], C is processed first, so C's id becomes the
                        // cursor.
                        lastMessageId = id;
                    }
                    // Only a position of "1" marks a row as the current user's. A value of "2", or
                    // any other value, renders the row as someone else's.
                    boolean isMe = position.trim().equalsIgnoreCase("1");
                    if (position.trim().equalsIgnoreCase("2")) {
                        isMe = false;
                    }

                    // Day separator whenever the long date changes
                    if (!long_date.trim().equalsIgnoreCase(lastDate)) {
                        // The separator row reuses long_date as its id and timestamp, has type "4"
                        // and is built with 0 where message rows pass 1. lastDate carries over
                        // between calls, so the first message of a new page is compared with the
                        // last date seen in the previous parse. Consecutive messages with the same
                        // long date get only one separator, placed before the first of them.
                        UploadOptions timeItem = new UploadOptions(long_date, body, long_date, "" + long_date, true, "4", 0, isCourseChat, highlight);
                        messageItems.add(timeItem);
                    }

                    UploadOptions item = new UploadOptions(id, title, body, "" + short_date, isMe, type, 1, isCourseChat, highlight);
                    // caption carries the sender's picture and flagged carries is_deleted. A type
                    // "7" row also needs a "thumbnail" field; without one, the JSONException ends
                    // the whole parse in the catch below.
                    item.caption = picture;
                    item.flagged = isDeleted;
                    if (type.equalsIgnoreCase("7")) {
                        item.link = messagesItemsJSON.getJSONObject(i).getString("thumbnail");
                    }

                    messageItems.add(item);
                    lastDate = long_date;
                }

                // An empty page ends paging by setting hasMoreMessages to false. In the load-more
                // path it also removes the first adapter row.
                if (messagesItemsJSON.length() == 0) {
                    if (isFromLoad) {
                        chatAdapter.messages.remove(0);
                        chatAdapter.notifyItemRemoved(0);
                    }
                    hasMoreMessages = false;
                } else if (isFromLoad) {
                    chatAdapter.setLoading(false);
                    chatAdapter.messages.addAll(0, messageItems);
                    chatAdapter.notifyItemRangeInserted(0, messageItems.size());
                } else {
                    // The first-page path replaces the whole list with the parsed rows.
                    chatAdapter.messages.clear();
                    chatAdapter.messages.addAll(messageItems);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // errorViewEnabled starts as true, so a parse failure shows the retry page only after
            // something else has cleared that flag. Otherwise the failure is only logged.
            if (!errorViewEnabled) {
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                connectionProgress.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);
            }
            System.out.println("CatchError " + e.getMessage());
        }
    }

    /**
     * Increments the count and shows the number when shouldIncrement is true. When it is false,
     * the number is hidden only if the count is zero or less. The badge container then follows
     * shouldDisplay. For example, with a count of 2, the call (true, true) shows "3". A later call
     * (false, false) hides the container but leaves "3" in the text, because the count is never
     * reset here.
     */
    public void updateUnreadBadge(Boolean shouldIncrement, Boolean shouldDisplay) {
        if (shouldIncrement) {
            unreadCount = unreadCount + 1;
            unreadBadgeText.setVisibility(View.VISIBLE);
            unreadBadgeLayout.setVisibility(View.VISIBLE);
            unreadBadgeText.setText("" + unreadCount);
        } else if (unreadCount <= 0) {
            unreadBadgeText.setVisibility(View.GONE);
        }

        if (shouldDisplay) {
            unreadBadgeLayout.setVisibility(View.VISIBLE);
        } else {
            unreadBadgeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the message list's bottom margin to the theme's actionBarSize converted to pixels. For
     * example, an attribute of 56dp on a screen with density 3 gives 168px. Any exception,
     * including layout params that are not MarginLayoutParams, is swallowed and the margin stays
     * unchanged.
     */
    public final void resetBottomMargin() {
        try {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                ViewGroup targetView = messagesView;
                int extraBottomMargin = actionBarHeight;
                if (targetView != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                    marginLayoutParams.bottomMargin = extraBottomMargin;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens a picker only when both storage permissions are already granted; otherwise it requests
     * them with code 10002 and returns. onRequestPermissionsResult does not reopen the picker for
     * that code, so the user has to tap again. The three request codes (10001 for files,
     * audioRequestCode for audio, 10004 for images) are what onActivityResult uses to pick the
     * placeholder row type.
     */
    public void openAttachmentPicker(final Boolean isFile, boolean isAudio) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isFile) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                Intent chooserIntent;
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                chooserIntent = Intent.createChooser(intent, "Choose a file");
                startActivityForResult(chooserIntent, 10001);
            } else {
                if (isAudio) {
                    Intent chooserIntent = new Intent();
                    chooserIntent.setType("audio/*");
                    chooserIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(chooserIntent, audioRequestCode);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 10004);
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
        }
    }

    /**
     * Downscales an image so its longer side is 1080px, but only when that side is at least
     * 1280px, since 1080 ≤ max − 200. For example, a 4000×3000 image becomes 1080×810, while a
     * 1200px image is kept as is. The result is written as JPEG at quality 90 under the public
     * Pictures/temp directory, named after the current epoch second. Two compressions within the
     * same second therefore write to the same file. Any exception returns null, and
     * onActivityResult then falls back to the original URI.
     */
    public Uri compressImage(Uri fileUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int desiredResolution = 1080;
            if (desiredResolution <= (max - 200)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * desiredResolution / max, bitmap.getHeight() * desiredResolution / max, false);
            }

            String root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            String directory = root + File.separator + "/temp/";
            new File(directory).mkdirs();
            Long tsLong = System.currentTimeMillis() / 1000;
            String ts = tsLong.toString();
            File file = new File(directory + File.separator + ts + ".png");

            FileOutputStream fOutputStream;
            try {
                fOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fOutputStream = null;
            }
            new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);
            Uri u = Uri.parse(file.toString());
            File FileTo = new File(u.getPath());

            // The written file is registered in MediaStore through getImageUri, so the caller gets
            // a content URI rather than a file path.
            Uri uriii = getImageUri(getApplicationContext(), FileTo);
            System.out.println("URII " + uriii);
            return uriii;
        } catch (Exception e) {
            System.out.println("CompressError " + e.getMessage() + " " + e.getCause());
            return null;
        }
    }

    /**
     * Without write permission, it stores the URL and asks for the permission on API 23 and above.
     * The grant comes back through onRequestPermissionsResult, which calls this method again. With
     * permission, the file is enqueued in DownloadManager under the public Downloads folder. A URL
     * with no dot makes the substring call throw, which ends in the error toast.
     */
    public void downloadFile(final String url) {
        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Remembered so the download can resume once the permission is granted
                pendingDownloadUrl = url;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS, REQUEST_CODE_STORAGE_PERMISSION2);
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();

                DownloadManager downloadmanager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                String photo_url = url;
                // The extension is everything from the last dot in the URL. For example, a URL
                // ending in report.pdf gives ".pdf", and the target name becomes
                // file_<random>.pdf.
                String file_extension = photo_url.substring(photo_url.lastIndexOf("."));
                Uri uri = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                // Any non-negative int, so destination names rarely repeat.
                int sequence = new Random().nextInt(Integer.MAX_VALUE);

                request.setDescription("Downloading image " + sequence);
                request.setVisibleInDownloadsUi(true);
                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                if (!root.exists()) {
                    root.mkdirs();
                }

                File dest_file = new File(root, "file_" + sequence + file_extension);
                Uri downloadDest = Uri.fromFile(dest_file);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationUri(downloadDest);

                final Long downloadId = downloadmanager.enqueue(request);

                // The receiver hears every completed download, not only this one. It unregisters
                // itself only when the finished id equals downloadId, and it looks up its own
                // download status on every broadcast. On success it stores the URL, media type and
                // local URI in downloadDatabase.
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                        String action = intent.getAction();
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                            if (completedId == downloadId) {
                                getApplicationContext().unregisterReceiver(this);
                            }

                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(downloadId);
                            DownloadManager dm = (DownloadManager) getApplicationContext().getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
                            Cursor c = dm.query(query);

                            if (c.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                                String media = c.getString(c.getColumnIndex("media_type"));
                                String local_uri = c.getString(c.getColumnIndex("local_uri"));

                                downloadDatabase.saveDownload(url, media, local_uri);
                            }
                        }
                    }
                };

                // Registered on the application context, so it can still fire after the activity
                // is gone. It stops only when its own download completes.
                getApplicationContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        } catch (Exception b) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Parses one live message from a socket payload whose "message" field is itself JSON text, so
     * it is parsed twice. It builds a single row with the short constructor and no day separator,
     * then appends it through addMessages. Only JSONException is caught here; other exceptions
     * reach the calling listener's catch.
     */
    public void handleNewMessage(String responseX) {
        try {
            JSONObject jsonObj = new JSONObject(responseX);
            String message = jsonObj.getString("message");

            JSONObject jsonObjData = new JSONObject(message);

            String id = jsonObjData.getString("id");
            String title = jsonObjData.getJSONObject("sender").getString("title");
            String picture = jsonObjData.getJSONObject("sender").getString("picture");
            String body = jsonObjData.getString("body");
            String position = jsonObjData.getString("position");
            String type = jsonObjData.getString("type");

            String short_date = jsonObjData.getString("short_date");
            String long_date = jsonObjData.getString("long_date");
            jsonObjData.getString("date");

            if (!long_date.trim().equalsIgnoreCase(lastDate)) {
                lastDate.equalsIgnoreCase("0");
            }

            // Updated so that a later parseMessages call compares its first message with this
            // message's date.
            lastDate = long_date;

            boolean isMe = (position.trim().equalsIgnoreCase("1"));
            if (position.trim().equalsIgnoreCase("2")) {
                isMe = false;
            }

            UploadOptions messageItem = new UploadOptions(id, title, body, short_date + "", isMe, type);
            messageItem.caption = picture;

            if (type.equalsIgnoreCase("7")) {
                messageItem.link = jsonObjData.getString("thumbnail");
            }

            // A highlighted message is shown starred. A message whose "tab" equals the course
            // group flag is marked locked.
            if (jsonObjData.has("highlight")) {
                Boolean highlight = jsonObjData.getBoolean("highlight");
                if (highlight) {
                    messageItem.starred = true;
                }
            }

            if (jsonObjData.has("tab") && jsonObjData.get("tab").toString().equalsIgnoreCase(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT))) {
                messageItem.locked = true;
            }

            ArrayList<UploadOptions> messageItems = new ArrayList<>();
            messageItems.add(0, messageItem);
            chatAdapter.addMessages(messageItems);
        } catch (JSONException e) {
            System.out.println("CatchData " + e.getMessage() + e.getCause());
        }
    }

    /**
     * Rebuilds sections from the session's children JSON, keeping only children whose "sections"
     * array contains originalSectionId after trimming, compared case-insensitively. For example,
     * if child 5 has ["12","14"], child 6 has ["20"] and the original section is "14", only child
     * 5 is kept. A missing "type" leaves the page empty. A JSON error stops the loop silently and
     * keeps the children added so far.
     */
    public void loadSections() {
        sections.clear();
        System.out.println("inside getAccount original section is " + originalSectionId);
        try {
            String childrenJsonx = userSession.getChildrenJson();
            JSONArray jsonArray = new JSONArray(childrenJsonx);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String img = jsonObject.getString("img");
                Boolean isExistInSections = false;
                for (int s = 0; s < jsonObject.getJSONArray("sections").length(); s++) {
                    String sectionItemId = jsonObject.getJSONArray("sections").getString(s);
                    if (sectionItemId.trim().equalsIgnoreCase(originalSectionId)) {
                        isExistInSections = true;
                    }
                }

                String page = "";

                if (jsonObject.has("type"))
                    page = jsonObject.getString("type");

                SectionItem2 sectionItem = new SectionItem2(id, title, img, page);

                if (isExistInSections) {
                    sections.add(sectionItem);
                }
            }
        } catch (JSONException jsonException) {
        }
    }

    /**
     * Requests the first page. The body is {"param":{"course":..., optional "student_id"}, "name":
     * request name}, where the name depends on the mode: general, institution or course
     * conversation. It is sent as UTF-8 JSON bytes with the session token as a Bearer header. On
     * success the response replaces the list through parseMessages(response, false); on failure
     * flipper child 1 shows the retry text.
     */
    public void fetchMessages() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject jsonChat = new JSONObject();
        jsonChat.put("course", courseId);
        if (isStudent) {
            jsonChat.put("student_id", userSession.getStudentId());
        }

        JSONObject jsonPost = new JSONObject();
        jsonPost.put("param", jsonChat);

        System.out.println("kkkkkk " + isEdubaFamily + " " + isCourseChat);
        if (isEdubaFamily) {
            jsonPost.put("name", getResources().getString(R.string.get_general_conversation_messages));
        } else {
            if (!isCourseChat) {
                jsonPost.put("name", getResources().getString(R.string.get_conversation_messages));
            } else {
                jsonPost.put("name", getResources().getString(R.string.get_course_conversation_messages));
            }
        }

        final String requestBody = jsonPost.toString();
        System.out.println("bodyy " + requestBody);
        RequestQueue requestQueue = getRequestQueue();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("responseee " + response);
                connectionProgress.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);
                viewFlipper.setVisibility(View.GONE);
                parseMessages(response, false);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                connectionProgress.setVisibility(View.GONE);
                tryAgainText.setVisibility(View.VISIBLE);
            }
        };

        // The anonymous subclass supplies the JSON body and the Authorization header, because
        // StringRequest itself sends no body for POST. The same pattern is repeated for every
        // request in this class.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                return headers;
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Requests the page before lastMessageId. The "name" is set three times: general mode wins
     * over the institution default, and course mode overrides both. A failure only clears the
     * adapter's loading state, so the list keeps its current rows.
     */
    public void fetchOlderMessages() throws JSONException {

        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject jsonChat = new JSONObject();

        JSONObject filterChat = new JSONObject();
        filterChat.put("before", lastMessageId);
        jsonChat.put("filter", filterChat);
        jsonChat.put("course", courseId);

        if (isStudent) {
            jsonChat.put("student", userSession.getStudentId());
        }

        JSONObject jsonPost = new JSONObject();
        jsonPost.put("param", jsonChat);
        jsonPost.put("name", getResources().getString(R.string.get_conversation_messages));

        if (isEdubaFamily) {
            jsonPost.put("name", getResources().getString(R.string.get_general_conversation_messages));
        } else {
            jsonPost.put("name", getResources().getString(R.string.get_conversation_messages));
        }
        if (isCourseChat) {
            jsonPost.put("name", getResources().getString(R.string.get_course_conversation_messages));
        }

        final String requestBody = jsonPost.toString();

        RequestQueue requestQueue = getRequestQueue();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The assignment expression passes true as isFromLoad and also resets
                // hasMoreMessages to true. An empty page then sets hasMoreMessages back to false
                // inside parseMessages.
                parseMessages(response, hasMoreMessages = true);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                chatAdapter.setLoading(false);
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                return headers;
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds an OkHttp body from a local file path, with the MIME type looked up from the
     * lowercase text after the last dot. For example, "clip.M4A" is looked up as "m4a". A name
     * with no dot uses the whole name as the extension, because lastIndexOf returns -1 and one is
     * added to it.
     */
    public RequestBody createRequestBody(String content) {
        File file = new File(content);

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        String type = mimeTypeMap.getMimeTypeFromExtension(ext.toLowerCase());

        File file2 = new File(content);
        MediaType mediaType = MediaType.parse(type);

        return RequestBody.create(mediaType, file2);
    }

    /**
     * Returns true when any section key equals the given id after trimming, compared
     * case-insensitively. The first loop only logs the section names.
     */
    public Boolean isInSections(String id) {
        for (int i = 0; i < sections.size(); i++) {
            System.out.println("the array is " + sections.get(i).name);
        }
        for (int i = 0; i < sections.size(); i++) {
            if (id.trim().equalsIgnoreCase(sections.get(i).key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the server that the course messages have been seen and ignores both the response and
     * any error. jsonChat is changed after being placed in jsonPost, and the change is still sent
     * because the body is serialized only afterwards. Without an instructor token it adds
     * student_id and uses the conversation request name; with one it uses the course request name.
     */
    public void sendSeenStatus() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject jsonChat = new JSONObject();
        jsonChat.put("course", courseId);
        jsonChat.put("seen_only", true);

        JSONObject jsonPost = new JSONObject();
        jsonPost.put("param", jsonChat);

        if (!userSession.has("token_instructor")) {

            jsonChat.put("student_id", userSession.getStudentId());

            jsonPost.put("name", getResources().getString(R.string.get_conversation_messages));
        } else {
            jsonPost.put("name", getResources().getString(R.string.get_course_conversation_messages));
        }

        final String requestBody = jsonPost.toString();

        RequestQueue requestQueue = getRequestQueue();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                return headers;
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Puts the save control back into its idle state: the spinner is hidden and the label is shown
     * again.
     */
    public final void showSaveButton() {
        saveProgress.setVisibility(View.GONE);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText(getResources().getString(R.string.save_txt));
    }

    /**
     * Sends a seen_only request with no course or student fields. handleExtras does not use it;
     * the institution receive listener calls it after each message, and both the response and any
     * error are ignored.
     */
    public void fetchUnseenCount() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject jsonChat = new JSONObject();
        jsonChat.put("seen_only", true);

        JSONObject jsonPost = new JSONObject();
        jsonPost.put("param", jsonChat);
        jsonPost.put("name", getResources().getString(R.string.get_conversation_messages));

        final String requestBody = jsonPost.toString();

        RequestQueue requestQueue = getRequestQueue();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                return headers;
            }
        };

        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the text message request from the current input. sendMessage calls it before clearing
     * the input, so that order must be kept. Course chats add the course and, for students, the
     * student fields; student_id is always set last. A JSONException is ignored, so a partly built
     * request is still queued. The sequence string travels with ChatRequestCallback so the reply
     * can be matched to its placeholder row.
     */
    public void sendTextMessage(int messageSequence) {
        JSONObject jsonObject = new JSONObject();

        JSONObject params = new JSONObject();

        try {
            jsonObject.put("mobile", "android");
            jsonObject.put("body", messageInput.getText().toString());

            if (isCourseChat) {
                jsonObject.put("course", courseId);

                if (isStudent) {
                    jsonObject.put("student", userSession.getStudentId());
                    jsonObject.put("student_id", studentId);
                }

            }
            jsonObject.put("student_id", studentId);
            params.put("param", jsonObject);
            params.put("name", getResources().getString(R.string.send_conversation_message));

            if (isCourseChat)
                params.put("name", getResources().getString(R.string.send_course_conversation_message));
        } catch (JSONException ignored) {
        }

        System.out.println("CalledMessageSend " + params);
        ChatRequestCallback requestObject = new ChatRequestCallback(Request.Method.POST, getResources().getString(R.string.main_api), messageSequence + "", this, params, userSession.getToken().trim());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(requestObject.request);
        ((DiskBasedCache) requestQueue.getCache()).clear();
    }

    /**
     * Only an instructor session gets the settings sheet. It starts hidden with zero peek height,
     * so it is fully off screen until the settings icon's listener opens it. The switch, save and
     * dismiss listeners are attached here, after onCreate has bound those views. Other sessions
     * have the sheet and the icon hidden.
     */
    public final void setupBottomSheet() {

        if (userSession.has("token_instructor")) {

            CoordinatorLayout coordinatorLayout = containerView.findViewById(R.id.coordinator_layout);
            coordinatorLayout.setVisibility(View.VISIBLE);

            settingsIcon.setVisibility(View.VISIBLE);

            bottomSheetBehavior = BottomSheetBehavior
                    .from(((CoordinatorLayout) containerView.findViewById(R.id.coordinator_layout)).findViewById(R.id.bottom_sheet));
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            courseInfoLayout.setVisibility(View.GONE);
            settingsIcon.setOnClickListener(new ChatSetupClickListener(this));

            shadowView.setOnClickListener(new MainChatNoOpClickListener(this));
            bottomSheetBehavior.addBottomSheetCallback(new MainChatBottomSheetCallback(this));

            chatSwitch.setOnCheckedChangeListener(new MainChatVoiceCheckedListener(this));
            voiceSwitch.setOnCheckedChangeListener(new MainChatCheckedListener(this));

            saveOptionsLayout.setOnClickListener(new MainChatPrivacyClickListener(this));
            dismissOptionsLayout.setOnClickListener(new MainChatCollapseClickListener(this));

        } else {

            settingsIcon.setVisibility(View.GONE);
            CoordinatorLayout coordinatorLayout = containerView.findViewById(R.id.coordinator_layout);
            coordinatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the input controls from the mode and permissions; the isEdubaFamily parameter
     * shadows the field. General mode hides the message, audio and send views. An instructor gets
     * the message options when voice sending is allowed, and plain text send otherwise. A student
     * who is not allowed to send sees a disabled message, with the course wording in course chats.
     * An allowed student with voice gets text and audio, and the send view is made INVISIBLE so it
     * still takes up its space. An allowed student without voice gets text only.
     */
    public final void updateChatControls(Boolean isEdubaFamily, boolean isAudioMsg, boolean isStudentAllowed, boolean isInstructorVoiceSend, boolean isCourseChat) {
        if (isEdubaFamily) {
            ActionBarView actionBarView = this.actionBarView;

            actionBarView.messageLayout.setVisibility(View.GONE);
            actionBarView.audioView.setVisibility(View.GONE);
            actionBarView.sendView.setVisibility(View.GONE);

        }
        if (!isEdubaFamily) {
            if (userSession.has("token_instructor")) {
                if (isInstructorVoiceSend) {
                    actionBarView.showMessageOptions();
                } else {
                    audioCardView.setVisibility(View.GONE);
                    sendView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isStudentAllowed) {
                    String message = getResources().getString(R.string.chat_disabled_msg);
                    if (isCourseChat) {
                        message = getResources().getString(R.string.chat_disabled_by_ins_msg);
                    }
                    actionBarView.showDisabledMessage(message);
                    resetBottomMargin();
                } else {
                    if (isStudentAllowed && isAudioMsg) {
                        sendView.setVisibility(View.INVISIBLE);
                        actionBarView.showInput();
                        audioCardView.setVisibility(View.VISIBLE);
                        actionBarView.showMessageOptions();
                    } else if (isStudentAllowed && !isAudioMsg) {
                        sendView.setVisibility(View.VISIBLE);
                        audioCardView.setVisibility(View.GONE);
                        actionBarView.showInput();
                    }
                }
            }
        }
    }

    /**
     * The framework calls this before onCreate, which is where persistedLanguage is read from
     * LocaleHelper. At this point the field therefore still holds its initial value.
     */
    @Override
    public void attachBaseContext(Context base) {
        Context context = LocaleHelper.applyStoredLanguage(base, persistedLanguage.trim());
        super.attachBaseContext(context);
    }

    /**
     * Reads the "tab" extra; it must run after onCreate has bound the views and userSession,
     * because it uses both. General mode hides the send view. Course group mode takes group_id as
     * courseId and reads the optional section id. It loads the header image only when both image
     * and tab_title are present, marks the seen status, and treats a session without an instructor
     * token as a student. Any other tab value, or no tab at all, stores "---" as the session tab.
     * onCreate's intent checks run later and can change these flags again.
     */
    public final void handleExtras(Bundle extras) {
        userSession.setChatActive(true);
        if (extras.containsKey("tab")) {
            String tab_type = extras.getString("tab");
            if (tab_type.trim().equalsIgnoreCase(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY))) {
                isEdubaFamily = true;
                sendView.setVisibility(View.GONE);
                updateChatControls(isEdubaFamily, false, false, false, false);
                userSession.setTab(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY));
            } else if (tab_type.trim().equalsIgnoreCase(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT))) {
                isCourseChat = true;
                userSession.setTab(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));
                courseId = extras.getString("group_id");
                if (extras.containsKey("section_id"))
                    originalSectionId = extras.getString("section_id");

                if (extras.containsKey("image") && extras.containsKey("tab_title")) {
                    String imageUrl = extras.getString("image");
                    String title = extras.getString("tab_title");
                    titleText.setText(title);

                    RequestCreator requestCreator = Picasso.get().load(imageUrl);
                    requestCreator.placeholder(R.color.holder_color);
                    requestCreator.transform(new CircleCropTransform());
                    requestCreator.into(profileImage, null);
                    imageSet = true;
                    chatImage = imageUrl;
                }
                try {
                    sendSeenStatus();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!userSession.has("token_instructor")) {
                    isStudent = true;
                }

            } else {
                userSession.setTab("---");
            }
        } else {
            userSession.setTab("---");
        }
    }

    /**
     * Shows a short snackbar with fixed background and text colors, finding the text view by the
     * Material snackbar_text id.
     */
    public void showSnackbar(String msg, View view) {
        Snackbar snackbar = Snackbar.make(view, msg.trim(), Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.parseColor("#12a679"));
        snackbar.show();
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }

    /**
     * Handles the server reply to an upload tagged with messageId, which is the placeholder's
     * sequence. An error reply shows the server text, marks the row as failed with id "0" and
     * stops its progress. A success passes the real message id to the adapter for that row.
     * Nothing happens when activity is still null, because onCreate sets it. Adapter work is
     * posted to the UI thread.
     */
    @Override
    public void onStarted(String response, final String messageId) {
        try {
            System.out.println("ResponseFile " + response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("error")) {
                final String message = jsonObject.getJSONObject("message").getString("error_message");
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageHelper.show(message, rootLayout);
                        chatAdapter.onAttachmentSent(messageId.trim(), true, "0");
                        chatAdapter.stopUploadProgress(messageId);
                    }
                });
            } else {
                final String id = jsonObject.getJSONObject("message").getString("id");
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatAdapter.onAttachmentSent(messageId.trim(), false, id);
                    }
                });
            }
        } catch (JSONException e) {
            System.out.println("ErrorCatch " + e.getMessage());
        }
    }

    /**
     * Shows a file error for FileNotFoundException and a poor-network message for any other
     * exception. In both cases the row is marked failed and its progress stops.
     */
    @Override
    public void onFailed(final Exception exception, final String messageId) {
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (exception instanceof FileNotFoundException) {
                    messageHelper.show(getResources().getString(R.string.error_in_file), rootLayout);
                } else {
                    messageHelper.show("" + getResources().getString(R.string.error_file_poor_net), rootLayout);
                }
                chatAdapter.onAttachmentSent(messageId.trim(), true, "0");
                chatAdapter.stopUploadProgress(messageId);
            }
        });
    }

    /**
     * Request code 18001 only sets awaitingResult. Any other OK result with a data URI starts an
     * upload; images are compressed first, and the original URI is kept if compression returns
     * null. A type placeholder row is added only for codes 10004, 10001 and audioRequestCode. A
     * null MIME type, for example, throws inside the try and is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userSession.setChatActive(true);
        if (requestCode == 18001) {
            awaitingResult = true;
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            awaitingResult = true;
            Uri fileUri = data.getData();
            if (fileUri != null) {
                try {
                    if (getApplicationContext().getContentResolver().getType(fileUri).startsWith("image/")) {
                        System.out.println("Compress Called !");
                        fileUri = compressImage(fileUri);
                        if (fileUri == null)
                            fileUri = data.getData();
                    }

                    Date currentDate = new Date();
                    // The timestamp uses a 12-hour pattern in the default locale. For example,
                    // 14:05 formats as "02:05 PM" in an English locale.
                    SimpleDateFormat shortDateFormat = new SimpleDateFormat("hh:mm a");
                    String shortDate = shortDateFormat.format(currentDate);

                    JSONObject jsonPost = new JSONObject();

                    JSONObject params = new JSONObject();
                    if (isCourseChat) {
                        jsonPost.put("name", getResources().getString(R.string.send_course_conversation_message));
                        params.put("course", courseId);
                        if (isStudent)
                            params.put("student", userSession.getStudentId());
                        if (isStudent) {
                            params.put("student_id", studentId);
                        }
                        jsonPost.put("param", params);
                    } else {
                        jsonPost.put("name", getResources().getString(R.string.send_conversation_message));
                        if (userSession.has("student_id")) {
                            params.put("student_id", studentId);
                            jsonPost.put("param", params);
                        }
                    }

                    System.out.println("JSONPARAM " + jsonPost);

                    int nextScrollIndex = chatAdapter.getItemCount();
                    messagesView.scrollToPosition(nextScrollIndex);

                    // The sequence is 9999999, plus a random 0 to 8, plus the current row count.
                    // For example, 40 rows and a random 3 give 10000042. It is shared by the
                    // upload and the placeholder so that onStarted and onFailed can find the row.
                    int sequence = new Random().nextInt(9) + 9999999 + (chatAdapter.getItemCount());
                    String url = getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(getApplicationContext());
                    String sequenceText = "" + sequence;
                    Context applicationContext = getApplicationContext();
                    String fileType = getContentResolver().getType(fileUri);
                    System.out.println("TYPEEEEEE " + fileType);
                    MediaType mediaType = MediaType.parse(fileType);
                    ContentResolver contentResolver = getContentResolver();
                    UriRequestBody uriRequestBody = new UriRequestBody(mediaType, contentResolver, fileUri);
                    String token = userSession.getToken();

                    // The upload starts before the placeholder row exists, and the row is added
                    // just below.
                    new FileUploader(url, jsonPost, sequenceText, applicationContext, this, uriRequestBody, "", token, fileUri);

                    int currentEndIndex = chatAdapter.getItemCount();

                    if (requestCode == 10004) {
                        String title = getResources().getString(R.string.attachment_msg_title);
                        String body = getResources().getString(R.string.attachment_msg_title);
                        String createdAt = "" + shortDate;
                        String notes = fileUri.toString();
                        // Image placeholders have type "2" and keep the file URI in their notes.
                        UploadOptions item = new UploadOptions("0", title, body, createdAt, true, "2", 0, notes);
                        item.active = true;
                        item.sequence = "" + sequence;
                        ArrayList<UploadOptions> chatItems = new ArrayList<>();
                        chatItems.add(item);
                        chatAdapter.addMessages(chatItems);
                        messagesView.smoothScrollToPosition(currentEndIndex);
                    } else if (requestCode == 10001) {
                        String type = "3";
                        String feedback = "";
                        String mimeType;
                        if (fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                            ContentResolver cR = getApplicationContext().getContentResolver();
                            mimeType = cR.getType(fileUri);
                        } else {
                            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
                        }

                        // Files whose MIME type starts with "video" become type "7" rows. Their id
                        // is set to the URI string, and a frame from the video, when one can be
                        // read, is used as the icon. Any other file stays type "3".
                        if (mimeType.startsWith("video")) {
                            type = "7";
                        }

                        String title = getResources().getString(R.string.attachment_msg_title);
                        String body = getResources().getString(R.string.attachment_msg_title);
                        String createdAt = "" + shortDate;
                        UploadOptions item = new UploadOptions("0", title, body, createdAt, true, type, 0, feedback);
                        item.sequence = "" + sequence;
                        item.active = true;

                        if (mimeType.startsWith("video")) {
                            item.id = fileUri.toString();
                            Bitmap thumbnail = null;
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(getApplicationContext(), fileUri);
                                thumbnail = retriever.getFrameAtTime();
                            } catch (Exception ex) {
                            }
                            if (thumbnail != null) {
                                item.icon = thumbnail;
                            }
                        }

                        ArrayList<UploadOptions> chatItems = new ArrayList<>();
                        chatItems.add(item);
                        chatAdapter.addMessages(chatItems);
                        messagesView.smoothScrollToPosition(currentEndIndex);

                    } else if (requestCode == audioRequestCode) {
                        // Audio picks become type "6" rows with empty notes.
                        String type = "6";
                        String feedback = "";

                        String title = getResources().getString(R.string.attachment_msg_title);
                        String body = getResources().getString(R.string.attachment_msg_title);
                        String createdAt = "" + shortDate;
                        UploadOptions item = new UploadOptions("0", title, body, createdAt, true, type, 0, feedback);
                        item.sequence = "" + sequence;
                        item.active = true;

                        ArrayList<UploadOptions> chatItems = new ArrayList<>();
                        chatItems.add(item);
                        chatAdapter.addMessages(chatItems);
                        messagesView.smoothScrollToPosition(currentEndIndex);
                    }
                } catch (Exception e) {
                    System.out.println("ExceptionActivityResult " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the back press. Because this activity stays registered until onStop, its
        // own empty onMessageEvent receives the string as well.
        EventBus.getDefault().post("from_main_chat");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        // ActionBarView is filled in field by field below. activity_chatting must contain
        // layoutMain, because later lines read containerLayout and rootGroup from it.
        actionBarView = new ActionBarView();

        FrameLayout mainLayout = findViewById(R.id.layoutMain);

        if (mainLayout == null) {
            Log.e("AudioRecordView", "initView ViewGroup can't be NULL");
        } else {
            actionBarView.context = mainLayout.getContext();
            //Clear All Views First and Inflate the layout.
            mainLayout.removeAllViews();
            // record_view is inflated with no parent, so the layout_ attributes on its root are
            // not applied when it is added.
            mainLayout.addView(LayoutInflater.from(mainLayout.getContext()).inflate(R.layout.record_view, null));
            //Initialization of Properties Needed for functioning of the View.

            actionBarView.timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
            DisplayMetrics metrics = mainLayout.getContext().getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            actionBarView.screenWidth = metrics.widthPixels;

            //Important Views
            actionBarView.containerLayout = mainLayout.findViewById(R.id.layoutContainer);
            actionBarView.attachmentOptionsLayout = mainLayout.findViewById(R.id.layoutAttachmentOptions);
            actionBarView.attachmentView = mainLayout.findViewById(R.id.imageViewAttachment);
            actionBarView.cameraView = mainLayout.findViewById(R.id.imageViewCamera);
            actionBarView.emojiView = mainLayout.findViewById(R.id.imageViewEmoji);
            actionBarView.messageInput = mainLayout.findViewById(R.id.editTextMessage);
            ImageView chatImageSend = mainLayout.findViewById(R.id.imageSend);
            ImageView stopAudio = mainLayout.findViewById(R.id.imageStop);
            ImageView audioMicToSend = mainLayout.findViewById(R.id.imageAudio);
            actionBarView.audioView = mainLayout.findViewById(R.id.imageViewAudio);
            actionBarView.stopView = mainLayout.findViewById(R.id.imageViewStop);
            actionBarView.sendView = mainLayout.findViewById(R.id.imageViewSend);
            actionBarView.lockView = mainLayout.findViewById(R.id.imageViewLock);
            actionBarView.lockArrowView = mainLayout.findViewById(R.id.imageViewLockArrow);
            mainLayout.findViewById(R.id.layoutDustin);
            actionBarView.messageLayout = mainLayout.findViewById(R.id.layoutMessage);
            actionBarView.attachmentLayout = mainLayout.findViewById(R.id.layoutAttachment);
            TextView slideToCancelText = mainLayout.findViewById(R.id.textViewSlide);
            actionBarView.timeText = mainLayout.findViewById(R.id.textViewTime);
            actionBarView.slideCancelLayout = mainLayout.findViewById(R.id.layoutSlideCancel);
            actionBarView.effect2Layout = mainLayout.findViewById(R.id.layoutEffect2);
            actionBarView.effect1Layout = mainLayout.findViewById(R.id.layoutEffect1);
            actionBarView.lockLayout = mainLayout.findViewById(R.id.layoutLock);
            actionBarView.micView = mainLayout.findViewById(R.id.imageViewMic);
            actionBarView.dustinView = mainLayout.findViewById(R.id.dustin);
            actionBarView.dustinCoverView = mainLayout.findViewById(R.id.dustin_cover);
            actionBarView.cancelButton = mainLayout.findViewById(R.id.cancel_button);

            ViewFlipper vf = mainLayout.findViewById(R.id.vf);
            actionBarView.privacyLayout = mainLayout.findViewById(R.id.rv_privacy_msg);
            actionBarView.disabledChatText = mainLayout.findViewById(R.id.msg_disabled_chat);

            actionBarView.handler = new Handler(Looper.getMainLooper());

            // Pixels per dp, used to size the menu cells; at density 3, for example, the 84dp cell
            // width becomes 252px.
            actionBarView.density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mainLayout.getContext().getResources().getDisplayMetrics());

            //Load Animations

            actionBarView.blinkAnimation = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.blink);
            actionBarView.jumpAnimation = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.jump);
            actionBarView.jumpFastAnimation = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.jump_fast);

            //Set Listeners to View.
            actionBarView.attachmentView.setOnClickListener(new MenuToggleClickListener(actionBarView));
            actionBarView.rootGroup = mainLayout;
        }

        //Check if user has already given the permission to record Audio
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            actionBarView.audioPermissionGranted = true;
        }

        // containerView is the whole layoutMain tree, so lookups through it can reach both the
        // recording bar and the chat layout. rootView is only the inflated chat layout.
        containerView = actionBarView.rootGroup;
        View containerCreated = LayoutInflater.from(actionBarView.containerLayout.getContext()).inflate(R.layout.activity_main_chat, null);

        if (containerCreated == null) {
            Log.e("AudioRecordView", "Unable to create the Container View from the layoutResourceID");
        } else {
            //Clear All Views First and Inflate the layout.
            actionBarView.containerLayout.removeAllViews();
            actionBarView.containerLayout.addView(containerCreated);
        }

        rootView = containerCreated;

        actionBarView.activity = this;
        //Set Menu Items to View.
        ArrayList<MenuItem2> menuItems = new ArrayList<>();

        // The first number is stored as the item's id, and the drawable goes into the field that
        // setImageResource reads below as position.
        menuItems.add(new MenuItem2(103, getResources().getString(R.string.photos_attachment), R.drawable.chat_gallery));
        menuItems.add(new MenuItem2(104, getResources().getString(R.string.audios_attachment), R.drawable.chat_audio));
        menuItems.add(new MenuItem2(101, getResources().getString(R.string.files_attachment), R.drawable.chat_files));

        actionBarView.menuItems = menuItems;

        //Set Selected Listener.
        actionBarView.attachmentListener = this;

        if (!menuItems.isEmpty()) {
            int s = actionBarView.menuItems.size();
            actionBarView.attachmentOptionsLayout.removeAllViews();
            actionBarView.attachmentViews = new ArrayList<>();

            LinearLayout leftMenuLayout = null;

            // At most six options, three per row
            for (int i = 0; i < 6; i++) {
                if (i >= s)
                    break;

                // A new row starts at index 0 and at index 3, so the row always exists before a
                // cell is added to it. With the three current items there is one row of three
                // cells.
                if (i == 0 || i == 3) {
                    leftMenuLayout = new LinearLayout(actionBarView.context);
                    LinearLayout.LayoutParams leftMenuLayoutL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    leftMenuLayout.setLayoutParams(leftMenuLayoutL);
                    leftMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
                    leftMenuLayout.setGravity(Gravity.CENTER);
                    actionBarView.attachmentOptionsLayout.addView(leftMenuLayout);
                }

                //Set Up Attachment Layouts.
                LinearLayout attachmentViewLayout = new LinearLayout(actionBarView.context);
                // Each cell is 84dp wide, with 4dp side padding and 12dp top padding, and holds an
                // icon above a single-line label.
                LinearLayout.LayoutParams attachmentViewL = new LinearLayout.LayoutParams((int) (84 * actionBarView.density), LinearLayout.LayoutParams.WRAP_CONTENT);
                attachmentViewLayout.setLayoutParams(attachmentViewL);
                int padding = (int) (4 * actionBarView.density);
                attachmentViewLayout.setPadding(padding, (int) (12 * actionBarView.density), padding, (int) (0 * actionBarView.density));
                attachmentViewLayout.setOrientation(LinearLayout.VERTICAL);
                attachmentViewLayout.setGravity(Gravity.CENTER);
                actionBarView.attachmentViews.add(attachmentViewLayout);

                //ImageView
                ImageView imageView = new ImageView(actionBarView.context);
                imageView.setImageResource(menuItems.get(i).position);

                //TextView
                TextView menuText = new TextView(actionBarView.context);
                TextViewCompat.setTextAppearance(menuText, R.style.TextAttachmentOptions);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                menuText.setLayoutParams(layoutParams);
                int textsize = (int) (4 * actionBarView.density);
                menuText.setPadding(textsize, textsize, textsize, (int) (0 * actionBarView.density));
                menuText.setMaxLines(1);
                menuText.setText(menuItems.get(i).title);

                attachmentViewLayout.addView(imageView);
                attachmentViewLayout.addView(menuText);

                leftMenuLayout.addView(attachmentViewLayout);

                attachmentViewLayout.setOnClickListener(new ChatActionClickListener(actionBarView, menuItems.get(i)));
            }
        }

        //Set Record State Listener
        actionBarView.recordStateListener = this;

        //Default Settings
        actionBarView.messageInput.requestFocus();

        actionBarView.isRecording = false;

        // Recordings go to an "Audio" folder under the app's external files directory.
        audioRecorder = new AudioRecorder(this, getApplicationContext(),
                getApplicationContext().getExternalFilesDir("").getAbsolutePath() + "/Audio");

        // This is the same id as actionBarView.messageInput, so both fields refer to the first
        // matching view in the tree.
        messageInput = containerView.findViewById(R.id.editTextMessage);

        containerView.findViewById(R.id.imageViewAttachment);

        TextView chatText = rootView.findViewById(R.id.msg_disabled_chat);
        profileImage = rootView.findViewById(R.id.profile_chat);
        profileLayout = rootView.findViewById(R.id.linear_profile);
        titleText = rootView.findViewById(R.id.title_chat);
        viewFlipper = containerView.findViewById(R.id.vf);
        tryAgainText = containerView.findViewById(R.id.tryagain);

        switchAccountLayout = rootView.findViewById(R.id.linear_root_rv);
        switchAccountName = rootView.findViewById(R.id.title_switch_student_name);
        switchAccountArrow = rootView.findViewById(R.id.switch_account_image_arrow);

        connectionProgress = containerView.findViewById(R.id.progress_connection);
        backButton = rootView.findViewById(R.id.back_btn);
        sendView = containerView.findViewById(R.id.imageViewSend);
        audioCardView = containerView.findViewById(R.id.imageViewAudio);
        rootLayout = rootView.findViewById(R.id.root);
        RelativeLayout chatSendLayout = rootView.findViewById(R.id.rv_chat_send);
        RelativeLayout privacyMessageLayout = rootView.findViewById(R.id.rv_privacy_msg);
        errorText = containerView.findViewById(R.id.msg_error);

        unreadBadgeLayout = rootView.findViewById(R.id.notification_badge_root);
        unreadBadgeText = rootView.findViewById(R.id.notification_badge_text);
        settingsIcon = rootView.findViewById(R.id.setting_icon);
        relativeLayout = rootView.findViewById(R.id.relative);

        shadowView = containerView.findViewById(R.id.shadow);
        courseInfoLayout = containerView.findViewById(R.id.linear_course_info);
        chatSwitch = containerView.findViewById(R.id.switch_chat);
        voiceSwitch = containerView.findViewById(R.id.switch_voice);

        saveOptionsLayout = containerView.findViewById(R.id.save_options);
        dismissOptionsLayout = containerView.findViewById(R.id.dismiss_options);
        saveText = containerView.findViewById(R.id.save_text);
        saveProgress = containerView.findViewById(R.id.progress_bar);

        userSession = new UserSession(getApplicationContext());

        // Starts empty and takes the session's student id when one is stored. The switch-account
        // block below may replace it.
        studentId = "";
        if (userSession.has("student_id")) {
            studentId = userSession.getStudentId();
        }

        sections = new ArrayList<>();
        new ArrayList<>();

        activity = this;

        persistedLanguage = LocaleHelper.getPersistedLanguage(getApplicationContext());

        messageHelper = new MessageHelper(getApplicationContext(), this);
        downloadDatabase = new DownloadDatabase(this);

        unreadBadgeLayout.setOnClickListener(new MainChatRefreshClickListener(this));
        chatEventListener = new ChatHolder(this);

        backButton.setOnClickListener(new LeaveChatClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }

        tryAgainText.setOnClickListener(new RetryLoadClickListener(this));

        viewFlipper.setVisibility(View.VISIBLE);

        // These intent flags are checked after handleExtras and may override its mode.
        // CARD_instclassroom opens an instructor course chat, whose voice switch follows
        // isChangeSettingAllowed. CARD_classroom opens a student course chat, whose input depends
        // on is_allowed_to_send unless the session has an instructor token.
        Intent intent = getIntent();
        if (intent.hasExtra(getResources().getString(R.string.act_eduba_family))) {
            isEdubaFamily = true;
        } else if (intent.hasExtra(getResources().getString(R.string.CARD_instclassroom))) {
            isCourseChat = true;
            isStudent = false;
            courseId = intent.getStringExtra("section_id");
            sectionTitle = intent.getStringExtra("section_title");

            chatImage = intent.getStringExtra("image");

            instructorCanChangeVoice = intent.getBooleanExtra("isChangeSettingAllowed", false);
            if (!instructorCanChangeVoice) {
                voiceSwitch.setEnabled(false);
            } else {
                voiceSwitch.setEnabled(true);
            }

        } else if (intent.hasExtra(getResources().getString(R.string.CARD_classroom))) {
            isCourseChat = true;
            isStudent = true;
            courseId = intent.getStringExtra("section_id");

            Boolean isChatAllowed = intent.getBooleanExtra("is_allowed_to_send", true);
            if (!userSession.has("token_instructor")) {
                if (isChatAllowed) {
                    actionBarView.showInput();
                } else {
                    String message = getResources().getString(R.string.chat_disabled_by_ins_msg);
                    actionBarView.showDisabledMessage(message);
                }
            }

            sectionTitle = intent.getStringExtra("section_title");
            chatImage = intent.getStringExtra("image");
            // Falls back to original_section_student_id only when handleExtras left
            // originalSectionId blank.
            if (originalSectionId.trim().equalsIgnoreCase("") || originalSectionId.trim().isEmpty()) {
                String sectionId = intent.getStringExtra("original_section_student_id");
                originalSectionId = sectionId;
            }
        }

        // A missing image extra leaves chatImage null; the logo resource is then used as the URL.
        if (chatImage == null) {
            chatImage = getResources().getString(R.string.main_eduba_family_logo);
        }

        // Header selection order: general mode, then student, then course chat, then the user's
        // own profile. The student and course branches are skipped when handleExtras has already
        // set an image.
        if (isEdubaFamily) {
            chatImage = getResources().getString(R.string.main_eduba_family_logo);
            titleText.setText(getResources().getString(R.string.act_eduba_family));
            RequestCreator requestCreator = Picasso.get().load(getResources().getString(R.string.main_eduba_family_logo));
            requestCreator.placeholder(R.color.holder_color);
            requestCreator.transform(new CircleCropTransform());
            requestCreator.into(profileImage, null);
            sendView.setVisibility(View.GONE);
            updateChatControls(isEdubaFamily, false, false, false, false);

        } else if (isStudent && !imageSet) {
            titleText.setText(sectionTitle);
            RequestCreator requestCreator = Picasso.get().load(chatImage);
            requestCreator.placeholder(R.color.holder_color);
            requestCreator.transform(new CircleCropTransform());
            requestCreator.into(profileImage, null);
        } else if (isCourseChat && !imageSet) {
            System.out.println("Imageeeeeee " + chatImage);
            titleText.setText(sectionTitle);
            RequestCreator requestCreator = Picasso.get().load(chatImage);
            requestCreator.placeholder(R.color.holder_color);
            requestCreator.transform(new CircleCropTransform());
            requestCreator.into(profileImage, null);
        } else if (!imageSet) {
            chatImage = userSession.getProfileImage();
            titleText.setText(userSession.getName());
            RequestCreator requestCreator = Picasso.get().load(userSession.getProfileImage());
            requestCreator.placeholder(R.color.holder_color);
            requestCreator.transform(new CircleCropTransform());
            requestCreator.into(profileImage, null);
        }

        /*Create Recycler View*/
        try {
            // stackFromEnd keeps the list anchored to the bottom, so the newest rows are on screen
            // first. Any exception here skips the rest of this setup and the first fetch.
            messagesView = findViewById(R.id.messages_view);

            chatAdapter = new ChatAdapter(getApplicationContext(), this, this, chatEventListener);
            messagesView.setAdapter(chatAdapter);
            chatAdapter.playerListener = this;

            layoutManager = new LinearLayoutManager(getApplicationContext());
            chatAdapter.layoutManager = layoutManager;
            messagesView.setLayoutManager(layoutManager);
            messagesView.setNestedScrollingEnabled(true);
            chatAdapter.recyclerView = messagesView;

            messagesView.addOnScrollListener(new ChatPagingListener(chatAdapter));

            ((LinearLayoutManager) messagesView.getLayoutManager()).setStackFromEnd(true);
            fetchMessages();
        } catch (Exception ignored) {
        }

        messagesView.addOnScrollListener(new MainChatScrollListener(this));

        String url = getResources().getString(R.string.socket_url);
        try {
            // The socket is connected right away, and the join event below is emitted on it.
            socketClient = IO.socket(url);
        } catch (URISyntaxException u) {
            System.out.println("Catch");
        }

        socketClient.connect();

        // Joins a room by mode, with the token sent as access_token. A course id that is not
        // numeric text makes Integer.valueOf throw NumberFormatException, which this JSONException
        // catch does not handle.
        if (isCourseChat) {
            try {
                JSONObject jsonObject = new JSONObject();

                if (!courseId.equalsIgnoreCase(""))
                    jsonObject.put("course", Integer.valueOf(courseId));
                jsonObject.put("student_id", studentId);
                jsonObject.put("access_token", "Bearer " + userSession.getToken());
                socketClient.emit("join_course_conversation", jsonObject);
            } catch (JSONException e) {
                System.out.println("ErrorSocket " + e.getMessage());
            }
        } else if (isEdubaFamily) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("student_id", studentId);
                jsonObject.put("access_token", "Bearer " + userSession.getToken());
                socketClient.emit("join_general_conversation", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("student_id", studentId);
                jsonObject.put("access_token", "Bearer " + userSession.getToken());

                socketClient.emit("join_institution_conversation", jsonObject);
            } catch (JSONException e) {
                System.out.println("Catch Hereee ");
            }
        }

        // The mode-specific listeners chosen here must match the ones onDestroy removes, which
        // makes the same three-way choice.
        socketClient.on("message", responseListener);
        if (isCourseChat) {
            socketClient.on("receive_course_message", receiveCourseMessageListener);
            socketClient.on("delete_course_message", deleteCourseMessageListener);
        } else if (isEdubaFamily) {
            socketClient.on("receive_general_message", receiveGeneralMessageListener);
        } else {
            socketClient.on("receive_institution_message", receiveInstitutionMessageListener);
            socketClient.on("delete_institution_message", deleteInstitutionMessageListener);
        }

        // Writes the current tab, and for course chats the group_id_chat value, into the session.
        // onResume repeats this every time the screen returns.
        if (isEdubaFamily) {
            userSession.setTab(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY));
        } else if (isCourseChat) {
            userSession.setTab(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));

            String group_id = courseId;
            userSession.editor.putString("group_id_chat", group_id);
            userSession.editor.apply();
            userSession.editor.commit();
        } else {
            userSession.setTab(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE));
        }

        // The account switcher appears only in course chats whose session holds children JSON. If
        // the session's student is among the matching sections, that child's title and id are
        // used. Otherwise the first matching section is used, or the session's own student id when
        // none match.
        if (userSession.has("children_json") && isCourseChat) {
            chatSwitchListener = new MainChatHolder(this);

            switchAccountLayout.setVisibility(View.VISIBLE);
            switchAccountLayout.setOnClickListener(new MainChatShowDialogClickListener(this));
            try {

                String childrenJson = userSession.getChildrenJson();
                JSONArray jsonArray = new JSONArray(childrenJson);

                switchChatDialog = new SwitchChatDialog(this, getApplicationContext(), "chat", originalSectionId, chatSwitchListener);

                loadSections();

                Boolean isStudentExist = isInSections(userSession.getStudentId().trim());
                if (isStudentExist) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        if (id.trim().equalsIgnoreCase(userSession.getStudentId())) {
                            switchAccountName.setText(title);

                            studentId = id;
                            System.out.println("Called111111 " + studentId);
                        }
                    }
                } else {
                    switchAccountName.setText(sections.size() > 0 ? sections.get(0).name : "");
                    studentId = sections.size() > 0 ? sections.get(0).key : userSession.getStudentId();
                }

                // Counts the children linked to originalSectionId. With zero or one match the
                // switcher is hidden and disabled. If exactly one child matches out of several, it
                // is shown again with that child's name, but without the arrow and not clickable.
                // For example, 3 children with 1 match show the name only, while 2 matches keep it
                // clickable with the arrow.
                int totalMatchedSections = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("id");
                    jsonObject.getString("title");

                    Boolean isExistInSections = false;

                    for (int s = 0; s < jsonObject.getJSONArray("sections").length(); s++) {
                        String sectionItemId = jsonObject.getJSONArray("sections").getString(s);
                        if (sectionItemId.trim().equalsIgnoreCase(originalSectionId)) {
                            isExistInSections = true;
                        }
                    }

                    if (isExistInSections) {
                        totalMatchedSections = totalMatchedSections + 1;
                    }
                }

                if (totalMatchedSections <= 1) {
                    switchAccountLayout.setClickable(false);
                    switchAccountLayout.setVisibility(View.GONE);
                    switchAccountArrow.setVisibility(View.GONE);
                }

                if (totalMatchedSections == 1 && jsonArray.length() > 1) {
                    switchAccountLayout.setClickable(false);
                    switchAccountLayout.setVisibility(View.VISIBLE);
                    switchAccountArrow.setVisibility(View.GONE);
                }

            } catch (JSONException jsonException) {
                switchAccountLayout.setClickable(false);
                switchAccountLayout.setVisibility(View.GONE);
                switchAccountArrow.setVisibility(View.GONE);
            }

        }

        relativeLayout.setOnClickListener(new RevealCloseClickListener(this));
        profileLayout.setOnClickListener(new OpenProfileClickListener(this));

        // Final control pass: general mode hides all input controls, and the institution chat
        // hides the audio view. Course chats wait for parseMessages to apply the server settings.
        if (isEdubaFamily) {
            updateChatControls(isEdubaFamily, false, false, false, false);
        } else if (!isCourseChat) {
            actionBarView.audioView.setVisibility(View.GONE);
        }

        // Runs last, because it needs the switches, icons and save views bound above.
        setupBottomSheet();
    }

    /**
     * Disconnects the socket and removes the same mode-specific listeners that onCreate added. It
     * also stops the request queue and releases every non-null audio player held by the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        userSession.setChatActive(true);
        socketClient.disconnect();
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }

        if (isCourseChat) {
            socketClient.off("receive_course_message", receiveCourseMessageListener);
            socketClient.off("delete_course_message", deleteCourseMessageListener);
        } else if (isEdubaFamily) {
            socketClient.off("receive_general_message", receiveGeneralMessageListener);
        } else {
            socketClient.off("receive_institution_message", receiveInstitutionMessageListener);
            socketClient.off("delete_institution_message", deleteInstitutionMessageListener);
        }

        if (chatAdapter.players != null) {
            for (int i = 0; i < chatAdapter.players.size(); i++) {
                if (chatAdapter.players.get(i) != null) {
                    chatAdapter.players.get(i).player.release();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses every player in the adapter so that playback does not continue in the background.
        chatAdapter.pauseAll();
    }

    /**
     * A grant for code 104 resumes the stored download, and a denial of 104 shows a toast. For
     * code 105, a denial shows the record-audio message only when the system would no longer show
     * a rationale. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_STORAGE_PERMISSION2) {
                downloadFile(pendingDownloadUrl);
            }
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION2) {
            Toast.makeText(this, getResources().getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, getResources().getString(R.string.permission_needed_record_audio), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the session tab and course group id each time the screen comes back.
        if (isEdubaFamily) {
            userSession.setTab(getResources().getString(R.string.FLAG_STUDENT_EDUBA_FAMILY));
        } else if (isCourseChat) {
            userSession.setTab(getResources().getString(R.string.FLAG_COURSE_GROUP_CHAT));

            String group_id = courseId;
            userSession.editor.putString("group_id_chat", group_id);
            userSession.editor.apply();
            userSession.editor.commit();
        } else {
            userSession.setTab(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE));
        }
        // Net effect: if no result was pending, wasStopped is cleared. If a result was pending,
        // only awaitingResult is cleared, and wasStopped stays true until the next resume.
        if (wasStopped && !awaitingResult) {
            wasStopped = false;
        }
        if (awaitingResult) {
            awaitingResult = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the activity is never registered twice while
        // visible.
        EventBus.getDefault().register(this);
        userSession.setChatActive(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(null);
        wasStopped = true;
        chatAdapter.pauseAll();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores input that is empty after trimming. It sends the request first, while the input
     * still holds the text. It then clears the input and appends a type "1" placeholder carrying
     * the same sequence, so the sent reply can be matched to it. For example, 12 rows and a random
     * 5 give sequence 10000016.
     */
    public void sendMessage(View view) {
        String messageBody = messageInput.getText().toString().trim();
        if (messageBody.length() <= 0)
            return;

        int nextScrollIndex = chatAdapter.getItemCount();
        messagesView.scrollToPosition(nextScrollIndex);
        int sequenceLocal = new Random().nextInt(9) + 9999999 + (chatAdapter.getItemCount());

        if (messageInput.getText().toString().trim().isEmpty()) {
        } else {
            try {
                chatAdapter.notifyDataSetChanged();
                sendTextMessage(sequenceLocal);
            } catch (Exception e) {
            }
        }

        messageInput.setText(null);
        Date currentDate = new Date();
        SimpleDateFormat shortDateFormat = new SimpleDateFormat("hh:mm a");
        String shortDate = shortDateFormat.format(currentDate);

        UploadOptions item = new UploadOptions("0", messageBody, messageBody, shortDate + "", true, "1", 0);
        item.active = true;
        item.sequence = sequenceLocal + "";
        int currentEndIndex = chatAdapter.getItemCount();
        ArrayList<UploadOptions> chatItems = new ArrayList<>();
        chatItems.add(item);
        chatAdapter.addMessages(chatItems);
        messagesView.smoothScrollToPosition(currentEndIndex);
    }

    /**
     * Uploads the local file at message.notes for an adapter row, swapping the row's image for its
     * progress bar first. It always uses the course message request with the course id, adds
     * student_id for students, and sets is_voice_recording for featured rows. Any exception is
     * swallowed, so the row's progress bar stays visible.
     */
    @Override
    public void onBind2(final String id, final UploadOptions message, ImageView chatImagev, ProgressBar uploadProgressx) {
        uploadProgress = uploadProgressx;
        chatImagev.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.VISIBLE);

        try {
            Date currentDate = new Date();
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("hh:mm a");
            shortDateFormat.format(currentDate);

            Uri fileUri = Uri.fromFile(new File(message.notes));

            JSONObject jsonPost = new JSONObject();

            JSONObject params = new JSONObject();
            jsonPost.put("name", "send_course_conversation_message");

            if (isStudent)
                params.put("student_id", studentId);

            params.put("course", courseId);

            if (message.featured) {
                params.put("is_voice_recording", true);
            }

            jsonPost.put("param", params);

            new FileUploader(getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(getApplicationContext()), jsonPost, "" + message.sequence, getApplicationContext(), this, createRequestBody(message.notes), message.notes, userSession.getToken(), fileUri);

        } catch (Exception e) {

        }
    }

    @Override
    public void onCompleted(String uploaderKey_, String uploaderKey, String responseJson) {
    }

    /**
     * Gives the class a subscriber method, which EventBus requires before register in onStart will
     * accept the activity. Events received here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
    }

    @Override
    public void onProgress(int uploaderKey, int progress) {
    }

    @Override
    public void onSaved(String uploaderKey, String uploaderKey_, String responseJson, Uri fileUri) {
    }
}
