/*
 * Shows the files of an upload as rows with a name, a delete icon and a download-or-open button,
 * with null entries drawn as spinner rows. Each bind asks the DownloadDatabase whether a remote
 * file's fileUrl is already stored and records the answer in the item's downloaded flag, which the
 * button's click handler later reads. Clicks go to the FileActionListener: delete through
 * onMediaAction, open through onUriAction for local files or onStringAction for downloaded ones,
 * and download through onPrimaryAction. The paging fields are written and read by
 * FileUploadScrollListener, which needs layoutManager set before scrolling starts.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.MediaItem;
import app.listeners.FileActionListener;
import app.owner.adapters.ColorHelper;
import app.util.DownloadDatabase;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class FileUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<MediaItem> items;
    public  FileActionListener listener;
   /**
    * Consulted on every bind, so a row switches to open at its next rebind once checkDownloaded
    * returns true for its fileUrl.
    */
   public DownloadDatabase fileManager;

    public  Activity activity;
    public  int visibleItemCount;
    public LinearLayoutManager layoutManager;
    public   boolean isLoading = false;
    public  int firstVisibleItem;
    public  int totalItemCount;
    /**
     * The margin FileUploadScrollListener adds to the first visible position when deciding the end
     * of the list is near.
     */
    public int visibleThreshold =  1;
    /**
     * Shared by all rows, so the 500 ms debounce is list-wide.
     */
    public long lastClickTime=0;

    /**
     * context is not stored; the database is built from the activity.
     */
    public FileUploadAdapter(Context context, Activity activity, FileActionListener listener) {

        items =new ArrayList<>();
        this.listener=listener;
        this.activity=activity;
        fileManager=new DownloadDatabase(this.activity);

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {



        if (holder instanceof FileViewHolder) {

            final FileViewHolder holderItem = (FileViewHolder) holder;

            // Delete controls are reset on every bind, since a reused holder may still show the
            // delete spinner from another row.
            holderItem.deleteIcon.setVisibility(View.VISIBLE);

            holderItem.deleteProgress.setVisibility(View.GONE);




            // An item counts as openable if it is local or the database reports its fileUrl as
            // downloaded.
            if ((fileManager.checkDownloaded(items.get(position).fileUrl) || items.get(position).isLocal)) {

                // Local items never have downloaded set to true here. They are opened through
                // their uri instead.
                if(!items.get(position).isLocal){
                    items.get(position).downloaded = true;
                }


                holderItem.downloadLayout.setBackground(activity.getResources().getDrawable(R.drawable.open_file_bg_green));
                TextResourceUtils.setTextFromResource(activity,  R.string.file_title_open_assignment, holderItem.viewButton);
                ColorHelper.setTextColorRes(activity, R.color.green_sent, holderItem.viewButton);
                holderItem.downloadProgress.setVisibility(View.GONE);
            } else {
                // Cleared on every miss, so the flag always follows the database's answer at the
                // last bind.
                items.get(position).downloaded = false;
                holderItem.downloadLayout.setBackground(activity.getResources().getDrawable(R.drawable.download_bg_file_bordered));
                TextResourceUtils.setTextFromResource(activity, R.string.file_title_download, holderItem.viewButton);
                ColorHelper.setTextColorRes(activity, R.color.blue_activities, holderItem.viewButton);

                holderItem.downloadProgress.setVisibility(View.GONE);
            }

            holderItem.fileName.setText(items.get(position).name);

            holderItem.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than bind time, so a row that moved
                    // after binding still acts on its current item; NO_POSITION means the row is
                    // being removed or not yet laid out.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The icon and its progress bar are passed along with the item, so the
                    // listener gets the row's views as well as its data.
                    listener.onMediaAction(pos,items.get(pos),holderItem.deleteIcon,holderItem.deleteProgress);

                }
            });

            holderItem.viewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }

                    // Shadows the bind-time position with the current one, for the same reason as
                    // the delete handler.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    final int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Both read and write must be granted; otherwise both are requested together
                    // with code 104.
                    if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        if (items.get(position).downloaded || items.get(position).isLocal) {
                            // isLocal is checked before downloaded, so a local item always opens
                            // from its uri.
                            if(items.get(position).isLocal){
                                System.out.println("new oneee "+items.get(position).uri);
                                listener.onUriAction(items.get(position).uri);
                            }else{
                                System.out.println("new oneee222 "+items.get(position).fileUrl.trim());
                                listener.onStringAction(items.get(position).fileUrl.trim());
                            }



                        } else {
                            // The download is shown as running, but downloaded stays false until a
                            // later bind finds the file in the database; that bind also hides the
                            // progress bar again.
                            ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.viewButton);
                            holderItem.downloadProgress.setVisibility(View.VISIBLE);
                            listener.onPrimaryAction(items.get(position).fileUrl, true);

                        }

                    } else {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(activity,permissions, 104);
                    }
                    // Stamped after every click that passed the debounce, including one that only
                    // requested permissions.
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            });

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than 1 gets a spinner row.
        if (viewType == 1) {

            viewHolder = new FileViewHolder(app.util.RowInflater.inflate(parent, R.layout.file_upload_assignment, parent, false));


        } else {
            viewHolder = new FileProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
        return viewHolder;
    }

    /**
     * False lets RecyclerView discard a view stuck in transient state instead of reusing it.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Spinner row for a null entry, tinted once at creation.
     */
    public static class FileProgressViewHolder extends RecyclerView.ViewHolder {
        public FileProgressViewHolder(View v) {
            super(v);

            ProgressBar p = (ProgressBar) v.findViewById(R.id.pBar);
            p.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Looks up the row's views once so each bind can reach them directly.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {


        public TextView fileName, viewButton;
        public RelativeLayout downloadLayout;
        public ProgressBar downloadProgress,deleteProgress;
        public ImageView deleteIcon;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);



            fileName=itemView.findViewById(R.id.file_name);
            deleteIcon=itemView.findViewById(R.id.delete_file);
            viewButton=itemView.findViewById(R.id.view_file);
            deleteProgress=itemView.findViewById(R.id.progress_delete);
            downloadProgress=itemView.findViewById(R.id.progress_download);
            downloadLayout=itemView.findViewById(R.id.relative_download);

        }
    }
}
