/*
 * Builds the query string for requests from the saved language choice, the device's time zone
 * offset and the app version code. Example: language "en", offset +0300 and version 42 give
 * "?lang=en&timezone=+0300&version_code=42&mobile=android".
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RequestQuery {

    public static String buildQuery(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "login.conf", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing language preference falls back to "0".
        String query = "?lang="+sharedPreferences.getString("lang_parameter_selected","0")+"&timezone="+ "";
        // GMT Determination
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        // No time zone is set on this formatter, so "Z" prints the device default zone's offset,
        // such as "+0300", even though the Date comes from a GMT calendar.
        SimpleDateFormat format = new SimpleDateFormat("Z");
        System.out.println("TIMEZONERETURNED --> "+format.format(date));
        query = query+format.format(date)+"&version_code=";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            query = query+versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            // If the package can't be found, version code 0 is sent so the parameter is never left
            // empty.
            query = query+"0";
        }
        query = query + "&mobile=android";
        return query;
    }


}
