/*
 * Binds exam entries to cards in a RecyclerView, with null entries standing for a trailing loading
 * row. getItemViewType maps each entry to row type 1 or 0, and onCreateViewHolder inflates the
 * exam card or the spinner for that type. onBindViewHolder styles a card by the entry's status
 * string and attaches an ExamClickListener, which reads activity, items and the notification
 * fields back from this adapter. setLoadingVisible appends or removes the null entry.
 * formatTimestamp and isArabicLocale render the epoch-second dates in the language stored in the
 * user session.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ExamItem;
import app.owner.adapters.ColorHelper;
import app.util.DownloadDatabase;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ExamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ExamClickListener reads these two fields when a card is tapped. When isNotification is true,
     * the opened screen also receives studentId and the flag itself.
     */
    public boolean isNotification = false;
    public String studentId = "";
    public Activity activity;
    public UserSession languageStore;
    /**
     * A null entry is the loading placeholder added by setLoadingVisible. ExamClickListener
     * indexes this list by the position captured at bind time.
     */
    public ArrayList<ExamItem> items = new ArrayList<>();

    public app.util.TextStyler fontApplier;

    /**
     * The context goes only to the text styler. The activity supplies resources and colours,
     * starts the exam screen, and gives the application context for the session that holds the
     * language.
     */
    public ExamsAdapter(Context context, Activity activity) {

        this.activity = activity;
        new DownloadDatabase(activity);

        fontApplier = new app.util.TextStyler(context, activity);
        languageStore = new UserSession(activity.getApplicationContext());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null entries become type 1 (exam card) and null entries type 0 (loading row), which
        // are the two types onCreateViewHolder handles.
        return (items.get(position) != null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Loading rows have nothing to bind, so only exam cards pass this check.
        if (holder instanceof ExamViewHolder) {
            fontApplier.r(((ExamViewHolder) holder).courseView);
            fontApplier.r(((ExamViewHolder) holder).examButtonText);
            fontApplier.t(((ExamViewHolder) holder).nameView);
            fontApplier.t(((ExamViewHolder) holder).liveText);
            ((ExamViewHolder) holder).rootCard.setOnClickListener(null);
            // Cards are recycled, so the click listener is cleared just above before any branch
            // runs. Only a live entry with a URL, or an ended entry with a URL and answers, gets a
            // new one. Status "2" is the live state: the grade is hidden and both the live badge
            // and the start button are shown.
            if (items.get(position).status.equalsIgnoreCase("2")) {
                ((ExamViewHolder) holder).gradeView.setVisibility(View.GONE);
                ((ExamViewHolder) holder).liveButton.setVisibility(View.VISIBLE);
                ((ExamViewHolder) holder).examButton.setVisibility(View.VISIBLE);
                ColorHelper.setTextColorRes(activity, R.color.color_black, ((ExamViewHolder) holder).courseView);
                ColorHelper.setTextColorRes(activity, R.color.blue_activities, ((ExamViewHolder) holder).nameView);
                ((ExamViewHolder) holder).courseView.setText(items.get(position).course);
                ((ExamViewHolder) holder).nameView.setText(items.get(position).name);
                ((ExamViewHolder) holder).dateFromView.setText(activity.getResources().getString(R.string.date_from) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateFrom)));

                ((ExamViewHolder) holder).dateTillView.setText(activity.getResources().getString(R.string.date_till) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateTill)));
                ((ExamViewHolder) holder).examButton.setBackground(activity.getResources().getDrawable(R.drawable.exam_btn_bg_gold));
                ((ExamViewHolder) holder).examButtonText.setText(R.string.start_exam);
                ColorHelper.setTextColorRes(activity, R.color.color_black, ((ExamViewHolder) holder).examButtonText);
                final TextView examLiveText = ((ExamViewHolder) holder).liveText;
                final ImageView circularIcon = ((ExamViewHolder) holder).liveCircle;
                // The badge text and its dot share one animation object, so they fade together
                // from full opacity to 0.2 over 1400 ms and back, repeating without end.
                final AlphaAnimation animation = new AlphaAnimation(1, 0.2f);
                animation.setDuration(1400);
                examLiveText.startAnimation(animation);
                circularIcon.startAnimation(animation);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);

                // Check if there is an exam url
                if (items.get(position).url != null) {
                    // Opens the exam for taking, so the correction flag is false.
                    final String url = items.get(position).url;

                    ((ExamViewHolder) holder).rootCard.setOnClickListener(new ExamClickListener(this, url, false, position));

                }
            } else if (items.get(position).status.equalsIgnoreCase("1")) {
                ((ExamViewHolder) holder).gradeView.setVisibility(View.GONE);
                ((ExamViewHolder) holder).liveButton.setVisibility(View.GONE);
                ((ExamViewHolder) holder).examButton.setVisibility(View.GONE);
                // Status "1" shows only the course, the name and the dates, with no buttons or
                // grade. Because the listener was cleared, tapping the card does nothing.
                ColorHelper.setTextColorRes(activity, R.color.blue_activities, ((ExamViewHolder) holder).courseView);
                ColorHelper.setTextColorRes(activity, R.color.color_black, ((ExamViewHolder) holder).nameView);
                ((ExamViewHolder) holder).courseView.setText(items.get(position).course);
                ((ExamViewHolder) holder).nameView.setText(items.get(position).name);
                ((ExamViewHolder) holder).dateFromView.setText(activity.getResources().getString(R.string.date_from) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateFrom)));
                ((ExamViewHolder) holder).dateTillView.setText(activity.getResources().getString(R.string.date_till) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateTill)));
            } else if (items.get(position).status.equalsIgnoreCase("3")) {
                ((ExamViewHolder) holder).gradeView.setVisibility(View.VISIBLE);
                ((ExamViewHolder) holder).liveButton.setVisibility(View.GONE);
                ((ExamViewHolder) holder).circleStart.setImageResource(R.drawable.end_circle);
                // Status "3" is the ended state: the grade is shown and the start circle becomes
                // the end image. The answers button appears only when the entry has answers.
                if (items.get(position).hasAnswers) {
                    ((ExamViewHolder) holder).examButton.setBackground(activity.getResources().getDrawable(R.drawable.exam_btn_bg_blue));
                    ((ExamViewHolder) holder).examButtonText.setText(R.string.see_answers);
                    ColorHelper.setTextColorRes(activity, R.color.white_color, ((ExamViewHolder) holder).examButtonText);
                    ((ExamViewHolder) holder).examButton.setVisibility(View.VISIBLE);
                } else {
                    ((ExamViewHolder) holder).examButton.setVisibility(View.GONE);
                }
                ColorHelper.setTextColorRes(activity, R.color.blue_activities, ((ExamViewHolder) holder).courseView);
                ColorHelper.setTextColorRes(activity, R.color.color_black, ((ExamViewHolder) holder).nameView);
                ColorHelper.setTextColorRes(activity, R.color.blue_activities, ((ExamViewHolder) holder).gradeView);
                ((ExamViewHolder) holder).gradeView.setText(items.get(position).grade);
                ((ExamViewHolder) holder).courseView.setText(items.get(position).course);
                ((ExamViewHolder) holder).nameView.setText(items.get(position).name);
                ((ExamViewHolder) holder).dateFromView.setText(activity.getResources().getString(R.string.date_from) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateFrom)));
                ((ExamViewHolder) holder).dateTillView.setText(activity.getResources().getString(R.string.date_till) + " " + formatTimestamp(Integer.parseInt(items.get(position).dateTill)));

                // Check if there is an exam url
                if (items.get(position).url != null && items.get(position).hasAnswers) {
                    // Opens the same screen in correction mode. An ended exam without answers or
                    // without a URL stays unclickable.
                    final String url = items.get(position).url;
                    ((ExamViewHolder) holder).rootCard.setOnClickListener(new ExamClickListener(this, url, true, position));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which yields only 0 or 1. Any other value returns
        // null.
        if (viewType == 1) {
            View view = app.util.RowInflater.inflate(parent, R.layout.online_exams_layout, parent, false);
            return new ExamViewHolder(view);
        } else if (viewType == 0) {
            View view = app.util.RowInflater.inflate(parent, R.layout.progress_loadmore_blue, parent, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    /**
     * The timestamp is in epoch seconds, and dateFrom and dateTill reach it through
     * Integer.parseInt, so a non-numeric string throws before this runs. Multiplying by 1000L is
     * done in long, so 90 becomes 90000 ms with no int overflow. Both branches format in the
     * device's default time zone.
     */
    public final String formatTimestamp(int timestamp) {
        Date date = new Date(timestamp * 1000L);

        String dayToShow = "";
        SimpleDateFormat sdf;
        SimpleDateFormat sdf2;
        SimpleDateFormat sdf3;

        // For Arabic, three ar-IQ formatters build the day and date, then three spaces, the hh:mm
        // time, two spaces, and the AM/PM marker. The English path uses a single pattern that
        // yields the same fields in order.
        if (isArabicLocale()) {
            sdf = new SimpleDateFormat("EEEE dd MMM yyyy", new Locale("ar", "IQ"));
            sdf2 = new SimpleDateFormat("hh:mm", new Locale("ar", "IQ"));
            sdf3 = new SimpleDateFormat("a", new Locale("ar", "IQ"));
            sdf2.setTimeZone(TimeZone.getDefault());
            sdf3.setTimeZone(TimeZone.getDefault());
            dayToShow = sdf.format(date) + "   " + sdf2.format(date) + "  " + sdf3.format(date);
        } else {
            sdf = new SimpleDateFormat("EEEE dd MMM yyyy hh:mm a", Locale.ENGLISH);
        }

        sdf.setTimeZone(TimeZone.getDefault());
        if (isArabicLocale()) {
            return dayToShow;
        }
        return sdf.format(date);
    }

    /**
     * A missing language counts as Arabic. Only "ar", in any letter case, selects Arabic once a
     * language is stored; any other value gives English.
     */
    public boolean isArabicLocale() {
        if (languageStore.getLanguage() != null) {
            if (languageStore.getLanguage().equalsIgnoreCase("ar")) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds only the inflated spinner row, which is never bound.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passing true appends the null placeholder and notifies its index. Passing false removes the
     * last entry whatever it is, then notifies items.size(), which after removal equals the
     * removed index. For example, 5 exams plus the placeholder at index 5 leave a size of 5, so
     * notifyItemRemoved(5). Calling false on an empty list throws IndexOutOfBoundsException, so
     * each false needs an earlier true.
     */
    public void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        } else {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * Looks up each child view by id once, so binding does not search the layout again.
     */
    public class ExamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView courseView;
        public TextView gradeView;
        public TextView dateFromView;
        public TextView dateTillView;
        public TextView examButtonText;
        public TextView liveText;
        public androidx.cardview.widget.CardView rootCard;
        public ImageView circleStart;
        public ImageView liveCircle;
        public RelativeLayout liveButton;
        public RelativeLayout examButton;

        public ExamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.exam_name);
            courseView = (TextView) itemView.findViewById(R.id.exam_course);
            gradeView = (TextView) itemView.findViewById(R.id.grade);
            dateFromView = (TextView) itemView.findViewById(R.id.exam_date_from);
            dateTillView = (TextView) itemView.findViewById(R.id.exam_date_till);
            examButtonText = (TextView) itemView.findViewById(R.id.exam_btn_text);
            circleStart = (ImageView) itemView.findViewById(R.id.circle_start);
            rootCard = (CardView) itemView.findViewById(R.id.root);
            liveText = (TextView) itemView.findViewById(R.id.live_text);
            liveCircle = (ImageView) itemView.findViewById(R.id.live_circle);
            liveButton = (RelativeLayout) itemView.findViewById(R.id.live_btn);
            examButton = (RelativeLayout) itemView.findViewById(R.id.exam_btn);
        }
    }
}
