/*
 * Signs a user in on a login screen, either with a typed username and password or with a token
 * read from a QR code, then opens a home activity chosen by the user type the server returns.
 * onCreate binds the views and, while the stored guest_tmobile flag is false, asks Firebase
 * Messaging for a push token; sendMobileToken later posts a token and sets that flag once the
 * server accepts it. Taps on the login button go straight to login, and taps on the QR area go
 * through startQrScanner and onActivityResult before reaching it. login posts a JSON body with
 * Volley and stores the reply in the UserSession held in preferences before starting the next
 * activity and finishing this one.
 */
package com.jalrarix.platforms.school;

import app.attachment.callback.LoginStopRunnable;
import app.attachment.callback.LoginTokenCallback;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;
import app.util.TextStyler;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.ml.scan.HmsScan;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.bus.MainBus;
import com.jalrarix.platforms.functions.HmsScanner.CommonActivity;
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner;
import com.jalrarix.platforms.owner.OwnerMainActivity;
import com.jalrarix.platforms.owner.ScanQrCode;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.LogUtils;
import app.adapters.RetryPolicyFactory;
import app.http.SingleEntryMap;
import app.owner.adapters.ColorHelper;
import app.request.RequestQuery;
import app.util.FileOpener;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

/**
 * Handles its own clicks: onCreate registers this activity as the listener for the about, privacy,
 * language, QR and login views, and onClick tells them apart by view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity so anonymous listeners can pass it where an Activity or Context is
     * needed; it is assigned at the top of onCreate, so it is null before then.
     */
    public Activity activity;
    /**
     * Plays the scan sound on the request-code-17 scan path; a new player is created for each
     * accepted result.
     */
    public MediaPlayer mediaPlayer;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources on platform versions without native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public NestedScrollView rootScrollView;
    public RelativeLayout rootLayout, loginButtonRoot;
    /**
     * Filled in onCreate from LocaleHelper's persisted language; attachBaseContext runs before
     * onCreate, so at that point it still holds this initial value.
     */
    public String language = "";
    /**
     * Created in onCreate; login, sendMobileToken and the guest_tmobile check all read or write
     * through it, so none of them can run before onCreate.
     */
    public UserSession preferences;
    /**
     * Sent exactly as it stands by sendMobileToken, so it must hold the push token before that
     * method is called.
     */
    public String mobileToken = "";
    public RelativeLayout qrCodeLayout;
    public TextView scanText, aboutText, privacyText, changeLangText;
    public TextInputLayout usernameLayout, passwordLayout;
    public TextInputEditText usernameInput, passwordInput;
    public TextView loginButton;
    public ProgressBar progressBar;
    public MessageHelper snackbarHelper;
    public TextStyler styler;

    /**
     * Static, so it takes the activity whose window should lose the keyboard; the root, scroll
     * view, QR and login taps all call it.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 asks for a plain hide with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends one login request. With isQR true the trimmed token goes out as qr_token and the input
     * fields are ignored; with false the trimmed username and password fields are sent and token
     * is unused, which is why onClick passes null. The progress bar replaces the button and the
     * button container is disabled until a reply or error arrives, so a second tap cannot start a
     * duplicate request.
     */
    public void login(Boolean isQR, String token) throws JSONException {
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.INVISIBLE);
        ColorHelper.setTextColorRes(activity, R.color.white_color, loginButton);
        loginButtonRoot.setEnabled(false);
        // The endpoint is the main_api string followed by whatever RequestQuery builds from the
        // application context; the operation itself is named in the body's name field.
        String url = getResources().getString(R.string.main_api);
        url += RequestQuery.buildQuery(getApplicationContext());
        JSONObject data = new JSONObject();
        if (isQR) {
            data.put("qr_token", token.trim());
        } else {
            data.put("username", usernameInput.getText().toString().trim());
            data.put("password", passwordInput.getText().toString().trim());
        }
        // version_code carries versionCode as text, so 57 becomes "57"; if the package lookup
        // throws NameNotFoundException the default "0" is sent.
        PackageInfo pInfo = null;
        String version = "0.0.0";
        String number = "0";
        try {
            pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
            number = pInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        data.put("version_code", number);
        data.put("mobile", "android");

        // The body has the shape {"param": {...}, "name": function_login}; for a password login
        // param holds username, password, version_code and mobile set to "android".
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("param", data);
        bodyObj.put("name", getResources().getString(R.string.function_login));
        final String requestBody = bodyObj.toString();
        // Volley.newRequestQueue creates and starts a new queue on every call, so each login
        // attempt runs on its own queue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    // The form is restored before any parsing, so every outcome below, including
                    // the early returns, leaves the button usable again.
                    progressBar.setVisibility(View.INVISIBLE);
                    loginButtonRoot.setEnabled(true);
                    loginButton.setVisibility(View.VISIBLE);
                    JSONObject obj = new JSONObject(response);
                    // A reply without an error key ends here silently, leaving the user on the
                    // form.
                    if (!obj.has("error")) {
                        return;
                    }
                    // getBoolean accepts a boolean or the strings "true"/"false" and throws
                    // JSONException for anything else, which lands in the catch at the end.
                    Boolean isError = (Boolean) obj.getBoolean("error");
                    if (isError) {
                        loginButton.setTextColor(activity.getResources().getColor(R.color.white_color));
                        // Status "1000", compared after trimming and ignoring case, leads to the
                        // forced-update screen instead of an error message; when that reply has no
                        // message key the method returns without showing anything.
                        if (obj.has("status") && obj.getString("status").trim().equalsIgnoreCase("1000")) {
                            if (obj.has("message")) {
                                Boolean isPlayStoreInstalled = false;
                                Boolean isHuawei = false;
                                String title = "";
                                String message = "";
                                String link = "";
                                String msg = obj.getString("message");
                                // In this case message is itself a JSON string, so it is parsed a
                                // second time; title, message and link stay empty when their keys
                                // are absent.
                                JSONObject messageJson = new JSONObject(msg);
                                if (messageJson.has("title")) {
                                    title = messageJson.getString("title");
                                }
                                if (messageJson.has("message")) {
                                    message = messageJson.getString("message");
                                }
                                if (messageJson.has("link")) {
                                    link = messageJson.getString("link");
                                }
                                // Picks the store link: with the Play Store present link is read
                                // again, otherwise openHuaweiAppMarket's result picks link2 when
                                // true and link when false. These reads use getString, so a
                                // missing key throws and the generic error in the catch appears
                                // instead. Example: no Play Store, openHuaweiAppMarket true,
                                // message {"link":"a","link2":"b"} gives "b".
                                FileOpener fileOpener = new FileOpener(LoginActivity.this, getApplicationContext());
                                isPlayStoreInstalled = fileOpener.isPlayStoreInstalled();
                                if (isPlayStoreInstalled) {
                                    link = messageJson.getString("link");
                                } else {
                                    isHuawei = fileOpener.openHuaweiAppMarket();

                                    if (isHuawei) {
                                        link = messageJson.getString("link2");
                                    } else {
                                        link = messageJson.getString("link");
                                    }
                                }
                                showForceUpdate(title, message, link);
                            }

                            return;
                        }

                        loginButton.setTextColor(activity.getResources().getColor(R.color.white_color));

                        // For every other error, message must be an object with an error_message
                        // key, whose text goes to the snackbar; if message is a string or lacks
                        // that key, the catch shows the generic error instead.
                        JSONObject jsonMessage = (JSONObject) obj.getJSONObject("message");
                        String errorMessage = jsonMessage.getString("error_message");
                        snackbarHelper.showMessage(errorMessage, true, rootLayout);
                        return;
                    }

                    // From here error is false; a success reply must carry message.access_token
                    // and message.user.type, or the catch takes over.
                    if (!obj.has("message")) {
                        return;
                    }
                    String userType = "";
                    String token = "";
                    JSONObject jsonMessage = obj.getJSONObject("message");
                    token = jsonMessage.getString("access_token");
                    userType = jsonMessage.getJSONObject("user").getString("type");

                    // Taken from the username field for both login kinds, so after a QR login it
                    // records whatever that field held.
                    preferences.setUsername(usernameInput.getText().toString().trim());
                    preferences.setUserType(userType.trim());

                    // Types are compared trimmed and ignoring case, so " s" and "S" both take this
                    // branch; a type matching no branch leaves the user on this screen with the
                    // form already re-enabled.
                    if (userType.trim().equalsIgnoreCase("S")) {
                        preferences.setAccessToken(token);
                        // students and the three flags are read with getJSONArray and getBoolean,
                        // which throw on missing keys; that ends in the catch with the access
                        // token and user type already saved but no activity started.
                        JSONArray array = jsonMessage.getJSONArray("students");
                        String studentsJson = array.toString();
                        Intent switchIntent = new Intent(getApplicationContext(), MainActivityStudentsTabs.class);
                        Boolean parentChat = jsonMessage.getBoolean("parent_chat");
                        Boolean allowCourseConversation = jsonMessage.getBoolean("course_conversation_allowed");
                        Boolean canChangePassword = jsonMessage.getBoolean("student_can_change_password");
                        preferences.setStudentCanChangePassword(canChangePassword);
                        preferences.setCourseConversationAllowed(allowCourseConversation);
                        preferences.setParentChat(parentChat);
                        preferences.setStudentsJson(studentsJson);
                        preferences.setUserType(userType.trim());
                        // The array is rebuilt from its own text and its first element becomes the
                        // selected student.
                        array = new JSONArray(studentsJson);
                        // An empty students array, or a first student missing id, title or img,
                        // throws here; the empty catch then skips both the selection and the
                        // institution data, and the student home still opens. Example: "students":
                        // [] stores no selected student.
                        try {
                            JSONObject selectedJson = array.getJSONObject(0);
                            String studentId = selectedJson.getString("id");
                            String studentName = selectedJson.getString("title");
                            String studentImage = selectedJson.getString("img");
                            preferences.setSelectedStudentId(studentId);
                            preferences.setSelectedStudentName(studentName);
                            preferences.setSelectedStudentImage(studentImage);
                            if (jsonMessage.has("institution")) {
                                // Here institution is an object; its id, title and logo reuse the
                                // student variables before being saved as institution id, title
                                // and logo.
                                studentId = jsonMessage.getJSONObject("institution").getString("id");
                                studentName = jsonMessage.getJSONObject("institution").getString("title");
                                studentImage = jsonMessage.getJSONObject("institution").getString("logo");
                                preferences.setLogo(studentImage);
                                preferences.setInstitutionId(studentId);
                                preferences.setInstitutionTitle(studentName);
                            }
                        } catch (Exception e) {
                        }
                        startActivity(switchIntent);
                        finish();
                    } else if (userType.trim().equalsIgnoreCase("I")) {

                    } else if (userType.trim().equalsIgnoreCase("o")) {
                        // The "o" branch saves the token as both the owner token and the access
                        // token.
                        final Intent main = new Intent(getApplicationContext(), OwnerMainActivity.class);
                        String institutionId = "";
                        String institution = "";
                        String logo = "";
                        String datesList = "", institutionJson = "";
                        preferences.setOwnerToken(token);
                        preferences.setAccessToken(token);
                        if (jsonMessage.has("institution")) {
                            // Unlike the other branches, institution is read as an array: the
                            // whole array is saved as text and its first entry supplies id, title
                            // and img. An empty array throws, and the outer catch shows the
                            // generic error before OwnerMainActivity starts.
                            institutionJson = jsonMessage.getJSONArray("institution").toString();
                            institutionId = jsonMessage.getJSONArray("institution").getJSONObject(0).getString("id");
                            institution = jsonMessage.getJSONArray("institution").getJSONObject(0).getString("title");
                            logo = jsonMessage.getJSONArray("institution").getJSONObject(0).getString("img");
                            preferences.setInstitutionsJson(institutionJson);
                            preferences.setLogo(logo);
                            preferences.setInstitutionId(institutionId);
                            preferences.setInstitutionTitle(institution);
                        }
                        // dates_list is optional; when present its JSON text is stored unchanged.
                        if (jsonMessage.has("dates_list")) {
                            datesList = jsonMessage.getJSONArray("dates_list").toString();
                            preferences.setDatesList(datesList);
                        }
                        startActivity(main);
                        finish();

                    } else if (userType.trim().equalsIgnoreCase("E")) {
                        // The "E" branch opens ScanQrCode and saves the token as both scanner and
                        // access token; the institution id is stored only when institution is
                        // present.
                        final Intent main = new Intent(getApplicationContext(), ScanQrCode.class);
                        String institutionId = "";
                        preferences.setScannerToken(token);
                        preferences.setAccessToken(token);
                        if (jsonMessage.has("institution")) {
                            institutionId = jsonMessage.getJSONObject("institution").getString("id");
                            preferences.setInstitutionId(institutionId);
                        }
                        startActivity(main);
                        finish();
                    } else if (userType.trim().equalsIgnoreCase("T")) {

                        // For "T", conf_permission is the only key read without a has check;
                        // institution (saved whole as text and by id), img, the two instructor
                        // flags, title and course_conversation_allowed are each stored only when
                        // present.
                        String confPermission = "";
                        String image = "";
                        String institutionId = "", title = "";
                        String institutionJson = "";
                        if (jsonMessage.has("institution")) {
                            institutionJson = jsonMessage.getJSONObject("institution").toString();
                            institutionId = jsonMessage.getJSONObject("institution").getString("id");
                            preferences.setInstitutionId(institutionId);
                            preferences.setInstitutionJson(institutionJson);

                        }

                        confPermission = jsonMessage.getString("conf_permission");
                        preferences.setConfPermission(confPermission);


                        if (jsonMessage.has("img")) {
                            image = jsonMessage.getString("img");
                            preferences.setLogo(image);
                        }
                        if (jsonMessage.has("instructor_add_notifications")) {
                            Boolean addAssignment = jsonMessage.getBoolean("instructor_add_notifications");
                            preferences.setInstructorAddNotifications(addAssignment);
                        }
                        if (jsonMessage.has("instructor_add_notebook_items")) {
                            Boolean addAssignment = jsonMessage.getBoolean("instructor_add_notebook_items");
                            preferences.setInstructorAddNotebookItems(addAssignment);
                        }
                        if (jsonMessage.has("title")) {
                            title = jsonMessage.getString("title");
                            preferences.setInstitutionTitle(title);
                        }


                        if (jsonMessage.has("course_conversation_allowed")) {
                            Boolean allowCourseConversation = jsonMessage.getBoolean("course_conversation_allowed");
                            preferences.setCourseConversationAllowed(allowCourseConversation);
                        }
                        // The instructor and access tokens are saved only after every read above
                        // succeeds, so a missing conf_permission leaves them unset.
                        preferences.setInstructorToken(token);
                        preferences.setAccessToken(token);
                        final Intent main = new Intent(getApplicationContext(), MainActivityInstructorTabs.class);
                        startActivity(main);
                        finish();
                    } else if (userType.trim().equalsIgnoreCase("B")) {
                        // For "B", title is read with getString after the tokens are saved, so a
                        // missing title leaves the tokens stored without opening MainBus.
                        final Intent main = new Intent(getApplicationContext(), MainBus.class);
                        preferences.setAccessToken(token);
                        preferences.setBusToken(token);
                        String busName = "";
                        busName = jsonMessage.getString("title");
                        preferences.setBusTitle(busName);
                        if (jsonMessage.has("institution")) {
                            String institutionId = jsonMessage.getJSONObject("institution").getString("id");
                            preferences.setInstitutionId(institutionId);
                        }
                        startActivity(main);
                        finish();
                    } else if (userType.trim().equalsIgnoreCase("P")) {
                        // The "P" branch stores the students array like the "S" branch but none of
                        // its flags; an empty array skips the selection through the empty catch,
                        // and MainActivityParents still opens.
                        preferences.setParentToken(token);
                        preferences.setAccessToken(token);

                        JSONArray array = jsonMessage.getJSONArray("students");
                        String studentsJson = array.toString();

                        preferences.setStudentsJson(studentsJson);
                        System.out.println("ParentType " + studentsJson);
                        array = new JSONArray(studentsJson);
                        try {
                            JSONObject selectedJson = array.getJSONObject(0);
                            String studentId = selectedJson.getString("id");
                            String studentName = selectedJson.getString("title");
                            String studentImage = selectedJson.getString("img");
                            preferences.setSelectedStudentId(studentId);
                            preferences.setSelectedStudentName(studentName);
                            preferences.setSelectedStudentImage(studentImage);
                        } catch (Exception e) {
                        }

                        final Intent main = new Intent(getApplicationContext(), MainActivityParents.class);
                        startActivity(main);
                        finish();
                    }
                } catch (JSONException e) {
                    // Any JSONException from parsing or from a required key ends here, with the
                    // generic message in the snackbar and a toast showing the exception text.
                    ColorHelper.setTextColorRes(activity, R.color.white_color, loginButton);
                    snackbarHelper.showMessage(getResources().getString(R.string.something_wrong), true, rootLayout);
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for no connection, timeouts and non-success HTTP replies; it
                // restores the form and shows net_error.
                ColorHelper.setTextColorRes(activity, R.color.white_color, loginButton);
                snackbarHelper.showMessage(getResources().getString(R.string.net_error), true, rootLayout);
                loginButtonRoot.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text captured when the request was built, encoded as UTF-8
                // bytes.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                return SingleEntryMap.of("Content-Type", "application/json");
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // sendMobileToken builds its retry policy with the same arguments.
        sr.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(sr);
    }

    /**
     * Opens ForceUpdate with title, msg and link extras and finishes this activity, so back
     * navigation cannot return to the login form; CLEAR_TOP removes any activities above an
     * existing ForceUpdate in the task.
     */
    public void showForceUpdate(String title, String msg, String link) {
        final Intent force = new Intent(getApplicationContext(), ForceUpdate.class);
        force.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        force.putExtra("title", title);
        force.putExtra("msg", msg);
        force.putExtra("link", link);
        startActivity(force);
        finish();
    }

    /**
     * Posts mobileToken under the function_add_mobile_token name, using the same URL and body
     * shape as login. When the reply has error false it sets guest_tmobile, which stops onCreate
     * from requesting a token on later launches. An unparsable reply or a network error is ignored
     * and leaves the flag false, so the next onCreate tries again.
     */
    public void sendMobileToken() throws JSONException {
        String url = getResources().getString(R.string.main_api);
        url += RequestQuery.buildQuery(getApplicationContext());
        JSONObject data = new JSONObject();

        data.put("mobile_token", mobileToken);
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("param", data);
        bodyObj.put("name", getResources().getString(R.string.function_add_mobile_token));
        final String requestBody = bodyObj.toString();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Boolean isError = (Boolean) obj.getBoolean("error");
                    if (!isError) {
                        // Writes through the session's editor directly; apply queues an
                        // asynchronous write and the following commit writes synchronously.
                        UserSession session = preferences;
                        session.editor.putBoolean("guest_tmobile", true);
                        session.editor.apply();
                        session.editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                return SingleEntryMap.of("Content-Type", "application/json");
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(sr);
    }

    /**
     * Keeps only the uiMode of the incoming override and copies every other setting from the base
     * context's configuration, so the language applied in attachBaseContext survives while night
     * mode still follows the override; a null override is passed to super unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the language from LocaleHelper before any resource is
        // loaded; this runs before onCreate.
        Context context = LocaleHelper.applyStoredLanguage(newBase, language.trim());
        super.attachBaseContext(context);
    }

    /**
     * Chooses the scanner by API level: 21 and up uses GoogleScanner with request code 18, older
     * devices use CommonActivity with 17, and onActivityResult tells the two results apart by
     * these codes. Both intents carry decode_mode 333.
     */
    public final void startQrScanner() {
        if (Build.VERSION.SDK_INT >= 21) {
            Intent QRIntent = new Intent(this, GoogleScanner.class);
            QRIntent.putExtra("decode_mode", 333);
            startActivityForResult(QRIntent, 18);

        } else {
            Intent QRIntent = new Intent(this, CommonActivity.class);
            QRIntent.putExtra("decode_mode", 333);
            startActivityForResult(QRIntent, 17);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the returned extras decide what happens; the result code is
        // not consulted.
        if (requestCode == 17) {
            try {
                if (data != null) {
                    // The 17 path needs exactly one HmsScan in scanResult; a missing, empty or
                    // longer array, a null entry or an empty original value starts no login.
                    Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                    if (obj != null && obj.length > 0 && obj.length == 1) {
                        if (obj[0] == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(((HmsScan) obj[0]).getOriginalValue()) && !((HmsScan) obj[0]).getOriginalValue().equalsIgnoreCase("")) {

                            // Plays the scan sound, posts LoginStopRunnable to run 500 ms later on
                            // a Handler bound to this thread's looper, and starts the QR login at
                            // once without waiting for it.
                            mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.barcodesound);
                            mediaPlayer.start(); // no need to call prepare(); create() does that for you
                            final Handler handler = new Handler();
                            final Runnable r = new LoginStopRunnable(this);

                            handler.postDelayed(r, 500);
                            login(true, ((HmsScan) obj[0]).getOriginalValue());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 18) {
            // The 18 path reads a plain string from QR_CODE_RESULT; a null or empty string starts
            // no request.
            if (data != null) {
                try {
                    // Handle successful scan
                    String contents = data.getStringExtra("QR_CODE_RESULT");

                    if (contents != null && contents.length() > 0) {
                        login(true, contents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays only the 0.3-to-1 alpha animation over 400 ms, so the view first jumps to 0.3 alpha,
     * then becomes VISIBLE when the animation ends.
     */
    public void fadeInObject(final View target) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.3f);
        fadeOutAnimator.setDuration(400);

        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1f);
        fadeInAnimator.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeInAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                target.setVisibility(View.VISIBLE);
            }
        });

        animatorSet.start();
    }

    /**
     * Plays only the 1-to-0 alpha animation over 600 ms; visibility is not changed, so the view
     * keeps its layout space and still receives touches at alpha 0.
     */
    public void fadeOutObject(final View target) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(600);

        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1f);
        fadeInAnimator.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOutAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }
        });

        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_login_modern);
        activity = this;
        rootLayout = findViewById(R.id.root);
        // Loads the persisted language into the field once the activity exists; attachBaseContext
        // has already run by now.
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        qrCodeLayout = findViewById(R.id.rv_qrcode);
        CardView loginCard = findViewById(R.id.cardview_login);
        scanText = findViewById(R.id.scan_text);
        loginButton = findViewById(R.id.login_btn);
        usernameInput = (TextInputEditText) findViewById(R.id.edittext_stdid);
        styler = new TextStyler(getApplicationContext(), this);
        rootScrollView = findViewById(R.id.nested_root);
        privacyText = (TextView) findViewById(R.id.txt_privacy);
        aboutText = (TextView) findViewById(R.id.txt_about);
        changeLangText = (TextView) findViewById(R.id.txt_changelang);
        changeLangText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        passwordInput = (TextInputEditText) findViewById(R.id.edittext_stdpassword);
        usernameLayout = (TextInputLayout) findViewById(R.id.text_input_username);
        passwordLayout = (TextInputLayout) findViewById(R.id.text_input_password);
        progressBar = (ProgressBar) findViewById(R.id.progress_login);
        ImageView qrCodeImage = findViewById(R.id.image_qrcode);
        progressBar.setVisibility(View.INVISIBLE);
        styler.s((TextInputLayout) usernameLayout);
        styler.s((TextInputLayout) passwordLayout);
        styler.u((TextInputEditText) usernameInput);
        styler.u((TextInputEditText) passwordInput);
        styler.t((TextView) scanText);
        styler.t((TextView) loginButton);
        styler.t((TextView) aboutText);
        styler.t((TextView) privacyText);
        styler.t((TextView) changeLangText);
        // Taps on the empty background of either container close the keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity);
            }
        });
        rootScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity);
            }
        });

        // The outer container, not the inner text view, takes the login click; login disables and
        // re-enables this container around each request.
        loginButtonRoot = findViewById(R.id.login_btn_root);
        loginButtonRoot.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        snackbarHelper = new MessageHelper(getApplicationContext(), this);
        // preferences has to exist before the guest_tmobile check below and before any login or
        // token reply arrives.
        preferences = new UserSession(getApplicationContext());
        // Requests the push token only until sendMobileToken has saved guest_tmobile as true;
        // LoginTokenCallback receives the token on success, and any exception thrown while
        // starting the request is dropped.
        if (!preferences.getBoolean("guest_tmobile") && !preferences.getBoolean("guest_tmobile")) {
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new LoginTokenCallback(this));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 122 matches the camera request in onClick, and 0 equals PERMISSION_GRANTED, so the
        // scanner opens as soon as camera access is granted.
        if (grantResults.length > 0 && grantResults[0] == 0 && requestCode == 122) {
            startQrScanner();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_about:
                // Opens the about_us address from resources with ACTION_VIEW, leaving the choice
                // of app to the system.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.api_about_us))));
                break;
            case R.id.txt_changelang:
                // Tags the language screen with from "login" so that screen can tell where it was
                // opened from.
                final Intent lang = new Intent(getApplicationContext(), ChangeLanguage.class);
                lang.putExtra("from", "login");
                startActivity(lang);
                break;
            case R.id.txt_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.api_privacy_policy))));
                break;
            case R.id.rv_qrcode:
                // With the camera denied, API 23 and up requests it under code 122 and shows a
                // hint, while older devices start nothing; with the camera allowed the scanner
                // opens directly.
                if (PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 122);
                        snackbarHelper.showMessage(getResources().getString(R.string.qr_code_camera_permission_need), true, rootLayout);
                    }
                } else {
                    startQrScanner();
                }
                hideKeyboard(activity);
                break;
            case R.id.login_btn_root:
                try {
                    hideKeyboard(activity);
                    Boolean loginAvailable = false;
                    String uname = usernameInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();
                    // Both fields are trimmed before the check, so whitespace only counts as
                    // empty; for example a password of "  " shows fill_all_required, and only when
                    // both fields have text does login run with isQR false and a null token.
                    if (uname.trim().equalsIgnoreCase("") || password.trim().equalsIgnoreCase("")) {
                        loginAvailable = false;
                        snackbarHelper.showMessage(getResources().getString(R.string.fill_all_required), true, rootLayout);
                    } else {
                        loginAvailable = true;
                    }
                    if (loginAvailable)
                        login(false, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }


    }

    /**
     * Expands a RelativeLayout to fill its parent with an animated change of bounds.
     * setupStartValues records the current left, top, right and bottom; the new MATCH_PARENT
     * params then trigger a layout pass. A one-shot pre-draw listener records the bounds after
     * that layout as end values and starts the animation. Returning false cancels that frame, so
     * the expanded size is not drawn before the animation begins. The casts require a
     * RelativeLayout whose params are RelativeLayout.LayoutParams.
     */
    public void sleepRoom(View view) {
        final RelativeLayout sleepView = (RelativeLayout) view;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sleepView.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        sleepView.setLayoutParams(layoutParams);

        // The 0 and 1 values are only placeholders; setupStartValues and setupEndValues replace
        // them with the view's real bounds before and after layout.
        final Animator animator = ObjectAnimator.ofPropertyValuesHolder(sleepView, PropertyValuesHolder.ofInt("left", 0, 1), PropertyValuesHolder.ofInt("top", 0, 1), PropertyValuesHolder.ofInt("right", 0, 1), PropertyValuesHolder.ofInt("bottom", 0, 1));
        animator.setupStartValues();
        ViewTreeObserver viewTreeObserver = ((View) sleepView).getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ((View) sleepView).getViewTreeObserver().removeOnPreDrawListener(this);
                animator.setupEndValues();
                animator.start();
                animator.setDuration(4000);
                return false;
            }
        });
    }

}
