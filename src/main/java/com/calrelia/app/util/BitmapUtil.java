/*
 * Saves remote images into the device gallery and captures screenshots. getBitmap has Glide fetch
 * a URL as encoded bytes and passes them to saveLocalPhotoToPhone. That method writes a
 * timestamped .jpg under /calrelia, registers it with MediaStore, resolves the gallery copy's path
 * through getRealPathForURI, broadcasts a media scan and shows a custom success toast.
 * takeScreenShot is separate from that path: it snapshots the activity window and crops off the
 * status bar.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrelia.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Loading is asynchronous, and the save runs in onResourceReady. Only that callback is
     * overridden and its exceptions are only printed, so the caller gets no result or error back.
     */
    public static void getBitmap(final Context context, String url) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            saveLocalPhotoToPhone(context, resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Writes the bytes to external storage under /calrelia and adds the image to the system gallery.
     * A toast reports success or failure. If storage is not mounted, nothing is written.
     */
    private static void saveLocalPhotoToPhone(Context context, byte[] resource) {
        if (!FileUtil.isMounted()) {
            ToastUtils.showShort("请检查sd卡是否可用!");
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            String localpath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/calrelia";
            File dir = new File(localpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond clock names the file, so each save normally gets a new name instead
            // of overwriting an earlier one.
            String fileName = localpath + File.separator + System.currentTimeMillis() + ".jpg";
            fileOutputStream = new FileOutputStream(fileName);
            // FileOutputStream writes straight to the file, so insertImage below can read the
            // bytes even though the stream is closed only in finally.
            fileOutputStream.write(resource);
            File file = new File(fileName);
            //把文件插入到系统图库
            File fileInsert = file;
            try {
                // insertImage adds the image to the MediaStore. On FileNotFoundException,
                // fileInsert stays the /calrelia file and the scan below still runs.
                String uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                // When either early return fires, the /calrelia file is already written. The finally
                // block still closes the stream.
                if (TextUtils.isEmpty(uriString)) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }
                // getRealPathForURI returns null on any failure, and the isEmpty check turns that
                // into the failure toast.
                String filePath = getRealPathForURI(context, Uri.parse(uriString));
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showShort("图片保存失败");
                    return;
                }
                // The media-scan broadcast below then targets this gallery copy rather than the
                // /calrelia file.
                fileInsert = new File(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileInsert.getPath()))));

            // The success toast uses a hand-built view: a RelativeLayout with the photolist_save
            // background around a centered white TextView. Its text size, margins and bottom
            // offset are converted from 24, 10 and 40 through ResolutionUtil.
            ResolutionUtil resolutionUtil=new ResolutionUtil(context);
            ToastUtils.setGravity(Gravity.BOTTOM,-1,resolutionUtil.px2dp2pxHeight(40));
            RelativeLayout relativeLayout=new RelativeLayout(context);
            relativeLayout.setBackgroundResource(R.drawable.photolist_save);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView=new TextView(context);
            textView.setText(R.string.bitmap_save);
            textView.setTextColor(Color.rgb(255, 255, 255));
            textView.setTextSize(resolutionUtil.px2sp2px(24));
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(resolutionUtil.px2dp2pxWidth(24),resolutionUtil.px2dp2pxHeight(10),
                    resolutionUtil.px2dp2pxWidth(24),resolutionUtil.px2dp2pxHeight(10));
            textView.setLayoutParams(layoutParams);
            relativeLayout.addView(textView);
            ToastUtils.showView(relativeLayout,Toast.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片保存失败");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps a content URI to the file path held in its DATA column, returning null on any failure.
     * A null cursor throws NullPointerException at getColumnIndexOrThrow. An empty result makes
     * moveToFirst return false, so getString fails. Both cases are caught below.
     */
    private static String getRealPathForURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            //查询多媒体数据库
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            //获取图片路径所在列的索引
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            //最后根据索引值获取图片路径
            String path = cursor.getString(column_index);
            return path;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //截屏
    public static Bitmap takeScreenShot(Activity activity) {
        //View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache covers the whole window, including the status bar, and
        // frame.top of the visible display frame gives that bar's height.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获取状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        //获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The crop below starts at y = statusBarHeight and keeps height - statusBarHeight rows.
        // For example, a 1920-pixel display with a 72-pixel bar gives a 1848-pixel-high bitmap.
        // The crop is made before destroyDrawingCache releases b1.
        Bitmap b1 = view.getDrawingCache();
        //去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }
}
