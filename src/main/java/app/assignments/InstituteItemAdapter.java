/*
 * Extends CardsAdapter for a grid of feature cards and keeps the screen's tab host plus the
 * GridLayoutManager that PagingListener reads. Binding defers to the parent, then replaces the
 * click on the course library card with one that opens SectionsList. spanSize tells the grid how
 * many of its columns a row takes, and refresh rebinds everything after the items change.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CardsAdapter;
import app.adapters.IntentExtrasUtil;
import app.exams.ExamFragmentHost;
import app.owner.adapters.ResourceUtils;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;

/**
 * The instructor's feature cards in a grid: the cards adapter (its rows and its card clicks), with
 * the tab host of the screen and the grid's span sizes.
 */
public class InstituteItemAdapter extends CardsAdapter {
    public final ExamFragmentHost host;
    public GridLayoutManager layoutManager;

    public InstituteItemAdapter(Context context, Activity activity, ExamFragmentHost host, View root) {
        super(null, context, activity, root);
        this.host = host;
    }

    /** The course library card (code get_course_library_items) opens the sections list as the library, as the dashboard's card does. */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent binds first, so the listener set below is the last one on the card's root.
        super.onBindViewHolder(holder, position);
        // The instanceof check skips rows of other holder kinds. The card's type is compared with
        // that string resource.
        if (holder instanceof CardViewHolder && ResourceUtils.matchesStringResource(activity, R.string.get_course_library_items, items.get(position).type)) {
            ((CardViewHolder) holder).root.setOnClickListener(v -> {
                Intent intent = new Intent(context, SectionsList.class);
                // The same resource string is put twice: once under the key "from", and once under
                // a key that is the string itself.
                IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, "from");
                IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, activity.getString(R.string.get_course_library_items));
                activity.startActivity(intent);
            });
        }
    }

    public void refresh() {
        // Rebinds every row, so each card's click listener is set again.
        notifyDataSetChanged();
    }

    /** A progress row spans the grid's two columns; a card takes one. */
    public int spanSize(int position) {
        // View type 0 takes both columns and any other type takes one, so the layout manager's
        // span count must be 2 for these sizes to fill a row.
        return getItemViewType(position) == 0 ? 2 : 1;
    }
}
