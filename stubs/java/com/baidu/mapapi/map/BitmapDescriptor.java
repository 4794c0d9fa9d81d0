/* Stand-in for the Baidu map SDK's BitmapDescriptor (not served by Maven Central): a marker image, named
 * by its drawable resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
