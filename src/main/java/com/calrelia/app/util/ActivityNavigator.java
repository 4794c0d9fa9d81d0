package com.calrelia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ChangeUserPhotoEntity;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.OuthorUserInfo;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.ui.activity.ArticleDetailActivity;
import com.calrelia.app.ui.activity.CarCollectionActivity;
import com.calrelia.app.ui.activity.CarDetailValueActivity;
import com.calrelia.app.ui.activity.CarInstructionsActivity;
import com.calrelia.app.ui.activity.CarSeriesActivity;
import com.calrelia.app.ui.activity.CarSeriesInfoActivity;
import com.calrelia.app.ui.activity.CategorySortActivity;
import com.calrelia.app.ui.activity.ChangeUserPhotoActivity;
import com.calrelia.app.ui.activity.ConstantActivity;
import com.calrelia.app.ui.activity.ForceUpdateActivity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.activity.HomeTabActivity;
import com.calrelia.app.ui.activity.LivePlayerActivity;
import com.calrelia.app.ui.activity.LivePushFlowActivity;
import com.calrelia.app.ui.activity.LiveStartActivity;
import com.calrelia.app.ui.activity.LocationStoreActivity;
import com.calrelia.app.ui.activity.LoginBingPhoneActivity;
import com.calrelia.app.ui.activity.MyCollectionActivity;
import com.calrelia.app.ui.activity.MyFocusActivity;
import com.calrelia.app.ui.activity.MyMessageActivity;
import com.calrelia.app.ui.activity.MySettingActivity;
import com.calrelia.app.ui.activity.MySettingMoreActivity;
import com.calrelia.app.ui.activity.MyWalletActivity;
import com.calrelia.app.ui.activity.NewAuthorActivity;
import com.calrelia.app.ui.activity.PhotoListActivity;
import com.calrelia.app.ui.activity.PlayBackPlayerActivity;
import com.calrelia.app.ui.activity.PlayerActivity;
import com.calrelia.app.ui.activity.SearchActivity;
import com.calrelia.app.ui.activity.SearchCarListMoreActivity;
import com.calrelia.app.ui.activity.SplashActivity;
import com.calrelia.app.ui.activity.UserInfoActivity;
import com.calrelia.app.ui.activity.UserLoginActivity;
import com.calrelia.app.ui.activity.UserServiceAgreeActivity;
import com.calrelia.app.ui.activity.VersionActivity;
import com.calrelia.app.view.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Static launchers for the app's screens. Almost every method follows the same order: when
 * NetworkUtils.isConnected() is false it passes the network_no_connected string to ToastUtils.showShort and returns without
 * starting anything; otherwise it marks the jump state and then starts the target. Extra keys are
 * plain string literals, so each one must stay spelled exactly as the receiving activity looks it
 * up.
 */
public class ActivityNavigator {

	/**
	 * 标记为跳转状态
	 */
	public static void enterJumpState() {
		// The flag lives in a static field of JumpStateUtil, so it is shared by every screen in
		// the process; this method only ever sets it to true.
		JumpStateUtil.setJumpState(true);
		// Logs the flag as read back through getJumpState, under the tag "devtag", so the log
		// shows the stored value rather than the literal just passed in.
		LogUtils.iTag("devtag", "jumpAction ==== JumpStateUtil.isJumpState() : " + JumpStateUtil.getJumpState());
	}

	/**
	 * No network check: the splash screen opens even offline. The article source goes under
	 * "ARTICLEINFO", the same key openHomeWithArticle uses, and the calling activity is left
	 * running.
	 */
	public static void openSplashWithArticle(Activity context, ArticleSourceEntity articleInfoList) {
		enterJumpState();
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra("ARTICLEINFO", articleInfoList);
		context.startActivity(intent);
	}

	/**
	 * 跳转到首页
	 *
	 * @param context   上下文
	 * @param typeToHome 文章来源信息
	 */
	public static void openHomeWithArticle(Activity context, ArticleSourceEntity typeToHome) {
		// Also has no network check, so this path works offline.
		enterJumpState();
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("ARTICLEINFO", typeToHome);
		context.startActivity(intent);
		// startActivity runs before finish so the home screen is already requested when the caller
		// closes; the isFinishing test skips finish for an activity that is already closing.
		if (!context.isFinishing()) {
			context.finish();
		}
	}

