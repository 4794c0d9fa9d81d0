/*
 * Builds one swipeable row for system messages in code. The view is itself a SwipeMenuLayout whose
 * first child is the content column and whose second is a delete area. The content column shows an
 * avatar, a name and time header, and up to three lines of message text, all filled through the
 * getters. Only the delete button has a listener: a tap reads the bound MyCommentDetailInfoEntity
 * from the view's tag and the position tag, then posts an android.os.Message on the default
 * EventBus. The content column has no id and no listener, so this class does not handle taps on
 * it.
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
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息
 */
public class SystemMessageView extends SwipeMenuLayout implements View.OnClickListener {
    private ImageLoadView userPhoto;
    private TextView userName;
    private TextView timerTitle;
    private TextView messageTv;
    /**
     * Converts every size in the row. It is created first in initView, before any toPx call.
     */
    private ScreenAdapter dimen;
    private RelativeLayout container;

    public SystemMessageView(Context context) {
        // Unlike the other message rows, this one does not cast its context, so any Context can
        // build it.
        super(context);
        initView();
    }

    private void initView() {
        dimen = new ScreenAdapter(getContext());
        // Swipe settings are applied to this view itself, because the class extends
        // SwipeMenuLayout.
        setIos(false);
        setSwipeEnable(true);
        // RecyclerView.LayoutParams lets the row serve directly as a RecyclerView item: full
        // width, with the height following the content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //第3个 内容区域
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added before the delete area, so the content column is the first child and the delete
        // area the second. Keep this order.
        addView(content);
        //第2个 删除按钮区域
        container = new RelativeLayout(getContext());
        // The delete area has a fixed width from toPxWidth(150f) and fills the row's height.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dimen.toPxWidth(150f), ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        addView(container);
        RelativeLayout container_child = new RelativeLayout(getContext());
        // onClick matches this id to recognize a delete request. It is the only id the switch
        // handles.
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
        LinearLayout linearLayout01 = new LinearLayout(getContext());
        linearLayout01.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout01.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(linearLayout01);
        //第3.1.1个 内容区域 照片
        userPhoto = new ImageLoadView(getContext());
        // The avatar is square because both sides come from toPxWidth(66f). Its 30-unit left inset
        // matches the separator's left margin.
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(dimen.toPxWidth(66f), dimen.toPxWidth(66f));
        photoParams.leftMargin = dimen.toPxWidth(30f);
        photoParams.topMargin = dimen.toPxHeight(44f);
        userPhoto.setLayoutParams(photoParams);
        linearLayout01.addView(userPhoto);
        //第3.1.2个 内容区域 内容包含标题和内容
        LinearLayout linearLayout02 = new LinearLayout(getContext());
        linearLayout02.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayout02Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text column starts 32 height units down, 12 fewer than the avatar's 44, so the
        // header begins slightly above the photo.
        linearLayout02Params.topMargin = dimen.toPxHeight(32f);
        linearLayout02Params.leftMargin = dimen.toPxWidth(22f);
        linearLayout02Params.rightMargin = dimen.toPxWidth(30f);
        linearLayout02.setLayoutParams(linearLayout02Params);
        linearLayout01.addView(linearLayout02);
        //第3.1.2.1 标题布局
        RelativeLayout title = new RelativeLayout(getContext());
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout02.addView(title);
        //第3.1.2.1.1 标题 用户名
        userName = new TextView(getContext());
        // The name gets its own color, unlike the gray (0x9e) used for the time label.
        userName.setTextColor(Color.rgb(0xe0, 0xaf, 0x32));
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
        // The time label needs a generated id before the name's LEFT_OF rule can refer to it.
        timerTitle.setId(View.generateViewId());
        // user_nameParams is already attached to userName, so this rule still applies. The
        // single-line name stops at the time label's left edge.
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
        // Lines are spaced at font height × 1.1 plus the extra. For example, a 40 px line with 5
        // px extra is spaced 40 × 1.1 + 5 = 49 px, and text beyond three lines ends in an
        // ellipsis.
        messageTv.setLineSpacing(dimen.toPxHeight(5f), 1.1f);
        messageTv.setMaxLines(3);
        messageTv.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams messageTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageTvParams.topMargin = dimen.toPxHeight(4);
        messageTv.setLayoutParams(messageTvParams);
        linearLayout02.addView(messageTv);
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

        // Only the delete button gets a listener.
        container_child.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collection_menu_container_layout:
                // The entity and position are read only inside this case. The cast accepts a
                // MyCommentDetailInfoEntity or null.
                MyCommentDetailInfoEntity myCommentDetailInfoEntity = (MyCommentDetailInfoEntity) getTag();
                // This is unboxed to int before the null check below, so the position tag has to
                // hold an Integer whenever the delete button can be tapped.
                int position = (int) getTag(R.id.my_message_item_position);//拿到tag
                if (myCommentDetailInfoEntity == null)
                    return;
                // Handling of the delete is left to subscribers on the default EventBus. The
                // entity is carried in obj, the position in arg1, and the fixed code 529 in what.
                Message message = new Message();
                message.what = 529;
                message.obj = myCommentDetailInfoEntity;
                message.arg1 = position;
                EventBus.getDefault().post(message);
                break;
        }
    }
}
