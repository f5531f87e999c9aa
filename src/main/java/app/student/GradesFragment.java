/*
 * Shows the grades of one course entry chosen from courseGrades by selectedIndex. Each grade
 * becomes a custom tab in a TabLayout, and the full grade list is handed to a RecyclerView
 * adapter. A result card with total, average and result text appears only when the entry's
 * resultFlag is "1". courseGrades and selectedIndex are public fields that must be set before
 * onCreateView; a null courseGrades throws there outside any catch.
 */
package app.student;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.adapters.CourseGradesAdapter;
import app.adapters.PagingScrollListener;
import app.chat.model.CourseGrade;
import app.chat.model.GradeItem2;
import app.util.LocaleHelper;

public class GradesFragment extends Fragment implements CourseGradesAdapter.CourseListener {
    /**
     * Empty when onAttach runs, because onCreate fills it from the persisted language only
     * afterwards.
     */
    public String languageCode = "";
    public View rootView;
    public ArrayList<CourseGrade> courseGrades;
    public CourseGradesAdapter adapter;
    public RecyclerView recyclerView;
    public TextStyler textStyler;
    public TabLayout tabLayout;

    public int selectedIndex;
    public TextView totalValue, averageValue, resultValue, footerTop, footerBottom;
    public CardView cardResult;

    @Override
    public void onAttach(Context context) {

        super.onAttach(LocaleHelper.applyStoredLanguage(context, languageCode.trim()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        languageCode = LocaleHelper.getPersistedLanguage(getContext());
        textStyler = new TextStyler(getContext(), getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.fragment_stdgrades, viewGroup, false);

        setupViews();
        // An index past the end skips the result card entirely, leaving it in its layout default.
        if (selectedIndex < courseGrades.size()) {
            setupViews();
            // The flag is trimmed and compared ignoring case, so " 1" also shows the card; any
            // other value hides it.
            if (courseGrades.get(selectedIndex).resultFlag.trim().equalsIgnoreCase("1")) {
                cardResult.setVisibility(View.VISIBLE);
                footerTop.setText(courseGrades.get(selectedIndex).footerText);
                // Only the top footer carries the entry's footer text; the bottom one is removed
                // from the layout.
                footerBottom.setVisibility(View.GONE);

                totalValue.setText(courseGrades.get(selectedIndex).total);
                averageValue.setText(courseGrades.get(selectedIndex).average);
                resultValue.setText(courseGrades.get(selectedIndex).result);
            } else {
                cardResult.setVisibility(View.GONE);
            }
        }

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Order matters: the adapter and tabLayout must exist before populateTabs, which writes into
     * both. Any exception, such as an out-of-range index in populateTabs, is swallowed and stops
     * the remaining setup, including the tab listener.
     */
    public void setupViews() {

        try {
            recyclerView = rootView.findViewById(R.id.rv_grades);
            ArrayList<CourseGrade> courseList = new ArrayList<>();
            ArrayList<GradeItem2> grades = new ArrayList<>();
            adapter = new CourseGradesAdapter(this, getContext(), getActivity());
            recyclerView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter is attached to the scroll listener, and the layout manager is also
            // stored on the adapter.
            recyclerView.addOnScrollListener(new PagingScrollListener(adapter));
            /*
            Card Result
             */
            cardResult = (CardView) rootView.findViewById(R.id.card_result);
            footerTop = (TextView) rootView.findViewById(R.id.footer_top);
            footerBottom = (TextView) rootView.findViewById(R.id.footer_bottom);
            totalValue = (TextView) rootView.findViewById(R.id.total_value);
            averageValue = (TextView) rootView.findViewById(R.id.average_value);
            resultValue = (TextView) rootView.findViewById(R.id.result_value);

            tabLayout = (TabLayout) rootView.findViewById(R.id.tab_filtercourse);
            populateTabs();
            TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tabLayout.getSelectedTabPosition() != 0 && tabLayout.getSelectedTabPosition() != 1) {

                        int selectedPos = tabLayout.getSelectedTabPosition();

                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            };
            tabLayout.addOnTabSelectedListener(tabListener);


        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the adapter's grades with the selected entry's grades, then rebuilds the tabs with
     * one per grade in the same order. Tab i therefore matches adapter row i.
     */
    public void populateTabs() {

        adapter.grades.clear();
        adapter.grades.addAll(courseGrades.get(selectedIndex).grades);
        adapter.notifyDataSetChanged();
        tabLayout.removeAllTabs();
        for (int i = 0; i < courseGrades.get(selectedIndex).grades.size(); i++) {
            String tabItemtitle = courseGrades.get(selectedIndex).grades.get(i).title;
            LayoutInflater inflater = getLayoutInflater();
            if (inflater == null) {
                inflater = getLayoutInflater();
            }
            // Inflated without a parent, so the view's layout params come from the tab once it is
            // set as the custom view.
            View vTabelement = inflater.inflate(R.layout.main_tab_text, null);
            TextView txt_tab = (TextView) vTabelement.findViewById(R.id.txt_tab);
            // The tab is added first and fetched back by index, because getTabAt(i) needs it to
            // exist; removeAllTabs above guarantees index i is the new one.
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tabone = tabLayout.getTabAt(i);
            txt_tab.setText(tabItemtitle);

            tabone.setCustomView(vTabelement);
            // Styling is applied through the TextStyler created in onCreate.
            textStyler.t(txt_tab);
        }

    }

}
