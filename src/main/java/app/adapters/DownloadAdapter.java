/*
 * Lists downloadable files, each row showing name, date and an action button, with null entries in
 * items drawn as a loading spinner. A row's downloading and downloaded flags on its MediaItem
 * decide the view: a progress bar while downloading, otherwise the button styled for download or
 * open. A tap on the row or on the button runs the same logic: start a download through
 * listener.onPrimaryAction and mark the item downloading, or pass the trimmed url of a downloaded
 * item to listener.onStringAction. The owner must update the flags and rebind once a download
 * ends, since the adapter only sets downloading itself. setLoading adds or removes a trailing null
 * entry to show or hide the spinner row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.chat.model.MediaItem;
import app.listeners.FileActionListener;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public Context context;
    public ArrayList<MediaItem> items;
    public FileActionListener listener;

    public int totalItemCount;
    public int lastVisibleItem;
    public int visibleThreshold;
    public boolean loading = false;
    public LinearLayoutManager layoutManager;
    public int viewType = 1;
    public RecyclerView recyclerView;
    /**
     * Shared by all rows, so the 500 ms guard applies across the whole list: a tap at 10000 ms
     * blocks a tap on any row at 10300 ms, since 300 < 500.
     */
    public long lastClickTime = 0;


    public  DownloadAdapter(Context context, Activity activity, FileActionListener listener, RecyclerView recyclerView){
        items = new ArrayList<>();
        this.context=context;
        this.listener=listener;
        this.activity=activity;
        this.recyclerView=recyclerView;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is a file row and type 0 the loading row, matching the check in
        // onCreateViewHolder.
        return (items.get(position)!=null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder= (FileViewHolder) holder;
             fileViewHolder.fileName.setText(items.get(position).name);
            ((FileViewHolder) holder).dateText.setText(items.get(position).date);
            // downloading is tested first, so an item flagged both ways shows the progress bar.
            if(items.get(position).downloading){
                // INVISIBLE rather than GONE keeps the button's space so the row layout does not
                // shift while the bar is shown.
                fileViewHolder.downloadButton.setVisibility(View.INVISIBLE);
                fileViewHolder.progressBar.setVisibility(View.VISIBLE);
                fileViewHolder.progressBar.setVisibility(View.VISIBLE);
            }else {
                fileViewHolder.downloadButton.setVisibility(View.VISIBLE);
                fileViewHolder.progressBar.setVisibility(View.GONE);
                if(items.get(position).downloaded){
                    // Label and background follow the downloaded flag so a recycled holder never
                    // keeps the previous row's state.
                    TextResourceUtils.setTextFromResource(activity,R.string.file_title_open,fileViewHolder.downloadButton);
                    setDownloadState(fileViewHolder.downloadButton,true);
                }else {
                    TextResourceUtils.setTextFromResource(activity,R.string.file_title_download,fileViewHolder.downloadButton);
                    setDownloadState(fileViewHolder.downloadButton,false);
                }
            }

            fileViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore taps within 500 ms of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                        return;
                    }
                    // A download starts only when neither flag is set; setting downloading right
                    // away makes later taps on this row skip the request, and the views are
                    // switched directly without notifying the adapter.
                    if(!items.get(position).downloading && !items.get(position).downloaded) {
                        listener.onPrimaryAction(items.get(position).url, true);
                        items.get(position).downloading = true;
                        ((FileViewHolder) holder).downloadButton.setVisibility(View.INVISIBLE);
                        ((FileViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    }else if(items.get(position).downloaded){
                      // While an item is downloading, neither branch runs and the tap only
                      // refreshes the timestamp below.
                      listener.onStringAction(items.get(position).url.trim());
                    }
                    // Updated for every tap that passes the guard, including ones that trigger no
                    // action.
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            });

            // Mirrors the row tap so the button and the rest of the row behave the same.
            fileViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore taps within 500 ms of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                        return;
                    }
                    if(!items.get(position).downloading && !items.get(position).downloaded) {
                        listener.onPrimaryAction(items.get(position).url, true);
                        items.get(position).downloading = true;
                        ((FileViewHolder) holder).downloadButton.setVisibility(View.INVISIBLE);
                        ((FileViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    }else if(items.get(position).downloaded){
                        listener.onStringAction(items.get(position).url.trim());
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            return  new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_download,parent,false));
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_progress, parent, false));
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, dateText, downloadButton;
        public RelativeLayout contentLayout;
        public ProgressBar progressBar;
        public FileViewHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.file_name);
            downloadButton = (TextView) view.findViewById(R.id.file_download);
            dateText = (TextView) view.findViewById(R.id.file_date);
            progressBar=(ProgressBar)view.findViewById(R.id.load_file);
            contentLayout=(RelativeLayout)view.findViewById(R.id.rv_content);
        }
    }

    /**
     * Chooses the button background from the downloaded state; used when binding a row that is not
     * downloading.
     */
    public void setDownloadState(TextView textView, Boolean isDownloaded){
        if(isDownloaded){
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.grounddownloadsucess));
        }else{
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.grounddownload));
        }
    }

    /**
     * true posts the insertion through a Handler bound to the calling thread's looper, so the null
     * row is added after the current call returns; false removes the last entry at once and
     * assumes it is that null row, throwing on an empty list.
     */
    public void setLoading(boolean status){
        if(status){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    items.add(null);
                    // items.size()-1 is the index of the null just appended.
                    notifyItemInserted(items.size()-1);
                }
            });
        }else {
            items.remove(items.size()-1);
            // After the removal the old last index equals the new size, e.g. 6 entries become 5
            // and position 5 is reported removed.
            notifyItemRemoved(items.size());
        }
    }
}
