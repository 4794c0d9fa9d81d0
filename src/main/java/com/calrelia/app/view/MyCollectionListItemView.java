/*
 * Builds, entirely in code, one swipeable row of a collection list. The row has a content area
 * with a selection check image, a square thumbnail with a duration badge, a two-line title and a
 * label, plus a separate container holding a round delete button. initViews creates and nests
 * every child once in the constructor, and the getters hand those children to whoever binds data
 * to the row. All sizes pass through ScreenAdapter's toPxWidth and toPxHeight. Views are placed
 * with RelativeLayout rules that refer to each other by id, so the ids set here must stay
 * consistent with those rules.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class MyCollectionListItemView extends SwipeMenuLayout {

    private ScreenAdapter adapter;

    private RelativeLayout menuContainer, editLayout,rootLayout;

    private ImageLoadView itemImg;
    private TextView videoTime,contentTitle,labelTitle;
    private ImageView checkImg;


    public MyCollectionListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        adapter = new ScreenAdapter(getContext());
        setIos(false);
        setSwipeEnable(true);
        // The row's own params are RecyclerView.LayoutParams, so the row is meant to be a direct
        // RecyclerView child; its height is 269 in ScreenAdapter units.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,adapter.toPxHeight(269)));
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setId(R.id.my_collection_rootlayout);
        MarginLayoutParams rlp = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,MarginLayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rlp);
        // rootLayout is the first child of this SwipeMenuLayout and holds all row content; the
        // delete container built below is the second child.
        addView(rootLayout);
        {
            // A 1-high grey divider along the bottom, inset by 30 on each side.
            ImageView view = new ImageView(getContext());
            view.setBackgroundColor(Color.rgb(224, 224, 224));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adapter.toPxHeight(1));
            lp.leftMargin = adapter.toPxWidth(30);
            lp.rightMargin = adapter.toPxWidth(30);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(lp);
            rootLayout.addView(view);
        }



        // This 150-wide wrapper fills the row's height and centres the delete button's round
        // background within itself.
        RelativeLayout layout = new RelativeLayout(getContext());
        MarginLayoutParams marginParams = new MarginLayoutParams(adapter.toPxWidth(150), MarginLayoutParams.MATCH_PARENT);
        layout.setLayoutParams(marginParams);
        addView(layout);

        menuContainer = new RelativeLayout(getContext());
        menuContainer.setId(R.id.my_collection_menu_container_layout);
        menuContainer.setBackgroundResource(R.drawable.my_collection_menu_bg);
        // Both sides use toPxWidth so the background stays square whatever the screen's aspect
        // ratio; the same holds for the other square views here.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adapter.toPxWidth(85), adapter.toPxWidth(85));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuContainer.setLayoutParams(lp);
        layout.addView(menuContainer);


        {
            ImageView imgv = new ImageView(getContext());
            imgv.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(adapter.toPxWidth(48), adapter.toPxWidth(48));
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgv.setLayoutParams(lp2);
            menuContainer.addView(imgv);
        }


        {
            // editLayout is a 75-wide strip on the left holding the check image; it is set to GONE
            // at the end of initViews, and callers show it when rows are to be selected.
            editLayout = new RelativeLayout(getContext());
            editLayout.setId(R.id.my_collection_edit_layout);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(adapter.toPxWidth(75), RelativeLayout.LayoutParams.MATCH_PARENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            editLayout.setLayoutParams(lp2);
            rootLayout.addView(editLayout);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(adapter.toPxWidth(48), adapter.toPxWidth(48));
            lp3.addRule(RelativeLayout.CENTER_VERTICAL);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkImg = new ImageView(getContext());
            checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
            checkImg.setLayoutParams(lp3);
            editLayout.addView(checkImg);
        }

        {
            RelativeLayout bgLayout = new RelativeLayout(getContext());
            bgLayout.setId(R.id.home_search_list_item_bg);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(adapter.toPxWidth(210), adapter.toPxWidth(210));
            // While editLayout is GONE, RelativeLayout gives it no width, so the thumbnail sits 30
            // from the left edge; showing editLayout shifts the thumbnail and text right by its 75
            // width.
            lp2.addRule(RelativeLayout.RIGHT_OF, R.id.my_collection_edit_layout);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.leftMargin = adapter.toPxWidth(30);
            bgLayout.setLayoutParams(lp2);
            rootLayout.addView(bgLayout);

            // The image fills the 210 square; the duration badge added after it is drawn on top,
            // pinned 10 from its bottom-right corner.
            itemImg = new ImageLoadView(getContext());
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemImg.setLayoutParams(lp3);
            bgLayout.addView(itemImg);

            videoTime = new TextView(getContext());
            videoTime.setTextColor(Color.WHITE);
            videoTime.setTextSize(adapter.toPxFont(18));
            videoTime.setSingleLine();
            videoTime.setBackgroundResource(R.drawable.home_search_liset_item_video_time_bg);
            videoTime.setGravity(Gravity.CENTER);
            videoTime.setPadding(adapter.toPxWidth(5), adapter.toPxHeight(5), adapter.toPxWidth(5), adapter.toPxHeight(5));
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp4.bottomMargin = adapter.toPxHeight(10);
            lp4.rightMargin = adapter.toPxWidth(10);
            videoTime.setLayoutParams(lp4);
            bgLayout.addView(videoTime);
        }


        {
            LinearLayout layout2 = new LinearLayout(getContext());
            layout2.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            // The text column sits right of the thumbnail and, being MATCH_PARENT wide, takes the
            // remaining width minus 30 on each side.
            lp2.addRule(RelativeLayout.RIGHT_OF, R.id.home_search_list_item_bg);
            lp2.leftMargin = adapter.toPxWidth(30);
            lp2.rightMargin = adapter.toPxWidth(30);
            layout2.setLayoutParams(lp2);
            rootLayout.addView(layout2);

            contentTitle = new TextView(getContext());
            contentTitle.setTextColor(Color.rgb(33, 33, 33));
            contentTitle.setTextSize(adapter.toPxFont(28));
            // Adds 5 px of extra spacing and a 1.1 multiplier between the title's lines, at most
            // two; longer titles end in an ellipsis.
            contentTitle.setLineSpacing(adapter.toPxHeight(5),(float) 1.1);
            contentTitle.setMaxLines(2);
            contentTitle.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentTitle.setLayoutParams(lp4);
            layout2.addView(contentTitle);

            labelTitle = new TextView(getContext());
            labelTitle.setTextSize(adapter.toPxFont(24));
            labelTitle.setTextColor(Color.rgb(158, 158, 158));
            labelTitle.setSingleLine();
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.topMargin = adapter.toPxHeight(15);
            labelTitle.setLayoutParams(lp3);
            layout2.addView(labelTitle);
        }

        // Hidden by default, so a new row shows no check image until callers make editLayout
        // visible.
        editLayout.setVisibility(GONE);

        // The badge text is drawn with synthetic bold through its paint.
        videoTime.getPaint().setFakeBoldText(true);

    }

    /**
     * The getters return the live child views, so changing them changes this row directly.
     */
    public ImageLoadView getItemImg() {
        return itemImg;
    }

    public TextView getVideoTime() {
        return videoTime;
    }

    public TextView getContentTitle() {
        return contentTitle;
    }

    public TextView getLabelTitle() {
        return labelTitle;
    }

    public RelativeLayout getMenuContainer() {
        return menuContainer;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public RelativeLayout getEditLayout() {
        return editLayout;
    }

    /**
     * Sets the check image as a background drawable, as initViews does, so callers swap checked
     * and unchecked states by resource id.
     */
    public void setCheckImgResource(int res) {
        checkImg.setBackgroundResource(res);
    }

    public ImageView getCheckImg() {
        return checkImg;
    }
}
