/*
 * Builds a RecyclerView row for one comment: an avatar beside a column that holds the commenter's
 * name with a like icon and count at its right, the comment text, an optional box with another
 * name, message and a see-history link, and a strip with a time label and a send-message link,
 * then a divider. The like icon's tag holds liked or unliked, and the count label's tag holds the
 * number behind its formatted text. Taps on the like group and the two links change nothing here;
 * each posts an EventBus Message with the row position from the view's own tag.
 */
package com.calrelia.app.view.player.recycler;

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

public class PlayerCommentView extends LinearLayout implements View.OnClickListener {

    /**
     * Values kept in likeImg's tag by setLikeState and read by getLikeState.
     */
    public static final int STATE_LIKED = 1;

    public static final int STATE_UNLIKED = 2;

    private ScreenAdapter screenAdapter;

    private ImageLoadView userPhoto;

    private TextView userName;

    private TextView messageTv;

    private TextView contentName;

    private TextView contentMessage;

    private ImageView likeImg;

    private TextView likeCountTitle;

    private LinearLayout contentLayout;

    private TextView seeHistoryTitle;

    private TextView timeTitle;

    public PlayerCommentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        // Height wraps content because comment text and the optional box vary per row.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // Horizontal strip: avatar on the left, everything else in nameL on the right.
        LinearLayout userL = new LinearLayout(getContext());
        userL.setOrientation(HORIZONTAL);
        userL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(userL);


