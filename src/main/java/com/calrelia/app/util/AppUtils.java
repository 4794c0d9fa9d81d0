/*
 * Static helpers for an Android app: process and package queries, network and GPS checks, bitmap
 * decoding, recursive file deletion, copying a raw resource to internal storage, key injection,
 * tag-name building, vibration and a distance string between two map points. Most methods are
 * independent and keep no state. The shared state is a fixed pool of 15 threads, used by
 * sendKeyEvent and handed out by getThreadPool, plus a static PackageInfo written by
 * isNonSystemApp. Failures are mostly caught and replaced by a fallback value such as null, false
 * or a default version.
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
import android.os.Process;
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
 * <p>Description: 相关提供的静态方法</p>
 */
public class AppUtils {

    /**
     * Executors.newFixedThreadPool creates threads as tasks arrive, up to 15, and keeps them;
     * extra tasks wait in an unbounded queue.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(15);//维护一份自己的线程池
    /**
     * Overwritten by each isNonSystemApp lookup.
     */
    private static PackageInfo packageInfo;
    public static ExecutorService getThreadPool() {
        return threadPool;
    }
    /**
     * 判断当前进程是否主进程
     * @param context
     * @param pid
     * @return
     */
    public static boolean isMainProcess(final Context context, final int pid) {
        // True only when the process name for pid equals one fixed name; an unknown pid or a null
        // process list gives null and so false.
        final String _processName = getProcessName(context, pid);
        return !TextUtils.isEmpty(_processName) ? _processName.equals("com.vcinema.client.tv") : false;
    }

