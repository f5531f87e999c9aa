/*
 * Builds the owner home screen as a grid of six fixed menu cards. onCreateView inflates the layout
 * and sizes the grid to the screen width. It then wires an OwnerCardAdapter, an
 * OwnerSpanSizeLookup and an OwnerCardScrollListener to the RecyclerView, and fills the adapter
 * through loadMenuItems. The span lookup reads menuAdapter back through this fragment, so the
 * adapter must be assigned before the grid is first laid out. The swipe-refresh view is turned off
 * on every resume, and its listener does nothing.
 */
package app.owner;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import app.owner.adapters.OwnerCardAdapter;
import app.owner.adapters.OwnerCardScrollListener;

import app.adapters.CardAdapter;

import app.chat.model.CardItem;

import app.exams.ExamFragmentHost;

import app.util.LocaleHelper;

public class OwnerMainFragment extends Fragment implements CardAdapter.CardListener  {
    /**
     * Handed to OwnerCardAdapter at construction; nothing in this class assigns it, so it must be
     * set before onCreateView or the adapter receives null.
     */
    public ExamFragmentHost itemListener;
    public OwnerCardAdapter menuAdapter;
    public ArrayList<CardItem> menuItems;
    public RecyclerView recyclerView;
    public String languageCode="en";
    public GridLayoutManager gridLayoutManager;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    @Override
    public void onAttach(Context context) {
        // super.onAttach receives the context LocaleHelper returns for the trimmed languageCode
        // instead of the one passed in.
        super.onAttach(LocaleHelper.applyStoredLanguage(context,languageCode.trim()));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ownermain, viewGroup, false);
        ViewFlipper contentFlipper= view.findViewById(R.id.vf);
        rootView=view;
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // ---initialise the mainmenu adapters---
        try {
            menuItems = new ArrayList<>();
            recyclerView = rootView.findViewById(R.id.mainitem_rv);
            menuItems = new ArrayList<>();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();


            // Column count is the screen width in dp divided by 180, rounded down; e.g. 1600 px at
            // density 2.0 is 800 dp, giving 4.44 and so 4 columns.
            int spanCount = (int) Math.floor(metrics.widthPixels / metrics.density /180);
            // Narrow screens keep two columns; e.g. 600 px at density 2.0 is 300 dp, giving 1,
            // which is raised to 2.
            if (spanCount < 2) {
                spanCount = 2;
            }
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            // The lookup reads menuAdapter through this fragment only when the grid lays out, so
            // the adapter assigned on the next line is in place by then.
            gridLayoutManager.setSpanSizeLookup(new OwnerSpanSizeLookup(this));
            menuAdapter = new OwnerCardAdapter(getContext(), getActivity(),itemListener);
            recyclerView.setAdapter(menuAdapter);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            menuAdapter.layoutManager = gridLayoutManager;
            recyclerView.setLayoutManager(gridLayoutManager);

            try {
                recyclerView.setNestedScrollingEnabled(false);
                ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            } catch (Exception err) {

            }
            recyclerView.addOnScrollListener(new OwnerCardScrollListener(menuAdapter));
            // Must follow the adapter's creation, since loadMenuItems writes straight into the
            // adapter's items list.
            loadMenuItems();
        } catch (Exception err) {

        }

        return view;

    }
    @Override
    public void onResume() {

        super.onResume();
        // Every resume clears any spinner and turns off pull-to-refresh; the listener set here has
        // no body, so a refresh would do nothing.
        refreshLayout.setRefreshing(false);

        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }
    @Override
    public void onAction() {

    }

    /**
     * Builds six cards, each from an id string, a title and a code string resource, an icon and a
     * circle background drawable. They are added in the order item2, item1, item4, item3, then the
     * settings card and the activities card, which is the order the grid shows.
     */
    public void loadMenuItems() {
        CardItem item1 = new CardItem("1", getResources().getString(R.string.title_ownerschoolstat),
                getResources().getString(R.string.code_ownerschoolstat),
                getResources().getDrawable(R.drawable.icon_owner_school), getResources().getDrawable(R.drawable.circle_items_attendance));

        CardItem item2 = new CardItem("2", getResources().getString(R.string.title_ownerstataccounting),
                getResources().getString(R.string.code_owneraccountingstat),
                getResources().getDrawable(R.drawable.ic_owner_accounting), getResources().getDrawable(R.drawable.circle_items_schedulestd));

        CardItem item3 = new CardItem("3", getResources().getString(R.string.title_owner_schoolincome),
                getResources().getString(R.string.code_ownerincome),
                getResources().getDrawable(R.drawable.ic_owner_income), getResources().getDrawable(R.drawable.circle_items_paymentstd));

        CardItem item4 = new CardItem("4", getResources().getString(R.string.title_owner_schooloutcome),
                getResources().getString(R.string.code_ownerexport),
                getResources().getDrawable(R.drawable.ic_owner_outcome), getResources().getDrawable(R.drawable.circle_items_gradestd));

        CardItem item6 = new CardItem("5", getResources().getString(R.string.title_activities),
                getResources().getString(R.string.code_owner_activity),
                getResources().getDrawable(R.drawable.ic_owner_activities), getResources().getDrawable(R.drawable.circle_items_notebook));

        CardItem item5 = new CardItem("5", getResources().getString(R.string.title_settings),
                getResources().getString(R.string.code_setting_activity),
                getResources().getDrawable(R.drawable.ic_owner_settings), getResources().getDrawable(R.drawable.circle_items_notebook));
        menuItems.add(item2);
        menuItems.add(item1);
        menuItems.add(item4);
        menuItems.add(item3);
        menuItems.add(item5);
        menuItems.add(item6);


        // Clearing before addAll leaves the adapter holding exactly menuItems' contents, and
        // notifyDataSetChanged redraws the whole grid.
        menuAdapter.items.clear();
        menuAdapter.items.addAll(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

}
