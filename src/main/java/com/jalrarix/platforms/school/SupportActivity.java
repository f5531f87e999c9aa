/*
 * Shows a support screen that loads its title, text and contact settings from the server, fills a
 * device and account information card, and lets the user send that card as a prefilled chat
 * message. onCreate binds and styles the views, then calls loadSupportPage, which posts a named
 * function request through Volley. The success callback runs populateDeviceInfo, then
 * buildCopyText, then setWhatsappButton, and that order matters because each step reads what the
 * previous one wrote. openWhatsapp reads whatsappContact and copyInfoMessage, which are set only
 * on that success path. A ViewFlipper switches to child 1 on errors and to child 2 on an empty
 * success, while the progress bar covers the wait.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.SupportActivityClickListener;
import app.attachment.callback.SupportActivityCopyTextClickListener;
import app.attachment.callback.SupportActivityFinishClickListener;
import app.attachment.callback.SupportActivityGroupChatPermissionClickListener;
import app.attachment.callback.SupportActivityRetryClickListener;
import app.attachment.callback.SupportActivityToggleClickListener;
import app.attachment.callback.TextAppendUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;
import app.util.TextStyler;

import app.adapters.RetryPolicyFactory;

import app.assignment.JsonPairs;

import com.jalrarix.platforms.R;


import app.http.SingleEntryMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.request.RequestQuery;


import app.util.LocaleHelper;
import app.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because the static helpers below, and the click listener classes constructed
 * with this activity, read and write them through an activity reference rather than through this.
 */
public class SupportActivity extends AppCompatActivity {

    public Context context;

    /**
     * Set by populateDeviceInfo from Build, the package manager and the locales, then copied into
     * the value TextViews.
     */
    public String permissionsDetails, deviceName, androidVersion, androidAPILevel,
        appLanguage, deviceLanguage;
    /**
     * The string* views hold the labels and the others hold the matching values; buildCopyText
     * joins each label with its value in a fixed order.
     */
    public TextView userIdText, deviceNameText, androidVersionText, androidApiText,
        appVersionCodeText, userNameText, userTypeText, schoolNameText, permissionGrantedText,
        appLanguageText, deviceLanguageText, stringUserId, stringDeviceName, stringAndroidVersion,
        stringAndroidApi, stringAppVersionCode, stringUserName, stringUserType, stringSchoolName,
        stringPermissionGranted, stringAppLanguage, stringDeviceLanguage, stringAdditionalInfo;
    public LinearLayout dropdown, copyInfoBtn;
    public LinearLayout fullDetailsLayout;
    public RelativeLayout whatssap_via;
    public ImageView upDownArrow, arrow_backSupport, whatssapIcon;
    public Animation getAnim_arrow_down, getAnim_arrow_up;
    public ViewFlipper viewFlipperSupport;
    /**
     * Copied from the response's contact_buttons_enabled flag, and setWhatsappButton chooses the
     * row's click listener from it.
     */
    public boolean enableContactButtons = false;
    /**
     * Phone number from the response, placed after phone= in the link built by openWhatsapp.
     */
    public String whatsappContact = "";
    public UserSession session;
    public ProgressBar progressBar;
    public TextView tv_tryAgain;
    public TextView titleSupportText, supportDescription, startChatText,
        infoCardTitle, copyText, additionalInfoText;
    public TextStyler helper;

    /**
     * Stays null until buildCopyText runs on a successful response, and openWhatsapp URL-encodes
     * it, so that method must not run earlier.
     */
    public String copyInfoMessage = null;
    /**
     * attachBaseContext reads this before onCreate, so there it still holds its initializer;
     * populateDeviceInfo later overwrites it with the persisted language.
     */
    public String languageApp = "";

    /**
     * Returns versionName, " Code ", then versionCode, so name 2.3 with code 45 gives "2.3 Code
     * 45". It uses the context field, which is null until onCreate assigns it. If the package is
     * not found it returns an empty string.
     */
    public final String getVersionInfo() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionName + " Code " + packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the body {"param":{"mobile":"android","version_code":...},"name":<function name>} and
     * posts it to main_api with the query from RequestQuery. Each call creates a new RequestQueue,
     * and the retry listener calls it again. Any JSONException comes from building the body,
     * before the request is sent.
     */
    public void loadSupportPage() throws JSONException {

        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());