	/**
	 * 跳转到品牌
	 *
	 * @param context     上下文
	 * @param requestCode 请求
	 */
	public static void openCategorySortForResult(Activity context, int requestCode) {
		// Takes an Activity, not a Context, because startActivityForResult is an Activity method;
		// the result comes back to that activity's onActivityResult with this requestCode.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CategorySortActivity.class);
		context.startActivityForResult(data, requestCode);
	}

	/**
	 * 文章分类Tab
	 *
	 * @param context 上下文
	 */
	public static void openHomeTab(Activity context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, HomeTabActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到搜索页
	 *
	 * @param context 上下文
	 */
	public static void openSearch(Context context) {
		// Like the other Context-taking launchers here, this sets no task flags, so it relies on
		// the caller's context being an Activity; starting from another kind of Context needs
		// FLAG_ACTIVITY_NEW_TASK, which only openPlayerNewTask and openArticleDetailNewTask set.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, SearchActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到搜索车型
	 *
	 * @param context 上下文
	 */
	public static void openSearchCarListMore(Context context, String searchName) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, SearchCarListMoreActivity.class);
		// The query goes in as a plain String; a null searchName is still put and arrives as a
		// null extra.
		data.putExtra("SEARCH_CAR_LIST_MORE_NAME", searchName);
		context.startActivity(data);
	}

