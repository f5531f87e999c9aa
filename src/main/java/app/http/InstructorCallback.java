/*
 * Carries the results of the instructor main screen's network, token and refresh events back into
 * InstructorMainActivity, writing to its binding views, its shared info store and its public
 * fields. onSuccess, onRefreshRequested and onRefresh ignore kind: they store and send a new
 * mobile token, open the logout dialog, and reload the home page. onResponse and onErrorResponse
 * branch on the kind fixed at construction: response kind 1 applies account settings or forces an
 * update or a logout, 4 binds the home page, 6 saves the accepted mobile token, and any other kind
 * logs out; error kind 5 shows the connection-failure view and any other kind reports a logout
 * connection error.
 */
package app.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.builders.StringBuilderFactory;
import app.callbacks.DelayedRefreshTask;
import app.callbacks.ErrorLog;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.RefreshRequestListener;
import kotlin.text.StringsKt;
import com.google.android.gms.tasks.OnSuccessListener;
import app.util.FileOpener;
import app.util.MessageHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ForceUpdate;
import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can serve as token, refresh, response and error listener at once; only the two
 * Volley callbacks read kind, so an instance passed as both response and error listener uses the
 * same kind value for each.
 */
public final class InstructorCallback implements RefreshRequestListener, Response.Listener<String>, OnSuccessListener<String>, SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener {
    /**
     * The values with their own branch are 1, 4 and 6 for responses and 5 for errors; any other
     * value falls to the default branches without an error.
     */
    public final int kind;
    public final InstructorMainActivity activity;

