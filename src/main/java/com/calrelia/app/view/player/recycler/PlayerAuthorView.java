/*
 * Builds a RecyclerView row for an author: photo at the left, name and brief text stacked beside
 * it, and at the right a button whose selected look follows the entity's isFollow flag, over a
 * thin divider. setAuthorInfo fills every part from an AuthorInfoEntity. The button's tag holds
 * its selected state. Tapping it only posts an EventBus Message with that state and the row
 * position, and the look stays the same until setAboutSelected is called again.
 */
package com.calrelia.app.view.player.recycler;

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

public class PlayerAuthorView extends RelativeLayout implements View.OnClickListener {

    /**
     * Stored in aboutButton's tag by setAboutSelected and read back by getAboutSelected.
     */
    public static final int STATE_SELECTED = 1;

    public static final int STATE_NORMAL = 2;


    private ScreenAdapter screenAdapter;

    private ImageLoadView userPhoto;

    private TextView userName;

    private TextView infoMsg;

    private RelativeLayout aboutButton;

    private AuthorInfoEntity authorInfo;

    public PlayerAuthorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());

        // Fixed 140-unit row height with 30-unit side margins, using RecyclerView's params since
        // the row is a direct list item.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(140));
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        layoutParams.bottomMargin = screenAdapter.toPxWidth(24);
        setLayoutParams(layoutParams);


        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        // Added first and pinned to the bottom, so it lies under the later children as the row's
        // divider.
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);
        addView(line);


        userPhoto = new ImageLoadView(getContext());
        // The id lets the name column be placed RIGHT_OF the photo.
        userPhoto.setId(R.id.user_photo);
        LayoutParams userParams = new LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxWidth(72));
        userParams.addRule(CENTER_VERTICAL);
        userParams.addRule(ALIGN_PARENT_LEFT);
        userPhoto.setLayoutParams(userParams);
        addView(userPhoto);


        LinearLayout nameL = new LinearLayout(getContext());
        nameL.setOrientation(LinearLayout.VERTICAL);
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These rules name add_about_button before that view is added; RelativeLayout resolves
        // them at layout time, so the button must keep that id.
        nameLayoutParams.addRule(RIGHT_OF, R.id.user_photo);
        nameLayoutParams.addRule(LEFT_OF, R.id.add_about_button);
        nameLayoutParams.addRule(CENTER_VERTICAL);
        nameLayoutParams.leftMargin = screenAdapter.toPxWidth(18);
        nameLayoutParams.rightMargin = screenAdapter.toPxWidth(20);
        nameL.setLayoutParams(nameLayoutParams);
        addView(nameL);


        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(33, 33, 33));
        userName.setTextSize(screenAdapter.toPxFont(28));
        userName.setSingleLine();
        // Long names end in an ellipsis instead of running into the button, since the column is
        // bounded on both sides.
        userName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userName.setLayoutParams(userLayoutParams);
        nameL.addView(userName);

        infoMsg = new TextView(getContext());
        infoMsg.setTextColor(Color.rgb(158, 158, 158));
        infoMsg.setTextSize(screenAdapter.toPxFont(24));
        infoMsg.setSingleLine();
        infoMsg.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        msgLayoutParams.topMargin = screenAdapter.toPxHeight(2);
        msgLayoutParams.rightMargin = screenAdapter.toPxWidth(5);
        infoMsg.setLayoutParams(msgLayoutParams);
        nameL.addView(infoMsg);

        aboutButton = new RelativeLayout(getContext());
        aboutButton.setId(R.id.add_about_button);
        // Starts normal so getAboutSelected can read the tag before any entity is set.
        aboutButton.setTag(STATE_NORMAL);
        aboutButton.setBackgroundResource(R.drawable.icon_home_add_about_bg);
        LayoutParams addLayoutParams = new LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxHeight(48));
        addLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addLayoutParams.addRule(CENTER_VERTICAL);
        aboutButton.setLayoutParams(addLayoutParams);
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
            aboutButton.setTag(STATE_SELECTED);
        } else {
            aboutButton.setBackgroundResource(R.drawable.icon_home_add_about_bg);
            aboutButton.setTag(STATE_NORMAL);
        }
    }

    public boolean getAboutSelected() {
        // STATE_NORMAL and any value other than STATE_SELECTED read as false; the tag must be an
        // Integer for the cast.
        int state = (int) aboutButton.getTag();
        if (state == STATE_NORMAL) {
            return false;
        }
        return state == STATE_SELECTED;
    }

    public void setAuthorInfo(AuthorInfoEntity entity) {
        // A null entity leaves the row showing whatever it showed before, including an old author
        // in a recycled row.
        if (entity == null) return;
        this.authorInfo = entity;
        userPhoto.loadUserPhoto(getContext(), entity.getPic());
        userName.setText(entity.getAuthorName());
        infoMsg.setText(entity.getBrief());
        // The follow flag goes through setAboutSelected, keeping the tag and the drawable in step.
        setAboutSelected(entity.isFollow());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_about_button) {
            // The row's own tag must hold its Integer list position, set by whoever binds the row;
            // it becomes arg1.
            int position = (int) getTag();
            Message message = new Message();
            message.what = 503;
            // Carries the state before the tap; this view does not flip it, so the receiver
            // decides the new state.
            message.obj = getAboutSelected();
            message.arg1 = position;
            EventBus.getDefault().post(message);
        }
    }
}
