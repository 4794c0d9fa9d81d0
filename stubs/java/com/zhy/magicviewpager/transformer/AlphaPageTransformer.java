/* Stand-in for MagicViewPager's AlphaPageTransformer (com.zhy:magic-viewpager 1.0.1, not served by Maven Central). */
package com.zhy.magicviewpager.transformer;

import android.view.View;

/** Fades pages linearly from opaque at the centre to half opacity one page away and beyond. */
public class AlphaPageTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_ALPHA = 0.5f;

    @Override
    protected void pageTransform(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(DEFAULT_MIN_ALPHA + (1 - DEFAULT_MIN_ALPHA) * (1 - distance));
    }
}
