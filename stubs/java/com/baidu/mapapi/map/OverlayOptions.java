/* Stand-in for the Baidu map SDK's OverlayOptions (not served by Maven Central): something put on the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
