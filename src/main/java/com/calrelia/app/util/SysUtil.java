/*
 * Static helpers for the running app. They cover a shared thread pool, process and package
 * lookups, version parsing, network and GPS checks, bitmap decoding, recursive file deletion,
 * copying a raw resource into internal storage, key-event injection, device-label building, short
 * vibrations and distance text. Several helpers catch their own exceptions and return a fallback
 * such as null, false, 0 or a default version instead of throwing. simulateKeyEvent submits its
 * work to getPool, and getDevicesInfoStr runs each input through devicesForStr, which in turn uses
 * checkStrStream and spaceFormat.
 */
package com.calrelia.app.util;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统工具类
 */
public class SysUtil {
    /**
     * One pool of 15 worker threads is built when the class loads and shared by every caller of
     * getPool. Tasks beyond 15 wait in its queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(15);
    /**
     * A regex for a literal dot: split takes a pattern, and a bare dot would match every
     * character.
     */
    public static final String CHAT = "\\.";

    /**
     * 获取线程池
     *
     * @return ExecutorService
     */
    public static ExecutorService getPool() {
        return executorService;
    }

    /**
     * 判断指定pid的进程名是否为目标包名
     *
     * @return true:是 ，false:否
     */
    public static boolean getProcessState(Context context, int pid) {
        // True only when the process with this pid runs under one fixed process name. An unknown
        // pid gives false.
        String currentProcessString = getProcessName(context, pid);
        if (!TextUtils.isEmpty(currentProcessString)) {
            return currentProcessString.equals("com.vcinema.client.tv");
        }
        return false;
    }

