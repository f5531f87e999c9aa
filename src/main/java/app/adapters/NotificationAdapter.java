/*
 * Lists NotificationItem rows with paging: a null entry in items is shown as a progress row,
 * setLoading appends or removes that entry, and the scroll listener from attachScrollListener
 * calls onLoadMore once the list nears its end. Each bound row shows its text fields, shows or
 * hides the attachment area by the length of a JSON array string, loads a circular photo, and
 * plays a one-time fading highlight for a pinned item. layoutManager has to be assigned before
 * scrolling, and setItems and addItems change the list and notify RecyclerView.
 */
package app.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.NotificationItem;
import app.listeners.FileActionListener;
import app.util.CircleCropTransform;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public TextStyler helper;
  /**
   * Not set by the constructor; must be assigned before the first scroll, since the scroll
   * listener calls it.
   */
  public LinearLayoutManager layoutManager;
  public OnLoadMoreListener loadMoreListener;
  /**
   * Set to true by the scroll listener when it calls onLoadMore; setLoading leaves it unchanged,
   * and while it is true no further load is requested.
   */
  public boolean isLoading = false;
  public int visibleThreshold = 1;
  public int totalItemCount;
  public ArrayList<NotificationItem> items;
  public FileActionListener clickHandler;
  public ViewGroup parent;
  public Activity activity;
  public int firstVisibleItem, visibleItemCount;

  public NotificationAdapter(OnLoadMoreListener loadMoreListener, Context context,
      Activity activity, FileActionListener clickHandler) {
    this.loadMoreListener = loadMoreListener;
    this.items = new ArrayList<>();
    this.activity = activity;
    this.helper = new TextStyler(context, activity);
    this.clickHandler = clickHandler;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // A null entry, as added by setLoading(true), maps to view type 0, the progress row, which
    // binds nothing.
    return items.get(position) != null ? 1 : 0;
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof NotificationViewHolder) {
      ((NotificationViewHolder) holder).description.setText(items.get(position).description);
      ((NotificationViewHolder) holder).notificationTitle.setText(items.get(position).title);
      ((NotificationViewHolder) holder).date.setText(items.get(position).date);
      ((NotificationViewHolder) holder).sourceTitle.setText(items.get(position).sourceTitle);
      ((NotificationViewHolder) holder).sourceDesc.setText(items.get(position).sourceDesc);
      ((NotificationViewHolder) holder).content.setOnClickListener(
          new ClickHandler(this, position, holder));
      try {
        // files holds a JSON array string, and only its length is used here.
        String attachments = items.get(position).files;
        // Null hides the content area but leaves attachmentNote's visibility as it was.
        if (attachments == null) {
          ((NotificationViewHolder) holder).content.setVisibility(View.GONE);
        } else {
          JSONArray attachArray = new JSONArray(attachments);
          // Example: a string parsing to a two-element array shows both views with the attachments
          // title; an empty array hides both, and text that is not a JSON array throws and is
          // swallowed below, leaving both views as the recycled holder had them.
          if (attachArray.length() == 0) {
            ((NotificationViewHolder) holder).content.setVisibility(View.GONE);
            ((NotificationViewHolder) holder).attachmentNote.setVisibility(View.GONE);
          } else if (attachArray.length() == 1) {
            ((NotificationViewHolder) holder).attachmentNote.setVisibility(View.VISIBLE);
            ((NotificationViewHolder) holder).content.setVisibility(View.VISIBLE);
            ((NotificationViewHolder) holder).attachmentNote.setText(
                activity.getResources().getString(R.string.attachments_title));
          } else if (attachArray.length() > 1) {
            ((NotificationViewHolder) holder).content.setVisibility(View.VISIBLE);
            ((NotificationViewHolder) holder).attachmentNote.setVisibility(View.VISIBLE);
            ((NotificationViewHolder) holder).attachmentNote.setText(
                activity.getResources().getString(R.string.attachments_title));
          }
        }
      } catch (Exception e) {
      }
      helper.t(((NotificationViewHolder) holder).attachmentNote);
      helper.t(((NotificationViewHolder) holder).sourceTitle);
      helper.t(((NotificationViewHolder) holder).sourceDesc);
      helper.t(((NotificationViewHolder) holder).notificationTitle);
      helper.t(((NotificationViewHolder) holder).description);
      // The pinned flag is cleared on the first bind, so the highlight plays once and a later
      // rebind shows the row plain; the plain branch resets the line and background because a
      // recycled holder may still carry a previous row's highlight.
      if (items.get(position).pinned) {
        items.get(position).pinned = false;
        ((NotificationViewHolder) holder).leftLine.setVisibility(View.VISIBLE);
        ((NotificationViewHolder) holder).root.setBackgroundColor(Color.parseColor("#E1EBFB"));
        // The background fades from the first to the second color over 6 s, while the left line
        // fades out over 4 s and is then set to GONE.
        int colorFrom = Color.parseColor("#E1EBFB");
        int colorTo = Color.parseColor("#f9f9f9");
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(colorFrom, colorTo);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
            ((NotificationViewHolder) holder).root.setBackgroundColor(
                (Integer) valueAnimator.getAnimatedValue());
          }
        });
        colorAnimation.setDuration(6000);
        colorAnimation.start();
        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
        animation1.setDuration(4000);
        // Keeps the line at zero alpha between the end of the fade and the GONE set in
        // onAnimationEnd.
        animation1.setFillAfter(true);
        ((NotificationViewHolder) holder).leftLine.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
          }

          @Override public void onAnimationEnd(Animation finishedAnimation) {
            ((NotificationViewHolder) holder).leftLine.setVisibility(View.GONE);
          }

          @Override public void onAnimationRepeat(Animation animation) {
          }
        });
      } else {
        ((NotificationViewHolder) holder).leftLine.setVisibility(View.GONE);
        ((NotificationViewHolder) holder).root.setBackground(null);
      }
      try {
        // A null or empty photoUrl cancels any pending load and clears the ImageView.
        if (items.get(position).photoUrl != null && !items.get(position).photoUrl.isEmpty()) {
          // The placeholder color shows until the download finishes, and CircleCropTransform is
          // applied before the image is set.
          RequestCreator rc = Picasso.get().load(items.get(position).photoUrl);
          rc.placeholder(R.color.holder_color);
          rc.transform(new CircleCropTransform());
          rc.into(((NotificationViewHolder) holder).photo);
        } else {
          Picasso.get().cancelRequest(((NotificationViewHolder) holder).photo);
          ((NotificationViewHolder) holder).photo.setImageDrawable(null);
        }
      } catch (Exception e) {
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type 1 is a real notification; type 0 inflates the progress layout.
    if (viewType == 1) {
      return new NotificationViewHolder(
          RowInflater.inflate(parent, R.layout.notification_layout, parent, false));
    } else {
      return new NotificationProgressViewHolder(
          RowInflater.inflate(parent, R.layout.item_progress, parent, false));
    }
  }

  /**
   * Tints the progress spinner with a fixed color once, when the row is created.
   */
  public static class NotificationProgressViewHolder extends RecyclerView.ViewHolder {
    public NotificationProgressViewHolder(View itemView) {
      super(itemView);
      ProgressBar mProgressBar = itemView.findViewById(R.id.pBar);
      mProgressBar.getIndeterminateDrawable()
          .setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
    }
  }

  /**
   * Copies the entries into the adapter's own list, dropping any progress placeholder, and rebinds
   * every row.
   */
  public void setItems(ArrayList<NotificationItem> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void addItems(ArrayList<NotificationItem> items) {
    this.items.addAll(items);
    // Example: 10 rows plus 5 new gives size 15, so rows 10 to 14 are reported inserted.
    int i = this.items.size();
    notifyItemRangeInserted(i - items.size(), items.size());
  }

  public void setLoading(boolean isLoading) {
    if (isLoading) {
      // new Handler() uses the calling thread's looper, so this must run on a looper thread such
      // as the main one; posting defers the insert until the current callback, such as onScrolled,
      // has returned.
      new Handler().post(new Runnable() {
        @Override public void run() {
          // The null entry becomes the progress row at the end of the list.
          items.add(null);
          notifyItemInserted(items.size() - 1);
        }
      });
    } else {
      // Assumes the list is not empty and its last entry is the progress placeholder; example:
      // with 11 entries the null at index 10 is removed, and the new size 10 is exactly that old
      // index.
      items.remove(items.size() - 1);
      notifyItemRemoved(items.size());
    }
  }

  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public void attachScrollListener(RecyclerView recyclerView) {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Example: 30 items, 6 attached children, first visible 23 and threshold 1 give 24 <= 24, so
      // onLoadMore runs once and isLoading then blocks further calls.
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (!isLoading
            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
          if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
          }
          isLoading = true;
        }
      }
    });
  }

  /**
   * Caches every view the binder changes so each bind avoids layout searches.
   */
  public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public TextView sourceTitle;
    public TextView notificationTitle;
    public TextView description;
    public TextView sourceDesc;
    public TextView date;
    public ImageView photo;
    public RelativeLayout root;
    public LinearLayout content;
    public TextView attachmentNote;
    public View leftLine;

    public NotificationViewHolder(View itemView) {
      super(itemView);
      final CardView rootCard = itemView.findViewById(R.id.root_notf);
      sourceTitle = (TextView) itemView.findViewById(R.id.src_title);
      notificationTitle = (TextView) itemView.findViewById(R.id.notf_title);
      description = (TextView) itemView.findViewById(R.id.notf_desc);
      sourceDesc = (TextView) itemView.findViewById(R.id.src_desc);
      date = (TextView) itemView.findViewById(R.id.notf_date);
      photo = (ImageView) itemView.findViewById(R.id.studentimg);
      root = (RelativeLayout) itemView.findViewById(R.id.root_notification);
      content = (LinearLayout) itemView.findViewById(R.id.linear_content);
      attachmentNote = (TextView) itemView.findViewById(R.id.note_attach);
      leftLine = itemView.findViewById(R.id.leftline_notification);
    }
  }

  /**
   * Returning false drops a holder RecyclerView could not recycle, such as one with a running
   * animation, instead of reusing it.
   */
  @Override public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return false;
  }
}
