/*
 * Shows and edits the signed-in user's profile: photo, nickname, sex choice and an introduction
 * text. createContentView builds the whole view tree in code, initListeners fills it from the user
 * stored in App, and a tap on the save button checks the input and sends it to UserInfoPresenter,
 * which answers through the UserCenterView methods below. Tapping the photo opens the change-photo
 * screen for a result; onActivityResult keeps either a picked uri or a default-photo entity plus
 * selectedPhotoType, and onClick and showSelectedPhoto both read that shared state to choose
 * between uploading a file and sending a default photo id. A successful edit reaches
 * showUserCenter, which replaces the stored user and closes the screen.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.ChangeUserPhotoEntity;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.presenter.UserInfoPresenter;
import com.calrelia.app.ui.view.UserCenterView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.UserDetailInfoItemView;
import com.calrelia.app.view.UserInfoItemView;
import com.calrelia.app.view.UserInfoSexItemView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Acts both as the click handler for its own views and as the UserCenterView the presenter reports
 * to, so every result of an edit comes back into this one object.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        UserCenterView {

    /**
     * This is the request code for the photo picker, checked in onActivityResult. It is separate
     * from the photo type ChangeUserPhotoActivity.TYPE_TAKEN, even though the values match.
     */
    private static final int REQUEST_PHOTO = 200;

    /**
     * Wraps loadingContainer; set in initLoadService and switched between the loading layer and
     * the content by onComplete2 and onStart2.
     */
    private LoadService loadService;

    /**
     * Created in initData with this activity as both context and view; onClick uses it to send
     * edits.
     */
    private UserInfoPresenter presenter;
    private UserInfoItemView nickNameItemView;
    private UserInfoSexItemView sexItemView;
    private UserDetailInfoItemView introduceItemView;

    /**
     * Shows the stored photo on start and the newly chosen one after onActivityResult; tapping it
     * opens the change-photo screen.
     */
    private ImageLoadView photoView;

    /**
     * Full-size layer added last to the root, so whatever LoadSir shows in it covers the whole
     * form.
     */
    private RelativeLayout loadingContainer;


    /**
     * Last uri returned for a picked photo; read as a content uri for the preview and through
     * getPath() to build the upload file.
     */
    private Uri photoUri;
    /**
     * Last default-photo choice returned by the picker; its getSysInfo() gives the link for the
     * preview and the picId for saving.
     */
    private ChangeUserPhotoEntity changePhotoEntity;
    // 200: picked photo given by uri, 201: default photo given by entity, -1: none
    private int selectedPhotoType = -1;

    /**
     * Builds the screen in code: a root RelativeLayout holding a vertical column (photo header,
     * nickname, sex, introduction, separator lines, save button), an action bar laid over the top
     * of that column, and loadingContainer above both. Sizes pass through DensityUtil scale
     * methods rather than fixed pixels.
     */
    @Override
    protected View createContentView() {
        // Makes the status bar fully transparent and keeps the soft keyboard from opening when the
        // window gains focus.
        BarUtils.setStatusBarAlpha(this, 0);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RelativeLayout view = new RelativeLayout(this);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout contentContaner = new LinearLayout(this);
        contentContaner.setOrientation(LinearLayout.VERTICAL);
        contentContaner.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.addView(contentContaner);

        RelativeLayout userPhotoContainer = new RelativeLayout(this);
        userPhotoContainer
                .setBackgroundResource(R.drawable.icon_user_info_change_bg);
        userPhotoContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(520.0f)));
        contentContaner.addView(userPhotoContainer);

        RelativeLayout maskView = new RelativeLayout(this);
        // An opacity of 0.2 gives (int) (255 * 0.2f) = 51, a light black tint over the header
        // background.
        int alpha = (int) (255 * 0.2f);
        maskView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        maskView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        userPhotoContainer.addView(maskView);

        RelativeLayout supernatantView = new RelativeLayout(this);
        // The id lets the title below be placed with RelativeLayout.BELOW.
        supernatantView.setId(R.id.user_photo_supernatant);
        supernatantView
                .setBackgroundResource(R.drawable.icon_user_info_supernatant_bg);
        // A 290-unit square centered in the header; the 210-unit photo is centered inside it,
        // leaving (290 - 210) / 2 = 40 units on each side.
        LayoutParams supernatantLp = new LayoutParams(DensityUtil.scaleWidth(290.0f), DensityUtil.scaleWidth(290.0f));
        supernatantLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        supernatantView.setLayoutParams(supernatantLp);
        userPhotoContainer.addView(supernatantView);

        TextView titleView = new TextView(this);
        titleView.setTextSize(DensityUtil.scaleTextSize(24.0f));
        titleView.setTextColor(Color.WHITE);
        titleView.setText(R.string.user_info_prompt_title);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.BELOW, R.id.user_photo_supernatant);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleLp);
        userPhotoContainer.addView(titleView);

        photoView = new ImageLoadView(this);
        photoView.setId(R.id.user_info_photo);
        LayoutParams photoLp = new LayoutParams(DensityUtil.scaleWidth(210.0f),
                DensityUtil.scaleWidth(210.0f));
        photoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(photoLp);
        supernatantView.addView(photoView);

        nickNameItemView = new UserInfoItemView(this);
        nickNameItemView.setTitle(getString(R.string.user_nike_name));
        nickNameItemView.setEditHint(getString(R.string.user_nike_edit_hint));
        contentContaner.addView(nickNameItemView);

        ImageView nikeNameLine = new ImageView(this);
        nikeNameLine.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams nikeNameLineLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(1.0f));
        nikeNameLineLp.leftMargin = DensityUtil.scaleWidth(30.0f);
        nikeNameLineLp.rightMargin = DensityUtil.scaleWidth(30.0f);
        nikeNameLine.setLayoutParams(nikeNameLineLp);
        contentContaner.addView(nikeNameLine);

        sexItemView = new UserInfoSexItemView(this);
        sexItemView.setSexTitle(getString(R.string.user_info_sex_title));
        contentContaner.addView(sexItemView);

        ImageView sexLine = new ImageView(this);
        sexLine.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams sexLineLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(1.0f));
        sexLineLp.leftMargin = DensityUtil.scaleWidth(30.0f);
        sexLineLp.rightMargin = DensityUtil.scaleWidth(30.0f);
        sexLine.setLayoutParams(sexLineLp);
        contentContaner.addView(sexLine);

        introduceItemView = new UserDetailInfoItemView(this);
        introduceItemView.setTitle(getString(R.string.user_introduce_title));
        // Starts with an empty hint; initListeners later replaces it with the stored brief.
        introduceItemView.setEditHint("");
        contentContaner.addView(introduceItemView);

        ImageView introduceLine = new ImageView(this);
        introduceLine.setBackgroundColor(Color.rgb(224, 224, 224));
        LinearLayout.LayoutParams introduceLineLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(1.0f));
        introduceLineLp.leftMargin = DensityUtil.scaleWidth(30.0f);
        introduceLineLp.rightMargin = DensityUtil.scaleWidth(30.0f);
        introduceLine.setLayoutParams(introduceLineLp);
        contentContaner.addView(introduceLine);

        TextView saveButton = new TextView(this);
        saveButton.setId(R.id.user_info_save_button);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setTextSize(DensityUtil.scaleTextSize(32.0f));
        saveButton.setText(R.string.user_info_save_title);
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setBackgroundColor(Color.BLACK);
        saveButton.setBackgroundResource(R.drawable.user_info_save_button_bg);
        LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(84.0f));
        saveLp.leftMargin = DensityUtil.scaleWidth(30.0f);
        saveLp.rightMargin = DensityUtil.scaleWidth(30.0f);
        saveLp.topMargin = DensityUtil
                .scaleHeight(180.0f);
        saveButton.setLayoutParams(saveLp);
        contentContaner.addView(saveButton);

        // Added to the root after the column, so it overlays the top of the photo header instead
        // of pushing the column down.
        RelativeLayout actionBar = new RelativeLayout(this);
        LayoutParams actionBarLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(DensityUtil.scaleHeight(120.0f)));
        actionBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actionBar.setLayoutParams(actionBarLp);
        view.addView(actionBar);


        ImageView mCloseButton = new ImageView(this);
        mCloseButton.setId(R.id.user_info_back);
        mCloseButton.setBackgroundResource(R.drawable.icon_player_close_bg);
        LayoutParams closeButtonLp = new LayoutParams(
                DensityUtil.scaleWidth(64.0f),
                DensityUtil.scaleWidth(64.0f));
        closeButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButtonLp.leftMargin = DensityUtil
                .scaleWidth(30.0f);
        mCloseButton.setLayoutParams(closeButtonLp);
        actionBar.addView(mCloseButton);


        RelativeLayout selectedPhotoButton = new RelativeLayout(this);
        selectedPhotoButton.setId(R.id.user_info_selected_photo);
        selectedPhotoButton
                .setBackgroundResource(R.drawable.user_info_selected_photo_bg);
        LayoutParams selectedPhotoButtonLp = new LayoutParams(DensityUtil.scaleWidth(64.0f),
                DensityUtil.scaleWidth(64.0f));
        selectedPhotoButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        selectedPhotoButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        selectedPhotoButtonLp.rightMargin = DensityUtil.scaleWidth(30.0f);
        selectedPhotoButton.setLayoutParams(selectedPhotoButtonLp);
        actionBar.addView(selectedPhotoButton);

        ImageView selectedPhotoIconView = new ImageView(this);
        selectedPhotoIconView.setBackgroundResource(R.drawable.icon_user_info_camera);
        LayoutParams selectedPhotoIconViewLp = new LayoutParams(
                DensityUtil.scaleWidth(32.0f), DensityUtil.scaleWidth(32.0f));
        selectedPhotoIconViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        selectedPhotoIconView.setLayoutParams(selectedPhotoIconViewLp);
        selectedPhotoButton.addView(selectedPhotoIconView);

        // Added last so it draws above the column and the action bar.
        loadingContainer = new RelativeLayout(this);
        LayoutParams loadingLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        loadingContainer.setLayoutParams(loadingLp);
        view.addView(loadingContainer);

        // The camera button is hidden from the start, although its click listener is still set
        // below.
        selectedPhotoButton.setVisibility(View.GONE);

        // All four clickable views route to onClick, which tells them apart by id.
        saveButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        selectedPhotoButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // loadService must exist before any presenter callback, since onStart2 and onComplete2 use
        // it, and registering it needs loadingContainer, which createContentView builds.
        initLoadService();
        presenter = new UserInfoPresenter(this, this);
    }

    /**
     * Fills the form from the stored user rather than adding listeners. Stored values go in as
     * edit hints, not text, and onClick treats empty input as an unchanged field. A missing user
     * or any exception closes the screen.
     */
    @Override
    protected void initListeners() {
        try {
            UserInfoEntity userInfo = App.getInstance().getUserInfo();
            if (userInfo == null) {
                finish();
                return;
            }
            photoView.loadUserPhoto(this, userInfo.getPic());
            nickNameItemView.setEditHint(userInfo.getNikeName());
            introduceItemView.setEditHint(userInfo.getBrief());
            // Only 1 and 2 preselect an option; any other stored value leaves the selector as it
            // was.
            switch (userInfo.getSex()) {
                case 1:
                    sexItemView.setSexSelected(1);
                    break;
                case 2:
                    sexItemView
                            .setSexSelected(2);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Handles the four clickable views by id. The save path runs in this order: close if nothing
     * changed, resolve the nickname, reject a missing sex choice, then submit according to the
     * photo type.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_info_save_button:
                // Without a stored user there is nothing to compare against or fall back to, so
                // the tap is ignored.
                UserInfoEntity userInfo = App.getInstance().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                String nikeName = nickNameItemView.getTitle();
                int selectedSex = sexItemView.getSelectedItemType();
                String introduce = introduceItemView.getTitle();
                // nothing changed: just close
                if (selectedPhotoType == -1 && TextUtils.isEmpty(nikeName) && TextUtils.isEmpty(introduce)
                        && (userInfo.getSex() == selectedSex)) {
                    finish();
                    return;
                }
                // An empty nickname falls back to the stored one, e.g. typed "" with stored "abc"
                // submits "abc"; only when both are empty does it stop and focus the field. The
                // introduction gets no fallback and is sent as typed, empty or not.
                if (TextUtils.isEmpty(nikeName)) {
                    if (TextUtils.isEmpty(userInfo.getNikeName())) {
                        ToastUtils.showLong(getString(R.string.plase_user_info_nike_name_empty_title));
                        nickNameItemView.requestInputFocus();
                        return;
                    }
                    nikeName = userInfo.getNikeName();
                }

                // 3: no sex selected
                if (selectedSex == 3) {
                    ToastUtils.showLong(getString(R.string.plase_user_info_sex_empty_title));
                    return;
                }

                // The photo type picks the request: a picked photo goes as a file through
                // editUserInfoWithAvatar, a default photo goes as its picId through editUserInfo,
                // and no choice sends the text fields with a null file.
                if (selectedPhotoType != -1) {
                    switch (selectedPhotoType) {
                        case ChangeUserPhotoActivity.TYPE_TAKEN:
                            // If the uri is null or has an empty path, file stays null and the
                            // edit is sent without a new photo.
                            File file = null;
                            if (photoUri != null) {
                                String photoPath = photoUri.getPath();
                                if (!TextUtils.isEmpty(photoPath)) {
                                    file = new File(photoPath);
                                }
                            }
                            submitUserInfo(nikeName, introduce, selectedSex, file);
                            break;
                        case ChangeUserPhotoActivity.TYPE_SYSTEM:
                            // A missing entity or sysInfo ends the tap silently, with no request
                            // and no message.
                            if (changePhotoEntity == null) {
                                return;
                            }
                            UserDefaultPhotoEntity defaultPhotoEntity = changePhotoEntity
                                    .getSysInfo();
                            if (defaultPhotoEntity == null) {
                                return;
                            }
                            presenter.editUserInfo(selectedSex, nikeName, introduce, defaultPhotoEntity.getPicId());
                            break;
                        default:
                            break;
                    }
                } else {
                    submitUserInfo(nikeName, introduce, selectedSex, null);
                }
                break;
            case R.id.user_info_back:
                // Same report as a back key press in dispatchKeyEvent, sent before closing.
                LogReporter.reportShare(null, "X13", getPageName(), null);
                finish();
                break;
            case R.id.user_info_photo:
                // Passes the current type, entity and uri along; the answer comes back in
                // onActivityResult under REQUEST_PHOTO.
                ActivityNavigator.openChangeUserPhotoForResult(this, REQUEST_PHOTO,
                        selectedPhotoType, changePhotoEntity, photoUri);
                break;
            case R.id.user_info_selected_photo:
                // Shows a dialog whose actions are delivered to photoDialogListener.
                DialogManager.getInstance().showPayDialog(this, photoDialogListener);
                break;
            default:
                break;
        }
    }


    /**
     * Receives the dialog's action ids; any id other than the three handled ones leaves the dialog
     * open.
     */
    private DialogActionListener photoDialogListener = new DialogActionListener() {
        @Override
        public void onAction(int actionId) {
            // every dialog action only closes the dialog
            switch (actionId) {
                case 209:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 210:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 211:
                    DialogManager.getInstance().dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the text fields and an optional file to editUserInfoWithAvatar; file is null when no
     * picked photo is to be uploaded.
     */
    private void submitUserInfo(String nikeName, String introduce,
                                int selectedSex, File file) {
        presenter.editUserInfoWithAvatar(selectedSex, nikeName, introduce, file);
    }

    /**
     * Presenter callback: covers the form with LoadingCallback inside loadingContainer.
     */
    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * Presenter callback: switches loadingContainer back to its content.
     */
    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    /**
     * Shows the presenter's result string as a short toast; closing the screen is left to
     * showUserCenter.
     */
    @Override
    public void onSuccess(String result) {
        ToastUtils.showShort(result);
    }

    /**
     * Error handling is delegated to the inherited handleApiException.
     */
    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);

    }

    /**
     * Registers loadingContainer with the default LoadSir; the reload listener has an empty body,
     * so a retry tap on a LoadSir layer does nothing here.
     */
    private void initLoadService() {
        Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {

            @Override
            public void onReload(View paramView) {

            }
        };
        loadService = LoadSir.getDefault().register(loadingContainer, reloadListener);
    }

    /**
     * Receives the updated user after a successful edit. The token of the stored user is copied
     * onto the new entity before it replaces the stored one, so the stored user keeps the same
     * token; if no user is stored, the update is dropped. The views are refreshed and a report is
     * sent before the screen closes.
     */
    @Override
    public void showUserCenter(UserInfoEntity userInfo) {
        UserInfoEntity localUserInfo = App.getInstance().getUserInfo();
        if (localUserInfo == null) {
            return;
        }
        userInfo.setToken(localUserInfo.getToken());
        App.getInstance().setUser(userInfo);
        photoView.loadNormal(this, userInfo.getPic());
        nickNameItemView.setEditHint(userInfo.getNikeName());
        introduceItemView.setEditHint(userInfo.getBrief());
        switch (userInfo.getSex()) {
            case 1:
                sexItemView.setSexSelected(1);
                break;
            case 2:
                sexItemView
                        .setSexSelected(2);
                break;
            default:
                break;
        }
        LogReporter.reportFeedback("X13", "C19", "D1", null);
        finish();
    }

    /**
     * Only REQUEST_PHOTO with result code 300 is handled, and a type of -1 leaves the earlier
     * choice untouched. selectedPhotoType is stored before its matching extra is checked, so a
     * missing uri or entity returns early with the new type, the earlier uri or entity, and no
     * preview update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PHOTO:
                switch (resultCode) {
                    case 300:
                        int photoType = data.getIntExtra(
                                "CHECK_PHOTO_SELECTED_TYPE", -1);
                        if (photoType == -1) {
                            return;
                        }
                        selectedPhotoType = photoType;
                        switch (photoType) {
                            case ChangeUserPhotoActivity.TYPE_TAKEN:
                                Uri itemUri = data
                                        .getParcelableExtra("CHECK_PHOTOT_ITEM_OUT_PUT_URI");
                                if (itemUri == null) {
                                    return;
                                }
                                photoUri = itemUri;
                                break;
                            case ChangeUserPhotoActivity.TYPE_SYSTEM:
                                ChangeUserPhotoEntity itemInfo = data
                                        .getParcelableExtra("CHECK_PHOTOT_ITEM_INFO");
                                if (itemInfo == null) {
                                    return;
                                }
                                changePhotoEntity = itemInfo;
                                break;
                            default:
                                break;
                        }
                        // Reached when the matching extra was present, or for a type that matches
                        // neither case, which then draws nothing.
                        showSelectedPhoto();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Previews the choice held in selectedPhotoType without uploading anything. A picked photo is
     * decoded from photoUri through the content resolver; if it cannot be opened the error is only
     * logged and the old photo stays. A default photo is loaded from its link; a null sysInfo
     * leaves the view unchanged.
     */
    private void showSelectedPhoto() {
        Bitmap bitmap = null;
        switch (selectedPhotoType) {
            case ChangeUserPhotoActivity.TYPE_TAKEN:
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(photoUri));
                    photoView.loadBitmap(this, bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case ChangeUserPhotoActivity.TYPE_SYSTEM:
                UserDefaultPhotoEntity defaultPhotoEntity = changePhotoEntity
                        .getSysInfo();
                if (defaultPhotoEntity == null) {
                    return;
                }
                String photoLink = defaultPhotoEntity.getLink();
                photoView.loadUserPhoto(this, photoLink);
                break;
            default:
                break;
        }
    }

    /**
     * Reports on the back key's down event only, so one press sends one report, then passes every
     * event on to super so normal back handling still runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogReporter.reportShare(null, "X13", getPageName(), null);
        }
        return super.dispatchKeyEvent(event);
    }

}