        JSONObject param = JsonPairs.pairToJson("mobile", "android");
        // The value is the same string shown in appVersionCodeText, for example "2.3 Code 45".
        param.put("version_code", getVersionInfo().trim());


        JSONObject params = new JSONObject();
        params.put("param", param);
        params.put("name", getResources().getString(R.string.function_get_support_page_info));

        // Serialized once and captured as final, so getBody sends this exact text on every
        // attempt.
        final String requestBody = params.toString();
        Request<String> jsonObjectRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // Every branch below first hides both the flipper and the progress bar. If
                    // the JSON fails to parse, nothing is made visible again.
                    String result = (String) response;

                    viewFlipperSupport.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject json = new JSONObject(result);
                        // A response without an "error" key, or one that is not JSON, throws and
                        // lands in the empty catch below.
                        if (!json.getBoolean("error")) {

                            if (!json.has("message")) {
                                // A success with no "message" key shows child 2 instead of the
                                // content.
                                viewFlipperSupport.setDisplayedChild(2);
                                viewFlipperSupport.setVisibility(View.VISIBLE);
                            } else {
                                // success
                                String msg = json.getString("message");
                                // The message is itself a JSON string and is parsed a second time.
                                // All six keys are read before any view changes, so one missing
                                // key leaves the screen hidden and unchanged.
                                JSONObject json2 = new JSONObject(msg);

                                String subject = json2.getString("title");
                                String body = json2.getString("text");
                                String contact_text = json2.getString("contact_text");
                                boolean contact_buttons_enabled = json2.getBoolean("contact_buttons_enabled");
                                String phone = json2.getString("phone");
                                String username = json2.getString("username");

                                // userIdText must be filled before buildCopyText runs, because
                                // that method reads the views and not the response.
                                userIdText.setText(username);

                                populateDeviceInfo(SupportActivity.this);
                                buildCopyText(SupportActivity.this);
                                // The copy button gets its listener only here, so it does nothing
                                // until a successful load has built copyInfoMessage.
                                copyInfoBtn.setOnClickListener(new SupportActivityCopyTextClickListener(SupportActivity.this));

                                titleSupportText.setText(subject);
                                supportDescription.setText(body);
                                startChatText.setText(contact_text);
                                // Both fields must be set before setWhatsappButton, which reads
                                // enableContactButtons to choose the listener.
                                enableContactButtons = contact_buttons_enabled;
                                whatsappContact = phone;
                                // set whatsapp button
                                setWhatsappButton(SupportActivity.this);
                            }
                        } else {
                            // A server-reported error shows child 1 and the try-again text. The
                            // progress bar was already hidden above.
                            viewFlipperSupport.setDisplayedChild(1);
                            viewFlipperSupport.setVisibility(View.VISIBLE);
                            tv_tryAgain.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // ignored
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport failure or timeout gets the same screen as a server error. The
                    // progress bar is hidden here because onResponse never ran.
                    viewFlipperSupport.setDisplayedChild(1);
                    viewFlipperSupport.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tv_tryAgain.setVisibility(View.VISIBLE);
                }

            }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {

                    // Sends the JSON text as UTF-8 bytes; an unsupported encoding makes the body
                    // null.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers are built each time Volley asks, so the token and institution are read
                // from the session at send time. The token is trimmed so stray whitespace does not
                // end up after "Bearer ".
                Map<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + session.getToken().trim());

                headers.put("Cookie", "institution=" + session.getInstitution());

                headers.put("Cookies", "institution=" + session.getInstitution());

                headers.put("cookie", "institution=" + session.getInstitution());

                headers.put("cookies", "institution=" + session.getInstitution());

                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        // Adding request to the queue
        queue.add(jsonObjectRequest);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by LocaleHelper before any resources are
        // loaded for this activity.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, languageApp.trim()));
    }

    /* Called when the activity starts. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must come before every findViewById. context must be set before
        // loadSupportPage, because getVersionInfo reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        context = this;
        helper = new TextStyler(getApplicationContext(), this);

        session = new UserSession(getApplicationContext());
        viewFlipperSupport = findViewById(R.id.vf);
        // The flipper starts visible and the progress bar keeps its layout state until a response
        // or error hides it.
        viewFlipperSupport.setVisibility(View.VISIBLE);
        whatssapIcon = findViewById(R.id.whatssap_icon);
        progressBar = findViewById(R.id.progress_connection);

        tv_tryAgain = findViewById(R.id.tryagain);
        // Tapping try-again goes through SupportActivityRetryClickListener, which is built with
        // this activity.
        tv_tryAgain.setOnClickListener(new SupportActivityRetryClickListener(this));
        copyInfoBtn = findViewById(R.id.copy_btn);
        dropdown = findViewById(R.id.dropdown);
        fullDetailsLayout = findViewById(R.id.info_holder);
        upDownArrow = findViewById(R.id.dropdown_icon);
        arrow_backSupport = findViewById(R.id.arrow_back_support);
        whatssap_via = findViewById(R.id.whatssap_via);
        // The contact row stays hidden until setWhatsappButton shows it after a successful load.
        whatssap_via.setVisibility(View.GONE);

        infoCardTitle = findViewById(R.id.info_card_title);
        copyText = findViewById(R.id.copy_text);

        getAnim_arrow_down = AnimationUtils.loadAnimation(this, R.anim.arrow_down);
        getAnim_arrow_up = AnimationUtils.loadAnimation(this, R.anim.arrow_up);


        titleSupportText = findViewById(R.id.title_support_text);
        supportDescription = findViewById(R.id.support_description);
        startChatText = findViewById(R.id.start_chat_text);

        helper.r(titleSupportText);
        helper.t(supportDescription);
        helper.t(startChatText);
        helper.t(copyText);
        helper.t(infoCardTitle);


        // corresponding info title
        stringUserId = findViewById(R.id.string_user_id_support);
        stringDeviceName = findViewById(R.id.string_devicename_support);
        stringAndroidVersion = findViewById(R.id.string_android_version_support);
        stringAndroidApi = findViewById(R.id.string_android_sdk_support);
        stringAppVersionCode = findViewById(R.id.string_app_versioncode_support);
        stringUserName = findViewById(R.id.string_user_name_support);
        stringUserType = findViewById(R.id.string_user_type_support);
        stringSchoolName = findViewById(R.id.string_school_name__support);
        stringPermissionGranted = findViewById(R.id.string_permission_granted_support);
        stringAppLanguage = findViewById(R.id.string_app_language_support);
        stringDeviceLanguage = findViewById(R.id.string_device_language_support);
        stringAdditionalInfo = findViewById(R.id.string_additional_info);

        helper.t(stringUserId);
        helper.t(stringDeviceName);
        helper.t(stringAndroidVersion);
        helper.t(stringAndroidApi);
        helper.t(stringAppVersionCode);
        helper.t(stringUserName);
        helper.t(stringUserType);
        helper.t(stringSchoolName);
        helper.t(stringPermissionGranted);
        helper.t(stringAppLanguage);
        helper.t(stringDeviceLanguage);
        helper.t(stringAdditionalInfo);

        // corresponding info values
        userIdText = findViewById(R.id.user_id_support);
        deviceNameText = findViewById(R.id.device_name_support);
        androidVersionText = findViewById(R.id.android_version_support);
        androidApiText = findViewById(R.id.android_sdk_support);
        appVersionCodeText = findViewById(R.id.app_versioncode_support);
        userNameText = findViewById(R.id.user_name_support);
        userTypeText = findViewById(R.id.user_type_support);
        schoolNameText = findViewById(R.id.school_name_support);
        permissionGrantedText = findViewById(R.id.permission_granted_support);
        appLanguageText = findViewById(R.id.app_language_support);
        deviceLanguageText = findViewById(R.id.device_language_support);
        additionalInfoText = findViewById(R.id.additional_info);

        // The dropdown and the back arrow get their listeners here, while the copy and contact
        // listeners wait for the response.
        dropdown.setOnClickListener(new SupportActivityToggleClickListener(SupportActivity.this));

        arrow_backSupport.setOnClickListener(new SupportActivityFinishClickListener(SupportActivity.this));

        // If building the request body fails, the error is only logged and no request is sent.
        try {
            loadSupportPage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each label with a space separator and its value with a newline, giving lines like
     * "label value". The app language value comes from the session rather than from a view. The
     * permission list comes last with no separator added, and the result is stored in
     * copyInfoMessage.
     */
    public static void buildCopyText(SupportActivity supportActivity)  {

        StringBuilder data = new StringBuilder();
        TextAppendUtil.appendText(supportActivity.stringUserId, data, " ");
        TextAppendUtil.appendText(supportActivity.userIdText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringUserName, data, " ");
        TextAppendUtil.appendText(supportActivity.userNameText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringUserType, data, " ");
        TextAppendUtil.appendText(supportActivity.userTypeText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringSchoolName, data, " ");
        TextAppendUtil.appendText(supportActivity.schoolNameText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringDeviceName, data, " ");
        TextAppendUtil.appendText(supportActivity.deviceNameText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringAndroidVersion, data, " ");
        TextAppendUtil.appendText(supportActivity.androidVersionText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringAndroidApi, data, " ");
        TextAppendUtil.appendText(supportActivity.androidApiText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringAppVersionCode, data, " ");
        TextAppendUtil.appendText(supportActivity.appVersionCodeText, data, "\n");
        TextAppendUtil.appendText(supportActivity.stringAppLanguage, data, " ");
        // Uses session.getAppLanguage(), not appLanguageText, so the copied language can differ
        // from the language code shown on screen.
        data.append(supportActivity.session.getAppLanguage());
        data.append("\n");
        TextAppendUtil.appendText(supportActivity.stringDeviceLanguage, data, " ");
        TextAppendUtil.appendText(supportActivity.deviceLanguageText, data, "\n");

        TextAppendUtil.appendText(supportActivity.stringAdditionalInfo, data, " ");
        TextAppendUtil.appendText(supportActivity.additionalInfoText, data, "\n");

        TextAppendUtil.appendText(supportActivity.stringPermissionGranted, data, " ");
        // The permission text already ends each entry with a newline, as built in
        // populateDeviceInfo.
        data.append(supportActivity.permissionGrantedText.getText().toString());


            supportActivity.copyInfoMessage = data.toString();

    }

    /**
     * Always makes the contact row visible. When contact buttons are enabled it gets
     * SupportActivityClickListener; otherwise it is restyled with a fixed background, a muted text
     * color and no icon, and gets SupportActivityGroupChatPermissionClickListener.
     */
    public static void setWhatsappButton(SupportActivity supportActivity) {

        supportActivity.whatssap_via.setVisibility(View.VISIBLE);

        if (supportActivity.enableContactButtons) {
            supportActivity.whatssap_via.setOnClickListener(new SupportActivityClickListener(supportActivity));
        } else {
            supportActivity.whatssap_via.setBackgroundColor(Color.parseColor("#f5f5f5"));
            supportActivity.startChatText.setTextColor(supportActivity.getResources().getColor(R.color.unselected_filter_text));
            supportActivity.whatssapIcon.setVisibility(View.GONE);
            supportActivity.whatssap_via.setOnClickListener(new SupportActivityGroupChatPermissionClickListener(supportActivity));
        }


    }

    /**
     * The message is encoded before the try block, so copyInfoMessage must already be set. For
     * example, the text "a b" is form-encoded as "a+b" in the link.
     */
    public static void openWhatsapp(SupportActivity supportActivity) throws UnsupportedEncodingException {
        String whatappLink = "https://api.whatsapp.com/send?phone=" + supportActivity.whatsappContact + "&text=" + URLEncoder.encode(supportActivity.copyInfoMessage, "UTF-8");
        try {

            // Checks that the com.whatsapp package is installed. A missing package throws
            // NameNotFoundException, which falls to the catch and shows the toast.
            supportActivity.context.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(whatappLink));
            supportActivity.startActivity(i);
        } catch (Exception e) {

            // Any failure, including having no activity to handle the view intent, shows the
            // not-installed message.
            Toast.makeText(supportActivity.getApplicationContext(), supportActivity.getResources().getString(R.string.whtsp_not_installed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            System.out.println("EeeeAaa "+e.getCause());

        }

    }

    /**
     * Marks the user as Instructor when the session has a token_instructor key and as Student
     * otherwise, then fills every device and account value view.
     */
    public static void populateDeviceInfo(SupportActivity supportActivity) {

        String token_instructor;
        if (supportActivity.session.hasKey("token_instructor")) {
            token_instructor = "Instructor";
        } else {
            token_instructor = "Student";
        }

        supportActivity.deviceName = Build.MODEL;
        supportActivity.androidVersion = Build.VERSION.RELEASE;
        supportActivity.androidAPILevel = String.valueOf(Build.VERSION.SDK_INT);
        // The package name comes from a string resource, not from getPackageName(), so the
        // permissions listed are those of whatever package that resource names.
        String packageName = supportActivity.getResources().getString(R.string.packageName);

        // only the requested permissions are needed
        int flags = PackageManager.GET_PERMISSIONS;
        StringBuilder permissions = new StringBuilder();
        try {
            PackageInfo packageInfo = supportActivity.getPackageManager().getPackageInfo(packageName, flags);

            String[] requestedPermissionsArr = packageInfo.requestedPermissions;
            if (requestedPermissionsArr != null) {
                for (int i = 0; i < requestedPermissionsArr.length; i++) {
                    // check app permission
                    if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        permissions.append(requestedPermissionsArr[i]).append("\n");
                    }
                }
            }
        } catch (Exception ignored) {
            // ignored
        }

        supportActivity.permissionsDetails = permissions.toString();

        // Only the language code of the app's default locale, for example "en".
        supportActivity.appLanguage = Locale.getDefault().getLanguage();
        supportActivity.deviceLanguage = String.format("%s, %s", Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getCountry());

        // The shown value is the first locale of the system configuration, which reflects the
        // device setting rather than the app's override. Language and country are joined by three
        // spaces, so en and US give "en   US".
        supportActivity.deviceLanguage = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage() + "   " +
            ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();

        // Set here, after attachBaseContext has already used the field's earlier value.
        supportActivity.languageApp = LocaleHelper.getPersistedLanguage(supportActivity.getApplicationContext());
        supportActivity.userNameText.setText(supportActivity.session.getUserName());
        supportActivity.userTypeText.setText(token_instructor);
        supportActivity.schoolNameText.setText(supportActivity.session.getSchoolName());

        // When institution details exist and parse, their title replaces the session school name.
        // A parse failure keeps the session name.
        if (supportActivity.session.hasKey("obj_employee_insti_details")) {
            try {
                JSONObject jsonObj = new JSONObject(supportActivity.session.getInstitutionDetails());
                String schoolName = jsonObj.getString("title");
                supportActivity.schoolNameText.setText(schoolName);

            } catch (JSONException ignored) {
                // ignored
            }
        }

        supportActivity.deviceNameText.setText(supportActivity.deviceName);
        supportActivity.androidVersionText.setText(supportActivity.androidVersion);
        supportActivity.androidApiText.setText(supportActivity.androidAPILevel);
        supportActivity.appVersionCodeText.setText(supportActivity.getVersionInfo());
        supportActivity.permissionGrantedText.setText(supportActivity.permissionsDetails);
        supportActivity.appLanguageText.setText(supportActivity.appLanguage);
        supportActivity.deviceLanguageText.setText(supportActivity.deviceLanguage);

        // additional info
        String additionalInfoStr = "";
        // Read straight from the session's preferences, with an empty string when the key is
        // absent.
        String groupCodeStr = supportActivity.session.preferences.getString("subtitles_cover_main", "");
        String notificationMode = "OFF";

        try {
            String children = supportActivity.session.getChildren();
            JSONArray arr = new JSONArray(children);


            // More than one child gives "Has children N", so 3 entries give "Has children 3". One,
            // zero, or unparseable children all give "One child".
            if (arr.length() > 1) {
                additionalInfoStr += "Has children " + arr.length();
            } else {
                additionalInfoStr += "One child";
            }
        } catch (Exception e) {
            additionalInfoStr += "One child";
        }

        if (supportActivity.session.isNotificationsEnabled()) {
            notificationMode = "ON";
        }


        // Instructors drop the children part. With group code G and notifications off, the result
        // is ",G, Notification Mode : OFF", while a student with two children gets "Has children
        // 2,G, Notification Mode : OFF".
        if (supportActivity.session.hasKey("token_instructor")) {
            additionalInfoStr = "";
        }
        additionalInfoStr += "," + groupCodeStr;
        additionalInfoStr += ", Notification Mode : " + notificationMode;
        supportActivity.additionalInfoText.setText(additionalInfoStr);
    }

}
