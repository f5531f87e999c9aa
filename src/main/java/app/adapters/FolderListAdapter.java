/*
 * Binds a list of UploadItem rows to a RecyclerView in two layouts, a file row and an
 * upload-progress row, chosen by each item's kind. Taps on a file row branch on its type string:
 * codes "0", "4", "5" and "6" and one special id launch other screens, and every other row goes to
 * the FileActionListener, after a storage-permission check when the file is not yet downloaded.
 * Long presses and the drag handle hand rows to the classroom screen through casts of
 * folderActionListener and dragCallback. The host changes rows through addItems, updateItem,
 * resetDownloadState, removeItemById and removeUploadProgress, and switches the static
 * UploadItem.dragMode through setDragMode. All click handlers share one debounce timestamp,
 * mLastClickTime.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClassroomActions;
import app.interfaces.DragStarter;
import app.listeners.FileActionListener;
import app.attachment.callback.ClassRoomUploadDeleteListener;
import app.attachment.callback.ClassroomCancelListener;
import app.attachment.callback.ClassroomListener;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceUpload;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.VideoPlayerClassRoom;
import com.jalrarix.platforms.school.YoutubePlayerClassRoom;
import com.squareup.picasso.Picasso;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.chat.model.UploadItem;
import app.util.UserSession;
import app.text.IntStrings;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row; each mutator below edits it in place and then sends the matching
     * notify call.
     */
    public ArrayList<UploadItem> items = new ArrayList<>();
    public Context context;
    /**
     * Receives onStringAction with the trimmed path for rows already downloaded, and
     * onPrimaryAction with the path and true for rows that are not.
     */
    public FileActionListener downloadListener;
    public Activity activity;
    public boolean loading = false;
    public int currentPage= 1;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public int rowLimit ;

    /**
     * Must be an EdubClassRoomMain.ClassroomCallbacks; the long-press, cancel and retry handlers
     * cast it to that type and read its main screen.
     */
    public ClassroomActions folderActionListener;
    /**
     * Not set by the constructor. It must be assigned a ClassroomListener before rows bind in drag
     * mode, because the drag handle casts it to reach main.touchHelper.
     */
    public DragStarter dragCallback;
    public int spanCount;
    public int modeChangeRequired;
    public int viewMode = 0;
    /**
     * Read only for getLanguage in the layout-direction check of the unseen badge.
     */
    public UserSession localeHelper;

    public FolderListAdapter(Context context, Activity activity, FileActionListener downloadListener, RecyclerView recyclerView, ClassroomActions folderActionListener) {
        this.context = context;
        this.downloadListener = downloadListener;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.folderActionListener = folderActionListener;
        localeHelper = new UserSession(context);
    }


    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_PROGRESS = 0;
    private static final int VIEW_TYPE_UPLOAD = 2;


    /**
     * Holds the views of an upload-progress row: progress bar, percent text, cancel button and
     * retry icon.
     */
    public class UploadViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descText;
        public ProgressBar progressBar;
        public TextView countProgressText;
        public TextView requestActionButton;
        public ImageView retryButton;

        public UploadViewHolder(View view) {
            super(view);
            RelativeLayout rootLayout = view.findViewById(R.id.root);
            titleText = view.findViewById(R.id.title_text);
            ImageView iconFolder = view.findViewById(R.id.icon_folder);
            descText = view.findViewById(R.id.desc_txt);
            progressBar = view.findViewById(R.id.progressBar);
            countProgressText = view.findViewById(R.id.count_progress);
            requestActionButton = view.findViewById(R.id.request_action);
            retryButton = view.findViewById(R.id.retry_icon);
        }

    }

    /**
     * Holds the views of a file row, including the download button, its spinner, the drag handle
     * and the unseen badge.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView titleText;
        public ImageView folderIcon;
        public TextView dateText;
        public TextView descText;
        public ProgressBar loadProgress;
        public TextView downloadButton;
        public LinearLayout downloadLayout;
        public TextView seeMoreButton;
        public ImageView dragIcon;
        public RelativeLayout unseenCountLayout;
        public TextView unseenCountText;

        public FolderViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root);
            titleText = view.findViewById(R.id.title_text);
            folderIcon = view.findViewById(R.id.icon_folder);
            dateText = view.findViewById(R.id.desc_date);
            descText = view.findViewById(R.id.desc_txt);
            loadProgress = view.findViewById(R.id.load_file);
            downloadButton = view.findViewById(R.id.file_download);
            downloadLayout = view.findViewById(R.id.linear_download);
            seeMoreButton = view.findViewById(R.id.seemore_button);
            dragIcon = view.findViewById(R.id.drag_icon);
            unseenCountLayout = view.findViewById(R.id.relative_unseen_count);
            unseenCountText = view.findViewById(R.id.unseen_count);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every row, whether it is a file row or an upload row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose kind equals "upload_progress", ignoring case, use the upload layout; a row of
        // any other kind uses the file layout. kind must be non-null, since it is read first.
        if (items.get(position).kind.equalsIgnoreCase("upload_progress")) {
            return VIEW_TYPE_UPLOAD;
        } else if (items.get(position) != null) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_PROGRESS;
        }
    }


    /**
     * Time of the last handled tap, in SystemClock.elapsedRealtime milliseconds. The row and
     * download-button handlers of all rows compare against it, so a tap on one row also blocks a
     * quick tap on another.
     */
    public long mLastClickTime = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FolderViewHolder) {


            ((FolderViewHolder) holder).titleText.setText(items.get(position).title);

            // Type "0" rows show a numeric unseen count. Other rows flagged unseen show an empty,
            // fixed-size dot instead, and all remaining rows hide the badge.
            if (items.get(position).type.equalsIgnoreCase("0")) {

                if (items.get(position).unseenCount != null) {

                    // A null, empty or "0" count hides both badge views; any other text, for
                    // example "3", is shown as it is.
                    if (items.get(position).unseenCount.equalsIgnoreCase("") || items.get(position).unseenCount.equalsIgnoreCase("0")) {

                        ((FolderViewHolder) holder).unseenCountLayout.setVisibility(View.GONE);
                        ((FolderViewHolder) holder).unseenCountText.setVisibility(View.GONE);
                    } else {

                        ((FolderViewHolder) holder).unseenCountLayout.setVisibility(View.VISIBLE);
                        ((FolderViewHolder) holder).unseenCountText.setVisibility(View.VISIBLE);
                        ((FolderViewHolder) holder).unseenCountText.setText(items.get(position).unseenCount);

                    }
                } else {
                    ((FolderViewHolder) holder).unseenCountLayout.setVisibility(View.GONE);
                    ((FolderViewHolder) holder).unseenCountText.setVisibility(View.GONE);
                }

            } else if (items.get(position).unseen) {

                ((FolderViewHolder) holder).unseenCountLayout.setVisibility(View.VISIBLE);
                ((FolderViewHolder) holder).unseenCountText.setVisibility(View.VISIBLE);

                ((FolderViewHolder) holder).unseenCountText.setText("");

                ((FolderViewHolder) holder).unseenCountText.getLayoutParams().height = 35;
                ((FolderViewHolder) holder).unseenCountText.getLayoutParams().width = 35;

                // The dot is moved 78 pixels in from the leading edge: the left margin in
                // right-to-left layout, the right margin otherwise.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ((FolderViewHolder) holder).unseenCountText.getLayoutParams();

                // Because && binds tighter than ?:, this reads (language non-null and not "ar") ?
                // false : true. A null language or "ar" gives true; "en" gives false.
                boolean rtl = localeHelper.getLanguage() != null && !localeHelper.getLanguage().equalsIgnoreCase("ar") ? false : true;

                if (rtl) {
                    mlp.leftMargin = 78;
                } else {
                    mlp.rightMargin = 78;
                }

            } else {
                ((FolderViewHolder) holder).unseenCountLayout.setVisibility(View.GONE);
            }

            // A description that is blank after trimming hides the text view; otherwise the
            // trimmed text is shown.
            if (items.get(position).description.trim().equalsIgnoreCase("") || items.get(position).description.trim().isEmpty()) {
                ((FolderViewHolder) holder).descText.setVisibility(View.GONE);
            } else {
                ((FolderViewHolder) holder).descText.setVisibility(View.VISIBLE);
                ((FolderViewHolder) holder).descText.setText(items.get(position).description.trim());
            }

            ((FolderViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Reads the position at click time, because the position captured when the row
                    // was bound may be stale after inserts or removals.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    long elapsedRealtime1 = SystemClock.elapsedRealtime();

                    // Debounces with a 700 ms window. A second tap 500 ms after the last recorded
                    // one returns early, and it does not move mLastClickTime.
                    if (elapsedRealtime1 - mLastClickTime < 700){
                        return;
                    }

                    // Type "0" opens a nested EdubClassRoomMain for this row's id, using the
                    // static UploadItem.courseId.
                    if (items.get(position).type.trim().equalsIgnoreCase("0")) {

                        Intent intent = new Intent(context, EdubClassRoomMain.class);
                        intent.putExtra("folder_id", items.get(position).id);
                        intent.putExtra("id_course", UploadItem.courseId);
                        // The (String) cast selects the String overload of putExtra, which a bare
                        // null could not.
                        intent.putExtra("category_id", (String) null);
                        intent.putExtra("folder_name", items.get(position).title);
                        intent.putExtra("folder_paths", (String) null);
                        // Request code 999 lets the hosting activity tell the result of this
                        // launch apart from others.
                        activity.startActivityForResult(intent, 999);

                    } else if (items.get(position).type.trim().equalsIgnoreCase("4")) {

                        // Type "4" opens VideoPlayerClassRoom with the path, texts, date and
                        // isProtected flag.
                        Intent intent = new Intent(context, VideoPlayerClassRoom.class);
                        intent.putExtra("video_path", items.get(position).path);
                        intent.putExtra("title", items.get(position).title);
                        intent.putExtra("desc_text", items.get(position).description);
                        intent.putExtra("date_added", items.get(position).dateAdded);
                        intent.putExtra("is_protected",items.get(position).isProtected);


                        // from_folder_id is only sent when the row has one, so the receiver sees a
                        // missing extra rather than a null one.
                        if (items.get(position).fromFolderId != null) {
                            intent.putExtra("from_folder_id", items.get(position).fromFolderId);
                        }
                        // The delayed task is posted 400 ms ahead, before the new screen starts,
                        // so it runs on this thread's looper after the launch call has returned.
                        FolderListAdapter.notifyItemDelayed(FolderListAdapter.this, position);
                        activity.startActivity(intent);
                    } else if (items.get(position).type.trim().equalsIgnoreCase("5")) {

                        // Type "5" uses the same player with is_audio set to "yes" and no date or
                        // protection extras.
                        Intent intent = new Intent(context, VideoPlayerClassRoom.class);
                        intent.putExtra("video_path", items.get(position).path);
                        intent.putExtra("title", items.get(position).title);
                        // The concatenation always produces a String; a null description becomes
                        // the text "null".
                        intent.putExtra("desc_text", "" + items.get(position).description);
                        intent.putExtra("is_audio", "yes");
                        FolderListAdapter.notifyItemDelayed(FolderListAdapter.this, position);
                        activity.startActivity(intent);
                    } else if (items.get(position).type.trim().equalsIgnoreCase("6")) {

                        // Type "6" opens YoutubePlayerClassRoom with the path, texts and date.
                        Intent intent = new Intent(context, YoutubePlayerClassRoom.class);
                        intent.putExtra("video_path", items.get(position).path);
                        intent.putExtra("title", items.get(position).title);
                        intent.putExtra("desc_text", items.get(position).description);
                        intent.putExtra("date_added", items.get(position).dateAdded);
                        FolderListAdapter.notifyItemDelayed(FolderListAdapter.this, position);
                        activity.startActivity(intent);
                    } else if (items.get(position).id.trim().equalsIgnoreCase("chatidgroup101")) {


                        // The one special chat id opens MainChat for the course, passing the send
                        // permission, section title and image.
                        Intent i = new Intent(context, MainChat.class);
                        i.putExtra("section_id", UploadItem.courseId);
                        String title = activity.getResources().getString(R.string.CARD_classroom);
                        // The title string and its resource id are both handed to IntentExtrasUtil
                        // along with the intent.
                        IntentExtrasUtil.putStringResourceExtra(activity,  R.string.CARD_classroom, i,title);
                        i.putExtra("is_allowed_to_send", items.get(position).allowedToSend);
                        i.putExtra("section_title",items.get(position).sectionTitle);
                        i.putExtra("image",items.get(position).image);
                        activity.startActivity(i);
                    } else {


                        // Rows of any other type are files. A downloaded file is passed to
                        // onStringAction by its trimmed path.
                        if (items.get(position).downloaded) {
                            downloadListener.onStringAction(items.get(position).path.trim());
                            FolderListAdapter.notifyItemDelayed(FolderListAdapter.this, position);
                        } else {

                            long eTime = SystemClock.elapsedRealtime();
                            if (eTime - mLastClickTime < 500) {
                                return;
                            }
                            if (items.get(position).downloading || items.get(position).downloaded) {

                                if (items.get(position).downloaded) {
                                    downloadListener.onStringAction(items.get(position).path.trim());
                                    FolderListAdapter.notifyItemDelayed(FolderListAdapter.this,position);
                                }
                            } else {

                                ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                // The download only starts in-row when both storage permissions
                                // are granted; READ is checked against context and WRITE against
                                // activity.
                                if ((  ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)&& (   ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)) {

                                    // The flag is set before the listener call so that a rebind
                                    // while the listener runs still shows the spinner and not the
                                    // button.
                                    items.get(position).downloading = true;

                                    ((FolderViewHolder) holder).downloadButton.setVisibility(View.INVISIBLE);
                                    ((FolderViewHolder) holder).loadProgress.setVisibility(View.VISIBLE);


                                    downloadListener.onPrimaryAction(items.get(position).path, items.get(position).downloading);

                                } else {

                                    // Without both permissions the listener is still called with
                                    // true, but the row's flag and views stay as they were.
                                    downloadListener.onPrimaryAction(items.get(position).path, true);

                                }

                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                        }
                    }
                    // Every branch that reaches this line restarts the debounce window, including
                    // screen launches.
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
            });



            // dragMode is a static flag on UploadItem, so it applies to every row and every
            // adapter instance at once.
            if (UploadItem.dragMode) {
                ((FolderViewHolder) holder).dragIcon.setOnLongClickListener(null);
                ((FolderViewHolder) holder).dragIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Starts dragging this row through the screen's ItemTouchHelper
                        ((ClassroomListener) dragCallback).main.touchHelper.startDrag(holder);
                        // Returning false leaves the touch unconsumed, so the handle's other touch
                        // handling still runs after the drag starts.
                        return false;
                    }
                });
            } else {
                ((FolderViewHolder) holder).dragIcon.setOnTouchListener(null);
                ((FolderViewHolder) holder).rootLayout.setOnLongClickListener(view -> {
                    boolean res = false;
                    int pos = ((FolderViewHolder) holder).getAdapterPosition();
                    int iPos = 0;
                    if (folderActionListener != null) {
                        try {
                            // A non-numeric id sets res, and the callback then fires with the raw
                            // id string.
                            iPos = Integer.parseInt(items.get(pos).id);
                        } catch (NumberFormatException nfe) {
                            iPos = 0;
                            res = true;
                        }
                    }
                    if(res){
                        ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).onItemLongClick(items.get(pos).id,pos,items.get(pos).checked,items.get(pos));
                    }else {
                        if (iPos >= 0)
                            ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).onItemLongClick(items.get(pos).id,pos,items.get(pos).checked,items.get(pos));
                    }
                    return false;
                });
            }
            if (UploadItem.dragMode) {
                ((FolderViewHolder) holder).dragIcon.setVisibility(View.VISIBLE);
                ((FolderViewHolder) holder).rootLayout.setOnLongClickListener(null);
            } else {
                ((FolderViewHolder) holder).dragIcon.setVisibility(View.GONE);
                ((FolderViewHolder) holder).rootLayout.setOnLongClickListener(view -> {
                    boolean res = false;
                    int pos = ((FolderViewHolder) holder).getAdapterPosition();
                    // With no folderActionListener the id is never parsed and the check below
                    // skips the call.
                    int iPos = -1;
                    if (folderActionListener != null) {
                        try {
                            iPos = Integer.parseInt(items.get(pos).id);
                        } catch (NumberFormatException nfe) {
                            iPos = 0;
                            res = true;
                        }
                    }
                    if (folderActionListener != null) {
                        // A non-numeric id ("abc") or a numeric id of zero or more ("12") fires
                        // onItemLongClick. A negative numeric id ("-3") is skipped.
                        // folderActionListener must be an EdubClassRoomMain.ClassroomCallbacks, or
                        // the cast throws.
                        if (res)
                            ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).onItemLongClick(items.get(pos).id,pos,items.get(pos).checked,items.get(pos));
                        else if (iPos >= 0) {
                            ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).onItemLongClick(items.get(pos).id,pos,items.get(pos).checked,items.get(pos));
                        }
                    }
                    // Returning false leaves the long press unconsumed, so the row's click
                    // listener also runs when the finger lifts.
                    return false;
                });
            }

            // A date that is blank after trimming hides the date view.
            if (items.get(position).dateAdded.trim().equalsIgnoreCase("") || items.get(position).dateAdded.trim().isEmpty()) {
                ((FolderViewHolder) holder).dateText.setVisibility(View.GONE);
            } else {
                ((FolderViewHolder) holder).dateText.setVisibility(View.VISIBLE);
                ((FolderViewHolder) holder).dateText.setText(items.get(position).dateAdded.trim());
            }

            // While downloading, the button is INVISIBLE rather than GONE, so it keeps its space
            // and the spinner sits in its place.
            if (items.get(position).downloading) {

                ((FolderViewHolder) holder).downloadButton.setVisibility(View.INVISIBLE);
                ((FolderViewHolder) holder).loadProgress.setVisibility(View.VISIBLE);
            } else {

                ((FolderViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
                ((FolderViewHolder) holder).loadProgress.setVisibility(View.GONE);
                // The button shows the "open" string for a downloaded file and "download"
                // otherwise; the whole download layout is hidden once the file is downloaded.
                if (items.get(position).downloaded) {



                    TextResourceUtils.setTextFromResource(activity,R.string.file_title_open,((FolderViewHolder)holder).downloadButton);
                    ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);

                } else {

                    ((FolderViewHolder) holder).downloadLayout.setVisibility(View.VISIBLE);
                    TextResourceUtils.setTextFromResource(activity,R.string.file_title_download,((FolderViewHolder)holder).downloadButton);

                }
            }

            ((FolderViewHolder) holder).descText.post(new Runnable() {
                @Override
                public void run() {
                    // getLineCount is only accurate after layout, so this runnable checks again
                    // once the text has been measured. More than two lines shows "see more" and
                    // ellipsizes the end.
                    int lineCount = ((FolderViewHolder) holder).descText.getLineCount();
                    if (lineCount > 2) {

                        ((FolderViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);
                        ((FolderViewHolder) holder).descText.setEllipsize(TextUtils.TruncateAt.END);
                    } else {

                        ((FolderViewHolder) holder).descText.setEllipsize(null);
                        ((FolderViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
                    }

                }
            });

            // Before layout this reads the line count of whatever text the recycled view last laid
            // out, or 0 if it has none; the posted runnable above corrects it.
            if (((FolderViewHolder) holder).descText.getLineCount() > 2) {

                ((FolderViewHolder) holder).seeMoreButton.setVisibility(View.VISIBLE);

            } else {
                ((FolderViewHolder) holder).seeMoreButton.setVisibility(View.GONE);
            }

            ((FolderViewHolder) holder).seeMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The full, untrimmed description is shown in a dialog, with web, email, phone
                    // and map links detected.
                    final SpannableString s =
                            new SpannableString(items.get(position).description); // msg should have url to enable clicking
                    Linkify.addLinks(s, Linkify.ALL);

                    androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder1.setMessage(s);
                    builder1.setPositiveButton(activity.getResources().getString(R.string.close_dialogue_desc), new DialogNoOpListener(FolderListAdapter.this));

                    androidx.appcompat.app.AlertDialog alert11 = builder1.show();

                    final TextView alertTextView = alert11.findViewById(android.R.id.message);
                    // Linkifying the dialog's own message view also gives it a link movement
                    // method, which is what makes the links tappable.
                    Linkify.addLinks(alertTextView, Linkify.ALL);

                }
            });

            ((FolderViewHolder) holder).downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Same 500 ms debounce and permission flow as the row tap, but without
                    // launching any screen.
                    long eTime = SystemClock.elapsedRealtime();
                    if (eTime - mLastClickTime < 500) {
                        return;
                    }

                    if (items.get(position).downloading || items.get(position).downloaded) {

                        if (items.get(position).downloaded) {
                            downloadListener.onStringAction(items.get(position).path.trim());
                            FolderListAdapter.notifyItemDelayed(FolderListAdapter.this, position);
                        }
                    } else {

                        ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if ((ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            items.get(position).downloading = true;

                            ((FolderViewHolder) holder).downloadButton.setVisibility(View.INVISIBLE);
                            ((FolderViewHolder) holder).loadProgress.setVisibility(View.VISIBLE);

                            downloadListener.onPrimaryAction(items.get(position).path, items.get(position).downloading);

                        } else {

                            downloadListener.onPrimaryAction(items.get(position).path, true);
                        }
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
            });

            // These per-type rules run after the download block, so they override its layout
            // visibility. Types "4", "5" and "6" also hide the description, while "2" and "3" keep
            // what the download block set.
            if (items.get(position).type.trim().equalsIgnoreCase("0")) {
                ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);
            } else if (items.get(position).type.trim().equalsIgnoreCase("4")) {

                ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);
                ((FolderViewHolder) holder).descText.setVisibility(View.GONE);
            } else if (items.get(position).type.trim().equalsIgnoreCase("2") || items.get(position).type.trim().equalsIgnoreCase("3")) {

            } else if (items.get(position).type.trim().equalsIgnoreCase("5")) {

                ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);
                ((FolderViewHolder) holder).descText.setVisibility(View.GONE);

            } else if (items.get(position).type.trim().equalsIgnoreCase("6")) {

                ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);
                ((FolderViewHolder) holder).descText.setVisibility(View.GONE);
            }

            // The special chat row hides the download layout and description whatever its type.
            if (items.get(position).id.equalsIgnoreCase("chatidgroup101")) {
                ((FolderViewHolder) holder).downloadLayout.setVisibility(View.GONE);
                ((FolderViewHolder) holder).descText.setVisibility(View.GONE);
            }

            // Picasso loads iconUrl into the icon off the main thread; the null callback means no
            // completion hook.
            Picasso.get().load(items.get(position).iconUrl).into(((FolderViewHolder) holder).folderIcon, null);

            boolean checked = items.get(position).checked;

        } else if (holder instanceof UploadViewHolder) {

            ((UploadViewHolder) holder).progressBar.getProgressDrawable().setColorFilter(
                    activity.getResources().getColor(R.color.appColorTab), android.graphics.PorterDuff.Mode.SRC_IN);

            ((UploadViewHolder) holder).requestActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is shown by the classroom screen taken from the listener. The row
                    // id and index go to ClassRoomUploadDeleteListener for the "yes" button.
                    int pos = ((UploadViewHolder) holder).getAdapterPosition();
                    String id = items.get(pos).id;
                    // Ask the classroom screen's user to confirm cancelling this upload
                    EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).main;
                    new AlertDialog.Builder(main)
                            .setMessage(main.getResources().getString(R.string.cancel_request_upload))
                            .setPositiveButton(main.getResources().getString(R.string.confirmation_yes),
                                    new ClassRoomUploadDeleteListener(main, id, pos))
                            .setNegativeButton(main.getResources().getString(R.string.confirmation_no),
                                    new ClassroomCancelListener(main)).show();
                }
            });

            ((UploadViewHolder) holder).retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Resetting the model to progress "0" and state "1" makes any later rebind
                    // show the percent text instead of the retry icon.
                    items.get(position).progress = "0";
                    items.get(position).uploadState = "1";
                    ((UploadViewHolder) holder).retryButton.setVisibility(View.GONE);
                    ((UploadViewHolder) holder).countProgressText.setVisibility(View.VISIBLE);
                    String id = items.get(position).id;
                    UploadItem item = items.get(position);
                    // Restart the upload service for this file and bind the classroom screen to it
                    EdubClassRoomMain main = ((EdubClassRoomMain.ClassroomCallbacks) folderActionListener).main;
                    Intent intent = new Intent(main.getApplicationContext(), ServiceUpload.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_file", item.title);
                    bundle.putString("desc_file", item.description);
                    bundle.putBoolean("is_folder", main.isFolder);
                    bundle.putBoolean("with_notification", item.withNotification);
                    bundle.putString("uri_file", item.uri);
                    bundle.putString("folder_id", main.folderId);
                    bundle.putString("path_file", item.filePath);
                    bundle.putString("course_id", main.courseId);
                    // The upload row's id must be an integer string, or parseInt throws here
                    // before the service starts.
                    bundle.putInt("random_id", Integer.parseInt(id));
                    bundle.putString("retry", "yes");
                    intent.putExtras(bundle);
                    // The upload service is started in the foreground and bound to the screen's
                    // uploadConnection, so the screen can follow its progress.
                    ContextCompat.startForegroundService(main.getApplicationContext(), intent);
                    main.bindService(intent, main.uploadConnection, Context.BIND_AUTO_CREATE);
                }
            });

            // State "1" shows the percent, for example "42%". State "0" shows the retry icon. Any
            // other value leaves the recycled view's visibility as it was.
            if (items.get(position).uploadState.trim().equalsIgnoreCase("1")) {

                ((UploadViewHolder) holder).retryButton.setVisibility(View.GONE);
                ((UploadViewHolder) holder).countProgressText.setVisibility(View.VISIBLE);
                ((UploadViewHolder) holder).countProgressText.setText(items.get(position).progress + "%");

            } else if (items.get(position).uploadState.trim().equalsIgnoreCase("0")) {
                ((UploadViewHolder) holder).retryButton.setVisibility(View.VISIBLE);
                ((UploadViewHolder) holder).countProgressText.setVisibility(View.GONE);
                ((UploadViewHolder) holder).progressBar.setProgress(0);
            }

            ((UploadViewHolder) holder).titleText.setText(items.get(position).title);
            // progress must be an integer string after trimming, for example " 42 " gives 42. This
            // runs for every state, so the bar ends at the stored value even after the reset to 0
            // above.
            int p = Integer.parseInt(items.get(position).progress.trim());

            ((UploadViewHolder) holder).progressBar.setProgress(p);

            if (items.get(position).description.trim().equalsIgnoreCase("") || items.get(position).description.trim().isEmpty()) {
                ((UploadViewHolder) holder).descText.setVisibility(View.GONE);
            } else {
                ((UploadViewHolder) holder).descText.setVisibility(View.VISIBLE);
                ((UploadViewHolder) holder).descText.setText(items.get(position).description.trim());
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type code maps to one layout; any code other than item or upload falls back to
        // the spinner row.
        if (viewType == VIEW_TYPE_ITEM) {
            return new FolderViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_folder_list, parent, false));
        } else if (viewType == VIEW_TYPE_UPLOAD) {
            return new UploadViewHolder(app.util.RowInflater.inflate(parent, R.layout.file_upload_remaning, parent, false));
        } else {
            return new ProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }




    /**
     * Footer spinner row whose indeterminate drawable is tinted with a fixed color.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.pBar);
            int colorBlue = Color.parseColor("#497cf2");
            progressBar.getIndeterminateDrawable().setColorFilter(colorBlue, PorterDuff.Mode.SRC_IN);
        }

    }


    /**
     * Appends the new rows, then notifies a change over the whole new size. For example, 10
     * existing rows plus 5 new ones gives the range 0 to 14.
     */
    public void addItems(ArrayList<UploadItem> postItems) {
        items.addAll(postItems);
        notifyItemRangeChanged(0, items.size());
    }


    /**
     * Matches ids ignoring case, updates only the first match, and returns its index, or -1 when
     * none matches.
     */
    public int updateItem(String title, String desc, String nId) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equalsIgnoreCase(nId)) {
                position = i;
                items.get(i).title = title;
                items.get(i).description = desc;
                items.get(i).title = title;
                items.get(i).description = desc;
                notifyItemChanged(i);
                return position;
            }
        }
        return position;
    }

    /**
     * Paths are compared trimmed and ignoring case. Flags are always cleared; a FolderViewHolder that
     * comes back for that index is updated directly, otherwise the row is rebound. Any exception is
     * swallowed.
     */
    public void resetDownloadState(String localPath) {
        // The loop does not stop at a match, so every row with this path is reset. localPath and
        // each row's path must be non-null, since both are trimmed outside the try block.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).path.trim().equalsIgnoreCase(localPath.trim())) {
                String newPosition = IntStrings.concat(i, "");
                try {
                    int pPosition = Integer.valueOf(newPosition);
                    // This returns null when the row is not currently laid out. That case falls
                    // through to notifyItemChanged, so the row picks up the cleared flags when it
                    // is next bound.
                    RecyclerView.ViewHolder holderReset = recyclerView.findViewHolderForAdapterPosition(pPosition);
                    items.get(pPosition).downloading = false;
                    items.get(pPosition).downloaded = false;
                    if (holderReset instanceof FolderViewHolder) {
                        ((FolderViewHolder) holderReset).downloadButton.setText(activity.getResources().getString(R.string.file_title_download));
                        ((FolderViewHolder) holderReset).downloadButton.setVisibility(View.VISIBLE);
                        ((FolderViewHolder) holderReset).loadProgress.setVisibility(View.GONE);
                    } else {
                        notifyItemChanged(pPosition);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Matches ids ignoring case, removes only the first match, and returns its index, or -1 when
     * no row matches.
     */
    public int removeItemById(String id) {
        int postion = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equalsIgnoreCase(id)) {
                postion = i;

                notifyItemRemoved(postion);
                items.remove(postion);

                return postion;
            }
        }
        return postion;
    }

    /**
     * The loop does not stop at a match, so the last matching upload row wins. It is removed unless
     * a holder of another kind comes back for its index.
     */
    public void removeUploadProgress(String fId) {

        int delPos = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).kind.trim().equalsIgnoreCase("upload_progress")) {

                // For example, with matching upload rows at indexes 3 and 7, delPos ends at 7.
                if (StringMatchUtils.equalsConcatenated(fId, "", items.get(i).id.trim())) {
                    delPos = i;
                }
            }
        }

        if (delPos >= 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(delPos);
            // A null holder means the row is off screen, and it is removed too.
            if (holder == null || holder instanceof UploadViewHolder) {
                items.remove(delPos);
                notifyItemRemoved(delPos);
            }
        }
    }


    public static void notifyItemDelayed(FolderListAdapter folderListAdapter, int i) {
        // The Handler binds to the calling thread's looper, so callers must be on a looper thread;
        // the click handlers that use it run on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedNotifyTask(folderListAdapter, i), 400);
    }

    public void setDragMode(Boolean boo) {
        // An empty list returns early, so the static flag keeps its previous value.
        if (items == null || items.size() < 1) {
            return;
        }
        items.get(0);
        UploadItem.dragMode = boo;
        // A full rebind lets every visible row pick up the new drag-handle and long-press setup.
        this.notifyDataSetChanged();
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView to discard a view it could not recycle, for example
        // one with transient animation state, rather than reuse it.
        return false;
    }

}
