/*
 * Binds a list of MediaItem attachments to rows that show a name, an optional date and a
 * download-or-open button. Null entries in items are drawn as spinner rows. On each bind a row's
 * look is rebuilt from the item's downloading and downloaded flags. The button's click handler
 * sets downloading itself before asking the FileActionListener to start a download, or asks it to
 * open a file that is already downloaded. resetDownloadState is the way back: it clears both flags
 * for items whose fileUrl matches and redraws their rows.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrarix.platforms.R;

import app.chat.model.MediaItem;
import app.listeners.FileActionListener;
import app.owner.adapters.ColorHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callers fill this list directly, and a null entry is drawn as a spinner row.
     */
    public ArrayList<MediaItem> items;
    public  Context context;
    public  FileActionListener listener;
    public int visibleThreshold;
    public int lastVisibleItem, totalItemCount;
    public  RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public  boolean isLoading = false;

    public int currentPage =  1;
    /**
     * One timestamp serves every row, so the 500 ms click debounce applies across the whole list,
     * not per button.
     */
    public long lastClickTime=0;

    public  Activity activity;

    /**
     * The RecyclerView is kept so resetDownloadState can look up visible holders; layoutManager is
     * not set here.
     */
    public AttachmentAdapter(Context context, Activity activity, RecyclerView recyclerView, FileActionListener listener) {

        items =new ArrayList<>();
        this.context=context;
        this.listener=listener;
        this.activity=activity;
        this.recyclerView=recyclerView;

    }
    @Override
    public int getItemViewType(int position) {
        // Type 1 is an attachment row and type 0 a spinner row for a null entry;
        // onCreateViewHolder uses the same two codes.
        return items.get(position) != null ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {



        // Spinner holders need no binding, so only attachment rows are touched.
        if (holder instanceof AttachmentViewHolder) {

            final AttachmentViewHolder holderItem = (AttachmentViewHolder) holder;


            // Each state is reset first because holders are reused: a row that showed the shimmer
            // for a downloading item must not keep it when rebound to another item.
            holderItem.shimmerView.setVisibility(View.GONE);
            holderItem.shimmerView.stopShimmer();

            holderItem.downloadLayout.setVisibility(View.VISIBLE);



            // The date is hidden unless the item carries a timestamp, with -1 marking an item that
            // has none.
            holderItem.dateView.setVisibility(View.GONE);
            holderItem.titleView.setText(items.get(position).name);

            if (items.get(position).timestamp != -1) {
                holderItem.dateView.setVisibility(View.VISIBLE);
                int seconds = items.get(position).timestamp;
                System.out.println("testt " + seconds);

                // The cast makes the multiply run in long, so second counts past about 2.1 million
                // do not overflow int; 86400 seconds becomes 86,400,000 ms, one day after the
                // epoch, shown as 1970-01-02 when the default zone is UTC.
                Date date = new Date((long) seconds * 1000);
                SimpleDateFormat dateFormat;

                // Locale.ENGLISH keeps Latin digits whatever the device language, while the date
                // itself is shown in the device's time zone.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                dateFormat.setTimeZone(TimeZone.getDefault());

                String DateToStr = dateFormat.format(date);
                holderItem.dateView.setText(DateToStr);
            }

            // While downloading, the button is made INVISIBLE rather than GONE, so it keeps its
            // space under the shimmer.
            if (items.get(position).downloading) {
                holderItem.downloadButton.setVisibility(View.INVISIBLE);

                holderItem.shimmerView.startShimmer();
                holderItem.shimmerView.setVisibility(View.VISIBLE);


            } else {

                holderItem.downloadButton.setVisibility(View.VISIBLE);

                holderItem.shimmerView.stopShimmer();
                holderItem.shimmerView.setVisibility(View.GONE);

                // A downloaded item offers the open text in white on the success background;
                // otherwise the button offers download on the blue background.
                if (items.get(position).downloaded) {

                    TextResourceUtils.setTextFromResource(activity,  R.string.file_title_open_assignment, holderItem.downloadButton);
                    ColorHelper.setTextColorRes(activity, R.color.white_color, holderItem.downloadButton);
                    holderItem.downloadLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.grounddownloadsucess));
                } else {

                    TextResourceUtils.setTextFromResource(activity, R.string.file_title_download, holderItem.downloadButton);
                    holderItem.downloadLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.blue_rounded_download));
                }


            }

            // A new listener is set on every bind and captures the bind-time position, so
            // items.get(position) reads the item this row showed when last bound.
            holderItem.downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks within 500 ms of the last handled click are dropped; elapsedRealtime
                    // is used because it does not jump when the wall clock is changed.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }
                    final int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Without write permission the click only asks for it, with request code 104
                    // for the activity's result handler; below Android M there are no runtime
                    // permissions, so nothing is requested.
                    if (result != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                        }
                    } else {
                        // An item that is downloading does nothing, and a downloaded one is opened
                        // by passing its trimmed fileUrl to the listener.
                        if (items.get(position).downloading || items.get(position).downloaded) {
                            if (items.get(position).downloaded) {

                                listener.onStringAction(items.get(position).fileUrl.trim());

                            }


                        } else {



                            // Read and write are both checked here before a download starts.
                            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                            {


                                // Marking the item downloading before calling the listener means a
                                // rebind during the download keeps the shimmer, and further clicks
                                // do nothing until the flag is cleared, for example by
                                // resetDownloadState.
                                Boolean value = true;
                                items.get(position).downloading = value;
                                holderItem.downloadLayout.setVisibility(View.INVISIBLE);

                                holderItem.shimmerView.startShimmer();
                                holderItem.shimmerView.setVisibility(View.VISIBLE);


                                // This path passes the item's url, whereas the open path and the
                                // branch below pass fileUrl.
                                listener.onPrimaryAction(items.get(position).url, value);
                            } else {
                                // When read permission is missing the listener is still called,
                                // with fileUrl, but the item is not marked downloading and no
                                // shimmer is shown.
                                listener.onPrimaryAction(items.get(position).fileUrl, true);

                            }
                        }
                    }

                    // Stamped after every click that passed the debounce, including one that only
                    // requested permission.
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


            viewHolder = new AttachmentViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_attachments_notebook, parent, false));


        } else {
            viewHolder = new AttachmentProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
        return viewHolder;
    }

    /**
     * Returning false tells RecyclerView to discard, rather than reuse, a view left in transient
     * state such as a running animation.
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
     * Holds only a spinner tinted with a fixed color; there is nothing to bind.
     */
    public static class AttachmentProgressViewHolder extends RecyclerView.ViewHolder {
        public AttachmentProgressViewHolder(View v) {
            super(v);

            ProgressBar p = (ProgressBar) v.findViewById(R.id.pBar);
            p.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Looks up the row's views once so each bind can reach them directly.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder {


        public TextView titleView, downloadButton, dateView;
        public RelativeLayout downloadLayout;
        public ShimmerFrameLayout shimmerView;

        public AttachmentViewHolder(@NonNull View itemView) {
            super(itemView);



            titleView=itemView.findViewById(R.id.attachement_title);
            downloadButton=itemView.findViewById(R.id.btn_download);
            dateView=itemView.findViewById(R.id.attachement_date);
            RelativeLayout root=itemView.findViewById(R.id.root);
            shimmerView=itemView.findViewById(R.id.shimmer_load);
            downloadLayout=itemView.findViewById(R.id.relative_downloadBtn);

        }
    }


    /**
     * Resets every item whose trimmed fileUrl matches title, ignoring case. title and every
     * fileUrl must be non-null. A row whose holder is found is redrawn here, any other row is
     * rebound, and any exception is swallowed.
     */
    public void resetDownloadState(String title){

        for (int i=0;i<items.size();i++){
            if(items.get(i).fileUrl.trim().equalsIgnoreCase(title.trim()))
            {
                String s = i + "";
                try {
                    // index always equals i.
                    int index = Integer.valueOf(s);

                    // Null when the row is not currently laid out, which sends the flow to
                    // notifyItemChanged below.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);

                    // The item's flags are cleared even when no holder is found, so a row that
                    // scrolls back later binds in the reset state.
                    items.get(index).downloading=false;
                    items.get(index).downloaded=false;

                    // A visible row is switched to the download look directly; its background and
                    // text color are left for the next bind to set.
                    if(holder instanceof AttachmentViewHolder){
                        ((AttachmentViewHolder)holder).downloadButton.setText(activity.getResources().getString( R.string.file_title_download));
                        ((AttachmentViewHolder)holder).downloadButton.setVisibility(View.VISIBLE);
                        ((AttachmentViewHolder)holder).downloadLayout.setVisibility(View.VISIBLE);
                        ((AttachmentViewHolder)holder).shimmerView.stopShimmer();
                        ((AttachmentViewHolder)holder).shimmerView.setVisibility(View.GONE);
                    }else{
                        // Rebinding through onBindViewHolder draws the cleared flags once the row
                        // is next shown.
                        notifyItemChanged(index);
                    }
                } catch (Exception e) {
                }



            }

        }
    }
}
