package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * The launch ad ("openAppAd" of init/paras): picture URL, picture type and seconds to show it.
 * ConfigStore keeps the last one.
 */
public class SplashImgEntity extends BaseMarker {
    private String pic;
    private int picType;
    private int playTime;

    public SplashImgEntity() {
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

}
