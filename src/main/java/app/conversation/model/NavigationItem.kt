/*
 * Holds a navigation entry's string id, its title and an integer icon value, with equals, hashCode
 * and toString built from all three. id can be reassigned, which changes both equality and the
 * hash.
 */
package app.conversation.model

class NavigationItem(id: String, title: String, icon: Int) {
    var id: String

    val title: String

    val icon: Int

    init {
        this.id = id
        this.title = title
        this.icon = icon
    }

    override fun toString(): String {
        return ((("NavigationItems(id=" + this.id) + ", title=" + this.title) + ", icon=" + this.icon) + ")"
    }

    override fun hashCode(): Int {
        val result: Int = this.id.hashCode()
        // Integer.hashCode returns the int itself, so the result is (id.hashCode() * 31 +
        // title.hashCode()) * 31 + icon.
        return (result * 31 + this.title.hashCode()) * 31 + java.lang.Integer.hashCode(this.icon)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is NavigationItem) {
            return false
        }
        val that: NavigationItem = other
        if (!(this.id == that.id)) {
            return false
        } else if (!(this.title == that.title)) {
            return false
        } else {
            return this.icon == that.icon
        }
    }
}
