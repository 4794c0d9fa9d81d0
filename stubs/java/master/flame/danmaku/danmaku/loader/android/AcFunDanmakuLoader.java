/* Stand-in for DanmakuFlameMaster's AcFunDanmakuLoader (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.loader.android;

/** The loader the app asks for by this name; see TextDanmakuLoader. */
public class AcFunDanmakuLoader extends TextDanmakuLoader {

    private static volatile AcFunDanmakuLoader instance;

    public static AcFunDanmakuLoader instance() {
        if (instance == null) {
            synchronized (AcFunDanmakuLoader.class) {
                if (instance == null) {
                    instance = new AcFunDanmakuLoader();
                }
            }
        }
        return instance;
    }
}
