/*
 * Shows one author row: photo, name and one-line brief on the left, and a follow button on the
 * right whose state lives in the button's tag. setAuthorInfo fills every field and sets the button
 * from the entity's follow flag. A tap on the button does not change its state; it posts a Message
 * on the default EventBus with the current state and the row's author id. Any change is left to
 * the receiver, which can call setAboutSelected.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class AuthorView extends RelativeLayout implements View.OnClickListener {
    private ImageLoadView userPhoto;
    private TextView userName;
    private TextView infoMsg;
    /**
     * Tag values for aboutButton. setAboutSelected switches the background drawable together with
     * the tag.
     */
    public static final int ABOUT_SELECTED = 1;
    public static final int ABOUT_UNSELECTED = 2;
    private RelativeLayout aboutButton;
    private ScreenAdapter sizeUtil;
    private AuthorInfoEntity authorInfo;

    public AuthorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeUtil = new ScreenAdapter(getContext());
        // Fixed-height row with a one-pixel divider pinned to its bottom edge.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(140));
        params.leftMargin = sizeUtil.toPxWidth(30);
        params.rightMargin = sizeUtil.toPxWidth(30);
        params.bottomMargin = sizeUtil.toPxWidth(24);
        setLayoutParams(params);

        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundColor(Color.rgb(224,224,224));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(1));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lineParams);
        addView(lineView);

        userPhoto = new ImageLoadView(getContext());
        userPhoto.setId(R.id.user_photo);
        LayoutParams userPhotoParams = new LayoutParams(sizeUtil.toPxWidth(72), sizeUtil.toPxWidth(72));
        userPhotoParams.addRule(CENTER_VERTICAL);
        userPhotoParams.addRule(ALIGN_PARENT_LEFT);
        userPhoto.setLayoutParams(userPhotoParams);
        addView(userPhoto);

        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RIGHT_OF, R.id.user_photo);
        // This refers to the button added further down. RelativeLayout resolves sibling ids at
        // layout time, so the order of addView calls does not matter.
        infoParams.addRule(LEFT_OF, R.id.add_about_button);
        infoParams.addRule(CENTER_VERTICAL);
        infoParams.leftMargin = sizeUtil.toPxWidth(18);
        infoParams.rightMargin = sizeUtil.toPxWidth(20);
        infoLayout.setLayoutParams(infoParams);
        addView(infoLayout);

        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(33, 33, 33));
        userName.setTextSize(sizeUtil.toPxFont(28));
        userName.setSingleLine();
        userName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userName.setLayoutParams(nameParams);
        infoLayout.addView(userName);

        infoMsg = new TextView(getContext());
        infoMsg.setTextColor(Color.rgb(158,158,158));
        infoMsg.setTextSize(sizeUtil.toPxFont(24));
        infoMsg.setSingleLine();
        infoMsg.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams infoMsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoMsgParams.topMargin = sizeUtil.toPxHeight(2);
        infoMsgParams.rightMargin = sizeUtil.toPxWidth(10);
        infoMsg.setLayoutParams(infoMsgParams);
        infoLayout.addView(infoMsg);

        aboutButton = new RelativeLayout(getContext());
        aboutButton.setId(R.id.add_about_button);
        // Setting the tag here means the unboxing cast in getAboutSelected always finds a value.
        aboutButton.setTag(ABOUT_UNSELECTED);
        aboutButton.setBackgroundResource(R.drawable.icon_home_add_about_bg);
        LayoutParams aboutButtonParams = new LayoutParams(sizeUtil.toPxWidth(72), sizeUtil.toPxHeight(48));
        aboutButtonParams.addRule(ALIGN_PARENT_RIGHT);
        aboutButtonParams.addRule(CENTER_VERTICAL);
        aboutButton.setLayoutParams(aboutButtonParams);
        addView(aboutButton);

        aboutButton.setOnClickListener(this);

    }

    public ImageLoadView getUserPhoto() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getInfoMsg() {
        return infoMsg;
    }

    public void setAboutSelected(boolean aboutSelected) {
        if (aboutSelected) {
            aboutButton.setBackgroundResource(R.drawable.icon_my_focus_selected_bg);
            aboutButton.setTag(ABOUT_SELECTED);
        } else {
            aboutButton.setBackgroundResource(R.drawable.icon_home_add_about_bg);
            aboutButton.setTag(ABOUT_UNSELECTED);
        }
    }

    public boolean getAboutSelected() {
        int aboutState = (int) aboutButton.getTag();
        if (aboutState == AuthorView.ABOUT_UNSELECTED) {
            return false;
        } else {
            // Returns true only for ABOUT_SELECTED; any other tag value gives false.
            return aboutState == AuthorView.ABOUT_SELECTED;
        }
    }

    public void setAuthorInfo(AuthorInfoEntity authorInfo) {
        // A null entity leaves the row's current content unchanged.
        if (authorInfo == null) return;
        this.authorInfo = authorInfo;
        userPhoto.loadUserPhoto(getContext(), authorInfo.getPic());
        userName.setText(authorInfo.getAuthorName());
        infoMsg.setText(authorInfo.getBrief());
        setAboutSelected(authorInfo.isFollow());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_about_button) {
            // The row's own tag must be an Integer author id set by the caller. A missing tag
            // fails on unboxing with a NullPointerException, and any other type with a
            // ClassCastException.
            int authorId = (int) getTag();
            Message addAboutMsg = new Message();
            addAboutMsg.what = 503;
            // The state sent is the one before the tap, since nothing here flips it.
            addAboutMsg.obj = getAboutSelected();
            addAboutMsg.arg1 = authorId;
            EventBus.getDefault().post(addAboutMsg);
        }
    }

}
