package com.briralix.date.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes a JPEG copy (quality 70) of the picture into the app's image cache and returns its path,
     * or "" when the file is no picture.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        File file = new File(FileCacheUtils.createDir(FileCacheUtils.getCacheDirectory().getPath()), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }
}
