/*
 * Loads and refreshes the conversation list of AllMessagesFragment and keeps its pull-to-refresh,
 * retry and error views in step. onRefresh asks the fragment to reload. onResponse parses the JSON
 * reply into UploadResult items, stores them in the fragment's sections list and copies them into
 * the ChatListAdapter. onErrorResponse shows either the retry view (mode 1) or a toast and the
 * save button (other modes), and onScrollChange allows pull-to-refresh only at the top. Parsing
 * also writes the fragment's hasMore, showAll and sectionsLoaded flags, which ToggleListener and
 * CourseSettingsClickListener read later.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.ChatListAdapter;
import app.callbacks.ErrorLog;
import app.upload.UploadResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One class serves four callback roles, and mode matters only in onErrorResponse.
 */
public final class ChatListLoader implements Response.Listener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, NestedScrollView.OnScrollChangeListener {
    /**
     * 1 selects the list-loading error view in onErrorResponse. Any other value, such as the 4
     * passed by CourseSettingsClickListener, selects the toast path.
     */
    public final int mode;
    public final AllMessagesFragment owner;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AllMessagesFragment owner = this.owner;
        int i = AllMessagesFragment.DEFAULT_INDEX;
        // Enabled only when scrollY is exactly 0, so a pull starts a refresh only at the very top.
        // Scrolling down by even one pixel disables it.
        owner.getBinding().swipeRefresh.setEnabled(scrollY == 0);
    }

    @Override
    public void onResponse(Object obj) {
        // The response must be a String. The cast runs before the try block, so any other type
        // throws ClassCastException out of this method.
        String str = (String) obj;
        AllMessagesFragment owner = this.owner;
        int i = AllMessagesFragment.DEFAULT_INDEX;

        System.out.println("responseSection " + str);
        // The sections list is emptied before parsing, so every reply rebuilds it from scratch. An
        // exception part-way through leaves only the items added up to that point.
        owner.getSections().clear();

        // The loading UI is reset first. The stateFlipper becomes visible again only on a server
        // error (child 2) or a parse failure (child 1).
        owner.getBinding().stateFlipper.setVisibility(View.GONE);
        owner.getBinding().swipeRefresh.setRefreshing(false);

        owner.getBinding().retryLayout.retryProgress.setVisibility(View.GONE);
        owner.getBinding().retryLayout.retryButton.setVisibility(View.VISIBLE);

        try {
            JSONObject obj1 = new JSONObject(str);
            // A missing error key, or an error reply without message.error_message, throws
            // JSONException and ends in the catch block with child 1 instead of child 2.
            if (obj1.getBoolean("error")) {
                String message = obj1.getJSONObject("message").getString("error_message");
                owner.getBinding().stateFlipper.setDisplayedChild(2);
                owner.getBinding().stateFlipper.setVisibility(View.VISIBLE);

                owner.getBinding().errorLayout.errorText.setText(message);

                owner.getBinding().swipeRefresh.setRefreshing(false);


            } else if (obj1.has("message")) {

                // Reached only when error is false and message exists; a reply with neither leaves
                // the list empty and the views reset. message.data must be an array.
                JSONArray arrayData2 = obj1.getJSONObject("message").getJSONArray("data");
                // Only a non-empty data array reaches the adapter refresh below.
                if (arrayData2.length() > 0) {
                    for (int j = 0; j < arrayData2.length(); j++) {

                        // The keys read with getString or getJSONObject (title, last_updated,
                        // last_message, badge_icon, item_type) are required: if one is missing in
                        // any item, the whole reply goes to the catch block. Keys guarded by has()
                        // are optional and keep their defaults.
                        JSONObject jsonObject1 = arrayData2.getJSONObject(j);

                        // Stays empty when course_id is absent.
                        String s1 = "";
                        if (jsonObject1.has("course_id")) {
                            String course_id = jsonObject1.getString("course_id");
                            // trim characters up to and including the space from both ends
                            int length = course_id.length() - 1;
                            int startIndex = 0;
                            boolean startFound = false;

                            // Example with " 42 \n": the leading space moves startIndex to 1 and
                            // '4' sets startFound. Then '\n' and ' ' lower length from 4 to 2, '2'
                            // breaks the loop, and subSequence(1, 3) gives "42". An all-blank
                            // value ends with startIndex past length and yields "".
                            while (startIndex <= length) {
                                char c = startFound ? course_id.charAt(length) : course_id.charAt(startIndex);

                                boolean isWhitespace = c <= 32;

                                if (!startFound) {
                                    if (!isWhitespace) {
                                        startFound = true;
                                    } else {
                                        startIndex++;
                                    }
                                } else {
                                    if (!isWhitespace) {
                                        break;
                                    } else {
                                        length--;
                                    }
                                }
                            }
                            course_id = course_id.subSequence(startIndex, length + 1).toString();

                            s1 = course_id;

                        }
                        String title = jsonObject1.getString("title");
                        // trim characters up to and including the space from both ends
                        int length = title.length() - 1;
                        int startIndex = 0;
                        boolean startFound = false;

                        // Same trim as for course_id; a title made only of spaces becomes an empty
                        // string.
                        while (startIndex <= length) {
                            char c = startFound ? title.charAt(length) : title.charAt(startIndex);

                            boolean isWhitespace = c <= 32;

                            if (!startFound) {
                                if (!isWhitespace) {
                                    startFound = true;
                                } else {
                                    startIndex++;
                                }
                            } else {
                                if (!isWhitespace) {
                                    break;
                                } else {
                                    length--;
                                }
                            }
                        }
                        title = title.subSequence(startIndex, length + 1).toString();

                        String titleSection = "", idSection = "";
                        // When present, section must be an object that carries both title and id.
                        if (jsonObject1.has("section")) {
                            titleSection = jsonObject1.getJSONObject("section").getString("title");
                            idSection = jsonObject1.getJSONObject("section").getString("id");
                        }
                        boolean sendAllowed = false;
                        if (jsonObject1.has("student_send_allowed")) {
                            sendAllowed = jsonObject1.getBoolean("student_send_allowed");
                            // The fragment flag is overwritten by each item that has this key, so
                            // after the loop it holds the last such item's value.
                            owner.sectionsLoaded = jsonObject1.getBoolean("student_send_allowed");
                        }

                        String image_instructor = null;


                        if (jsonObject1.has("image")) {
                            image_instructor = jsonObject1.getString("image");

                        }
                        System.out.println("ImageInstr " + image_instructor);


                        // Built from the parsed values; the remaining fields are set directly on
                        // the object below.
                        UploadResult mind = new UploadResult(s1, title, titleSection, idSection, sendAllowed, image_instructor);


                        if (jsonObject1.has("instructor_can_change_voice_settings")) {
                            // mind.cancelled and owner.hasMore both take
                            // instructor_can_change_voice_settings. The voice switch is enabled or
                            // disabled to match, and after the loop it reflects the last item that
                            // had the key.
                            mind.cancelled = jsonObject1.getBoolean("instructor_can_change_voice_settings");
                            owner.hasMore = jsonObject1.getBoolean("instructor_can_change_voice_settings");

                            if (!owner.hasMore) {
                                owner.getBinding().courseSettings.sendVoiceSwitch.setEnabled(false);
                            } else {
                                owner.getBinding().courseSettings.sendVoiceSwitch.setEnabled(true);
                            }
                        }

                        if (jsonObject1.has("student_send_voice")) {
                            // student_send_voice goes to mind.failed and to owner.showAll, which
                            // CourseSettingsClickListener later sends back under the same key.
                            mind.failed = jsonObject1.getBoolean("student_send_voice");
                            owner.showAll = jsonObject1.getBoolean("student_send_voice");
                        }

                        if (jsonObject1.has("instructor_send_voice")) {
                            jsonObject1.getBoolean("instructor_send_voice");
                        }
                        // Defaults to the string "0" when unseen_count is missing.
                        String unseen_course_count = "0";
                        if (jsonObject1.has("unseen_count")) {
                            unseen_course_count = jsonObject1.getString("unseen_count");
                        }
                        // The rest are stored under UploadResult's own field names: the unseen
                        // count in message, last_updated in errorCode, the last_message object in
                        // extras, badge_icon in errorMessage and item_type in responseBody.
                        mind.message = unseen_course_count;
                        String last_updated = jsonObject1.getString("last_updated");
                        mind.errorCode = last_updated;
                        JSONObject inner_inner = jsonObject1.getJSONObject("last_message");
                        mind.extras = inner_inner;
                        String badge_icon = jsonObject1.getString("badge_icon");
                        mind.errorMessage = badge_icon;
                        String item_type = jsonObject1.getString("item_type");
                        mind.responseBody = item_type;

                        owner.getSections().add(mind);


                    }
                    ChatListAdapter padapt = owner.getAdapterSectionLists();
                    ArrayList<UploadResult> data1 = owner.getSections();

                    // The adapter receives the fragment list's elements rather than the list
                    // object itself, followed by one full notifyDataSetChanged.
                    padapt.items.clear();
                    padapt.items.addAll(data1);
                    padapt.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

            // Any exception, including a missing required key, lands here. The refresh stops, the
            // retry button shows and the flipper shows child 1.
            owner.getBinding().swipeRefresh.setRefreshing(false);

            owner.getBinding().retryLayout.retryProgress.setVisibility(View.GONE);
            owner.getBinding().retryLayout.retryButton.setVisibility(View.VISIBLE);

            owner.getBinding().stateFlipper.setVisibility(View.VISIBLE);
            owner.getBinding().stateFlipper.setDisplayedChild(1);
            ErrorLog.log(e, "Error ", System.out);

        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            // Mode 1 handles a list-load failure: the flipper shows child 1 with the retry button
            // ready.
            case 1: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;
                owner.getBinding().swipeRefresh.setRefreshing(false);

                owner.getBinding().stateFlipper.setVisibility(View.VISIBLE);
                owner.getBinding().retryLayout.retryProgress.setVisibility(View.GONE);
                owner.getBinding().retryLayout.retryButton.setVisibility(View.VISIBLE);
                owner.getBinding().stateFlipper.setDisplayedChild(1);


            }
            break;
            // Other modes show the net_error toast and bring the save button back, reversing the
            // hidden state that CourseSettingsClickListener sets before sending.
            default: {
                AllMessagesFragment owner = this.owner;
                int i = AllMessagesFragment.DEFAULT_INDEX;
                Activity activity = owner.i();
                Toast.makeText(activity == null ? null : activity.getApplicationContext(), owner.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                owner.showSaveButton();
            }
        }
    }

    @Override
    public void onRefresh() {
        AllMessagesFragment owner = this.owner;
        int i = AllMessagesFragment.DEFAULT_INDEX;
        try {
            // A JSONException from building the request is only printed as a stack trace.
            owner.loadConversations();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * mode affects onErrorResponse only; the other callbacks behave the same for every mode.
     */
    public ChatListLoader(AllMessagesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
