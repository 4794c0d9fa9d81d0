/* Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (not served by Maven Central):
 * thrown when no map app that can navigate is installed. */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
