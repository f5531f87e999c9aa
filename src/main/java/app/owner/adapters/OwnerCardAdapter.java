/*
 * Shows the owner's dashboard cards, each with a title and an icon, and turns a tap on a card into
 * navigation. The card's type string is compared case-insensitively with string resources. A match
 * either starts an activity with a slide-up transition or asks the ExamFragmentHost callback to
 * switch tabs. As in the other adapters, null entries become progress spinner rows, and
 * OwnerCardScrollListener writes the public counters and loading flag.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.owner.OwnerMainAccounting;
import com.jalrarix.platforms.owner.OwnerSchoolStat;
import com.jalrarix.platforms.owner.OwnerTransactions;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.StudentAttendance;

import java.util.ArrayList;

import app.exams.ExamFragmentHost;
import app.chat.model.CardItem;

public class OwnerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // definitions
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * Set to true by OwnerCardScrollListener near the end of the list; this adapter never resets
     * it.
     */
    public boolean loading = false;
    public int threshold = 1;

    public ArrayList<CardItem> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public ViewGroup parentView;
    public TextStyler textStyler;
    public Context context;
    public Activity activity;
    /**
     * Receives tab switches for card types that stay inside the host screen instead of opening an
     * activity.
     */
    public ExamFragmentHost callback;

    public OwnerCardAdapter(Context context, Activity activity, ExamFragmentHost callback){
        this.context = context;
        this.activity = activity;
        this.parentView = parentView;
        textStyler = new TextStyler(context, activity);
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become spinner rows (type 0); all other entries become cards (type 1).
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows get no data and no click handling.
        if (holder instanceof OwnerCardViewHolder) {
            OwnerCardViewHolder shopListViewHolder = (OwnerCardViewHolder) holder;

            shopListViewHolder.titleView.setText(items.get(position).title);
            // The drawable is taken from the item itself, not from a resource id.
            shopListViewHolder.iconView.setImageDrawable(items.get(position).icon);

            textStyler.t(shopListViewHolder.titleView);

            // A new listener is set on each bind and replaces the one left by the holder's
            // previous item. It reads the item at the position captured here.
            shopListViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tests run in order and the first match wins. A type that matches no
                    // resource does nothing. The first two tests call equalsIgnoreCase directly;
                    // the rest go through ResourceUtils, which makes the same case-insensitive
                    // comparison.
                    if (items.get(position).type.equalsIgnoreCase(activity.getString(R.string.code_ownerschoolstat))) {
                        Intent intent = new Intent(context, OwnerSchoolStat.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (items.get(position).type.equalsIgnoreCase(activity.getString(R.string.CARD_stdattendance))) {
                        Intent intent = new Intent(context, StudentAttendance.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.code_owneraccountingstat, items.get(position).type)) {
                        Intent intent = new Intent(context, OwnerMainAccounting.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.code_ownerexport, items.get(position).type)) {
                        Intent intent = new Intent(context, OwnerTransactions.class);
                        // Both transaction cards open OwnerTransactions; this extra tells that
                        // screen which kind to show: false here, true for income below.
                        intent.putExtra("is_income", false);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.code_ownerincome, items.get(position).type)) {
                        Intent intent = new Intent(context, OwnerTransactions.class);
                        intent.putExtra("is_income", true);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.code_owner_activity, items.get(position).type)) {
                        // This card switches the host to tab 1 instead of starting a new activity.
                        callback.onTabSelected(1);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdexamschedule, items.get(position).type)) {
                        Intent intent = new Intent(context, ExamScheduleStudent.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.code_setting_activity, items.get(position).type)) {
                        // The settings card switches the host to tab 0.
                        callback.onTabSelected(0);
                    }

                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            return new OwnerCardViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_main_ownercard, parent, false));

        } else {

            return new ProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));

        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);

            ProgressBar v = itemView.findViewById(R.id.pBar);
            // SRC_IN replaces the spinner's colour while keeping its alpha.
            v.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public class OwnerCardViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public CardView cardView;

        public OwnerCardViewHolder(View itemView) {
            super(itemView);

            // The click listener is attached to the root card view, so a tap anywhere on the card
            // triggers it.
            cardView = itemView.findViewById(R.id.relative_root);
            titleView = itemView.findViewById(R.id.icon_txt);
            iconView = itemView.findViewById(R.id.root_icon);
        }

    }

}
