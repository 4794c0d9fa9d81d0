/*
 * Runs a bullet-comment overlay for the live player on top of DanmakuView. initDanmaku registers
 * the draw callback and builds one shared DanmakuContext; loadDanmaku then prepares the view with
 * a parser, either empty or fed from an InputStream, and the prepared callback sets running and
 * starts drawing. sendDanmaku adds single comments at the current time, while pause, resume and
 * stop wrap the view's own controls.
 */
package com.calrelia.app.view.live;

import android.content.Context;

import com.calrelia.app.service.danmaku.factory.DanmakuLoaderFactory;
import com.calrelia.app.service.danmaku.parser.JsonDanmakuParser;
import com.calrelia.app.util.ScreenAdapter;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveDanmakuView extends DanmakuView {

    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser;
    private DanmakuContext danmakuContext;
    /**
     * Set by the prepared callback and cleared by stopDanmaku; it is the loop condition in
     * startDanmakuTest.
     */
    private boolean running;
    private ScreenAdapter sizer;
    public LiveDanmakuView(Context context) {
        super(context);
        sizer = new ScreenAdapter(getContext());
        initDanmaku();
    }

    private void initDanmaku(){
        // callback is a field initializer, so it is already assigned when the constructor reaches
        // here; it must be registered before prepare so prepared() is received.
        setCallback(callback);

        danmakuContext = DanmakuContext.create();
        // Both maps are keyed by danmaku type: type 1, which sendDanmaku creates, is capped at 6
        // lines, and types 1 and 5 get overlap prevention.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 6);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext.setDanmakuStyle(2, new float[]{3})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(sizer.toPxWidth(5));

        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    public void loadDanmaku(InputStream source){
        // With no source, an empty parser still lets prepare run, so the view starts and can show
        // comments added by sendDanmaku.
        if (source == null){
            parser = new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return createDanmakus();
                }

                protected Danmakus createDanmakus() {
                    Danmakus result = new Danmakus();
                    return result;
                }
            };
            prepare(parser, danmakuContext);
            return;
        }
        master.flame.danmaku.danmaku.loader.ILoader loader = DanmakuLoaderFactory.createLoader(DanmakuLoaderFactory.SOURCE_CALRELIA);
        try {
            loader.load(source);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        parser = new JsonDanmakuParser();
        IDataSource dataSource = loader.getDataSource();
        parser.load(dataSource);
        prepare(parser, danmakuContext);
    }
    public void sendDanmaku(String text, boolean isSelf){
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        danmaku.text = text;
        danmaku.padding = sizer.toPxWidth(2);
        danmaku.textSize = sizer.toPxFont(120);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white; own comments also get an opaque green
        // border.
        danmaku.textColor = -1;
        danmaku.setTime(getCurrentTime());
        if (isSelf) {
            danmaku.borderColor = 0xFF00FF00;
        }
        addDanmaku(danmaku);
    }

    public void pauseDanmaku(){
        // Pausing and resuming are skipped until prepare has finished, and resume also needs the
        // view to be paused.
        if (isPrepared()){
            pause();
        }
    }

    public void resumeDanmaku(){
        if (isPrepared() && isPaused()){
            resume();
        }
    }

    public void stopDanmaku(){
        // Clearing running first ends the startDanmakuTest loop before the view is released.
        running = false;
        release();
    }

    public DrawHandler.Callback callback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            running = true;
            start();
        }

        @Override
        public void drawingFinished() {

        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {

        }

        @Override
        public void updateTimer(DanmakuTimer timer) {

        }
    } ;

    public master.flame.danmaku.danmaku.parser.BaseDanmakuParser getParser(){
        return parser;
    }

    private void startDanmakuTest(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the fixed sample text every 200 ms from a background thread until running
                // turns false.
                while (running) {
                    sendDanmaku("示例频道弹幕测试", false);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
