/*
 * Shows author entries, each row with a user photo, a name and a brief, using the turbo adapter
 * base. The holder caches the row view's children once, and convert fills them from the author
 * entity.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.myfocus.MyFocusListItemView;

import java.util.List;

public class MyFocusListAdapter extends BaseTurboAdapter<AuthorInfoEntity, MyFocusListAdapter.MyFocusListViewHolder> {
    public MyFocusListAdapter(Context context, List<AuthorInfoEntity> mData) {
        super(context, mData);
    }

    @Override
    protected MyFocusListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new MyFocusListViewHolder(new MyFocusListItemView(mContext));
    }

    @Override
    protected void convert(MyFocusListViewHolder helper, AuthorInfoEntity item) {
        // The tag is set before the null check, so a null item still overwrites the row's earlier
        // tag with null, while the text and photo keep their previous values.
        helper.itemView.setTag(item);
        if (item == null)
            return;

        helper.userName.setText(item.getAuthorName());
        helper.userInfoTitle.setText(item.getBrief());
        helper.userPhone.loadUserPhoto(mContext, item.getPic());

    }

    public class MyFocusListViewHolder extends BaseViewHolder {
        private ImageLoadView userPhone;
        private TextView userName;
        private TextView userInfoTitle;

        /**
         * onCreateDefViewHolder builds only MyFocusListItemView, so this cast holds for every view
         * type.
         */
        public MyFocusListViewHolder(View itemView) {
            super(itemView);
            MyFocusListItemView listItemView = (MyFocusListItemView) itemView;
            userPhone = listItemView.getUserPhone();
            userName = listItemView.getUserName();
            userInfoTitle = listItemView.getUserInfoTitle();
        }
    }
}
