package com.synolor.global.pictureselector;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's cache: the folder where picked pictures wait for upload, and clearing.
 */
public class FileUtils {
    private static final String IMAGE_DIR = "pictures";

    /**
     * A new empty file in the picture folder of the cache, with the given extension.
     */
    static File newCacheImage(Context context, String extension) throws IOException {
        File dir = new File(context.getCacheDir(), IMAGE_DIR);
        dir.mkdirs();
        return File.createTempFile("pic_", "." + extension, dir);
    }

    /**
     * Copies the content behind uri into the picture folder of the cache, so that it can be read
     * as a plain file.
     */
    public static File copyToCache(Context context, Uri uri) throws IOException {
        String mimeType = context.getContentResolver().getType(uri);
        File file = newCacheImage(context, mimeType != null && mimeType.startsWith("image/") ? mimeType.substring(6) : "jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    /**
     * Deletes the pictures kept for upload.
     */
    public static void deleteAllCacheImage(Context context) {
        deleteDir(new File(context.getCacheDir(), IMAGE_DIR));
    }

    /**
     * Deletes the internal cache and, while external storage is mounted, the external cache:
     * the folders FileSizeUtil.getTotalCacheSize counts.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
