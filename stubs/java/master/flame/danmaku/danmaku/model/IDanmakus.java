/* Stand-in for DanmakuFlameMaster's IDanmakus (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();
}
