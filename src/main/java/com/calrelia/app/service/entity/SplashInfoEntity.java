/*
 * Holds the parsed init/paras result as two nested beans, one for the app share data and one for
 * the launch ad, each filled by field name and reached only through plain getters and setters.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * Result of init/paras: {"share":{"downLoadUrl","defaultIcon"},"openAppAd":{"pic","picType","playTime"}}.
 */
public class SplashInfoEntity extends BaseMarker {
    /**
     * Stays null until set, so callers must check it before reading the download URL or the
     * default icon.
     */
    private ShareBean share;
    private SplashImgEntity openAppAd;

    public SplashInfoEntity() {
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public SplashImgEntity getOpenAppAd() {
        return openAppAd;
    }

    public void setOpenAppAd(SplashImgEntity openAppAd) {
        this.openAppAd = openAppAd;
    }


    /**
     * App share data kept by App (setSplashForShare) for "share the app".
     */
    public static class ShareBean extends BaseMarker {
        private String downLoadUrl;
        private String defaultIcon;

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }
    }
}
