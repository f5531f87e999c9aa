/*
 * Shows one student's attendance for a chosen day. The fragment picks a group from
 * attendanceGroups by selectedIndex, shows or hides a calendar for it, and lists that group's days
 * in a RecyclerView. Picking a day on the calendar, or a preset selectedDate when the view is
 * created, calls loadAttendance. loadAttendance POSTs a JSON request with Volley and replaces the
 * adapter's rows with the parsed response. attendanceGroups, selectedIndex and selectedDate are
 * public fields read in onCreateView, so they must be set before the view is created. The adapter
 * exists only after setupRecyclerView, and responses that arrive while it is null are dropped.
 */
package app.student;

import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.AttendanceAdapter;
import app.adapters.EndlessScrollListener;
import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.chat.model.AttendanceGroup;
import app.chat.model.AttendanceItem;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;


public class AttendanceFragment extends Fragment implements AttendanceAdapter.LoadMoreListener {
    /**
     * Read by onAttach, which runs before onCreate, so the first attach uses "en"; onCreate then
     * replaces it with the persisted language.
     */
    public String languageCode = "en";
    public ArrayList<AttendanceGroup> attendanceGroups;
    /**
     * Starts empty in onCreate and is swapped for the selected group's days in onCreateView;
     * setupRecyclerView copies whatever list it holds into the adapter.
     */
    public ArrayList<AttendanceItem> attendanceDays;
    public RecyclerView recyclerView;
    public AttendanceAdapter adapter;
    public View rootView;
    public UserSession userSession;
    public CalendarView calendarView;
    public RelativeLayout calendarContainer;
    /**
     * Index into attendanceGroups; if it is not below the list size, no group is applied,
     * setupRecyclerView is never called and adapter stays null.
     */
    public int selectedIndex;
    /**
     * Expected in yyyy-MM-dd form, the same shape the calendar listener builds; when non-null at
     * view creation it moves the calendar and triggers an initial load.
     */
    public String selectedDate;

