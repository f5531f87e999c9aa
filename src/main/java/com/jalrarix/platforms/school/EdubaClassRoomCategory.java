/*
 * Shows the library items of one course as a list. onCreate reads the course id from the launching
 * intent's "id_course" extra, sets up the RecyclerView with a FolderAdapter and a
 * FolderScrollListener, then calls loadLibraryItems. That method posts a page-1 filter for the
 * course through Volley. On success each returned entry becomes an UploadItem appended to items,
 * and the adapter's list is replaced with items and redrawn. A server-reported error shows the
 * ViewFlipper's third child with the error text; otherwise the flipper is hidden once a response
 * arrives.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.adapters.FolderAdapter;
import app.adapters.FolderScrollListener;
import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.assignment.JsonPairs;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.UploadItem;
import app.http.SingleEntryMap;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;


import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdubaClassRoomCategory extends AppCompatActivity {


    public RecyclerView recyclerFiles;
    public FolderAdapter itemAdapter;
    /**
     * Holds every parsed item; loadLibraryItems only appends to it, and the adapter's list is
     * rebuilt from it after each successful parse.
     */
    public ArrayList<UploadItem> items;

    public UserSession sessionStore;
    /**
     * Null when the intent lacks "id_course"; JSONObject.put with a null value removes the key, so
     * "course_id" is then left out of the filter.
     */
    public String courseId;

    public ViewFlipper viewFlipper;
    public TextView errorView;
    /**
     * Filled in onCreate, after attachBaseContext has already read it.
     */
    public String languageKey = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, languageKey.trim()));
    }


    /**
     * Builds and queues the request and returns at once; the list is filled later in the response
     * listener on the main thread.
     */
    public void loadLibraryItems() throws JSONException {

        // Only page "1" is requested. The filter is wrapped in "filter" and then "param" by
        // JsonHelper.wrap, with "name" added beside it at the top level.
        JSONObject filter = JsonPairs.pairToJson("page", "1");
        filter.put("course_id", courseId);
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject param = JsonHelper.wrap("param", JsonHelper.wrap("filter", filter));
        param.put("name", getResources().getString(R.string.get_course_library_items));

        final String requestBody = param.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequestWrf = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {


                String responseString = (String) response;
                LogUtils.log("get_course_library_items ", responseString, System.out);

                // The flipper is hidden on every response and shown again only for a
                // server-reported error.
                viewFlipper.setVisibility(View.GONE);

                try {

                    JSONObject jObj = new JSONObject(responseString);
                    if (Boolean.valueOf(jObj.getBoolean("error"))) {

                        String error = jObj.getJSONObject("message").getString("error_message");


                        // Child index 2 is the third view in the flipper, the one used for the
                        // error text.
                        viewFlipper.setDisplayedChild(2);
                        viewFlipper.setVisibility(View.VISIBLE);


                        errorView.setText(error);


                    } else {


                        if (jObj.has("message")) {

                            String messgaeString = jObj.getString("message");
                            // Each entry must have "id", "title" and "image"; a missing key throws
                            // and ends the loop, so entries added before it stay in items while
                            // the adapter is not refreshed.
                            JSONArray itemsArray = new JSONArray(messgaeString);
                            for (int i = 0; i < itemsArray.length(); i++) {

                                JSONObject item = itemsArray.getJSONObject(i);
                                String id = item.getString("id").trim();
                                String title = item.getString("title").trim();
                                String image = item.getString("image").trim();
                                UploadItem mUploadItem = new UploadItem(id, title, image);
                                // courseId is a static field on UploadItem, so all items share one
                                // value, written again on each pass.
                                UploadItem.courseId = courseId;
                                items.add(mUploadItem);


                            }

                            // Replacing the adapter's contents with the whole of items keeps the
                            // two lists identical.
                            itemAdapter.items.clear();
                            itemAdapter.items.addAll(items);
                            // refresh the list
                            itemAdapter.notifyDataSetChanged();

                        }


                    }

                } catch (Exception e) {


                }


            }

        }, new Response.ErrorListener() {
            // Network failures and timeouts change nothing on screen.
            @Override
            public void onErrorResponse(VolleyError error) {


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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduba_class_room_category);
        // Stored first so the response callbacks can show or hide it.
        viewFlipper = findViewById(R.id.vf);

        Intent intent = getIntent();
        ImageView top = findViewById(R.id.icon_instructor_option_classroom);
        top.setVisibility(View.VISIBLE);
        courseId = intent.getStringExtra("id_course");
        errorView = findViewById(R.id.msg_error);

        languageKey = LocaleHelper.getPersistedLanguage(getApplicationContext());

        sessionStore = new UserSession(getApplicationContext());

        try {

            items = new ArrayList<UploadItem>();

            // This local finds the same view as the field; the callbacks use the field.
            ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.vf);
            recyclerFiles = (RecyclerView) findViewById(R.id.recycler_files);

            itemAdapter = new FolderAdapter(getApplicationContext(), this, null);

            recyclerFiles.setAdapter(itemAdapter);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

            // The adapter keeps a reference to the same layout manager the RecyclerView uses.
            itemAdapter.layoutManager = mLayoutManager;
            recyclerFiles.setLayoutManager(mLayoutManager);

            // Lets the list scroll together with an enclosing scrolling parent instead of on its
            // own.
            recyclerFiles.setNestedScrollingEnabled(false);
            recyclerFiles.addOnScrollListener(new FolderScrollListener(itemAdapter));
            // Called last, after items, the adapter and the courseId are set, since the response
            // callback uses all three; any exception during setup is swallowed.
            loadLibraryItems();


        } catch (Exception e) {

        }


    }
}
