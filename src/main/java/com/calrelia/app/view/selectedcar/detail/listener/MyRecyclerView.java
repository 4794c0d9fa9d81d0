/*
 * A RecyclerView that replays its own scroll deltas onto one linked MyRecyclerView. The
 * constructor installs the listener, and setRecyclerView picks the partner, or none when given
 * null.
 */
package com.calrelia.app.view.selectedcar.detail.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {


    private MyRecyclerView linkedRecyclerView;

    public MyRecyclerView(Context context) {
        super( context );
        syncScroll();
    }

    private void syncScroll() {
        addOnScrollListener( new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (linkedRecyclerView == null) {
                    return;
                }
                // Only scrolls made while this list is dragging or settling are forwarded, so
                // deltas it receives through scrollBy while idle are not passed on again.
                if (recyclerView.getScrollState() != SCROLL_STATE_IDLE) {
                    linkedRecyclerView.scrollBy(dx, dy);
                }
            }
        } );
    }

    public void setRecyclerView(MyRecyclerView myRecyclerView) {
        linkedRecyclerView = myRecyclerView;
    }

}
