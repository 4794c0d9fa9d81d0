package com.calrelia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Lazily loaded page of a ViewPager: the layout getResId names is inflated the first time the
 * fragment both has a view and is visible to the user, and is then handed to onRealViewLoaded.
 * Until then the page is an empty container.
 */
public abstract class LazyFragment extends RxFragment {

    private FrameLayout rootView;
    private boolean viewCreated = false;
    private boolean realViewLoaded = false;

    /**
     * Layout of the page's content.
     */
    protected abstract int getResId();

    /**
     * Called once, with the inflated content, when the page is first shown.
     */
    protected abstract void onRealViewLoaded(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = new FrameLayout(inflater.getContext());
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootView.getParent() instanceof ViewGroup) {
            // The kept view is reused when the pager recreates the page.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        viewCreated = true;
        loadRealViewIfVisible();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadRealViewIfVisible();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    private void loadRealViewIfVisible() {
        if (realViewLoaded || !viewCreated || !getUserVisibleHint()) {
            return;
        }
        realViewLoaded = true;
        View content = LayoutInflater.from(rootView.getContext()).inflate(getResId(), rootView, false);
        rootView.addView(content);
        onRealViewLoaded(content);
    }

    /**
     * Codes "105" and "401" (token missing or invalid) clear the stored user; any other code is
     * shown as the message with its code, e.g. "Busy(503)".
     */
    protected void errorMessage(ApiException error) {
        if (error == null) {
            return;
        }
        String code = error.getCode();
        if ("105".equals(code) || "401".equals(code)) {
            App.getInstance().setUser((UserInfoEntity) null);
            return;
        }
        ToastUtils.showShort(error.getMsg() + "(" + code + ")");
    }
}