        userPhoto = new ImageLoadView(getContext());
        // Both sides come from toPxWidth, so the avatar stays square.
        LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(66), screenAdapter.toPxWidth(66));
        userLayoutParams.leftMargin = screenAdapter.toPxWidth(30);
        userLayoutParams.topMargin = screenAdapter.toPxHeight(44);
        userPhoto.setLayoutParams(userLayoutParams);
        userL.addView(userPhoto);

        LinearLayout nameL = new LinearLayout(getContext());
        nameL.setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The column starts 32 units down while the avatar starts 44 down, so the name line sits a
        // little above the avatar's top.
        layoutParams1.topMargin = screenAdapter.toPxHeight(32);
        layoutParams1.leftMargin = screenAdapter.toPxWidth(22);
        layoutParams1.rightMargin = screenAdapter.toPxWidth(30);
        nameL.setLayoutParams(layoutParams1);
        userL.addView(nameL);

        // Header line with the name anchored left and the like group anchored right.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams relativeLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutLayoutParams);
        nameL.addView(relativeLayout);


        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(158, 158, 158));
        userName.setTextSize(screenAdapter.toPxFont(28));
        userName.setSingleLine();
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userName.setLayoutParams(userNameParams);
        relativeLayout.addView(userName);

        LinearLayout likeLL = new LinearLayout(getContext());
        // onClick switches on this id for like taps.
        likeLL.setId(R.id.comment_like);
        likeLL.setOrientation(HORIZONTAL);
        // MATCH_PARENT height makes the like group as tall as the header, which enlarges its tap
        // area.
        RelativeLayout.LayoutParams likeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        likeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeLL.setLayoutParams(likeLayoutParams);
        relativeLayout.addView(likeLL);


        likeImg = new ImageView(getContext());
        likeImg.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
        // Starts unliked so getLikeState can read the tag before setLikeState is ever called.
        likeImg.setTag(STATE_UNLIKED);
        LinearLayout.LayoutParams likeImgParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(40), screenAdapter.toPxWidth(40));
        likeImgParams.gravity = Gravity.CENTER_VERTICAL;
        likeImg.setLayoutParams(likeImgParams);
        likeLL.addView(likeImg);

        likeCountTitle = new TextView(getContext());
        likeCountTitle.setTextColor(Color.rgb(158, 158, 158));
        likeCountTitle.setTextSize(screenAdapter.toPxFont(28));
        likeCountTitle.setSingleLine();
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.CENTER_VERTICAL;
        countParams.leftMargin = screenAdapter.toPxWidth(8);
        likeCountTitle.setLayoutParams(countParams);
        likeLL.addView(likeCountTitle);


        messageTv = new TextView(getContext());
        messageTv.setTextColor(Color.rgb(33, 33, 33));
        messageTv.setTextSize(screenAdapter.toPxFont(28));
        // Adds 5 units of extra spacing and a 1.1 multiplier to each line of the comment.
        messageTv.setLineSpacing(screenAdapter.toPxHeight(5), 1.1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = screenAdapter.toPxHeight(4);
        messageTv.setLayoutParams(messageParams);
        nameL.addView(messageTv);


        // setContentVisible hides this box with GONE, so rows without it take no space for it.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundResource(R.drawable.message_content_bg);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setPadding(screenAdapter.toPxWidth(20), screenAdapter.toPxHeight(12), screenAdapter.toPxWidth(20), screenAdapter.toPxHeight(12));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = screenAdapter.toPxHeight(12);
        contentLayout.setLayoutParams(contentParams);
        nameL.addView(contentLayout);

        contentName = new TextView(getContext());
        contentName.setTextColor(Color.rgb(158, 158, 158));
        contentName.setTextSize(screenAdapter.toPxFont(28));
        contentName.setSingleLine();
        LinearLayout.LayoutParams contentNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentName.setLayoutParams(contentNameParams);
        contentLayout.addView(contentName);


        contentMessage = new TextView(getContext());
        contentMessage.setTextColor(Color.rgb(33, 33, 33));
        contentMessage.setTextSize(screenAdapter.toPxFont(28));
        contentMessage.setLineSpacing(screenAdapter.toPxHeight(5),1.1f);
        LinearLayout.LayoutParams contentMessageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentMessageParams.topMargin = screenAdapter.toPxHeight(2);
        contentMessage.setLayoutParams(contentMessageParams);
        contentLayout.addView(contentMessage);


        seeHistoryTitle = new TextView(getContext());
        // onClick uses this id; the link sits inside contentLayout, so hiding the box hides the
        // link too.
        seeHistoryTitle.setId(R.id.comment_see_history);
        seeHistoryTitle.setTextColor(Color.rgb(158, 158, 158));
        seeHistoryTitle.setTextSize(screenAdapter.toPxFont(24));
        seeHistoryTitle.setText(getContext().getString(R.string.like_see_history_title));
        LinearLayout.LayoutParams sTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sTitleParams.topMargin = screenAdapter.toPxHeight(6);
        seeHistoryTitle.setLayoutParams(sTitleParams);
        contentLayout.addView(seeHistoryTitle);


        // Bottom strip holding the time label and the send-message link side by side.
        LinearLayout visionL = new LinearLayout(getContext());
        visionL.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams visionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        visionParams.topMargin = screenAdapter.toPxHeight(15);
        visionL.setLayoutParams(visionParams);
        nameL.addView(visionL);


        timeTitle = new TextView(getContext());
        timeTitle.setTextColor(Color.rgb(158, 158, 158));
        timeTitle.setTextSize(screenAdapter.toPxFont(24));
        timeTitle.setSingleLine();
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeTitle.setLayoutParams(timeParams);
        visionL.addView(timeTitle);

        TextView sendMsgTitle = new TextView(getContext());
        sendMsgTitle.setId(R.id.send_message);
        sendMsgTitle.setTextColor(Color.rgb(158, 158, 158));
        sendMsgTitle.setTextSize(screenAdapter.toPxFont(24));
        sendMsgTitle.setText(getContext().getString(R.string.comment_send_message_title));
        sendMsgTitle.setGravity(Gravity.LEFT);
        // Fixed 100-unit width with left gravity, so the tap area reaches past short text.
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(100), LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = screenAdapter.toPxWidth(16);
        sendMsgTitle.setLayoutParams(sendParams);
        visionL.addView(sendMsgTitle);

        // Added to the row itself below userL, so it spans the full row minus 30-unit side
        // margins.
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(224,224,224));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(1));
        lineParams.topMargin = screenAdapter.toPxHeight(30);
        lineParams.leftMargin = screenAdapter.toPxWidth(30);
        lineParams.rightMargin = screenAdapter.toPxWidth(30);
        line.setLayoutParams(lineParams);
        addView(line);


        // Only these three views get the listener; taps elsewhere in the row are not handled here.
        likeLL.setOnClickListener(this);
         seeHistoryTitle.setOnClickListener(this);
        sendMsgTitle.setOnClickListener(this);
    }

    public ImageLoadView getUserPhotoImg() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getMessageTv() {
        return messageTv;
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
     * Switches between VISIBLE and GONE; the checks skip setVisibility when the box already has
     * the wanted state.
     */
    public void setContentVisible(boolean isVisible) {

        if (isVisible) {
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
     * Same switch for the link alone, so the box can show without it.
     */
    public void setSeeHistoryVisible(boolean isVisible) {

        if (isVisible) {
            if (seeHistoryTitle.getVisibility() != VISIBLE) {
                seeHistoryTitle.setVisibility(VISIBLE);
            }
        } else {
            if (seeHistoryTitle.getVisibility() != GONE) {
                seeHistoryTitle.setVisibility(GONE);
            }
        }

    }


    /**
     * Changes only the icon, its tag and the count's color; the number itself is kept by
     * setLikeStateCount and is left as it is.
     */
    public void setLikeState(boolean isLike) {

        if (isLike) {
            likeImg.setBackgroundResource(R.drawable.icon_player_like_selected);
            likeImg.setTag(STATE_LIKED);
            likeCountTitle.setTextColor(Color.rgb(244, 175, 50));
        } else {
            likeImg.setBackgroundResource(R.drawable.icon_artcle_common_normal_bg);
            likeImg.setTag(STATE_UNLIKED);
            likeCountTitle.setTextColor(Color.rgb(158, 158, 158));
        }
    }

    /**
     * Moves the stored count by one. An empty label counts as 0; otherwise the count comes from
     * the label's tag, which must be an Integer whenever the label has text. Example: with an
     * empty label, isClick true gives 1, shown through formatWanRounded and stored in the tag. A
     * later isClick false gives 0, which clears the text and stores 0, so zero always shows as
     * blank.
     */
    public void setLikeStateCount(boolean isClick){
        int count = 0;

        if (TextUtils.isEmpty(likeCountTitle.getText().toString())) {
            count = 0;
        } else {
            count = (int) likeCountTitle.getTag();
        }

        if (isClick) {
            count += 1;
            // The text is the formatted form while the tag keeps the exact number, so later steps
            // never parse the text.
            likeCountTitle.setText(TextFormatUtil.formatWanRounded(count));
            likeCountTitle.setTag(count);
        } else {
            count -= 1;
            // A count of 0 or below never shows. A decrement from an empty label gives -1 and also
            // lands here, resetting to blank with tag 0.
            if (count <= 0) {
                likeCountTitle.setText("");
                likeCountTitle.setTag(0);
            } else {
                likeCountTitle.setText(TextFormatUtil.formatWanRounded(count));
                likeCountTitle.setTag(count);
            }
        }
    }

    public boolean getLikeState() {
        // Anything other than STATE_LIKED reads as not liked; the tag must be an Integer for the
        // cast.
        int state = (int) likeImg.getTag();
        if (state == STATE_UNLIKED) {
            return false;
        }
        return state == STATE_LIKED;
    }

    public TextView getLikeCountTitle() {
        return likeCountTitle;
    }

    @Override
    public void onClick(View v) {
        // The row's tag must hold its Integer list position, set by whoever binds the row; it goes
        // out as arg1 for every tap.
        int position = (int) getTag();
        // A new Message for each tap, posted through EventBus rather than sent to a Handler.
        Message message = new Message();
        message.arg1 = position;
        switch (v.getId()){
            case R.id.comment_like:
                message.what = 504;
                // Carries the like state before the tap, since this view does not change it.
                message.obj = getLikeState();
                EventBus.getDefault().post(message);
                break;
            case R.id.comment_see_history:
                message.what = 505;
                // Codes 505 and 506 carry only the position, and obj stays null.
                EventBus.getDefault().post(message);
                break;
            case R.id.send_message:
                message.what = 506;
                EventBus.getDefault().post(message);
                break;
            default:
                break;
        }
    }
}
