/*
 * Loads the user's comment history, clears it, and deletes single messages, updating a
 * MyCommentView. loadReplyPage and loadCommentPage send the identical getHistoryList request and
 * differ only in their observer. replyListObserver calls showMyComments, and commentListObserver
 * calls appendMyComments. Both observers parse the body into MyCommentInfoEntity, attach a
 * PageEntity parsed from the same JSON, and build a parallel MessageEntity list through
 * toMessageList before handing both to the view. clearHistory and deleteMessage post requests
 * whose observers mainly report errors, though a successful clear makes the view show loading.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.MessageEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;
import com.calrelia.app.service.entity.comments.MyCommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.MyMessageActivity;
import com.calrelia.app.ui.view.MyCommentView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessagePresenter extends BasePresenter<MyCommentView, MyMessageActivity> {
    private static final String TAG = "s";
    /**
     * Observer for the first page: onStart2 opened here is closed by onComplete2 on both outcomes.
     */
    private ApiObserver replyListObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onStart2();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            // A null view drops the response, because there is nothing left to update.
            if (getView() == null)
                return;
            getView().onComplete2();
            getView().showContent();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                MyCommentInfoEntity listEntity = gson.fromJson(object.toString(), MyCommentInfoEntity.class);
                // This one condition covers a null entity, a null list and an empty list, all
                // shown as empty.
                if (listEntity == null || listEntity.getList() == null || listEntity.getList().size() == 0) {
                    getView().showEmpty();
                    return;
                }
                listEntity.setPageEntity(gson.fromJson(object.toString(), PageEntity.class));
                // toMessageList cannot return null here, because the same three checks already
                // passed above.
                List<MessageEntity> messageEntityList = toMessageList(listEntity);
                getView().showMyComments(listEntity, messageEntityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for later pages. onStart does no view work, but both outcomes still call
     * onComplete2.
     */
    private ApiObserver commentListObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onComplete2();
            // On failure the view switches to its network-error state before the exception is
            // reported.
            getView().showNetworkError();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                MyCommentInfoEntity listEntity = gson.fromJson(object.toString(), MyCommentInfoEntity.class);
                if (listEntity == null || listEntity.getList() == null || listEntity.getList().size() == 0) {
                    // An empty later page is treated like a network error, and nothing is
                    // appended.
                    getView().showNetworkError();
                    return;
                }
                // Page data comes from a second gson parse of the same JSON string.
                listEntity.setPageEntity(gson.fromJson(object.toString(), PageEntity.class));
                List<MessageEntity> messageEntityList = toMessageList(listEntity);
                getView().appendMyComments(listEntity, messageEntityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ApiObserver markAllReadObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null)
                return;
            // onStart2 is shown while history is cleared. Success closes it with onComplete2 and
            // then calls showLoading; failure closes it with onComplete2 and calls onFailure.
            getView().onStart2();
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onComplete2();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                getView().showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Used by deleteMessage. Success does nothing, so removing the item from the list is left to
     * the view.
     */
    private ApiObserver deleteObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {

        }
    };


    public MyMessagePresenter(MyCommentView view, MyMessageActivity host) {
        super(view, host);
    }

    public void loadReplyPage(int index) {
        // This sends the same request as loadCommentPage, with the index and a fixed 20. Only the
        // observer differs, and this one replaces the view's list.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getHistoryList(index, 20), getHost()).subscribe(replyListObserver);
    }

    public void loadCommentPage(int index) {
        // Same request as loadReplyPage, but its results are appended.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getHistoryList(index, 20), getHost()).subscribe(commentListObserver);
    }

    public void clearHistory() {
        // The request takes no arguments, and markAllReadObserver handles the loading indicator
        // and the result.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .clearHistory(), getHost()).subscribe(markAllReadObserver);
    }

    public void deleteMessage(int messageId) {
        Map<String, String> postParams = new HashMap<>();
        // Only one id is sent, as its decimal string under msgIds.
        postParams.put("msgIds", String.valueOf(messageId));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .deleteHistory(postParams), getHost()).subscribe(deleteObserver);
    }

    // Maps the comment type of each entry to the message item type shown in the list
    private List<MessageEntity> toMessageList(MyCommentInfoEntity listEntity) {
        // For null or empty input this returns null instead of an empty list.
        if (listEntity == null || listEntity.getList() == null || listEntity.getList().size() == 0)
            return null;
        List<MyCommentDetailInfoEntity> infoList = listEntity.getList();
        List<MessageEntity> messageEntityList = new ArrayList<>();
        // Entries keep their order, and each one yields exactly one MessageEntity. A null entry
        // would throw at getType, and the calling observer's catch would drop the whole page.
        for (MyCommentDetailInfoEntity info : infoList) {
            MessageEntity entity = new MessageEntity();
            entity.setInfo(info);
            // Example: type 1 becomes message type 3, 2 becomes 1, and 3 becomes 2. Any other type
            // matches no case, so this method sets no message type for it.
            switch (info.getType()) {
                case 1:
                    entity.setMessageType(3);
                    break;
                case 2:
                    entity.setMessageType(1);
                    break;
                case 3:
                    entity.setMessageType(2);
                    break;
            }
            messageEntityList.add(entity);
        }
        return messageEntityList;
    }
}
