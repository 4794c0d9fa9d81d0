/*
 * Two-state callback that tells an implementer it has been selected or has returned to normal.
 */
package com.calrelia.app.view.home;

/**
 * 介绍: 选中状态的回调Fragment亮显
 */
public interface IHomeBottomView {
    void onSelected();

    void onNormal();
}
