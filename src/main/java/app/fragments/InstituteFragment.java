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

/**
 * Menu screen that shows a grid of feature cards sized to the screen width.
 */
public class InstituteFragment extends Fragment implements CardAdapter.CardListener {

    public View rootView;
    public RecyclerView itemsRecycler;
    public ArrayList<CardItem> items;
    public InstituteItemAdapter itemAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ExamFragmentHost prefs;

    public GridLayoutManager gridLayoutManager;

    public RelativeLayout rootLayout;

    public String language = "en";

    @Override
    public void onAttach(Context context) {
        // Wraps the context in the language held by the field at attach time; the field starts as
        // "en" and is replaced by the persisted language in N.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }

    @Override
    public void N(Bundle bundle) {
        super.N(bundle);
        language = LocaleHelper.getPersistedLanguage(m());

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.fragment_inst_main, viewGroup, false);
        ViewFlipper flipper = rootView.findViewById(R.id.vf);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh) ;

        rootLayout = rootView.findViewById(R.id.relative_root);


        // Any failure while setting up the grid or loading the cards is swallowed; the view is
        // still returned.
        try {
            items = new ArrayList<>();
            itemsRecycler = rootView.findViewById(R.id.mainitem_rv);
            items = new ArrayList<>();


            DisplayMetrics displayMetrics = m().getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int itemWidthDp = 180;
            // Columns are the screen width in dp divided by 180, never fewer than 2. Example: 1080
            // px at density 2.625 is about 411 dp, giving 2 columns; 1600 px at density 2 is 800
            // dp, giving 4.
            int columns = (int) (dpWidth / (float) itemWidthDp);
            if (columns < 2) columns = 2;

            gridLayoutManager = new GridLayoutManager(m(), columns);

            // Lets items that report a span size of 2 take two columns.
            gridLayoutManager.K = new InstituteSpanSizeLookup(this);

            itemAdapter = new InstituteItemAdapter(m(), i(),prefs,rootLayout);

            itemsRecycler.setAdapter(itemAdapter);

            ViewCompatHelper.setNestedScrolling(itemsRecycler, false);

            // Assign layoutManager to adapter and set to RecyclerView
            itemAdapter.layoutManager =  gridLayoutManager;

            itemsRecycler.setLayoutManager(gridLayoutManager);

            try {
                itemsRecycler.setNestedScrollingEnabled(false);
                ViewCompatHelper.setNestedScrolling(itemsRecycler, false);
            }catch (Exception ignored){}

            itemsRecycler.h(new PagingListener(itemAdapter));
            loadItems();
        }catch (Exception ignored){}


        return rootView;
    }




    @Override
    public void Z() {
        super.Z();


        // Stops any spinner, disables pull-to-refresh and installs an empty listener, so a swipe
        // does nothing; the cards are static.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });


    }


    /**
     * Builds the fixed set of feature cards from resources, with no network call, and replaces the
     * adapter's items with them.
     */
    public void loadItems() {

        // CREATE ITEM
        CardItem attendance = new CardItem("1",A().getString(R.string.act_inst_attendance),
                A().getString(R.string.CARD_instattendance),
                A().getDrawable(R.drawable.attenfance_check_icon),
                A().getDrawable(R.drawable.circle_items_attendance));

        CardItem notes = new CardItem("2",A().getString(R.string.act_inst_notes),
                A().getString(R.string.CARD_instnotebook),
                A().getDrawable(R.drawable.writing_assignment_inst),
                A().getDrawable(R.drawable.circle_items_schedulestd));

        CardItem payment = new CardItem("3",A().getString(R.string.act_inst_stdpayout),
                A().getString(R.string.CARD_instpayout),
                A().getDrawable(R.drawable.icon_inst_payout),
                A().getDrawable(R.drawable.circle_items_paymentstd));

        CardItem notf = new CardItem("4",A().getString(R.string.act_inst_notf_send),
                A().getString(R.string.CARD_instsendnotf),
                A().getDrawable(R.drawable.send_notf_instr),
                A().getDrawable(R.drawable.circle_items_gradestd));

        CardItem schedule = new CardItem("5",A().getString(R.string.act_inst_schedule),
                A().getString(R.string.CARD_instschedule),
                A().getDrawable(R.drawable.program_weekly),
                A().getDrawable(R.drawable.circle_items_notebook));

        A().getString(R.string.act_inst_grades);
        A().getString(R.string.CARD_instgrades);
        A().getDrawable(R.drawable.ic_grade);
        A().getDrawable(R.drawable.circle_items_notebook);

        A().getString(R.string.title_activities);
        A().getString(R.string.code_owner_activity);
        A().getDrawable(R.drawable.ic_owner_activities);
        A().getDrawable(R.drawable.circle_items_notebook);

        CardItem ClassRoom = new CardItem("6",A().getString(R.string.act_inst_classroom),
                A().getString(R.string.CARD_instclassroom),
                A().getDrawable(R.drawable.classroom),
                A().getDrawable(R.drawable.circle_items_schedulestd));


        CardItem library = new CardItem("8",A().getString(R.string.class_room_file_title),
                A().getString(R.string.get_course_library_items),
                A().getDrawable(R.drawable.iconclassroom),
                A().getDrawable(R.drawable.circle_items_group));

        // On-screen order is set here and does not follow the card ids; no card uses id "7".
        items.add(attendance);
        items.add(schedule);
        items.add(library);
        items.add(notes);
        items.add(ClassRoom);
        items.add(payment);
        items.add(notf);

        itemAdapter.items.clear();
        itemAdapter.items.addAll(items);
        itemAdapter.refresh();

    }




    @Override
    public void onAction() {
        return;
    }
}
