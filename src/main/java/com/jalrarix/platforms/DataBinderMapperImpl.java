/*
 * Resolves Android data binding objects for this module's layouts. A static table gives each
 * layout resource id a small index from 1 to 33. `getDataBinder` looks up that index, reads the
 * root view's tag, and builds the binding class chosen by that tag. Most layouts have two tags, a
 * default "layout/NAME_0" one and a right-to-left "layout-ldrtl/NAME_0" one, and each picks its
 * own class. `getLayoutId` runs the other way, from a tag back to a layout id, by reading
 * `R.layout` through reflection, and it accepts only ids present in the same table.
 * `collectDependencies` names the base-adapters mapper as the one other mapper this one relies on.
 */
package com.jalrarix.platforms;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.BackToolbarAltBinding;
import app.databinding.BackToolbarBinding;
import app.databinding.BottomBarPrimaryBinding;
import app.databinding.BottomBarSecondaryBinding;
import app.databinding.ChatSectionsBinding;
import app.databinding.ChatSectionsBindingAlt;
import app.databinding.ConnectionFailureBinding;
import app.databinding.ContactCardAltBinding;
import app.databinding.ContactCardBinding;
import app.databinding.CourseOptionsBinding2;
import app.databinding.CourseOptionsBindingImpl;
import app.databinding.CreateClassroomAltBinding;
import app.databinding.CreateClassroomBinding;
import app.databinding.DrawerMainInstructorBinding;
import app.databinding.HeaderTitlesAltBinding;
import app.databinding.HeaderTitlesBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.IllustrationBinding;
import app.databinding.InstructorChatBinding;
import app.databinding.InstructorHeaderAltBinding;
import app.databinding.InstructorHeaderBinding;
import app.databinding.InstructorHomeBinding;
import app.databinding.InstructorMessagesBindingImpl;
import app.databinding.InstructorTabsMessagesBindingImpl;
import app.databinding.LiveCardBindingImpl;
import app.databinding.LiveCardBindingImpl2;
import app.databinding.MainActivityBinding2;
import app.databinding.MainContentBinding;
import app.databinding.MainScreenBinding;
import app.databinding.NavCoverBinding;
import app.databinding.NavHeaderBinding;
import app.databinding.NavHeaderParentAltBinding;
import app.databinding.NavHeaderParentBinding;
import app.databinding.NavigationDrawerBinding;
import app.databinding.NewsMainBinding;
import app.databinding.NoDataBindingImpl;
import app.databinding.NotificationsActivityBindingImpl;
import app.databinding.NotificationsActivityBindingImpl2;
import app.databinding.NotificationsBindingImpl;
import app.databinding.NotificationsBindingImplAlt;
import app.databinding.ProfileAccountBinding;
import app.databinding.ProfileAccountBinding2;
import app.databinding.ProfileNavBinding;
import app.databinding.ScanBindingImpl;
import app.databinding.ScanBindingImplAlt;
import app.databinding.SchoolNavigationBindingImpl;
import app.databinding.SectionsSpinnerBinding;
import app.databinding.SettingsAltBinding;
import app.databinding.SettingsBinding;
import app.databinding.ShortcutBindingImpl;
import app.databinding.ShortcutBindingImpl2;
import app.databinding.SpinnerScreenBinding;
import app.databinding.StudentHomeBinding;
import app.databinding.StudentsTabsBinding;
import app.databinding.ThemeItemPrimaryBinding;
import app.databinding.ThemeItemSecondaryBinding;
import app.databinding.ToolbarBinding2;
import app.databinding.ToolbarBinding3;
import app.databinding.ToolbarBindingImpl;
import app.databinding.ToolbarBindingImpl2;
import app.camera.MessageFormat;

