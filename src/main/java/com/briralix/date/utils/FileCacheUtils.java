/*
 * Locates the app's image cache folder and resolves local file paths for media URIs. FileUtils
 * writes compressed images into that folder, after createDir makes sure it exists.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import java.io.File;

public class FileCacheUtils {

    public static File getCacheDirectory() {
        // Only builds the File; the folder is not created here, which is why callers pass its path
        // through createDir.
        return new File(ZimChatApplication_keyuan.getInstance().getCacheDir(), "image_cache");
    }

    public static String createDir(String path) {
        // The mkdirs result is ignored, so the path is returned whether the folder was made,
        // already existed, or could not be created.
        new File(path).mkdirs();
        return path;
    }

    /**
     * File path of a file:// or media content:// uri, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file is queried for the DATA column. try-with-resources closes the
        // cursor, and an empty or null result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
