/* Stand-in for the Baidu map SDK's BaiduMapNavigation (not served by Maven Central). Navigation is handed
 * to a map app; the stand-in reports that none is installed. */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    private BaiduMapNavigation() {
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("no map app installed");
    }

    public static void finish(Context context) {
    }
}
