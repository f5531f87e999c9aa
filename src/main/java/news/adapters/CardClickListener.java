/*
 * Handles taps on cards in two kinds of list: for a navigation card it trims the item's id and
 * opens the screen whose card label matches it, and for a news item it opens a detail,
 * notification or chat screen chosen by the item's type. The constructor used fixes kind, the
 * adapter stored as owner and the row position, and onClick casts owner back according to kind.
 * Both paths keep a one-second tap guard in the adapter's lastTapTime field, so all listeners of
 * one adapter share one timer. Labels or types that match nothing do nothing.
 */
package news.adapters;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.conversation.model.LastNewsItem;
import app.conversation.model.NavigationItem;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ActivitiesDetails;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.SupportActivity;

public final class CardClickListener implements View.OnClickListener {
    /**
     * 0 means owner is a NavigationAdapter; every other value is handled as a NewsAdapter by the
     * default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Row index into the owner's items list, captured when the listener is built; it is read again
     * on each tap, so whatever item sits at that index at tap time is used.
     */
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Product intent: launches an action/navigation flow when the user selects this UI element.
                NavigationAdapter navigationAdapter = (NavigationAdapter) this.owner;
                int position = this.position;
                // Throws if owner is null, before any of its fields are touched.
                Intrinsics.checkNotNullParameter(navigationAdapter, "this$0");
                // Taps closer than one second to the previous one are ignored.
                if (SystemClock.elapsedRealtime() - navigationAdapter.lastTapTime < ((long) 1000)) {
                    // break leaves the switch, so nothing else runs for a tap that comes too soon.
                    break;
                } else {
                    // The stamp is taken before the label is matched, so even a tap that opens
                    // nothing starts a new one-second window. Example: with a last stamp of 5000
                    // ms, a tap at 5600 gives 600 < 1000 and is dropped at the check above; a tap
                    // at 6200 gives 1200, passes and stores 6200.
                    navigationAdapter.lastTapTime = SystemClock.elapsedRealtime();
                    // Matching uses the item's id, not its title; the title is only forwarded as
                    // an extra to two of the screens.
                    String label = navigationAdapter.items.get(position).getId();
                    Object item = navigationAdapter.items.get(position);
                    Intrinsics.checkNotNullExpressionValue(item, "itemList[position]");
                    NavigationItem navigationItem = (NavigationItem) item;
                    // Strips characters up to and including the space from both ends of the label.
                    int end = label.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        // The character checked is at start until the first non-blank one is
                        // found, then at end; 32 is the space code, so control characters also
                        // count as blank.
                        boolean isBlank = Intrinsics.compare(label.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isBlank) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // Example: " Grades\n" (length 8) moves start to 1 and end back from 7 to 6,
                    // giving subSequence(1, 7) = "Grades". A label made only of such characters
                    // leaves start past end and yields an empty string.
                    String trimmed = label.subSequence(start, end + 1).toString();
                    // Starts true and changes only inside the notebook and notification branches,
                    // so a permission counts as granted unless the stored flag says otherwise.
                    boolean allowed = true;
                    // Labels are compared case-insensitively against resource strings in this
                    // fixed order, and the first match wins; each branch returns.
                    if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instattendance), true)) {
                        Intent intent = new Intent(navigationAdapter.context, SectionsList.class);
                        intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.CARD_instattendance));
                        intent.putExtra("make_attendance", "true");
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instschedule), true)) {
                        Intent intent = new Intent(navigationAdapter.context, ScheduleInstructor.class);
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instpayout), true)) {
                        Intent intent = new Intent(navigationAdapter.context, InstructorPayment.class);
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instgrades), true)) {
                        // The grades card sends the notebook label as its "from" extra and nothing
                        // else, so the target gets the same "from" value as from the notebook and
                        // notification cards.
                        Intent intent = new Intent(navigationAdapter.context, SectionsList.class);
                        intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instnotebook), true)) {
                        // The flag is read only when the "can_send_assignment" key exists; with
                        // the key absent the screen always opens, and with it present and false
                        // the tap does nothing.
                        if (navigationAdapter.adFormatter.contains("can_send_assignment")) {
                            Boolean canSendAssignment = navigationAdapter.adFormatter.canEmployeeSendAssignment();
                            Intrinsics.checkNotNullExpressionValue(canSendAssignment, "sharedInfo.canEmployeeSendAssignment()");
                            allowed = canSendAssignment.booleanValue();
                        }
                        if (allowed) {
                            Intent intent = new Intent(navigationAdapter.context, SectionsList.class);
                            intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                            // The "assignment" extra sets this launch apart from the notification
                            // card's, which sends the same "from" value without it.
                            intent.putExtra("assignment", "true");
                            navigationAdapter.activity.startActivity(intent);
                            return;
                        }
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instsendnotf), true)) {
                        // Same gate as the notebook card, keyed on "can_send_notf".
                        if (navigationAdapter.adFormatter.contains("can_send_notf")) {
                            Boolean canSendNotification = navigationAdapter.adFormatter.canEmployeeSendNotification();
                            Intrinsics.checkNotNullExpressionValue(canSendNotification, "sharedInfo.canEmployeeSendNotification()");
                            allowed = canSendNotification.booleanValue();
                        }
                        if (allowed) {
                            Intent intent = new Intent(navigationAdapter.context, SectionsList.class);
                            intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.CARD_instnotebook));
                            navigationAdapter.activity.startActivity(intent);
                            return;
                        }
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_instclassroom), true)) {
                        Intent intent = new Intent(navigationAdapter.context, SectionListInstructor.class);
                        // The same resource string serves as the "from" value and as both key and
                        // value of a second extra.
                        intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.get_course_library_items));
                        intent.putExtra(navigationAdapter.activity.getResources().getString(R.string.get_course_library_items), navigationAdapter.activity.getResources().getString(R.string.get_course_library_items));
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_INST_CHAT_GROUPS), true)) {
                        // No key check here: the flag is read directly, and a null result makes
                        // the not-null check throw before any screen opens.
                        Boolean allowedGroupChat = navigationAdapter.adFormatter.getisAllowedGroupChat();
                        Intrinsics.checkNotNullExpressionValue(allowedGroupChat, "sharedInfo.getisAllowedGroupChat()");
                        if (allowedGroupChat.booleanValue()) {
                            Intent intent = new Intent(navigationAdapter.context, ChatSections.class);
                            intent.putExtra("from", navigationAdapter.activity.getResources().getString(R.string.CARD_instclassroom));
                            intent.putExtra(navigationAdapter.activity.getResources().getString(R.string.CARD_instclassroom), navigationAdapter.activity.getResources().getString(R.string.CARD_instclassroom));
                            navigationAdapter.activity.startActivity(intent);
                            return;
                        }
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_INST_ACTIVITY), true)) {
                        Intent intent = new Intent(navigationAdapter.context, SchoolActivities.class);
                        // Only the activity card and the support card forward the matched item's
                        // title.
                        intent.putExtra("title", navigationItem.getTitle());
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else if (StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM), true)) {
                        Intent intent = new Intent(navigationAdapter.context, SupportActivity.class);
                        intent.putExtra("title", navigationItem.getTitle());
                        navigationAdapter.activity.startActivity(intent);
                        return;
                    } else {
                        // The result of this last comparison is not used, so a tap on any label
                        // that matched no branch above opens nothing.
                        StringsKt.equals(trimmed, navigationAdapter.activity.getResources().getString(R.string.CARD_SUPPORT_EDUBATEAM_FRESHCHAT), true);
                        return;
                    }
                }
            }
            // Every path in the navigation case returns or breaks, so control never falls into
            // this branch from case 0.
            default: {
                // Product intent: launches an action/navigation flow when the user selects this UI element.
                NewsAdapter newsAdapter = (NewsAdapter) this.owner;
                int position = this.position;
                Intrinsics.checkNotNullParameter(newsAdapter, "this$0");
                // Taps closer than one second to the previous one are ignored.
                if (SystemClock.elapsedRealtime() - newsAdapter.lastTapTime < ((long) 1000)) {
                    // A tap that comes too soon leaves the switch here with no action.
                    break;
                } else {
                    newsAdapter.lastTapTime = SystemClock.elapsedRealtime();
                    // Each field is read by fetching items.get(position) again and checking it for
                    // null; the type string picks the screen, compared case-insensitively with
                    // "2", then "1", then "3".
                    Object activityItem = newsAdapter.items.get(position);
                    Intrinsics.checkNotNull(activityItem);
                    if (StringsKt.equals(((LastNewsItem) activityItem).type, "2", true)) {
                        Intent intent = new Intent(newsAdapter.context, ActivitiesDetails.class);
                        Object titleItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(titleItem);
                        intent.putExtra("title", ((LastNewsItem) titleItem).title);
                        Object bodyItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(bodyItem);
                        intent.putExtra("body", ((LastNewsItem) bodyItem).descr);
                        Object dateItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(dateItem);
                        intent.putExtra("date", ((LastNewsItem) dateItem).date);
                        // Both the detail screen and the notification screen receive "from" set to
                        // "lastnews".
                        intent.putExtra("from", "lastnews");
                        Object idItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(idItem);
                        intent.putExtra("id", ((LastNewsItem) idItem).id);
                        Object imageItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(imageItem);
                        intent.putExtra("image", ((LastNewsItem) imageItem).image_api);
                        Object imagesItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(imagesItem);
                        // The status field is sent under the "images" key, next to image_api under
                        // "image".
                        intent.putExtra("images", ((LastNewsItem) imagesItem).status);
                        newsAdapter.activity.startActivity(intent);
                        return;
                    }
                    Object notificationItem = newsAdapter.items.get(position);
                    Intrinsics.checkNotNull(notificationItem);
                    if (StringsKt.equals(((LastNewsItem) notificationItem).type, "1", true)) {
                        Intent intent = new Intent(newsAdapter.context, MainNotificationActivity.class);
                        Object titleItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(titleItem);
                        intent.putExtra("title", ((LastNewsItem) titleItem).title);
                        Object descItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(descItem);
                        intent.putExtra("desc", ((LastNewsItem) descItem).descr);
                        Object dateItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(dateItem);
                        intent.putExtra("date", ((LastNewsItem) dateItem).date);
                        Object idItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(idItem);
                        intent.putExtra("id", ((LastNewsItem) idItem).id);
                        Object filesItem = newsAdapter.items.get(position);
                        Intrinsics.checkNotNull(filesItem);
                        // For type "1" both the attachments and the sender description must be
                        // non-null: either null makes the code throw an uninitialized-property
                        // exception, and no screen starts.
                        String files = ((LastNewsItem) filesItem).attachments_files;
                        if (files != null) {
                            intent.putExtra("files", files);
                            Object profileItem = newsAdapter.items.get(position);
                            Intrinsics.checkNotNull(profileItem);
                            intent.putExtra("sender_profile", ((LastNewsItem) profileItem).sender_profile);
                            Object nameItem = newsAdapter.items.get(position);
                            Intrinsics.checkNotNull(nameItem);
                            intent.putExtra("sender_name", ((LastNewsItem) nameItem).sender_name);
                            Object senderDescItem = newsAdapter.items.get(position);
                            Intrinsics.checkNotNull(senderDescItem);
                            String senderDesc = ((LastNewsItem) senderDescItem).sender_desc_notification;
                            if (senderDesc != null) {
                                intent.putExtra("sender_desc", senderDesc);
                                intent.putExtra("from", "lastnews");
                                newsAdapter.activity.startActivity(intent);
                                return;
                            }
                            // Reached only when sender_desc_notification is null; this call always
                            // throws, so the throw null after it never runs.
                            Intrinsics.throwUninitializedPropertyAccessException("sender_desc_notification");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("attachments_files");
                        throw null;
                    }
                    Object chatItem = newsAdapter.items.get(position);
                    Intrinsics.checkNotNull(chatItem);
                    if (StringsKt.equals(((LastNewsItem) chatItem).type, "3", true)) {
                        Intent intent = new Intent(newsAdapter.context, MainChat.class);
                        // The chat screen gets no item data, only an extra whose key and value are
                        // the same resource string.
                        intent.putExtra(newsAdapter.activity.getResources().getString(R.string.act_eduba_family), newsAdapter.activity.getResources().getString(R.string.act_eduba_family));
                        newsAdapter.activity.startActivity(intent);
                        return;
                    }
                    // Types other than "1", "2" and "3" end here and open nothing.
                    return;
                }
            }
        }
    }

    /**
     * Builds a listener for a navigation card; kind 0 sends taps to the label-matching branch.
     */
    public CardClickListener(NavigationAdapter navigationAdapter, int i) {
        this.kind = 0;
        this.owner = navigationAdapter;
        this.position = i;
    }

    /**
     * Builds a listener for a news row; kind 1 falls to the default branch, which reads owner as a
     * NewsAdapter.
     */
    public CardClickListener(NewsAdapter newsAdapter, int i) {
        this.kind = 1;
        this.owner = newsAdapter;
        this.position = i;
    }
}
