package com.calrelia.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calrelia.app.base.App;
import com.calrelia.app.constant.AppConstant;

import java.io.File;

/**
 * Files the app keeps: the downloaded update APK and the splash picture, under the app's external
 * files folder (its internal files folder when no external storage is mounted).
 */
public class FileUtil {

    /**
     * Splash picture type of an animated GIF; other types are stored as JPEG.
     */
    private static final int SPLASH_TYPE_GIF = 2;

    private FileUtil() {
    }

    /**
     * Memory the system reports as available, in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getAppFolder(String name) {
        Context context = App.getAppContext();
        File root = isMounted() ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Where the update APK is downloaded to and installed from.
     */
    public static String getApkPath() {
        return new File(getAppFolder(AppConstant.DownLoadValue.APP_APK_FILE),
                AppConstant.DownLoadValue.APP_APK_NAME).getAbsolutePath();
    }

    /**
     * Where the splash picture of the given type is stored; "" when there is no picture.
     */
    public static String getSplashPhotoPath(int picType, CharSequence pic) {
        if (TextUtils.isEmpty(pic)) {
            return "";
        }
        String name = picType == SPLASH_TYPE_GIF ? AppConstant.DownLoadValue.APP_SPLASH_PIC_GIF
                : AppConstant.DownLoadValue.APP_SPLASH_PIC_JPG;
        return new File(getAppFolder(AppConstant.DownLoadValue.APP_SPLASH_PIC_FILE), name).getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFileOrDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
