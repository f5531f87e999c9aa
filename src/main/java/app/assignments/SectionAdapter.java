/*
 * Feeds a RecyclerView with course section rows, using a null entry in items as a loading-spinner
 * row. Binding a section row fills its titles, unseen-count badge and round icon, and shows a
 * permission switch when the launching intent carries the CARD_instclassroom extra; the switch's
 * tag tells code-driven check changes from touch-led ones, so only the latter open a confirmation
 * dialog. A row click picks a target activity from the launching intent's extras and may schedule
 * a HideProgressTask to hide the badge. updateStudentSendAllowed posts the switch value with
 * Volley and sets the item's allowed flag from the outcome.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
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

import androidx.appcompat.widget.SwitchCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IntentExtrasUtil;
import app.adapters.RetryPolicyFactory;
import app.auth.ContentHelper;
import app.http.SingleEntryMap;
import app.model.SectionItem;
import app.request.RequestQuery;
import app.util.CircleCropTransform;
import app.util.UserSession;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Instructor.Java.instactivities.MakeAttendance;
import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.MainFiles;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        CompoundButton.OnCheckedChangeListener {

    public boolean loading;
    public int visibleThreshold;

    public ViewGroup parent;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisiblePosition;
    public LinearLayoutManager layoutManager;


    /**
     * Time of the last accepted row click from SystemClock.elapsedRealtime, shared by every row's
     * click listener. A click at 5600 ms after one accepted at 5000 ms gives 600 < 1000 and is
     * ignored; one at 6200 ms passes and moves this to 6200.
     */
    public long lastClickTime = 0;

    public interface Listener {
    }

    /**
     * Backing list read by position from binding, the click listeners, the Volley callbacks and
     * HideProgressTask. A null entry makes getItemViewType return 0, which produces a progress row
     * instead of a section row.
     */
    public ArrayList<SectionItem> items;
    public TextStyler textStyler;
    /**
     * activity supplies resources, the launching intent read on bind and on click, dialogs and
     * startActivity; context builds the target intents, the toast and the request queue.
     */
    public Context context;
    public Activity activity;


    public Listener listener;
    public UserSession authProvider;

    /**
     * The TextStyler and UserSession are built once from the given context and reused for every
     * row and every request.
     */
    public SectionAdapter(Listener listener, Context context, Activity activity) {
        this.loading = false;
        this.visibleThreshold = 1;
        this.listener = listener;
        this.items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.textStyler = new TextStyler(context, activity);
        this.authProvider = new UserSession(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means a real SectionItem and gets a SectionHolder; type 0 marks a null
        // placeholder and gets the progress layout in onCreateViewHolder.
        SectionItem item = items.get(position);
        return item != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Progress rows carry no data, so only SectionHolder instances are filled in. The
        // listeners created below capture this bind-time position and read items at that index
        // whenever they fire.
        if (holder instanceof SectionHolder) {

            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.titleView.setText(items.get(position).courseTitle);
            sectionHolder.sectionView.setText(items.get(position).sectionTitle);

            textStyler.t(sectionHolder.titleView);

            // With a null count the badge's visibility is not touched, so a recycled view keeps
            // whatever the previous bind set.
            if (items.get(position).unseenCount != null) {


                // The count is compared as text: "0" hides the badge, while any other value, such
                // as "3", shows the badge and writes the string as it is.
                if (items.get(position).unseenCount.equalsIgnoreCase("0")) {
                    sectionHolder.unseenBadge.setVisibility(View.GONE);
                } else {
                    sectionHolder.unseenBadge.setVisibility(View.VISIBLE);
                    sectionHolder.unseenCount.setVisibility(View.VISIBLE);

                    sectionHolder.unseenCount.setText(items.get(position).unseenCount);
                }
            }
            sectionHolder.switchView.setTag("TAG");
            // Hides the section line when the title is empty or only whitespace; trim() throws on
            // a null title, so sectionTitle must be non-null.
            if (items.get(position).sectionTitle.trim().equalsIgnoreCase("")
                    || items.get(position).sectionTitle.isEmpty()) {
                sectionHolder.sectionView.setVisibility(View.GONE);
            } else {
                sectionHolder.sectionView.setVisibility(View.VISIBLE);
            }


            // a touch marks the next check change as coming from the user
            sectionHolder.switchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Clearing the tag on touch lets the check change that the touch causes reach
                    // the dialog code; returning false leaves the switch to handle the touch as
                    // usual.
                    sectionHolder.switchView.setTag(null);
                    return false;
                }
            });

            // Picasso shows the placeholder colour while the URL loads and crops the result to a
            // circle before putting it in the icon; no callback is passed.
            if (items.get(position).imageUrl != null && !items.get(position).imageUrl.isEmpty()) {
                sectionHolder.iconImage.setVisibility(View.VISIBLE);
                RequestCreator rc = Picasso.get()
                        .load(items.get(position).imageUrl);
                rc.placeholder(R.color.holder_color);
                rc.transform(new CircleCropTransform());
                rc.into(sectionHolder.iconImage, null);
            }

            // Without a URL the icon is hidden and the text block gets fixed padding instead.
            if (items.get(position).imageUrl == null ||
                    items.get(position).imageUrl.equalsIgnoreCase("") ||
                    items.get(position).imageUrl.isEmpty()) {
                sectionHolder.iconImage.setVisibility(View.GONE);


                /* Converting to PX */
                final float scale = activity.getResources().getDisplayMetrics().density;
                // dp becomes px by scaling with density and adding 0.5 before the int cast, which
                // rounds to nearest: at density 2.0, 15 dp gives 30.5 → 30 px and 20 dp gives 40.5
                // → 40 px; at 1.5 they give 23 and 30 px.
                int left_in_px = (int) (15 * scale + 0.5f);
                int top_in_px = (int) (20 * scale + 0.5f);
                sectionHolder.content.setPadding(left_in_px, top_in_px, left_in_px, top_in_px);

            } else {
                sectionHolder.iconImage.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind, so only the most recently bound position is
            // used when this switch changes.
            sectionHolder.switchView.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // a set tag means the change was made in code, not by the user
                            if (sectionHolder.switchView.getTag() != null) {
                                // The tag is cleared on the way out so the next change is judged
                                // afresh; each code-driven change thus uses up one tag.
                                sectionHolder.switchView.setTag(null);
                                return;
                            }

                            String msg = "";
                            // By now the switch already shows the new state; isChecked is the
                            // value asked for, and the item's allowed flag is not changed in this
                            // listener.
                            Boolean allowance = isChecked;

                            msg = activity.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
                            // Checked picks the allow message and unchecked the deny message.
                            if (allowance) {
                                msg = activity.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
                            } else {
                                msg = activity.getResources().getString(R.string.chat_ins_privacy_deny_std_group);

                            }

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                            dialogBuilder.setMessage(msg);

                            // Yes hands the spinner, the switch, the requested value, the item's
                            // courseId in the section-id slot and the position to
                            // SubmitClickListener.
                            dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.confirmation_yes),
                                    new SubmitClickListener(SectionAdapter.this, sectionHolder.switchProgress, sectionHolder.switchView, allowance, items.get(position).courseId, position));

                            // No and a cancel (back press or touch outside) each get their own
                            // listener object holding the adapter and the switch.
                            dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.confirmation_no), new SwitchClickListener(SectionAdapter.this, sectionHolder.switchView));

                            SwitchCancelListener handleCancelListener = new SwitchCancelListener(SectionAdapter.this, sectionHolder.switchView);

                            dialogBuilder.setOnCancelListener(handleCancelListener);

                            dialogBuilder.show();

                        }
                    });


            Intent intent = activity.getIntent();
            // The tag is set again right before setChecked. If the value changes, the listener
            // above sees the tag, clears it and returns without a dialog; if the value already
            // matches, no change event fires and the tag stays until the touch listener clears it.
            sectionHolder.switchView.setTag("TAG");
            // The switch appears only when the activity was started with the CARD_instclassroom
            // extra key, and then the text block gets the same 15/20 dp padding used for rows
            // without an icon.
            if (intent.hasExtra(activity.getResources().getString(R.string.CARD_instclassroom))) {
                sectionHolder.switchView.setVisibility(View.VISIBLE);
                if (items.get(position).allowed) {
                    sectionHolder.switchView.setChecked(true);
                } else {
                    sectionHolder.switchView.setChecked(false);
                }
                /* Converting to PX */
                final float scale = activity.getResources().getDisplayMetrics().density;
                int left_in_px = (int) (15 * scale + 0.5f);
                int top_in_px = (int) (20 * scale + 0.5f);

                sectionHolder.content.setPadding(left_in_px, top_in_px, left_in_px, top_in_px);
            } else sectionHolder.switchView.setVisibility(View.GONE);


            sectionHolder.root.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {

                                                          // elapsedRealtime counts from boot and is not moved
                                                          // by wall-clock changes, so the gap stays correct
                                                          // even if the device time is changed.
                                                          long currentClickTime = SystemClock.elapsedRealtime();
                                                          long elapsedTime = currentClickTime - lastClickTime;
                                                          // preventing double clicks, using threshold of 1000 ms
                                                          if (elapsedTime < 1000) {
                                                              return;
                                                          }
                                                          lastClickTime = SystemClock.elapsedRealtime();

                                                          // Targets are chosen from the launching activity's
                                                          // extras in a fixed order and the first match wins;
                                                          // the generalfiles101 course id is checked before
                                                          // any extra.
                                                          Intent intent = activity.getIntent();
                                                          // courseId must be non-null for this comparison.
                                                          if (items.get(position).courseId.equalsIgnoreCase("generalfiles101")) {
                                                              Intent in = new Intent(context, MainFiles.class);
                                                              // The badge is hidden 800 ms later by
                                                              // HideProgressTask, not now, and only in the
                                                              // branches that call this method.
                                                              hideUnSeenWithDelay(SectionAdapter.this, position, sectionHolder.unseenBadge);
                                                              activity.startActivity(in);
                                                          } else if (intent.hasExtra("assignment")) {
                                                              // In this branch both id_section and id_course carry
                                                              // courseId.
                                                              Intent in = new Intent(context, NoteBookList.class);
                                                              in.putExtra("id_section", items.get(position).courseId);
                                                              in.putExtra("course_title", items.get(position).courseTitle);
                                                              in.putExtra("section_title", items.get(position).sectionTitle);
                                                              in.putExtra("id_course", items.get(position).courseId);
                                                              activity.startActivity(in);
                                                          } else if (intent.hasExtra("make_attendance")) {
                                                              // Here id_section is the item's sectionId, unlike
                                                              // the assignment branch, and make_attendance is
                                                              // passed on as the string "true".
                                                              Intent in = new Intent(context, MakeAttendance.class);
                                                              in.putExtra("id_section", items.get(position).sectionId);
                                                              in.putExtra("id_course", items.get(position).courseId);
                                                              in.putExtra("course_title", items.get(position).courseTitle);
                                                              in.putExtra("section_title", items.get(position).sectionTitle);
                                                              in.putExtra("make_attendance", "true");
                                                              activity.startActivity(in);
                                                          } else if (intent.hasExtra("make_degree") || intent.hasExtra("make_attendance")) {

                                                          } else if (intent.hasExtra(activity.getResources().getString(R.string.CARD_instclassroom))) {
                                                              // Instructor classroom chat: section_id gets
                                                              // courseId and original_section_student_id gets
                                                              // sectionId, and the card key is handed with its
                                                              // resource id to IntentExtrasUtil.
                                                              Intent in = new Intent(context, MainChat.class);
                                                              in.putExtra("original_section_student_id", items.get(position).sectionId);
                                                              in.putExtra("section_id", items.get(position).courseId);
                                                              String cardKey = activity.getResources().getString(R.string.CARD_instclassroom);
                                                              IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_instclassroom, in, cardKey);
                                                              in.putExtra("section_title", items.get(position).sectionTitle);
                                                              hideUnSeenWithDelay(SectionAdapter.this, position, sectionHolder.unseenBadge);
                                                              activity.startActivity(in);
                                                          } else if (intent.hasExtra(activity.getResources().getString(R.string.CARD_classroom))) {
                                                              // Unlike the instructor branch, this one also passes
                                                              // the allowed flag and the image, and section_title
                                                              // carries courseTitle.
                                                              Intent in = new Intent(context, MainChat.class);
                                                              in.putExtra("original_section_student_id", items.get(position).sectionId);
                                                              in.putExtra("section_id", items.get(position).courseId);
                                                              String cardKey = activity.getResources().getString(R.string.CARD_classroom);
                                                              IntentExtrasUtil.putStringResourceExtra(activity, R.string.CARD_classroom, in, cardKey);
                                                              in.putExtra("is_allowed_to_send", items.get(position).allowed);
                                                              in.putExtra("section_title", items.get(position).courseTitle);
                                                              in.putExtra("image", items.get(position).image);
                                                              hideUnSeenWithDelay(SectionAdapter.this, position, sectionHolder.unseenBadge);
                                                              activity.startActivity(in);
                                                          } else if (intent.hasExtra(activity.getResources().getString(R.string.get_course_library_items))) {
                                                              // section_title is put twice; the later courseTitle
                                                              // value replaces the sectionTitle one, as an Intent
                                                              // keeps one value per key.
                                                              Intent in = new Intent(context, EdubClassRoomMain.class);
                                                              in.putExtra("id_section", items.get(position).sectionId);
                                                              in.putExtra("course_title", items.get(position).courseTitle);
                                                              in.putExtra("section_title", items.get(position).sectionTitle);
                                                              in.putExtra("id_course", items.get(position).courseId);
                                                              in.putExtra("is_allowed_to_send", items.get(position).allowed);
                                                              in.putExtra("section_title", items.get(position).courseTitle);
                                                              in.putExtra("sec_image", items.get(position).image);
                                                              hideUnSeenWithDelay(SectionAdapter.this, position, sectionHolder.unseenBadge);
                                                              activity.startActivity(in);
                                                          } else {
                                                              // With none of the recognised extras, the row opens
                                                              // SendNotfAssign with the section and course ids and
                                                              // both titles.
                                                              Intent in = new Intent(context, SendNotfAssign.class);
                                                              in.putExtra("id_section", items.get(position).sectionId);
                                                              in.putExtra("course_title", items.get(position).courseTitle);
                                                              in.putExtra("section_title", items.get(position).sectionTitle);
                                                              in.putExtra("id_course", items.get(position).courseId);
                                                              activity.startActivity(in);
                                                          }

                                                      }
                                                  }
            );

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the progress layout.
        if (viewType == 1) {
            SectionAdapter.SectionHolder sectionHolder =
                    new SectionAdapter.SectionHolder(app.util.RowInflater.inflate(parent,
                            R.layout.item_list_sections, parent, false));
            return sectionHolder;
        } else {
            SectionAdapter.ProgressHolder progressHolder =
                    new SectionAdapter.ProgressHolder(app.util.RowInflater.inflate(parent,
                            R.layout.item_progress, parent, false));
            return progressHolder;
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        // Returning false tells RecyclerView to drop a view it could not recycle, such as one with
        // transient state, rather than reuse it.
        return false;
    }


    /**
     * Sends the new student send setting for one course. On success, the item's allowed flag takes
     * the new value and the progress bar gives way to the switch. On a network error, a toast is
     * shown, the flag is set to the opposite of the requested value and the row is rebound from it.
     */
    public void updateStudentSendAllowed(final Boolean allowed, String section_id,
                                         final ProgressBar switchProgressBar,
                                         final SwitchCompat switchView,
                                         final int position) {
        // HTTP request to update the permission
        String url = activity.getResources().getString(R.string.main_api)
                + RequestQuery.buildQuery(context);

        // Body shape is {"name": <edit_course_settings string>, "param": {"course": section_id,
        // "student_send_allowed": allowed}}; for section "12" and true, param becomes
        // {"course":"12","student_send_allowed":true}.
        JSONObject jsonObjBody = new JSONObject();

        // Post params to be sent to the server

        JSONObject paramObject = new JSONObject();

        try {
            paramObject.put("course", section_id);
            paramObject.put("student_send_allowed", allowed);

            jsonObjBody.put("param", paramObject);
            jsonObjBody.put("name", activity.getResources().getString(R.string.edit_course_settings));


        } catch (JSONException e) {
            // A JSONException flips the flag to the opposite of the request but does not stop the
            // request below, which is still sent with whatever was built so far.
            items.get(position).allowed = !allowed;
        }

        // The string is captured once and turned into bytes in getBody whenever Volley asks for
        // the body.
        final String reqBody = jsonObjBody.toString();

        RequestQueue requestQueue = Volley.newRequestQueue(context);

        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Success stores the requested value and swaps the spinner back to the switch
                // without notifyItemChanged, leaving the switch as it is.
                items.get(position).allowed = allowed;

                switchProgressBar.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                // stop progressBar and restore the previous value
                switchProgressBar.setVisibility(View.INVISIBLE);
                switchView.setVisibility(View.VISIBLE);

                // notifyItemChanged rebinds the row from the flipped flag; onBindViewHolder tags
                // the switch before setChecked, so moving the switch back does not open another
                // dialog.
                items.get(position).allowed = !allowed;
                notifyItemChanged(position);
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON text is sent as UTF-8 bytes; a null return would send no body.
                    return reqBody == null ? null : reqBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }

            }

            @Override
            public Map<String, String> getHeaders() {

                // The builder starts from "Bearer " and goes, with the session, the header map and
                // the key "Authorization", to ContentHelper.appendTrimmedText; the map returned is
                // the SingleEntryMap that began with Content-Type.
                String finalHeaderValue = "Bearer ";

                HashMap headers = SingleEntryMap.create("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder(finalHeaderValue);
                ContentHelper.appendTrimmedText(authProvider, builder, headers, "Authorization");
                return headers;
            }
        };

        // The retry policy is attached before add, because adding to a started queue can dispatch
        // the request right away.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);



    }


    /**
     * The switch starts hidden and onBindViewHolder shows it only for the CARD_instclassroom case.
     * The layout must hold every id looked up here, since setVisibility on a missing switch would
     * throw.
     */
    public class SectionHolder extends RecyclerView.ViewHolder {

        public ProgressBar switchProgress;
        public SwitchCompat switchView;
        public RelativeLayout root, unseenBadge;
        public ImageView iconImage;
        public LinearLayout content;


        public TextView titleView, sectionView, unseenCount;

        public SectionHolder(View itemView) {
            super(itemView);

            root = (RelativeLayout) itemView.findViewById(R.id.root);
            titleView = (TextView) itemView.findViewById(R.id.course_title);
            sectionView = (TextView) itemView.findViewById(R.id.course_section);
            switchView = (SwitchCompat) itemView.findViewById(R.id.switch_setting);
            switchView.setVisibility(View.GONE);
            switchProgress = (ProgressBar) itemView.findViewById(R.id.progress_switch);
            iconImage = (ImageView) itemView.findViewById(R.id.icon_image);
            content = (LinearLayout) itemView.findViewById(R.id.linear_content);
            unseenBadge = (RelativeLayout) itemView.findViewById(R.id.relative_unseen_count);
            unseenCount = (TextView) itemView.findViewById(R.id.unseen_count);
        }
    }


    /**
     * Static, as it needs nothing from the adapter; it tints the spinner's indeterminate drawable
     * with a fixed colour in SRC_IN mode, which keeps the drawable's shape and replaces its
     * colour.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View itemView) {
            super(itemView);
            ProgressBar view = (ProgressBar) itemView.findViewById(R.id.pBar);
            view.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, as the click listener's main thread does. After 800 ms HideProgressTask reads items at
     * the same index, so if the list changed meanwhile it checks whichever item is there then.
     */
    public static void hideUnSeenWithDelay(SectionAdapter adapter, final int position, final RelativeLayout unseenBadge) {
        Handler handler = new Handler();
        final Runnable r = new HideProgressTask(adapter, position, unseenBadge);

        handler.postDelayed(r, 800);
    }


}
