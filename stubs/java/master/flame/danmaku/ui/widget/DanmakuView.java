/* Stand-in for DanmakuFlameMaster's DanmakuView (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Plain stand-in for the danmaku renderer: it draws nothing, but keeps the parsed and added items
 * and the prepared / started / paused / released state, runs a play clock, and calls
 * Callback.prepared() once prepare has parsed the data.
 */
public class DanmakuView extends View {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private IDanmakus mDanmakus = new Danmakus();
    private boolean mShowFps;
    private boolean mDrawingCache;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private long mBaseTime;
    private long mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * This value and mDrawingCache are only stored and never read. The library draws an FPS
     * counter and caches item bitmaps.
     */
    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
    }

    /**
     * Parsing runs on the calling thread before this returns; only the prepared flag and the
     * callback are posted to the main thread. The library does the parse on its own drawing
     * thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        parser.setConfig(config).setTimer(mTimer);
        IDanmakus parsed = parser.getDanmakus();
        mDanmakus = parsed != null ? parsed : new Danmakus();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void start() {
        mBaseTime = SystemClock.uptimeMillis();
        mStarted = true;
        mPaused = false;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mBaseTime = SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
        }
    }

    public void seekTo(Long ms) {
        mBaseTime = SystemClock.uptimeMillis() - ms;
        mPausedAt = ms;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
        mStarted = false;
        mPaused = false;
        mPrepared = false;
        mDanmakus = new Danmakus();
    }

    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        mTimer.currMillisecond = mPaused ? mPausedAt : SystemClock.uptimeMillis() - mBaseTime;
        return mTimer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku item) {
        mDanmakus.addItem(item);
    }
}