    /**
     * Scans the running processes for the pid. Returns null when the list is unavailable or no
     * entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /*
    * 获取当前版本号
    * */
    public static String getVersion(Context context) {
        // Reads this app's own package info. On any failure the name falls back to "1.0.0" here
        // and the code falls back to 1 below.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    /**
     * 获取当前VC版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 获取SDK系统版本号
     *
     * @return
     */
    public static int getSDKVersion() {
        int sdkVersion = 0;
        try {
            // VERSION.SDK is a string; if it does not parse, the method returns 0.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }
        return sdkVersion;
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        // Reports only whether the GPS provider is switched on, not whether a position fix exists.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 把字符串版本号变成数字
     *
     * @param string
     * @return
     */
    public static int versionSplit(String string) {
        // Joins the dot-separated parts with no separators, so "2.1.3" gives 213. A part that is
        // not digits, or a result beyond int range, throws NumberFormatException.
        StringBuilder stringBuilder = new StringBuilder();
        String[] strings = string.split(CHAT);
        if (strings == null || strings.length < 1) {
            return 0;
        }
        for (int i = 0; i < strings.length; i++) {
            stringBuilder.append(strings[i]);
        }
        return Integer.parseInt(stringBuilder.toString());
    }

    /**
     * 杀进程推出程序
     */
    public static void exitApp() {
        // Ends the current process at once; no activity lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 是否可以联网
     *
     * @return boolean
     */
    public static boolean hasInternet(Context context) {
        boolean isNetwork = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts as online only when an active network is connected and not roaming, so a roaming
        // connection returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected() && !info.isRoaming()) {
            isNetwork = true;
        }
        return isNetwork;
    }

    /**
     * 本地解析图片，滤过图片质量比例1/2
     *
     * @param filePath
     * @return
     */
    public static Bitmap getFileBitmap(String filePath) {
        try {
            // Sample size 2 decodes at half width and half height, a quarter of the pixels.
            // Failures thrown as Exception return null.
            BitmapFactory.Options options = getOptions(2);
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * 本地解析图片，滤过图片质量比例1
     *
     * @param filePath
     * @return
     */
    public static Bitmap getDefaultBitmap(String filePath) {
        try {
            // BitmapFactory treats a sample size of 0 like 1, so the image decodes at full size.
            BitmapFactory.Options options = getOptions(0);
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {

        }
        return null;
    }

    private static BitmapFactory.Options getOptions(int inSampleSize) {
        // Asks for a garbage collection before each decode, to free heap for the new bitmap.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // A null config lets the decoder pick the pixel format.
        options.inPreferredConfig = null;
        // Purgeable and input-shareable let older platforms reclaim the pixel memory; newer
        // platforms ignore both flags.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 删除文件目录
     *
     * @param path
     * @return
     */
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dirFile = new File(path);
        // A missing path or a plain file returns false and nothing is deleted.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Deletes depth first: files directly, subdirectories by recursion. The first failure
        // stops the loop.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = SysUtil.deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else // 删除子目录
            {
                flag = SysUtil
                        .deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The directory itself is removed only after every child was deleted, because a non-empty
        // directory cannot be deleted.
        if (!flag) {
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除单个文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {

        try {
            TextUtils.isEmpty(filePath);

            // Returns true only when the path is an existing regular file that got deleted.
            // Directories and missing paths give false.
            File File = new File(filePath);
            if (File.isFile() && File.exists()) {
                return File.delete();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 拷贝图片到data dir
     *
     * @param context
     * @param PicID
     */
    public static void copyImage2Data(Context context, Integer PicID) {
        Log.d("copyImage2Data", "mythou copyImage2Data----->Enter PicID=" + PicID);
        try {
            // Always writes to the same fixed file name in internal storage, replacing any earlier
            // copy.
            String filename = context.getFilesDir().getAbsolutePath() + "/launcher.png";
            File dir = new File(context.getFilesDir().getAbsolutePath());
            if (!dir.exists()) {
                Log.d("copyImage2Data", "mythou copyImage2Data----->dir not exist");
            }

            Log.d("copyImage2Data", "dir.mkdirs()----->result = " + dir.mkdirs());
            // PicID must name a raw resource; an unknown id throws and the outer catch swallows
            // it.
            InputStream in = context.getResources().openRawResource(PicID);
            try {
                Log.d("copyImage2Data", "copyImage2Data----->InputStream open");
                FileOutputStream out = new FileOutputStream(filename);
                try {
                    // Copies in 8 KB blocks until read returns a count of zero or less at the end
                    // of the stream.
                    byte[] buff = new byte[8192];
                    int read;
                    System.out.println("3");
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                        System.out.println("4");
                    }
                } finally {
                    // The nested finally blocks close the output and then the input, even when a
                    // read or write fails.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared across isSystem calls and overwritten by each lookup.
     */
    private static PackageInfo mPackageInfo;

    /**
     * packageName 的应用不带系统标志时返回true
     *
     * @param context
     * @param packageName
     * @return
     */
    private static boolean isSystem(Context context, String packageName) {
        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Masks FLAG_SYSTEM and returns true when the bit is clear, false when it is set.
        return (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;
    }

    public static String getUUIDStr() {
        // A random version-4 UUID in its 36-character hyphenated form.
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public static void simulateKeyEvent(final int keyCode) {
        // Runs on the pool because Instrumentation's synchronous key injection waits for the event
        // to be handled and cannot be called from the main thread. Any failure is printed and
        // dropped.
        SysUtil.getPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation instrumentation = new Instrumentation();
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * get device str
     *
     * @param tvLibVersion
     * @param model
     * @return
     */
    public static String getDevicesInfoStr(String tvLibVersion, String model) {
        // Builds "<tv>[TV_<model>]". Each half is cleaned by devicesForStr and replaced by
        // "unknown" when empty, so "1.2" and "X 50" give "1.2[TV_X50]".
        StringBuilder builder = new StringBuilder();

        String tvModel = devicesForStr(tvLibVersion);
        if (TextUtils.isEmpty(tvModel)) {
            tvModel = "unknown";
        }

        String deviceModel = devicesForStr(model);
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = "unknown";
        }

        builder.append(tvModel);
        builder.append("[");
        builder.append("TV_");
        builder.append(deviceModel);
        builder.append("]");
        return builder.toString();
    }

    /**
     * device process
     *
     * @param str
     * @return
     */
    private static String devicesForStr(String str) {
        // Input with any character outside printable ASCII or tab becomes an empty string.
        // Otherwise spaces are removed, then CJK ideographs.
        if (!checkStrStream(str)) {
            return "";
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = spaceFormat(str);

        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        return m.replaceAll("");
    }

    private static boolean checkStrStream(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }

            int size = str.length();
            for (int i = 0; i < size; i++) {
                char c = str.charAt(i);
                // Accepts 0x20 to 0x7E plus tab. A single control or non-ASCII character fails the
                // whole string, and so do null and empty input.
                if ((c > 0x1f || c == '\t') && c < 0x7f) {
                    continue;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static String spaceFormat(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        // Removes only the ordinary space character; tabs stay.
        return s.replaceAll(" ", "");

    }

    /*
    * vibrator action
    * */
    public static void vibratorAction(Context mContext) {
        try {
            Vibrator vibrator = (Vibrator) mContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // A 10 ms pulse; vibratorColumnAction below uses 100 ms. A missing vibrator service
            // just returns.
            vibrator.vibrate(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibratorColumnAction(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            vibrator.vibrate(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 距离小于1km时以m为单位
    * */
    public static String getDistance(LatLng beginLatLng, LatLng endLatLng) {

        // Uses the spherical law of cosines on a sphere of radius 6371 km, with degrees turned
        // into radians by multiplying by pi/180.
        double DEF_PI180 = 0.017453292519943295; // PI/180.0
        double DEF_R = 6371.0; // radius of earth, km
        double a = beginLatLng.latitude * DEF_PI180;
        double b = endLatLng.latitude * DEF_PI180;
        double c = beginLatLng.longitude * DEF_PI180;
        double d = DEF_PI180 * endLatLng.longitude;
        // Math.min caps the cosine at 1, so a rounding result just above 1 cannot make acos return
        // NaN for two identical points.
        double result = Math.acos(Math.min(1.0, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d - c))) * DEF_R;  //单位是km
        // Below 1 km the metres are truncated, so 0.8567 km gives "856m". Otherwise one decimal is
        // kept, so 12.34 km gives "12.3km", written with the default locale's decimal mark.
        if (result < 1) {
            return (int) (result * 1000) + "m";
        } else {

            return String.format("%.1f", result) + "km";
        }
    }


}
