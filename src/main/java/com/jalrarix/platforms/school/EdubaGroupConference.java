/*
 * Lists course sections for a live group session and lets them be searched and marked. onCreate
 * binds the search bar, the list, the bottom bar and the ViewFlipper used for retry, wires
 * listener objects for search, clear, refresh, back, start and retry, then calls loadSections.
 * loadSections posts the request named by get_instructor_own_live_session_courses_data and turns
 * each returned item into a SectionItem in sections, which SectionAdapter shows. filterSections
 * narrows that list by the search text into filteredSections, and setSectionSelected, the
 * ConferenceListener callback, marks the matching entry. Messages go through a
 * ConferenceErrorRunnable posted to the main thread 1.1 seconds later.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.ConferenceCloseClickListener;
import app.attachment.callback.ConferenceErrorRunnable;
import app.attachment.callback.ConferenceRetryClickListener;
import app.attachment.callback.ConferenceSessionStartListener;
import app.attachment.callback.EdubaGroupConferenceClearClickListener;
import app.attachment.callback.EdubaGroupConferenceEditorActionListener;
import app.attachment.callback.EdubaGroupConferenceRefreshClickListener;
import app.attachment.callback.EdubaGroupConferenceSearchTextWatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.adapters.SectionAdapter;
import app.adapters.SectionLoadMoreListener;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.chat.model.SectionItem;
import app.listeners.ConferenceListener;
import app.http.SingleEntryMap;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.request.RequestQuery;
import app.util.UserSession;


import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdubaGroupConference extends AppCompatActivity implements ConferenceListener {


    public static final int DEFAULT_STATE = 0;
    /**
     * sections holds everything loaded from the server; filteredSections is rebuilt from it on
     * each search and holds the same objects.
     */
    public ArrayList<SectionItem> sections, filteredSections, selectedSections;
    public SectionAdapter sectionAdapter;
    public RecyclerView sectionsRecycler;
    public EditText searchEditText;
    public UserSession sessionStore;
    public ImageView clearSearchIcon, searchIcon, backButton, illustrationImage;
    public CardView startSessionCard;
    public RelativeLayout bottomLayout;
    public ViewFlipper viewFlipper;
    public TextView illustrationTitle;
    public ProgressBar progressBar;
    public TextView tryAgainView;

    /**
     * Keeps sections whose title or subtitle contains the search text, ignoring case: query "Math"
     * keeps title "Mathematics 1" or subtitle "applied math". An empty query matches every section
     * except those whose title and subtitle are both null.
     */
    public static void filterSections(EdubaGroupConference conference) {

        conference.filteredSections = new ArrayList<>();
        for (SectionItem section : conference.sections) {
            String query = conference.searchEditText.getText().toString().toLowerCase();

            if ((section.title != null && section.title.toLowerCase().contains(query))
                    || (section.subtitle != null && section.subtitle.toLowerCase().contains(query))) {
                conference.filteredSections.add(section);
            }
        }

        // Only the adapter is switched to the filtered list; sections stays complete, so a later
        // search with empty text shows everything again.
        conference.sectionAdapter.setSections(conference.filteredSections);
    }



    /**
     * Posts a ConferenceErrorRunnable carrying the text and flag to the main looper after 1100 ms,
     * so it can be called from any thread.
     */
    public static void showMessageDelayed(EdubaGroupConference conference, String message, boolean isSuccess) {

        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable onResponse = new ConferenceErrorRunnable(conference, isSuccess, message);
        handler.postDelayed(onResponse, 1100);

    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The body holds only "name", with no param object; the reply is handled on the main thread by
     * the listeners below.
     */
    public final void loadSections() throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = new JSONObject();
        param.put("name", getResources().getString(R.string.get_instructor_own_live_session_courses_data));
        final String requestBody = param.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequestWrf = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {


                String responseString = (String) response;
                LogUtils.log("response ", responseString, System.out);

                // Any response hides the flipper and shows the list and bottom bar before parsing.
                viewFlipper.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                sectionsRecycler.setVisibility(View.VISIBLE);

                try {

                    JSONObject jObj = new JSONObject(responseString);
                    if (jObj.getBoolean("error")) {
                        String error = jObj.getJSONObject("message").getString("error_message");
                        showMessageDelayed(EdubaGroupConference.this, error, true);

                    } else {

                        if (jObj.has("message")) {

                            JSONObject messageSection = jObj.getJSONObject("message");
                            // Reading "items" as a string and parsing it again accepts it both as
                            // an array and as a JSON-encoded string.
                            JSONArray itemsSubjects = new JSONArray(messageSection.getString("items"));
                            // viewType is a static field on SectionItem, so the value applies to
                            // every item.
                            SectionItem.viewType = 1;

                            for (int i = 0; i < itemsSubjects.length(); i++) {
                                JSONObject sectionJSONObject = itemsSubjects.getJSONObject(i);
                                String id = sectionJSONObject.getString("id");
                                String type = sectionJSONObject.getString("type");
                                String title = sectionJSONObject.getString("title");
                                String subtitle = sectionJSONObject.getString("subtitle");

                                // Each item also needs a nested "section" object with an "id"; a
                                // missing key throws and stops the loop, leaving any earlier items
                                // in sections.
                                JSONObject sectionObject = sectionJSONObject.getJSONObject("section");

                                String sectionId = sectionObject.getString("id");
                                // The stored JSON keeps only the item's id and type, not its title
                                // or subtitle.
                                JSONObject completeJSON = new JSONObject();
                                completeJSON.put("id", id);
                                completeJSON.put("type", type);

                                SectionItem sectionItem = new SectionItem(id, type, title, subtitle, sectionId, false, completeJSON);

                                // sections is never cleared here, so each successful load adds to
                                // what is already in the list.
                                sections.add(sectionItem);


                            }

                            // An empty array still reaches setSections below, so the list shows
                            // empty along with the message.
                            if (itemsSubjects.length() == 0) {

                                showMessageDelayed(EdubaGroupConference.this, getResources().getString(R.string.empty_sections), true);

                            }

                            sectionAdapter.setSections(sections);
                        }

                    }
                } catch (Exception e) {

                    // Parse failures show a message with empty text and a false flag, and log the
                    // exception under the "ExceptionSectionEdubaConf " prefix.
                    showMessageDelayed(EdubaGroupConference.this, "", false);
                    PrintStream out = System.out;
                    String prefix = "ExceptionSectionEdubaConf ";
                    ErrorLogger.logError(e, new StringBuilder(prefix), out);


                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Network failures switch the flipper to child 1 and swap the spinner for the
                // try-again view.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                progressBar.setVisibility(View.GONE);
                tryAgainView.setVisibility(View.VISIBLE);


            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes, the encoding every Java platform must
                    // support.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }


            @Override
            public Map<String, String> getHeaders() {
                // The map starts with a JSON content type; the session, a builder holding "Bearer
                // " and the key "Authorization" are then passed to ContentHelper.appendTrimmedText
                // before the map is returned.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionStore, builder, params, "Authorization");
                return params;
            }

        };
        // The queue and the values 10000, 1 and 1.0f go to RetryPolicyFactory to make this
        // request's retry policy.
        stringRequestWrf.setRetryPolicy(RetryPolicyFactory.create(queue, 10000,
                1,
                1.0f));


        queue.add(stringRequestWrf);
    }

    @Override
    public void setSectionSelected(String id_section, boolean selected) {

        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).id.equalsIgnoreCase(id_section)) {

                sections.get(i).checked = selected;
                break;
            }
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduba_group_conference);
        sessionStore = new UserSession(getApplicationContext());

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        clearSearchIcon = (ImageView) findViewById(R.id.clearsearch_icon);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        backButton = (ImageView) findViewById(R.id.back_btn);
        startSessionCard = (CardView) findViewById(R.id.start_session);
        bottomLayout = findViewById(R.id.relative_bottom);
        viewFlipper = findViewById(R.id.vf);
        progressBar = findViewById(R.id.progress_connection);
        tryAgainView = findViewById(R.id.tryagain);
        illustrationTitle = findViewById(R.id.illustration_title);
        illustrationImage = findViewById(R.id.illustration_image);

        clearSearchIcon.setOnClickListener(new EdubaGroupConferenceClearClickListener(this));

        sectionsRecycler = (RecyclerView) findViewById(R.id.recycler_sections);

        // Created before the adapter and before loadSections, because the response callback
        // appends to it.
        sections = new ArrayList<SectionItem>();

        sectionAdapter = new SectionAdapter(this, getApplicationContext(), this);

        sectionsRecycler.setAdapter(sectionAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        // The adapter keeps a reference to the same layout manager the RecyclerView uses.
        sectionAdapter.layoutManager = mLayoutManager;
        sectionsRecycler.setLayoutManager(mLayoutManager);

        // Lets the list scroll together with an enclosing scrolling parent instead of on its own.
        sectionsRecycler.setNestedScrollingEnabled(false);
        sectionsRecycler.addOnScrollListener(new SectionLoadMoreListener(sectionAdapter));
        searchEditText.addTextChangedListener(new EdubaGroupConferenceSearchTextWatcher(this));

        searchIcon.setOnClickListener(new EdubaGroupConferenceRefreshClickListener(this));

        searchEditText.setOnEditorActionListener(new EdubaGroupConferenceEditorActionListener(this));

        backButton.setOnClickListener(new ConferenceCloseClickListener(this));
        startSessionCard.setOnClickListener(new ConferenceSessionStartListener(this));

        try {
            // Only building the body can throw JSONException; the reply itself arrives later on
            // the main thread.
            loadSections();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers the error callback on the main thread after onCreate returns, so this
        // retry listener is set before the try-again view can ever appear.
        tryAgainView.setOnClickListener(new ConferenceRetryClickListener(this));

    }
}
