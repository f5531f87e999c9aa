/*
 * Renders income or expense transactions as expandable rows, with null entries drawn as progress
 * rows. Each row shows a header with the date, a type and source title, and an amount colored by
 * whether the adapter was created for income. Tapping the header toggles a details section and
 * rotates the dropdown icon, and the expanded flag is kept on the TransactionItem so recycled rows
 * restore it. setLoadingItem appends or removes a trailing null placeholder, and
 * TransactionScrollListener reads loading, threshold and listener to request more data.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.owner.model.TransactionItem;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public LinearLayoutManager layoutManager;
    /**
     * Assigned by the caller; TransactionScrollListener calls onLoadMore on it when another page
     * should be fetched.
     */
    public OnLoadMoreListener listener;
    public boolean loading = false;
    public int visibleCount, totalCount, firstVisible;
    public int threshold = 1;
    public ViewGroup parent;
    /**
     * Must be non-null, because it is unboxed when the amount color is chosen during binding.
     */
    public Boolean isIncome = false;
    public ArrayList<TransactionItem> items = new ArrayList<>();
    public TextStyler fontHelper;

    /**
     * The isIncome argument selects the amount color for every row of this adapter.
     */
    public TransactionAdapter(Context con, Activity activity, Boolean isIncome) {
        this.activity = activity;
        this.parent = parent;
        this.isIncome = isIncome;
        this.listener = listener;
        fontHelper = new TextStyler(con, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, such as the placeholder added by setLoadingItem, become type 0 progress
        // rows.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TransactionHolder) {
            TransactionHolder stateholder = (TransactionHolder) holder;

            stateholder.amountValue.setText(items.get(position).amount);
            stateholder.noteValue.setText(items.get(position).note);
            stateholder.sourceValue.setText(items.get(position).source);
            stateholder.typeValue.setText(items.get(position).type);
            stateholder.attachmentValue.setText(items.get(position).attachment);
            // The header title joins type and source, e.g. type "Fee" and source "Cash" show "Fee
            // : Cash".
            stateholder.titleText.setText(items.get(position).type + " : " + items.get(position).source);

            // Set translated labels from TransactionItem
            stateholder.titleValue.setText(items.get(position).title);
            stateholder.titleLabel.setText(items.get(position).titleLabel);
            stateholder.typeText.setText(items.get(position).typeLabel);
            stateholder.sourceText.setText(items.get(position).sourceLabel);
            stateholder.noteText.setText(items.get(position).noteLabel);

            // The note row is hidden when the note is null, empty, or the text "null" in any case
            // with surrounding spaces, so " NULL " is hidden too. Null is checked first so the
            // later calls cannot throw.
            if (items.get(position).note == null || items.get(position).note.isEmpty() || items.get(position).note == "" || items.get(position).note.trim().equalsIgnoreCase("null")) {
                stateholder.noteLayout.setVisibility(View.GONE);
            } else {
                stateholder.noteLayout.setVisibility(View.VISIBLE);
            }

            // Income amounts use color_success and all others use appColorOwner; both branches set
            // a color, so a recycled row never keeps the previous one.
            if (isIncome) {
                ColorHelper.setTextColorRes(activity, R.color.color_success, stateholder.amountTopText);
            } else {
                ColorHelper.setTextColorRes(activity, R.color.appColorOwner, stateholder.amountTopText);
            }

            stateholder.dateText.setText(items.get(position).date);
            stateholder.amountTopText.setText(items.get(position).amount);

            fontHelper.r(stateholder.dateText);
            fontHelper.r(stateholder.titleText);

            fontHelper.t(stateholder.titleLabel);
            fontHelper.t(stateholder.titleValue);
            fontHelper.t(stateholder.typeValue);
            fontHelper.t(stateholder.amountText);
            fontHelper.t(stateholder.amountValue);
            fontHelper.t(stateholder.sourceValue);
            fontHelper.t(stateholder.attachmentLabel);
            fontHelper.t(stateholder.attachmentValue);
            fontHelper.t(stateholder.noteText);
            fontHelper.t(stateholder.noteValue);

            fontHelper.r(stateholder.sourceText);
            fontHelper.r(stateholder.noteText);
            fontHelper.r(stateholder.typeText);
            fontHelper.r(stateholder.titleLabel);
            // Visibility comes from the stored expanded flag, so a recycled row shows its own
            // item's state rather than the previous item's.
            stateholder.detailsLayout.setVisibility(items.get(position).expanded ? View.VISIBLE : View.GONE);
            stateholder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is flipped together with the view so the state survives
                    // scrolling; e.g. tapping a collapsed row sets expanded to true, shows the
                    // details and plays rotate_dropdown, and a second tap reverses this with
                    // rotate_to_top.
                    if (items.get(position).expanded) {
                        ((TransactionHolder) holder).detailsLayout.setVisibility(View.GONE);
                        items.get(position).expanded = false;
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_to_top);
                        ((TransactionHolder) holder).dropdownIcon.startAnimation(animation);
                    } else {
                        ((TransactionHolder) holder).detailsLayout.setVisibility(View.VISIBLE);
                        items.get(position).expanded = true;
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_dropdown);
                        ((TransactionHolder) holder).dropdownIcon.startAnimation(animation);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TransactionHolder(RowInflater.inflate(parent, R.layout.item_owner_trans, parent, false));
        } else {
            return new ProgressHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    /**
     * true appends a null placeholder (a spinner row) and false removes the last item. The append
     * is posted to a Handler on the calling thread's looper, which defers it past the current
     * callback; RecyclerView rejects structural notifications made during a scroll callback.
     */
    public void setLoadingItem(boolean flag) {
        if (flag) {
            new Handler().post(new Runnable() {
                public void run() {
                    items.add(null);
                    notifyItemInserted(items.size() - 1);
                }
            });
        } else {
            // Assumes the list is non-empty and its last entry is the placeholder, i.e. the posted
            // append has already run. After removal, items.size() equals the removed index: 11
            // items shrink to 10, and position 10 is reported as removed.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * Called by TransactionScrollListener when the list nears its end while loading is false.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    public class TransactionHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public LinearLayout detailsLayout, noteLayout;
        public TextView titleText, titleValue, titleLabel, dateText, amountTopText;
        public TextView typeText, typeValue, amountText, amountValue, sourceText, sourceValue, noteText, noteValue, attachmentLabel, attachmentValue;
        public ImageView dropdownIcon;

        /**
         * Looks up every row view once per inflation; any id missing from item_owner_trans leaves
         * its field null.
         */
        public TransactionHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.relative_main);
            LinearLayout linearLayout = itemView.findViewById(R.id.linear_main);
            detailsLayout = itemView.findViewById(R.id.linear_details);
            typeText = itemView.findViewById(R.id.type);
            amountText = itemView.findViewById(R.id.ammount);
            sourceText = itemView.findViewById(R.id.source);
            noteText = itemView.findViewById(R.id.note);
            attachmentLabel = itemView.findViewById(R.id.attachement);
            attachmentValue = itemView.findViewById(R.id.attachement_value);
            sourceValue = itemView.findViewById(R.id.source_value);
            amountValue = itemView.findViewById(R.id.ammount_value);
            typeValue = itemView.findViewById(R.id.type_value);
            noteValue = itemView.findViewById(R.id.note_value);
            dateText = itemView.findViewById(R.id.text_date);
            titleText = itemView.findViewById(R.id.text_title);
            amountTopText = itemView.findViewById(R.id.ammount_top);
            titleLabel = itemView.findViewById(R.id.title);
            titleValue = itemView.findViewById(R.id.title_value);
            noteLayout = itemView.findViewById(R.id.linear_note);
            dropdownIcon = itemView.findViewById(R.id.image_dropdown);
        }
    }
}
