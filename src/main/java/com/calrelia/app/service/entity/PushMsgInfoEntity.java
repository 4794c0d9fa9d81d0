package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * Unread push messages shown as a badge on the My tab.
 */
public class PushMsgInfoEntity extends BaseMarker {
    private boolean show;
    private int count;

    public PushMsgInfoEntity() {
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
