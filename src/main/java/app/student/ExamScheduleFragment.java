/*
 * Shows one tab's exam list. onCreateView reads the tab_position argument and picks that entry
 * from tabs. If the entry holds exams, they are copied into an ExamScheduleAdapter on a vertical
 * RecyclerView with an ExamScrollListener; if not, the ViewFlipper is shown on its empty-state
 * child. tabs is never filled here, so whoever creates the fragment must assign it, and supply
 * tab_position, before the view is built.
 */
package app.student;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.adapters.ExamScheduleAdapter;
import app.adapters.ExamScrollListener;

import app.chat.model.ErrorResponse;
import app.chat.model.ExamItem2;

import app.util.LocaleHelper;

public class ExamScheduleFragment extends Fragment
        implements ExamScheduleAdapter.ExamCallback {


    public View rootView;

    public RecyclerView scheduleList;
    public ArrayList<ExamItem2> schedules;
    /**
     * Per-tab data; the exams list of the entry at tab_position is what this fragment displays.
     */
    public ArrayList<ErrorResponse> tabs;
    public ExamScheduleAdapter adapter;
    public ViewFlipper flipper;
    public String language = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.getPersistedLanguage(getContext());

        getContext().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit();
        schedules = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_examschedule, container,
                false);

        flipper = rootView.findViewById(R.id.vf);

        // getArguments() must carry tab_position; an index at or past tabs.size() skips all list
        // setup and returns the bare inflated layout.
        int index = getArguments().getInt("tab_position");

        if (index < tabs.size()) {

            // schedules now refers to the tab's own list, replacing the empty list made in
            // onCreate.
            schedules = tabs.get(index).exams;


            // Any exception during list setup is swallowed, so the view is still returned,
            // possibly with a partly configured list.
            try {
                if (schedules.size() > 0) {

                    scheduleList = rootView.findViewById(R.id.rv_schedule);
                    adapter = new ExamScheduleAdapter(ExamScheduleFragment.this, getContext(), getActivity());
                    scheduleList.setAdapter(adapter);

                    LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());

                    // The adapter is given the same layout manager instance that the RecyclerView
                    // uses.
                    adapter.layoutManager = linearLayout;
                    scheduleList.setLayoutManager(linearLayout);

                    scheduleList.setNestedScrollingEnabled(false);
                    scheduleList.addOnScrollListener(new ExamScrollListener(adapter));

                    // Items are copied into the adapter's own list rather than sharing schedules,
                    // and the notify call then redraws every row.
                    adapter.items.clear();
                    adapter.items.addAll(schedules);
                    // Notify the adapter that its data changed
                    adapter.notifyDataSetChanged();

                } else {
                    flipper.setVisibility(View.VISIBLE);
                    // An empty exam list shows the flipper's child at index 2 in place of the
                    // list.
                    flipper.setDisplayedChild(2);
                }
            } catch (Exception ignored) {
            }
        }

        return rootView;


    }


    @Override
    public void onStart() {
        super.onStart();
    }

}
