/*
 * Drives a RecyclerView of dashboard shortcuts in which each non-null CardItem in cards becomes a
 * tappable card row and each null entry becomes a loading spinner row. getItemViewType picks type
 * 1 or 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a card from
 * its item and attaches a click listener. The listener drops repeated taps through the shared
 * lastClickTime field and hides the unseen marker after a delay. It then matches the card's type
 * string against string resources to start the matching activity, checking UserSession permissions
 * for the chat and several instructor options.
 */
package app.dashboard3;

import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CardItem;
import app.owner.adapters.ResourceUtils;
import app.util.MessageHelper;
import app.util.UserSession;

import app.util.RowInflater;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Holds the views of one card row, looked up by id once when the holder is created so that
	 * each bind only sets their content.
	 */
	public class CardViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout rootLayout;
		/**
		 * Shown together with strokeView only while the bound item is flagged unseen.
		 */
		public TextView unseenDot;
		public TextView titleView;
		public ImageView imageView;
		public View strokeView;
		

		public CardViewHolder(View view) {
			super(view);
			this.rootLayout = (LinearLayout) view.findViewById(R.id.relative_root);
			this.titleView = (TextView) view.findViewById(R.id.card_title);
			this.imageView = (ImageView) view.findViewById(R.id.card_image);
			this.unseenDot = (TextView) view.findViewById(R.id.unseen_dot);
			this.strokeView = (View) view.findViewById(R.id.stroke);
		}
	}

	/**
	 * Row used for null entries in cards; its indeterminate spinner is tinted a fixed color with
	 * SRC_IN, so the color replaces the drawable's own while keeping its shape.
	 */
	public static class ProgressViewHolder extends RecyclerView.ViewHolder {
		public ProgressViewHolder(View view) {
			super(view);
			((ProgressBar) view.findViewById(R.id.pBar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
		}
	}

	public interface CardListener {
	}



	public Context context;
	public Activity activity;

	public TextStyler helper;
	public View anchorView;
	/**
	 * Starts empty; a null entry stands for a loading row rather than a card, and only positions
	 * holding a CardViewHolder read fields from their item.
	 */
	public ArrayList<CardItem> cards;
	public CardListener listener;

	public UserSession permissions;
     public MessageHelper messenger;
	public ViewGroup container;
	/**
	 * Elapsed-realtime stamp of the last accepted tap, shared by every card, so the one-second
	 * guard covers the whole dashboard rather than each card separately.
	 */
	public long lastClickTime = 0;

	/**
	 * anchorView is where the student-side permission messages appear; the instructor-side denials
	 * pass the container field instead.
	 */
	public DashboardAdapter(CardListener cardListener, Context context, Activity activity,View anchorView) {
		super();
		this.listener = cardListener;
		this.cards = new ArrayList<CardItem>();
		this.context = context;
		this.activity = activity;
		this.helper = new TextStyler(this.context, this.activity);
		this.permissions = new UserSession(context);
		this.anchorView = anchorView;
		this.messenger=new MessageHelper(context,activity);
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}



	@Override
	public int getItemCount() {
                return this.cards.size();
	}

	@Override
	public int getItemViewType(int i) {
                // Example: cards [A, null] yields types 1 and 0, so the second row is inflated as
                // the spinner.
                if (this.cards.get(i) != null) {
                    return 1;
                }
                return 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int holderPos) {
		// Progress rows need no binding; only card holders get content and a click listener.
		if (viewHolder instanceof CardViewHolder) {
			// Both branches set the marker because holders are reused: a holder that last showed
			// an unseen card must be cleared when bound to a seen one.
			if (this.cards.get(holderPos).unseen) {
				((CardViewHolder) viewHolder).unseenDot.setVisibility(View.VISIBLE);
				((CardViewHolder) viewHolder).strokeView.setVisibility(View.VISIBLE);
			} else {
				((CardViewHolder) viewHolder).unseenDot.setVisibility(View.GONE);
				((CardViewHolder) viewHolder).strokeView.setVisibility(View.GONE);
			}
			// Turns on AppCompat's process-wide support for vector drawables from resources before
			// the icon is set; it is a static switch, so each bind repeats the same setting.
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
			((CardViewHolder) viewHolder).imageView.setImageDrawable(this.cards.get(holderPos).icon);
			((CardViewHolder) viewHolder).titleView.setText(this.cards.get(holderPos).title);
			helper.t(((CardViewHolder) viewHolder).titleView);

			((CardViewHolder) viewHolder).rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ignore repeated taps within a second
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
						return;
					}
					// Stamped before any navigation, so a second tap while the new activity is
					// launching is rejected.
					lastClickTime =SystemClock.elapsedRealtime();
                      // clear the unseen marker shortly after the tap
                      new android.os.Handler().postDelayed(
                              new Runnable() {
                                  @Override
                                  public void run() {
                                      // Only view visibility changes here; the item's unseen flag
                                      // stays true, so binding this row again later shows the
                                      // marker again.
                                      if (DashboardAdapter.this.cards.get(holderPos).unseen) {
									((CardViewHolder)viewHolder).unseenDot.setVisibility(View.GONE);
									((CardViewHolder)viewHolder).strokeView.setVisibility(View.GONE);
								}
                                  }
                              },
                              800);


					// The card's type is compared against string resources in order and the first
					// matching branch acts; a type that matches none starts nothing, leaving only
					// the delayed marker hiding. Most branches pass the card title as the "title"
					// extra.
					String key = DashboardAdapter.this.cards.get(holderPos).type;
					Intent i;
					// The first two checks compare the resolved string with equalsIgnoreCase;
					// later checks go through ResourceUtils.matchesStringResource, and some of
					// them trim the key first.
					if (key.equalsIgnoreCase(activity.getString(R.string.CARD_stdschedule))) {
						i = new Intent(DashboardAdapter.this.context, ScheduleStudent.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else if (key.equalsIgnoreCase(activity.getString(R.string.CARD_stdattendance))) {
						i = new Intent(DashboardAdapter.this.context, StudentAttendance.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdpayments,key)){
						i = new Intent(DashboardAdapter.this.context, StudentsPayment.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdgrades,key)){

						i = new Intent(DashboardAdapter.this.context, StudentsResultGrades.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    }  else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdnotebook,key)){

						i = new Intent(DashboardAdapter.this.context, MaterialAssignemntCalendar.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdactivity,key)){

						i = new Intent(DashboardAdapter.this.context, SchoolActivities.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdexamschedule,key)){
						i = new Intent(DashboardAdapter.this.context, ExamScheduleStudent.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_classroom, key)){
						// The classroom list opens only when the session allows group chat;
						// otherwise a message is shown at anchorView.
						if (permissions.canUseGroupChat()) {
							i = new Intent(DashboardAdapter.this.context, SectionsList.class);
							i.putExtra("title",DashboardAdapter.this.cards.get(holderPos).title);
							// The same resource string is used as the "from" value and as both key
							// and value of a second extra.
							i.putExtra("from", activity.getResources().getString(R.string.get_course_library_items));
							i.putExtra(activity.getResources().getString(R.string.get_course_library_items), activity.getResources().getString(R.string.get_course_library_items));
							activity.startActivity(i);
						} else {
							messenger.showMessage(
									activity.getResources().getString(R.string.no_permission_group_chat), true, anchorView
							);
						}
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_classroom, key)){
						i = new Intent(DashboardAdapter.this.context, SectionsList.class);
						i.putExtra("from",activity.getResources().getString(R.string.get_course_library_items));
						i.putExtra(activity.getResources().getString(R.string.get_course_library_items), activity.getResources().getString(R.string.get_course_library_items));
						activity.startActivity(i);
                    } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_CHAT, key)){
						// Plain chat is gated by canUseChat, and its denial shows the same group
						// chat message text.
						if (permissions.canUseChat()) {
							i = new Intent(DashboardAdapter.this.context, MainChat.class);
							activity.startActivity(i);
						} else {
							messenger.showMessage(
									activity.getResources().getString(R.string.no_permission_group_chat), true, anchorView
							);
						}

                    } else  if (ResourceUtils.matchesStringResource(activity, R.string.CARD_trackinbus,key)){
						i = new Intent(DashboardAdapter.this.context, MapsActivityDriver.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    } else  if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdgroupschat,key)){
						i = new Intent(DashboardAdapter.this.context, SectionsList.class);
						// The group chats card opens SectionsList with the classroom string as its
						// "from" marker, where the classroom card uses get_course_library_items.
						i.putExtra("from",activity.getResources().getString(R.string.CARD_classroom));
						i.putExtra(activity.getResources().getString(R.string.CARD_classroom), activity.getResources().getString(R.string.CARD_classroom));
						activity.startActivity(i);
                    } else  if (ResourceUtils.matchesStringResource(activity, R.string.CARD_SUPPORT_EDUBATEAM,key.trim())){
						i = new Intent(DashboardAdapter.this.context, SupportActivity.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    }else  if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdcourseexams,key.trim())){
						i = new Intent(DashboardAdapter.this.context, OnlineExams.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    }
else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_POSTS,key.trim())){
						i = new Intent(DashboardAdapter.this.context, MainNotificationActivity.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);
                    }

					// INSTRUCTORS MENU ITEMS
					else if(ResourceUtils.matchesStringResource(activity, R.string.CARD_instattendance,key)) {
						i = new Intent(DashboardAdapter.this.context, SectionsList.class);
						i.putExtra("from",activity.getResources().getString(R.string.CARD_instattendance));
						// The flag is passed as the text "true", so it arrives as a String extra,
						// not a boolean one.
						i.putExtra("make_attendance","true");
						DashboardAdapter.this.activity.startActivity(i);

					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instschedule,key)){
						i = new Intent(DashboardAdapter.this.context, ScheduleInstructor.class);
						DashboardAdapter.this.activity.startActivity(i);
					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instpayout,key)){
						i = new Intent(DashboardAdapter.this.context, InstructorPayment.class);
						DashboardAdapter.this.activity.startActivity(i);
					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instgrades,key)){
						i = new Intent(DashboardAdapter.this.context, SectionsList.class);
						i.putExtra("from",activity.getResources().getString(R.string.CARD_instnotebook));

						DashboardAdapter.this.activity.startActivity(i);
					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instnotebook,key)){
						// If the session has a "can_send_assignment" entry, canSendAssignment
						// decides; with no entry the option defaults to allowed. Example: no entry
						// gives perms true and the list opens, while an entry evaluating to false
						// shows the no-permission message.
						boolean perms = true;
						final boolean canSendMaterials = true;
						if (permissions.hasPermission("can_send_assignment")) {
							perms = permissions.canSendAssignment();
						} else {
							perms = canSendMaterials;
						}

						if (!perms) {
							// Instructor denials show their message against container rather than
							// anchorView.
							messenger.showMessage(
									activity.getResources().getString(R.string.no_permission_option), true,container
							);
						} else {
							i = new Intent(DashboardAdapter.this.context, SectionsList.class);
							i.putExtra("from",activity.getResources().getString(R.string.CARD_instnotebook));
							i.putExtra("assignment","true");
							DashboardAdapter.this.activity.startActivity(i);
						}


					}else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instsendnotf,key)){

						boolean perms = true;
						final boolean canSendNofications = true;

						// Same resolution as the assignment case: a "can_send_notf" entry defers
						// to canSendNotification, and its absence allows the option.
						if (permissions.hasPermission("can_send_notf")) {
							perms = permissions.canSendNotification();
						} else {
							perms = canSendNofications;
						}

						if (!perms) {
							messenger.showMessage(
									activity.getResources().getString(R.string.no_permission_option), true,container
							);
						} else {
							i = new Intent(DashboardAdapter.this.context, SectionsList.class);
							i.putExtra("from",activity.getResources().getString(R.string.CARD_instnotebook));
							DashboardAdapter.this.activity.startActivity(i);
						}

					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instclassroom,key)){
						i = new Intent(DashboardAdapter.this.context, SectionListInstructor.class);
						i.putExtra("from",activity.getResources().getString(R.string.get_course_library_items));
						i.putExtra(activity.getResources().getString(R.string.get_course_library_items), activity.getResources().getString(R.string.get_course_library_items));
						activity.startActivity(i);


					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_INST_CHAT_GROUPS,key)){

						// Instructor group chats open ChatSections rather than SectionsList, still
						// gated by canUseGroupChat.
						if (permissions.canUseGroupChat()) {
							i = new Intent(DashboardAdapter.this.context, ChatSections.class);
							i.putExtra("from",activity.getResources().getString(R.string.CARD_instclassroom));
							i.putExtra(activity.getResources().getString(R.string.CARD_instclassroom), activity.getResources().getString(R.string.CARD_instclassroom));
							activity.startActivity(i);
						} else {
							messenger.showMessage(
									activity.getResources().getString(R.string.no_permission_group_chat), true,container
							);
						}
					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_INST_ACTIVITY,key)){

						i = new Intent(DashboardAdapter.this.context, SchoolActivities.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);

					} else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_inst_postsactivity,key)){
						i = new Intent(DashboardAdapter.this.context, MainNotificationActivity.class);
						i.putExtra("title", DashboardAdapter.this.cards.get(holderPos).title);
						DashboardAdapter.this.activity.startActivity(i);

					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Type 1 from getItemViewType inflates the card layout; any other type, which is 0 for
		// null entries, inflates the progress row.
		if (i == 1) {
			return new CardViewHolder(RowInflater.inflate(viewGroup, R.layout.layout_other_shortcut, viewGroup, false));
		}
		return new ProgressViewHolder(RowInflater.inflate(viewGroup, R.layout.item_progress, viewGroup, false));
	}

	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
		// Returning false tells RecyclerView not to reuse a view whose transient state it could
		// not reset, so that view is discarded instead of recycled.
		return false;
	}
}
