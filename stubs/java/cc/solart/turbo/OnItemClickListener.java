/* Stand-in for TurboRecyclerViewHelper's OnItemClickListener (cc.solart:turbo-recyclerview-helper, not served by Maven Central). */
package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;

public abstract class OnItemClickListener {

    public void onItemLongClick(RecyclerView.ViewHolder vh, int position) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);
}
