/*
 * Feeds a RecyclerView with notification items, where a null entry in the list stands for a
 * shimmering load-more row and every other entry becomes a notification row. Binding fills a row
 * from the item's fields, renders title, text and date as HTML, and picks the type icon and its
 * background by comparing item strings with string resources through ResourceStringChecker. Each
 * row gets a ClickHandler built from the adapter, its position and its content layout.
 * openNotification chooses a target screen from the item type, marks the item seen locally, posts
 * a seen report for some types and then starts the screen. appendItems and toggleLoadMore change
 * the list and send the matching insert or remove notifications.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalrarix.platforms.Chat.ChatSections
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InformingActivityInstructor
import com.jalrarix.platforms.R
import com.jalrarix.platforms.school.ActivitiesDetails
import com.jalrarix.platforms.school.MainNotificationActivity
import com.squareup.picasso.Picasso

import notifications.InstructorNotificationItem

import app.adapters.ClickHandler
import app.adapters.IntentExtrasUtil
import app.adapters.JsonResourceUtils
import app.adapters.RetryPolicyFactory
import app.callbacks.DelayedRefreshTask
import app.camera.ConfigHandler
import app.camera.ResultMapper
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.UserSession

import org.json.JSONException
import org.json.JSONObject

/**
 * sharedInfo is public because JsonPostRequest reads the bearer token from it; this class reads
 * the group-chat permission from it.
 */
