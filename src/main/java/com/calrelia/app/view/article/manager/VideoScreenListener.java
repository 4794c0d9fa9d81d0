/*
 * Callbacks for a surface texture being created or destroyed, plus a scaling action.
 */
package com.calrelia.app.view.article.manager;

import android.graphics.SurfaceTexture;

public interface VideoScreenListener {
    void surfaceCreate(SurfaceTexture surfaceTexture);

    void surfaceDestory();

    void videoScallAction();
}
