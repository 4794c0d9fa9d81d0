/*
 * Builds a 140-unit RecyclerView row with an avatar image, a name and subtitle stacked to its
 * right, and a tap image on the far right. Tapping that image posts an android.os.Message to the
 * default EventBus, with what set to 502 and obj set to the row's tag. Subscribers elsewhere act
 * on that message. The adapter must set the tag to an AuthorInfoEntity before a tap, and it fills
 * the texts and image through the getters.
 */
package com.calrelia.app.view.myfocus;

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

public class MyFocusListItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * getContext() is already valid here.
     */
    private ScreenAdapter screenAdapter = new ScreenAdapter(getContext());
    private ImageLoadView userPhone;
    private TextView userName;
    private TextView userInfoTitle;

    public MyFocusListItemView(Context context) {
        super(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(140));
        setLayoutParams(layoutParams);
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        lineLayoutParams.rightMargin = screenAdapter.toPxWidth(30);
        line.setLayoutParams(lineLayoutParams);
        addView(line);
        userPhone = new ImageLoadView(getContext());
        // The text column's RIGHT_OF rule refers to this id to start beside the avatar.
        userPhone.setId(R.id.user_photo);
        LayoutParams userPhoneLayoutParams = new LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxWidth(72));
        userPhoneLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userPhoneLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        userPhone.setLayoutParams(userPhoneLayoutParams);
        addView(userPhone);
        // The name and subtitle are wrapped in one vertical LinearLayout, so the pair is centred
        // as a block next to the avatar.
        LinearLayout itemInfo = new LinearLayout(getContext());
        itemInfo.setOrientation(LinearLayout.VERTICAL);
        LayoutParams itemInfoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.user_photo);
        itemInfoLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        itemInfo.setLayoutParams(itemInfoLayoutParams);
        addView(itemInfo);
        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(33, 33, 33));
        userName.setTextSize(screenAdapter.toPxFont(28));
        userName.setSingleLine();
        // A single line with END ellipsizing cuts a long name with an ellipsis instead of wrapping
        // the row.
        userName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams userNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In scaled units, 132 covers the 72-wide tap image plus its 30 right margin, with 30 to
        // spare. This keeps ellipsized text short of the image.
        userNameLayoutParams.rightMargin = screenAdapter.toPxWidth(132);
        userName.setLayoutParams(userNameLayoutParams);
        itemInfo.addView(userName);
        userInfoTitle = new TextView(getContext());
        userInfoTitle.setTextColor(Color.rgb(158, 158, 158));
        userInfoTitle.setTextSize(screenAdapter.toPxFont(24));
        userInfoTitle.setSingleLine();
        userInfoTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams userInfoTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userInfoTitleLayoutParams.topMargin = screenAdapter.toPxHeight(2);
        userInfoTitleLayoutParams.rightMargin = screenAdapter.toPxWidth(132);
        userInfoTitle.setLayoutParams(userInfoTitleLayoutParams);
        itemInfo.addView(userInfoTitle);
        // No field holds this image, because only its click matters. Its id is what onClick
        // matches.
        ImageView focusSelectedBg = new ImageView(getContext());
        focusSelectedBg.setId(R.id.focus_selected);
        focusSelectedBg.setBackgroundResource(R.drawable.icon_my_focus_selected_bg);
        LayoutParams bgLayoutParams = new LayoutParams(screenAdapter.toPxWidth(72), screenAdapter.toPxHeight(48));
        bgLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        bgLayoutParams.addRule(CENTER_VERTICAL);
        bgLayoutParams.rightMargin = screenAdapter.toPxWidth(30);
        focusSelectedBg.setLayoutParams(bgLayoutParams);
        addView(focusSelectedBg);
        focusSelectedBg.setOnClickListener(this);
    }

    public ImageLoadView getUserPhone() {
        return userPhone;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getUserInfoTitle() {
        return userInfoTitle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.focus_selected) {
            // A null tag posts a Message whose obj is null. A tag of any other type makes this
            // cast throw a ClassCastException.
            AuthorInfoEntity infoEntity = (AuthorInfoEntity) getTag();
            Message msg = new Message();
            // Subscribers identify this event by the value 502 in what.
            msg.what = 502;
            msg.obj = infoEntity;
            // EventBus delivers to whichever subscribers are registered for Message at the time of
            // the post.
            EventBus.getDefault().post(msg);
        }
    }
}
