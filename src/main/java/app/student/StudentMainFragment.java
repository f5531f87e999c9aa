/*
 * Builds the student home screen as a grid of menu cards whose column count comes from the screen
 * width in dp. onCreateView inflates the layout, creates the CardAdapter, installs a
 * GridLayoutManager whose MainSpanSizeLookup reads back this fragment's menuAdapter, and then
 * calls loadMenuItems, which fills the adapter's cards list in a fixed order. The stored language
 * read in onCreate is kept in userToken and handed to LocaleHelper when the fragment attaches.
 * onStart switches the swipe-refresh layout off each time the fragment starts.
 */
package app.student;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import com.jalrarix.platforms.R;

import app.adapters.CardAdapter;
import app.adapters.ExamListScrollListener;

import app.chat.model.CardItem;

import app.util.LocaleHelper;

import androidx.core.view.ViewCompat;

/**
 * Passes itself to the CardAdapter as its listener; the onAction callback has an empty body here.
 */
public class StudentMainFragment extends Fragment implements CardAdapter.CardListener {

    public View rootView;
    public RecyclerView menuRecycler;
    /**
     * MainSpanSizeLookup reads this field to size each item, so it must be assigned before the
     * grid lays out anything.
     */
    public CardAdapter menuAdapter;
    // Layout Manager
    public GridLayoutManager gridLayoutManager;
    /**
     * Holds the cards built by loadMenuItems; the adapter's cards list is cleared and then given
     * these elements.
     */
    public ArrayList<CardItem> menuItems;
    /* current language string */
    public String userToken = "";
    // Refreshing layout
    public SwipeRefreshLayout refreshLayout;
    // Relative root
    public RelativeLayout rootLayout;


    // region CONSTRUCTOR
    //==============================================================================================
    public StudentMainFragment() {
    }
    //==============================================================================================
    // endregion


    // region onAttach()
    //==============================================================================================
    @Override
    public void onAttach(Context context) {
        // Wraps the context with the language in userToken before attaching; onAttach runs before
        // onCreate, so on the first attach userToken still holds its initial value.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, userToken.trim()));
    }
    //End of override onAttach ====================================================================
    // endregion


