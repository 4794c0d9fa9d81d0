/* Stand-in for the Umeng share SDK's SHARE_MEDIA (not served by Maven Central): share/sign-in platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
