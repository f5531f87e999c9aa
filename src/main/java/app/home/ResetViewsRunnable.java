/*
 * Runs one of two deferred UI steps on InstructorNotificationLogFragment, chosen by kind. Kind 0
 * ends the loading state and reveals the list. Any other value scrolls the filter row fully to the
 * right, since 66 is View.FOCUS_RIGHT.
 */
package app.home;

public final class ResetViewsRunnable implements Runnable {
  public final int kind;

  public final InstructorNotificationLogFragment fragment;

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        InstructorNotificationLogFragment fragment = this.fragment;
        fragment.binding.shimmerLoading.stopShimmer();
        fragment.binding.stateFlipper.setVisibility(8);
        fragment.binding.stateFlipper.setDisplayedChild(0);
        // The header shimmer is stopped and hidden only when contentFlipper is visible (0 is
        // VISIBLE), the state a chip change or refresh sets up.
        if (fragment.binding.contentFlipper.getVisibility() == 0) {
          fragment.binding.shimmerHeader.stopShimmer();
          fragment.binding.shimmerHeader.setVisibility(8);
        }
        fragment.binding.recyclerView.setVisibility(0);
        return;
      }
      default: {
        InstructorNotificationLogFragment fragment = this.fragment;
        fragment.binding.filterScroll.fullScroll(66);
        return;
      }
    }
  }

  public ResetViewsRunnable(InstructorNotificationLogFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
