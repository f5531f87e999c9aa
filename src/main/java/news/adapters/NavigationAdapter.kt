/*
 * Shows a list of NavigationItem entries, each as an icon with a styled title, where a null entry
 * marks a loading row. getItemViewType maps null to view type 1 and items to 0. onCreateViewHolder
 * inflates the progress layout for 1 and the item layout otherwise. onBindViewHolder fills the row
 * and attaches a CardClickListener that receives this adapter and the row position.
 */
package news.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.TextStyler
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.platforms.R
import app.conversation.model.NavigationItem
import app.listeners.RefreshRequestListener
import app.util.UserSession

class NavigationAdapter(activity: Activity,context: Context, callback: RefreshRequestListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    @JvmField var activity: Activity = activity
    val loadingViewType = 1
    /**
     * Filled by callers; null entries are allowed and stand for loading rows.
     */
    @JvmField val items = ArrayList<NavigationItem?>()
    @JvmField val context: Context = context
    var navigationHelper = TextStyler(context, activity)
    @JvmField var adFormatter = UserSession(context)
    @JvmField var lastTapTime: Long = 0

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null)  loadingViewType else  0
    }

     inner class NavigationHolder(view: View): RecyclerView.ViewHolder(view) {
        var icon:ImageView = view.findViewById(R.id.item_icon)!!
        var title:TextView = view.findViewById(R.id.item_txt)!!
        var rootLayout:RelativeLayout = view.findViewById(R.id.root_item)!!
    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception while binding is swallowed, so a failing lookup such as a null item hit by
        // !! leaves the row as it was instead of crashing.
        try {
            when (holder) {
                is NavigationHolder -> {
                    navigationHelper.t(holder.title)
                    holder.title.text = items[position]!!.title
                    holder.icon.setImageResource(items[position]!!.icon)
                    // The position is fixed at bind time, so the listener sees the index the row
                    // had when it was last bound.
                    holder.rootLayout.setOnClickListener(CardClickListener(this,position))
                }
            }
        }
        catch (_: Exception){}
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_navigation_item, parent, false)
                return NavigationHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.progress_loadmore_blue, parent, false)
                return NavigationHolder(view)
            }

        }
    }

}
