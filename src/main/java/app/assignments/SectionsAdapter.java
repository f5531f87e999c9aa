/*
 * Binds course and section rows into a RecyclerView for an instructor screen, and shows a null
 * entry as a loading row. Which screen a row tap opens depends on the first matching extra in the
 * hosting activity's intent, checked in a fixed order. In instructor-classroom mode each row shows
 * a switch for allowing students to send. Flipping it raises a confirm dialog: yes and no go to
 * separate listeners, and cancelling reverts the switch through ToggleOnCancelListener.
 * updateStudentSendPermission posts the setting and stores the outcome in the item. A tag on the
 * switch tells changes made in code apart from user touches, so a rebind or a revert does not
 * reopen the dialog.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.MakeAttendance;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.MainFiles;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.IntentExtrasUtil;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.model.SectionItem;
import app.request.RequestQuery;
import app.util.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    /**
     * The constructor leaves this empty. The shown code only reads entries and writes their
     * allowed flag, and getItemViewType treats a null entry as the loading row.
     */
    public ArrayList<SectionItem> items;
    public LinearLayoutManager layoutManager;
    public Context context;

    public ViewGroup parent;


    /**
     * One timestamp is shared by every row, so the one-second guard in the row click covers taps
     * on any row, not just repeats on one row.
     */
    public long lastClickTime = 0;
    public SectionCallback callback;

    public int totalCount;
    public int pendingCount;
    public int retryCount;
    public boolean isRefreshing = false;
    /**
     * Real rows report type 1 and loading rows type 0, and onCreateViewHolder picks the layout by
     * comparing against this value.
     */
    public int defaultViewType = 1;
    public Activity activity;
    public UserSession sessionHelper;

    /**
     * The session helper built here supplies the Authorization header in
     * updateStudentSendPermission.
     */
    public SectionsAdapter(SectionCallback callback, Context context, Activity activity) {
        this.callback = callback;
        this.items = new ArrayList<>();
        this.context=context;
        this.activity=activity;
        this.parent=parent;
        sessionHelper = new UserSession(context);
    }

      @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row.
        return (items.get(position) != null ? defaultViewType : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // ProgressHolder rows are left unbound. Section rows are tagged first, so any checked
        // change during binding counts as a code change.
        if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).titleView.setText(items.get(position).courseTitle);
            ((SectionHolder) holder).sectionView.setText(items.get(position).sectionTitle);
            ((SectionHolder) holder).switchSetting.setTag("TAG");
            // A title of only whitespace counts as blank, so the section line is hidden rather
            // than shown empty.
            if (items.get(position).sectionTitle.trim().equalsIgnoreCase("")||items.get(position).sectionTitle.isEmpty()){
                ((SectionHolder) holder).sectionView.setVisibility(View.GONE);
            } else {
                ((SectionHolder) holder).sectionView.setVisibility(View.VISIBLE);
            }

            ((SectionHolder) holder).switchSetting.setOnTouchListener(new View.OnTouchListener() {
                // A real touch clears the tag before the switch flips, so the user's change
                // reaches the dialog below. Returning false lets the switch still handle the touch
                // itself.
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    ((SectionHolder) holder).switchSetting.setTag(null);

                    return false;
                }
            });


            // The image is shown only for a non-null, non-empty URL. Otherwise it is hidden, so a
            // recycled row does not keep an earlier row's icon visible.
            if (items.get(position).imageUrl!=null && !items.get(position).imageUrl.isEmpty()){
                ((SectionHolder) holder).iconImage.setVisibility(View.VISIBLE);
                RequestCreator creator=Picasso.get().load(items.get(position).imageUrl);
                creator.placeholder(R.color.holder_color);
                // Picasso shows the placeholder colour until the image loads, and no completion
                // callback is used.
                creator.into(((SectionHolder) holder).iconImage, null);
            }
            else ((SectionHolder) holder).iconImage.setVisibility(View.GONE);

            ((SectionHolder) holder).switchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A tag on the switch marks a change made in code, not by the user.
                    if (((SectionHolder) holder).switchSetting.getTag() != null) {
                        ((SectionHolder) holder).switchSetting.setTag(null);
                        // A code-made change is consumed here: the tag is cleared so that the next
                        // flip is treated as the user's.
                        return;
                    }
                    Boolean allow=isChecked;
                    SwitchCompat mSwitch=((SectionHolder) holder).switchSetting;
                    String cid=items.get(position).courseId;
                    ProgressBar mSwitchPb=((SectionHolder) holder).switchProgress;
                    // The position is the one captured at bind time, and the yes listener receives
                    // that value.
                    int aPosition=position;


                    String msgg = activity.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
                    // The message follows the new state: allow text when switching on, deny text
                    // when switching off.
                    if (allow) {
                        msgg = activity.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
                    } else {
                        msgg = activity.getResources().getString(R.string.chat_ins_privacy_deny_std_group);
                    }



                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                            builder2.setMessage(msgg);
                            // The yes listener receives this adapter together with the row's
                            // progress bar, switch, requested value, course id and position.
                            builder2.setPositiveButton(activity.getResources().getString(R.string.confirmation_yes), new RetryClickListener(SectionsAdapter.this,mSwitchPb,mSwitch,allow,cid,aPosition));
                            builder2.setNegativeButton(activity.getResources().getString(R.string.confirmation_no), new SwitchToggleListener(SectionsAdapter.this,mSwitch));
                    // A cancel, by back press or an outside tap, reverts the switch.
                    // ToggleOnCancelListener tags it first, so this listener ignores the revert.
                    ToggleOnCancelListener onCancelListener = new ToggleOnCancelListener(SectionsAdapter.this,mSwitch);
                            builder2.setOnCancelListener(onCancelListener);
                            builder2.show();

                }
            });
            // The tag is set before setChecked, so the bind-time state is not taken as a user
            // flip. If the state does not change, no callback fires and the tag stays until the
            // next touch clears it.
            Intent intent=activity.getIntent();
            ((SectionHolder) holder).switchSetting.setTag("TAG");
            // The switch appears only when the host intent carries the instructor-classroom extra;
            // in every other mode it is hidden.
            if (intent.hasExtra(activity.getResources().getString(R.string.CARD_instclassroom))){
                ((SectionHolder) holder).switchSetting.setVisibility(View.VISIBLE);
                if (items.get(position).allowed) {
                    ((SectionHolder) holder).switchSetting.setChecked(true);
                } else {
                    ((SectionHolder) holder).switchSetting.setChecked(false);
                }

                float scale = activity.getResources().getDisplayMetrics().density;
                // dp is converted to px with rounding. At density 2.0, 15*2 + 0.5 = 30.5 gives 30
                // px and 20 dp gives 40 px; at 1.5, 22.5 + 0.5 gives 23 px.
                int dpAsPixelsLeft = (int) (15*scale + 0.5f);
                int dpAsPixelsTop = (int) (20*scale + 0.5f);
                ((SectionHolder) holder).contentLayout.setPadding(dpAsPixelsLeft,dpAsPixelsTop,dpAsPixelsLeft,dpAsPixelsTop);
            }else{
                ((SectionHolder) holder).switchSetting.setVisibility(View.GONE);
            }

            ((SectionHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Taps within 1000 ms of the last accepted tap are dropped. With a last tap at
                    // 5000, a tap at 5800 gives 800 and is ignored, while one at 6000 is accepted.
                    if (elapsedRealtime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    Intent intent= activity.getIntent();
                    // This course id opens the files screen whatever mode the intent selects.
                    if (items.get(position).courseId.equalsIgnoreCase("generalfiles101")) {
                        Intent intent2 = new Intent(context, MainFiles.class);
                        activity.startActivity(intent2);

                    } else {
                        // Extras are tested in order and the first match wins. In assignment mode
                        // id_section is filled from courseId, while the attendance, library and
                        // fallback branches use sectionId.
                        if (intent.hasExtra("assignment")) {
                            Intent intent2 = new Intent(context, SendNotfAssign.class);
                            intent2.putExtra("id_section", items.get(position).courseId);
                            intent2.putExtra("assignment", "true");
                            intent2.putExtra("course_title", items.get(position).courseTitle);
                            intent2.putExtra("section_title", items.get(position).sectionTitle);
                            intent2.putExtra("id_course", items.get(position).courseId);
                            activity.startActivity(intent2);
                        }else if (intent.hasExtra("make_attendance")){
                            Intent intent2 = new Intent(context, MakeAttendance.class);
                            intent2.putExtra("id_section", items.get(position).sectionId);
                            intent2.putExtra("id_course", items.get(position).courseId);
                            intent2.putExtra("course_title", items.get(position).courseTitle);
                            intent2.putExtra("section_title", items.get(position).sectionTitle);
                            intent2.putExtra("make_attendance", "true");
                            activity.startActivity(intent2);
                        }
                        else if (intent.hasExtra("make_degree")){
                            // Nothing is opened for this mode.
                        }else if (intent.hasExtra("make_attendance")){

                        }else if (intent.hasExtra(activity.getResources().getString(R.string.CARD_instclassroom))){
                            // Instructor classroom chat gets courseId as section_id. The same
                            // resource id and its string go to IntentExtrasUtil to set the mode
                            // extra.
                            Intent intent2 = new Intent(context, MainChat.class);
                            intent2.putExtra("section_id", items.get(position).courseId);

                            String nnm= activity.getResources().getString(R.string.CARD_instclassroom);
                            IntentExtrasUtil.putStringResourceExtra(activity,R.string.CARD_instclassroom,intent2, nnm);
                            intent2.putExtra("section_title", items.get(position).sectionTitle);
                            System.out.println("Sss "+ items.get(position).imageUrl);
                            activity.startActivity(intent2);
                        }else if (intent.hasExtra(activity.getResources().getString(R.string.CARD_classroom))){
                            // Student classroom chat also carries the allowed flag and the image,
                            // with courseTitle as the section_title.
                            Intent intent2 = new Intent(context, MainChat.class);
                            intent2.putExtra("section_id", items.get(position).courseId);
                            String nm= activity.getResources().getString(R.string.CARD_classroom);
                            IntentExtrasUtil.putStringResourceExtra(activity,R.string.CARD_classroom,intent2, nm);
                            intent2.putExtra("is_allowed_to_send", items.get(position).allowed);
                            intent2.putExtra("section_title", items.get(position).courseTitle);
                            intent2.putExtra("image", items.get(position).image);
                            activity.startActivity(intent2);
                        } else if (intent.hasExtra(activity.getResources().getString(R.string.get_course_library_items))) {
                            Intent intent2 = new Intent(context, EdubClassRoomMain.class);
                            intent2.putExtra("id_section", items.get(position).sectionId);
                            intent2.putExtra("course_title", items.get(position).courseTitle);
                            intent2.putExtra("section_title", items.get(position).sectionTitle);
                            intent2.putExtra("id_course", items.get(position).courseId);
                            intent2.putExtra("is_allowed_to_send", items.get(position).allowed);
                            // Because putExtra replaces an existing key, section_title ends up
                            // holding courseTitle rather than sectionTitle.
                            intent2.putExtra("section_title", items.get(position).courseTitle);
                            intent2.putExtra("sec_image", items.get(position).image);
                            intent2.putExtra("from", items.get(position).courseId);
                            activity.startActivity(intent2);
                        } else {
                            // When no known extra is present, the fallback opens the notification
                            // screen with sectionId as the section.
                            Intent intent2 = new Intent(context, SendNotfAssign.class);
                            intent2.putExtra("id_section", items.get(position).sectionId);
                            intent2.putExtra("course_title", items.get(position).courseTitle);
                            intent2.putExtra("section_title", items.get(position).sectionTitle);
                            intent2.putExtra("id_course", items.get(position).courseId);
                            activity.startActivity(intent2);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the section layout; type 0, or any other value, gets the progress
        // layout.
        if (defaultViewType == viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_sections_instructor, parent, false));
        } else {
            return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to reuse a holder whose views still have
        // transient state.
        return false;
    }

    public class SectionHolder extends RecyclerView.ViewHolder  {

        public RelativeLayout rootLayout;
        public TextView titleView;
        public TextView sectionView;
        public SwitchCompat switchSetting;
        public ProgressBar switchProgress;
        public ImageView iconImage;
        public LinearLayout contentLayout;


        public SectionHolder(View root) {
            super(root);
            rootLayout = root.findViewById(R.id.root);
            titleView = root.findViewById(R.id.course_title);
            sectionView = root.findViewById(R.id.course_section);
            switchSetting = root.findViewById(R.id.switch_setting);
            // The switch starts hidden and onBindViewHolder decides whether each row shows it.
            switchSetting.setVisibility(View.GONE);

            switchProgress = root.findViewById(R.id.progress_switch);
            iconImage = root.findViewById(R.id.icon_image);
            contentLayout = root.findViewById(R.id.linear_content);
        }


    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);
            ProgressBar prgressbar = itemView.findViewById(R.id.pBar);
            // The spinner's indeterminate drawable is tinted with a fixed colour, using SRC_IN.
            prgressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public interface SectionCallback {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
    /**
     * Posts the student-send setting for one course. The body is {"name": <edit_course_settings
     * string>, "param": {"course": cid, "student_send_allowed": allow}}. On success the item
     * stores allow. On error it stores !allow, the row is bound again and a toast is shown. In
     * both cases the switch becomes visible again.
     */
    public void updateStudentSendPermission(Boolean allow,String cid,ProgressBar progressBar,SwitchCompat switchCompat,int position) {
        // The target is the main_api string followed by the query that RequestQuery builds from
        // the context.
        String url2 = activity.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(context);
        JSONObject json2 = new JSONObject();
        JSONObject jSON = new JSONObject();
        try {
            json2.put("course", cid);
            json2.put("student_send_allowed", allow);

            jSON.put("param", json2);
            jSON.put("name", activity.getResources().getString(R.string.edit_course_settings));
        } catch (JSONException ignored) {
            items.get(position).allowed=!allow;
        }
        String requestBody = jSON.toString();
        // Each call creates its own request queue.
        RequestQueue queue2 = Volley.newRequestQueue(context);
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String res = response;
                // Any successful response counts as acceptance, and its body is not read. The
                // progress bar is set to GONE here but to INVISIBLE on error.
                items.get(position).allowed=allow;
                progressBar.setVisibility(View.GONE);
                switchCompat.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
                switchCompat.setVisibility(View.VISIBLE);
                items.get(position).allowed=!allow;
                // The rebind tags the switch before setChecked(!allow), so the revert shows
                // without reopening the dialog.
                notifyItemChanged(position);

            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON text as UTF-8 bytes. If that encoding is unsupported,
                    // no body is sent.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // The map starts with the JSON content type. ContentHelper receives the session,
                // the builder holding "Bearer " and the map, with Authorization as the key.
                HashMap<String, String> m1 = SingleEntryMap.singletonMap("Content-Type", "application/json");
                StringBuilder sb = new StringBuilder();
                sb.append("Bearer ");
                ContentHelper.appendTrimmedText(sessionHelper, sb, m1, "Authorization");
                return m1;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }


        };

        // RetryPolicyFactory gets the queue with 10000, 1 and 1.0f.
        stringRequest2.setRetryPolicy(RetryPolicyFactory.create(queue2, 10000, 1, 1.0f));

        queue2.add(stringRequest2);


    }
}
