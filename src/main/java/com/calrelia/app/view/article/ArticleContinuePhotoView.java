/*
 * Wraps a single loaded image as a RecyclerView item with scaled 30-unit side margins. The image
 * starts at a fixed scaled height of 422 units. resizePhoto replaces that with a height matching
 * the picture's aspect ratio, and getPhoto exposes the image view so the caller can load into it.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class ArticleContinuePhotoView extends RelativeLayout {

    private ImageLoadView photoView;
    private ScreenAdapter sizeAdapter;

    public ArticleContinuePhotoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeAdapter = new ScreenAdapter(getContext());
        // RecyclerView params are used because this view is handed to a RecyclerView as an item,
        // and that params type carries the margins there.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RecyclerView.LayoutParams) layoutParams).leftMargin = sizeAdapter.toPxWidth(30);
        ((RecyclerView.LayoutParams) layoutParams).rightMargin = sizeAdapter.toPxWidth(30);
        setLayoutParams(layoutParams);

        photoView = new ImageLoadView(getContext());
        // FIT_XY stretches the image to fill the view, so the height computed in resizePhoto is
        // what keeps the proportions right.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(422));
        photoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        photoView.setLayoutParams(photoParams);
        addView(photoView);
    }

    /**
     * 动态计算图片的高度，刷新photoView的高度
     *
     * @param photoInfo 需要的图片宽高
     */
    public int resizePhoto(ContentDetailBean photoInfo) {
        int width = photoInfo.getW();
        int height = photoInfo.getH();
        float resize = (float) width / height;
        // The usable width is the screen width minus the two 30-unit side margins. For an 800 by
        // 400 picture, resize is 2.0, so 1000 px of width gives a 500 px height.
        int layoutHeight = (int) ((sizeAdapter.getScreenWidth() - sizeAdapter.toPxWidth(60)) / resize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // The params are edited in place, and the height is also returned to the caller.
        layoutParams.height = layoutHeight;
        LogUtils.d(new Object[]{"photo info : \n layoutHeight : " + layoutHeight
                + " \n pic-height : " + photoInfo.getH() + " \n width : " + photoInfo.getW()
                + "\n height : " + photoInfo.getH() + " \n url : " + photoInfo.getPic()});
        return layoutHeight;
    }

    public ImageLoadView getPhoto() {
        return photoView;
    }
}
