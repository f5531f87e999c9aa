/*
 * Shows a list of course grade cards in a RecyclerView. Each non-null GradeItem2 in grades becomes
 * a card, and each null entry becomes a progress-spinner footer. Binding a card fills its title,
 * description, grade and result text. It also builds a fresh nested GradeAdapter over that item's
 * details, wired to its own LinearLayoutManager and a GradeLoadMoreListener. Whoever changes
 * grades must then notify the adapter, as RecyclerView requires.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.GradeItem2;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class CourseGradesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isLoading = false;
    public LinearLayoutManager layoutManager,gradeLayoutManager;
    public int previousTotal;
    public int pageNumber = 1;
    public int visibleThreshold;
    public int visibleCount;
    /**
     * Starts empty in the constructor; a null element is allowed and marks the place where the
     * loading footer is drawn.
     */
    public ArrayList<GradeItem2> grades;

    public CourseListener listener;
    public Activity activity;
    public TextStyler textStyler;
    public Context context;
    public ViewGroup container;

    /**
     * Builds an empty adapter and keeps context and activity, which are handed to every nested
     * GradeAdapter and to the TextStyler made here.
     */
    public CourseGradesAdapter(CourseListener listener,final Context context,final Activity activity) {
        this.listener = listener;
        grades = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.container = container;
        textStyler = new TextStyler(context,activity);
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 is a grade card and type 0 is a footer; onCreateViewHolder switches on these same
        // two values, so the two methods must stay in step.
        return (grades.get(position) != null) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                //list row
                return new CourseGradeHolder(app.util.RowInflater.inflate(parent, R.layout.item_stdcardgrade, parent, false));
            default:
                //footer
                return new CourseProgressHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseGradeHolder) {

            ((CourseGradeHolder)holder).courseTitle.setText(grades.get(position).title);
            // A null or whitespace-only description hides the view. The else branch sets VISIBLE
            // again because a recycled holder may still carry GONE from an earlier row, e.g. a row
            // with " " followed by one with "Lab".
            if (grades.get(position).description == null ||
                    grades.get(position).description.trim().equalsIgnoreCase("")) {
                ((CourseGradeHolder)holder).courseDescription.setVisibility(View.GONE);
            } else {
                ((CourseGradeHolder)holder).courseDescription.setVisibility(View.VISIBLE);
                ((CourseGradeHolder)holder).courseDescription.setText(grades.get(position).description);
            }

            ((CourseGradeHolder)holder).courseGrade.setText(grades.get(position).grade);
            ((CourseGradeHolder)holder).resultMessage.setText(grades.get(position).resultMessage);


            // nested list with the grade details of this course
            this.gradeLayoutManager = new LinearLayoutManager(context);
            // A new adapter and a new layout manager are made on every bind, so the
            // gradeLayoutManager field always points at the manager of the most recently bound
            // card, not at any one card's list.
            final GradeAdapter adapter = new GradeAdapter(context,activity,grades.get(position).details);
            ((CourseGradeHolder)holder).detailsList.setAdapter(adapter);
            // The adapter is given the very manager that lays out its list. Old scroll listeners
            // are cleared before the new GradeLoadMoreListener is added, because a recycled card's
            // list would otherwise keep listeners tied to adapters of earlier rows.
            adapter.layoutManager = gradeLayoutManager;
            ((CourseGradeHolder)holder).detailsList.setLayoutManager(gradeLayoutManager);
            ((CourseGradeHolder)holder).detailsList.clearOnScrollListeners();
            ((CourseGradeHolder)holder).detailsList.addOnScrollListener(new GradeLoadMoreListener(adapter));
            adapter.notifyDataSetChanged();


            textStyler.t(((CourseGradeHolder)holder).courseTitle);
            textStyler.t(((CourseGradeHolder)holder).courseDescription);
            textStyler.t(((CourseGradeHolder)holder).courseGrade);
            textStyler.t(((CourseGradeHolder)holder).resultMessage);
        }
    }

    /**
     * Returning false tells RecyclerView not to reuse a holder it reports as unrecyclable, for
     * example one with transient animation state.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {

        return false;
    }

    @Override
    public int getItemCount() {
        // Null footer entries are counted too, so a footer takes up one position like a card.
        return grades.size();
    }

    /**
     * Footer row: the spinner's indeterminate drawable is tinted with a fixed colour through
     * SRC_IN, which keeps the drawable's shape and replaces only its colour.
     */
    public static class CourseProgressHolder extends RecyclerView.ViewHolder {
        public CourseProgressHolder(View v) {
            super(v);
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.pBar);
            pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Inner holder for a grade card. It looks up the four text views and the nested details list
     * once per inflated view, so binding does no view searches.
     */
    public  class CourseGradeHolder extends RecyclerView.ViewHolder {
        public TextView courseTitle,
                courseDescription,
                courseGrade,
                resultMessage;
                public RecyclerView detailsList;


        public CourseGradeHolder(View convertView) {
            super(convertView);
            courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            courseDescription = (TextView) convertView.findViewById(R.id.course_descr);
            courseGrade = (TextView) convertView.findViewById(R.id.course_grade);
            resultMessage = (TextView) convertView.findViewById(R.id.bottom_msgresult);
            detailsList = (RecyclerView) convertView.findViewById(R.id.rv_gradedetails);

        }

    }

    public interface CourseListener {
    }
}
