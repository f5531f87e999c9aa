/*
 * Feeds a RecyclerView with menu cards from the cards list, where a null entry stands for a
 * loading row and any other CardItem becomes a tappable card. onCreateViewHolder picks the row
 * layout from getItemViewType, and onBindViewHolder fills the icon, title and icon background,
 * then attaches a click listener that starts a screen chosen by the card's type string. The first
 * two types are compared with equalsIgnoreCase and the rest through
 * ResourceUtils.matchesStringResource against string resources. Taps share one lastClickTime
 * across all cards, and two card types check UserSession permissions first, showing a message on
 * rootView when refused.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CardItem;
import app.owner.adapters.ResourceUtils;
import app.util.MessageHelper;
import app.util.UserSession;

import app.util.RowInflater;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean isLoading = false;
        public int page = 1;
        public CardListener cardListener;
        public Context context;
        public Activity activity;
        public ViewGroup parent;
        public View rootView;

        public int cardSpacing , cardMargin , cardPadding ;

        public TextStyler helper;
        public UserSession sharedInfo;
        public MessageHelper messenger;

        /**
         * Starts empty in the constructor and is filled from outside; a null entry is allowed and
         * is shown as a progress row rather than a card.
         */
        public ArrayList<CardItem> cards;
        public LinearLayoutManager layoutManager;// recycler layout manager

        /**
         * Shared by the listeners of every card, so the 500 ms gap applies across different cards,
         * not per card; it is updated only when a tap is accepted.
         */
        public long lastClickTime = 0;

    /**
     * View type codes returned by getItemViewType; PROG marks a null entry in cards.
     */
    private static final int PROG = 0;
    private static final int ITEM = 1;

    /**
     * activity is used to read string resources and start screens, context is the Intent source,
     * and rootView is where permission messages are shown.
     */
    public CardAdapter(CardListener cardListener, Context context, Activity activity,View rootView) {
        this.cardListener = cardListener;
        this.cards = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.parent = parent;
        helper = new TextStyler(context,activity);
        sharedInfo = new UserSession(context);
        this.rootView = rootView;
        messenger = new MessageHelper(context,this.activity);

    }

    @Override
    public int getItemViewType(int position) {
        // For example, cards [a, b, null] give ITEM, ITEM, PROG, so a loading row can sit at the
        // end of the list.
        return cards.get(position) != null ? ITEM : PROG;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Returning false means a holder the RecyclerView cannot recycle is discarded rather than
        // reused.
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType other than ITEM gets the progress layout.
        if (viewType == ITEM) {
            return new CardViewHolder(
                    RowInflater.inflate(parent,R.layout.item_main_card,parent,false)
            );
        } else {
            return new CardProgressHolder(
                    RowInflater.inflate(parent,R.layout.item_progress,parent,false)
            );
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  final int position) {
        // Progress rows get nothing bound; only card rows reach this branch.
        if (holder instanceof CardViewHolder) {

            CardViewHolder classCard = (CardViewHolder) holder;

            classCard.iconImage.setImageDrawable(this.cards.get(position).icon);
            classCard.titleText.setText(this.cards.get(position).title);
            classCard.iconBackground.setBackground(this.cards.get(position).background);
            // The title view is passed to the shared TextStyler after its text is set.
            helper.t(classCard.titleText);



            // on card clicks
            classCard.cardRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // prevent fast click , avoid double click, set click spacing
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Course schedule
                    if (cards.get(position)
                            .type.equalsIgnoreCase(activity.getString(R.string.CARD_stdschedule))) {

                        Intent intent = new Intent(context, ScheduleStudent.class);
                        activity.startActivity(intent);
                    }
                    // Attendance
                    else if (cards.get(position)
                                    .type.equalsIgnoreCase(activity.getString(R.string.CARD_stdattendance))) {
                        Intent intent = new Intent(context, StudentAttendance.class);
                        activity.startActivity(intent);
                        // This and the following screen launches use a slide-up transition; the
                        // schedule launch above keeps the default one.
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }
                    // bills
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_stdpayments, cards.get(position).type)) {
                        Intent intent = new Intent(context, StudentsPayment.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }
                    // grades
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_stdgrades, cards.get(position).type)) {
                        Intent intent = new Intent(context, StudentsResultGrades.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }
                    // notebook
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_stdnotebook, cards.get(position).type)) {


                        Intent intent = new Intent(context, MaterialAssignemntCalendar.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }
                    // Student Activity list
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_stdactivity, cards.get(position).type)) {
                        Intent intent = new Intent(context, SchoolActivities.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }
                    // EXAMS SCHEDULE STUDENT
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_stdexamschedule, cards.get(position).type)) {
                        Intent intent = new Intent(context, ExamScheduleStudent.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
                    }

                    // classroom
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.CARD_classroom, cards.get(position).type)) {

                        // The classroom card opens its screen only when UserSession allows group
                        // chat; otherwise the no-permission text is shown on rootView.
                        if (sharedInfo.isAllowedGroupChat()) {
                            // show the sections list
                            Intent intent = new Intent(context, SectionsList.class);
                            // The CARD_classroom resource is handed to IntentExtrasUtil twice:
                            // once with the key "from", and once with the resource's own text as
                            // the key.
                            IntentExtrasUtil.putStringResourceExtra(activity,R.string.CARD_classroom,
                                    intent,"from");
                            String value = activity.getResources().getString(R.string.CARD_classroom);
                            IntentExtrasUtil.putStringResourceExtra(activity,R.string.CARD_classroom,
                                    intent,value);
                            activity.startActivity(intent);
                        } else {
                            messenger.showMessage(activity.getResources().getString(R.string.no_permission_group_chat),true,rootView);
                        }

                    }
                    // course library
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.get_course_library_items, cards.get(position).type)) {
                        // Same SectionsList launch as the classroom card but with the library
                        // resource, and without a permission check.
                        Intent intent = new Intent(context, SectionsList.class);
                        IntentExtrasUtil.putStringResourceExtra(activity,R.string.get_course_library_items,
                                intent,"from");
                        String value = activity.getResources().getString(R.string.get_course_library_items);
                        IntentExtrasUtil.putStringResourceExtra(activity,R.string.get_course_library_items,
                                intent,value);
                        activity.startActivity(intent);
                    }
                    // chat
                    else if (ResourceUtils.matchesStringResource(
                                    activity, R.string.FLAG_GENERAL_SCHOOL_CHAT, cards.get(position).type)) {
                        // The chat card is gated by isParentChat rather than by
                        // isAllowedGroupChat.
                        if (sharedInfo.isParentChat()) {
                            Intent intent = new Intent(context, MainChat.class);
                            activity.startActivity(intent);
                        } else {
                            messenger.showMessage(activity.getResources().getString(R.string.no_permission_group_chat),true,rootView);
                        }

                    }

                }
            });

            // Only positions 1 and 2 get a fixed color on the strip view; this method sets no
            // color for other positions.
            if (position == 1) {
                classCard.colorView.setBackgroundColor(Color.parseColor("#ff5757"));
            }
            if (position == 2) {
                classCard.colorView.setBackgroundColor(Color.parseColor("#6ac259"));
            }


        }
    }

    /**
     * Holder for the loading row; SRC_IN keeps the spinner's shape and alpha and replaces its
     * color with the given one.
     */
    public static class CardProgressHolder extends RecyclerView.ViewHolder {

        public CardProgressHolder(View itemView) {
            super(itemView);
            ProgressBar bar = itemView.findViewById(R.id.pBar);
            bar.getIndeterminateDrawable().setColorFilter(
                    Color.parseColor("#497cf2"),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Looks up the card's views once per inflated row so that binding only sets their content.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage,iconBackground;
        public TextView titleText;
        public View colorView;
        public CardView cardRoot;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.relative_root);
            titleText = itemView.findViewById(R.id.icon_txt);
            iconImage = itemView.findViewById(R.id.icon_item);
            iconBackground = itemView.findViewById(R.id.icon_background);
            colorView = itemView.findViewById(R.id.view_color);
        }
    }


    public interface CardListener {
        void onAction();
    }

}
