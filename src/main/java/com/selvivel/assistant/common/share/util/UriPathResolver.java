/*
 * Turns a Uri into a file path. A file Uri gives its path directly, a content Uri is queried for
 * the MediaStore DATA column, and any other scheme gives null.
 */
package com.selvivel.assistant.common.share.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathResolver {

    /**
     * The file path of a file or content Uri, or null when it has none.
     */
    public static String resolve(Context context, Uri uri) {
        // A Uri without a scheme has a null scheme, fails both checks and returns null.
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        // A null cursor, a missing DATA column or an empty result all leave path null. The cursor
        // is closed once it has been read.
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }
}
