/*
 * Drives the assignment file list: each ChatMessage in items becomes a file row, an upload row or
 * a spinner row, chosen by getItemViewType and inflated in onCreateViewHolder. Binding a file row
 * asks DownloadDatabase whether the file is on the device and stores the answer in the item's
 * isRead field. That row's click handler later reads isRead to choose between opening and
 * downloading. Open and download requests go to the FileActionListener, while delete, cancel and
 * retry go to the AssignmentDetails screen reached through callback. The owning screen calls
 * removeItemByName to drop an upload row, and all click handlers share one lastClickTime for
 * debouncing.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.callback.AssignmentDetailsCancelUploadPrompt;
import app.attachment.callback.AssignmentDetailsDeleteCancelListener;
import app.attachment.callback.AssignmentDetailsUploadRetryListener;
import app.callbacks.AssignmentCallback;
import app.listeners.FileActionListener;
import app.chat.model.ChatMessage;
import app.owner.adapters.ColorHelper;
import app.util.DownloadDatabase;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUploadGeneral;
import com.jalrarix.platforms.school.AssignmentDetails;

import java.util.ArrayList;

/**
 * Shows assignment files that are downloaded or downloadable, plus uploads that are in progress or
 * have failed. The row kind comes from each item's timestamp string, not from a time. Delete,
 * cancel and retry cast callback to AssignmentDetailsCancelUploadPrompt, so any other AssignmentCallback
 * makes them throw.
 */
