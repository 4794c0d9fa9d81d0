/* Stand-in for DanmakuFlameMaster's BaseDanmaku (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.model;

/** One bullet comment: its text, style values and the time it appears. */
public class BaseDanmaku {

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int borderColor;
    public int index;
    public GlobalFlagValues flags;
    private final int type;
    private long time;
    private DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }
}
