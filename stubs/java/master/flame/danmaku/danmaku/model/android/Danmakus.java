/* Stand-in for DanmakuFlameMaster's Danmakus (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** A list of danmaku items, kept in comparator order when one is given. */
public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Comparator<BaseDanmaku> comparator;
    private final Object lock = new Object();

    public Danmakus() {
        this(0, false, null);
    }

    /**
     * sortType and duplicateMergingEnabled are ignored here. The library picks a sorted set or a
     * plain list by sortType, and the sorted set may refuse a duplicate item.
     */
    public Danmakus(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        this.comparator = comparator;
    }

    public Object obtainSynchronizer() {
        return lock;
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        synchronized (lock) {
            items.add(item);
            if (comparator != null) {
                Collections.sort(items, comparator);
            }
            return true;
        }
    }

    @Override
    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }
}
