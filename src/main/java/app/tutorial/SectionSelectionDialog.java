/*
 * Lets the user pick sections and start a live session for them. onCreate shows the section count,
 * binds the list to a SectionAdapter, and wires the cancel and start areas to CancelClickListener
 * and StartSessionClickListener. startSession collects the checked sections into a JSON body and
 * posts it through a SessionRequest, whose headers use sessionHelper and whose reply goes to
 * JoinMeetingCallback. Those listener and request classes reach activity, sections and
 * sessionHelper through the dialog's public fields.
 */
package app.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LogUtils;
import app.adapters.SectionAdapter;
import app.adapters.SectionLoadMoreListener;
import app.adapters.RetryPolicyFactory;
import app.chat.model.SectionItem;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.request.RequestQuery;
import com.android.volley.toolbox.Volley;

public class SectionSelectionDialog extends Dialog {

    public SectionAdapter sectionsAdapter;
    public RecyclerView sectionsList;
    public TextView sectionCountView;
    public ArrayList<SectionItem> sections = new ArrayList<>();
    public RelativeLayout dismissOptions, startButton;
    public Activity activity;
    public UserSession sessionHelper;
    public Context context;

    public SectionSelectionDialog(Activity activity, Context context, ArrayList<SectionItem> sections) {
        super(activity);
        this.activity = activity;
        this.context = context;
        // The caller's list is kept as is, not copied, and startSession reads its checked flags at
        // the moment it runs.
        this.sections = sections;
        sessionHelper = new UserSession(activity.getApplicationContext());
    }

    // api call for start session
    public static void startSession(SectionSelectionDialog dialog) throws JSONException {
        // The body holds name and param.courses; with sectionIds 4, 7 and 9 where only 4 and 9 are
        // checked, param becomes {"courses":[4,9]}, and with none checked courses is an empty
        // array.
        JSONObject headers = new JSONObject();
        JSONArray array_sections = new JSONArray();
        for (int i = 0; i < dialog.sections.size(); i++) {
            if (dialog.sections.get(i).checked) {
                array_sections.put(dialog.sections.get(i).sectionId);
            }
        }
        headers.put("courses", array_sections);
        JSONObject jsonObject = new JSONObject();
        String name = dialog.activity.getResources().getString(R.string.start_course_live_session);
        jsonObject.put("name", name);
        jsonObject.put("param", headers);
        final String requestBody = jsonObject.toString();

        LogUtils.log("Params ", requestBody, System.out);
        // A fresh RequestQueue is created on each call rather than shared.
        RequestQueue queue = Volley.newRequestQueue(dialog.activity.getApplicationContext());
        String url = dialog.activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(dialog.activity.getApplicationContext());
        // Method 1 is Volley's POST.
        Request request = new SessionRequest(dialog, 1, url, new JoinMeetingCallback(dialog), new ErrorCallback(dialog), requestBody);
        request.setRetryPolicy(RetryPolicyFactory.create(queue,
                10 * 1000, 1, 1f));
        queue.add(request);
    }

    @Override
    public void onBackPressed() {
        // Back dismisses directly, so any OnCancelListener is not run, unlike the default back
        // handling, which cancels.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog_edubagrpconference);
        sectionCountView = findViewById(R.id.section_number);
        dismissOptions = findViewById(R.id.dismiss_options);
        startButton = findViewById(R.id.start_button);
        // Exactly one section reads "1 Section"; any other count, including 0, uses the plural, as
        // in "3 Sections".
        if (sections.size() == 1) {
            String temp = sections.size() + " Section";
            sectionCountView.setText(temp);
        } else {
            String temp = sections.size() + " Sections";
            sectionCountView.setText(temp);
        }
        sectionsList = findViewById(R.id.recycler_dialog_sections);
        sectionsAdapter = new SectionAdapter(null, context, activity);
        sectionsList.setAdapter(sectionsAdapter);
        sectionsAdapter.layoutManager = new LinearLayoutManager(context);
        sectionsList.setLayoutManager(sectionsAdapter.layoutManager);
        sectionsList.setNestedScrollingEnabled(false);
        sectionsList.addOnScrollListener(new SectionLoadMoreListener(sectionsAdapter));
        sectionsAdapter.setSections(sections);
        dismissOptions.setOnClickListener(new CancelClickListener(this));
        startButton.setOnClickListener(new StartSessionClickListener(this));
    }

}
