/* Stand-in for DanmakuFlameMaster's BiliDanmakuLoader (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.loader.android;

/** The loader the app asks for by this name; see TextDanmakuLoader. */
public class BiliDanmakuLoader extends TextDanmakuLoader {

    private static volatile BiliDanmakuLoader instance;

    public static BiliDanmakuLoader instance() {
        if (instance == null) {
            synchronized (BiliDanmakuLoader.class) {
                if (instance == null) {
                    instance = new BiliDanmakuLoader();
                }
            }
        }
        return instance;
    }
}
