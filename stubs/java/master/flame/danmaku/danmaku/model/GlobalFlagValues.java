/* Stand-in for DanmakuFlameMaster's GlobalFlagValues (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.model;

/** The display flags a danmaku item is stamped with when it is parsed. */
public class GlobalFlagValues {
}