/**
 * Holds no instance state; every method reads only the static `layoutIds` table, so one instance
 * can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal indices used by getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(33);

  static {
    // Index values start at 1, never 0, because `SparseIntArray.get` returns 0 for a missing key,
    // and both lookups below treat 0 as "layout not handled here". The 33 entries match the
    // initial capacity, and each index must equal a case label in `getDataBinder`. If an entry is
    // added or renumbered without a matching case, that layout falls out of the switch and gets
    // null.
    layoutIds.put(R.layout.activity_google_scanner, 1);
    layoutIds.put(R.layout.activity_informing_instructor, 2);
    layoutIds.put(R.layout.activity_instructor_notification_log, 3);
    layoutIds.put(R.layout.activity_main_instructor_tabs, 4);
    layoutIds.put(R.layout.activity_main_modern, 5);
    layoutIds.put(R.layout.activity_main_modern_instructor, 6);
    layoutIds.put(R.layout.activity_main_parents, 7);
    layoutIds.put(R.layout.activity_main_quick_action, 8);
    layoutIds.put(R.layout.activity_main_students_tabs, 9);
    layoutIds.put(R.layout.activity_notification_logs, 10);
    layoutIds.put(R.layout.activity_setting_modern, 11);
    layoutIds.put(R.layout.banner_layout_main_modern, 12);
    layoutIds.put(R.layout.chat_bottom_sheet_options, 13);
    layoutIds.put(R.layout.connection_failure, 14);
    layoutIds.put(R.layout.custom_back_toolbar_white, 15);
    layoutIds.put(R.layout.custom_toolbar_blacktext, 16);
    layoutIds.put(R.layout.fragment_all_messages_tab, 17);
    layoutIds.put(R.layout.fragment_home_instructor, 18);
    layoutIds.put(R.layout.fragment_messages, 19);
    layoutIds.put(R.layout.fragment_messages_instructor, 20);
    layoutIds.put(R.layout.illustration_holder_centered, 21);
    layoutIds.put(R.layout.instructor_chat_toolbar, 22);
    layoutIds.put(R.layout.layout_instructor_toolbar, 23);
    layoutIds.put(R.layout.layout_parent_toolbar, 24);
    layoutIds.put(R.layout.layout_profile, 25);
    layoutIds.put(R.layout.nav_cover_main, 26);
    layoutIds.put(R.layout.nav_cover_main_instructor, 27);
    layoutIds.put(R.layout.nav_header_main, 28);
    layoutIds.put(R.layout.no_data, 29);
    layoutIds.put(R.layout.shimmerload_mainstd, 30);
    layoutIds.put(R.layout.student_main_holder, 31);
    layoutIds.put(R.layout.theme_main, 32);
    layoutIds.put(R.layout.toolbar_modern_white, 33);
  }

  /**
   * Returns a new single-element list on each call, holding a new instance of the data binding
   * library's base-adapters mapper. That mapper is declared as a dependency of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to the table index. For example, `R.layout.no_data` gives 29, and
    // any id not put in the static block gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unmapped layout skips the whole block, so its view's tag is never read and the method
    // falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag carries the resource folder and layout name of the inflated root, and it is what
      // separates the default variant from the right-to-left one.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag cannot be matched to a variant, so this fails at
      // once rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one or two literal strings by `equals`, with the literal
      // on the left. A tag that is not a String therefore matches nothing and reaches that case's
      // `IllegalArgumentException`. Because the strings differ, the order of the two checks inside
      // a case does not change the result.
      switch(localizedLayoutId) {
        case  1: {
          // Trace: a mapped layout with index 1 and tag "layout-ldrtl/activity_google_scanner_0"
          // returns `ScanBindingImplAlt`. The same layout tagged
          // "layout/activity_google_scanner_0" returns `ScanBindingImpl`.
          if ("layout-ldrtl/activity_google_scanner_0".equals(tag)) {
            return new ScanBindingImplAlt(component, view);
          }
          if ("layout/activity_google_scanner_0".equals(tag)) {
            return new ScanBindingImpl(component, view);
          }
          // Reached when the tag is set but names another layout or folder, such as
          // "layout/no_data_0" arriving under index 1.
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_google_scanner is invalid. Received: ", tag));
        }
        case  2: {
          // Here the default-folder tag is tested first and the right-to-left one second, the
          // reverse of case 1; either order gives the same binding for a given tag.
          if ("layout/activity_informing_instructor_0".equals(tag)) {
            return new ContactCardBinding(component, view);
          }
          if ("layout-ldrtl/activity_informing_instructor_0".equals(tag)) {
            return new ContactCardAltBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_informing_instructor is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout-ldrtl/activity_instructor_notification_log_0".equals(tag)) {
            return new NotificationsActivityBindingImpl2(component, view);
          }
          if ("layout/activity_instructor_notification_log_0".equals(tag)) {
            return new NotificationsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_instructor_notification_log is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout-ldrtl/activity_main_instructor_tabs_0".equals(tag)) {
            return new BottomBarSecondaryBinding(component, view);
          }
          if ("layout/activity_main_instructor_tabs_0".equals(tag)) {
            return new BottomBarPrimaryBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_instructor_tabs is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/activity_main_modern_0".equals(tag)) {
            return new MainActivityBinding2(component, view);
          }
          if ("layout-ldrtl/activity_main_modern_0".equals(tag)) {
            return new MainContentBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_modern is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/activity_main_modern_instructor_0".equals(tag)) {
            return new DrawerMainInstructorBinding(component, view);
          }
          if ("layout-ldrtl/activity_main_modern_instructor_0".equals(tag)) {
            return new NewsMainBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_modern_instructor is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout-ldrtl/activity_main_parents_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          if ("layout/activity_main_parents_0".equals(tag)) {
            return new HomeScreenBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_parents is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/activity_main_quick_action_0".equals(tag)) {
            return new SpinnerScreenBinding(component, view);
          }
          if ("layout-ldrtl/activity_main_quick_action_0".equals(tag)) {
            return new SectionsSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_quick_action is invalid. Received: ", tag));
        }
        // Only the default-folder tag is accepted for this layout, so a
        // "layout-ldrtl/activity_main_students_tabs_0" tag throws below.
        case  9: {
          if ("layout/activity_main_students_tabs_0".equals(tag)) {
            return new StudentsTabsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_main_students_tabs is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/activity_notification_logs_0".equals(tag)) {
            return new NotificationsBindingImpl(component, view);
          }
          if ("layout-ldrtl/activity_notification_logs_0".equals(tag)) {
            return new NotificationsBindingImplAlt(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_notification_logs is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout-ldrtl/activity_setting_modern_0".equals(tag)) {
            return new SettingsAltBinding(component, view);
          }
          if ("layout/activity_setting_modern_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for activity_setting_modern is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/banner_layout_main_modern_0".equals(tag)) {
            return new LiveCardBindingImpl(component, view);
          }
          if ("layout-ldrtl/banner_layout_main_modern_0".equals(tag)) {
            return new LiveCardBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for banner_layout_main_modern is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/chat_bottom_sheet_options_0".equals(tag)) {
            return new CourseOptionsBindingImpl(component, view);
          }
          if ("layout-ldrtl/chat_bottom_sheet_options_0".equals(tag)) {
            return new CourseOptionsBinding2(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for chat_bottom_sheet_options is invalid. Received: ", tag));
        }
        // Single-variant case, like the cases for indices 9, 19, 21, 27 and 29; any right-to-left
        // tag for these layouts ends in the exception.
        case  14: {
          if ("layout/connection_failure_0".equals(tag)) {
            return new ConnectionFailureBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for connection_failure is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/custom_back_toolbar_white_0".equals(tag)) {
            return new CreateClassroomBinding(component, view);
          }
          if ("layout-ldrtl/custom_back_toolbar_white_0".equals(tag)) {
            return new CreateClassroomAltBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for custom_back_toolbar_white is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout-ldrtl/custom_toolbar_blacktext_0".equals(tag)) {
            return new BackToolbarAltBinding(component, view);
          }
          if ("layout/custom_toolbar_blacktext_0".equals(tag)) {
            return new BackToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for custom_toolbar_blacktext is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout-ldrtl/fragment_all_messages_tab_0".equals(tag)) {
            return new ChatSectionsBindingAlt(component, view);
          }
          if ("layout/fragment_all_messages_tab_0".equals(tag)) {
            return new ChatSectionsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for fragment_all_messages_tab is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout-ldrtl/fragment_home_instructor_0".equals(tag)) {
            return new StudentHomeBinding(component, view);
          }
          if ("layout/fragment_home_instructor_0".equals(tag)) {
            return new InstructorHomeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for fragment_home_instructor is invalid. Received: ", tag));
        }
        case  19: {
          // Single-variant case: only "layout/fragment_messages_0" produces a binding.
          if ("layout/fragment_messages_0".equals(tag)) {
            return new InstructorMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for fragment_messages is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/fragment_messages_instructor_0".equals(tag)) {
            return new InstructorTabsMessagesBindingImpl(component, view);
          }
          if ("layout-ldrtl/fragment_messages_instructor_0".equals(tag)) {
            return new InstructorChatBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for fragment_messages_instructor is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/illustration_holder_centered_0".equals(tag)) {
            return new IllustrationBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for illustration_holder_centered is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/instructor_chat_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          if ("layout-ldrtl/instructor_chat_toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for instructor_chat_toolbar is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/layout_instructor_toolbar_0".equals(tag)) {
            return new InstructorHeaderBinding(component, view);
          }
          if ("layout-ldrtl/layout_instructor_toolbar_0".equals(tag)) {
            return new InstructorHeaderAltBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for layout_instructor_toolbar is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/layout_parent_toolbar_0".equals(tag)) {
            return new NavHeaderParentBinding(component, view);
          }
          if ("layout-ldrtl/layout_parent_toolbar_0".equals(tag)) {
            return new NavHeaderParentAltBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for layout_parent_toolbar is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout-ldrtl/layout_profile_0".equals(tag)) {
            return new ProfileAccountBinding2(component, view);
          }
          if ("layout/layout_profile_0".equals(tag)) {
            return new ProfileAccountBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for layout_profile is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout-ldrtl/nav_cover_main_0".equals(tag)) {
            return new ProfileNavBinding(component, view);
          }
          if ("layout/nav_cover_main_0".equals(tag)) {
            return new NavCoverBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for nav_cover_main is invalid. Received: ", tag));
        }
        case  27: {
          // Single-variant case: only "layout/nav_cover_main_instructor_0" produces a binding, and
          // the right-to-left tag throws.
          if ("layout/nav_cover_main_instructor_0".equals(tag)) {
            return new NavHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for nav_cover_main_instructor is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout-ldrtl/nav_header_main_0".equals(tag)) {
            return new SchoolNavigationBindingImpl(component, view);
          }
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavigationDrawerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for nav_header_main is invalid. Received: ", tag));
        }
        case  29: {
          // Single-variant case: the no_data root must carry exactly "layout/no_data_0".
          if ("layout/no_data_0".equals(tag)) {
            return new NoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for no_data is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/shimmerload_mainstd_0".equals(tag)) {
            return new HeaderTitlesBinding(component, view);
          }
          if ("layout-ldrtl/shimmerload_mainstd_0".equals(tag)) {
            return new HeaderTitlesAltBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for shimmerload_mainstd is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/student_main_holder_0".equals(tag)) {
            return new ShortcutBindingImpl(component, view);
          }
          if ("layout-ldrtl/student_main_holder_0".equals(tag)) {
            return new ShortcutBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for student_main_holder is invalid. Received: ", tag));
        }
        case  32: {
          // Trace: `layoutId` `R.layout.theme_main` maps to 32. Then "layout/theme_main_0" returns
          // `ThemeItemPrimaryBinding`, "layout-ldrtl/theme_main_0" returns
          // `ThemeItemSecondaryBinding`, and any other tag throws.
          if ("layout/theme_main_0".equals(tag)) {
            return new ThemeItemPrimaryBinding(component, view);
          }
          if ("layout-ldrtl/theme_main_0".equals(tag)) {
            return new ThemeItemSecondaryBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for theme_main is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout-ldrtl/toolbar_modern_white_0".equals(tag)) {
            return new ToolbarBinding3(component, view);
          }
          if ("layout/toolbar_modern_white_0".equals(tag)) {
            return new ToolbarBinding2(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.format("The tag for toolbar_modern_white is invalid. Received: ", tag));
        }
      }
    }
    // The table values and the case labels both run 1 through 33, and every case returns or
    // throws. So only unmapped layout ids reach this null.
    return null;
  }

  /** The layout id that a root tag ("layout/NAME_0" or "layout-ldrtl/NAME_0") names, 0 if not mapped here. */
  @Override
  public int getLayoutId(String tag) {
    // Rejects null tags, tags with no folder part, and tags not ending in "_0" before any
    // reflection. Because the last two characters are '_' and '0', the first '/' sits at least
    // three places from the end. The substring below can therefore never start past its end.
    if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Cuts the name between the first '/' and the trailing "_0", then reads the static int field
      // of that name from `R.layout`. For example, "layout-ldrtl/theme_main_0" yields
      // "theme_main", and its value is the `R.layout.theme_main` id.
      int id = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A field can exist in `R.layout` without being in this mapper's table, and such an id is
      // reported as 0 too, so only the 33 mapped layouts return a non-zero id.
      return layoutIds.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** These layouts bind no variables: the only BR id is 0, "_all". */
  @Override
  public String convertBrIdToString(int localId) {
    // The id 0 is the only one this mapper names, and every other id yields null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form returns null when there are no views to inspect.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view form, and unmapped ids skip straight to the null
    // return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a mapped layout whose first view has no tag throws
      // the same "view must have a tag" error as the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
