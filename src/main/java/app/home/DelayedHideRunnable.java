/*
 * Hides one view after a delay. The constructor overload that is called sets kind, and run casts
 * target back to the matching type. It then sets a loading flipper on one of three fragments, or
 * the unseen dot of a tab, to GONE (8).
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import app.home2.HomeFragment;
import app.home2.MessagesFragment;

public final class DelayedHideRunnable implements Runnable {
  public final int kind;

  public final Object target;

  @Override
  public final void run() {
    // kind is fixed by the constructor, so each cast below matches the type that was stored, and
    // kind 3 falls through to default.
    switch (this.kind) {
      case 0: {
        InstructorMessagesFragment fragment = (InstructorMessagesFragment) this.target;
        fragment.getBinding().flipper.setVisibility(8);
        return;
      }
      case 1: {
        HomeFragment fragment = (HomeFragment) this.target;
        fragment.getBinding().viewFlipper.setVisibility(8);
        return;
      }
      case 2: {
        MessagesFragment fragment = (MessagesFragment) this.target;
        fragment.getBinding().flipper.setVisibility(8);
        return;
      }
      default: {
        TabLayout.Tab tab = (TabLayout.Tab) this.target;
        TextView unseenDot = null;
        // A null tab, a tab with no custom view, or a view without R.id.unseen_dot is left
        // unchanged instead of throwing.
        if (tab != null) {
          View customView = tab.getCustomView();
          if (customView != null) {
            unseenDot = (TextView) customView.findViewById(R.id.unseen_dot);
          }
        }
        if (unseenDot != null) {
          unseenDot.setVisibility(8);
        }
        return;
      }
    }
  }

  public DelayedHideRunnable(TabLayout.Tab target) {
    this.kind = 3;
    this.target = target;
  }

  public DelayedHideRunnable(InstructorMessagesFragment target) {
    this.kind = 0;
    this.target = target;
  }

  public DelayedHideRunnable(HomeFragment target) {
    this.kind = 1;
    this.target = target;
  }

  public DelayedHideRunnable(MessagesFragment target) {
    this.kind = 2;
    this.target = target;
  }
}
