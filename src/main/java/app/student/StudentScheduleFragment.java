/*
 * Shows one tab's schedule as a vertical list. onCreateView reads tab_position from the arguments
 * and, when tabs has been set and holds that index, copies that tab's items into a new
 * ScheduleAdapter. Otherwise, or when the tab has no items, the inflated layout is returned with
 * no adapter attached. The language read in onCreate is applied on the next attach through
 * LocaleHelper.
 */
package app.student;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.jalrarix.platforms.R;

import app.adapters.ScheduleAdapter;
import app.adapters.ScheduleScrollListener;

import app.chat.model.ScheduleItem;
import app.chat.model.ScheduleTab;

import app.util.LocaleHelper;

public class StudentScheduleFragment extends Fragment implements ScheduleAdapter.ScheduleCallback {

    public View rootView;
    public RecyclerView scheduleRecycler;
    public ScheduleAdapter scheduleAdapter;
    public ArrayList<ScheduleItem> scheduleItems;
    /**
     * Not assigned in this class; while it is null, onCreateView shows no list.
     */
    public ArrayList<ScheduleTab> tabs;

    /* current language string */
    public String language = "en";


    // region CONSTRUCTOR
    //==============================================================================================
    public StudentScheduleFragment() {

    }

    //==============================================================================================
    // endregion


    // region onAttach()
    //==============================================================================================
    @Override
    public void onAttach(Context context) {
        // Here the language field starts as "en", so the first attach, which comes before
        // onCreate, applies "en".
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }
    //End of override onAttach ===================================================================

    // endregion


    // region onCreate()
    //==============================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Getting the user language preference
        language = LocaleHelper.getPersistedLanguage(getContext());

        SharedPreferences prefs = getContext().getSharedPreferences("login.conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Starts empty; onCreateView replaces it with the selected tab's list.
        scheduleItems = new ArrayList<ScheduleItem>();
    }
    //End of override onCreate ====================================================================

    // endregion


    // region onCreateView()
    //==============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_studentschedule, container, false);
        ViewFlipper vf = rootView.findViewById(R.id.vf);

        int index = getArguments().getInt("tab_position");
        // With three tabs, positions 0 to 2 fill the list and position 3 leaves it empty; a
        // missing tab_position reads as 0.
        if (tabs != null && index < tabs.size()) {
            // Populating the schedule list
            scheduleItems = tabs.get(index).items;

            // scheduleItems now refers to the tab's own list. An exception in the setup below is
            // dropped and the view is returned as it is.
            try {
                // The RecyclerView is set up only when the tab has at least one item, so an empty
                // tab leaves no adapter on the list.
                if (scheduleItems.size() > 0) {
                    scheduleRecycler = rootView.findViewById(R.id.rv_schedule);
                    scheduleAdapter = new ScheduleAdapter(this, getContext(), getActivity());
                    scheduleRecycler.setAdapter(scheduleAdapter);
                    LinearLayoutManager scheduleRecyclerLayout = new LinearLayoutManager(getContext());
                    scheduleAdapter.layoutManager = scheduleRecyclerLayout;
                    scheduleRecycler.setLayoutManager(scheduleRecyclerLayout);
                    scheduleRecycler.setNestedScrollingEnabled(false);
                    scheduleRecycler.addOnScrollListener(new ScheduleScrollListener(scheduleAdapter));
                    // Replacing the adapter items and notifying the change
                    scheduleAdapter.items.clear();
                    // The adapter's list is cleared first and then given the tab's elements, so it
                    // holds exactly this tab's items.
                    scheduleAdapter.items.addAll(scheduleItems);
                    scheduleAdapter.notifyDataSetChanged();
                }
            }catch (Exception ignored){}
        }

        return rootView;
    }
    //End of override onCreateView ================================================================

    // endregion


    // region onDestroy()
    //==============================================================================================
    @Override
    public void onStart() {
        super.onStart();
    }
}
