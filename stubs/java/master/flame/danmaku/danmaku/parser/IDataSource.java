/* Stand-in for DanmakuFlameMaster's IDataSource (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource {

    Object data();

    void release();
}
