/*
 * Holds one instructor notification: its type, title, text, date, image, icon image and colour, a
 * JSON payload, a badge icon, a line limit and an unseen flag. Every field except unseen is fixed
 * at construction. Because equals and hashCode include unseen, changing it alters whether two
 * items compare equal and what hash they produce. equals checks all eleven fields in declaration
 * order and returns false at the first mismatch.
 */
package notifications

import org.json.JSONObject

class InstructorNotificationItem(type: String, title: String, text: String, date: String, image: String, unseen: Boolean, icon_image: String, icon_color: String, data: JSONObject, badgeIcon: String, maxLines: Int) {
    val type: String

    val title: String

    val text: String

    val date: String

    val image: String

    /**
     * The only mutable field; assigning it changes the item's equality and hash.
     */
    var unseen: Boolean

    val icon_image: String

    val icon_color: String

    val data: JSONObject

    val badgeIcon: String

    /**
     * Integer.hashCode folds this in as its own value.
     */
    val maxLines: Int

    init {
        this.type = type
        this.title = title
        this.text = text
        this.date = date
        this.image = image
        this.unseen = unseen
        this.icon_image = icon_image
        this.icon_color = icon_color
        this.data = data
        this.badgeIcon = badgeIcon
        this.maxLines = maxLines
    }

    override fun toString(): String {
        return ("InstructorNotificationItems(type=" + this.type) + ", title=" + this.title + ", text=" + this.text + ", date=" + this.date + ", image=" + this.image + ", unseen=" + this.unseen + ", icon_image=" + this.icon_image + ", icon_color=" + this.icon_color + ", data=" + this.data + ", badgeIcon=" + this.badgeIcon + ", maxLines=" + this.maxLines + ")"
    }

    override fun hashCode(): Int {
        val result: Int = this.type.hashCode()
        // Each field's hash is combined with the multiplier 31 in the same order that equals
        // compares the fields. unseen counts as 1 or 0.
        return ((((((((((result * 31 + this.title.hashCode()) * 31 + this.text.hashCode()) * 31 + this.date.hashCode()) * 31 + this.image.hashCode()) * 31 + (if (this.unseen) 1 else 0)) * 31 + this.icon_image.hashCode()) * 31 + this.icon_color.hashCode()) * 31 + this.data.hashCode()) * 31 + this.badgeIcon.hashCode()) * 31 + java.lang.Integer.hashCode(this.maxLines))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is InstructorNotificationItem) {
            return false
        }
        val that: InstructorNotificationItem = other
        if (!(this.type == that.type)) {
            return false
        } else if (!(this.title == that.title)) {
            return false
        } else if (!(this.text == that.text)) {
            return false
        } else if (!(this.date == that.date)) {
            return false
        } else if (!(this.image == that.image)) {
            return false
        } else if (!(this.unseen == that.unseen)) {
            return false
        } else if (!(this.icon_image == that.icon_image)) {
            return false
        } else if (!(this.icon_color == that.icon_color)) {
            return false
        } else if (!(this.data == that.data)) {
            return false
        } else if (!(this.badgeIcon == that.badgeIcon)) {
            return false
        } else {
            return this.maxLines == that.maxLines
        }
    }
}
