package com.calrelia.app.ui.view;

/**
 * Callbacks of the author screen: those of AuthorView2, plus the end of a refresh or load-more.
 */
public interface AuthorView extends AuthorView2 {

    void finishRefresh();
}
