package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * A push message as received in the notification click extra "body".
 */
public class PushInfoEntity extends BaseMarker {
    private PushBodyEntity body;

    public PushInfoEntity() {
    }

    public PushBodyEntity getBody() {
        return body;
    }

    public void setBody(PushBodyEntity body) {
        this.body = body;
    }

}
