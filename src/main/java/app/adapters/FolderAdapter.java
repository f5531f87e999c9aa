/*
 * Shows a list of UploadItem rows, each with a title and an icon loaded by Picasso, plus a
 * progress row for any null entry in items. The public fields are shared state:
 * FolderScrollListener reads layoutManager and writes the item counts and the loading flag. items
 * is public and has no setter here, so any change to it needs a matching notify call. Tapping a
 * row opens EdubClassRoomMain with the row's category and course ids, guarded by a two-second
 * click window held in lastClickTime.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.UploadItem;
import app.listeners.FileActionListener;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Set by FolderScrollListener when the list nears its end; while it is true the listener skips
   * its threshold check.
   */
  public boolean loading = false;
  public int visibleThreshold = 1;
  public ArrayList<UploadItem> items = new ArrayList<>();
  public Activity activity;
  public Context context;
  public int firstVisibleItem, visibleItemCount;

  public int totalItemCount;
  /**
   * Must be assigned before the first scroll event, since FolderScrollListener calls it on every
   * onScrolled.
   */
  public LinearLayoutManager layoutManager;
  /**
   * Shared by every row, so a tap on any row blocks taps on all rows for two seconds; starting at
   * 0 lets the first tap through.
   */
  public long lastClickTime = 0;

  public FolderAdapter(Context context, Activity activity, FileActionListener clickHandler) {
    this.context = context;
    this.activity = activity;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // A null entry maps to view type 0, the progress row, and onBindViewHolder binds nothing for
    // it.
    return items.get(position) != null ? 1 : 0;
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof FolderViewHolder) {
      ((FolderViewHolder) holder).title.setText(items.get(position).title);
      Picasso.get().load(items.get(position).iconUrl).into(((FolderViewHolder) holder).icon);
      ((FolderViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Example: with the last launch at 10 000 ms of elapsedRealtime, a tap at 11 500 gives 1
          // 500 < 2000 and is dropped, while a tap at 12 100 opens the screen.
          if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
          }

          Intent intent = new Intent(context, EdubClassRoomMain.class);
          // Reads the item at the position captured when the row was bound, not the holder's
          // current adapter position.
          intent.putExtra("category_id", items.get(position).categoryId);
          intent.putExtra("course_id", items.get(position).courseId);
          activity.startActivity(intent);

          lastClickTime = SystemClock.elapsedRealtime();
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new FolderAdapter.FolderViewHolder(
          RowInflater.inflate(parent, R.layout.item_folder_list, parent, false));
    } else {
      return new FolderAdapter.FolderProgressViewHolder(
          RowInflater.inflate(parent, R.layout.item_progress, parent, false));
    }
  }

  public class FolderViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public RelativeLayout root;
    public TextView title;

    public FolderViewHolder(View itemView) {
      super(itemView);
      root = (RelativeLayout) itemView.findViewById(R.id.root);
      title = (TextView) itemView.findViewById(R.id.title_text);
      icon = itemView.findViewById(R.id.icon_folder);
    }
  }

  public static class FolderProgressViewHolder extends RecyclerView.ViewHolder {
    public FolderProgressViewHolder(View itemView) {
      super(itemView);
      ProgressBar mProgressBar = itemView.findViewById(R.id.pBar);
      mProgressBar.getIndeterminateDrawable()
          .setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
    }
  }

  @Override public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    // Returning false tells RecyclerView not to reuse a holder it could not recycle, so that
    // holder is dropped.
    return false;
  }
}
