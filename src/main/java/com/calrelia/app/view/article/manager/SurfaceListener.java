/*
 * Callbacks for a SurfaceTexture becoming available, being destroyed or being released.
 */
package com.calrelia.app.view.article.manager;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {

    void onSurfaceAvailable(SurfaceTexture surfaceTexture);

    void onSurfaceDestroyed();

    void onSurfaceReleased();
}