    public InstructorCallback(InstructorMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 6 responses later read mobileToken to save it through updateMobileToken, so the field
     * is set here before sendMobileToken runs.
     */
    @Override
    public final void onSuccess(String token) {
        InstructorMainActivity instructorMainActivity = this.activity;
        int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
        // Throws if the token is null, before mobileToken is changed.
        Intrinsics.checkNotNullExpressionValue(token, "instanceIdResult");
        instructorMainActivity.mobileToken = token;
        PrintStream printStream = System.out;
        printStream.println(Intrinsics.stringPlus("Tokenn ", token));
        // A JSONException from sendMobileToken is only printed; mobileToken keeps the new value
        // even when the send fails.
        try {
            instructorMainActivity.sendMobileToken();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the logout dialog on the activity and loads nothing.
     */
    @Override
    public final void onRefreshRequested() {
        InstructorMainActivity instructorMainActivity = this.activity;
        int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
        instructorMainActivity.showLogoutDialog();
    }

    @Override
    public final void onRefresh() {
        InstructorMainActivity instructorMainActivity = this.activity;
        int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
        try {
            // A JSONException is printed and nothing else happens; within this class only kind 4
            // responses set the refresh indicator back to false.
            instructorMainActivity.requestHomePage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(String obj) {
        switch (this.kind) {
            case 1: {
                InstructorMainActivity instructorMainActivity = this.activity;
                String response = (String) obj;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                PrintStream printStream = System.out;
                StringBuilder builder = StringBuilderFactory.create(response, "is resppp          ");
                printStream.println(builder.toString());
                try {
                    // Any JSONException from here on, such as a body that is not JSON or a missing
                    // required key, goes to the empty catch and ends the branch silently; changes
                    // already made stay in place.
                    JSONObject jsonObject = new JSONObject(response);
                    // A body without an error key does nothing. error true leads to the status
                    // check below; error false copies settings from message.
                    if (jsonObject.has("error")) {
                        if (jsonObject.getBoolean("error")) {
                            // A missing status, or one that does not trim to 1000 ignoring case,
                            // falls through to the logout after this block.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                Intrinsics.checkNotNullExpressionValue(status, "jsonObject.getString(\"status\")");
                                // trim the status before comparing it
                                int statusEnd = status.length() - 1;
                                int statusStart = 0;
                                boolean statusStartFound = false;
                                while (statusStart <= statusEnd) {
                                    // A character is blank when compare with 32 gives zero or
                                    // less. The start index moves right over blanks, then the end
                                    // index moves left. For example, "  1000 " ends with start 2
                                    // and end 5, giving "1000". An all-blank status gives an empty
                                    // string.
                                    boolean blank = Intrinsics.compare(status.charAt(!statusStartFound ? statusStart : statusEnd), 32) <= 0;
                                    if (!statusStartFound) {
                                        if (!blank) {
                                            statusStartFound = true;
                                        } else {
                                            statusStart++;
                                        }
                                    } else if (!blank) {
                                        break;
                                    } else {
                                        statusEnd--;
                                    }
                                }
                                // For example a status that trims to 1000 matches, while 10000
                                // does not. Status 1000 always reaches the return at the end of
                                // this block, so it never logs out; without a message key it
                                // returns having done nothing.
                                if (StringsKt.equals(status.subSequence(statusStart, statusEnd + 1).toString(), "1000", true)) {
                                    if (jsonObject.has("message")) {
                                        String messageString = jsonObject.getString("message");
                                        // Here message is a string holding JSON and is parsed a
                                        // second time; if it is not JSON the catch swallows the
                                        // error and no screen opens.
                                        JSONObject messageJson = new JSONObject(messageString);
                                        String title;
                                        // Missing title or message fall back to empty strings, but
                                        // the link keys have no fallback: a missing one throws and
                                        // the update screen is not opened.
                                        if (messageJson.has("title")) {
                                            title = messageJson.getString("title");
                                            Intrinsics.checkNotNullExpressionValue(title, "msg_json.getString(\"title\")");
                                        } else {
                                            title = "";
                                        }
                                        String message;
                                        if (messageJson.has("message")) {
                                            message = messageJson.getString("message");
                                            Intrinsics.checkNotNullExpressionValue(message, "msg_json.getString(\"message\")");
                                        } else {
                                            message = "";
                                        }
                                        if (messageJson.has("link")) {
                                            Intrinsics.checkNotNullExpressionValue(messageJson.getString("link"), "msg_json.getString(\"link\")");
                                        }
                                        // The link key read depends on FileOpener: link when
                                        // isPlayStoreInstalled is true, otherwise link2 when
                                        // openHuaweiAppMarket returns true, otherwise link again.
                                        // openHuaweiAppMarket is called only when the first check
                                        // is false.
                                        FileOpener fileOpener = new FileOpener(instructorMainActivity, instructorMainActivity.getApplicationContext());
                                        String link;
                                        if (fileOpener.isPlayStoreInstalled()) {
                                            link = messageJson.getString("link");
                                            Intrinsics.checkNotNullExpressionValue(link, "{\n                      \u2026                        }");
                                        } else if (fileOpener.openHuaweiAppMarket()) {
                                            link = messageJson.getString("link2");
                                            Intrinsics.checkNotNullExpressionValue(link, "{\n                      \u2026                        }");
                                        } else {
                                            link = messageJson.getString("link");
                                            Intrinsics.checkNotNullExpressionValue(link, "{\n                      \u2026                        }");
                                        }
                                        // ForceUpdate receives the title, the message and the
                                        // chosen link as the title, msg and link extras.
                                        Intent intent = new Intent(instructorMainActivity.getApplicationContext(), ForceUpdate.class);
                                        // The current activity is also finished after the launch.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("title", title);
                                        intent.putExtra("msg", message);
                                        intent.putExtra("link", link);
                                        instructorMainActivity.startActivity(intent);
                                        instructorMainActivity.finish();
                                    }
                                    return;
                                }
                            }
                            // Reached when error is true without status 1000: stored info is
                            // cleared before the login screen opens, and this screen finishes so
                            // it is removed from the back stack.
                            printStream.println(Intrinsics.stringPlus(response, "is resppp loggggout"));
                            instructorMainActivity.getSharedInfo().clear();
                            instructorMainActivity.startActivity(new Intent(instructorMainActivity.getApplicationContext(), LoginActivity.class));
                            instructorMainActivity.finish();
                        } else if (jsonObject.has("message")) {
                            JSONObject messageJson = jsonObject.getJSONObject("message");
                            // Optional keys are saved to shared info only when present; a key that
                            // exists with the wrong type throws and stops the rest of the branch.
                            if (messageJson.has("conf_permission")) {
                                String confPermission = messageJson.getString("conf_permission");
                                instructorMainActivity.getSharedInfo().setConfPermission(confPermission);
                            }
                            if (messageJson.has("img")) {
                                String image = messageJson.getString("img");
                                instructorMainActivity.getSharedInfo().setImage(image);
                            }
                            if (messageJson.has("instructor_add_notifications")) {
                                boolean addNotifications = messageJson.getBoolean("instructor_add_notifications");
                                instructorMainActivity.getSharedInfo().setAddNotifications(addNotifications);
                            }
                            if (messageJson.has("instructor_add_notebook_items")) {
                                boolean addNotebookItems = messageJson.getBoolean("instructor_add_notebook_items");
                                instructorMainActivity.getSharedInfo().setAddNotebookItems(addNotebookItems);
                            }
                            // These two booleans are required: if either is missing the catch ends
                            // the branch, with the optional settings above already saved and title
                            // and institution untouched.
                            boolean hasCourseLiveSession = messageJson.getBoolean("has_course_live_session");
                            instructorMainActivity.getSharedInfo().setHasCourseLiveSession(hasCourseLiveSession);
                            boolean courseConversationAllowed = messageJson.getBoolean("course_conversation_allowed");
                            instructorMainActivity.getSharedInfo().setCourseConversationAllowed(courseConversationAllowed);
                            if (messageJson.has("title")) {
                                String title = messageJson.getString("title");
                                instructorMainActivity.getSharedInfo().setTitle(title);
                            }
                            // type is required too. institution is saved only when type trims to T
                            // ignoring case and an institution key exists; for example " t " trims
                            // to t and matches, while "TT" does not.
                            String type = messageJson.getString("type");
                            Intrinsics.checkNotNullExpressionValue(type, "type");
                            int typeEnd = type.length() - 1;
                            int typeStart = 0;
                            boolean typeStartFound = false;
                            while (typeStart <= typeEnd) {
                                boolean blank = Intrinsics.compare(type.charAt(!typeStartFound ? typeStart : typeEnd), 32) <= 0;
                                if (!typeStartFound) {
                                    if (!blank) {
                                        typeStartFound = true;
                                    } else {
                                        typeStart++;
                                    }
                                } else if (!blank) {
                                    break;
                                } else {
                                    typeEnd--;
                                }
                            }
                            if (StringsKt.equals(type.subSequence(typeStart, typeEnd + 1).toString(), "T", true) && messageJson.has("institution")) {
                                String institution = messageJson.getString("institution");
                                instructorMainActivity.getSharedInfo().setInstitution(institution);
                            }
                            return;
                        }
                    }
                } catch (JSONException ignored) {
                }
                // Parse failures in this branch reach here without any message to the user and
                // without being logged.
                return;
            }
            case 4: {
                InstructorMainActivity instructorMainActivity = this.activity;
                String response = (String) obj;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                // Retry controls, the refresh indicator and the three lists are reset before
                // parsing, so any failure below leaves empty lists with the retry button showing.
                instructorMainActivity.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                instructorMainActivity.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                instructorMainActivity.getBinding().swipeRefreshLayout.setRefreshing(false);
                instructorMainActivity.getNavigationItems().clear();
                instructorMainActivity.getLastNews().clear();
                instructorMainActivity.getCards().clear();
                PrintStream printStream = System.out;
                printStream.println(Intrinsics.stringPlus("ResponseMain ", response));
                // DelayedRefreshTask runs on the main looper 1000 ms later whether or not the body
                // parses.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshTask(instructorMainActivity), 1000L);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // With error true nothing is bound and the lists stay empty.
                    if (!jsonObject.getBoolean("error")) {
                        // Both counts and the live_session title and url are read before anything
                        // is bound, so a missing message, count or live_session key throws into
                        // the catch with no cover, profile or lists set.
                        String notificationCount = jsonObject.getJSONObject("message").getString("unread_notifications_count");
                        String chatCount = jsonObject.getJSONObject("message").getString("unread_messages_count");
                        String liveSessionTitle = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("title");
                        String liveSessionUrl = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("url");
                        // The cover image loads into the drawer cover with a placeholder drawable;
                        // a missing cover_image key stops the branch before the profile and lists
                        // are bound.
                        RequestCreator requestCreator = Picasso.get().load(jsonObject.getJSONObject("message").getString("cover_image"));
                        requestCreator.placeholder(R.drawable.gradient_card_navinstructor);
                        requestCreator.into(instructorMainActivity.getBinding().navCover.schoolBg, null);
                        // The whole response object is handed to requestProfileData, not only its
                        // message part.
                        instructorMainActivity.requestProfileData(jsonObject);
                        // news, navigation_cards and home_cards are each read as strings and bound
                        // in this order; a missing key or a throwing binder skips the ones after
                        // it, along with the badges and the message bar.
                        String news = jsonObject.getJSONObject("message").getString("news");
                        Intrinsics.checkNotNullExpressionValue(news, "jsonObject.getJSONObject\u2026ssage\").getString(\"news\")");
                        instructorMainActivity.bindLastNews(news);
                        String navigationCards = jsonObject.getJSONObject("message").getString("navigation_cards");
                        Intrinsics.checkNotNullExpressionValue(navigationCards, "jsonObject.getJSONObject\u2026tring(\"navigation_cards\")");
                        instructorMainActivity.bindNavigationItems(navigationCards);
                        String homeCards = jsonObject.getJSONObject("message").getString("home_cards");
                        Intrinsics.checkNotNullExpressionValue(homeCards, "jsonObject.getJSONObject\u2026 .getString(\"home_cards\")");
                        instructorMainActivity.bindInstructorCards(homeCards);
                        // Only the exact string 0 hides the badge. Any other value is trimmed and
                        // shown, so " 0" does not equal 0 and appears on the badge as 0.
                        if (!StringsKt.equals(notificationCount, "0", true)) {
                            TextView notificationBadge = instructorMainActivity.getBinding().navCover.notificationCount;
                            Intrinsics.checkNotNullExpressionValue(notificationCount, "notification_count");
                            int notificationEnd = notificationCount.length() - 1;
                            int notificationStart = 0;
                            boolean notificationStartFound = false;
                            while (notificationStart <= notificationEnd) {
                                boolean blank = Intrinsics.compare(notificationCount.charAt(!notificationStartFound ? notificationStart : notificationEnd), 32) <= 0;
                                if (!notificationStartFound) {
                                    if (!blank) {
                                        notificationStartFound = true;
                                    } else {
                                        notificationStart++;
                                    }
                                } else if (!blank) {
                                    break;
                                } else {
                                    notificationEnd--;
                                }
                            }
                            notificationBadge.setText(notificationCount.subSequence(notificationStart, notificationEnd + 1).toString());
                            instructorMainActivity.getBinding().navCover.notificationCount.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the badge's layout space, unlike GONE.
                            instructorMainActivity.getBinding().navCover.notificationCount.setVisibility(View.INVISIBLE);
                        }
                        // Same rule as the notification badge, applied to the unread message
                        // count.
                        if (!StringsKt.equals(chatCount, "0", true)) {
                            TextView chatBadge = instructorMainActivity.getBinding().navCover.chatCount;
                            Intrinsics.checkNotNullExpressionValue(chatCount, "chat_count_string");
                            int chatEnd = chatCount.length() - 1;
                            int chatStart = 0;
                            boolean chatStartFound = false;
                            while (chatStart <= chatEnd) {
                                boolean blank = Intrinsics.compare(chatCount.charAt(!chatStartFound ? chatStart : chatEnd), 32) <= 0;
                                if (!chatStartFound) {
                                    if (!blank) {
                                        chatStartFound = true;
                                    } else {
                                        chatStart++;
                                    }
                                } else if (!blank) {
                                    break;
                                } else {
                                    chatEnd--;
                                }
                            }
                            chatBadge.setText(chatCount.subSequence(chatStart, chatEnd + 1).toString());
                            instructorMainActivity.getBinding().navCover.chatCount.setVisibility(View.VISIBLE);
                        } else {
                            instructorMainActivity.getBinding().navCover.chatCount.setVisibility(View.INVISIBLE);
                        }
                        // The trimmed title decides whether the message bar shows; comparing with
                        // the empty string ignoring case only tests for emptiness, so a title of
                        // two blanks hides the bar.
                        Intrinsics.checkNotNullExpressionValue(liveSessionTitle, "live_session_title");
                        int titleEnd = liveSessionTitle.length() - 1;
                        int titleStart = 0;
                        boolean titleStartFound = false;
                        while (titleStart <= titleEnd) {
                            boolean blank = Intrinsics.compare(liveSessionTitle.charAt(!titleStartFound ? titleStart : titleEnd), 32) <= 0;
                            if (!titleStartFound) {
                                if (!blank) {
                                    titleStartFound = true;
                                } else {
                                    titleStart++;
                                }
                            } else if (!blank) {
                                break;
                            } else {
                                titleEnd--;
                            }
                        }
                        if (StringsKt.equals(liveSessionTitle.subSequence(titleStart, titleEnd + 1).toString(), "", true)) {
                            instructorMainActivity.getBinding().rootMsgBar.setVisibility(View.GONE);
                            // On this path joinSession and sessionText keep their earlier values.
                            return;
                        }
                        // The bar shows the untrimmed title, and joinSession receives the url as
                        // given, even when it is empty.
                        instructorMainActivity.getBinding().rootMsgBar.setVisibility(View.VISIBLE);
                        instructorMainActivity.getBinding().titleMsgBar.setText(liveSessionTitle);
                        Intrinsics.checkNotNullExpressionValue(liveSessionUrl, "live_session_url");
                        instructorMainActivity.joinSession = liveSessionUrl;
                        instructorMainActivity.sessionText = liveSessionTitle;
                        return;
                    }
                } catch (Exception e) {
                    // Catches every Exception, including ones thrown by the binder methods, and
                    // logs it through ErrorLog with a fixed prefix; the reset UI state from the
                    // top of this branch stays.
                    ErrorLog.log(e, "CatchInMainActivityInstructor -> ", System.out);
                }
                return;
            }
            case 6: {
                InstructorMainActivity instructorMainActivity = this.activity;
                String response = (String) obj;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                try {
                    // The token is saved only when error is false; error true, a missing error key
                    // or a bad body leave the stored token as it was, with nothing shown.
                    if (!new JSONObject(response).getBoolean("error")) {
                        instructorMainActivity.getSharedInfo().updateMobileToken(instructorMainActivity.mobileToken);
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                InstructorMainActivity instructorMainActivity = this.activity;
                String response = (String) obj;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                try {
                    // Either value of error clears stored info, opens login and finishes this
                    // screen; only a body that fails to parse or lacks error shows logout_error in
                    // contentContainer and keeps the user here.
                    if (new JSONObject(response).getBoolean("error")) {
                        instructorMainActivity.getSharedInfo().clear();
                        instructorMainActivity.startActivity(new Intent(instructorMainActivity.getApplicationContext(), LoginActivity.class));
                        instructorMainActivity.finish();
                    } else {
                        instructorMainActivity.getSharedInfo().clear();
                        instructorMainActivity.startActivity(new Intent(instructorMainActivity.getApplicationContext(), LoginActivity.class));
                        instructorMainActivity.finish();
                    }
                } catch (Exception e) {
                    MessageHelper messageHelper = instructorMainActivity.mainHelper;
                    // A null mainHelper is reported through throwUninitializedPropertyAccessException under the
                    // name "loadingfunctions".
                    if (messageHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingfunctions");
                        throw null;
                    }
                    messageHelper.showMessage(instructorMainActivity.getResources().getString(R.string.logout_error), Boolean.TRUE, instructorMainActivity.getBinding().contentContainer);
                }
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 5: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                // showConnectionError gets an empty message and true, then viewFlipper is made
                // visible on child 1 with the spinner hidden and the retry button shown.
                instructorMainActivity.showConnectionError("", true);
                instructorMainActivity.getBinding().viewFlipper.setVisibility(View.VISIBLE);
                instructorMainActivity.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                instructorMainActivity.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                instructorMainActivity.getBinding().viewFlipper.setDisplayedChild(1);
                return;
            }
            default: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                // Every other error kind shows logout_error_connection in contentContainer, with
                // the same null rule for mainHelper as the logout response branch.
                MessageHelper messageHelper = instructorMainActivity.mainHelper;
                if (messageHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingfunctions");
                    throw null;
                }
                messageHelper.showMessage(instructorMainActivity.getResources().getString(R.string.logout_error_connection), Boolean.TRUE, instructorMainActivity.getBinding().contentContainer);
                return;
            }
        }
    }
}
