/*
 * Builds one swipeable row for a list of comment messages in code: a RelativeLayout holding a
 * SwipeMenuLayout, whose first child is the content column and whose second is a delete area. The
 * content column shows an avatar, a name and time header, the message text, and a boxed quote of
 * the comment it refers to, all filled through the getters. Binding code must store a
 * MyCommentDetailInfoEntity as this outer view's tag and an Integer position under
 * R.id.my_message_item_position, because onClick reads both from this view. A delete tap posts an
 * android.os.Message on the default EventBus, and a content tap opens an article or video and
 * reports it through LogReporter.
 */
package com.calrelia.app.view.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.calrelia.app.R;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;
import com.calrelia.app.service.entity.comments.MyCommentEntity;
import com.calrelia.app.ui.activity.MyMessageActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的留言适配器的View的定义
 */
public class MessageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Converts every size in the row. It is created first in initView, before any toPx call.
     */
    private ScreenAdapter dimen;
    private ImageLoadView userPhoto;
    private TextView userName;
    private TextView timerTitle;
    private TextView messageTv;
    private TextView contentName;
    private TextView contentMessage;
    /**
     * Kept from the constructor's context only so that content taps can be reported with
     * getPageId().
     */
    private MyMessageActivity activity;

    public MessageView(Context context) {
        super(context);
        // The cast means this row can only be built with a MyMessageActivity as its context. Any
        // other Context throws ClassCastException before initView runs.
        activity = (MyMessageActivity) context;
        initView();
    }

    private void initView() {
        dimen = new ScreenAdapter(getContext());
        // A clickable view consumes the touch events that reach it, so touches not taken by the
        // inner views stop at this wrapper. No listener is attached to the wrapper itself.
        setClickable(true);
        // Only the outer wrapper gets RecyclerView.LayoutParams, as the item view. The inner views
        // use params for their own parents.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The swipe behavior lives in this inner layout, full width and content height. The
        // content and delete views below are added to it, not to the wrapper.
        SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(getContext());
        swipeMenuLayout.setIos(false);
        swipeMenuLayout.setSwipeEnable(true);
        swipeMenuLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(swipeMenuLayout);
        //第3个 内容区域
        LinearLayout content = new LinearLayout(getContext());
        // onClick switches on this id to recognize a tap on the content column.
        content.setId(R.id.message_content);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added before the delete area, so inside the swipe layout the content column is the first
        // child and the delete area the second. Keep this order.
        swipeMenuLayout.addView(content);

        //第2个 删除按钮区域
        RelativeLayout container = new RelativeLayout(getContext());
        // The delete area has a fixed width from toPxWidth(150f) and fills the row's height.
        ViewGroup.MarginLayoutParams containerParams = new ViewGroup.MarginLayoutParams(dimen.toPxWidth(150f), ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        swipeMenuLayout.addView(container);
        RelativeLayout container_child = new RelativeLayout(getContext());
        // onClick matches this id to treat the tap as a delete request.
        container_child.setId(R.id.my_collection_menu_container_layout);
        container_child.setBackgroundResource(R.drawable.my_collection_menu_bg);
        // Both sides use toPxWidth, so the 85-unit button stays square. Centered in the 150-unit
        // area, it leaves 32.5 units on each side.
        RelativeLayout.LayoutParams container_childParams = new RelativeLayout.LayoutParams(dimen.toPxWidth(85f), dimen.toPxWidth(85f));
        container_childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container_child.setLayoutParams(container_childParams);
        container.addView(container_child);
        ImageView container_icon = new ImageView(getContext());
        container_icon.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
        // The 48-unit icon is centered in the 85-unit button, leaving 18.5 units around it.
        RelativeLayout.LayoutParams container_iconParams = new RelativeLayout.LayoutParams(dimen.toPxWidth(48f), dimen.toPxWidth(48f));
        container_iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container_icon.setLayoutParams(container_iconParams);
        container_child.addView(container_icon);

        //第3.1个 内容区域
        LinearLayout linearLayout_01 = new LinearLayout(getContext());
        linearLayout_01.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_01.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(linearLayout_01);
        //第3.1.1个 内容区域 照片
        userPhoto = new ImageLoadView(getContext());
        // The avatar is square because both sides come from toPxWidth(66f). Its 30-unit left inset
        // matches the separator's left margin.
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(dimen.toPxWidth(66f), dimen.toPxWidth(66f));
        photoParams.leftMargin = dimen.toPxWidth(30f);
        photoParams.topMargin = dimen.toPxHeight(44f);
        userPhoto.setLayoutParams(photoParams);
        linearLayout_01.addView(userPhoto);
        //第3.1.2个 内容区域 内容包含标题和内容
        LinearLayout linearLayout_02 = new LinearLayout(getContext());
        linearLayout_02.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayout_02Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text column starts 32 height units down, 12 fewer than the avatar's 44, so the
        // header begins slightly above the photo.
        linearLayout_02Params.topMargin = dimen.toPxHeight(32f);
        linearLayout_02Params.leftMargin = dimen.toPxWidth(22f);
        linearLayout_02Params.rightMargin = dimen.toPxWidth(30f);
        linearLayout_02.setLayoutParams(linearLayout_02Params);
        linearLayout_01.addView(linearLayout_02);
        //第3.1.2.1 标题布局
        RelativeLayout title = new RelativeLayout(getContext());
        title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout_02.addView(title);
        //第3.1.2.1.1 标题 用户名
        userName = new TextView(getContext());
        userName.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        // setTextSize(float) treats its argument as scaled pixels (sp), so the toPxFont result is
        // applied in sp.
        userName.setTextSize(dimen.toPxFont(28));
        userName.setSingleLine();
        RelativeLayout.LayoutParams user_nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        user_nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        user_nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userName.setLayoutParams(user_nameParams);
        title.addView(userName);
        //第3.1.2.1.2 标题 时间
        timerTitle = new TextView(getContext());
        timerTitle.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        timerTitle.setTextSize(dimen.toPxFont(24));
        timerTitle.setSingleLine();
        // The time label needs its generated id before the name's LEFT_OF rule can refer to it.
        timerTitle.setId(View.generateViewId());
        // user_nameParams is already attached to userName, so this late rule still applies. The
        // single-line name ends where the time label begins and does not overlap it.
        user_nameParams.addRule(RelativeLayout.LEFT_OF, timerTitle.getId());
        RelativeLayout.LayoutParams timerTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timerTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timerTitle.setLayoutParams(timerTitleParams);
        title.addView(timerTitle);

        //第3.1.2.2个 留言内容
        messageTv = new TextView(getContext());
        messageTv.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        messageTv.setTextSize(dimen.toPxFont(28));
        messageTv.setMaxLines(3);
        messageTv.setEllipsize(TextUtils.TruncateAt.END);
        // With setLineSpacing(extra, 1.1f), each line is spaced at font height × 1.1 plus extra.
        // For example, a 40 px line with 5 px extra is spaced 40 × 1.1 + 5 = 49 px.
        messageTv.setLineSpacing(dimen.toPxHeight(5f), 1.1f);
        LinearLayout.LayoutParams messageTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageTvParams.topMargin = dimen.toPxHeight(4);
        messageTv.setLayoutParams(messageTvParams);
        linearLayout_02.addView(messageTv);
        //评论内容布局
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundResource(R.drawable.message_content_bg);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int contentPadding = dimen.toPxWidth(20f);
        int contentPadding1 = dimen.toPxHeight(12f);
        // Horizontal padding uses the width scale (20 units) and vertical padding the height scale
        // (12 units), the same split the rest of the row follows.
        contentLayout.setPadding(contentPadding, contentPadding1, contentPadding, contentPadding1);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12-unit gap separates the quote box from the message text above it.
        contentLayoutParams.topMargin = dimen.toPxHeight(12);
        contentLayout.setLayoutParams(contentLayoutParams);
        linearLayout_02.addView(contentLayout);

        contentName = new TextView(getContext());
        contentName.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        contentName.setTextSize(dimen.toPxFont(28));
        contentName.setSingleLine();
        RelativeLayout.LayoutParams contentNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentName.setLayoutParams(contentNameParams);
        contentLayout.addView(contentName);

        // The quoted comment's body follows the same three-line, ellipsized, 1.1× spacing rules as
        // the message text.
        contentMessage = new TextView(getContext());
        contentMessage.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        contentMessage.setTextSize(dimen.toPxFont(28));
        contentMessage.setMaxLines(3);
        contentMessage.setEllipsize(TextUtils.TruncateAt.END);
        contentMessage.setLineSpacing(dimen.toPxHeight(5f), 1.1f);

        LinearLayout.LayoutParams contentMessageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a 2-unit gap separates the quote body from the single-line name above it inside the
        // box.
        contentMessageParams.topMargin = dimen.toPxHeight(2);
        contentMessage.setLayoutParams(contentMessageParams);
        contentLayout.addView(contentMessage);

        // 第4个 分隔线
        ImageView line = new ImageView(getContext());
        line.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        // A rule 1 height unit tall, inset 30 width units on both sides. It is added to the
        // content column below the avatar row.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen.toPxHeight(1f));
        lineParams.topMargin = dimen.toPxHeight(30f);
        lineParams.leftMargin = dimen.toPxWidth(30f);
        lineParams.rightMargin = dimen.toPxWidth(30f);
        line.setLayoutParams(lineParams);
        content.addView(line);
        // Both tap targets share this view as their listener, and onClick tells them apart by id.
        container_child.setOnClickListener(this);
        content.setOnClickListener(this);
    }

    public ImageLoadView getUserPhotoImg() {
        return userPhoto;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getTimerTitle() {
        return timerTitle;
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


    @Override
    public void onClick(View v) {
        // The outer view's tag carries the bound entity. The cast accepts only a
        // MyCommentDetailInfoEntity or null.
        MyCommentDetailInfoEntity myCommentDetailInfoEntity = (MyCommentDetailInfoEntity) getTag();
        switch (v.getId()) {
            case R.id.my_collection_menu_container_layout:
                // This is read and unboxed to int before the null check below, so the position tag
                // has to hold an Integer whenever the delete button can be tapped.
                int position = (int) getTag(R.id.my_message_item_position);//拿到tag
                if (myCommentDetailInfoEntity == null)
                    return;
                // Handling of the delete is left to subscribers on the default EventBus. The
                // entity is carried in obj, the adapter position in arg1, and the fixed code 529
                // in what.
                Message message = new Message();
                message.what = 529;
                message.obj = myCommentDetailInfoEntity;
                message.arg1 = position;
                EventBus.getDefault().post(message);
                break;
            case R.id.message_content:
                // Navigation needs the whole chain: the entity, its msg, that msg's reply comment
                // and its article. A null at any step ends the tap silently.
                if (myCommentDetailInfoEntity == null) {
                    return;
                }
                MyCommentEntity msg = myCommentDetailInfoEntity.getMsg();
                if (msg == null)
                    return;
                MyCommentEntity replyComments = msg.getReplyComments();
                if (replyComments == null)
                    return;
                HomeColumnInfoEntity article = msg.getArticle();
                if (article == null)
                    return;
                // bizType picks the screen: 1 opens the article detail and 2 opens the video
                // player with the article's posters. Any other value leaves the switch with no
                // navigation and no report. In both cases the article id comes from the reply
                // comment.
                switch (article.getBizType()) {
                    case 1://打开文章详情
                        ActivityNavigator.openArticleDetail(getContext(), replyComments.getArticleId());
                        // The report passes the host activity's page id and the reply comment's
                        // article id, both converted with String.valueOf.
                        LogReporter.reportShare("X14", "X4", String.valueOf(activity.getPageId()), String.valueOf(replyComments.getArticleId()));
                        break;
                    case 2://打开视频播放页面
                        ActivityNavigator.openPlayer(getContext(), replyComments.getArticleId(), article.getPosters());
                        LogReporter.reportShare("X14", "X5", String.valueOf(activity.getPageId()), String.valueOf(replyComments.getArticleId()));
                        break;
                }
                break;
        }
    }
}
