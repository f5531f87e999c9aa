/*
 * Lists student work entries, each with a name, an avatar and a status icon, and uses null entries
 * as loading rows. Binding reads StudentWork's static requiresSolution flag, and when it is false
 * it overwrites each bound item's status with "-1", which leads to the branch that hides the icon.
 * A card click is wired only when attachments parse to a non-empty JSON array. The click then
 * sends the raw attachments string to actionHandler.onTextAction, guarded by a 500 ms window kept
 * in lastClickTime.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.listeners.FileActionListener;
import app.model.StudentWork;
import app.util.CircleCropTransform;

public class NotebookResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<StudentWork> items = new ArrayList<>();
    public TextStyler styler;
    public Context context;
    public FileActionListener actionHandler;
    /**
     * One timestamp is shared by all rows, so a click on any card blocks clicks on every card for
     * the next 500 ms.
     */
    public long lastClickTime = 0;

    public NotebookResultsAdapter(Context context, Activity activity, FileActionListener actionHandler) {
        this.context = context;
        this.styler = new TextStyler(context, activity);
        this.actionHandler = actionHandler;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ResultViewHolder) {
            // The "-1" is written into the model item itself, not just the view. When solutions
            // are required, the button is made visible again because a recycled holder may have
            // been hidden by an earlier binding.
            if (!StudentWork.requiresSolution) {
                items.get(position).status = "-1";
            } else {
                ((ResultViewHolder) holder).attachmentButton.setVisibility(View.VISIBLE);
            }

            ((ResultViewHolder) holder).nameText.setText(this.items.get(position).name);
            // Picasso loads the avatar with a placeholder and a circle crop and passes no
            // completion callback.
            RequestCreator studentImage = Picasso.get().load(this.items.get(position).imageUrl);
            studentImage.placeholder(R.drawable.circle_load);
            studentImage.transform(new CircleCropTransform());
            studentImage.into(((ResultViewHolder) holder).avatarImage, null);

            // Status "1" to "4" pick the sent, late, not sent and waiting icons. Any other value,
            // including the forced "-1", hides the button.
            if (this.items.get(position).status.equalsIgnoreCase("1")) {
                ((ResultViewHolder) holder).attachmentButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_assignments_sent));
            } else if (this.items.get(position).status.equalsIgnoreCase("2")) {
                ((ResultViewHolder) holder).attachmentButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_assignments_sent_late));
            } else if (this.items.get(position).status.equalsIgnoreCase("3")) {
                ((ResultViewHolder) holder).attachmentButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_assignments_not_sent));
            } else if (this.items.get(position).status.equalsIgnoreCase("4")) {
                ((ResultViewHolder) holder).attachmentButton.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_assignments_waiting));
            } else {
                ((ResultViewHolder) holder).attachmentButton.setVisibility(View.GONE);
            }

            ((ResultViewHolder) holder).cardView.setOnClickListener(null);
            // The listener was cleared just before this, so a recycled card whose new item has no
            // attachments or unparsable ones stays unclickable.
            try {
                JSONArray jsonArray = new JSONArray(this.items.get(position).attachments);
                if (jsonArray.length() != 0) {
                    ((ResultViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ignore repeated clicks within 500 ms
                            long now = SystemClock.elapsedRealtime();
                            // A click at 1000 ms followed by one at 1300 ms gives a difference of
                            // 300, so the second click returns early.
                            if (now - lastClickTime < 500) {
                                return;
                            }
                            actionHandler.onTextAction(items.get(position).attachments);

                            // The time is read again after the handler returns, so the 500 ms
                            // window starts when the handler finishes.
                            lastClickTime = SystemClock.elapsedRealtime();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            styler.t(((ResultViewHolder) holder).nameText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ResultViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_layout_notebook_results, parent, false));
        } else {
            return new ProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false keeps RecyclerView from reusing a view that is still in transient state.
        return false;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ProgressBar pBar = v.findViewById(R.id.pBar);
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);

        }
    }

    /**
     * Holds the name, avatar, status button and card views found once when the row is inflated.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage, attachmentButton;
        public TextView nameText;
        public CardView cardView;

        public ResultViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.student_name_notebook);
            avatarImage = itemView.findViewById(R.id.student_image_notebook);
            attachmentButton = itemView.findViewById(R.id.attachements_btn_student_work);
            cardView = itemView.findViewById(R.id.card_student_work);
        }
    }
}
