/*
 * Shows a titled list passed in by the launching intent. The "body" extra holds a JSON array, and
 * the "type" extra selects whether it is shown as course entries ("2") or as employee entries
 * ("3"). onCreate binds the views and then calls getExtras, which sets the title, wires an adapter
 * and layout manager, parses the array and replaces the adapter's data. Both the back button and
 * system back finish with a fade-out.
 */
package com.jalrarix.platforms.owner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.owner.adapters.CourseListAdapter;
import app.owner.adapters.CourseListScrollListener;
import app.owner.adapters.EmployeeListAdapter;
import app.owner.adapters.EmployeeListScrollListener;
import app.owner.model.CourseItem;
import app.owner.model.EmployeeItem;

import app.util.LocaleHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;


import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerDetailSchoolStat extends AppCompatActivity implements View.OnClickListener{

    public TextView titleView;
    public TextStyler textHelper;

    public RecyclerView recyclerView;
    public String jsonBody = null;

    public ArrayList<CourseItem> classes;
    public CourseListAdapter classAdapter;

    public ArrayList<EmployeeItem> jobs;
    public EmployeeListAdapter jobAdapter;
    public String language = "";

    static {
        // AppCompat setting that lets vector drawables be loaded from resources; being static, it
        // runs once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The framework calls this before onCreate, so language still holds its initial empty
        // value here. The value getExtras reads later is not applied by this call.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.back_btn:
                finish();
                // No enter animation for the screen returned to; this screen fades out.
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Must run after onCreate has found titleView and recyclerView, since it writes to both.
     */
    private void getExtras() {
        Intent intent = getIntent();

        if(intent.hasExtra("title")) {
            String title = intent.getStringExtra("title").trim();
            titleView.setText(title);
            textHelper.t(titleView);
        }
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        // Without a "type" extra, or with a type other than "2" or "3", no adapter is set and the
        // list stays empty.
        if(intent.hasExtra("type")) {
            jsonBody = intent.getStringExtra("body");
            String type = intent.getStringExtra("type").trim();
            if(type.trim().equalsIgnoreCase("2")) {
                classes = new ArrayList<>();
                classAdapter = new CourseListAdapter(getApplicationContext(),this);
                recyclerView.setAdapter(classAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                // The adapter keeps a reference to the same layout manager the RecyclerView uses.
                classAdapter.layoutManager = linearLayoutManager;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.addOnScrollListener(new CourseListScrollListener(classAdapter));
                try {
                    // Each element needs title, section.title, course.title, start_time and
                    // end_time. A missing key throws JSONException, which ends the loop. Because
                    // the adapter is only refilled after the loop finishes, one bad element leaves
                    // the list empty rather than partly filled.
                    JSONArray items = new JSONArray(jsonBody);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject courseObject = items.getJSONObject(i);
                        String title = courseObject.getString("title");
                        String section = courseObject.getJSONObject("section").getString("title");
                        String course = courseObject.getJSONObject("course").getString("title");
                        String startTime = courseObject.getString("start_time");
                        String endTime = courseObject.getString("end_time");
                        CourseItem item = new CourseItem(title, section, course, startTime, endTime);
                        classes.add(item);
                    }
                    // Replace the adapter's data and notify its observers.
                    classAdapter.items.clear();
                    classAdapter.items.addAll(classes);
                    classAdapter.notifyDataSetChanged();
                } catch (JSONException e) {}
            }
            else if(type.trim().equalsIgnoreCase("3")) {
                jobs = new ArrayList<>();
                jobAdapter = new EmployeeListAdapter(getApplicationContext(),this);
                recyclerView.setAdapter(jobAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                jobAdapter.layoutManager = linearLayoutManager;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.addOnScrollListener(new EmployeeListScrollListener(jobAdapter));
                try {
                    // Each element needs title and job_title. As with courses, any parse failure
                    // skips the refill, so the adapter stays empty.
                    JSONArray items = new JSONArray(jsonBody);
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject courseObject = items.getJSONObject(i);
                        String title = courseObject.getString("title");
                        String occupation = courseObject.getString("job_title");
                        EmployeeItem item = new EmployeeItem(title, occupation);
                        jobs.add(item);
                    }
                    // Replace the adapter's data and notify its observers.
                    jobAdapter.items.clear();
                    jobAdapter.items.addAll(jobs);
                    jobAdapter.notifyDataSetChanged();
                } catch (JSONException e) {}
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_detail_school_stat);

        recyclerView = findViewById(R.id.rv);

        ImageView backBTN = findViewById(R.id.back_btn);
        backBTN.setOnClickListener(this);

        textHelper = new TextStyler(getApplicationContext(), this);
        titleView = findViewById(R.id.activity_name);

        // Called last, so every view it touches has already been looked up.
        getExtras();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
