package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * The "body" of a push message; custom is a JSON text of the content to open.
 */
public class PushBodyEntity extends BaseMarker {
    private String custom;

    public PushBodyEntity() {
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

}
