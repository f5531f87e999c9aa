package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CardsAdapter;
import app.exams.ExamFragmentHost;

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

    public void refresh() {
        notifyDataSetChanged();
    }

    /** A progress row spans the grid's two columns; a card takes one. */
    public int spanSize(int position) {
        return getItemViewType(position) == 0 ? 2 : 1;
    }
}
