/*
 * Binds each CommentEntity to a HistoryMsgView row. onCreateDefViewHolder builds the row view, and
 * CommentViewHolder caches its photo, name, time, message and divider children once. convert then
 * fills those children from the entity and its member on every bind. A dark mode flag, turned on
 * through enableDarkMode, makes convert recolour the text and divider in translucent white tones.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.view.article.message.HistoryMsgView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class CommentListAdapter extends BaseTurboAdapter<CommentEntity, CommentListAdapter.CommentViewHolder> {

    /**
     * No method here clears this flag, and it is read only in convert, so rows already on screen
     * keep their old colours until they are bound again.
     */
    private boolean darkMode = false;

    public CommentListAdapter(Context c, List<CommentEntity> datas) {
        super(c, datas);
    }

    public void enableDarkMode() {
        darkMode = true;
    }

    @Override
    protected CommentViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        HistoryMsgView historyView = new HistoryMsgView(mContext);
        return new CommentViewHolder(historyView);
    }

    @Override
    protected void convert(CommentViewHolder holder, CommentEntity itemData) {
        // The member may be null, and then both the photo and the name receive null instead of
        // member fields.
        CommentAuthorEntity member = itemData.getMember();
        // Message and time do not depend on the member, so a comment without a member still
        // shows its text.
        holder.message.setText(itemData.getComments());
        holder.time.setText(itemData.getcTimeStr());
        // A null member passes a null picture to loadUserPhoto, and setText(null) leaves the name
        // view empty.
        holder.photo.loadUserPhoto(mContext, member == null ? null : member.getPic());
        holder.userName.setText(member == null ? null : member.getNikeName());
        if (darkMode) {
            // Alpha 122 of 255 makes the name and time white at about 48% opacity, dimmer than the
            // fully white message.
            holder.userName.setTextColor(Color.argb(122, 255, 255, 255));
            holder.time.setTextColor(Color.argb(122, 255, 255, 255));
            holder.message.setTextColor(Color.WHITE);
            // Alpha 70 of 255 draws the divider as light grey at about 27% opacity.
            holder.bottomLine.setBackgroundColor(Color.argb(70, 224, 224, 224));
        }
    }

    public class CommentViewHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView userName;
        private TextView time;
        private TextView message;
        private ImageView bottomLine;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateDefViewHolder always creates a HistoryMsgView.
            HistoryMsgView view = (HistoryMsgView) itemView;
            this.photo = view.getUserPhoto();
            this.userName = view.getUserName();
            this.time = view.getTimer();
            this.message = view.getMessage();
            this.bottomLine = view.getBottomLines();
        }
    }
}
