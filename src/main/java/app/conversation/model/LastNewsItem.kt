/*
 * Carries one news entry: an id, title, date, description, optional image reference, type and
 * sender fields, plus a mutable status, section fields and attachment data. Only the eight
 * constructor values take part in equals, hashCode and toString. status, sectionTitle, sectionId,
 * attachments_files and sender_desc_notification are ignored, so two items that differ only in
 * those fields compare equal. status starts as an empty string.
 */
package app.conversation.model

class LastNewsItem(id: String?, title: String, date: String, descr: String, image_api: String?, type: String, sender_profile: String, sender_name: String) {
    /**
     * Starts as null, then init replaces it with the constructor value, which may itself be null.
     */
    @JvmField var id: String? = null

    @JvmField val title: String

    @JvmField val date: String

    @JvmField val descr: String

    @JvmField val image_api: String?

    @JvmField val type: String

    @JvmField var sender_profile: String

    @JvmField var sender_name: String

    /**
     * Set to an empty string in init and never part of equality or hashing.
     */
    @JvmField var status: String

    var sectionTitle: String? = null

    var sectionId: String? = null

    /** A notification's attachments (JSON text) and its sender's description, set when it has them. */
    lateinit var attachments_files: String

    /**
     * Like attachments_files, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sender_desc_notification: String

    init {
        this.status = ""
        this.id = id
        this.title = title
        this.date = date
        this.descr = descr
        this.image_api = image_api
        this.type = type
        this.sender_profile = sender_profile
        this.sender_name = sender_name
    }

    override fun toString(): String {
        return ((("LastNewsItems(id=" + this.id) + ", title=" + this.title + ", date=" + this.date + ", descr=" + this.descr) + ", image_api=" + this.image_api +
                ", type=" + this.type + ", sender_profile=" + this.sender_profile + ", sender_name=" + this.sender_name) + ")"
    }

    override fun hashCode(): Int {
        // A null id starts the hash at 0; a null image_api likewise adds 0 further down.
        val result: Int = (this.id?.hashCode() ?: 0)
        return (((((((result * 31 + this.title.hashCode()) * 31 +
                this.date.hashCode()) * 31 +
                this.descr.hashCode()) * 31 +
                (this.image_api?.hashCode() ?: 0)) * 31 +
                this.type.hashCode()) * 31 +
                this.sender_profile.hashCode()) * 31 + this.sender_name.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is LastNewsItem) {
            return false
        }
        val that: LastNewsItem = other as LastNewsItem
        if (!(this.id == that.id)) {
            return false
        } else if (!(this.title == that.title)) {
            return false
        } else if (!(this.date == that.date)) {
            return false
        } else if (!(this.descr == that.descr)) {
            return false
        } else if (!(this.image_api == that.image_api)) {
            return false
        } else if (!(this.type == that.type)) {
            return false
        } else if (!(this.sender_profile == that.sender_profile)) {
            return false
        } else {
            return this.sender_name == that.sender_name
        }
    }
}
