/*
 * Shows the institution's statistics as a list. onCreate wires the back button, pull-to-refresh
 * and a try-again link, sets up a RecyclerView with SchoolStatAdapter, and makes the first
 * loadStatistics call. Each call posts the version code, institution and a with_texts flag to the
 * main API. On success, the adapter's items are replaced with one StatItem per entry of the
 * reply's message array. A network error or unreadable reply shows the ViewFlipper's second child,
 * from which try again repeats the request.
 */
package com.jalrarix.platforms.owner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RetryPolicyFactory;
import app.assignment.ResultMapper;
import app.http.SingleEntryMap;
import app.owner.model.StatItem;
import app.owner.adapters.SchoolStatAdapter;
import app.owner.adapters.SchoolStatScrollListener;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class OwnerSchoolStat extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView rv;
    public UserSession prefs;
    public TextStyler toolbarHelper;
    public ImageView backBtn;
    public TextView title;
    /**
     * The initial "en" is what attachBaseContext receives, because it runs before onCreate reads
     * the persisted language.
     */
    public String language = "en";
    public SwipeRefreshLayout refreshlayout;
    public ViewFlipper vf;
    /**
     * A working list that is rebuilt on every reply and then copied into the adapter's own items.
     */
    public ArrayList<StatItem> list;

    // Static AppCompat setup shared by every instance
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    public SchoolStatAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_school_stat);
        list = new ArrayList<>();
        prefs = new UserSession(getApplicationContext());
        toolbarHelper = new TextStyler(getApplicationContext(), this);
        backBtn = findViewById(R.id.back_btn);
        title = findViewById(R.id.activity_name);
        title.setText(getResources().getString(R.string.title_ownerschoolstat));
        vf = findViewById(R.id.vf);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        toolbarHelper.r(title);
        backBtn.setOnClickListener(this);
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Pull-to-refresh reloads the data; the reply handlers stop the refreshing indicator.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadStatistics();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tryAgain = findViewById(R.id.tryagain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is turned on by hand because this tap does not come from a swipe. It
                // is turned off again if building the request throws, since no reply will arrive
                // to stop it.
                refreshlayout.setRefreshing(true);
                try {
                    loadStatistics();
                } catch (JSONException e) {
                    refreshlayout.setRefreshing(false);
                }
            }
        });
        // Any exception during list setup or the first load is swallowed, leaving an empty list
        // and no error view.
        try {
            rv = (RecyclerView) findViewById(R.id.rv);
            adapter = new SchoolStatAdapter(getApplicationContext(), this);
            rv.setAdapter(adapter);
            LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
            // The adapter gets the same layout manager the RecyclerView uses, and the scroll
            // listener is given the adapter.
            adapter.layoutManager = lm;
            rv.setLayoutManager(lm);
            rv.setNestedScrollingEnabled(false);
            SchoolStatAdapter adapter2 = adapter;
            RecyclerView rv2 = rv;
            rv2.addOnScrollListener(new SchoolStatScrollListener(adapter2));
            loadStatistics();
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade-out exit animation, the same one the back button uses in onClick.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    /**
     * Builds and queues one POST request. Results arrive later on Volley's listeners, which update
     * the list, the adapter, the refresh spinner and the ViewFlipper.
     */
    public void loadStatistics() throws JSONException {
        String link = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject params = new JSONObject();
        String version_code = "0";
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = info.versionName;
            version_code = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The version code, or "0" if the package lookup fails, is sent under version; with_texts
        // is always true.
        params.put("version", version_code.toString().trim());
        params.put("institution", prefs.getInstitution());
        params.put("with_texts", true);
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("param", params);
        jsonBody.put("name", getResources().getString(R.string.function_owner_get_get_statistics));
        final String requestBody = jsonBody.toString();
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, link,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object res) {
                        String response = (String) res;
                        // Each reply first empties the adapter and list and hides the error view,
                        // so a reply with error true leaves an empty list on screen and no error
                        // shown.
                        adapter.clear();
                        refreshlayout.setRefreshing(false);
                        list.clear();

                        vf.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean hata = Boolean.valueOf(jsonObject.getBoolean("error"));

                            if (hata == false) {

                                if (jsonObject.has("message")) {
                                    // Each entry must have title, value, type and icon strings. A
                                    // missing one throws, and the catch shows the error view with
                                    // the items already cleared.
                                    JSONArray message = jsonObject.getJSONArray("message");

                                    for (int i = 0; i < message.length(); i++) {
                                        JSONObject object = message.getJSONObject(i);

                                        String title = object.getString("title");
                                        String value = object.getString("value");
                                        String type = object.getString("type");
                                        String icon = object.getString("icon");

                                        StatItem item = new StatItem(title, value, type, icon);
                                        list.add(item);
                                    }

                                    // The adapter's items are replaced wholesale with the contents
                                    // of list.
                                    adapter.clear();
                                    adapter.items.clear();
                                    adapter.items.addAll(list);
                                    // notify the adapter's observers of the new items
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A success reply without message leaves the list empty.
                                    refreshlayout.setRefreshing(false);
                                }
                            }
                        } catch (Exception e) {
                            // Shows child 1 of the ViewFlipper, the same page the error listener
                            // shows.
                            refreshlayout.setRefreshing(false);
                            vf.setVisibility(View.VISIBLE);
                            vf.setDisplayedChild(1);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and network failures show the same error page as an unreadable
                        // reply.
                        refreshlayout.setRefreshing(false);
                        vf.setVisibility(View.VISIBLE);
                        vf.setDisplayedChild(1);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The session token is trimmed before use. The last appendAndPut result gets the
                // institution appended and is stored under cookies.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + prefs.getToken().trim());
                // The institution cookie is sent under each header spelling
                StringBuilder institution_cookie = new StringBuilder().append("institution=");
                institution_cookie = ResultMapper.appendAndPut(prefs, institution_cookie, params, "Cookie", "institution=");
                institution_cookie = ResultMapper.appendAndPut(prefs, institution_cookie, params, "Cookies", "institution=");
                params.put("cookies", ResultMapper.appendAndPut(prefs, institution_cookie, params, "cookie", "institution=")
                        .append(prefs.getInstitution()).toString());

                return params;
            }
        };
        // 10 * 1000 = 10000 goes to RetryPolicyFactory as the timeout, together with 1 and 1.0F,
        // before the request is queued.
        int socketTimeout = 10 * 1000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(stringRequest);
    }


}
