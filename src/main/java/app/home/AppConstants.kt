/*
 * Each value is the literal extra key, so the sending and receiving sides must use these exact
 * strings.
 */
package app.home

/** Extra keys of the intent that opens one conversation from its options sheet (as the conversation list sends them). */
object AppConstants {
    const val JOB_TITLE = "section_id"
    const val JOB_COMPANY = "section_title"
    const val JOB_TIME = "is_allowed_to_send"
    const val JOB_COUNTRY = "isChangeSettingAllowed"
}
