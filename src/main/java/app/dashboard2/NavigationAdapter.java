/*
 * Shows navigation entries in a RecyclerView and turns a tap on each entry into the matching
 * screen launch or action. Binding sets the row's title and icon, then attaches a click handler
 * that compares the entry id against string resources, first through a student chain and then,
 * independently, through an instructor chain. The logout card opens a confirmation dialog whose
 * Yes button runs LogoutListener, which calls logout(). logout() posts a JSON request through
 * Volley and, once a response parses, clears the session and replaces the current activity with
 * the login screen.
 */
package app.dashboard2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;
import com.jalrarix.platforms.Instructor.Java.instactivities.ScheduleInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;
import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.bus.MapsActivityDriver;
import com.jalrarix.platforms.school.ChangePasswordStudent;
import com.jalrarix.platforms.school.ExamScheduleStudent;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.school.MainFiles;
import com.jalrarix.platforms.school.MaterialAssignemntCalendar;
import com.jalrarix.platforms.school.ScheduleStudent;
import com.jalrarix.platforms.school.SchoolActivities;
import com.jalrarix.platforms.school.SettingActivity;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.StudentsResultGrades;
import com.jalrarix.platforms.school.SupportActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.IntentExtrasUtil;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.owner.adapters.ResourceUtils;
import app.request.RequestQuery;
import app.util.UserSession;

import app.conversation.model.NavigationItem;
import app.listeners.RefreshRequestListener;
import androidx.appcompat.app.AlertDialog;



/**
 * Uses two view types: 0 for a real entry, rendered with NavigationHolder, and 1 for a null entry,
 * rendered as a bare empty View.
 */
