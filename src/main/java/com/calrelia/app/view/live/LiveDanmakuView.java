package com.calrelia.app.view.live;

import android.content.Context;

import com.calrelia.app.service.danmaku.factory.DanmakuLoaderFactory;
import com.calrelia.app.service.danmaku.parser.JsonDanmakuParser;
import com.calrelia.app.util.ScreenAdapter;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.a.c;
import master.flame.danmaku.danmaku.a.b;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Bullet-comment overlay for the live player; sendDanmaku adds local comments on top of the loaded
 * data.
 */
public class LiveDanmakuView extends DanmakuView {

    private master.flame.danmaku.danmaku.a.a_2 parser;
    private DanmakuContext danmakuContext;
    private boolean running;
    private ScreenAdapter sizer;
    public LiveDanmakuView(Context context) {
        super(context);
        sizer = new ScreenAdapter(getContext());
        initDanmaku();
    }

    private void initDanmaku(){
        // Field initializers run before the constructor body, so callback is already set here.
        setCallback(callback);

        danmakuContext = DanmakuContext.a();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Type 1 is the type sendDanmaku creates; overlap is allowed for types 1 and 5.
        maxLinesPair.put(1, 6);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext.a(2, new float[]{3})
                .h(false)
                .c(1.2f)
                .b(1)
                .a(maxLinesPair)
                .c(overlappingEnablePair)
                .a(sizer.toPxWidth(5));

        b(false);
        a(true);
    }

    public void loadDanmaku(InputStream source){
        // A null source still prepares the view, using a parser with an empty list.
        if (source == null){
            parser = new master.flame.danmaku.danmaku.a.a_2() {
                @Override
                protected m b() {
                    return createDanmakus();
                }

                protected e createDanmakus() {
                    e result = new e();
                    return result;
                }
            };
            a(parser, danmakuContext);
            return;
        }
        master.flame.danmaku.danmaku.loader.a_2 loader = DanmakuLoaderFactory.createLoader(DanmakuLoaderFactory.SOURCE_APP);
        try {
            loader.a(source);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        parser = new JsonDanmakuParser();
        b dataSource = loader.c();
        parser.a(dataSource);
        a(parser, danmakuContext);
    }
    public void sendDanmaku(String text, boolean isSelf){
        d danmaku = danmakuContext.t.a(1);
        danmaku.m = text;
        danmaku.x = sizer.toPxWidth(2);
        danmaku.v = sizer.toPxFont(120);
        danmaku.q = -1;
        danmaku.d(getCurrentTime());
        if (isSelf) {
            // Opaque green in ARGB marks the user's own comments; others keep the default colour.
            danmaku.w = 0xFF00FF00;
        }
        b(danmaku);
    }

    public void pauseDanmaku(){
        if (d()){
            j();
        }
    }

    public void resumeDanmaku(){
        if (d() && e()){
            k();
        }
    }

    public void stopDanmaku(){
        // Clearing the flag also ends the test loop below.
        running = false;
        l();
    }

    public c.a_2 callback = new c.a_2() {
        @Override
        public void a() {
            // running becomes true only through this callback.
            running = true;
            h();
        }

        @Override
        public void b() {

        }

        @Override
        public void a(d danmaku) {

        }

        @Override
        public void a(f timer) {

        }
    } ;

    public master.flame.danmaku.danmaku.a.a_2 getParser(){
        return parser;
    }

    /**
     * Sends a sample comment every 200 ms from a background thread until running is false.
     */
    private void startDanmakuTest(){
        new Thread(new Runnable() {
            @Override
            public void run() {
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
