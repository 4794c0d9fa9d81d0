/* Stand-in for the Baidu map SDK's CoordType (not served by Maven Central): coordinate systems. */
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
