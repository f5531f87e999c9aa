package actions

// The image argument is accepted but not stored.
class ActionData(image: String?, action_title: String, action_code: String) {
    /**
     * There is no equals override, so instances compare by identity.
     */
    var action_title: String

    var action_code: String

    init {
        this.action_title = action_title
        this.action_code = action_code
    }
}