    // region onCreate()
    //==============================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language
        LocaleHelper.getPersistedLanguage(getContext());
        // Keeps the persisted language so that a later onAttach of this instance applies it.
        userToken = LocaleHelper.getPersistedLanguage(getContext());
    }
    //==============================================================================================
    // endregion


    // region onCreateView()
    //==============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_studentmain, container, false);
        ViewFlipper vf = view.findViewById(R.id.vf);

        // Adding the root view
        rootView=view;
        // Getting relative root
        rootLayout = view.findViewById(R.id.relative_root);
        // Getting the refresh layout
        refreshLayout = view.findViewById(R.id.swipe_refresh);

        // If any step below throws, the remaining steps, including loadMenuItems, are skipped and
        // the inflated view is still returned with an unfilled grid.
        try{
            // Initialize menu items list
            menuItems=new ArrayList<CardItem>();
            // Getting recyclerView Object from fragment_studentmain.xml
            menuRecycler = rootView.findViewById(R.id.mainitem_rv);
            // Init new list of card items
            menuItems = new ArrayList<CardItem>();
            // Init new adapter
            menuAdapter = new CardAdapter(this, getContext(), getActivity(), rootLayout);
            // Attach the adapter to the recyclerView
            menuRecycler.setAdapter(menuAdapter);

            // With nested scrolling off, an enclosing scrolling parent takes the scroll gestures
            // instead of the RecyclerView.
            ViewCompat.setNestedScrollingEnabled(menuRecycler, false);
            /* Span count from the screen width in dp */
            int cardWidth = 180;
            int spanCount;
            Resources r = getContext().getResources();
            DisplayMetrics displayMetrics = r.getDisplayMetrics();
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            // Columns are whole 180 dp card widths: a 1080 px screen at density 3.0 is 360 dp,
            // giving 360 / 180 = 2, and a 1600 px screen at density 2.0 is 800 dp, giving 4 once
            // the cast truncates 4.44.
            spanCount=(int)(screenWidthDp / cardWidth);
            // A 320 dp screen yields 1, which is raised to 2, so a view type 2 card, sized at two
            // spans by MainSpanSizeLookup, never asks for more spans than the grid has.
            if (spanCount < 2) spanCount = 2; // At least two columns

            // Grid layout manager with a custom span size lookup
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            // The lookup keeps this fragment rather than the adapter and queries menuAdapter on
            // each layout pass.
            gridLayoutManager.setSpanSizeLookup(new MainSpanSizeLookup(this));

            // Init a new LayoutManager
            menuAdapter.layoutManager = gridLayoutManager;
            // The adapter keeps the same manager that it hands to the RecyclerView, so both refer
            // to one GridLayoutManager.
            menuRecycler.setLayoutManager(menuAdapter.layoutManager);

            // Set nested scroll
            try {
                menuRecycler.setNestedScrollingEnabled(false);
                ViewCompat.setNestedScrollingEnabled(menuRecycler, false);
            } catch (Exception ignored) {}

            // Add the scroll listener
            menuRecycler.addOnScrollListener(new ExamListScrollListener(menuAdapter));

            // Load menu items
            loadMenuItems();

        } catch (Exception ignored) {
        }



        return view;
    }
    //End of override onCreateView ================================================================
    // endregion


    // region onDestroy()
    //==============================================================================================
    @Override
    public void onStart() {
        super.onStart();
        // Each start clears any refresh indicator and disables the swipe gesture, so the
        // do-nothing listener below is not reached by swiping while the layout stays disabled.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }


    // region Menu Cards
    //==============================================================================================

    /**
     * Adding items to the menu
     */
    public void loadMenuItems(){

        // Attendance
        CardItem attendance = new CardItem(
                "1",
                getResources().getString(R.string.STD_ATTENDANCE),
                getResources().getString(R.string.CARD_stdattendance),
                getResources().getDrawable(R.drawable.ic_attend),
                getResources().getDrawable(R.drawable.circle_items_attendance)
        );

        // Schedule
        CardItem classroom = new CardItem(
                "2",
                getResources().getString(R.string.STD_SCHEDULE),
                getResources().getString(R.string.CARD_stdschedule),
                getResources().getDrawable(R.drawable.ic_event),
                getResources().getDrawable(R.drawable.circle_items_schedulestd)
        );

        // Payments
        CardItem payment = new CardItem(
                "3",
                getResources().getString(R.string.act_stdpayments),
                getResources().getString(R.string.CARD_stdpayments),
                getResources().getDrawable(R.drawable.ic_payment),
                getResources().getDrawable(R.drawable.circle_items_paymentstd)
        );


        // Grades
        CardItem grade=new CardItem(
                "4",
                getResources().getString(R.string.act_grades),
                getResources().getString(R.string.CARD_stdgrades),
                getResources().getDrawable(R.drawable.ic_grade),
                getResources().getDrawable(R.drawable.circle_items_gradestd)
        );


        // Notebook
        CardItem notebook=new CardItem(
                "5",
                getResources().getString(R.string.act_notes),
                getResources().getString(R.string.CARD_stdnotebook),
                getResources().getDrawable(R.drawable.ic_assignment),
                getResources().getDrawable(R.drawable.circle_items_notebook)
        );


        // Exams schedule
        CardItem examSchedule=new CardItem(
                "6",
                getResources().getString(R.string.act_examschedule),
                getResources().getString(R.string.CARD_stdexamschedule),
                getResources().getDrawable(R.drawable.ic_exam),
                getResources().getDrawable(R.drawable.circle_items_exams)
        );


        // Activities (resources are loaded, no card is added)
        getResources().getString(R.string.act_activity);
        getResources().getString(R.string.CARD_stdactivity);
        getResources().getDrawable(R.drawable.ic_activity);
        getResources().getDrawable(R.drawable.circle_items_activity);


        // Classroom files
        CardItem contact=new CardItem(
                "8",
                getResources().getString(R.string.class_room_file_title),
                getResources().getString(R.string.get_course_library_items),
                getResources().getDrawable(R.drawable.iconclassroom),
                getResources().getDrawable(R.drawable.circle_items_group)
        );

        // Chat
        CardItem chat = new CardItem(
                "9",
                getResources().getString(R.string.act_chat),
                getResources().getString(R.string.FLAG_GENERAL_SCHOOL_CHAT),
                getResources().getDrawable(R.drawable.schoolchatcontact),
                getResources().getDrawable(R.drawable.circle_items_contactchat)
        );

        // Add card items to list
        menuItems.add(chat);
        // Adapter positions follow this insertion order, not the card ids: chat (id 9) lands at
        // position 0 and payments (id 3) at position 7, and no card has id 7.
        menuItems.add(contact);
        menuItems.add(grade);
        menuItems.add(notebook);
        menuItems.add(attendance);
        menuItems.add(classroom);
        menuItems.add(examSchedule);
        menuItems.add(payment);

        // Replacing the adapter items and notifying the change
        menuAdapter.cards.clear();
        // Clearing first leaves the adapter holding only the cards appended here.
        menuAdapter.cards.addAll(menuItems);
        // Uses a full refresh because the whole list was replaced.
        menuAdapter.notifyDataSetChanged();

    }
    //==============================================================================================
    // endregion


    @Override
    public void onAction() {
    }

}
