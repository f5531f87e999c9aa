/*
 * Creates the pages of a ViewPager2 from one shared data list, choosing the fragment class by
 * tabType: ExamScheduleFragment for 0, NotebookFragment for 1, StudentScheduleFragment for 2 and
 * PaymentsFragment for any other value. setData must be called before the pager asks for its
 * count, because getItemCount reads data. For types 0 to 2, each page gets the whole list plus its
 * own position.
 */
package app.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.PaymentsFragment;
import app.student.ExamScheduleFragment;
import app.student.NotebookFragment;
import app.student.StudentScheduleFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;

public class TabPagerAdapter extends FragmentStateAdapter {
  public Object data;
    public final int tabType;

    /**
     * Only type is kept; it fixes which fragment class every page uses for the life of this
     * adapter.
     */
    public TabPagerAdapter(
            @NonNull final FragmentManager fragmentManager,
            final TabLayout tabLayout,
            final boolean isDirectAdmission,
      @NonNull final Lifecycle lifecycle,int type) {
        super(fragmentManager, lifecycle);
      this.tabType = type;
    }

    /**
     * Every branch stores mData as given, so the list is shared, not copied, with the fragments
     * created afterwards.
     */
    public void setData(ArrayList mData){
      switch (this.tabType){
        case 0: this.data =  mData;
                break;
        case 1: this.data = mData;
                break;
        case 2: this.data = mData;
                break;
          default: this.data = mData;
      }


    }


    @Override
    public int getItemCount() {
      // Types 0–2 read data as an ArrayList. Any other type reads it as an ArrayList when setData
      // stored one, else as a JSONArray.
      switch (this.tabType){
        case 0: return ((ArrayList) this.data).size();
        case 1: return ((ArrayList) this.data).size();
        case 2: return ((ArrayList) this.data).size();
        default: if (this.data instanceof ArrayList) {
                   return ((ArrayList) this.data).size();
                 }
                 return ((JSONArray) this.data).length();
      }

    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (this.tabType){
            case 0: Bundle bdl = new Bundle();
                // The list goes into the bundle so it survives fragment recreation, which requires
                // its elements to be Parcelable. The tabs field hands the new fragment the same
                // list directly but is not restored after recreation.
                bdl.putParcelableArrayList("schedule_array",(ArrayList) this.data);
                bdl.putInt("tab_position", position);
                ExamScheduleFragment fragment = new ExamScheduleFragment();
                fragment.setArguments(bdl);
                fragment.tabs = (ArrayList) this.data;
                return fragment;

            case 1: Bundle bdl1 = new Bundle();
                // Notebook pages use the key "array_tab"; types 0 and 2 use "schedule_array".
                bdl1.putParcelableArrayList("array_tab",(ArrayList) this.data);
                bdl1.putInt("tab_position", position);
                NotebookFragment fragment2 = new NotebookFragment();
                fragment2.setArguments(bdl1);
                fragment2.tabs = (ArrayList) this.data;
                return fragment2;

            case 2: Bundle bdl2 = new Bundle();
                bdl2.putParcelableArrayList("schedule_array",(ArrayList) this.data);
                bdl2.putInt("tab_position", position);
                StudentScheduleFragment fragment3 = new StudentScheduleFragment();
                fragment3.setArguments(bdl2);
                fragment3.tabs = (ArrayList) this.data;
                return fragment3;

            // Any other type gets a PaymentsFragment with only its position; data is not passed.
            default:
                Bundle bdl3 = new Bundle();
                bdl3.putInt("tab_position", position);
                Fragment fragment4 = new PaymentsFragment();
                fragment4.setArguments(bdl3);
                return fragment4;
        }

    }


}