	/**
	 * 打开设置
	 *
	 * @param context 上下文
	 */
	public static void openMySetting(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MySettingActivity.class);
		context.startActivity(data);
	}

	/**
	 * 打开更多设置
	 *
	 * @param context 上下文
	 */
	public static void openMySettingMore(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MySettingMoreActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到收藏
	 *
	 * @param context     上下文
	 * @param requestCode 请求
	 */
	public static void openMyCollectionForResult(Activity context, int requestCode) {
		// Same request-code pattern as openCategorySortForResult: whatever MyCollectionActivity
		// returns lands in the calling activity's onActivityResult.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MyCollectionActivity.class);
		context.startActivityForResult(data, requestCode);
	}

	/**
	 * 跳转到个人信息修改
	 *
	 * @param context 上下文
	 */
	public static void openUserInfo(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, UserInfoActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到车系
	 *
	 * @param context      上下文
	 * @param selectEntity 选中的车系车型信息
	 */
	public static void openCarSeries(Context context, SelectedCarEntity selectEntity) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesActivity.class);
		// openCarSeries sends a whole SelectedCarEntity. The openCarSeriesSource launchers open
		// the same activity with "BRANDID", "MODELID" and "SOURCE" instead and send no
		// "SELECTED_CAR_INFO".
		data.putExtra("SELECTED_CAR_INFO", selectEntity);
		context.startActivity(data);
	}

	/**
	 * 车系信息页面
	 *
	 * @param context
	 * @param selectedEntity
	 * @param seriesList
	 */
	public static void openCarSeriesInfo(Context context, CarSeriesEntity selectedEntity,
			List<CarSeriesEntity> seriesList) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesInfoActivity.class);
		// Reuses the "SELECTED_CAR_INFO" key, but here it holds a CarSeriesEntity rather than the
		// SelectedCarEntity that openCarSeries sends.
		data.putExtra("SELECTED_CAR_INFO", selectedEntity);
		// seriesList must be an ArrayList at runtime, because the raw cast throws
		// ClassCastException for any other List; the raw type also skips the compile-time check
		// that the elements are Parcelable.
		data.putParcelableArrayListExtra("SERIES_INFO_LIST", (ArrayList) seriesList);
		context.startActivity(data);
	}

	/**
	 * 车型指导页面
	 *
	 * @param context
	 * @param entity
	 * @param carId
	 */
	public static void openCarInstructions(Context context, CarSeriesStructureEntity entity,
			int carId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarInstructionsActivity.class);
		data.putExtra("INSTRUCTIONS_INFO", entity);
		// The id goes under "CARID" here, while openCarDetailValue sends its id under
		// "CARDETAILVALUE_MODELID"; each key must match what its own target reads.
		data.putExtra("CARID", carId);
		context.startActivity(data);
	}

	/**
	 * 车型参数信息页面
	 *
	 * @param context
	 * @param carDetailValueList
	 * @param carId
	 */
	public static void openCarDetailValue(Context context, String carDetailValueList,
			int carId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarDetailValueActivity.class);
		// The parameter values travel as one String, not a list, so the receiving screen gets them
		// as text.
		data.putExtra("CARDETAILVALUE_LIST", carDetailValueList);
		data.putExtra("CARDETAILVALUE_MODELID", carId);
		context.startActivity(data);
	}

	/**
	 * 跳转到 位置商店
	 *
	 * @param context 上下文
	 */
	public static void openLocationStore(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, LocationStoreActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到本地关键字
	 *
	 * @param context
	 */
	public static void openConstant(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, ConstantActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到userlogin
	 *
	 * @param context
	 */
	public static void openUserLogin(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, UserLoginActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到绑定手机号
	 *
	 * @param context
	 * @param outhInfo
	 */
	public static void openLoginBindPhone(Activity context, OuthorUserInfo outhInfo) {
		// Takes an Activity like the for-result launchers but uses plain startActivity, so no
		// result comes back to the caller.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent intent = new Intent(context, LoginBingPhoneActivity.class);
		intent.putExtra("OUTHER_INFO", outhInfo);
		context.startActivity(intent);
	}

	/**
	 * 作者详情页
	 *
	 * @param context
	 * @param author_info
	 */
	public static void openAuthor(Context context, AuthorInfoEntity author_info) {
		// Only forwards, so the network check, the jump state and the "AUTHOR_INFO" extra all come
		// from openNewAuthor.
		openNewAuthor(context, author_info);
	}

	public static void openNewAuthor(Context context, AuthorInfoEntity author_info) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, NewAuthorActivity.class);
		data.putExtra("AUTHOR_INFO", author_info);
		context.startActivity(data);
	}

	/**
	 * 跳转到播放页面(与跳转到详情不同)
	 *
	 * @param context
	 * @param articleId
	 * @param playerBgUrl
	 */
	public static void openPlayer(Context context, int articleId, String playerBgUrl) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, PlayerActivity.class);
		// The id goes under the lowercase key "articleId", the same key the ArticleDetailActivity
		// launchers use.
		data.putExtra("articleId", articleId);
		data.putExtra("PLAYER_BG_URL", playerBgUrl);
		context.startActivity(data);
	}

	/**
	 * Same extras as openPlayer plus "TYPEPLAYERDETAIL", and it also changes PlayerManager state
	 * before starting.
	 */
	public static void openPlayerWithType(Context context, int articleId, String playerBgUrl, int typePlayerDetail) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		// Runs only after the network check passes, so an offline call leaves the release-on-stop
		// setting unchanged; nothing in this class sets it back to true.
		PlayerManager.getInstance().setReleaseOnStop(false);
		Intent data = new Intent(context, PlayerActivity.class);
		data.putExtra("articleId", articleId);
		data.putExtra("PLAYER_BG_URL", playerBgUrl);
		data.putExtra("TYPEPLAYERDETAIL", typePlayerDetail);
		context.startActivity(data);
	}

	/**
	 * 跳转到版本更新
	 *
	 * @param context
	 */
	public static void openVersion(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, VersionActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到关注列表
	 *
	 * @param context     上下文
	 * @param requestCode 请求
	 */
	public static void openMyFocusForResult(Activity context, int requestCode) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MyFocusActivity.class);
		// Same request-code pattern as the other for-result launchers; the result is delivered to
		// the calling activity.
		context.startActivityForResult(data, requestCode);
	}

	/**
	 * 跳转到消息列表
	 *
	 * @param context 上下文
	 */
	public static void openMyMessage(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MyMessageActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转文章详情
	 *
	 * @param context     上下文
	 * @param articleId   文章ID
	 */
	public static void openArticleDetail(Context context, int articleId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		intent.putExtra("articleId", articleId);
		// ARTICLEDETAILTYPE is fixed at 1 here, and no "VID" or "TYPETOARTICLEDETAIL" extras are
		// sent; openArticleDetailWithVid lets the caller choose them.
		intent.putExtra("ARTICLEDETAILTYPE", 1);
		context.startActivity(intent);
	}

	public static void openArticleDetailWithVid(Context context, int articleId, int articleDetailType, String Vid, int typeToArticleDetail) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		// Turns off PlayerManager's release-on-stop, as openPlayerWithType does, before opening
		// the article detail; openArticleDetail leaves that setting alone.
		PlayerManager.getInstance().setReleaseOnStop(false);
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("ARTICLEDETAILTYPE", articleDetailType);
		intent.putExtra("VID", Vid);
		intent.putExtra("TYPETOARTICLEDETAIL", typeToArticleDetail);
		context.startActivity(intent);
	}

	/**
	 * 跳转到图片浏览
	 *
	 * @param context
	 * @param photoUrlList
	 * @param photoPosition
	 */
	public static void openPhotoList(Context context, ArrayList<String> photoUrlList, String photoPosition) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, PhotoListActivity.class);
		// The URLs go in as a string ArrayList. photoPosition is a String, not an int, under the
		// key "PHOTO_LIST_POSITIO_INFO".
		data.putStringArrayListExtra("PHOTO_LIST_ARRAY", photoUrlList);
		data.putExtra("PHOTO_LIST_POSITIO_INFO", photoPosition);
		context.startActivity(data);
	}

	/**
	 * 跳转到播放页面(与跳转到详情不同)
	 *
	 * @param context
	 * @param articleId
	 * @param playerBgUrl
	 */
	public static void openPlayerNewTask(Context context, int articleId, String playerBgUrl) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, PlayerActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
		// an application or service context, which Android requires for such callers.
		data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		data.putExtra("articleId", articleId);
		data.putExtra("PLAYER_BG_URL", playerBgUrl);
		context.startActivity(data);
	}

	/**
	 * 跳转到文章详情
	 *
	 * @param context
	 * @param articleId
	 */
	public static void openArticleDetailNewTask(Context context, int articleId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, ArticleDetailActivity.class);
		// Same flag reason as openPlayerNewTask. Unlike openArticleDetail, no "ARTICLEDETAILTYPE"
		// is sent.
		data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		data.putExtra("articleId", articleId);
		context.startActivity(data);
	}

	/**
	 * 跳转到强制升级页面
	 *
	 * @param context
	 * @param entity
	 */
	public static void openForceUpdate(Context context, UpdateInfoEntity entity) {
		// The forced-update screen is also behind the network check, so when offline it does not
		// open and only the toast shows.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, ForceUpdateActivity.class);
		data.putExtra("FORCE_UPDATE_INFO", entity);
		context.startActivity(data);
	}

	/**
	 * 跳转到换头像
	 *
	 * @param context
	 * @param requestCode
	 * @param selectPhotoType
	 * @param photoItemEntity
	 */
	public static void openChangeUserPhotoForResult(Activity context, int requestCode, int selectPhotoType, ChangeUserPhotoEntity photoItemEntity, Uri outPutUri) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, ChangeUserPhotoActivity.class);
		// The selection type, photo entity and output Uri go in as three extras; Uri is
		// Parcelable, so it fits putExtra directly. The outcome returns to onActivityResult with
		// requestCode.
		data.putExtra("CHECK_PHOTO_SELECTED_TYPE", selectPhotoType);
		data.putExtra("CHECK_PHOTOT_ITEM_INFO", photoItemEntity);
		data.putExtra("CHECK_PHOTOT_ITEM_OUT_PUT_URI", outPutUri);
		context.startActivityForResult(data, requestCode);
	}

	/**
	 * 跳转到服务条款
	 *
	 * @param context
	 */
	public static void openUserServiceAgree(Context context) {
		// There is no network check here, so the agreement screen opens even when NetworkUtils.isConnected()
		// is false. The jump state is still marked.
		enterJumpState();
		Intent data = new Intent(context, UserServiceAgreeActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到车库
	 *
	 * @param context
	 */
	public static void openCarCollection(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarCollectionActivity.class);
		context.startActivity(data);
	}

	public static void openLivePlayer(Context context, LiveDetailEntity liveDetailEntity) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, LivePlayerActivity.class);
		// openLivePlayer and openPlayBackPlayer take the same LiveDetailEntity type but put it
		// under different keys, "LIVE_PLAYER_INFO" and "PLAYBACK_PLAYER_INFO".
		data.putExtra("LIVE_PLAYER_INFO", liveDetailEntity);
		context.startActivity(data);
	}

	public static void openPlayBackPlayer(Context context, LiveDetailEntity liveDetailEntity) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, PlayBackPlayerActivity.class);
		data.putExtra("PLAYBACK_PLAYER_INFO", liveDetailEntity);
		context.startActivity(data);
	}

	public static void openLiveStart(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, LiveStartActivity.class);
		context.startActivity(data);
	}

	public static void openLivePushFlow(Context context, LiveStartInfoDetailEntity liveStartInfoEntity) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, LivePushFlowActivity.class);
		// openLiveStart sends no extras; this one carries the start info under "LIVE_PUSH_INFO".
		data.putExtra("LIVE_PUSH_INFO", liveStartInfoEntity);
		context.startActivity(data);
	}

	public static void openMyWallet(Context context) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, MyWalletActivity.class);
		context.startActivity(data);
	}

	/**
	 * 跳转到车系，来源类型为1
	 */
	public static void openCarSeriesSource1(Context context, int brandId, int modelId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesActivity.class);
		data.putExtra("BRANDID", brandId);
		data.putExtra("MODELID", modelId);
		// SOURCE is the only difference among the four openCarSeriesSource launchers: 1 here, then
		// 2, 3 and 4. The ids go under "BRANDID" and "MODELID".
		data.putExtra("SOURCE", 1);
		context.startActivity(data);
	}

	/**
	 * 跳转到车系，来源类型为2
	 */
	public static void openCarSeriesSource2(Context context, int brandId, int modelId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesActivity.class);
		data.putExtra("BRANDID", brandId);
		data.putExtra("MODELID", modelId);
		// SOURCE 2; otherwise the same as openCarSeriesSource1.
		data.putExtra("SOURCE", 2);
		context.startActivity(data);
	}

	/**
	 * 跳转到车系，来源类型为3
	 */
	public static void openCarSeriesSource3(Context context, int brandId, int modelId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesActivity.class);
		data.putExtra("BRANDID", brandId);
		data.putExtra("MODELID", modelId);
		// SOURCE 3; otherwise the same as openCarSeriesSource1.
		data.putExtra("SOURCE", 3);
		context.startActivity(data);
	}

	/**
	 * 跳转到车系，来源类型为4
	 */
	public static void openCarSeriesSource4(Context context, int brandId, int modelId) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(context.getString(R.string.network_no_connected));
			return;
		}
		enterJumpState();
		Intent data = new Intent(context, CarSeriesActivity.class);
		data.putExtra("BRANDID", brandId);
		data.putExtra("MODELID", modelId);
		// SOURCE 4; otherwise the same as openCarSeriesSource1.
		data.putExtra("SOURCE", 4);
		context.startActivity(data);
	}

	/**
	 * Author page, the same screen as openAuthor.
	 */
	public static void toAuthorDetail(Context context, AuthorInfoEntity author_info) {
		// Two hops, openAuthor then openNewAuthor, with the network check and jump state done once
		// at the end of the chain.
		openAuthor(context, author_info);
	}

	/**
	 * Image viewer: opens PhotoListActivity on the given images, starting at photoPosition.
	 */
	public static void toImagePreview(Context context, ArrayList<String> photoUrlList, String photoPosition) {
		// Forwards unchanged, so photoPosition stays a String as openPhotoList expects.
		openPhotoList(context, photoUrlList, photoPosition);
	}

	/**
	 * Login: opens UserLoginActivity.
	 */
	public static void toLogin(Context context) {
		openUserLogin(context);
	}

	/**
	 * Article detail with the caller's detail type, VID and TYPETOARTICLEDETAIL, as openArticleDetailWithVid.
	 */
	public static void startArticleActivity(Context context, int articleId, int articleDetailType, String Vid, int typeToArticleDetail) {
		// Because this forwards to openArticleDetailWithVid, it also turns off PlayerManager's
		// release-on-stop.
		openArticleDetailWithVid(context, articleId, articleDetailType, Vid, typeToArticleDetail);
	}

	/**
	 * Video article page with a background image and TYPEPLAYERDETAIL, as openPlayerWithType.
	 */
	public static void startPostersActivity(Context context, int articleId, String playerBgUrl, int typePlayerDetail) {
		// Forwards to openPlayerWithType, so it changes PlayerManager's release-on-stop setting as
		// well.
		openPlayerWithType(context, articleId, playerBgUrl, typePlayerDetail);
	}
}
