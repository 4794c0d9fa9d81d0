/*
 * Lists followed authors with one row kind: a MyFocusListItemView showing photo, name and brief.
 * Creating and binding go through protected methods that subclasses can override. Each row's tag
 * is set to its author entity.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.myfocus.MyFocusListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class FocusAuthorAdapter extends BaseTurboAdapter<AuthorInfoEntity, FocusAuthorAdapter.FocusAuthorViewHolder> {
    public FocusAuthorAdapter(Context context, List<AuthorInfoEntity> authorInfoEntityList) {
        super(context, authorInfoEntityList);
    }

    @Override
    protected FocusAuthorViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createAuthorViewHolder(parent, viewType);
    }


    /**
     * Builds the row view from mContext and ignores parent and viewType, so every row has the same
     * layout.
     */
    protected FocusAuthorViewHolder createAuthorViewHolder(ViewGroup parent, int viewType) {
        MyFocusListItemView myFocusListItemView = new MyFocusListItemView(mContext);
        FocusAuthorViewHolder focusAuthorViewHolder = new FocusAuthorViewHolder(myFocusListItemView);
        return focusAuthorViewHolder;
    }

    @Override
    protected void convert(FocusAuthorViewHolder holder, AuthorInfoEntity data) {
        bindAuthor(holder, data);
    }


    /**
     * The tag is set first, so a null entity still replaces the row's tag with null. Binding then
     * stops, and the text and photo views keep whatever a recycled row showed.
     */
    protected void bindAuthor(FocusAuthorViewHolder holder, AuthorInfoEntity authorInfoEntity) {
        holder.itemView.setTag(authorInfoEntity);
        if (authorInfoEntity == null) {
            return;
        }
        holder.userNameText.setText(authorInfoEntity.getAuthorName());
        holder.infoText.setText(authorInfoEntity.getBrief());
        holder.userPhoto.loadUserPhoto(mContext, authorInfoEntity.getPic());
    }


    /**
     * Caches the photo, name and description views of a MyFocusListItemView, which the constructor
     * requires itemView to be.
     */
    public class FocusAuthorViewHolder extends BaseViewHolder {
        private ImageLoadView userPhoto;//头像
        private TextView userNameText;//用户名
        private TextView infoText;//内容描述


        public FocusAuthorViewHolder(View itemView) {
            super(itemView);
            MyFocusListItemView myFocusListItemView = (MyFocusListItemView) itemView;
            userPhoto = myFocusListItemView.getUserPhone();
            userNameText = myFocusListItemView.getUserName();
            infoText = myFocusListItemView.getUserInfoTitle();

        }
    }
}
