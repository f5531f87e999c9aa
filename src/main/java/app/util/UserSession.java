/*
 * Wraps one private SharedPreferences file and a single shared Editor, both created by refresh.
 * Reads go through get, which gives an empty string when a key is absent, or through flag, which
 * takes a default for each key. Writes go through put, which applies after every change. Most
 * public methods are aliases that forward to one accessor, so several names reach the same key.
 * clearSession is the only synchronous write, and it keeps a few app-wide keys.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrarix.platforms.R;

/**
 * The signed-in session, kept in the SharedPreferences "login.conf". Each value lives under one
 * key, whatever name a screen reads it by:
 * access_token (every role's bearer token), a role key that tells the start screen which home to
 * open (ownerAtoken, employee_qrcode, token_instructor, bus_access_token, token_parent), user_type
 * (S, P, T, O, E, B), institution_id, inst_title and inst_profile (the title and picture shown for
 * the account), student_id / student_name / img_std (the selected student), children_json (the
 * account's students).
 */
public class UserSession {

    public Context context;
    /**
     * preferences and prefs always refer to the same object, and refresh replaces both together.
     */
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    /**
     * One editor serves every write. put applies after each change, while clearSession uses
     * commit.
     */
    public SharedPreferences.Editor editor;

    public UserSession(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * Opens the file again and makes a new editor; anything left unapplied on the old editor is
     * not carried over. reload and refreshFromPrefs do exactly this.
     */
    public void refresh() {
        preferences = context.getSharedPreferences("login.conf", Context.MODE_PRIVATE);
        prefs = preferences;
        editor = preferences.edit();
    }

    public void reload() { refresh(); }

    public void refreshFromPrefs() { refresh(); }

    /**
     * Applies whatever the shared editor still holds; each put has already applied its own change.
     */
    public void persistState() { editor.apply(); }

    /**
     * An absent key reads as an empty string, never null. A key that holds a non-string value
     * makes getString throw ClassCastException.
     */
    private String get(String key) { return preferences.getString(key, ""); }

    /**
     * A missing key returns byDefault, which lets each permission below choose its own default.
     */
    private boolean flag(String key, boolean byDefault) { return preferences.getBoolean(key, byDefault); }

    /**
     * apply makes the value visible to later reads at once and writes it to disk in the
     * background.
     */
    private void put(String key, String value) { editor.putString(key, value).apply(); }

    private void put(String key, Boolean value) { editor.putBoolean(key, value).apply(); }

    // ---- keys present

    public boolean hasKey(String key) { return preferences.contains(key); }

    /**
     * Like every has-style alias here, this checks only that the key is present, not its value, so
     * a key that holds false still counts.
     */
    public boolean contains(String key) { return hasKey(key); }

    public boolean has(String key) { return hasKey(key); }

    public boolean hasFlag(String key) { return hasKey(key); }

    public boolean isEnabled(String key) { return hasKey(key); }

    public boolean hasPermission(String key) { return hasKey(key); }

    public boolean hasPermissionKey(String key) { return hasKey(key); }

    public boolean hasSetting(String key) { return hasKey(key); }

    /** A stored boolean's value; for any other kind of value, whether the key is present. */
    public boolean getBoolean(String key) {
        // getAll gives a snapshot map. For example, a stored string "1" returns true, a stored
        // false returns false, and a missing key returns false.
        Object value = preferences.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    // ---- sign out

    /** Forgets the account; the first-run and language choices stay. */
    public void clearSession() {
        // The keys to keep are read before the wipe. Editor.clear is applied before the puts in
        // the same commit, so the restored values survive.
        String firstVisit = preferences.getString("first_visit", null);
        String language = preferences.getString("lang_parameter_selected", null);
        boolean forced = preferences.getBoolean("force_set_update", false);
        editor.clear();
        if (firstVisit != null) editor.putString("first_visit", firstVisit);
        if (language != null) editor.putString("lang_parameter_selected", language);
        // The flag is written back only when it is true, since false is the read default anyway.
        if (forced) editor.putBoolean("force_set_update", true);
        // commit writes synchronously, so the wipe is on disk before the caller continues.
        editor.commit();
    }

    public void clear() { clearSession(); }

    public void logout() { clearSession(); }

    public void clearData() { clearSession(); }

    public void endSession() { clearSession(); }

    /** A parent who opens a child's own screens: the parent key goes, so the start opens by role. */
    public void clearStudentSession() { editor.remove("token_parent").apply(); }

    // ---- tokens

    public String getToken() { return get("access_token"); }

    /**
     * Every token getter reads the same access_token key, which is empty after clearSession.
     */
    public String getAccessToken() { return getToken(); }

    public String getAuthToken() { return getToken(); }

    public String getApiToken() { return getToken(); }

    /**
     * All roles share access_token. The role keys below are separate, and setting one does not
     * remove another, so several can be present until clearSession.
     */
    public void setAccessToken(String token) { put("access_token", token); }

    public void setToken(String token) { setAccessToken(token); }

    public void setOwnerToken(String token) { put("ownerAtoken", token); }

    public void setScannerToken(String token) { put("employee_qrcode", token); }

    public void setInstructorToken(String token) { put("token_instructor", token); }

    public void setBusToken(String token) { put("bus_access_token", token); }

    public void setParentToken(String token) { put("token_parent", token); }

    /**
     * Stored under token_mobile; setPushToken, saveMobileToken and updateMobileToken write the
     * same key.
     */
    public void setMobileToken(String token) { put("token_mobile", token); }

    public void saveMobileToken(String token) { setMobileToken(token); }

    public void updateMobileToken(String token) { setMobileToken(token); }

    public void setPushToken(String token) { setMobileToken(token); }

    // ---- account

    public String getRole() { return get("user_type"); }

    public String getUserType() { return getRole(); }

    public String getAccountType() { return getRole(); }

    /**
     * Stored as given, with no check that the value is one of the known role letters.
     */
    public void setUserType(String type) { put("user_type", type); }

    public void setUsername(String name) { put("username", name); }

    /**
     * username and user_title are different keys. getUserName prefers user_title: with username
     * "ali" and no user_title it returns "ali", but an empty user_title is returned as is.
     */
    public void setUserName(String name) { put("user_title", name); }

    /** The name shown for the user, else the name signed in with. */
    public String getUserName() { return preferences.getString("user_title", get("username")); }

    public void setUserSubtitle(String subtitle) { put("subtitles_cover_main", subtitle); }

    public void setSubtitle(String subtitle) { setUserSubtitle(subtitle); }

    public void setBusTitle(String title) { put("account_name", title); }

    public void setDatesList(String json) { put("owner_tab_stat", json); }

    public void setStudentCanChangePassword(Boolean can) { put("can_user_change_pass", can); }

    public void setCanChangePassword(Boolean can) { setStudentCanChangePassword(can); }

    /**
     * Returns null rather than an empty string when no language was chosen, unlike get.
     */
    public String getLanguage() { return preferences.getString("lang_parameter_selected", null); }

    public String getAppLanguage() { return getLanguage(); }

    public String getCurrentLang() { return getLanguage(); }

    // ---- institution

    public String getInstitutionId() { return get("institution_id"); }

    public String getInstitution() { return getInstitutionId(); }

    public String getUid() { return getInstitutionId(); }

    /**
     * The bus group id is the same institution_id value.
     */
    public String getBusGroupId() { return getInstitutionId(); }

    public void setInstitutionId(String id) { put("institution_id", id); }

    public void setSchoolId(String id) { setInstitutionId(id); }

    public String getInstitutionTitle() { return get("inst_title"); }

    public String getInstTitle() { return getInstitutionTitle(); }

    public String getSchoolName() { return getInstitutionTitle(); }

    public void setInstitutionTitle(String title) { put("inst_title", title); }

    public void setInstTitle(String title) { setInstitutionTitle(title); }

    public void setTitle(String title) { setInstitutionTitle(title); }

    /**
     * setTitle, setUserTitle, setSchoolName and setInstTitle all write inst_title, so the last
     * call wins.
     */
    public void setUserTitle(String title) { setInstitutionTitle(title); }

    public void setSchoolName(String title) { setInstitutionTitle(title); }

    public String getInstitutionLogo() { return get("inst_profile"); }

    public String getInstitutionImage() { return getInstitutionLogo(); }

    public String getInstProfile() { return getInstitutionLogo(); }

    public String getImageUrl() { return getInstitutionLogo(); }

    public void setLogo(String url) { put("inst_profile", url); }

    public void setInstitutionLogo(String url) { setLogo(url); }

    public void setSchoolImage(String url) { setLogo(url); }

    public void setImg(String url) { setLogo(url); }

    public void setImage(String url) { setLogo(url); }

    /**
     * The user and profile image setters also write inst_profile, replacing the institution logo.
     */
    public void setUserImage(String url) { setLogo(url); }

    public void setProfileImage(String url) { setLogo(url); }

    /** The institution object of a staff account (JSON text). */
    public String getInstitutionDetails() { return get("obj_employee_insti_details"); }

    public void setInstitutionJson(String json) { put("obj_employee_insti_details", json); }

    public void setInstitution(String json) { setInstitutionJson(json); }

    /** An owner's institutions (JSON array). */
    public void setInstitutionsJson(String json) { put("inst", json); }

    // ---- students

    public String getStudentId() { return get("student_id"); }

    public String getSelectedStudentId() { return getStudentId(); }

    public String getStudent() { return getStudentId(); }

    /**
     * getId and getUserId return the selected student's id, not an account id.
     */
    public String getId() { return getStudentId(); }

    public String getUserId() { return getStudentId(); }

    public String studentId() { return getStudentId(); }

    public void setSelectedStudentId(String id) { put("student_id", id); }

    public void saveStudentId(String id) { setSelectedStudentId(id); }

    public void setStudentId(String id) { setSelectedStudentId(id); }

    public String getStudentName() { return get("student_name"); }

    public void setSelectedStudentName(String name) { put("student_name", name); }

    public void saveStudentName(String name) { setSelectedStudentName(name); }

    public void setStudentName(String name) { setSelectedStudentName(name); }

    public String getStudentImage() { return get("img_std"); }

    public void setSelectedStudentImage(String url) { put("img_std", url); }

    public void saveStudentImage(String url) { setSelectedStudentImage(url); }

    public void setStudentImage(String url) { setSelectedStudentImage(url); }

    /** The account's name: the selected student's, else the account title. */
    public String getName() { return hasKey("student_name") ? getStudentName() : getInstitutionTitle(); }

    /**
     * getName decides by presence alone, so a student_name stored as an empty string still wins
     * over the title.
     */
    public String getDisplayName() { return getName(); }

    /** The account's picture: the selected student's, else the account picture. */
    public String getProfileImage() { return hasKey("img_std") ? getStudentImage() : getInstitutionLogo(); }

    /**
     * The image getters decide the same way: once img_std exists, even as an empty string, the
     * account picture is never returned.
     */
    public String getImage() { return getProfileImage(); }

    public String getStoredImage() { return getProfileImage(); }

    public String photoUrl() { return getProfileImage(); }

    public String getProfileImageUrl() { return getProfileImage(); }

    public String getProfilePicture() { return getProfileImage(); }

    /** The account's students (JSON array of id, title, img). */
    public String getChildrenJson() { return get("children_json"); }

    public String getChildren() { return getChildrenJson(); }

    public String getStudents() { return getChildrenJson(); }

    public String studentsJson() { return getChildrenJson(); }

    /**
     * getImageJsonArray returns the same children_json text as the other student-list getters.
     */
    public String getImageJsonArray() { return getChildrenJson(); }

    public void setStudentsJson(String json) { put("children_json", json); }

    public void setStudents(String json) { setStudentsJson(json); }

    // ---- permissions

    /** Course (group) conversations, also the classroom. */
    public Boolean isAllowedGroupChat() { return flag("course_conversation_allowed", false); }

    /**
     * Group chat is false until a value is stored. Every alias here reads it, including
     * canOpenClassroom and canAccessChat.
     */
    public Boolean getisAllowedGroupChat() { return isAllowedGroupChat(); }

    public boolean canUseGroupChat() { return isAllowedGroupChat(); }

    public boolean hasGroupChatPermission() { return isAllowedGroupChat(); }

    public boolean canOpenClassroom() { return isAllowedGroupChat(); }

    public boolean canAccessChat() { return isAllowedGroupChat(); }

    public boolean canUseChatGroups() { return isAllowedGroupChat(); }

    public void setCourseConversationAllowed(Boolean allowed) { put("course_conversation_allowed", allowed); }

    /** The parents' chat. */
    public boolean isParentChat() { return flag("parent_chat", false); }

    /**
     * canOpenChat, canUseChat and hasChatPermission read parent_chat, not the group chat flag.
     */
    public boolean canOpenChat() { return isParentChat(); }

    public boolean canUseChat() { return isParentChat(); }

    public boolean hasChatPermission() { return isParentChat(); }

    public void setParentChat(Boolean allowed) { put("parent_chat", allowed); }

    /**
     * Sending assignments and notifications counts as allowed until a false is stored, unlike the
     * chat flags, which default to false.
     */
    public boolean canSendAssignment() { return flag("can_send_assignment", true); }

    public boolean canSendAssignments() { return canSendAssignment(); }

    public Boolean canEmployeeSendAssignment() { return canSendAssignment(); }

    /**
     * The notebook setters write can_send_assignment, the key that the assignment getters read.
     */
    public void setInstructorAddNotebookItems(Boolean allowed) { put("can_send_assignment", allowed); }

    public void setAddNotebookItems(Boolean allowed) { setInstructorAddNotebookItems(allowed); }

    public boolean canSendNotification() { return flag("can_send_notf", true); }

    public boolean canSendNotifications() { return canSendNotification(); }

    public Boolean canEmployeeSendNotification() { return canSendNotification(); }

    public void setInstructorAddNotifications(Boolean allowed) { put("can_send_notf", allowed); }

    public void setAddNotifications(Boolean allowed) { setInstructorAddNotifications(allowed); }

    /** Whether a user is signed in (has a bearer token): the course library's session buttons show only then. */
    public boolean isLoggedIn() { return !get("access_token").isEmpty(); }

    /**
     * Only written here; none of the methods shown reads has_course_live_session.
     */
    public void setHasCourseLiveSession(Boolean has) { put("has_course_live_session", has); }

    public void setHasLiveSession(Boolean has) { setHasCourseLiveSession(has); }

    /** Conference permissions (JSON object). */
    public String getPermissionJson() { return get("permission_conference_object"); }

    public String getConferencePermission() { return getPermissionJson(); }

    public String getPermissionConference() { return getPermissionJson(); }

    public void setConfPermission(String json) { put("permission_conference_object", json); }

    // ---- notifications

    public boolean isNotificationOn() { return flag("on_notf", true); }

    /**
     * Notifications count as on until a value is stored; isMobileTokenEnabled and getIs_notf_on
     * read the same on_notf flag.
     */
    public boolean isNotificationsEnabled() { return isNotificationOn(); }

    public boolean isMobileTokenEnabled() { return isNotificationOn(); }

    public boolean getIs_notf_on() { return isNotificationOn(); }

    public void setNotificationOn(Boolean on) { put("on_notf", on); }

    /**
     * The primitive is boxed into put(String, Boolean).
     */
    public void setMobileTokenEnabled(boolean on) { setNotificationOn(on); }

    // ---- chat

    public void setChatActive(boolean active) { put("chat_active_activity", active); }

    /** The chat tab now shown. */
    public void setTab(String tab) { put("type_eduba_chat", tab); }

    /**
     * Compares the stored tab, ignoring case, with the string resource's text for the current
     * configuration.
     */
    public boolean isFamilyChat() {
        return get("type_eduba_chat").equalsIgnoreCase(context.getString(R.string.FLAG_STUDENT_EDUBA_FAMILY));
    }

    public boolean isGroupChat() {
        return get("type_eduba_chat").equalsIgnoreCase(context.getString(R.string.FLAG_COURSE_GROUP_CHAT));
    }

    // ---- bus

    /** "1" or "2" once the driver picked the trip's direction, "0" before. */
    public String getTripType() { return preferences.getString("trip_type", "0"); }

    /**
     * getSetting returns the trip type, which reads "0" rather than empty when the key is missing.
     */
    public String getSetting() { return getTripType(); }

    public void setTripType(String type) { put("trip_type", type); }

    /**
     * Reads trip_token, which is empty until setTripToken is called.
     */
    public String getBusId() { return get("trip_token"); }

    public void setTripToken(String token) { put("trip_token", token); }

    /** Whether the scan screen shows the scanned student's picture. */
    public boolean isProfilePicShowInQrCode() { return flag("qrcode_profile_pic", true); }
}
