/*
 * Base fragment for the app's screens. It forwards each lifecycle callback to an optional listener
 * and keeps the hidden or shown state across recreation. It also hands permission results to
 * EasyPermissions and shares web links through the Umeng share API, toasting the outcome.
 * onCreateView builds the screen helpers before calling the three abstract hooks, so subclasses
 * can use the helpers in all of them.
 */
package com.calrelia.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.R;
import com.calrelia.app.base.listener.LifeCycleListener;
import com.calrelia.app.util.ActivityStackManager;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.util.ScreenAdapter;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends RxFragment implements
		EasyPermissions.PermissionCallbacks  {

	/**
	 * Bundle key under which onSaveInstanceState writes isHidden() and onCreate reads it back.
	 */
	private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

	/**
	 * Optional; every lifecycle override checks it for null before calling it.
	 */
	public LifeCycleListener mListener;

	protected ResolutionUtil resolution;

	/**
	 * Scales design sizes to this screen; screenUtil and sizeHelper are the same helper.
	 */
	protected ScreenAdapter screenUtil;
	protected ScreenAdapter sizeHelper;

	/**
	 * Attached to each share made by sharedAction; success and error show a toast, while cancel
	 * and start do nothing.
	 */
	private UMShareListener mUMShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtils.showShort(BaseFragment.this.getString(R.string.shared_success_title));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showShort(BaseFragment.this.getString(R.string.shared_fail_title));
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null != mListener) {
			mListener.onCreate(savedInstanceState);
		}

		// Restore the hidden/shown state after the fragment is recreated
		if (savedInstanceState != null) {
			// getBoolean returns false for a missing key, so a bundle without this flag leads to
			// the fragment being shown.
			boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (isSupportHidden) {
				ft.hide(this);
			} else {
				ft.show(this);
			}
			ft.commit();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Only the hidden flag is written here, and onCreate depends on it.
		outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The helpers are built before getContentView runs, so layouts can be scaled inside it.
		resolution = new ResolutionUtil(getActivity());
		screenUtil = new ScreenAdapter(getActivity());
		sizeHelper = screenUtil;
		// The view is built first, then bundle data is read, then init runs, so init can rely on
		// both.
		View contentView = getContentView();
		initBundleData();
		init();
		return contentView;
	}

	/**
	 * Set this before onCreate if the listener should also receive onCreate.
	 */
	public void setOnLifeCycleListener(LifeCycleListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (null != mListener) {
			mListener.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mListener) {
			mListener.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != mListener) {
			mListener.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (null != mListener) {
			mListener.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mListener) {
			mListener.onDestroy();
		}
		// Removes the host activity from the stack manager only when the host itself is finishing.
		if (getActivity() != null && getActivity().isFinishing()) {
			ActivityStackManager.getInstance().removeActivity(getActivity());
		}
	}





	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passing this makes EasyPermissions call onPermissionsGranted or onPermissionsDenied
		// below.
		EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);


	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

		// Any denial opens the dialog that leads to the app's settings screen, whatever the
		// requestCode.
		new AppSettingsDialog.Builder(this)
				.build()
				.show();
	}

	//调用分享的的结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng uses the activity result to finish some share flows, which then reach
		// mUMShareListener.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	// Shares a web link with title, description and thumbnail image to the given platform
	protected void sharedAction(String title, String content,String hrefUrl, String pageUrl,SHARE_MEDIA mShareInfo) {
		//创建分享实例，内容及链接
		UMWeb web = new UMWeb(hrefUrl);
		web.setTitle(title);
		web.setDescription(content);
		// pageUrl supplies the thumbnail image, while hrefUrl is the link that gets shared.
		UMImage image = new UMImage(getActivity(),pageUrl);
		web.setThumb(image);
		new ShareAction(getActivity()).setPlatform(mShareInfo).withMedia(web).setCallback(mUMShareListener).share();
	}

	/**
	 * Returns the fragment's root view; onCreateView returns it unchanged.
	 */
	protected abstract View getContentView();

	protected abstract void init();

	/**
	 * Runs after getContentView, so argument parsing can already touch the built views.
	 */
	protected abstract void initBundleData();
}
