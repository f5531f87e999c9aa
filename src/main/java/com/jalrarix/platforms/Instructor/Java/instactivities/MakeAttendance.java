/*
 * Lets an instructor pick a date, load one course's attendance list for that date, mark each
 * student and post the marks back to the API. The course and section come in as intent extras in
 * onCreate. Picking a date in the dialog calls onDateSet, which formats the date, stores it in the
 * static AttendanceRecord.date and calls loadAttendance; the reply fills both the students list
 * and the adapter's items. The send area checks the date and every student's type, builds one JSON
 * object per student and hands the array to submitAttendance, while setLoading locks the button
 * until that request ends. Both requests use the same main_api URL, body encoding, headers and
 * retry setup.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.assignments.AttendanceAdapter;
import app.assignments.AttendanceTouchCallback;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;
import app.http.SingleEntryMap;
import app.attendance.AttendanceRecord;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.owner.ScanQrCode;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The class implements the date and time picker callbacks so that the dialog built in the date
 * field's click handler reports back to onDateSet here. The activity's own onClick and onTimeSet
 * have empty bodies, and every real click goes through an anonymous listener set in onCreate.
 */
public class MakeAttendance extends AppCompatActivity implements View.OnClickListener , DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
    public RelativeLayout rootLayout;
    public AttendanceAdapter attendanceAdapter;
    public MessageHelper messageHelper;
    public RecyclerView studentList;
    /**
     * Holds the records from the last loadAttendance reply. The adapter gets a separate list
     * holding the same record references through addAll, and the send handler reads each record's
     * type from this list.
     */
    public ArrayList<AttendanceRecord> students;
    public ProgressBar progressBar;
    public ImageView toolbarImage;
    public TextView activityName;
    public EditText dateInput;
    public EditText courseInput;
    public RelativeLayout sendLayout;
    public ViewFlipper flipper;
    public TextView messageText;
    public TextView sectionText;
    /**
     * Starting values for the date dialog, overwritten with today's date each time the dialog
     * opens.
     */
    public int year, month, dayOfMonth;
    /**
     * These stay empty strings when the matching intent extra is missing, and in that case the
     * requests and the scanner screen receive empty strings.
     */
    public  String courseId ="";
    public String sectionId="";
    public String courseTitle ="";
    public String sectionTitle ="";
    public String dueDate="";
    public TextView sendButton;
    public UserSession sessionStore;
    public TextStyler textHelper;
    /**
     * Time in milliseconds of the last accepted tap on the date field, used to drop taps that come
     * within one second of it.
     */
    public long lastClickTime = 0;
  public  String language="";

    static {
        // Runs once when the class loads, so the setting is in place before any instance inflates
        // its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override  public void onCreate (Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_attendance);

        // The same field is also passed to LocaleHelper in attachBaseContext.
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        courseInput = (EditText) findViewById(R.id.edittext_course);
        dateInput = (EditText) findViewById(R.id.inputdate);
        dateInput.setOnKeyListener(null);
        sessionStore = new UserSession(getApplicationContext());
        textHelper = new TextStyler(getApplicationContext(),this);
        progressBar = (ProgressBar) findViewById(R.id.progress_send);

        sendLayout =(RelativeLayout) findViewById(R.id.relative_send);
        rootLayout =(RelativeLayout) findViewById(R.id.root_rv);
        messageHelper =new MessageHelper(getApplicationContext(),this);
        activityName = (TextView) findViewById(R.id.activity_name);
        flipper=(ViewFlipper) findViewById(R.id.vf);
        messageText=(TextView) findViewById(R.id.msg_simple);
        sectionText =(TextView) findViewById(R.id.section_text);

        textHelper.r(sectionText);
        textHelper.r(activityName);
        textHelper.r(dateInput);
        sendButton =(TextView) findViewById(R.id.btn_send);


        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        toolbarImage =(ImageView) findViewById(R.id.image_toolbar);
        TextView tryAgain =(TextView) findViewById(R.id.tryagain);
        toolbarImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_qr));
        toolbarImage.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Each extra is read only if present, so the field defaults declared above survive a
        // launch without it.
        if (intent.hasExtra("id_course")) {
            courseId =intent.getStringExtra("id_course");
        }
        if (intent.hasExtra("id_section")) {
            sectionId =intent.getStringExtra("id_section");
        }
        if (intent.hasExtra("course_title")) {
            courseTitle =intent.getStringExtra("course_title");
            activityName.setText(courseTitle);
        }

        if (intent.hasExtra("section_title")) {
            sectionTitle =intent.getStringExtra("section_title");
            sectionText.setText(sectionTitle);
        }

        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner screen gets the same course and section extras and the static
                // AttendanceRecord.date. Because that field is static, it holds whatever onDateSet
                // last stored, even from an earlier instance of this screen.
                Intent intent = new Intent(getApplicationContext(), ScanQrCode.class);
                intent.putExtra("id_course",courseId);
                intent.putExtra("id_section",sectionId);
                intent.putExtra("course_title",courseTitle);
                intent.putExtra("section_title",sectionTitle);
                intent.putExtra("is_instructor",true);
                intent.putExtra("due_date",AttendanceRecord.date);
                startActivity(intent);
            }
        });







        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a non-empty date field and every loaded student marked with type
                // "1" or "2" after trimming. The first unmarked student stops the check and shows
                // the fill-all message. With an empty students list the loop does nothing, and an
                // empty array is sent.
                Boolean isValid = true;
                if (!dateInput.getText().toString().trim().isEmpty() && dateInput.getText().toString().trim() != "" && (dateInput.getText().toString() != null)) {
                    isValid = true;
                    for (int k=0; k<students.size() ;k++) {

                        if (!students.get(k).type.trim().equalsIgnoreCase("1") && !students.get(k).type.trim().equalsIgnoreCase("2")) {
                            messageHelper.showMessage(getResources().getString(R.string.msg_fill_date_all_attendance),true,rootLayout);
                            isValid = false;
                            break;

                        }


                    }
                }else{
                    isValid =false;
                    dateInput.setError(getResources().getString(R.string.msg_fill_date_all_attendance_date));

                }
                if(isValid){
                    // Locks the send area before the request is built. Both listeners in
                    // submitAttendance unlock it, as does the catch below, so a second tap cannot
                    // post twice while a request is running.
                    setLoading(true);
                    JSONArray attendances =new JSONArray();
                    for (int i =0; i<students.size(); i++){
                        try {
                            JSONObject attendance =new JSONObject();
                            attendance.put("student",students.get(i).studentId);
                            // The date comes from the static field that onDateSet sets together
                            // with the field's text, not from the text itself.
                            attendance.put("date",AttendanceRecord.date);
                            attendance.put("course",courseId);
                            attendance.put("type",students.get(i).type.trim());
                            attendances.put(attendance);
                        } catch (JSONException e) {
                            setLoading(false);
                        }
                       }
                    try {
                        submitAttendance(attendances);
                    } catch (JSONException e) {
                        setLoading(false);
                    }
                }
            }
        });

        (dateInput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps within 1000 ms of the last accepted one are dropped, so a quick double tap
                // opens only one dialog. The date error is cleared on every tap either way.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // android.icu.util.Calendar exists only from API 24, so that class is used
                    // above M and java.util.Calendar is used otherwise.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
                        Calendar mcurrentDate = Calendar.getInstance();
                        month = mcurrentDate.get(Calendar.MONTH);
                        year = mcurrentDate.get(Calendar.YEAR);
                        dayOfMonth = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                        // Passing this activity as the listener makes the chosen date arrive in
                        // onDateSet.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(MakeAttendance.this, MakeAttendance.this, year, month, dayOfMonth);
                        datePickerDialog.show();
                    }else{
                        java.util.Calendar mcurrentDate = java.util.Calendar.getInstance();
                        month = mcurrentDate.get(java.util.Calendar.MONTH)+1;
                        year = mcurrentDate.get(java.util.Calendar.YEAR);
                        dayOfMonth = mcurrentDate.get(java.util.Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(MakeAttendance.this, MakeAttendance.this, year, month, dayOfMonth);
                        datePickerDialog.show();
                    }


                }
                dateInput.setError(null);
            }
        });

        // Quick-action launches open the picker at once. Its result only comes after the user
        // chooses a date, which is after onCreate has finished creating students and the adapter
        // below.
        if (intent.hasExtra("is_quick_action")) {
            dateInput.performClick();
        }


        textHelper.t(courseInput);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null this early, so a new View is used instead to avoid
        // dereferencing null.
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        try{
            studentList = (RecyclerView) findViewById(R.id.rv);
            students =new ArrayList<>();
            attendanceAdapter = new AttendanceAdapter(getApplicationContext(),this);
            studentList.setAdapter(attendanceAdapter);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter is given the same layout manager the RecyclerView uses, and the scroll
            // listener below wraps the adapter.
            attendanceAdapter.layoutManager = layoutManager;
            studentList.setLayoutManager(layoutManager);
            studentList.setNestedScrollingEnabled(false);
            studentList.addOnScrollListener(new AttendanceTouchCallback(attendanceAdapter));
        }catch (Exception ignor){

        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {

    }

    /**
     * Posts a named API call for the chosen date and courseId, then rebuilds the list from the
     * reply. The body is
     * {"param":{"with_texts":true,"date":...,"course":...},"name":<get_students_course_attendance
     * string>}, sent as UTF-8 text to main_api plus the query from RequestQuery. Each call creates
     * a new Volley queue.
     */
    public void  loadAttendance(String date) throws JSONException {

        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        final JSONObject jsonParams_param = new JSONObject();
        jsonParams_param.put("with_texts",true);
        jsonParams_param.put("date",date);
        jsonParams_param.put("course",courseId);
        final JSONObject jsonParams = new JSONObject();
        jsonParams.put("param", jsonParams_param);
        jsonParams.put("name",getResources().getString(R.string.get_students_course_attendance));
        final String requestRawBody = jsonParams.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Old rows are cleared before parsing, so an error reply or a failed parse never
                // leaves the previous date's students on screen. The flipper is hidden here and
                // shown again only for an error reply.
                attendanceAdapter.items.clear();
                attendanceAdapter.notifyDataSetChanged();
                students.clear();
                flipper.setVisibility(View.GONE);
                LogUtils.log("ResponseAttendance ",response,System.out);
                try {
                    JSONObject object = new JSONObject(response);

                    // A reply has the form {"error":bool,"message":...}. When error is true,
                    // message is an object holding error_message, which goes into messageText and
                    // the flipper's child at index 3 is shown.
                    if (Boolean.valueOf(object.getBoolean("error"))) {
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(3);
                        JSONObject jsonObject =object.getJSONObject("message");
                        String errorMsg =jsonObject.getString("error_message");
                        messageText.setText(errorMsg);



                    } else {
                        // Otherwise message is an array of {"student":{"title","id"},"type"}, and
                        // a reply without a message key leaves the list empty. A parse failure is
                        // logged and keeps any records already added to students, but the adapter
                        // is not updated.
                        if (object.has("message")) {
                            JSONArray attendances = object.getJSONArray("message");
                            for (int i =0; i<attendances.length(); i++){
                                JSONObject attendance = attendances.getJSONObject(i);
                                String title =attendance.getJSONObject("student").getString("title");
                                String studId =attendance.getJSONObject("student").getString("id");
                                String type =attendance.getString("type");
                                AttendanceRecord at= new AttendanceRecord(title,studId,type);
                                students.add(at);
                             }
                            attendanceAdapter.items.clear();
                            attendanceAdapter.notifyDataSetChanged();
                            attendanceAdapter.items.clear();
                            // The adapter holds its own list of the same references, so students
                            // and items have to be kept in step by hand.
                            attendanceAdapter.items.addAll(students);
                            attendanceAdapter.notifyDataSetChanged();

                        }
                     }



                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Catchhhh "), System.out);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure empties both lists and shows no message.
                attendanceAdapter.items.clear();
                attendanceAdapter.notifyDataSetChanged();
                students.clear();
              }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The encoding exception cannot happen for utf-8, which every Java runtime
                    // supports.
                    return requestRawBody == null ? null : requestRawBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers start from a one-entry map holding the JSON Content-Type. ContentHelper
                // then receives the session store, a builder starting with "Bearer " and the map,
                // with Authorization as the key.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder token = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionStore, token, params, "Authorization");
                return params;
            }
        };


        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * Switches the send area between busy and idle. Disabling sendLayout blocks its click
     * listener, and the label and progress bar show which state it is in.
     */
    public void setLoading(Boolean loading) {
        if (loading) {
            sendLayout.setEnabled(false);
            sendButton.setText(getResources().getString(R.string.load_make_attendance));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setEnabled(true);
            sendButton.setText(getResources().getString(R.string.btn_save_attendance));
            progressBar.setVisibility(View.GONE);

        }
    }




    /**
     * Posts the per-student array under the attendances key of the object that JsonHelper.wrap
     * receives with the key param. The name is the set_students_courses_attendances string, and
     * the URL, headers, body encoding and retry setup match loadAttendance.
     */
    public void  submitAttendance(JSONArray attendances) throws JSONException {

        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        final JSONObject jsonParams_param = new JSONObject();
        jsonParams_param.put("attendances",attendances);
        final JSONObject jsonParams = JsonHelper.wrap("param", jsonParams_param);
        jsonParams.put("name",getResources().getString(R.string.set_students_courses_attendances));
        final String requestRawBody = jsonParams.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The button unlocks before parsing, so it is usable again whatever the reply
                // says. Only a reply with error false and a message key shows the success message;
                // an error reply shows nothing.
                setLoading(false);
                try {
                    JSONObject object = new JSONObject(response);

                    if (!(Boolean.valueOf(object.getBoolean("error")))) {
                        if (object.has("message")) {
                        messageHelper.showMessage(getResources().getString(R.string.success_set_class_attendance),false,rootLayout);
                         }
                    }



                } catch (Exception e) {
                    setLoading(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setLoading(false);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestRawBody == null ? null : requestRawBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder token = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(sessionStore, token, params, "Authorization");
                return params;
            }
        };


        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase,language.trim()));
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added before formatting.
        month=month+1;
        String newMonth =month+"";
        String newDay = dayOfMonth + "";

        // A month or day below 10 gets a leading zero, giving year-MM-dd. For example, a month
        // argument of 2 and a day of 7 become "03" and "07", while a day of 15 stays "15".
        String date =year+"-" + ( 0 <= month &&  month  <= 9 ? "0" + month : newMonth)  + "-"+  ( 0 <= dayOfMonth &&  dayOfMonth  <= 9 ? "0" + dayOfMonth : newDay);

        dateInput.setText(date);
        // Stored statically so the send handler and the scanner screen read the same date as the
        // text field shows.
        AttendanceRecord.date=date;
        toolbarImage.setVisibility(View.VISIBLE);
        try {
            // A JSONException while building the request is ignored, so the list is simply not
            // reloaded.
            loadAttendance(date);
        } catch (JSONException ignored) { }
    }
}
