/* Stand-in for TurboRecyclerViewHelper's BaseViewHolder (cc.solart:turbo-recyclerview-helper, not served by Maven Central). */
package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
