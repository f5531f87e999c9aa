/*
 * Shows news cards and redirect cards from a list of LastNewsItem. getItemViewType sends items
 * whose type equals "redirect_card" to a layout with three fixed shortcut cards, and all others to
 * a news layout. For news rows, onBindViewHolder styles the text with TextStyler, then sets
 * colour, button, text and a Picasso-loaded image by item type "1", "2" or "3". Taps on a whole
 * news card go to CardClickListener with this adapter and the row position, while buttons and
 * shortcut cards get shared listener constants.
 */
package news.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import app.util.TextStyler
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.jalrarix.platforms.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.conversation.model.LastNewsItem

class NewsAdapter(context: Context, activity:Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items = ArrayList<LastNewsItem>()
    /**
     * View type codes; onCreateViewHolder treats any value other than TYPE_NEWS as a redirect
     * card.
     */
    val TYPE_NEWS = 1
    val TYPE_REDIRECT = 2
    @JvmField var lastTapTime: Long = 0
    @JvmField var context: Context? = context
    @JvmField var activity: Activity? = activity
    var helper: TextStyler? = TextStyler(context, activity)

     /**
      * Every view id is required: news_main must contain all nine, as a missing one throws when
      * the holder is built.
      */
     inner class NewsHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView = view.findViewById(R.id.news_image)!!
        var title: TextView = view.findViewById(R.id.news_title)!!
        var date: TextView = view.findViewById(R.id.news_date)!!
        var info: TextView = view.findViewById(R.id.news_info)!!
        var readMoreButton: RoundRectView = view.findViewById(R.id.read_more_btn)!!
        var readMoreText: TextView = view.findViewById(R.id.read_more_btn_text)!!
        var gradientBackground: View = view.findViewById(R.id.gradient_bg)!!
        var hintImage: ImageView = view.findViewById(R.id.hint_image)!!
        var rootCard: CardView = view.findViewById(R.id.root_card)!!
    }
     inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        var activitiesCard: CardView = view.findViewById(R.id.activities_card)!!
        var notificationCard : CardView = view.findViewById(R.id.notification_card)!!
        var edubaCard : CardView = view.findViewById(R.id.eduba_card)!!


    }
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Compared ignoring case, so "Redirect_Card" is also a redirect; every other type,
        // including "1" to "3" and unknown ones, becomes TYPE_NEWS.
        if (item.type.equals("redirect_card", ignoreCase = true)) {
            return TYPE_REDIRECT
        }
        return TYPE_NEWS
    }
    /**
     * Picasso callbacks with empty bodies, so a load's success or failure triggers nothing; each
     * news type gets its own class.
     */
    class ImageLoadCallback  : Callback {
        override fun onError(e: Exception) {

        }
        override fun onSuccess() {

        }

    }

    class ImageLoadCallbackTwo  : Callback {
        override fun onError(e: Exception) {

        }
        override fun onSuccess() {
        }

    }
    class ImageLoadCallbackThree : Callback {
        override fun onError(e: Exception) {

        }
        override fun onSuccess() {
        }

    }
    override fun getItemCount(): Int {
        return  items.size
    }
    /**
     * Returning false tells RecyclerView not to recycle a view it failed to recycle, such as one
     * with transient state, so it is dropped instead of reused.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean
    {
        return false
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Sets a process-wide AppCompat flag on each bind so vector drawables referenced from
        // resources can be loaded on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Any exception in binding is swallowed and the holder keeps whatever it showed before.
        try {
            when (holder) {
                is NewsHolder -> {
                    helper?.r(holder.title)
                    helper?.q(holder.date)
                    helper?.t(holder.info)
                    // Set before the item is read, so every news row gets the card tap even when
                    // its type matches none of the branches below.
                    holder.rootCard.setOnClickListener(CardClickListener(this,position))
                    val item: LastNewsItem = items[position]
                    // Three separate checks, each ignoring case; a type outside "1" to "3" sets no
                    // text, image or button listener, so a recycled holder keeps the previous
                    // item's content.
                    if (item.type.equals("1", ignoreCase = true)) {
                        // If activity is null the ?. chain yields null and the background is
                        // cleared.
                        holder.gradientBackground.background = activity?.resources?.getDrawable(R.drawable.gradient_red)
                        holder.readMoreButton.background = activity?.resources?.getDrawable(R.drawable.more_news_bg)
                        holder.readMoreText.text = activity?.resources?.getString(R.string.string_read_more)
                        holder.title.text = item.title
                        holder.date.text = item.date
                        holder.info.text = item.descr
                        Picasso.get().load(item.image_api).into(holder.image,ImageLoadCallback())
                        holder.readMoreButton.setOnClickListener(ConstantClickListener.FIRST)
                    }
                    if (item.type.equals("2", ignoreCase = true)) {
                        holder.gradientBackground.background = activity?.resources?.getDrawable(R.drawable.gradient_blue)
                        holder.readMoreButton.background = activity?.resources?.getDrawable(R.drawable.more_notification_bg)
                        holder.readMoreText.text = activity?.resources?.getString(R.string.string_read_more)
                        holder.title.text = item.title
                        holder.date.text = item.date
                        holder.info.text = item.descr
                        Picasso.get().load(item.image_api).into(holder.image, ImageLoadCallbackTwo())
                        holder.readMoreButton.setOnClickListener(PlaceholderClickListener.FIRST)

                    }

                    if (item.type.equals("3", ignoreCase = true)) {
                        holder.gradientBackground.background = activity?.resources?.getDrawable(R.drawable.gradient_green)
                        // Only type "3" forces the image visible; types "1" and "2" leave its
                        // visibility as inflated or as last set.
                        holder.image.visibility = View.VISIBLE
                        holder.readMoreButton.background = activity?.resources?.getDrawable(R.drawable.more_edubafamily_bg)
                        // Type "3" uses its own read-more label string instead of
                        // string_read_more.
                        holder.readMoreText.text = activity?.resources?.getString(R.string.string_read_more_edubafamily)
                        holder.title.text = item.title
                        holder.date.text = item.date
                        holder.info.text = item.descr
                        Picasso.get().load(item.image_api).into(holder.image, ImageLoadCallbackThree())
                        holder.readMoreButton.setOnClickListener(ToggleClickListener.IDLE)

                    }
                }
                is CardHolder -> {
                    // Redirect cards do not depend on position; each card gets the same shared
                    // listener on every bind.
                    holder.activitiesCard.setOnClickListener(NoOpClickListener.INSTANCE)
                    holder.notificationCard.setOnClickListener(ConstantClickListener.SECOND)
                    holder.edubaCard.setOnClickListener(PlaceholderClickListener.SECOND)
                }
            }
        }
        catch (_: Exception){}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewCreate: RecyclerView.ViewHolder
        // Any view type other than TYPE_NEWS, not only TYPE_REDIRECT, inflates card_redirect.
        if (viewType == TYPE_NEWS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.news_main, parent, false)
            viewCreate = NewsHolder(view)
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_redirect, parent, false)
            viewCreate = CardHolder(view)
        }
        return viewCreate
    }
}
