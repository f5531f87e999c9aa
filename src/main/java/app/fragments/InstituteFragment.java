/*
 * Builds a fixed grid of menu cards for the institute screen and shows it in a RecyclerView. The
 * locale is applied in onAttach from the language field, and onCreate then reloads that field from
 * the persisted setting. onCreateView sizes the grid from the screen width, wires the adapter,
 * layout manager, span lookup and paging listener together, and then fills the list through
 * loadItems. Swipe-to-refresh is switched off each time the fragment resumes.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CardAdapter;
import app.assignments.InstituteItemAdapter;
import app.assignments.PagingListener;
import app.chat.model.CardItem;
import app.exams.ExamFragmentHost;
import app.util.LocaleHelper;
import app.view.ViewCompatHelper;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class InstituteFragment extends Fragment implements CardAdapter.CardListener {

    public View rootView;
    public RecyclerView itemsRecycler;
    public ArrayList<CardItem> items;
    public InstituteItemAdapter itemAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ExamFragmentHost listener;

    public GridLayoutManager gridLayoutManager;

    public RelativeLayout rootLayout;

    public String language = "en";

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate, so on a new instance this uses the field's initial value,
        // "en".
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stores the persisted language for later attaches of this same instance.
        language = LocaleHelper.getPersistedLanguage(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The flipper found just below is looked up but not kept.
        rootView = layoutInflater.inflate(R.layout.fragment_inst_main, viewGroup, false);
        ViewFlipper flipper = rootView.findViewById(R.id.vf);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh) ;

        rootLayout = rootView.findViewById(R.id.relative_root);


        // Any exception during setup is swallowed, and the inflated view is still returned,
        // possibly without a populated list.
        try {
            items = new ArrayList<>();
            itemsRecycler = rootView.findViewById(R.id.mainitem_rv);
            items = new ArrayList<>();


            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Converts the screen width from pixels to dp, for example 1080 px at density 3.0
            // gives 360 dp.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int itemWidthDp = 180;
            // Each column is meant to be about 180 dp wide and the result is truncated, so 360 dp
            // gives 2 columns and 800 dp gives 4.
            int columns = (int) (dpWidth / (float) itemWidthDp);
            // Narrow screens still get at least two columns, which means 300 dp also gives 2
            // columns.
            if (columns < 2) columns = 2;

            gridLayoutManager = new GridLayoutManager(getContext(), columns);

            // The lookup reads the itemAdapter field through this fragment, so the adapter must be
            // assigned before the layout manager measures any item.
            gridLayoutManager.setSpanSizeLookup(new InstituteSpanSizeLookup(this));

            // The adapter receives the host listener and root layout as they are when the view is
            // created.
            itemAdapter = new InstituteItemAdapter(getContext(), getActivity(),listener,rootLayout);

            itemsRecycler.setAdapter(itemAdapter);

            ViewCompatHelper.setNestedScrolling(itemsRecycler, false);

            // Assign layoutManager to adapter and set to RecyclerView
            itemAdapter.layoutManager =  gridLayoutManager;

            // The layout manager is attached only after the adapter has its own reference to it,
            // so both share the same instance.
            itemsRecycler.setLayoutManager(gridLayoutManager);

            try {
                itemsRecycler.setNestedScrollingEnabled(false);
                ViewCompatHelper.setNestedScrolling(itemsRecycler, false);
            }catch (Exception ignored){}

            // Paging is driven by scroll events on this adapter.
            itemsRecycler.addOnScrollListener(new PagingListener(itemAdapter));
            // Runs last, after the adapter and layout manager are both in place.
            loadItems();
        }catch (Exception ignored){}


        return rootView;
    }




    @Override
    public void onResume() {
        super.onResume();


        // Clears any spinner left running and disables the pull gesture, so the fixed menu cannot
        // be refreshed by swiping.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });


    }


    /**
     * Appends seven cards to items without clearing it first. onCreateView allocates a fresh list
     * just before calling this, so each created view ends up with exactly seven cards.
     */
    public void loadItems() {

        // CREATE ITEM
        CardItem attendance = new CardItem("1",getResources().getString(R.string.act_inst_attendance),
                getResources().getString(R.string.CARD_instattendance),
                getResources().getDrawable(R.drawable.attenfance_check_icon),
                getResources().getDrawable(R.drawable.circle_items_attendance));

        CardItem notes = new CardItem("2",getResources().getString(R.string.act_inst_notes),
                getResources().getString(R.string.CARD_instnotebook),
                getResources().getDrawable(R.drawable.writing_assignment_inst),
                getResources().getDrawable(R.drawable.circle_items_schedulestd));

        CardItem payment = new CardItem("3",getResources().getString(R.string.act_inst_stdpayout),
                getResources().getString(R.string.CARD_instpayout),
                getResources().getDrawable(R.drawable.icon_inst_payout),
                getResources().getDrawable(R.drawable.circle_items_paymentstd));

        CardItem notf = new CardItem("4",getResources().getString(R.string.act_inst_notf_send),
                getResources().getString(R.string.CARD_instsendnotf),
                getResources().getDrawable(R.drawable.send_notf_instr),
                getResources().getDrawable(R.drawable.circle_items_gradestd));

        CardItem schedule = new CardItem("5",getResources().getString(R.string.act_inst_schedule),
                getResources().getString(R.string.CARD_instschedule),
                getResources().getDrawable(R.drawable.program_weekly),
                getResources().getDrawable(R.drawable.circle_items_notebook));

        getResources().getString(R.string.act_inst_grades);
        getResources().getString(R.string.CARD_instgrades);
        getResources().getDrawable(R.drawable.ic_grade);
        getResources().getDrawable(R.drawable.circle_items_notebook);

        getResources().getString(R.string.title_activities);
        getResources().getString(R.string.code_owner_activity);
        getResources().getDrawable(R.drawable.ic_owner_activities);
        getResources().getDrawable(R.drawable.circle_items_notebook);

        CardItem ClassRoom = new CardItem("6",getResources().getString(R.string.act_inst_classroom),
                getResources().getString(R.string.CARD_instclassroom),
                getResources().getDrawable(R.drawable.classroom),
                getResources().getDrawable(R.drawable.circle_items_schedulestd));


        CardItem library = new CardItem("8",getResources().getString(R.string.class_room_file_title),
                getResources().getString(R.string.get_course_library_items),
                getResources().getDrawable(R.drawable.iconclassroom),
                getResources().getDrawable(R.drawable.circle_items_group));

        // The display order differs from the id order: ids 1, 5, 8, 2, 6, 3, 4 appear top to
        // bottom.
        items.add(attendance);
        items.add(schedule);
        items.add(library);
        items.add(notes);
        items.add(ClassRoom);
        items.add(payment);
        items.add(notf);

        // Replaces the adapter's contents instead of adding to them, so the adapter holds only
        // this set before it redraws.
        itemAdapter.items.clear();
        itemAdapter.items.addAll(items);
        itemAdapter.refresh();

    }




    /**
     * CardAdapter.CardListener callback, which this fragment does not act on.
     */
    @Override
    public void onAction() {
        return;
    }
}
