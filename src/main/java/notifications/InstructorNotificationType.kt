/*
 * Describes one notification type by its integer id, title and image string, and can be linked to
 * a Material Chip after construction. equals, hashCode and toString use only id, title and image;
 * the chip is left out.
 */
package notifications

import com.google.android.material.chip.Chip

class InstructorNotificationType(id: Int, title: String, image: String) {
    @JvmField val id: Int

    val title: String

    @JvmField val image: String

    /**
     * Must be assigned before its first read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chip: Chip

    init {
        this.id = id
        this.title = title
        this.image = image
    }

    override fun toString(): String {
        return (("InstructorNotificationTypes(id=" + this.id) + ", title=" + this.title + ", image=" + this.image) + ")"
    }

    override fun hashCode(): Int {
        val result: Int = java.lang.Integer.hashCode(this.id)
        return (result * 31 + this.title.hashCode()) * 31 + this.image.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is InstructorNotificationType) {
            return false
        }
        val that: InstructorNotificationType = other
        if (!(this.id == that.id)) {
            return false
        } else if (!(this.title == that.title)) {
            return false
        } else {
            return this.image == that.image
        }
    }
}
