package actions

// The image argument is accepted but not stored.
class ActionData(image: String?, action_title: String, action_code: String) {
    /**
     * There is no equals override, so instances compare by identity.
     */
    var actionTitle: String

    var actionCode: String

    init {
        this.actionTitle = action_title
        this.actionCode = action_code
    }
}
