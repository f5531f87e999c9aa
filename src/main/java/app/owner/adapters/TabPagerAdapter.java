/*
 * Supplies ViewPager2 pages whose fragment kind depends on tabType: 0 builds OwnerStatsFragment, 1
 * AttendanceFragment, 2 GradesFragment, and 3 or any other value StudentPaymentFragment. Each page
 * gets a Bundle with its position and the shared list, and stats, attendance and grades pages also
 * get fields set directly on the new fragment. The page count comes from items for types 0 to 2
 * and from data as a JSONArray otherwise. data's meaning depends on tabType: an income Boolean, a
 * date String, the last grades fragment created, or a JSONArray of students.
 */
package app.owner.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;

import app.chat.model.AttendanceGroup;
import app.chat.model.CourseGrade;
import app.owner.OwnerStatsFragment;
import app.owner.model.DateItem;
import app.student.AttendanceFragment;
import app.student.GradesFragment;
import app.student.StudentPaymentFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPagerAdapter extends FragmentStateAdapter {
    public final int tabType;
    public ArrayList<DateItem> items;
    public Object data;

    /**
     * tabType is fixed at 0 here; the TabLayout and paging arguments are not used.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, TabLayout tabLayout, boolean paging, ArrayList items, Boolean isIncome, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.tabType = 0;  // stats tab
        this.items = items;
        data = isIncome;
    }

    /**
     * items stays null here, so callers must assign it before paging for types 1 and 2, and must
     * set data to a String for type 1 or to a JSONArray for type 3.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, TabLayout tabLayout, boolean paging, Lifecycle lifecycle, int type) {
        super(fragmentManager, lifecycle);
        this.tabType = type;
        if (type == 2) {  // grades tab
            data = null;
        }
        // type 3 = payments tab, no extra initialization needed
    }

    @Override
    public int getItemCount() {
        switch (tabType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
            default:
                // For type 3, data must be a JSONArray and each element becomes one page, e.g.
                // three students give three pages.
                return ((JSONArray) data).length();
        }
    }

    @Override
    public Fragment createFragment(int position) {
        switch (tabType) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_position", position);
                // Throws NullPointerException if the entry at this position is null, so stats
                // pages need non-null items.
                Objects.requireNonNull(items.get(position));
                bundle.putInt("tab_date", 0);
                bundle.putBoolean("is_income", (Boolean) data);

                OwnerStatsFragment fragment = new OwnerStatsFragment();
                fragment.setArguments(bundle);

                ArrayList<DateItem> stats = items;
                Boolean isIncome = (Boolean) data;
                // Fields set directly are lost if the system recreates the fragment, which then
                // keeps only its arguments Bundle.
                fragment.selectedIndex = position;
                fragment.stats = stats;
                return fragment;
            }
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("schedule_array", (ArrayList) items);
                bundle.putInt("tab_position", position);

                AttendanceFragment fragment = new AttendanceFragment();
                fragment.setArguments(bundle);

                ArrayList<DateItem> groups = items;
                // data must hold a String (or null) here; any other value throws
                // ClassCastException.
                String date = (String) data;
                fragment.selectedIndex = position;
                fragment.attendanceGroups = (ArrayList<AttendanceGroup>) (ArrayList) groups;
                fragment.selectedDate = date;
                return fragment;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("array_tab", (ArrayList) items);
                bundle.putInt("tab_position", position);

                // data is overwritten with each new grades fragment, so it refers to the page
                // created last.
                data = new GradesFragment();
                ((Fragment) data).setArguments(bundle);

                GradesFragment fragment = (GradesFragment) (Fragment) data;
                ArrayList<DateItem> grades = items;
                fragment.selectedIndex = position;
                fragment.courseGrades = (ArrayList<CourseGrade>) (ArrayList<?>) grades;
                return (Fragment) data;
            }
            case 3:
            default: {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("edttext", (ArrayList) items);
                bundle.putInt("tab_position", position);
                try {
                    // The student id is read from the element at the same position; a missing id
                    // or a non-object element leaves std_id out of the Bundle.
                    JSONObject student = ((JSONArray) data).getJSONObject(position);
                    bundle.putString("std_id", student.getString("id"));
                } catch (JSONException e) {
                }

                StudentPaymentFragment fragment = new StudentPaymentFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }
}
