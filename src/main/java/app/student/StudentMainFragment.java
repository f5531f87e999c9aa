package app.student;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import com.jalrarix.platforms.R;

import app.adapters.CardAdapter;
import app.adapters.ExamListScrollListener;

import app.chat.model.CardItem;

import app.util.LocaleHelper;

import g1.t_2;

/**
 * Home grid of menu cards. The number of columns depends on the screen width, and some cards span
 * two columns through MainSpanSizeLookup.
 */
public class StudentMainFragment extends o_2 implements CardAdapter.CardListener {

    public View rootView;
    public RecyclerView menuRecycler;
    public CardAdapter menuAdapter;
    // Layout Manager
    public GridLayoutManager gridLayoutManager;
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
    public void M(Context context) {
        // userToken holds the persisted language, not a token. On a fresh instance it is still ""
        // here, because N sets it afterwards.
        super.M(LocaleHelper.applyStoredLanguage(context, userToken.trim()));
    }
    //End of override onAttach ====================================================================
    // endregion


    // region onCreate()
    //==============================================================================================
    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // Language
        LocaleHelper.getPersistedLanguage(m());
        userToken = LocaleHelper.getPersistedLanguage(m());
    }
    //==============================================================================================
    // endregion


    // region onCreateView()
    //==============================================================================================
    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_studentmain, container, false);
        ViewFlipper vf = view.findViewById(R.id.vf);

        // Adding the root view
        rootView=view;
        // Getting relative root
        rootLayout = view.findViewById(R.id.relative_root);
        // Getting the refresh layout
        refreshLayout = view.findViewById(R.id.swipe_refresh);

        // Any failure in building the grid is swallowed. The view is still returned, possibly
        // without cards.
        try{
            // Initialize menu items list
            menuItems=new ArrayList<CardItem>();
            // Getting recyclerView Object from fragment_studentmain.xml
            menuRecycler = rootView.findViewById(R.id.mainitem_rv);
            // Init new list of card items
            menuItems = new ArrayList<CardItem>();
            // Init new adapter
            menuAdapter = new CardAdapter(this, m(), i(), rootLayout);
            // Attach the adapter to the recyclerView
            menuRecycler.setAdapter(menuAdapter);

            t_2.D(menuRecycler, false);
            /* Span count from the screen width in dp */
            int cardWidth = 180;
            int spanCount;
            Resources r = m().getResources();
            DisplayMetrics displayMetrics = r.getDisplayMetrics();
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            spanCount=(int)(screenWidthDp / cardWidth);
            // Screens narrower than 360 dp would give 0 or 1 columns. The clamp also guarantees
            // room for the two-span cards.
            if (spanCount < 2) spanCount = 2; // At least two columns

            // Grid layout manager with a custom span size lookup
            gridLayoutManager = new GridLayoutManager(m(), spanCount);
            // Needs menuAdapter to be assigned already, because the lookup reads its view types.
            gridLayoutManager.K = new MainSpanSizeLookup(this);

            // Init a new LayoutManager
            menuAdapter.layoutManager = gridLayoutManager;
            // The recycler and the adapter share this one layout manager instance.
            menuRecycler.setLayoutManager(menuAdapter.layoutManager);

            // Set nested scroll
            try {
                menuRecycler.setNestedScrollingEnabled(false);
                t_2.D(menuRecycler, false);
            } catch (Exception ignored) {}

            // Add the scroll listener
            menuRecycler.h(new ExamListScrollListener(menuAdapter));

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
    public void Z() {
        super.Z();
        // Stops any running refresh indicator and disables the swipe, so a pull gesture does
        // nothing after this point.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        // The empty listener means any refresh callback that still arrives is ignored.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
            @Override
            public void f() {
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
                A().getString(R.string.STD_ATTENDANCE),
                A().getString(R.string.CARD_stdattendance),
                A().getDrawable(R.drawable.ic_attend),
                A().getDrawable(R.drawable.circle_items_attendance)
        );

        // Schedule
        CardItem classroom = new CardItem(
                "2",
                A().getString(R.string.STD_SCHEDULE),
                A().getString(R.string.CARD_stdschedule),
                A().getDrawable(R.drawable.ic_event),
                A().getDrawable(R.drawable.circle_items_schedulestd)
        );

        // Payments
        CardItem payment = new CardItem(
                "3",
                A().getString(R.string.act_stdpayments),
                A().getString(R.string.CARD_stdpayments),
                A().getDrawable(R.drawable.ic_payment),
                A().getDrawable(R.drawable.circle_items_paymentstd)
        );


        // Grades
        CardItem grade=new CardItem(
                "4",
                A().getString(R.string.act_grades),
                A().getString(R.string.CARD_stdgrades),
                A().getDrawable(R.drawable.ic_grade),
                A().getDrawable(R.drawable.circle_items_gradestd)
        );


        // Notebook
        CardItem notebook=new CardItem(
                "5",
                A().getString(R.string.act_notes),
                A().getString(R.string.CARD_stdnotebook),
                A().getDrawable(R.drawable.ic_assignment),
                A().getDrawable(R.drawable.circle_items_notebook)
        );


        // Exams schedule
        CardItem examSchedule=new CardItem(
                "6",
                A().getString(R.string.act_examschedule),
                A().getString(R.string.CARD_stdexamschedule),
                A().getDrawable(R.drawable.ic_exam),
                A().getDrawable(R.drawable.circle_items_exams)
        );


        // Activities (resources are loaded, no card is added)
        A().getString(R.string.act_activity);
        // No card with id "7" is built. These lookups only load the activity resources, and their
        // results are dropped.
        A().getString(R.string.CARD_stdactivity);
        A().getDrawable(R.drawable.ic_activity);
        A().getDrawable(R.drawable.circle_items_activity);


        // Classroom files
        CardItem contact=new CardItem(
                "8",
                A().getString(R.string.class_room_file_title),
                A().getString(R.string.get_course_library_items),
                A().getDrawable(R.drawable.iconclassroom),
                A().getDrawable(R.drawable.circle_items_group)
        );

        // Chat
        CardItem chat = new CardItem(
                "9",
                A().getString(R.string.act_chat),
                A().getString(R.string.FLAG_GENERAL_SCHOOL_CHAT),
                A().getDrawable(R.drawable.schoolchatcontact),
                A().getDrawable(R.drawable.circle_items_contactchat)
        );

        // Add card items to list
        menuItems.add(chat);
        // The order of these adds sets the on-screen order, not the card ids. Chat comes first and
        // payments last.
        menuItems.add(contact);
        menuItems.add(grade);
        menuItems.add(notebook);
        menuItems.add(attendance);
        menuItems.add(classroom);
        menuItems.add(examSchedule);
        menuItems.add(payment);

        // Replacing the adapter items and notifying the change
        menuAdapter.items.clear();
        // Expects menuItems to be freshly created, as O does just before this call. Calling this
        // again without that would append a second set of cards.
        menuAdapter.items.addAll(menuItems);
        menuAdapter.f();

    }
    //==============================================================================================
    // endregion


    @Override
    public void onLoadMore() {
    }

}
