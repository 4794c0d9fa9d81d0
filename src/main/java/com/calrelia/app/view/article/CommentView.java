/*
 * Builds one comment row in code. The row holds an avatar, a user name with a like icon and count
 * on the right, and the message. Below the message sit a quoted block with a name, a message and a
 * see-history link, then a time label with a send-message link, and a bottom divider. Binding code
 * fills the views through the getters and the visibility and like setters. Taps on the like area,
 * the see-history link and the send-message link become an android.os.Message posted on the
 * default EventBus, carrying the row position read from the view's own tag. The like icon's tag
 * holds the like state, and the count label's tag holds the number its text shows.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

/**
 * The row is the single click listener for all three tappable children and tells them apart by
 * view id.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    private ImageLoadView userPhoto;
    private TextView userName;
    private TextView messageText;
    private LinearLayout contentLayout;
    private TextView contentName;
    private TextView contentMessage;
    private TextView seeHistoryText;
    private TextView likeCountText;
    private ImageView likeImg;
    private TextView timeTitle;

    /**
     * Tag values for likeImg; getLikeState maps STATE_LIKED to true and any other value to false.
     */
    public static final int STATE_LIKED = 1;
    public static final int STATE_UNLIKED = 2;

    private ScreenAdapter sizeHelper;

    public CommentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeHelper = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // RecyclerView params with WRAP_CONTENT height let the row grow with the message and the
        // optional quoted block.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Horizontal row with the avatar on the left and everything else stacked in messageLayout
        // to its right. The divider is added later to the outer vertical layout, below this row.
        LinearLayout legnthLayout = new LinearLayout(getContext());
        legnthLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams legnthParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        legnthLayout.setLayoutParams(legnthParams);
        addView(legnthLayout);

        userPhoto = new ImageLoadView(getContext());
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(66),
                sizeHelper.toPxWidth(66));
        photoParams.leftMargin = sizeHelper.toPxWidth(30);
        photoParams.topMargin = sizeHelper.toPxHeight(44);
        userPhoto.setLayoutParams(photoParams);
        legnthLayout.addView(userPhoto);

        LinearLayout messageLayout = new LinearLayout(getContext());
        messageLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.topMargin = sizeHelper.toPxHeight(32);
        messageLayoutParams.leftMargin = sizeHelper.toPxWidth(22);
        messageLayoutParams.rightMargin = sizeHelper.toPxWidth(30);
        messageLayout.setLayoutParams(messageLayoutParams);

        legnthLayout.addView(messageLayout);

        RelativeLayout nameLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLayout.setLayoutParams(nameLayoutParams);
        messageLayout.addView(nameLayout);

        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(158, 158, 158));
        userName.setTextSize(sizeHelper.toPxFont(28));
        userName.setSingleLine();
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userName.setLayoutParams(userNameParams);
        nameLayout.addView(userName);

        LinearLayout likeLayout = new LinearLayout(getContext());
        // onClick switches on this id for a like tap. The listener sits on the whole layout, so
        // both the icon and the count respond.
        likeLayout.setId(R.id.comment_like);
        likeLayout.setOrientation(HORIZONTAL);
        RelativeLayout.LayoutParams likeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        likeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeLayout.setLayoutParams(likeLayoutParams);
        nameLayout.addView(likeLayout);

        likeImg = new ImageView(getContext());
        likeImg.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
        // The tag starts as STATE_UNLIKED, so getLikeState has a value to unbox before
        // setLikeState is ever called.
        likeImg.setTag(STATE_UNLIKED);
        LinearLayout.LayoutParams likeImgParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(40),
                sizeHelper.toPxWidth(40));
        likeImgParams.gravity = Gravity.CENTER_VERTICAL;
        likeImg.setLayoutParams(likeImgParams);
        likeLayout.addView(likeImg);

        likeCountText = new TextView(getContext());
        likeCountText.setTextColor(Color.rgb(158, 158, 158));
        likeCountText.setTextSize(sizeHelper.toPxFont(28));
        likeCountText.setSingleLine();
        LinearLayout.LayoutParams likeCountParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.CENTER_VERTICAL;
        likeCountParams.leftMargin = sizeHelper.toPxWidth(8);
        likeCountText.setLayoutParams(likeCountParams);
        likeLayout.addView(likeCountText);

        messageText = new TextView(getContext());
        messageText.setTextColor(Color.rgb(33, 33, 33));
        messageText.setTextSize(sizeHelper.toPxFont(28));
        messageText.setLineSpacing(sizeHelper.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = sizeHelper.toPxHeight(4);
        messageText.setLayoutParams(messageParams);
        messageLayout.addView(messageText);

        // Kept as a field so setContentVisible can hide the whole quoted block, the see-history
        // link included, in one call.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundResource(R.drawable.message_content_bg);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setPadding(sizeHelper.toPxWidth(20),
                sizeHelper.toPxHeight(12), sizeHelper.toPxWidth(20), sizeHelper.toPxHeight(12));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = sizeHelper.toPxHeight(12);
        contentLayout.setLayoutParams(contentParams);
        messageLayout.addView(contentLayout);

        contentName = new TextView(getContext());
        contentName.setTextColor(Color.rgb(158, 158, 158));
        contentName.setTextSize(sizeHelper.toPxFont(28));
        contentName.setSingleLine();
        LinearLayout.LayoutParams contentNameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentName.setLayoutParams(contentNameParams);
        contentLayout.addView(contentName);

        contentMessage = new TextView(getContext());
        contentMessage.setTextColor(Color.rgb(33, 33, 33));
        contentMessage.setTextSize(sizeHelper.toPxFont(28));
        contentMessage.setLineSpacing(sizeHelper.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams contentMessageParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentMessageParams.topMargin = sizeHelper.toPxHeight(2);
        contentMessage.setLayoutParams(contentMessageParams);
        contentLayout.addView(contentMessage);

        seeHistoryText = new TextView(getContext());
        // The ids on the see-history link and the send-message label are what onClick matches to
        // route their taps.
        seeHistoryText.setId(R.id.comment_see_history);
        seeHistoryText.setTextColor(Color.rgb(158, 158, 158));
        seeHistoryText.setTextSize(sizeHelper.toPxFont(24));
        seeHistoryText.setText(getContext().getString(R.string.like_see_history_title));
        LinearLayout.LayoutParams seeHistoryParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        seeHistoryParams.topMargin = sizeHelper.toPxHeight(6);
        seeHistoryText.setLayoutParams(seeHistoryParams);
        contentLayout.addView(seeHistoryText);

        LinearLayout timeLayout = new LinearLayout(getContext());
        timeLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLayoutParams.topMargin = sizeHelper.toPxHeight(15);
        timeLayout.setLayoutParams(timeLayoutParams);
        messageLayout.addView(timeLayout);

        timeTitle = new TextView(getContext());
        timeTitle.setTextColor(Color.rgb(158, 158, 158));
        timeTitle.setTextSize(sizeHelper.toPxFont(24));
        timeTitle.setSingleLine();
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeTitle.setLayoutParams(timeParams);
        timeLayout.addView(timeTitle);

        TextView sendMessageTitle = new TextView(getContext());
        sendMessageTitle.setId(R.id.send_message);
        sendMessageTitle.setTextColor(Color.rgb(158, 158, 158));
        sendMessageTitle.setTextSize(sizeHelper.toPxFont(24));
        sendMessageTitle.setText(getContext().getString(R.string.comment_send_message_title));
        sendMessageTitle.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
                sizeHelper.toPxWidth(100), LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = sizeHelper.toPxWidth(16);
        sendMessageTitle.setLayoutParams(sendParams);
        timeLayout.addView(sendMessageTitle);

        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(1));
        lineParams.topMargin = sizeHelper.toPxHeight(30);
        lineParams.leftMargin = sizeHelper.toPxWidth(30);
        lineParams.rightMargin = sizeHelper.toPxWidth(30);
        lineView.setLayoutParams(lineParams);
        addView(lineView);
        likeLayout.setOnClickListener(this);
        seeHistoryText.setOnClickListener(this);
        sendMessageTitle.setOnClickListener(this);
    }

    public ImageLoadView getUserPhotoImg() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getMessageTv() {
        return messageText;
    }

    public TextView getContentName() {
        return contentName;
    }

    public TextView getContentMessage() {
        return contentMessage;
    }

    public ImageView getLikeImg() {
        return likeImg;
    }

    public TextView getTimeTitle() {
        return timeTitle;
    }

    /**
     * GONE rather than INVISIBLE takes the block out of layout, so the row shrinks when there is
     * no quoted content. The check skips setting a visibility the view already has.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            if (contentLayout.getVisibility() != VISIBLE) {
                contentLayout.setVisibility(VISIBLE);
            }
        } else {
            if (contentLayout.getVisibility() != GONE) {
                contentLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Works like setContentVisible but on the link alone. The link sits inside contentLayout, so
     * hiding the block hides the link whatever this was set to.
     */
    public void setSeeHistoryVisible(boolean visible) {
        if (visible) {
            if (seeHistoryText.getVisibility() != VISIBLE) {
                seeHistoryText.setVisibility(VISIBLE);
            }
        } else {
            if (seeHistoryText.getVisibility() != GONE) {
                seeHistoryText.setVisibility(GONE);
            }
        }
    }

    /**
     * Keeps the icon, its tag and the count colour in step. Changing the icon through getLikeImg
     * without this method leaves getLikeState reading a stale tag.
     */
    public void setLikeState(boolean isLiked) {
        if (isLiked) {
            likeImg.setBackgroundResource(R.drawable.icon_player_like_selected);
            likeImg.setTag(STATE_LIKED);
            likeCountText.setTextColor(Color.rgb(244, 175, 50));
        } else {
            likeImg.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
            likeImg.setTag(STATE_UNLIKED);
            likeCountText.setTextColor(Color.rgb(158, 158, 158));
        }
    }

    /**
     * Moves the shown count by one, reading the current value from the label's tag unless the text
     * is empty. The tag must therefore hold an Integer whenever the label has text, including text
     * set through getLikeCountTitle. For example, tag 3 with addLike gives 4, shown via
     * formatWanRounded, and empty text with addLike starts from 0 and gives 1.
     */
    public void setLikeStateCount(boolean addLike) {
        int count = 0;
        if (TextUtils.isEmpty(likeCountText.getText().toString())) {
            count = 0;
        } else {
            count = (int) likeCountText.getTag();
        }
        if (addLike) {
            count++;
            likeCountText.setText(TextFormatUtil.formatWanRounded(count));
            likeCountText.setTag(count);
        } else {
            count--;
            // A count at or below zero shows as an empty label, not a number, which is why empty
            // text is read back as 0 above. For example, tag 1 without addLike empties the text
            // and stores tag 0.
            if(count <= 0){
                likeCountText.setText("");
                likeCountText.setTag(0);
            }else{
                likeCountText.setText(TextFormatUtil.formatWanRounded(count));
                likeCountText.setTag(count);
            }
        }
    }

    /**
     * Any tag other than the two constants yields false, the same as STATE_UNLIKED.
     */
    public boolean getLikeState() {
        int objLike = (int) likeImg.getTag();
        if (objLike == STATE_UNLIKED) {
            return false;
        }
        if (objLike == STATE_LIKED) {
            return true;
        }
        return false;
    }

    public TextView getLikeCountTitle() {
        return likeCountText;
    }

    /**
     * The row's own tag must hold an Integer position before any click, since it is unboxed first;
     * it becomes arg1 of every event. A like tap posts what 504 with obj set to the like state at
     * the moment of the tap, because this view does not toggle it itself. See-history posts 505
     * and send-message posts 506, both without obj.
     */
    @Override
    public void onClick(View v) {
        int position = (int) getTag();
        Message message = new Message();
        message.arg1 = position;
        switch (v.getId()) {
            case R.id.comment_like:
                message.what = 504;
                message.obj = getLikeState();
                EventBus.getDefault().post(message);
                break;
            case R.id.comment_see_history:
                message.what = 505;
                EventBus.getDefault().post(message);
                break;
            case R.id.send_message:
                message.what = 506;
                EventBus.getDefault().post(message);
                break;
        }
    }
}
