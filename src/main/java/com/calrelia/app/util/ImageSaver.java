/*
 * Saves images to the device gallery and captures screenshots. saveRemoteImage has Glide load a
 * URL as bitmap bytes, then saveBytesToGallery writes them to a timestamped .jpg in a calrelia
 * folder on external storage. It registers the file with MediaStore and resolves the path of the
 * inserted entry. It then requests a media scan and shows a custom toast. captureScreen crops the
 * window's drawing cache below the status bar.
 */
package com.calrelia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrelia.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * 从网络获取一张图片并保存到图库
     */
    public static void saveRemoteImage(final Context context, String url) {
        // Glide delivers the bytes asynchronously. Only the success callback is overridden, so a
        // failed load does nothing, and exceptions from saving are printed.
        com.bumptech.glide.Glide.with(context).load(url).asBitmap().toBytes().into(new com.bumptech.glide.request.target.SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> glideAnimation) {
                try {
                    saveBytesToGallery(context, resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将图片写入到SDCard文件中。
     *
     * @param context 上下文
     * @param data    图片字节数组数据
     */
    private static void saveBytesToGallery(Context context, byte[] data) {
        // Without mounted external storage, only a toast is shown.
        if (!FileUtil.isMounted()) {
            ToastUtils.showShort("请检查sd卡是否可用!");
            return;
        }
        FileOutputStream fos = null;
        File file = null;
        File newFile = null;
        try {
            String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/calrelia";
            File saveFile = new File(path);
            // 不存在就新建保存图片的文件夹
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            // The file name is the current time in milliseconds.
            file = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(file.getAbsolutePath());

            fos.write(data);
            newFile = file;
            try {
                // insertImage adds the written file to MediaStore and returns a content URI
                // string. On an empty result a failure toast is shown, and the file written above
                // stays on disk.
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        file.getName(), null);
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }
                // Looks up the MediaStore entry's file path so the scan targets that entry. If
                // insertImage throws FileNotFoundException, newFile stays the file written above.
                String pathName = getImagePath(context, Uri.parse(url));
                if (TextUtils.isEmpty(pathName)) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }
                newFile = new File(pathName);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newFile
                    .getPath()))));
            // 更新图库
            // 提示用户
            ScreenAdapter adapter = new ScreenAdapter(context);
            // The toast view is built in code and sized through ScreenAdapter conversions.
            ToastUtils.setGravity(Gravity.BOTTOM, -1, adapter.toPxHeight(40));
            RelativeLayout rl = new RelativeLayout(context);
            rl.setBackgroundResource(R.drawable.photolist_save);
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            TextView tv = new TextView(context);
            tv.setText(R.string.bitmap_save);
            tv.setTextColor(Color.rgb(255, 255, 255));
            tv.setTextSize(adapter.toPxFont(24));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(adapter.toPxWidth(24), adapter.toPxHeight(10), adapter.toPxWidth(24), adapter
                    .toPxHeight(10));
            tv.setLayoutParams(params);
            rl.addView(tv);
            ToastUtils.showView(rl, Toast.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row. A null cursor or a row-less result throws inside the
     * try, so the method returns null and the caller shows the failure toast.
     */
    private static String getImagePath(Context context, Uri contentUri) {
        try {
            String res = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
            cursor.close();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 截屏
     */
    public static Bitmap captureScreen(Activity activity) {
        // Example: a 1080x1920 display with frame.top 63 gives a 1080x1857 bitmap taken from y 63.
        // The drawing cache is destroyed after cropping.
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Rect frame = new Rect();
        cv.getWindowVisibleDisplayFrame(frame);
        int stautsHeight = frame.top;
        // 获取屏幕长和高
        Display display = activity.getWindowManager().getDefaultDisplay();// 为获取屏幕宽、高
        int width = display.getWidth();
        int height = display.getHeight() - stautsHeight;
        Bitmap bitmap = Bitmap.createBitmap(cv.getDrawingCache(), 0, stautsHeight, width, height);
        cv.destroyDrawingCache();
        return bitmap;
    }


}
