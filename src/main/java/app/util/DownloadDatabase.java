/*
 * Keeps a SQLite table of downloaded files keyed by their source URL, recording each file's MIME
 * type and the URI string of its saved copy. saveDownload first asks checkDownloaded whether a row
 * exists, and that check deletes the row when its file: URI points at a missing file, so a stale
 * entry is re-inserted rather than updated. The single-value lookups return "0" when no row
 * matches.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalrarix.platforms.R;

import java.io.File;

public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME ="edubastd.db";
    private static final int DATABASE_VERSION = 1;
    public Context context;

    public DownloadDatabase(Context context) {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // file_url carries no unique constraint, so several rows can share a URL, and an update or
        // delete by URL touches all of them.
        db.execSQL("CREATE TABLE downloadedfiles (fileid INTEGER PRIMARY KEY AUTOINCREMENT , file_url TEXT, mimetype TEXT, uristring TEXT);");

    }

    /**
     * Does nothing, so raising DATABASE_VERSION keeps the existing table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true only when a new row was inserted; it returns false both after updating an
     * existing row and when the insert fails.
     */
    public boolean saveDownload(String fileUrl, String mimeType, String uristring){
        Boolean fileExistance = checkDownloaded(fileUrl); // also drops the entry when its saved file is gone
        if(fileExistance){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues downloadeditem = new ContentValues();
            downloadeditem.put("mimetype", mimeType);
            downloadeditem.put("uristring", uristring);
            downloadeditem.put("file_url", fileUrl);

            db.update("downloadedfiles", downloadeditem,
                    "file_url = ?", new String[] { fileUrl });
            return false;
        }else{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues downloadeditem = new ContentValues();
            downloadeditem.put("uristring", uristring);
            downloadeditem.put("file_url", fileUrl);
            downloadeditem.put("mimetype", mimeType);

            // SQLiteDatabase.insert returns -1 on error, otherwise the new row id.
            long result = db.insert("downloadedfiles", null, downloadeditem);
            if (result == -1){
                return false;
            }else{
                return true;
            }
        }
    }

    public String getMimeType(String file_url){ // file_url is the variable to identify
        SQLiteDatabase db = this.getWritableDatabase();

        // The URL is bound as a parameter; String.valueOf turns a null URL into the text "null",
        // which is then looked up literally.
        String selectQuery = "select  mimetype from " + "downloadedfiles" + " where  file_url = ? ; " ;

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(file_url) });


        if (cursor.moveToNext()){
            return  cursor.getString(0);
        }else{
            return "0";
        }
    }

    public String getUriString(String file_url){ // file_url is the variable to identify
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select  uristring from " + "downloadedfiles" + " where  file_url = ? ; " ;

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(file_url) });


        if (cursor.moveToNext()){
            return  cursor.getString(0);
        }else{
            return "0";
        }

    }

    // returns true if the file has been downloaded
    public Boolean checkDownloaded(String file_url){
        String result = getMimeType(file_url);
        // With no matching row, getUriString returns "0", which parses to a URI with no scheme, so
        // the file check below is skipped.
        Uri mimeresult = Uri.parse(getUriString(file_url));
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select  file_url from " + "downloadedfiles" + " where  file_url = ? ; " ;

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(file_url) });

        // deletes if saved file not found
        if (ContentResolver.SCHEME_FILE.equals(mimeresult.getScheme())) {
            // Only file: URIs are checked on disk; rows holding content: or other URIs are kept as
            // they are.
            File file = new File(mimeresult.getPath());
            System.out.println("the errorrrrr isssss " +  mimeresult.getPath());
            if(file.exists()){
                // The returned URI is not used; FileProvider.getUriForFile still throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths.
                FileProvider.getUriForFile(context, context.getResources().getString(R.string.content_resolver_packageName), file);
            }
            if (!file.exists()){
                // Removes every row with this URL; false is returned only when exactly one row was
                // deleted, and any other count falls through to the row check below.
                Integer deletedRows = db.delete("downloadedfiles",
                        "file_url = ?", new String[] { file_url });
                if (deletedRows == 1) {
                    return false;
                }
            }

        }

        // True when the query found at least one row for the URL.
        if (cursor.moveToNext()){
            cursor.close();
            return true;
        }else{

            cursor.close();
            return false;
        }

    }
}
