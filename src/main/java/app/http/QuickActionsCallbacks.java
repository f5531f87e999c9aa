/*
 * Drives the quick actions screen from one MainQuickAction instance held in a field. A
 * pull-to-refresh reloads the data, a network failure switches the view flipper to its retry
 * state, and a successful response string is parsed as JSON. In a successful response, the courses
 * array under message.data fills the activity's section list and its spinner. The items array
 * under message fills the action list, which is then copied into the quick actions adapter. Both
 * lists are cleared at the start of each response, so each response replaces the previous data
 * rather than adding to it.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.assignments.HeaderSpinnerAdapter;
import app.callbacks.DelayedRefreshTask;
import app.callbacks.ErrorLog;
import app.dashboard.QuickActionsAdapter;
import actions.ActionData;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainQuickAction;
import com.jalrarix.platforms.R;
import app.model.SectionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class QuickActionsCallbacks
        implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {
    public final MainQuickAction activity;

    @Override
    public void onRefresh() {
        MainQuickAction mainQuickAction = this.activity;
        try {
            // The adapter is disabled only after the reload starts; a JSONException from
            // loadQuickActions skips both adapter calls and is only printed.
            mainQuickAction.loadQuickActions();
            mainQuickAction.getAdapter().setEnabled(false);
            mainQuickAction.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MainQuickAction mainQuickAction = this.activity;
        // 0 and 8 are View.VISIBLE and View.GONE, so the flipper shows, the progress bar hides,
        // retry appears, and the flipper moves to child 1.
        mainQuickAction.getBinding().viewFlipper.setVisibility(0);
        mainQuickAction.getBinding().connectionFailure.progressBar.setVisibility(8);
        mainQuickAction.getBinding().connectionFailure.retryButton.setVisibility(0);
        mainQuickAction.getBinding().viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onResponse(String response) {
        MainQuickAction mainQuickAction = this.activity;
        System.out.println("ResponseGet_quick_actions_page_data " + response);
        // Cleared before parsing, so if parsing throws partway, the lists hold only the entries
        // read before the failure.
        mainQuickAction.getArraySections().clear();
        mainQuickAction.getArrayActions().clear();
        mainQuickAction.getBinding().connectionFailure.progressBar.setVisibility(8);
        mainQuickAction.getBinding().connectionFailure.retryButton.setVisibility(0);
        mainQuickAction.getBinding().swipeRefreshLayout.setRefreshing(false);
        try {
            // Posted before the JSON is parsed, so the task runs on the main thread one second
            // later even when parsing throws.
            new Handler(Looper.getMainLooper()).postDelayed( new DelayedRefreshTask((this.activity)), 1000L
            );
            JSONObject jsonResponse = new JSONObject(response);


            // A missing error key throws and goes to the catch below; when error is true, nothing
            // is added and both lists stay empty.
            if (jsonResponse.getBoolean("error")) {
                JSONObject messageJson = jsonResponse.getJSONObject("message");
                messageJson.getString("error_message");

            }else {

                if (jsonResponse.has("message")) {

                    JSONArray jsonArray1 = jsonResponse.getJSONObject("message").getJSONObject("data").getJSONArray("courses");
                    // The guard is needed because a do-while always runs once; with length 3 the
                    // body runs for i = 0, 1, 2 and stops at i == 3.
                    if (jsonArray1.length() > 0) {
                        int i = 0;
                        final int iterator1 = jsonArray1.length();
                        do {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            final String d = jsonObject1.getString("id");
                            final String id = d.trim();
                            final String t = jsonObject1.getString("title");
                            final String title = t.trim();

                            // Each course must hold a nested section object with an id; a missing
                            // key throws, and the rest of the response is skipped.
                            final String sectionData = jsonObject1.getJSONObject("section").getString("id");
                            SectionItem sectionsData = new SectionItem(id, title, sectionData);
                            mainQuickAction.getArraySections().add(sectionsData);

                            i++;

                        } while (i != iterator1);
                        // A new spinner adapter is built only when courses is non-empty; otherwise
                        // the spinner keeps whatever adapter it had.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.simple_spinner_item, R.id.text1, this.activity.getArraySections());
                        mainQuickAction.setAdapterSections(arrayAdapter);
                        this.activity.getAdapterSections().setDropDownViewResource(R.layout.custom_dropdown_layout);
                        HeaderSpinnerAdapter headerSpinnerAdapter = new HeaderSpinnerAdapter(this.activity.getAdapterSections(), R.layout.simple_spinner_item, this.activity);
                        mainQuickAction.getBinding().spinnerSections.setAdapter(headerSpinnerAdapter);
                        mainQuickAction.getAdapterSections().notifyDataSetChanged();
                    }
                    // Items sit directly under message, one level above the courses array.
                    JSONArray jsonResponse2 = jsonResponse.getJSONObject("message").getJSONArray("items");

                    parseJsonResponse(jsonResponse2);
                }


            }

        } catch (Exception e) {
            // Any JSON or parsing exception ends up here and is only logged.
            ErrorLog.log(e, "ErrorSpinner ", System.out);
        }
    }

    private void parseJsonResponse(JSONArray jsonResponse1) throws JSONException {
        if (jsonResponse1.length() > 0) {
            int i = 0;
            final int itmatcer = jsonResponse1.length();  // Loop through the JSON array elements.

            do {
                JSONObject jsonObject1 = jsonResponse1.getJSONObject(i);

                final String t = jsonObject1.getString("title");
                final String title = t.trim();

                final String ad = jsonObject1.getString("action_target");
                final String action = ad.trim();

                // The first ActionData field is always empty here; only title and action_target
                // come from the JSON.
                ActionData actionData = new ActionData("", title, action);
                this.activity.getArrayActions().add(actionData);  // Add action data to the array

                i++;

            } while (i != itmatcer);

            // Replace the adapter's items with the parsed actions
            final QuickActionsAdapter adapter = this.activity.getAdapter();
            final ArrayList<ActionData> list = this.activity.getArrayActions();
            // Copies the entries into the adapter's own list. An empty items array skips this
            // block, so the adapter keeps its previous entries.
            adapter.getItems().clear();
            adapter.getItems().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public QuickActionsCallbacks(MainQuickAction main, int i) {
        // Every callback reads and updates this activity, so it must be the screen whose binding
        // and lists are shown.
        activity = main;
    }
}