public class AssignmentFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, public and held by reference. Each ChatMessage field has a fixed role per row
     * kind: text is the file name, chatId the file path or download key, status the upload URI,
     * senderId the upload's numeric id, and state the upload percent as a string.
     */
    public ArrayList<ChatMessage> items = new ArrayList<>();
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Queried on every file-row bind to decide whether the file keyed by chatId is already
     * downloaded.
     */
    public DownloadDatabase preferences;
    /**
     * Shared by every button on every row. A click within 500 ms of the last accepted click is
     * dropped, or within 800 ms for the open/download text, so a quick tap on a different row is
     * ignored too.
     */
    public long lastClickTime = 0;
    public AssignmentCallback callback;
    /**
     * Receives open and download requests from file rows.
     */
    public FileActionListener listener;


    public AssignmentFilesAdapter(Context context, Activity activity, AssignmentCallback callback, RecyclerView recyclerView, FileActionListener listener) {
        this.activity = activity;
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Built once per adapter from activity, so activity must be non-null when the adapter is
        // constructed.
        this.preferences = new DownloadDatabase(this.activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // 1 is a file row and 2 an upload row; any other value, which is 0 from getItemViewType,
        // gives the spinner row.
        if (viewType == 1) {
            return new FileViewHolder(RowInflater
                    .inflate(parent, R.layout.file_upload_assignment, parent, false));
        } else if (viewType == 2) {
            return new UploadViewHolder(RowInflater
                    .inflate(parent, R.layout.file_upload_assignment_load, parent, false));
        } else {
            return new ProgressViewHolder(RowInflater
                    .inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The timestamp field is read as a status flag: "1" means uploading and "0" means failed,
        // and both give an upload row. It is compared untrimmed here, unlike in removeItemByName.
        if (items.get(i).timestamp.equalsIgnoreCase("1") || items.get(i).timestamp.equalsIgnoreCase("0")) {
            return 2;
        } else {
            // Any other timestamp, such as a real time string, gives a file row.
            return items.get(i) != null ? 1 : 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof FileViewHolder) {
                final FileViewHolder itemsHolder = (FileViewHolder) holder;

                // Both branches restyle the row because a recycled holder keeps the previous row's
                // background, label and color.
                if (preferences.checkDownloaded(items.get(position).chatId)) {
                    // isRead is overwritten with the database answer on every bind, so the click
                    // handler's open-or-download choice follows the state last drawn.
                    items.get(position).isRead = true;
                    itemsHolder.layoutRoot.setBackground(activity.getResources().getDrawable(R.drawable.open_file_bg_green));
                    itemsHolder.textView.setText(activity.getResources().getString(R.string.file_title_open_assignment));
                    itemsHolder.textView.setTextColor(activity.getResources().getColor(R.color.green_sent));
                    itemsHolder.progressDwn.setVisibility(View.GONE);
                } else {
                    items.get(position).isRead = false;
                    itemsHolder.layoutRoot.setBackground(activity.getResources().getDrawable(R.drawable.download_bg_file_bordered));
                    itemsHolder.textView.setText(activity.getResources().getString(R.string.file_title_download));
                    itemsHolder.textView.setTextColor(activity.getResources().getColor(R.color.blue_activities));
                    itemsHolder.progressDwn.setVisibility(View.GONE);
                }


                // ChatMessage.showAlerts is a static flag, so it shows or hides the delete icon on
                // every file row at once.
                if (ChatMessage.showAlerts) {
                    itemsHolder.icDelete.setVisibility(View.VISIBLE);
                } else {
                    itemsHolder.icDelete.setVisibility(View.GONE);
                }
                itemsHolder.nameFile.setText(items.get(position).text);

                itemsHolder.icDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Debounce against the shared lastClickTime. lastClickTime is only updated
                        // after the dialog has been shown.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                            return;
                        }
                        // The position is read at click time because the bound position goes stale
                        // after items are inserted or removed above this row.
                        int pos2 = holder.getAdapterPosition();
                        // AssignmentDetailsUploadRetryListener receives this click-time position
                        // and item, plus the row's delete icon and delete spinner. It runs only
                        // from the positive button.
                        ChatMessage item = items.get(pos2);
                        // The dialog is built on the AssignmentDetails screen held by callback,
                        // not on activity.
                        AssignmentDetails assignmentDetails = ((AssignmentDetailsCancelUploadPrompt) callback).details;
                        // Ask for confirmation before deleting the attached file
                        new AlertDialog.Builder(assignmentDetails)
                                .setTitle(assignmentDetails.getResources().getString(R.string.bottomsheet_classroom_delete))
                                .setMessage(assignmentDetails.getResources().getString(R.string.classroom_dialogue_confirm_delete_file))
                                .setPositiveButton(assignmentDetails.getResources().getString(R.string.confirmation_yes),
                                        new AssignmentDetailsUploadRetryListener(assignmentDetails, itemsHolder.icDelete,
                                                itemsHolder.progressDel, pos2, item))
                                .setNegativeButton(assignmentDetails.getResources().getString(R.string.confirmation_no),
                                        new AssignmentDetailsDeleteCancelListener(assignmentDetails))
                                .show();
                        lastClickTime = SystemClock.elapsedRealtime();
                    }
                });

                itemsHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                        // Downloading needs both storage permissions. If either is missing, both
                        // are requested under request code 104, a toast explains why, and the
                        // click ends without updating lastClickTime.
                        int permissionCheck = ContextCompat.checkSelfPermission(
                                activity, "android.permission.READ_EXTERNAL_STORAGE");
                        int permissionCheck2 = ContextCompat.checkSelfPermission(
                                activity, "android.permission.WRITE_EXTERNAL_STORAGE");

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 104);
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.permission_needed_download_file), Toast.LENGTH_SHORT).show();
                        } else {
                            // This button uses a longer 800 ms window, checked only after the
                            // permissions are granted.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                                return;
                            }
                            int pos2 = holder.getAdapterPosition();
                            // isRead set during bind means the file is on the device, so its
                            // trimmed chatId goes to onStringAction. Otherwise onPrimaryAction
                            // starts a download with the untrimmed chatId.
                            if (items.get(pos2).isRead) {
                                listener.onStringAction(items.get(pos2).chatId.trim());
                            } else {
                                ColorHelper.setTextColorRes(activity, R.color.white_color, itemsHolder.textView);
                                // The spinner stays visible until the row is bound again, since
                                // both bind branches above hide it.
                                itemsHolder.progressDwn.setVisibility(View.VISIBLE);
                                listener.onPrimaryAction(items.get(pos2).chatId, true);
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                        }
                    }
                });
            } else if (holder instanceof UploadViewHolder) {
                final UploadViewHolder itemsHolder = (UploadViewHolder) holder;

                itemsHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                            return;
                        }
                        int pos2 = holder.getAdapterPosition();
                        // Any exception from the cast or the dialog is swallowed. With another
                        // callback type, the cancel tap only restarts the debounce window.
                        try {
                            ((AssignmentDetailsCancelUploadPrompt) callback).showCancelUploadDialog(items.get(pos2).senderId, pos2);
                        } catch (Exception ignored) {
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                    }
                });
                // Failed upload ("0"): show the error line and retry button, hide the percent,
                // reset the bar to 0 and gray the file name.
                if (items.get(position).timestamp.equalsIgnoreCase("0")) {
                    itemsHolder.messageError.setVisibility(View.VISIBLE);
                    itemsHolder.reloadBtn.setVisibility(View.VISIBLE);
                    itemsHolder.percent.setVisibility(View.GONE);
                    itemsHolder.uploadIcon.setImageResource(R.drawable.file_upload_error);
                    itemsHolder.progressUpload.setProgress(0);
                    itemsHolder.fileName.setText(items.get(position).text);
                    itemsHolder.fileName.setTextColor(activity.getResources().getColor(R.color.gray_color));

                    // The retry listener is attached only to rows bound in the failed state.
                    itemsHolder.reloadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                return;
                            }
                            int pos2 = holder.getAdapterPosition();
                            // Marking the item as uploading at 0% makes the next bind draw it as
                            // an in-progress row. The views are also changed directly here because
                            // no notify call follows.
                            items.get(pos2).state = "0";
                            items.get(pos2).timestamp = "1";
                            itemsHolder.progressUpload.setProgress(0);
                            itemsHolder.messageError.setVisibility(View.GONE);
                            itemsHolder.reloadBtn.setVisibility(View.GONE);
                            itemsHolder.percent.setVisibility(View.VISIBLE);

                            // Restart the upload service for the failed file and bind to it
                            ChatMessage item = items.get(pos2);
                            AssignmentDetailsCancelUploadPrompt detailsCallback = (AssignmentDetailsCancelUploadPrompt) callback;
                            // The service receives the fields the row was built from (name, URI,
                            // path and numeric id), plus the screen's notebookId and studentId and
                            // a retry flag.
                            Intent intent = new Intent(detailsCallback.details.getApplicationContext(), ServiceUploadGeneral.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name_file", item.text);
                            bundle.putString("uri_file", item.status);
                            bundle.putString("path_file", item.chatId);
                            bundle.putString("notebook_id", detailsCallback.details.notebookId);
                            // senderId must be a decimal int string; for example "4821" becomes
                            // 4821. Any other text makes parseInt throw NumberFormatException.
                            bundle.putInt("random_id", Integer.parseInt(item.senderId));
                            bundle.putString("student_id", detailsCallback.details.studentId);
                            bundle.putString("from", "AssignmentDetails");
                            bundle.putString("retry", "yes");
                            intent.putExtras(bundle);
                            // The service is started in the foreground first and then bound
                            // through the screen's uploadServiceConnection. With BIND_AUTO_CREATE
                            // the bind would create the service if it were not already running.
                            ContextCompat.startForegroundService(detailsCallback.details.getApplicationContext(), intent);
                            AssignmentDetails assignmentDetails = detailsCallback.details;
                            assignmentDetails.bindService(intent, assignmentDetails.uploadServiceConnection, Context.BIND_AUTO_CREATE);

                            itemsHolder.uploadIcon.setImageResource(R.drawable.ic_classroom_upload);
                            ColorHelper.setTextColorRes(activity, R.color.blue_activities, itemsHolder.fileName);
                            lastClickTime = SystemClock.elapsedRealtime();
                        }
                    });
                } else if (items.get(position).timestamp.equalsIgnoreCase("1")) {
                    // The error line and retry button are hidden in case this holder was last used
                    // for a failed row.
                    itemsHolder.messageError.setVisibility(View.GONE);
                    itemsHolder.reloadBtn.setVisibility(View.GONE);
                    itemsHolder.percent.setVisibility(View.VISIBLE);
                    // state holds the percent as a whole-number string; for example "45" shows
                    // "45%" and sets the bar to 45.
                    itemsHolder.percent.setText(items.get(position).state + "%");
                    itemsHolder.progressUpload.setProgress(Integer.parseInt(items.get(position).state));
                    itemsHolder.fileName.setText(items.get(position).text);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is logged through ErrorLogger with the "ErrorRecycler"
            // tag, and the row keeps whatever was set before the failure.
            ErrorLogger.logError(e, new StringBuilder("ErrorRecycler"), System.out);
        }
    }

    /**
     * Looks only at rows with timestamp "1" whose trimmed senderId equals fileName, ignoring case;
     * if several match, the last one wins. Failed "0" rows are never removed. Nothing happens when
     * there is no match or when recyclerView.findViewHolderForAdapterPosition(mPosition) is a holder of another kind.
     */
    public void removeItemByName(String fileName) {
        // -1 means no matching upload row was found.
        int mPosition = -1;

        for (int i = 0; i < items.size(); i++) {
            // The timestamp is trimmed here, so " 1" also counts, unlike in getItemViewType.
            if (items.get(i).timestamp.trim().equalsIgnoreCase("1")) {
                // With an empty suffix this is a case-insensitive equality of senderId and
                // fileName; for example senderId "4821" matches fileName "4821".
                if (StringMatchUtils.equalsConcatenated(fileName, "", items.get(i).senderId.trim())) {
                    mPosition = i;
                }
            }
        }

        if (mPosition >= 0) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
            // removal still goes ahead in that case.
            RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(mPosition);
            if (holder2 == null || holder2 instanceof UploadViewHolder) {
                items.remove(mPosition);
                notifyItemRemoved(mPosition);
            }
        }
    }


    /**
     * Returning false tells RecyclerView not to reuse a view whose transient state blocked
     * recycling.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }


    /**
     * Views of a file row. progressDel is handed to the delete confirmation listener, and
     * progressDwn is shown while a download starts.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameFile;
        public ImageView icDelete;
        public TextView textView;
        public ProgressBar progressDel;
        public ProgressBar progressDwn;
        public RelativeLayout layoutRoot;

        public FileViewHolder(View itemView) {
            super(itemView);

            nameFile = itemView.findViewById(R.id.file_name);
            icDelete = itemView.findViewById(R.id.delete_file);
            textView = itemView.findViewById(R.id.view_file);
            progressDel = itemView.findViewById(R.id.progress_delete);
            progressDwn = itemView.findViewById(R.id.progress_download);
            layoutRoot = itemView.findViewById(R.id.relative_download);
        }
    }

    /**
     * Views of an upload row. messageError and reloadBtn are shown for failed uploads, and percent
     * for running ones.
     */
    public class UploadViewHolder extends RecyclerView.ViewHolder {
        public ImageView uploadIcon;
        public ProgressBar progressUpload;
        public TextView fileName;
        public TextView cancelBtn;
        public RelativeLayout messageError;
        public ImageView reloadBtn;
        public TextView percent;

        public UploadViewHolder(View itemView) {
            super(itemView);

            uploadIcon = itemView.findViewById(R.id.upload_icon);
            fileName = itemView.findViewById(R.id.file_name);
            percent = itemView.findViewById(R.id.upload_counter);
            cancelBtn = itemView.findViewById(R.id.cancel_upload);
            messageError = itemView.findViewById(R.id.relative_error);
            reloadBtn = itemView.findViewById(R.id.retry_btn);
            progressUpload = itemView.findViewById(R.id.progress_count);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.pBar);
            // Tints the spinner's indeterminate drawable with a fixed color, replacing the
            // drawable's own color through SRC_IN.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }
}
