/*
 * Helps an activity open things: it checks for and launches the Huawei AppGallery page of this
 * app, detects app stores, and shows files or links. openFile turns a URI into a file path, wraps
 * it as a FileProvider content URI and starts a viewer with read permission granted. openMedia
 * routes a link by the content type of its URI to in-app image, video or web screens, falls back
 * to an image-link pattern, and otherwise uses openFile.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrarix.platforms.Chat.ImageViewFull;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.VideoPlayerClassRoom;
import com.jalrarix.platforms.school.WebView;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class FileOpener {

    public Context context;
    public Activity activity;

    /**
     * Both constructors fill the same two fields and differ only in argument order.
     */
    public FileOpener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public FileOpener(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean openHuaweiAppMarket() {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("appmarket://details?id=" + activity.getPackageName()));
        // Lists the activities that can handle the appmarket link and targets only the one whose
        // package is com.huawei.appmarket; with none, the method returns false without launching.
        List<ResolveInfo> otherApps = activity.getPackageManager().queryIntentActivities(launchIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.huawei.appmarket")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                // The launch starts in a new task, resets that task if needed and clears any
                // activities above the target.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.setComponent(componentName);
                activity.startActivity(launchIntent);
                return true;
            }
        }
        return false;
    }


    /** Whether Huawei's AppGallery is installed (without opening it). */
    public boolean isAppGalleryAvailable() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // maps to false.
            activity.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isPlayStoreInstalled() {
        List<PackageInfo> appLists;
        appLists = activity.getApplication().getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : appLists) {
            // Either package name counts as the store being present.
            if (packageInfo.packageName.equals("com.google.market") || packageInfo.packageName.equals("com.android.vending")) {
                return true;
            }
        }
        return false;
    }

    public void openFile(Uri uri, String uriString){
        if (uri != null) {
            Uri modUri;
            // Uri.fromFile always yields a file: URI, so the branch below always applies and the
            // path is always rewrapped as a content URI through FileProvider.
            String path = FilePathResolver.getPath(context,uri);
            modUri = Uri.fromFile(new File(path));
            if (ContentResolver.SCHEME_FILE.equals(modUri.getScheme())) {
                File file = new File(modUri.getPath());
                modUri = FileProvider.getUriForFile(activity, context.getResources().getString(R.string.content_resolver_packageName), file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The second parameter, uriString, is used as the MIME type of the intent.
            intent.setDataAndType(modUri, uriString);
            // setFlags replaces any flags with the read grant, which lets the chosen viewer read
            // the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Opens {@code dontOpenFile} in a viewer chosen by the content type of {@code uri},
     * falling back to {@link #openFile} when no link is given.
     */
    public void openMedia(Uri uri, String mimetype, String dontOpenFile){

            // A null link falls back to openFile, an empty link opens nothing, and any other link
            // is routed by type.
            if (dontOpenFile == null){
                openFile(uri,mimetype);
            }else if (dontOpenFile.equalsIgnoreCase("")){
                // an empty link opens nothing
            }else {

                ContentResolver cR = context.getContentResolver();


                MimeTypeMap.getSingleton();
                // The type comes from the resolver for uri, not from the link, and is null when
                // the resolver cannot tell.
                String type = cR.getType(uri);
                Pattern pattern = Pattern.compile("^https?://(?:[a-z0-9\\-]+\\.)+[a-z]{2,6}(?:/[^/#?]+)+\\.(?:jpg|gif|png)$");

                if (type != null) {
                    Intent intent;
                    if (type.startsWith("image")) {
                        intent = new Intent(activity, ImageViewFull.class);
                        intent.putExtra("link",dontOpenFile);
                    } else if (type.startsWith("video")) {
                        intent = new Intent(activity, VideoPlayerClassRoom.class);
                        intent.putExtra("title", "");
                        intent.putExtra("desc_text", "");
                        intent.putExtra("date_added", "");
                        intent.putExtra("is_protected", false);
                        intent.putExtra("video_path", dontOpenFile);

                    } else {
                        intent = new Intent(context, WebView.class);
                        intent.putExtra("unknown_file", "");
                        intent.putExtra("file_url", dontOpenFile);
                    }

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }

                }else if (pattern.matcher(dontOpenFile).matches()){
                    // Reached only when the resolver gives no type and the link matches the image
                    // pattern.
                    Intent intent = new Intent(activity, ImageViewFull.class);
                    intent.putExtra("link",dontOpenFile);
                    activity.startActivity(intent);
                }else{
                    // Neither type nor pattern identified the link, so the local URI is opened
                    // with the given MIME type.
                    openFile(uri,mimetype);
                }
            }
        }
    }