    /**
     * 获取进程名
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(final Context context, final int pid) {
        // Scans the processes reported by ActivityManager in order and returns the name of the
        // first whose pid matches, or null.
        final ActivityManager _activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> _processes
                = _activityManager.getRunningAppProcesses();
        if (_processes == null) return null;

        for (final ActivityManager.RunningAppProcessInfo _process : _processes) {
            if (_process.pid == pid) {
                return _process.processName;
            }
        }
        return null;
    }

    /**
     * 获得版本号
     */
    public static String getVersionName(Context context) {
        // Keeps "1.0.0" if the package lookup throws; otherwise returns the manifest's versionName
        // as is.
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获得版本号
     */
    public static int getVersionCode(Context context) {
        // Keeps 1 if the package lookup throws.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static int getSdkVersion() {
        // Build.VERSION.SDK holds the API level as a string; a value that does not parse leaves 0.
        int sdkInt = 0;
        try {
            sdkInt = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkInt;
    }


    /**
     * 判断GPS是否启用
     */
    public static boolean isGpsEnabled(Context context) {
        // Reports whether the GPS provider is switched on, not whether a position fix is
        // available.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsEnabled;
    }

    public static final String DOT_REGEX = "\\.";

    /**
     * 应用的版本字符串转换为 int
     *
     * @param versionStr 比如版本为1.1.1
     */
    public static int versionStringToInt(String versionStr) {
        // Joins the dot-separated parts and parses the result: "1.1.1" gives 111 and "1.10.0"
        // gives 1100. A string made only of dots splits into no parts and returns 0; a part that
        // is not digits makes parseInt throw NumberFormatException.
        StringBuilder StringBuilder = new StringBuilder();
        String[] sArray = versionStr.split(DOT_REGEX);
        if (sArray == null || sArray.length < 1) return 0;
        for (int i = 0; i < sArray.length; i++) {
            StringBuilder.append(sArray[i]);
        }
        int version = Integer.parseInt(StringBuilder.toString());
        return version;
    }

    /**
     * 自杀
     */
    public static void killProcess() {
        // Ends this process at once; no activities are finished first.
        Process.killProcess(Process.myPid());
    }

    /**
     * 检测网络可用并且是漫游不可用状态
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Roaming counts as unavailable, so a connected roaming network still returns false.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.isRoaming()) {
            return false;
        }
        return true;
    }

    /**
     * 下采样设置
     *
     * @return BitmapFactory.Options
     */
    private static BitmapFactory.Options decodeBitmapOptions(int inSampleSize) {
        // inSampleSize 2 keeps every second pixel in each direction, a quarter of the pixels;
        // BitmapFactory treats values below 1 as 1, so 0 decodes at full size. A null
        // inPreferredConfig lets the decoder choose the pixel format.
        System.gc();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPreferredConfig = null;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = inSampleSize;
        return opts;
    }

    /**
     * 图片加载下采样设置，大图建议调用这个方法
     *
     * @return Bitmap，处理后的图
     */
    public static Bitmap decodeBitmapDownsampled(String filePath) {
        // Any exception gives null; decodeFile also returns null by itself when the file cannot be
        // decoded.
        try {
            return BitmapFactory.decodeFile(filePath,
                    decodeBitmapOptions(2));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片加载不设置图片下采样
     */
    public static Bitmap decodeBitmapFull(String filePath) {
        try {
            return BitmapFactory.decodeFile(filePath, decodeBitmapOptions(0));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes a directory in the storage. </p>
     *
     * @param filePath
     * @return Deletes successfully returns true, returns false directory does
     * not exist or deletions fail.
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = true;

        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }

        File dirFile = new File(filePath);
        // A missing path or a plain file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File files[] = dirFile.listFiles();
        // Entries are deleted depth first; the first failure stops the loop and leaves the
        // remaining entries and this directory in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }

        if (!flag)
            return false;
        // Reached only after every entry was removed, so the result tells whether the whole tree
        // is gone.
        return dirFile.delete();
    }

    public static boolean deleteFile(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
            }
            File file = new File(filePath);
            // Only a regular file is removed; a directory or a missing path returns false.
            if (file.isFile() && file.exists()) {
                return file.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Copies the raw resource picId byte for byte into launcher.png in the app's internal files
     * directory, truncating any existing file of that name.
     */
    public static void copyRawImageToFiles(Context context, Integer picId) {
        Log.d("copyImage2Data", "appdev copyImage2Data----->Enter PicID=" + picId);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 1,设置保存路径
            File dirpath = new File(context.getFilesDir().getAbsolutePath());
            String filepath = context.getFilesDir().getAbsolutePath() + "/launcher.png";
            if(dirpath.exists() == false){
                Log.d("copyImage2Data", "appdev copyImage2Data----->dir not exist");
            }
            // mkdirs returns false when the directory already exists, so the logged result is
            // usually false.
            Log.d("copyImage2Data", "dir.mkdirs()----->result = "+ dirpath.mkdirs());
            // 2,加载源图片的输入流
            is = context.getResources().openRawResource(picId);
            Log.d("copyImage2Data", "copyImage2Data----->InputStream open");
            // 3,开启一个文件输出流
            fos = new FileOutputStream(filepath);
            // 4,8k的缓冲区
            byte[] buffer = new byte[8 * 1024];
            // 5,写文件
            System.out.println("3");
            // read returns -1 at end of stream, which ends the loop; each pass writes exactly the
            // count bytes just read, at most 8 KB.
            int count = 0;
            // 每次往buffer写内容,读不到内容代表已经写完
            while ((count = is.read(buffer)) > 0) {
                // 写文件
                fos.write(buffer, 0, count);
                System.out.println("4");
            }
            fos.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed again here so that an exception mid-copy still releases them;
            // errors from closing are ignored.
            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
            try {
                if (is != null) is.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stores the lookup in the shared packageInfo field and returns true when the FLAG_SYSTEM bit
     * is clear, meaning the package is not flagged as a system app.
     */
    private static boolean isNonSystemApp(Context context,String strPkgName) {
        try {
             packageInfo = context.getPackageManager().getPackageInfo(strPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
            return true;
        }
        return false;
    }

    /**
     * UUID生成方法
     */
    public static String randomUuid() {
        // A random (version 4) UUID in the 36-character hyphenated form.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();

    }

    public static void sendKeyEvent(final int keyCode) {
        // The work runs on the pool because Instrumentation.sendKeyDownUpSync waits until the
        // event is handled and must not be called on the main thread; it sends a key down and a
        // key up for keyCode.
        getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 构建标签名
     * @param hardwareType
     * @param stbNumber
     * @return
     */
    public static String buildTagName(String hardwareType ,String stbNumber){
        // Both parts are sanitised first and an empty result becomes "unknown". Example: ("AB 1",
        // null) gives "AB1[TV_unknown]".
        hardwareType = sanitizeName(hardwareType);
        stbNumber = sanitizeName(stbNumber);
        if (TextUtils.isEmpty(hardwareType)){
            hardwareType = "unknown";
        }

        //设置机顶盒编号
        String result = hardwareType + "[TV"+ "_";
        if (TextUtils.isEmpty(stbNumber)){
            result += "unknown" ;
        }else {
            result += stbNumber;
        }

        result += "]";
        return result;
    }

    private static String sanitizeName(String str) {
        // A single non-printable character rejects the whole string instead of being stripped, so
        // "AB\n" becomes "". Otherwise spaces are removed and CJK ideographs in U+4E00 to U+9FA5
        // are deleted.
        boolean validate = isPrintableAscii(str);
        if (!validate ) return "";
        if (TextUtils.isEmpty(str)) return "";
        str = removeSpaces(str);
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    private static  boolean isPrintableAscii(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            final int n = str.length();
            for (int i = 0; i < n; i++) {
                final char c = str.charAt(i);
                // Accepts tab and codes 32 to 126 only; other control characters and anything from
                // 127 upwards fail the check.
                if ((c <= 31 && c != 9) || c >= 127) return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static  String removeSpaces(String str) {
        if (TextUtils.isEmpty(str)) return "";
        return str.replaceAll(" ", "");
    }

    /**
     * 振动1次
     */
    public static void vibrateShort(Context context) {
        // Uses the application context; a missing vibrator service returns quietly and other
        // failures are only printed.
        try {
            Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator==null){return;}
            vibrator.vibrate(10);//参数是震动时间(long类型)
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 振动1次
     */
    public static void vibrateLong(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator==null){return;}
            vibrator.vibrate(100);//参数是震动时间(long类型)
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 求两个地点 的距离
     * 这是本地 计算 经纬度的 距离算法
     * @param start 起点
     * @param end 终点
     * @return 距离的 文本
     */
    public static String getDistanceText(LatLng start,LatLng end){
        // Spherical law of cosines on a sphere of radius 6371 km; clamping to [-1, 1] stops
        // rounding for nearly equal points from making acos return NaN.
        double EARTH_RADIUS = 6371.0;//千米
        double radiansLat1 = (start.latitude) * (Math.PI / 180);
        double radiansLat2 = (end.latitude) * (Math.PI / 180);
        double radiansLongitudeDifference1 = (start.longitude) * (Math.PI / 180);
        double radiansLongitudeDifference2 = (end.longitude) * (Math.PI / 180);
        double distance = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(radiansLat1) * Math.sin(radiansLat2) + Math.cos(radiansLat1) * Math.cos(radiansLat2) * Math.cos(radiansLongitudeDifference2 - radiansLongitudeDifference1)))) * EARTH_RADIUS;
        // Below 1 km the value is truncated to whole metres, so 0.4567 km gives "456m"; otherwise
        // one decimal in the default locale, so 12.345 km gives "12.3km".
        if(distance<1){
            return (int)(distance*1000)+ "m";
        }
        return String.format("%.1f",distance)+"km";
    }
}
