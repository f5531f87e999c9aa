/*
 * Serves HomeFragment as its swipe-refresh listener, the success listener for the push-token task,
 * and the Volley listener for several requests. onSuccess stores the token on the fragment and
 * registers it. The default branch of onResponse then persists that stored token. Kind 2 parses
 * the account response: a forced-update prompt, a logout to LoginActivity, or student and
 * institution settings written to shared info. Kind 3 parses the home page into the fragment's
 * lists, headers and banners. onRefresh re-runs the two fetches, and onErrorResponse shows the
 * flipper's error child.
 */
package app.home2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.school.LoginActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.callbacks.ErrorLog;
import kotlin.jvm.internal.Intrinsics;
import app.home.DelayedHideRunnable;
import app.home.WebViewClickListener;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.text.StringsKt;
import app.util.FileOpener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomeResponseHandler implements SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<String>, Response.Listener<String>, Response.ErrorListener {
    /**
     * Only onResponse reads kind. Values 2 and 3 have their own branches, and every other value
     * takes the default branch, which records the token-registration result.
     */
    public final int kind;
    public final HomeFragment fragment;

    /**
     * Receives the push token as a String. It is stored on the fragment before registerMobileToken
     * runs, because the default branch of onResponse later persists fragment.mobileToken from that
     * field. A JSONException from registration is only printed, and the field keeps the new token.
     */
    @Override
    public void onSuccess(String instanceIdResult) {
        HomeFragment fragment = this.fragment;
        int i = HomeFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(instanceIdResult, "instanceIdResult");
        fragment.mobileToken = instanceIdResult;
        System.out.println(Intrinsics.stringPlus("Tokenn ", instanceIdResult));
        try {
            fragment.registerMobileToken();
        } catch (JSONException e) {
            System.out.println(Intrinsics.stringPlus("TokenFirebaseErrorrr ", e.getMessage()));
        }
    }

    @Override
    public void onResponse(String response) {
        switch (this.kind) {
            default: {
                HomeFragment fragment = this.fragment;
                int i = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // The token is saved only when error is false. If the error key is missing or
                    // the body is not JSON, the exception is swallowed and nothing is saved.
                    if (!new JSONObject(response).getBoolean("error")) {
                        fragment.getSharedInfo().setPushToken(fragment.mobileToken);
                        System.out.println(Intrinsics.stringPlus("TokenFirebaseee ", fragment.mobileToken));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 2: {
                HomeFragment fragment = this.fragment;
                int i = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    System.out.println(Intrinsics.stringPlus("ChildrenResponse ", response));
                    JSONObject jsonObject = new JSONObject(response);
                    // If the response has no error key, no branch runs and the method returns
                    // without changing anything.
                    if (jsonObject.has("error")) {
                        if (jsonObject.getBoolean("error")) {
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                Intrinsics.checkNotNullExpressionValue(status, "jsonObject.getString(\"status\")");
                                // trim surrounding whitespace
                                int end = status.length() - 1;
                                boolean startFound = false;
                                int start = 0;
                                while (start <= end) {
                                    boolean isWhitespace = Intrinsics.compare(status.charAt(!startFound ? start : end), 32) <= 0;
                                    if (!startFound) {
                                        if (!isWhitespace) {
                                            startFound = true;
                                        } else {
                                            start++;
                                        }
                                    } else if (!isWhitespace) {
                                        break;
                                    } else {
                                        end--;
                                    }
                                }
                                // A status of 1000, compared ignoring case, selects the
                                // forced-update path. Any other status, or no status at all, falls
                                // through to the logout below.
                                if (StringsKt.equals(status.subSequence(start, end + 1).toString(), "1000", true)) {
                                    if (jsonObject.has("message")) {
                                        // The message value is read as text and parsed again as
                                        // its own JSON object, so its title, message and link
                                        // fields are read from that copy.
                                        JSONObject msg_json = new JSONObject(jsonObject.getString("message"));
                                        String title = msg_json.has("title") ? msg_json.getString("title") : "";
                                        String message = msg_json.has("message") ? msg_json.getString("message") : "";
                                        // The link is only checked for null here. Its value is
                                        // read again when the store link is chosen below.
                                        if (msg_json.has("link")) {
                                            Intrinsics.checkNotNullExpressionValue(msg_json.getString("link"), "msg_json.getString(\"link\")");
                                        }
                                        FileOpener fileOpener = new FileOpener(fragment.getActivity(), fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null);
                                        // If a Play Store is installed, link is used. Otherwise
                                        // link2 is used when openHuaweiAppMarket returns true, and
                                        // link when it returns false. If the chosen key is
                                        // missing, getString throws, the catch below returns, and
                                        // no dialog opens.
                                        fragment.openForceUpdate(title, message, fileOpener.isPlayStoreInstalled() ? msg_json.getString("link") : fileOpener.openHuaweiAppMarket() ? msg_json.getString("link2") : msg_json.getString("link"));
                                        return;
                                    }
                                    // Status 1000 without a message does nothing: the session is
                                    // kept and no prompt is shown.
                                    return;
                                }
                            }
                            // When error is true and the status is not 1000, all shared info is
                            // cleared, LoginActivity is started and the hosting activity is
                            // finished.
                            fragment.getSharedInfo().clear();
                            fragment.startActivity(new Intent(fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null, LoginActivity.class));
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().finish();
                                return;
                            }
                            return;
                        } else if (jsonObject.has("message")) {
                            JSONObject msg_object = jsonObject.getJSONObject("message");
                            String type = msg_object.getString("type");
                            Intrinsics.checkNotNullExpressionValue(type, "type");
                            // trim surrounding whitespace
                            int end = type.length() - 1;
                            boolean startFound = false;
                            int start = 0;
                            while (start <= end) {
                                boolean isWhitespace = Intrinsics.compare(type.charAt(!startFound ? start : end), 32) <= 0;
                                if (!startFound) {
                                    if (!isWhitespace) {
                                        startFound = true;
                                    } else {
                                        start++;
                                    }
                                } else if (!isWhitespace) {
                                    break;
                                } else {
                                    end--;
                                }
                            }
                            if (StringsKt.equals(type.subSequence(start, end + 1).toString(), "S", true)) {
                                // The students array is stored as its JSON text. The same text is
                                // parsed again below for the lookup.
                                String studentsArray = msg_object.getJSONArray("students").toString();
                                Intrinsics.checkNotNullExpressionValue(studentsArray, "msg_object.getJSONArray(\"students\").toString()");
                                fragment.getSharedInfo().setStudents(studentsArray);
                                boolean found = false;
                                // The lookup runs only when a student is already selected. It
                                // compares ids ignoring case; for example a selected ab12 matches
                                // AB12. When no id matches, saveSchoolInfo receives the whole
                                // array.
                                if (fragment.getSharedInfo().getSelectedStudentId() != null) {
                                    JSONArray json_student = new JSONArray(studentsArray);
                                    int count = json_student.length();
                                    int index = 0;
                                    while (true) {
                                        if (index >= count) {
                                            break;
                                        }
                                        int current = index;
                                        index++;
                                        String studentId = json_student.getJSONObject(current).getString("id");
                                        if (StringsKt.equals(fragment.getSharedInfo().getSelectedStudentId(), studentId, true)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    // the selected student is no longer in the list
                                    if (!found) {
                                        fragment.saveSchoolInfo(studentsArray);
                                    }
                                }
                                System.out.println(Intrinsics.stringPlus("Called ", Boolean.valueOf(found)));
                                // getBoolean throws if a key is missing. The three flags are read
                                // before anything is stored, so one missing flag stores none of
                                // them. A missing has_course_live_session, however, comes after
                                // two setters, leaving those two saved and the last two unsaved.
                                boolean parent_chat = msg_object.getBoolean("parent_chat");
                                boolean course_conversation_allowed = msg_object.getBoolean("course_conversation_allowed");
                                boolean studentCanChangePassword = msg_object.getBoolean("student_can_change_password");
                                fragment.getSharedInfo().setCanChangePassword(studentCanChangePassword);
                                fragment.getSharedInfo().setCourseConversationAllowed(course_conversation_allowed);
                                boolean has_course_live = msg_object.getBoolean("has_course_live_session");
                                fragment.getSharedInfo().setHasLiveSession(has_course_live);
                                fragment.getSharedInfo().setParentChat(parent_chat);
                                // The value is read and discarded. Only a non-boolean value has an
                                // effect, by throwing.
                                if (msg_object.has("parent_track_student_bus")) {
                                    msg_object.getBoolean("parent_track_student_bus");
                                }
                                // Institution data is optional. Logo, id and title are stored only
                                // when the institution object is present and has all three fields.
                                if (msg_object.has("institution")) {
                                    String id = msg_object.getJSONObject("institution").getString("id");
                                    String institutionTitle = msg_object.getJSONObject("institution").getString("title");
                                    String logo = msg_object.getJSONObject("institution").getString("logo");
                                    fragment.getSharedInfo().setInstitutionLogo(logo);
                                    fragment.getSharedInfo().setInstitutionId(id);
                                    fragment.getSharedInfo().setInstitutionTitle(institutionTitle);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    return;
                }
                return;
            }
            case 3: {
                HomeFragment fragment = this.fragment;
                int i = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The view reset happens before parsing, even for error responses. The spinner
                // stops and all four item lists are emptied, so a failed response leaves them
                // empty.
                fragment.getBinding().lineTop.setVisibility(8);
                fragment.getBinding().swipeRefresh.setVisibility(0);
                fragment.getBinding().swipeRefresh.setRefreshing(false);
                fragment.getNewsItems().clear();
                fragment.getOtherItems().clear();
                fragment.getSchoolShortcuts().clear();
                fragment.getMainItems().clear();
                System.out.println(Intrinsics.stringPlus("resss ", response));
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideRunnable(fragment), 1000);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // With error true, the method returns with the lists already cleared and no
                    // headers updated.
                    if (jsonObject.getBoolean("error")) {
                        return;
                    }
                    // Both counts are read but not used. A missing unread_messages_count still
                    // throws and aborts the rest of the parse.
                    if (jsonObject.getJSONObject("message").has("notifications_log_count")) {
                        Intrinsics.checkNotNullExpressionValue(jsonObject.getJSONObject("message").getString("notifications_log_count"), "jsonObject.getJSONObject…notifications_log_count\")");
                    }
                    jsonObject.getJSONObject("message").getString("unread_messages_count");
                    // live_session with both title and url is required. Without it, the catch logs
                    // the error before any list is parsed.
                    String liveSessionTitle = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("title");
                    String liveSessionUrl = jsonObject.getJSONObject("message").getJSONObject("live_session").getString("url");
                    String coverImage = jsonObject.getJSONObject("message").getString("cover_image");
                    System.out.println(Intrinsics.stringPlus("Imageee ", coverImage));
                    Picasso.get().load(coverImage).into(fragment.getBinding().navCoverLayout.schoolProfile, (Callback) null);
                    String userName = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("title");
                    // The lists are filled in order: news, main cards, other shortcuts, school
                    // shortcuts. A failure in a later step leaves the earlier lists filled and the
                    // later ones empty.
                    fragment.parseNews(jsonObject.getJSONObject("message").getString("news"));
                    String rawList = jsonObject.getJSONObject("message").getString("home_cards");
                    Intrinsics.checkNotNullExpressionValue(rawList, "jsonObject.getJSONObject…).getString(\"home_cards\")");
                    fragment.parseMainItems(rawList);
                    String other = jsonObject.getJSONObject("message").getString("shortcut1_cards");
                    Intrinsics.checkNotNullExpressionValue(other, "jsonObject.getJSONObject…String(\"shortcut1_cards\")");
                    fragment.parseOtherItems(other);
                    String raw_shortcut = jsonObject.getJSONObject("message").getString("shortcut2_cards");
                    Intrinsics.checkNotNullExpressionValue(raw_shortcut, "jsonObject.getJSONObject…String(\"shortcut2_cards\")");
                    fragment.parseSchoolShortcuts(raw_shortcut);
                    // The field is reset to an empty string before the read. If subtitle is
                    // missing, it stays empty and shared info is not updated.
                    fragment.userSubtitle = "";
                    String subtitle = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("subtitle");
                    Intrinsics.checkNotNullExpressionValue(subtitle, "jsonObject.getJSONObject…   .getString(\"subtitle\")");
                    fragment.userSubtitle = subtitle;
                    fragment.getSharedInfo().setUserSubtitle(fragment.userSubtitle);
                    String userImage = jsonObject.getJSONObject("message").getJSONObject("user_data").getString("image");
                    fragment.getSharedInfo().setUserImage(userImage);
                    // On success the server image is loaded with false. onErrorResponse instead
                    // passes an empty URL with true.
                    fragment.loadProfileImage(userImage, false);
                    fragment.getSharedInfo().setUserName(userName);
                    fragment.getBinding().navCoverLayout.studentClass.setText(fragment.userSubtitle);
                    fragment.getBinding().mainTitle.setText(jsonObject.getJSONObject("message").getJSONObject("section_titles").getString("home_cards"));
                    fragment.getBinding().otherShortcutTitle.setText(jsonObject.getJSONObject("message").getJSONObject("section_titles").getString("shortcut1_cards"));
                    fragment.getBinding().schoolShortcutTitle.setText(jsonObject.getJSONObject("message").getJSONObject("section_titles").getString("shortcut2_cards"));
                    Intrinsics.checkNotNullExpressionValue(liveSessionTitle, "live_session_title");
                    // trim surrounding whitespace
                    int end = liveSessionTitle.length() - 1;
                    boolean startFound = false;
                    int start = 0;
                    while (start <= end) {
                        boolean isWhitespace = Intrinsics.compare(liveSessionTitle.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    if (StringsKt.equals(liveSessionTitle.subSequence(start, end + 1).toString(), "", true)) {
                        fragment.getBinding().messageBar.setVisibility(8);
                    } else {
                        fragment.getBinding().messageBar.setVisibility(0);
                        fragment.getBinding().messageBarTitle.setText(liveSessionTitle);
                        Intrinsics.checkNotNullExpressionValue(liveSessionUrl, "live_session_url");
                        fragment.liveSessionUrl = liveSessionUrl;
                        fragment.liveSessionTitle = liveSessionTitle;
                    }
                    // isNull is true both for a missing key and for a JSON null, so the else-if
                    // below runs only when home_banner holds a value.
                    if (jsonObject.getJSONObject("message").isNull("home_banner")) {
                        fragment.getBinding().bannerLayout.rootLayout.setVisibility(8);
                    } else if (jsonObject.getJSONObject("message").has("home_banner")) {
                        fragment.getBinding().bannerLayout.rootLayout.setVisibility(0);
                        // The banner is read as text and reparsed. type and redirect_type must be
                        // numeric, or getInt throws and the catch logs it.
                        JSONObject banner = new JSONObject(jsonObject.getJSONObject("message").getString("home_banner"));
                        int bannerType = banner.getInt("type");
                        int redirect_type = banner.getInt("redirect_type");
                        String redirectTarget = banner.getString("redirect_target");
                        String mainText = banner.getString("main_text");
                        String bottomText = banner.getString("bottom_text");
                        String liveIndicator = banner.getString("live_indicator");
                        String image = banner.getString("image");
                        // isSingleExam is reset to false for each banner before showBanner and
                        // setupBannerClick run.
                        fragment.isSingleExam = false;
                        Intrinsics.checkNotNullExpressionValue(liveIndicator, "live_indicator");
                        Intrinsics.checkNotNullExpressionValue(bottomText, "bottom_text");
                        Intrinsics.checkNotNullExpressionValue(image, "image");
                        Intrinsics.checkNotNullExpressionValue(mainText, "main_text");
                        fragment.showBanner(liveIndicator, bottomText, image, mainText);
                        Intrinsics.checkNotNullExpressionValue(redirectTarget, "redirect_target");
                        fragment.setupBannerClick(bannerType, banner, redirect_type, redirectTarget);
                    }
                    // A missing or null ramadan_banner hides the whole theme container and ends
                    // the parse.
                    if (jsonObject.getJSONObject("message").isNull("ramadan_banner")) {
                        fragment.getBinding().themeMainLayout.container.setVisibility(8);
                        return;
                    }
                    JSONObject ramadan_banner = new JSONObject(jsonObject.getJSONObject("message").getString("ramadan_banner"));
                    String text = ramadan_banner.getString("title");
                    String texteng = ramadan_banner.getString("subtitle");
                    String ramadanWebpageUrl = ramadan_banner.getString("url");
                    String valuess = ramadan_banner.getString("page_title");
                    // An empty title hides only the title text. The subtitle and click handling
                    // are decided separately below.
                    if (StringsKt.equals(text, "", true)) {
                        fragment.getBinding().themeMainLayout.titleText.setVisibility(8);
                    } else {
                        fragment.getBinding().themeMainLayout.titleText.setText(text);
                    }
                    // The card is hidden if either the subtitle or the URL is empty. Otherwise, a
                    // tap on the container opens the URL through WebViewClickListener, titled with
                    // page_title.
                    if (StringsKt.equals(texteng, "", true) || StringsKt.equals(ramadanWebpageUrl, "", true)) {
                        fragment.getBinding().themeMainLayout.card.setVisibility(8);
                        return;
                    } else {
                        fragment.getBinding().themeMainLayout.subtitleText.setText(texteng);
                        fragment.getBinding().themeMainLayout.container.setOnClickListener(new WebViewClickListener(fragment, ramadanWebpageUrl, valuess));
                        return;
                    }
                } catch (Exception e) {
                    // Any exception is logged, and the views and lists keep whatever was set
                    // before the failing step.
                    ErrorLog.log(e, "ErrorMainStudent ", System.out);
                    return;
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        HomeFragment fragment = this.fragment;
        int i = HomeFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A placeholder profile image is requested (empty URL, true flag), then the flipper's
        // child 1 is shown in place of the content.
        fragment.loadProfileImage("", true);
        fragment.getBinding().viewFlipper.setVisibility(0);
        fragment.getBinding().lineTop.setVisibility(8);
        fragment.getBinding().swipeRefresh.setVisibility(0);
        fragment.getBinding().viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onRefresh() {
        final HomeFragment fragment = this.fragment;
        int i = HomeFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        try {
            // fetchOwnData runs before fetchHomePage. A JSONException from the first skips the
            // second. The refresh spinner is turned off in the kind-3 response branch.
            fragment.fetchOwnData();
            fragment.fetchHomePage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * kind is fixed at construction and picks the onResponse branch for this instance.
     */
    public HomeResponseHandler(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }
}
