/* Stand-in for the Baidu map SDK's SDKInitializer (not served by Maven Central): keeps the coordinate
 * system the app sets. */
package com.baidu.mapapi;

public class SDKInitializer {
    private static CoordType coordType = CoordType.GCJ02;

    private SDKInitializer() {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