    @Override
    public void onAttach(Context context) {

        // The context handed to the framework is the one returned by LocaleHelper for the stored
        // language, so resources resolved through this fragment follow it.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, languageCode.trim()));
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        languageCode = LocaleHelper.getPersistedLanguage(getContext());
        attendanceDays = new ArrayList<>();
        userSession = new UserSession(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_studentattendance, viewGroup, false);
        try {
            calendarContainer = rootView.findViewById(R.id.relative_calendar);
            calendarView = rootView.findViewById(R.id.calendar_attendance);
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                    // CalendarView reports months from 0, so one is added before formatting.
                    int mnth = month + 1;
                    String getMnt = mnth + "";
                    String getDy = dayOfMonth + "";
                    // Single-digit month and day get a leading zero to match yyyy-MM-dd; for
                    // zero-based month 2 and day 7, mnth is 3 and the string ends in "-03-07".
                    String date = year + "-" + (mnth >= 0 && mnth <= 9 ? ("0" + mnth) : getMnt) + "-" + (dayOfMonth >= 0 && dayOfMonth <= 9 ? ("0" + dayOfMonth) : getDy);
                    try {
                        // Each day change sends a new request; rows from the previous day are
                        // cleared when its response or error arrives.
                        loadAttendance(date);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Without groups, the calendar still works, but no adapter is created, so loaded data
            // has nowhere to go.
            if (attendanceGroups != null) {
                if (selectedIndex < attendanceGroups.size()) {
                    attendanceDays = attendanceGroups.get(selectedIndex).days;
                    if (attendanceGroups.get(selectedIndex).showCalendar) {
                        calendarView.setVisibility(View.VISIBLE);
                        // On API level 19 and below, the calendar is given a fixed height of 500
                        // pixels at full width.
                        if (Build.VERSION.SDK_INT <= 19) {
                            calendarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                        }
                    } else {
                        calendarView.setVisibility(View.GONE);
                        // Hiding the container as well as the calendar removes the whole calendar
                        // area from the layout.
                        calendarContainer.setVisibility(View.GONE);
                    }
                    setupRecyclerView();
                }
            }
            // Runs after the recycler setup so the load started by selectInitialDate can find the
            // adapter.
            if (selectedDate != null) {
                selectInitialDate();

            }

        } catch (Exception e) {
            // Any failure while binding views is logged to standard output with a tag, and the
            // partly set up view is still returned.
            PrintStream out = System.out;
            ErrorLogger.logError(e, new StringBuilder("ExceptionFragmentAttendance "), out);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Builds a fresh adapter, layout manager and scroll listener, then fills the adapter with
     * attendanceDays; the layout manager is also stored on the adapter. Any exception is
     * swallowed, leaving the list empty.
     */
    public void setupRecyclerView() {
        try {

            recyclerView = rootView.findViewById(R.id.rv_stdattendance);
            adapter = new AttendanceAdapter(this, getContext(), getActivity());
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list scrolls with its parent layout rather
            // than on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addOnScrollListener(new EndlessScrollListener(adapter));

            adapter.items.clear();
            adapter.items.addAll(attendanceDays);
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {

        }
    }

    /**
     * Needs selectedDate non-null, which onCreateView checks before calling. An empty string does
     * nothing. A value that does not parse as yyyy-MM-dd is caught and logged without loading.
     */
    public final void selectInitialDate() {
        if (!selectedDate.equalsIgnoreCase("")) {
            if (!selectedDate.isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date strDate = sdf.parse(selectedDate);
                    // The two true flags ask CalendarView to animate the move and to center the
                    // chosen date.
                    calendarView.setDate(strDate.getTime(), true, true);
                    loadAttendance(selectedDate);
                } catch (Exception ex) {
                    PrintStream out = System.out;
                    ErrorLogger.logError(ex, new StringBuilder("ExceptionDateSelected  "), out);
                }
            }
        }
    }

    /**
     * Builds a body of the form {"param":{"version","student","date"},"name":<request name
     * resource>} and POSTs it to the main API URL plus the query string from RequestQuery. A new
     * RequestQueue is created for every call.
     */
    public void loadAttendance(final String selectedDate) throws JSONException {

        final String getUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());
        JSONObject param_msg = new JSONObject();
        String versionName = "";
        // Stays "0" if the package lookup fails; only versionCode is sent, as text.
        String version = "0";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            version = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {

        }
        param_msg.put("version", version.toString().trim());
        param_msg.put("student", userSession.getStudentId());
        param_msg.put("date", selectedDate);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param", param_msg);
        jsonObject.put("name", getResources().getString(R.string.get_parent_student_attendance));
        final String requestBody = jsonObject.toString();
        LogUtils.log("Params ", requestBody, System.out);
        System.out.println("Endpoint " + getUrl);
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        Request stringRequest = new StringRequest(Request.Method.POST, getUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String res = (String) response;
                LogUtils.log("ResponseAttendance ", res, System.out);
                // Null when no group was applied in onCreateView, in which case the response is
                // ignored.
                if (adapter == null) return;
                // The old rows are cleared before parsing, so a malformed response leaves an empty
                // list, not the previous day's rows.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getBoolean throws if "error" is missing; the catch below then leaves the
                    // list empty.
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        if (jsonObject.has("message")) {
                            ArrayList<AttendanceItem> attendanceItems = new ArrayList<>();

                            JSONArray attendanceArray = jsonObject.getJSONArray("message");

                            // Each entry needs an "attendance" object with "type", "note" and
                            // "allowed" and a "course" object with "title". One missing key aborts
                            // the whole list.
                            for (int i = 0; i < attendanceArray.length(); i++) {
                                JSONObject jsonCourse = attendanceArray.getJSONObject(i);
                                JSONObject jsonGrade = jsonCourse.getJSONObject("attendance");
                                String attendanceStatus = jsonGrade.getString("type");
                                JSONObject courseObj = jsonCourse.getJSONObject("course");
                                String courseTitle = courseObj.getString("title");
                                String courseInstructor = jsonGrade.getString("note");
                                Boolean holiday = jsonGrade.getBoolean("allowed");
                                // The first constructor argument is always "0"; type, note and the
                                // allowed flag come from the attendance object and the title from
                                // the course object.
                                AttendanceItem attendanceItem = new AttendanceItem("0", courseTitle, attendanceStatus,courseInstructor,holiday);
                                attendanceItems.add(attendanceItem);
                            }
                            adapter.items.clear();
                            adapter.notifyDataSetChanged();
                            adapter.items.clear();
                            adapter.items.addAll(attendanceItems);
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }

                    }

                } catch (Exception ex) {


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error also empties the list, so a failed day never shows
                // another day's data.
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                // This is the content type Volley reports for the body, while the header map below
                // carries a separate Content-Type entry.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {


                // The header map starts with one Content-Type entry. The builder holding "Bearer "
                // is handed with the session and map to ContentHelper under the key
                // "Authorization".
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");

                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("Bearer ");
                ContentHelper.appendTrimmedText(userSession, stringBuilder, headers, "Authorization");
                return headers;
            }
        };

        // 10000 is handed to RetryPolicyFactory with 1 and 1.0F to build the policy for this
        // request.
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
