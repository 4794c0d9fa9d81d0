/*
 * Stacks an image above a caption as a vertical RecyclerView item with scaled 30-unit side
 * margins. The image begins at a scaled 422-unit height until resizePhoto sizes it from the
 * picture's width and height, and the caption starts hidden. Callers load into the image through
 * getPhoto and fill and show the caption through getTitle.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class ArticlePhotoView extends LinearLayout {

    private ImageLoadView photoView;
    private ScreenAdapter sizeAdapter;
    private TextView titleView;

    public ArticlePhotoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        sizeAdapter = new ScreenAdapter(getContext());
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RecyclerView.LayoutParams) layoutParams).leftMargin = sizeAdapter.toPxWidth(30);
        ((RecyclerView.LayoutParams) layoutParams).rightMargin = sizeAdapter.toPxWidth(30);
        setLayoutParams(layoutParams);

        photoView = new ImageLoadView(getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Placeholder height used until resizePhoto is called.
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(422));
        photoParams.gravity = Gravity.CENTER_HORIZONTAL;
        photoParams.bottomMargin = sizeAdapter.toPxHeight(14);
        photoView.setLayoutParams(photoParams);
        addView(photoView);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(158, 158, 158));
        titleView.setTextSize(sizeAdapter.toPxFont(22));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = sizeAdapter.toPxHeight(12);
        titleParams.bottomMargin = sizeAdapter.toPxHeight(15);
        titleView.setLayoutParams(titleParams);
        addView(titleView);
        // GONE makes the caption take no space; a caller must make it visible after setting its
        // text.
        titleView.setVisibility(GONE);
    }

    /**
     * 动态计算图片的高度，刷新photoView的高度
     *
     * @param photoInfo 需要的图片宽高
     */
    public int resizePhoto(ContentDetailBean photoInfo) {
        int width = photoInfo.getW();
        int height = photoInfo.getH();
        // Integer width divided by height as a float, so a 1200 by 900 picture gives about 1.33.
        float resize = (float) width / height;
        // The usable width is the screen width minus both side margins. With 1000 px left, the
        // 1200 by 900 example gives a 750 px height.
        int layoutHeight = (int) ((sizeAdapter.getScreenWidth() - sizeAdapter.toPxWidth(60)) / resize);
        // LayoutParams here resolves to LinearLayout.LayoutParams, inherited by this class, which
        // matches the params set on photoView in initView.
        LayoutParams layoutParams = ((LayoutParams) photoView.getLayoutParams());
        layoutParams.height = layoutHeight;
        LogUtils.d(new Object[]{"photo info : \n layoutHeight : " + layoutHeight
                + " \n pic-height : " + photoInfo.getH() + " \n width : " + photoInfo.getW()
                + "\n height : " + photoInfo.getH() + " \n url : " + photoInfo.getPic()});
        // The new height is returned as well as applied to the image's params.
        return layoutHeight;
    }

    public ImageLoadView getPhoto() {
        return photoView;
    }

    public TextView getTitle() {
        return titleView;
    }
}