public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime in milliseconds; one value
     * is shared by every row, so a tap on any entry blocks taps on all entries for the next
     * second.
     */
    public long lastClickTime = 0;
    public Activity activity;
    /**
     * Backing list; starts empty and may contain null entries.
     */
    public ArrayList<NavigationItem> items;
    public Context context;
    public TextStyler textHelper;
    /**
     * Read by the instructor branches for permission settings, cleared by logout, and passed to
     * ContentHelper when the Authorization header is built.
     */
    public UserSession session;
    /**
     * Notified when an entry whose id is "nav_logout" is tapped.
     */
    public RefreshRequestListener callback;

    /**
     * Keeps the activity for starting screens, showing dialogs and reading resources, and builds
     * the styler and session from the given context.
     */
    public NavigationAdapter(Activity activity, Context context, RefreshRequestListener callback) {
        this.activity = activity;
        items = new ArrayList<NavigationItem>();
        this.context = context;
        textHelper = new TextStyler(context, activity);
        session = new UserSession(context);
        this.callback = callback;
        Context applicationContext = this.activity.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, each shown as an empty row.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [A, null, B] gives types 0, 1, 0; type 1 makes onCreateViewHolder return
        // a bare View holder, which onBindViewHolder then leaves alone.
        if (items.get(position) == null) return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Only real entries are bound; the empty holder made for a null entry fails this check
            // and is skipped.
            if (holder instanceof NavigationHolder) {
                textHelper.t(((NavigationHolder) holder).title);
                ((NavigationHolder) holder).title.setText(items.get(position).getTitle());
                ((NavigationHolder) holder).icon.setImageResource(items.get(position).getIcon());
                ((NavigationHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a tap less than 1000 ms after the last accepted one: with the
                        // last tap at 4400 and this one at 5000 the gap is 600, so nothing happens
                        // and lastClickTime stays 4400.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        // Recorded before dispatch, so the one-second block applies even when the
                        // id matches no branch below.
                        lastClickTime = SystemClock.elapsedRealtime();
                        // for student
                        String studentInstKey = items.get(position).getId();
                        // Each check passes the activity, a string resource id and the trimmed
                        // entry id to ResourceUtils; the first student branch that matches runs,
                        // and most of them pass the entry title to the new screen as the "title"
                        // extra.
                        if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdattendance, studentInstKey.trim())) {
                            Intent intent = new Intent(context, StudentAttendance.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_trackinbus, studentInstKey.trim())) {
                            Intent intent = new Intent(context, MapsActivityDriver.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_classroom, studentInstKey.trim())) {

                            Intent intent = new Intent(context, SectionsList.class);
                            // The same resource is handed to IntentExtrasUtil twice, once with the
                            // key "from" and once with a key equal to the resource's own text.
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, "from");
                            String key = activity.getResources().getString(R.string.get_course_library_items);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, key);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdgrades, studentInstKey.trim())) {
                            Intent intent = new Intent(context, StudentsResultGrades.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdexamschedule, studentInstKey.trim())) {
                            Intent intent = new Intent(context, ExamScheduleStudent.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdschedule, studentInstKey.trim())) {
                            Intent intent = new Intent(context, ScheduleStudent.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (studentInstKey.trim().equalsIgnoreCase("nav_logout")) {
                            callback.onRefreshRequested();
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_CHANGEPASS, studentInstKey.trim())) {
                            // Opens without a title extra, as the chat and settings cards also do.
                            Intent intent = new Intent(context, ChangePasswordStudent.class);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdnotebook, studentInstKey.trim())) {
                            Intent intent = new Intent(context, MaterialAssignemntCalendar.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdpayments, studentInstKey.trim())) {
                            Intent intent = new Intent(context, StudentsPayment.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_CHAT, studentInstKey.trim())) {
                            Intent intent = new Intent(context, MainChat.class);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_PUBLIC_FILES, studentInstKey.trim())) {
                            Intent intent = new Intent(context, MainFiles.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdactivity, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SchoolActivities.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_EDUBA_FAMILY, studentInstKey.trim())) {
                            // Opens the same chat screen as the plain chat card, but adds the
                            // title and an extra whose key is the text of act_eduba_family.
                            Intent intent = new Intent(context, MainChat.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            String key_id = activity.getResources().getString(R.string.act_eduba_family);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.act_eduba_family, intent, key_id);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_stdgroupschat, studentInstKey.trim())) {
                            // Opens the section list like the classroom card, but with
                            // CARD_classroom as the resource under both keys instead of
                            // get_course_library_items.
                            Intent intent = new Intent(context, SectionsList.class);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_classroom, intent, "from");
                            String key = activity.getResources().getString(R.string.CARD_classroom);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_classroom, intent, key);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_SUPPORT_EDUBATEAM, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SupportActivity.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.card_setting, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SettingActivity.class);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.card_logout, studentInstKey.trim())) {
                            // Asks for confirmation first; Yes hands this adapter to
                            // LogoutListener, which calls logout(), while No has no listener and
                            // just closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            String confirmation_logout = activity.getResources().getString(R.string.confirmation_logout);
                            builder.setMessage(confirmation_logout);
                            builder.setPositiveButton(activity.getResources().getString(R.string.confirmation_yes), new LogoutListener(NavigationAdapter.this));
                            builder.setNegativeButton(activity.getResources().getString(R.string.confirmation_no), null);
                            builder.show();
                        } // end of else if Student
                        // for instructor
                        if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instattendance, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SectionsList.class);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instattendance, intent, "from");
                            // Same section list screen as other cards; here the "make_attendance"
                            // extra set to "true" and the CARD_instattendance "from" value mark
                            // the attendance case.
                            intent.putExtra("make_attendance", "true");
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instschedule, studentInstKey.trim())) {
                            Intent intent = new Intent(context, ScheduleInstructor.class);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instpayout, studentInstKey.trim())) {
                            Intent intent = new Intent(context, InstructorPayment.class);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instgrades, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SectionsList.class);
                            // Grades reuse the notebook resource as the "from" value and add no
                            // other extra.
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instnotebook, studentInstKey.trim())) {
                            // when the setting exists it decides, otherwise the card is allowed
                            if (session.hasSetting("can_send_assignment")) {
                                // With the setting present, a false permission makes the tap do
                                // nothing, and no message is shown.
                                if (session.canSendAssignments()) {
                                    Intent intent = new Intent(context, SectionsList.class);
                                    IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                                    // The "assignment" extra, together with the notebook "from"
                                    // value, is what separates this launch from the grades launch
                                    // above.
                                    intent.putExtra("assignment", "true");
                                    activity.startActivity(intent);

                                }

                            } else {
                                // this is allowed by default
                                Intent intent = new Intent(context, SectionsList.class);
                                IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                                intent.putExtra("assignment", "true");
                                activity.startActivity(intent);
                            }

                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instsendnotf, studentInstKey.trim())) {
                            // Same rule as the notebook card, keyed on can_send_notf; the launched
                            // intent matches the grades one, carrying only the notebook "from"
                            // value.
                            if (session.hasSetting("can_send_notf")) {
                                if (session.canSendNotifications()) {
                                    Intent intent = new Intent(context, SectionsList.class);
                                    IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                                    activity.startActivity(intent);
                                }
                            } else {
                                // this is allowed by default
                                Intent intent = new Intent(context, SectionsList.class);
                                IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instnotebook, intent, "from");
                                activity.startActivity(intent);
                            }

                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_instclassroom, studentInstKey.trim())) {
                            // Unlike the student classroom card, this opens the instructor section
                            // list, with the same get_course_library_items extras.
                            Intent intent = new Intent(context, SectionListInstructor.class);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, "from");
                            String key = activity.getResources().getString(R.string.get_course_library_items);
                            IntentExtrasUtil.putStringResourceExtra(activity, R.string.get_course_library_items, intent, key);
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_INST_CHAT_GROUPS, studentInstKey.trim())) {
                            // No default here: unlike the notebook and notification cards, chat
                            // groups open only when the session permission is true.
                            boolean is_chat_groups = session.canUseChatGroups();
                            if (is_chat_groups) {
                                Intent intent = new Intent(context, ChatSections.class);
                                IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instclassroom, intent, "from");
                                String key = activity.getResources().getString(R.string.CARD_instclassroom);
                                IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instclassroom, intent, key);
                                activity.startActivity(intent);
                            }
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_INST_ACTIVITY, studentInstKey.trim())) {
                            // Instructor activities open the same screen as the student activity
                            // card, with the entry title.
                            Intent intent = new Intent(context, SchoolActivities.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        } else if (ResourceUtils.matchesStringResource(activity, R.string.CARD_INST_ACTIVITY, studentInstKey.trim())) {
                            Intent intent = new Intent(context, SchoolActivities.class);
                            intent.putExtra("title", items.get(position).getTitle());
                            activity.startActivity(intent);
                        }
                    }
                });

            }
        } catch (Exception e) {
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0 falls through to an empty holder, and so does an inflation
        // failure.
        if (viewType == 0) {
            try {
                RecyclerView.ViewHolder vh;
                // attachToRoot is false because RecyclerView adds the row to the parent itself;
                // passing the parent still gives the row its layout params.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_navigation_item, parent, false);
                vh = new NavigationHolder(itemView);
                return vh;
            } catch (Exception e) {
            }

        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapped around a
        // plain View that draws nothing.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    /**
     * Called from LogoutListener after the user confirms. Builds the request body, sends it on a
     * new Volley queue and returns at once; the outcome is handled in the callbacks. JSONException
     * is declared because of the JSONObject.put calls.
     */
    public void logout() throws JSONException {
        // The endpoint is the main_api resource followed by whatever RequestQuery builds for the
        // application context.
        String query_url = activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(activity.getApplicationContext());
        JSONObject jsonBody = new JSONObject();
        // Stays "0" when the package lookup fails; otherwise it becomes the version code as text,
        // so code 42 gives "42".
        String app_version = "0";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            String versionName = pInfo.versionName;
            int code = pInfo.versionCode;
            app_version = code + "";
        } catch (PackageManager.NameNotFoundException e1) {
        }
        jsonBody.put("version", app_version.toString().trim());

        // Body shape for version code 42: {"param":{"version":"42"},"name":<text of
        // function_lougout>}; the version is nested under "param" and the function name sits
        // beside it.
        JSONObject jsonBodyObj = new JSONObject();
        jsonBodyObj.put("param", jsonBody);
        jsonBodyObj.put("name", activity.getResources().getString(R.string.function_lougout));

        final String requestBody = jsonBodyObj.toString();
        // A new request queue is created for each logout call.
        final RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());
        StringRequest strReq = new StringRequest(Request.Method.POST, query_url, new Response.Listener() {
            @Override
            public void onResponse(Object r){
                // The listener is declared raw, so the response arrives as Object and is cast to
                // the String that StringRequest delivers.
                String response = (String) r;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Whatever the "error" flag says, the session is cleared and the login screen
                    // replaces this activity; only a body that fails to parse, or lacks a boolean
                    // "error" key, throws into the empty catch and leaves the user where they are.
                    if (Boolean.valueOf(jsonObject.getBoolean("error"))) {
                        session.clearSession();
                        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                        activity.startActivity(intent);
                        // Finishing removes the current activity, so Back does not return to it
                        // after logout.
                        activity.finish();
                    } else {
                        session.clearSession();
                        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the session stays intact and only a short toast is
                // shown.
                Toast.makeText(activity, activity.getResources().getString(R.string.logout_error_connection), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; UTF-8 is a charset every Java platform
                    // must support, so the catch is not reached in practice.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // ContentHelper receives the session, a builder already holding "Bearer ", the
                // headers map and the header name "Authorization".
                StringBuilder sb = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, sb, headers, "Authorization");
                return headers;
            }
        };
        // RetryPolicyFactory gets the queue, a 10-second socket timeout and the values 1 and 1.0F.
        final int MY_SOCKET_TIMEOUT_MS = 10000;
        strReq.setRetryPolicy(RetryPolicyFactory.create(queue, MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
        // Adding to the queue starts the request; this method returns before any response arrives.
        queue.add(strReq);
    }

    /**
     * Caches the three views of item_navigation_item once per inflated row, so binding does not
     * search the layout again.
     */
    public class NavigationHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public RelativeLayout root;

        /**
         * Relies on item_icon, item_txt and root_item existing in the layout with these view
         * types; root is the view that receives the click handler.
         */
        public NavigationHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.item_icon);
            title = (TextView) v.findViewById(R.id.item_txt);
            root = (RelativeLayout) v.findViewById(R.id.root_item);
        }
    }

}
