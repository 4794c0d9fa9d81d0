/* Stand-in for MagicViewPager's NonPageTransformer (com.zhy:magic-viewpager 1.0.1, not served by Maven Central). */
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Leaves pages as the ViewPager lays them out. */
public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
    }
}
