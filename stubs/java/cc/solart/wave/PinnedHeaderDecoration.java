/* Stand-in for the PinnedHeaderDecoration that ships with WaveSideBar's sample (vendored, not served by Maven Central). */
package cc.solart.wave;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the header row of each registered view type pinned at the top of the RecyclerView while
 * its section scrolls, and tells an IngoreListener whether the ignored position is on screen.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    public interface IngoreListener {
        void ingorePositionIsShow(boolean isShow);
    }

    private final SparseArray<PinnedHeaderCreator> mCreators = new SparseArray<>();
    private final int mIngorePosition;
    private IngoreListener mIngoreListener;
    private Boolean mIngoreShown;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = -1;

    public PinnedHeaderDecoration() {
        this(-1);
    }

    public PinnedHeaderDecoration(int ingorePosition) {
        mIngorePosition = ingorePosition;
    }

    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator creator) {
        mCreators.put(itemType, creator);
    }

    public void setIngoreListener(IngoreListener listener) {
        mIngoreListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        reportIngore(parent);
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = -1;
        for (int p = first; p >= 0; p--) {
            PinnedHeaderCreator creator = mCreators.get(adapter.getItemViewType(p));
            if (creator != null && creator.create(parent, p)) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (mHeaderHolder == null || mHeaderHolder.getItemViewType() != type) {
            mHeaderHolder = adapter.createViewHolder(parent, type);
            mHeaderPosition = -1;
        }
        View header = mHeaderHolder.itemView;
        if (mHeaderPosition != headerPosition) {
            adapter.bindViewHolder(mHeaderHolder, headerPosition);
            mHeaderPosition = headerPosition;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos <= headerPosition || pos == RecyclerView.NO_POSITION) {
                continue;
            }
            PinnedHeaderCreator creator = mCreators.get(adapter.getItemViewType(pos));
            if (creator != null && creator.create(parent, pos)) {
                int top = child.getTop();
                if (top < header.getMeasuredHeight()) {
                    offset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    private void reportIngore(RecyclerView parent) {
        if (mIngoreListener == null || mIngorePosition < 0) {
            return;
        }
        boolean shown = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == mIngorePosition) {
                shown = true;
                break;
            }
        }
        if (mIngoreShown == null || mIngoreShown != shown) {
            mIngoreShown = shown;
            mIngoreListener.ingorePositionIsShow(shown);
        }
    }
}
