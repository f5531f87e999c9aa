/*
 * Holds one card's title, its card_activity string, optional icon and background drawables, and an
 * unseen flag, all of which can be changed after construction. equals and hashCode both use all
 * five fields, so two cards are equal only when every field matches. Because the fields are var,
 * changing one after a card is used as a hash key also changes its hash.
 */
package app.conversation.model

import android.graphics.drawable.Drawable

class CardItem(title: String, card_activity: String, drawable_icon: Drawable?, background_drawable: Drawable?, unseen: Boolean) {
    var title: String

    var card_activity: String

    var drawable_icon: Drawable?

    var background_drawable: Drawable?

    var unseen: Boolean

    init {
        this.title = title
        this.card_activity = card_activity
        this.drawable_icon = drawable_icon
        this.background_drawable = background_drawable
        this.unseen = unseen
    }

    /**
     * The printed label is CardItems, with a trailing s, followed by every field.
     */
    override fun toString(): String {
        return ((("CardItems(title=" + this.title) + ", card_activity=" + this.card_activity + ", drawable_icon=" + this.drawable_icon + ", background_drawable=" + this.background_drawable) + ", unseen=" + this.unseen) + ")"
    }

    override fun hashCode(): Int {
        val result: Int = this.title.hashCode()
        // Chains the fields with the multiplier 31; a null drawable adds 0, and unseen adds 1 or
        // 0.
        return ((((result * 31 + this.card_activity.hashCode()) * 31 + (this.drawable_icon?.hashCode() ?: 0)) * 31 + (this.background_drawable?.hashCode() ?: 0)) * 31 +
                (if (this.unseen) 1 else 0))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        // The is check also accepts subclass instances.
        if (other !is CardItem) {
            return false
        }
        val that: CardItem = other
        if (!(this.title == that.title)) {
            return false
        } else if (!(this.card_activity == that.card_activity)) {
            return false
        } else if (!(this.drawable_icon == that.drawable_icon)) {
            return false
        } else if (!(this.background_drawable == that.background_drawable)) {
            return false
        } else {
            return this.unseen == that.unseen
        }
    }
}
