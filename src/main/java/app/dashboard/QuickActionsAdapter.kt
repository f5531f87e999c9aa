/*
 * Displays quick actions in a RecyclerView, each row showing the action's title and an icon chosen
 * by matching its actionCode against string resources. Callers fill items and set enabled, then
 * the RecyclerView calls onCreateViewHolder to inflate rows and onBindViewHolder to fill them. The
 * enabled flag is read on every bind: when true each recognised action gets its own tint and a
 * dark title, otherwise icon and title both take the disabled colour. Each row's root forwards
 * clicks to a TutorialClickListener built from this adapter and the bound item.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.TextStyler
import androidx.recyclerview.widget.RecyclerView
import app.util.UserSession
import actions.ActionData
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalrarix.platforms.R
import app.model.SectionItem
import androidx.core.content.ContextCompat

public class QuickActionsAdapter(
    private var context: Context,
    private var activity: Activity,
    view: RecyclerView,
    userSession: UserSession
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on each bind, so changing it alters only rows bound afterwards.
     */
    var enabled = false
    lateinit var selectedObject: SectionItem

    /**
     * The only value getItemViewType returns; onCreateViewHolder compares against it to pick the
     * row layout.
     */
    private val VIEW_TYPE_ITEM = 1

    /**
     * Read by getItemCount and onBindViewHolder; nothing here notifies the RecyclerView, so
     * callers that change the list must do so.
     */
    val items = ArrayList<ActionData>()

    private var helper: TextStyler? = TextStyler(context, activity)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Same type for every position, so onCreateViewHolder always builds an ActionHolder from
     * quick_actions_layout.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionHolder) {
            helper?.t(holder.actionTitle)
            holder.actionTitle.text = items[position]!!.actionTitle

            // The first check that passes sets the icon, in the order e-learning, assignments,
            // attendances, posts, messages; if none passes, setImageResource is not called and the
            // view keeps its previous image.
            if (RouteCallback.matchesString(
                    activity,
                    R.string.elearning_quick_action,
                    items[position]!!.actionCode,
                    true
                )
            )
                holder.actionIcon.setImageResource(R.drawable.modern_elearning)
            else if (RouteCallback.matchesString(
                    activity,
                    R.string.assignments_quick_action,
                    items[position]!!.actionCode,
                    true
                )
            )
                holder.actionIcon.setImageResource(R.drawable.modern_assignments)
            else if (RouteCallback.matchesString(
                    activity,
                    R.string.attendances_quick_action,
                    items[position]!!.actionCode,
                    true
                )
            )
                holder.actionIcon.setImageResource(R.drawable.modern_attendance)
            else if (RouteCallback.matchesString(
                    activity,
                    R.string.posts_quick_action,
                    items[position].actionCode,
                    true
                )
            )
                holder.actionIcon.setImageResource(R.drawable.announcement_white)
            else if (RouteCallback.matchesString(
                    activity,
                    R.string.messages_quick_action,
                    items[position].actionCode,
                    true
                )
            )
                holder.actionIcon.setImageResource(R.drawable.msg_disabled)

            // Repeats the same five checks in the same order so each icon gets its matching tint;
            // an unmatched code keeps whatever colour filter the view already had.
            if (enabled) {

                // Title colour must be set in both branches on every bind, because recycled views
                // carry the colour from their last item.
                holder.actionTitle.setTextColor(Color.parseColor("#363636"))

                if (RouteCallback.matchesString(
                        activity,
                        R.string.elearning_quick_action,
                        items[position].actionCode,
                        true
                    )
                )
                    holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.spinner_green)))

                else if (RouteCallback.matchesString(
                        activity,
                        R.string.assignments_quick_action,
                        items[position].actionCode,
                        true
                    )
                )
                    holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.spinner_blue)))
                else if (RouteCallback.matchesString(
                        activity,
                        R.string.attendances_quick_action,
                        items[position].actionCode,
                        true
                    )
                )
                    holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.spinner_orange)))
                else if (RouteCallback.matchesString(
                        activity,
                        R.string.posts_quick_action,
                        items[position].actionCode,
                        true
                    )
                )
                    holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.spinner_gold)))
                else if (RouteCallback.matchesString(
                        activity,
                        R.string.messages_quick_action,
                        items[position].actionCode,
                        true
                    )
                )

                    holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.spinner_blue_whity)))


            } else {
                // Disabled rows use one colour for icon and title, whatever the actionCode.
                holder.actionIcon.setColorFilter( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.disabled_color)))

                holder.actionTitle.setTextColor( ContextCompat.getColor(activity.getApplicationContext(), ( R.color.disabled_color)))

            }


            // Setting a new listener replaces the one a recycled view held, so clicks go to the
            // item bound at this position.
            holder.root.setOnClickListener(TutorialClickListener(this, items[position]))

        }


    }


    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var vh: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.quick_actions_layout, parent, false)
            vh = ActionHolder(v)
        } else {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_loadmore_holder, parent, false)
            vh = LoadMoreHolder(v)
        }
        return vh
    }

    /**
     * Finds its three views once at creation; the !! throws if the inflated layout lacks any of
     * these ids.
     */
    class ActionHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val root = itemView.findViewById<LinearLayout>(R.id.root)!!
        val actionIcon = itemView.findViewById<ImageView>(R.id.action_icon)!!
        val actionTitle = itemView.findViewById<TextView>(R.id.action_title)!!

    }

    /**
     * Starts the shimmer as soon as the holder is created; the !! throws if the layout lacks the
     * shimmer view.
     */
    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val shimmer = itemView.findViewById<ShimmerFrameLayout>(
                R.id.shimmer_loadmore_notification
            )
            shimmer!!.startShimmer()
        }
    }
}
