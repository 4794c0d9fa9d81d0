/* Stand-in for the Aliyun VOD player SDK's AliyunMediaInfo (not served by Maven Central): the prepared
 * media's qualities and their sizes in bytes. */
package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunMediaInfo {
    private final List<String> qualities;
    private final Map<String, Long> sizes;

    AliyunMediaInfo(List<String> qualities, Map<String, Long> sizes) {
        this.qualities = new ArrayList<>(qualities);
        this.sizes = new HashMap<>(sizes);
    }

    public List<String> getQualities() {
        return qualities;
    }

    /** Size of the stream of the given quality, 0 when it is not known. */
    public long getSize(String quality) {
        Long size = sizes.get(quality);
        return size == null ? 0 : size;
    }
}
