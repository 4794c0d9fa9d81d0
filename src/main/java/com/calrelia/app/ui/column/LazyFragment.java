/*
 * Delays inflating a subclass's layout until the fragment is both created and visible to the user.
 * onCreateView wraps a ViewStubCompat for getLayoutId() in a FrameLayout. The stub is inflated and
 * passed to initView once the view exists and the user-visible hint is true, whichever of the two
 * happens second. The root view is kept after onDestroyView, so a later onCreateView returns the
 * same tree without inflating again. Lifecycle calls go to an optional LifeCycleListener, the
 * hidden flag survives state restore, and permission results and API errors share handling here.
 */
package com.calrelia.app.ui.column;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.base.App;
import com.calrelia.app.base.listener.LifeCycleListener;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.util.ActivityStackManager;
import com.calrelia.app.util.ScreenAdapter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 懒加载Fragment，适用于Fragment切换的情况
 */

public abstract class LazyFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Optional and set through setPresenter. Each lifecycle method forwards to it only when it is
     * non-null, so onCreate forwarding needs it set before onCreate.
     */
    public LifeCycleListener presenter;
    private View rootView;
    private ViewStubCompat loadingStub;
    protected ScreenAdapter loader;

    /**
     * True between onCreateView and onDestroyView; together with userVisible it decides when the
     * stub may inflate.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private static final String SAVE_HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";
    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    /**
     * Set once and never cleared here, so initView runs at most once per instance, even when the
     * view is recreated.
     */
    protected boolean stubInflated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
        // On recreation the saved hidden flag is applied again in a new transaction, so the
        // restored fragment is hidden or shown as it was.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(SAVE_HIDDEN_STATE_KEY);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_HIDDEN_STATE_KEY, isHidden());
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new ScreenAdapter is created on every call, even when the cached root is returned.
        loader = new ScreenAdapter(getActivity());
        // Returns the tree built by the first call; if the stub was already inflated, its content
        // is kept.
        if (rootView != null) {

            viewCreated = true;
            return rootView;
        }

        Context context = inflater.getContext();
        FrameLayout binding = new FrameLayout(context);

        loadingStub = new ViewStubCompat(context, null);
        int layoutId = getLayoutId();
        loadingStub.setLayoutResource(layoutId);
        // -1 is MATCH_PARENT, so the stub fills the frame in both directions.
        binding.addView(loadingStub, new FrameLayout.LayoutParams(-1, -1));
        binding.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        rootView = binding;
        viewCreated = true;
        // Covers a visible hint that came before the view existed.
        if (userVisible) {
            inflateStub();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Example: if a ViewPager sets the hint to true before onCreateView, viewCreated is still
        // false and inflation waits for onCreateView. A hint that arrives after view creation
        // inflates here.
        if (userVisible && viewCreated) {
            inflateStub();
        }
    }

    @SuppressLint("RestrictedApi")
    private void inflateStub() {
        if (stubInflated) {
            return;
        }
        stubInflated = true;
        // Replaces the stub with the subclass layout and returns the inflated view for initView.
        View render = loadingStub.inflate();
        initView(render);
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a visible hint arriving while there is no view waits for the next
        // onCreateView.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Removes the host activity from the stack manager only when that activity is finishing.
        if (getActivity() != null && getActivity().isFinishing()) {
            ActivityStackManager.getInstance().removeActivity(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens the app settings dialog with the builder's default text.
        new AppSettingsDialog.Builder(this).build().show();
    }

    public void setPresenter(LifeCycleListener presenter) {
        this.presenter = presenter;
    }

    /**
     * Codes 105 and 401 clear the logged-in user with no toast. Any other code shows the message
     * followed by the code in parentheses, for example "msg(500)".
     */
    protected void handleApiError(ApiException error) {
        String code = error.getCode();
        switch (code) {
            case "105":
            case "401":
                App.getInstance().setUser((UserInfoEntity) null);
                break;
            default:
                ToastUtils.showShort(error.getMsg() + "(" + error.getCode() + ")");
        }
    }


}
