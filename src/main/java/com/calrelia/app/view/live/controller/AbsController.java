/*
 * Base class for the player overlay controllers. It fills its parent and builds a ScreenAdapter
 * that subclasses use to size their views. It also stores one ControllerListener that subclasses
 * call when the user acts. Parents push playback state in through the abstract update and info
 * methods, and record whether the progress bar is being dragged through setmTouchingProgressBar.
 */
package com.calrelia.app.view.live.controller;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.ScreenAdapter;

/**
 * @Description:抽象播放控制器
 */

public abstract class AbsController extends RelativeLayout {
    /**
     * Set only through setListener and may be null until then, so subclasses check it before each
     * callback.
     */
    protected ControllerListener helper;

    protected ScreenAdapter screenAdapter;

    /**
     * Written by setmTouchingProgressBar; kept protected so subclasses can read the drag state.
     */
    protected boolean touchingProgressBar;


    public AbsController(Context context) {
        super(context);

        initView();
    }

    /**
     * Runs inside the base constructor, so screenAdapter already exists when a subclass
     * constructor body builds its layout.
     */
    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());

        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    /**
     * 播放进度更新
     *
     * @param progress 进度
     */
    public abstract void updateProgress(int progress);

    /**
     * 缓存进度更新
     *
     * @param buffer 缓存进度
     */
    public abstract void updateBuffer(int buffer);

    /**
     * 设置直播间各类信息
     *
     * @param info 数据实体
     */
    public abstract void setLiveInfo(LiveDetailEntity info);

    /**
     * 设置标题
     *
     * @param title
     */
    public abstract void setTitle(String title);

    /**
     * 屏幕旋转切换布局
     */
    public abstract void refreshLayout();

    /**
     * 弹幕状态
     *
     * @param checked
     */
    public abstract void setBarrageEnabled(boolean checked);

    public void setListener(ControllerListener helper) {
        this.helper = helper;
    }

    /**
     * Callbacks a subclass fires for user actions such as seeking, sharing, switching definition
     * or choosing another live room.
     */
    public interface ControllerListener {
        void onBarrageToggle();

        void onTap();

        void onFullScreen();

        void onDefinitionClick();

        void onSeek(int progress);

        void onShareClick();

        void onLiveSelected(LiveListEntity entity);

        void onClose();

        void onRetry();
    }

    public void setmTouchingProgressBar(boolean touching) {
        this.touchingProgressBar = touching;
    }
}