class NotificationLogAdapter(private var context: Context, private var activity: Activity, recyclerView: RecyclerView, var sharedInfo: UserSession) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * View type for real notification rows; 0 is returned for null entries and selects the
     * load-more layout.
     */
    private var notificationViewType = 1
    /**
     * Entries may be null, and each null entry is shown as a load-more placeholder row.
     */
    @JvmField var items = ArrayList<InstructorNotificationItem?>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] != null) notificationViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            // Despite its name, itemSeen is true when the item is unseen, and only then does the
            // row get a tinted background.
            var itemSeen = items[position]?.unseen == true
            if (itemSeen) {
                holder.contentLayout.background = ContextCompat.getDrawable(context, R.drawable.blue_bg)
                // An alpha of 12 out of 255 makes the tint about 5% opaque.
                holder.contentLayout.background.alpha = 12
            } else {
                // Clearing the background matters because holders are recycled and would otherwise
                // keep an earlier row's tint.
                holder.contentLayout.background = null
            }
            // Only a value equal to "" hides the view; Kotlin's nullable equals treats null as
            // unequal to "", so a null title takes the visible branch.
            if (items[position]?.title.equals("",true)) {
                holder.titleView.visibility = View.GONE
            } else {
                holder.titleView.visibility = View.VISIBLE
                // From API 24 the flagged Html.fromHtml is used; older devices go through
                // HtmlCompat.
                holder.titleView.text = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(items[position]?.title, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                } else {
                    HtmlCompat.fromHtml(items[position]?.title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            if (items[position]?.text.equals("",true)) {
                holder.descView.visibility = View.GONE
            } else {
                holder.descView.visibility = View.VISIBLE
                holder.descView.text = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(items[position]?.text, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                } else {
                    HtmlCompat.fromHtml(items[position]?.text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            if (items[position]?.date.equals("",true)) {
                holder.dateView.visibility = View.GONE
            } else {
                holder.dateView.visibility = View.VISIBLE
                holder.dateView.text = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(items[position]?.date, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                } else {
                    // On the compat path the date uses compact mode, while title and text use
                    // legacy mode.
                    HtmlCompat.fromHtml(items[position]?.date.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
            }
            // Loads the item image through Picasso with a circle crop and no callback.
            var picasso = Picasso.get()
            var image = picasso.load(items[position]?.image)
            image.transform(CircleCropTransform())
            image.into(holder.imageView, null)
            // The icon is picked by matching icon_image against three resource strings, and an
            // unmatched value makes the icon invisible while it keeps its layout space.
            holder.typeIconView.visibility = View.VISIBLE
            var iconImage = items[position]?.icon_image
            if (ResourceStringChecker.matchesResource(context,R.string.posts_notificationlog_instructor,iconImage,true)) {
                holder.typeIconView.setImageResource(R.drawable.announcement_white)
            } else if (ResourceStringChecker.matchesResource(context,R.string.payments_notificationlog_instructor,iconImage,true)) {
                holder.typeIconView.setImageResource(R.drawable.notification_log_ic_payment)
            } else if (ResourceStringChecker.matchesResource(context,R.string.others_notificationlog_instructor,iconImage,true)) {
                holder.typeIconView.setImageResource(R.drawable.dots_three_white)
            } else {
                holder.typeIconView.visibility = View.INVISIBLE
            }
            // Resetting to VISIBLE here means the final visibility depends only on whether
            // icon_color matches; an unmatched icon_image leaves the previous icon drawable shown.
            holder.typeIconView.visibility = View.VISIBLE
            var iconColor = items[position]?.icon_color
            if (ResourceStringChecker.matchesResource(context, R.string.blue_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_blue_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.gray_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_gray_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.violet_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_violet_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.red_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_red_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.gold_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_gold_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.green_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_green_bg)
            } else if (ResourceStringChecker.matchesResource(context, R.string.oily_bg,iconColor, true)) {
                holder.typeIconView.background = ContextCompat.getDrawable(activity, R.drawable.notification_olive_bg)
            } else {
                holder.typeIconView.visibility = View.INVISIBLE
            }
            // A maxLines of 0 means unlimited lines with no ellipsis; for example, 3 shows three
            // lines ending in an ellipsis. The item is non-null here because only non-null entries
            // get a NotificationViewHolder, so the !! below holds.
            if (items[position]?.maxLines == 0) {
                holder.descView.maxLines = Int.MAX_VALUE
                holder.descView.ellipsize = null
            } else {
                holder.descView.maxLines = items[position]?.maxLines!!
                holder.descView.ellipsize = TextUtils.TruncateAt.END
            }
            // The listener captures the position at bind time, so it refers to that index even if
            // the list shifts before a rebind.
            holder.root.setOnClickListener(ClickHandler(this,position,holder.contentLayout))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Every view type other than notificationViewType, which in practice means 0 for null
        // entries, gets the load-more row.
        if (viewType == notificationViewType) {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_log_layout_instructor, parent, false)
            viewHolder = NotificationViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_loadmore_holder, parent, false)
            viewHolder = LoadMoreViewHolder(v)
        }
        return viewHolder
    }

    /**
     * The insert range starts at the old size; for example, with 10 items and 5 appended,
     * positions 10 to 14 are reported as inserted.
     */
    fun appendItems(items: ArrayList<InstructorNotificationItem?>) {
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    @Throws(JSONException::class)
    fun openNotification(item: InstructorNotificationItem?, layout: RelativeLayout) {
        var intent: Intent? = null
        println("KKKKK +"+item?.type)
        if (ResourceStringChecker.matchesResource(context,R.string.posts_instructor_intent, item?.type, true)) {
            intent = Intent(context, MainNotificationActivity::class.java)
            intent.putExtra("title", item?.data?.getString("title"))
            intent.putExtra("desc", item?.data?.getString("description"))
            intent.putExtra("date", item?.data?.getString("date"))
            intent.putExtra("id", item?.data?.getString("id"))
            intent.putExtra("files", item?.data?.getString("files"))
            // Sender details come from a nested "sender" object inside the item data.
            intent.putExtra("sender_profile", item?.data?.getJSONObject("sender")?.getString("picture"))
            intent.putExtra("sender_name", item?.data?.getJSONObject("sender")?.getString("title"))
            intent.putExtra("sender_desc", item?.data?.getJSONObject("sender")?.getString("subtitle"))
            intent.putExtra("from", "lastnews")
        } else if (ResourceStringChecker.matchesResource(context,R.string.activity_instructor_intent, item?.type, true)) {
            intent = Intent(context, ActivitiesDetails::class.java)
            intent.putExtra("id", item?.data?.getString("id"))
            intent.putExtra("title", item?.data?.getString("title"))
            intent.putExtra("body", item?.data?.getString("description"))
            intent.putExtra("images", item?.data?.getString("images"))
            intent.putExtra("date", item?.data?.getString("date"))
        } else if (ResourceStringChecker.matchesResource(context,R.string.activity_settings_change_intent, item?.type, true)) {
            // The "disabled" string is compared to "true" ignoring case; any other value, null
            // included, goes to the group-chat branch.
            var disabled = item?.data?.getString("disabled")
            if (disabled.equals("true",true)) {
                intent = Intent(context, InformingActivityInstructor::class.java)
                intent.putExtra("activity_title", item?.data?.getString("activity_title"))
                intent.putExtra("title", item?.data?.getString("title"))
                intent.putExtra("description", item?.data?.getString("description"))
                intent.putExtra("footer_text", item?.data?.getString("footer_text"))
                intent.putExtra("show_footer_button", item?.data?.getString("show_footer_button"))
                intent.putExtra("button_text", item?.data?.getString("button_text"))
            }else{
                var allowed : Boolean = sharedInfo.getisAllowedGroupChat()
                // If group chat is not allowed, intent stays null and nothing opens.
                if(true == allowed)
                {
                    intent = Intent(context, ChatSections::class.java)
                    IntentExtrasUtil.putStringResourceExtra(
                        activity,
                        R.string.CARD_instclassroom,
                        intent,
                        "from"
                    )
                    var intent_value = activity.resources.getString(R.string.CARD_instclassroom)
                    // This second call uses the text of the CARD_instclassroom resource as the
                    // extra's key, while the first used "from".
                    IntentExtrasUtil.putStringResourceExtra(
                        activity,
                        R.string.CARD_instclassroom,
                        intent,
                        intent_value
                    )
                }
            }
        } else if (ResourceStringChecker.matchesResource(context,R.string.activity_payments_intent, item?.type, true)) {
            // The payment screen is opened with no extras.
            intent = Intent(context, InstructorPayment::class.java)
        }
        // The item is marked seen locally, and its background cleared, before the intent check, so
        // even types with no target screen lose their unseen state; no adapter change notification
        // is sent here.
        layout.background = null
        item?.unseen = false
        if (null != intent) {
            // The seen report goes out only for items whose data has an "id", and never for the
            // posts type.
            if (null != item && null != item.data && item.data!!.has("id")) {
                if (!ResourceStringChecker.matchesResource(context,R.string.posts_instructor_intent,item.type,true)) {
                    // Report the opened notification as seen to the server
                    val url = (context.resources.getString(R.string.main_api) + RequestQuery.buildQuery(context))
                    // The body takes the form {"param":{"id":…, "type":…}, "name":…}. "type" is
                    // added to map after map was nested in json, and it still appears because json
                    // holds that same object; payment items send no type.
                    val map = JSONObject()
                    map.put("id", item.data!!.getString("id"))
                    val json = JSONObject()
                    json.put("param", map)
                    JsonResourceUtils.putResourceString(context,R.string.set_seen_notification_log_item,json,"name")
                    if (ResourceStringChecker.matchesResource(context,R.string.activity_instructor_intent,item.type,true)) {
                        JsonResourceUtils.putResourceString(context,R.string.activity_instructor_intent,map,"type")
                    } else if (ResourceStringChecker.matchesResource(context,R.string.activity_settings_change_intent,item.type,true)) {
                        JsonResourceUtils.putResourceString(context,R.string.activity_settings_change_intent,map,"type")
                    }
                    val body = json.toString()
                    // A new request queue is created on every call rather than shared.
                    val queue = Volley.newRequestQueue(context)
                    println("body $body")
                    val callback: Response.Listener<String> = ResultMapper.VARIANT_18
                    val errorListener = ConfigHandler.VARIANT_17
                    val jsonPostRequest = JsonPostRequest(url, body, this, callback, errorListener)
                    // Socket timeout in milliseconds, so 10000 is 10 seconds, passed with the
                    // queue to RetryPolicyFactory.create.
                    val socketTimeout = 10000
                    val policy: RetryPolicy = RetryPolicyFactory.create(queue, socketTimeout, 1, 1f)
                    jsonPostRequest.retryPolicy = policy
                    queue.add(jsonPostRequest)
                }
            }
            // SINGLE_TOP reuses the target activity when it is already on top instead of stacking
            // a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }

    /**
     * true posts a DelayedRefreshTask on the main looper; false removes the last entry, and on an
     * empty list removeAt(-1) throws.
     */
    fun toggleLoadMore(facade: Boolean) {
        if (facade) {
            val handler = Handler(Looper.getMainLooper())
            val task = DelayedRefreshTask(this)
            handler.post(task)
        } else {
            items.removeAt(items.size - 1)
            // After removal the size equals the removed index; for example, 11 entries become 10
            // and position 10 is reported removed.
            notifyItemRemoved(items.size)
        }
    }

    /**
     * The shimmer starts when the holder is created and is not stopped anywhere in this class.
     */
    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val container = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_loadmore_notification)
            container!!.startShimmer()
        }
    }

    /**
     * Looks up each row view once per holder; the !! fails immediately if the inflated layout
     * lacks one of these ids.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: RelativeLayout = itemView.findViewById(R.id.root)!!
        var contentLayout: RelativeLayout = itemView.findViewById(R.id.relative_content)!!
        var titleView: TextView = itemView.findViewById(R.id.notification_title)!!
        var descView: TextView = itemView.findViewById(R.id.notification_desc)!!
        var dateView: TextView = itemView.findViewById(R.id.notification_date)!!
        var imageView: ImageView = itemView.findViewById(R.id.notification_image)!!
        var typeIconView: ImageView = itemView.findViewById(R.id.type_icon)!!
    }

}
