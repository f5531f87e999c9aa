/*
 * Shows a list of NotificationItem rows and turns a tapped row into a screen to open. A null entry
 * in items is a shimmering load-more placeholder, which setLoading adds to and removes from the
 * end of the list. onBindViewHolder fills each real row: title, description and date parsed as
 * HTML, a circle-cropped image, and a category icon on a colored badge. openNotification maps the
 * item's type to an Intent built from its data JSON and clears the unread mark. When the item has
 * an id and is not an exam, it also posts a seen report through NotificationLogRequest before
 * starting the target activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.AssignmentDetails;
import com.jalrarix.platforms.school.EdubClassRoomMain;
import com.jalrarix.platforms.school.EdubaReader;
import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.MainNotificationActivity;
import com.jalrarix.platforms.school.NewsDesc;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.OnlineExamsWebView;
import com.jalrarix.platforms.school.PaymentAnnouncements;
import com.jalrarix.platforms.school.StudentAttendance;
import com.jalrarix.platforms.school.StudentsPayment;
import com.jalrarix.platforms.school.VideoPlayerClassRoom;
import com.jalrarix.platforms.school.WebView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.owner.adapters.StringHelper;
import app.request.RequestQuery;
import app.util.CircleCropTransform;
import app.util.FileOpener;
import app.util.NotificationItem;
import app.util.UserSession;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies resources and is the context for Intents, Volley queues and string-resource
     * matching.
     */
    public Context context;

    /**
     * Starts the target activities and supplies the drawables for the type-icon backgrounds.
     */
    public Activity activity;

    /**
     * Public and mutable; a null element means the load-more placeholder row, so getItemViewType
     * and onBindViewHolder must both allow nulls.
     */
    public ArrayList<NotificationItem> items;

    /**
     * openNotification reads the student id from it for the seen report, and
     * NotificationLogRequest reads the bearer token from it.
     */
    public UserSession session;

    /**
     * Decides between Play Store and App Gallery for both the image of an update notice and its
     * link.
     */
    public FileOpener storeHelper;

    /**
     * The list starts empty; callers fill items and notify the adapter themselves.
     */
    public NotificationAdapter3(final Context context, Activity activity, RecyclerView recyclerView, UserSession session) {
        this.context = context;
        this.activity = activity;
        this.items = new ArrayList<>();
        this.session = session;
        storeHelper = new FileOpener(activity, context);
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a real item and 0 the null placeholder; onCreateViewHolder picks the layout by
        // exactly these two values.
        return items.get(position) != null ? 1 : 0;
    }

    /**
     * true posts the insert to a Handler on the calling thread's looper, so the placeholder
     * appears on a later pass and not at once. false removes the last element at once. For that
     * reason setLoading(false) must come only after a posted insert has run.
     */
    public void setLoading(boolean invisible) {
        if (invisible) {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    items.add(null);
                    notifyItemInserted(items.size() - 1);
                }
            });
        } else {
            // Removes whatever sits last, so the placeholder must still be at the end. Example: 6
            // entries with the placeholder at index 5; after removal the size is 5, which is the
            // index that gets notified.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than 1 gets the placeholder layout.
        if (viewType == 1)
            return new NotificationViewHolder(app.util.RowInflater.inflate(parent, R.layout.notification_log_layout, parent, false));
        else
            return new LoadMoreViewHolder(app.util.RowInflater.inflate(parent, R.layout.notification_loadmore_holder, parent, false));

    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // Shimmer starts once, when the holder is created; rebinding does not restart it.
            com.facebook.shimmer.ShimmerFrameLayout frameLayout = itemView.findViewById(R.id.shimmer_loadmore_notification);
            frameLayout.startShimmer();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, final int position) {
        if (h instanceof NotificationViewHolder) {

            // Unread rows get blue_bg at alpha 12 out of 255. Read rows clear the background,
            // which a recycled holder needs so it does not keep an earlier unread look.
            if (items.get(position).unread) {
                RelativeLayout r = ((NotificationViewHolder) h).contentLayout;
                r.setBackground(context.getResources().getDrawable(R.drawable.blue_bg));
                r.getBackground().setAlpha(12);
            } else {
                ((NotificationViewHolder) h).contentLayout.setBackground(null);
            }

            ArrayList<NotificationItem> o = items;
            NotificationViewHolder holder = (NotificationViewHolder) h;

            TextView textView = holder.titleView;
            // title, description and date must be non-null, because equalsIgnoreCase is called on
            // them. An empty value hides its view. On API 24 and up the text is parsed with
            // FROM_HTML_MODE_COMPACT, and on older versions with the one-argument fromHtml.
            if (o.get(position).title.equalsIgnoreCase("")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(o.get(position).title,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView.setText(Html.fromHtml(o.get(position).title));
                }
            }

            ArrayList<NotificationItem> o1 = items;
            TextView textView1 = holder.descView;
            // Same hide-or-parse rule as the title, applied to the description.
            if (o1.get(position).description.equalsIgnoreCase("")) {
                textView1.setVisibility(View.GONE);
            } else {
                textView1.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView1.setText(Html.fromHtml(o1.get(position).description, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView1.setText(Html.fromHtml(o1.get(position).description));
                }
            }

            ArrayList<NotificationItem> o2 = items;
            TextView textView2 = holder.dateView;
            // Same rule again for the date, which is also parsed as HTML.
            if (o2.get(position).date.equalsIgnoreCase("")) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView2.setText(Html.fromHtml(o2.get(position).date, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView2.setText(Html.fromHtml(o2.get(position).date));
                }
            }

            ImageView imageView = holder.imageView;
            String type = items.get(position).type;
            // Update notices take their image from data: playstore_image when the Play Store is
            // installed, else appgallery_image when App Gallery is available, else
            // playstore_image. If the key is missing, the exception is printed and no load starts.
            if (StringHelper.matchesResourceString(context, R.string.update_informing, type)) {
                try {
                    if (storeHelper.isPlayStoreInstalled()) {
                        RequestCreator requestCreator = Picasso.get().load(items.get(position).data.getString("playstore_image"));
                        requestCreator.transform(new CircleCropTransform());
                        requestCreator.into(imageView, null);
                    } else if (storeHelper.isAppGalleryAvailable()) {
                        RequestCreator requestCreator = Picasso.get().load(items.get(position).data.getString("appgallery_image"));
                        requestCreator.transform(new CircleCropTransform());
                        requestCreator.into(imageView, null);
                    } else {
                        RequestCreator requestCreator = Picasso.get().load(items.get(position).data.getString("playstore_image"));
                        requestCreator.transform(new CircleCropTransform());
                        requestCreator.into(imageView, null);
                    }
                }catch(JSONException ex)
                {
                    ex.printStackTrace();
                }
            }
            else {
                // All other types load imageUrl with the same circle crop.
                RequestCreator requestCreator = Picasso.get().load(items.get(position).imageUrl);
                requestCreator.transform(new CircleCropTransform());
                requestCreator.into(imageView, null);
            }

            NotificationItem o3 = items.get(position);
            ImageView imageView1 = holder.typeIconView;
            // The icon comes from category, matched in order against the notification-log string
            // resources. An unmatched category makes the view INVISIBLE, so it keeps its space in
            // the layout.
            imageView1.setVisibility(View.VISIBLE);
            if(StringHelper.matchesResourceString(context,R.string.elearning_notificationlog, o3.category))
            {
                imageView1.setImageResource(R.drawable.modern_elearning);
            }
            else if(StringHelper.matchesResourceString(context,R.string.assignments_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.modern_assignments);
            }
            else if(StringHelper.matchesResourceString(context,R.string.posts_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.announcement_white);
            }
            else if(StringHelper.matchesResourceString(context,R.string.exams_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.modern_online_exam);
            }
            else if(StringHelper.matchesResourceString(context,R.string.payments_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.notification_log_ic_payment);
            }
            else if(StringHelper.matchesResourceString(context,R.string.tracking_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.notification_log_ic_tracking);
            }
            else if(StringHelper.matchesResourceString(context,R.string.others_notificationlog,o3.category))
            {
                imageView1.setImageResource(R.drawable.dots_three_white);
            }
            else{
                imageView1.setVisibility(View.INVISIBLE);
            }

            NotificationItem o4 = items.get(position);
            ImageView imageView2 = holder.typeIconView;
            // The same typeIconView also gets its colored background here, and this block sets
            // visibility again. Its result therefore decides what shows. Example: a known category
            // with an unknown background still ends INVISIBLE.
            imageView2.setVisibility(View.VISIBLE);
            if(StringHelper.matchesResourceString(context,R.string.blue_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_blue_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.gray_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_gray_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.violet_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_violet_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.red_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_red_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.gold_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_gold_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.green_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_green_bg));
            }
            else if(StringHelper.matchesResourceString(context,R.string.oily_bg, o4.background))
            {
                imageView2.setBackground(activity.getResources().getDrawable(R.drawable.notification_olive_bg));
            }
            else{
                imageView2.setVisibility(View.INVISIBLE);
            }


            // contentLayout goes to the click listener, so the tap handling can reach the unread
            // background; openNotification clears it through this kind of layout.
            RelativeLayout r = holder.contentLayout;

            RelativeLayout r1 = holder.rootLayout;
            // position is captured at bind time, so the listener refers to the index the row had
            // when it was last bound.
            r1.setOnClickListener(new ItemClickListener(this, position, r));


            NotificationItem o5 = items.get(position);
            TextView textView5 = holder.titleView;
            // The verified icon appears only for a non-empty badge, which must be non-null. If
            // is_RTL is true it goes on the left, otherwise on the right, with 20 px padding.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_verfied);
            if(!o5.badge.equalsIgnoreCase("")) {
                if(activity.getResources().getBoolean(R.bool.is_RTL)) {
                    textView5.setCompoundDrawablePadding(20);
                    textView5.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                else
                {
                    textView5.setCompoundDrawablePadding(20);
                    textView5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
            else
            {
                // Clearing the drawables stops a recycled holder from showing an earlier row's
                // badge.
                textView5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            NotificationItem o6 = items.get(position);
            TextView textView6 = holder.descView;
            // maxLines 0 means no limit: the description gets Integer.MAX_VALUE lines and no
            // ellipsis.
            if(o6.maxLines != 0 ) {
                textView6.setMaxLines(o6.maxLines);
                textView6.setEllipsize(TextUtils.TruncateAt.END);
            }
            else
            {
                textView6.setMaxLines(Integer.MAX_VALUE);
                textView6.setEllipsize(null);
            }
        }
    }

    /**
     * Each branch reads keys from item.data with getString, getBoolean or getInt, which throw
     * JSONException on a missing key. The exception propagates before the unread mark is cleared
     * or anything starts. The Intent stays null for an unmatched type, a live session whose join
     * is null or missing, or a custom notice that is neither external nor clickable; in those
     * cases the item is only marked read.
     */
    public static void openNotification(NotificationAdapter3 adapter, NotificationItem item, RelativeLayout layout) throws JSONException {

        Intent i = null;
        String type = item.type;
        if(StringHelper.matchesResourceString(adapter.context,R.string.elearning_intent, type))
        {
            i = new Intent(adapter.context, EdubClassRoomMain.class);
            i.putExtra("id_course", item.data.getString("course"));
            i.putExtra("folder_id", item.data.getString("library_folder"));
            i.putExtra("folder_name", item.data.getString("tab_title"));
            i.putExtra("is_student","is_student");
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.assignments_intent, type))
        {
            i = new Intent(adapter.context, AssignmentDetails.class);
            i.putExtra("course_title", item.data.getString("tab_title"));
            i.putExtra("notebook_id", item.data.getString("notebook_item"));
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.live_session_intent, type))
        {
            // isNull is true both for a missing join key and for JSON null. join "true" opens the
            // meeting; any other string plays the recorded video from path.
            if(!item.data.isNull("join"))
            {
                if(item.data.getString("join").equalsIgnoreCase("true")) {
                    i = new Intent(adapter.context, EdubaVideoCallMeetings.class);
                    i.putExtra("join_session", item.data.getString("url"));
                    i.putExtra("txt_session", item.data.getString("tab_title"));
                    i.putExtra("course_id", item.data.getString("course"));
                }
                else {
                    i = new Intent(adapter.context, VideoPlayerClassRoom.class);
                    i.putExtra("title", item.data.getString("title"));
                    i.putExtra("desc_text", item.data.getString("description"));
                    i.putExtra("date_added", item.data.getString("added_date"));
                    i.putExtra("is_protected",true);
                    i.putExtra("video_path", item.data.getString("path"));
                    i.putExtra("from_folder_id", "-1");
                }
            }
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.custom_notification_intent, type))
        {
            // External links open url with ACTION_VIEW; otherwise the in-app WebView opens only
            // when is_clickable is "true".
            if(item.data.getString("is_external_link").equalsIgnoreCase("true"))
            {
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(item.data.getString("url")));
            }
            else {
                if (item.data.getString("is_clickable").equalsIgnoreCase("true")) {
                    i = new Intent(adapter.context, WebView.class);
                    i.putExtra("custom_notification_log", "");
                    i.putExtra("custom_url", item.data.getString("url"));
                }
            }
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.update_informing, type))
        {
            // Link choice follows the same store order as the image in onBindViewHolder:
            // playstore_link, then appgallery_link, then playstore_link as the fallback.
            i = new Intent(Intent.ACTION_VIEW);

            if(adapter.storeHelper.isPlayStoreInstalled())
            {
                i.setData(Uri.parse(item.data.getString("playstore_link")));
            }
            else if(adapter.storeHelper.isAppGalleryAvailable())
            {
                i.setData(Uri.parse(item.data.getString("appgallery_link")));
            }
            else
            {
                i.setData(Uri.parse(item.data.getString("playstore_link")));
            }

        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_notification, type))
        {
            i = new Intent(adapter.context, MainNotificationActivity.class);
            i.putExtra("title", item.data.getString("title"));
            i.putExtra("desc", item.data.getString("description"));
            i.putExtra("date", item.data.getString("date"));
            i.putExtra("id", item.data.getString("id"));
            i.putExtra("files", item.data.getString("files"));
            // sender must be a JSON object holding picture, title and subtitle.
            i.putExtra("sender_profile", item.data.getJSONObject("sender").getString("picture"));
            i.putExtra("sender_name", item.data.getJSONObject("sender").getString("title"));
            i.putExtra("sender_desc", item.data.getJSONObject("sender").getString("subtitle"));
            i.putExtra("from", "lastnews");
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_activity, type))
        {
             i = new Intent(adapter.context, NewsDesc.class);
             i.putExtra("id", item.data.getString("id"));
             i.putExtra("title", item.data.getString("title"));
             i.putExtra("body", item.data.getString("description"));
             i.putExtra("images", item.data.getString("images"));
             i.putExtra("date", item.data.getString("date"));
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_course_exam, type))
        {
            // single_exam must be a JSON boolean. true opens that exam's URL directly; false opens
            // the exam list on the tab given by the integer tab.
            if(item.data.getBoolean("single_exam"))
            {
                i = new Intent(adapter.context, OnlineExamsWebView.class);
                i.putExtra("exam_url", item.data.getString("url"));
                i.putExtra("exam_id", item.data.getString("id"));
                i.putExtra("isCorrection", item.data.getBoolean("seeing_correction"));

            }
            else
            {
                i = new Intent(adapter.context, OnlineExams.class);
                i.putExtra("tab_selected", item.data.getInt("tab"));
            }

        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_transaction_reminder, type))
        {
            i = new Intent(adapter.context, PaymentAnnouncements.class);
            i.putExtra("reminder_title", item.data.getString("reminder_title"));
            i.putExtra("reminder_message", item.data.getString("reminder_message"));
            i.putExtra("reminder_image", item.data.getString("reminder_image"));
            i.putExtra("reminder_footer_text", item.data.getString("reminder_footer_text"));
            i.putExtra("student_id", item.data.getString("student_id"));
            i.putExtra("reminder_footer_date", item.data.getString("reminder_footer_date"));
            i.putExtra("reminder_note_message", item.data.getString("reminder_note_message"));
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_transaction_change, type))
        {
            i = new Intent(adapter.context, StudentsPayment.class);
            i.putExtra("student_id", item.data.getString("student_id"));
        }
        else if(StringHelper.matchesResourceString(adapter.context,R.string.student_attendance, type))
        {
            // show_reader_page is read as a boolean here and passed on again as a string extra in
            // the reader branch.
            if(item.data.getBoolean("show_reader_page"))
            {
                i = new Intent(adapter.context, EdubaReader.class);
                i.putExtra("reader_page_title", item.data.getString("reader_page_title"));
                i.putExtra("reader_page_image", item.data.getString("reader_page_image"));
                i.putExtra("reader_page_text", item.data.getString("reader_page_text"));
                i.putExtra("reader_page_footer_text", item.data.getString("reader_page_footer_text"));
                i.putExtra("show_reader_page", item.data.getString("show_reader_page"));
                i.putExtra("reader_page_type_arrive", item.data.getString("reader_page_type_arrive"));
                i.putExtra("reader_page_toolbar_image", item.data.getString("reader_page_toolbar_image"));
                i.putExtra("filter_date", item.data.getString("filter_date"));
            }
            else
            {
                i = new Intent(adapter.context, StudentAttendance.class);
                i.putExtra("filter_date",item.data.getString("filter_date"));
            }
        }

        // These two steps run even when no Intent was built. Nothing is notified, so item.unread =
        // false shows up only at the next bind.
        layout.setBackground(null);


        item.unread = false;

        if(i != null)
        {
            // The seen report needs an id in data and is skipped for exams. param wraps the
            // student and id object under "param". JsonResourceUtils.putResourceString gets the
            // seen-log resource with key name on param, and for four types that type's resource
            // with key type on the inner object.
            if(item.data.has("id"))
            {
                // Exams are not reported as seen
                if(!StringHelper.matchesResourceString(adapter.context,R.string.student_course_exam,item.type))
                {
                    // The URL is the main_api resource followed by whatever
                    // RequestQuery.buildQuery returns for this context.
                    String url = adapter.context.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(adapter.context);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("student", adapter.session.getStudentId());
                    jsonObject.put("id", item.data.getString("id"));

                    JSONObject param = new JSONObject();
                    param.put("param",jsonObject);

                    JsonResourceUtils.putResourceString(adapter.context, R.string.set_student_seen_notification_log_item, param, "name");
                    if(StringHelper.matchesResourceString(adapter.context,R.string.update_informing,item.type))
                    {
                        JsonResourceUtils.putResourceString(adapter.context, R.string.update_informing, jsonObject, "type");
                    }
                    else if(StringHelper.matchesResourceString(adapter.context,R.string.student_notification,item.type))
                    {
                        JsonResourceUtils.putResourceString(adapter.context, R.string.student_notification, jsonObject, "type");
                    }
                    else if(StringHelper.matchesResourceString(adapter.context,R.string.student_activity,item.type))
                    {
                        JsonResourceUtils.putResourceString(adapter.context, R.string.student_activity, jsonObject, "type");
                    }
                    else if(StringHelper.matchesResourceString(adapter.context,R.string.student_attendance,item.type))
                    {
                        JsonResourceUtils.putResourceString(adapter.context, R.string.student_attendance, jsonObject, "type");
                    }

                    String body = param.toString();

                    // A new RequestQueue is created for every report.
                    RequestQueue requestQueue = Volley.newRequestQueue(adapter.context);

                    System.out.println("body " + body);

                    // Success goes to ResponseSeenListener and errors to NoOpItemSelectListener,
                    // each built with the adapter.
                    StringRequest stringRequest = new NotificationLogRequest(adapter, Request.Method.POST, url, new ResponseSeenListener(adapter), new NoOpItemSelectListener(adapter), body);
                    stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
                    requestQueue.add(stringRequest);
                }
            }

            // The activity starts at once, without waiting for the seen report to answer.
            adapter.activity.startActivity(i);
        }

    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rootLayout;
        public RelativeLayout contentLayout;
        public TextView titleView;
        public TextView descView;
        public TextView dateView;
        public ImageView imageView;
        public ImageView typeIconView;
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            contentLayout = itemView.findViewById(R.id.relative_content);
            titleView = itemView.findViewById(R.id.notification_title);
            descView = itemView.findViewById(R.id.notification_desc);
            dateView = itemView.findViewById(R.id.notification_date);
            imageView = itemView.findViewById(R.id.notification_image);
            typeIconView = itemView.findViewById(R.id.type_icon);
        }

    }

    /**
     * false tells RecyclerView not to reuse a holder it could not recycle, so that holder is
     * dropped.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }

}
