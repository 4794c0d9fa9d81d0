/*
 * Lets the user choose a new avatar from a four-column grid. The first two cells open the camera
 * or the gallery, and the rest are built-in photos that the presenter loads. Camera and gallery
 * images both go through the system crop activity, which writes a square JPEG to the external
 * cache; loadCroppedImage then shows it and sets selectedType to TYPE_TAKEN. Tapping a built-in
 * cell shows its link and sets TYPE_SYSTEM instead. Confirm returns RESULT_CHANGED with the crop
 * URI or the chosen entity, under the same extra keys that initData reads, so a caller can hand an
 * earlier choice back in. Back returns RESULT_CHANGED with type -1.
 */
package com.calrelia.app.ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiConstants;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.ChangeUserPhotoEntity;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.UserPhotoAdapter;
import com.calrelia.app.ui.presenter.ChangeUserPhotoPresenter;
import com.calrelia.app.ui.view.UserPhotoView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ChangeUserPhotoActivity extends BaseActivity implements UserPhotoView {

    private TitleView titleView;
    private ImageLoadView imageView;
    private RecyclerView recyclerView;

    /**
     * Stays -1 until the user makes a choice; finishWithResult only sets a result for TYPE_TAKEN
     * or TYPE_SYSTEM, so with -1 it just finishes.
     */
    private int selectedType = -1;
    private UserPhotoAdapter adapter;
    /**
     * Set in openCamera and read when the capture result arrives, where it becomes the crop
     * source.
     */
    private Uri cameraUri;

    /**
     * These request codes let onActivityResult tell the gallery, capture and crop results apart.
     */
    private static final int REQUEST_PICK = 2;
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_CROP = 3;

    /**
     * TYPE_TAKEN and TYPE_SYSTEM are also the values of the CHECK_PHOTO_SELECTED_TYPE extra, both
     * in the incoming intent and in the returned result.
     */
    public static final int TYPE_TAKEN = 200;
    public static final int TYPE_SYSTEM = 201;
    public static final int RESULT_CHANGED = 300;

    /**
     * Filesystem path resolved from a gallery pick; it stays null when the URI form is not one the
     * handlers recognize.
     */
    private String imagePath;
    /**
     * File in the external cache that the crop activity writes to; loadCroppedImage decodes it and
     * finishWithResult returns it.
     */
    private Uri cropUri;
    /**
     * The built-in cell chosen most recently, returned on confirm when selectedType is
     * TYPE_SYSTEM.
     */
    private ChangeUserPhotoEntity selectedEntity;

    private ChangeUserPhotoPresenter presenter;
    private RelativeLayout imageContainer;
    private LoadService loadService;

    @Override
    protected View createContentView() {
        // Builds the layout in code: the title bar, a fixed-height preview box with a centered
        // image, and the grid filling the remaining height.
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);

        titleView = new TitleView(this);
        titleView.setTitleType(22);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewParams);
        rootView.addView(titleView);

        // The preview container is also the LoadSir target, so loading states cover only the
        // preview area and not the grid.
        imageContainer = new RelativeLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtil.scaleHeight(720.0f));
        imageContainer.setLayoutParams(containerParams);
        rootView.addView(imageContainer);

        // Square image view of 480 scaled width units, centered in the preview box.
        imageView = new ImageLoadView(this);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(DimenUtil.scaleWidth(480.0f),
                DimenUtil.scaleWidth(480.0f));
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageViewParams);
        imageContainer.addView(imageView);

        recyclerView = new RecyclerView(this);
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerViewParams.topMargin = DimenUtil.scaleHeight(32.0f);
        recyclerViewParams.leftMargin = DimenUtil.scaleWidth(30.0f);
        recyclerViewParams.rightMargin = DimenUtil.scaleWidth(30.0f);
        recyclerView.setLayoutParams(recyclerViewParams);
        rootView.addView(recyclerView);

        // Four columns, so the camera and gallery cells share the first row with up to two
        // built-in photos.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    protected void initData() {
        // Restores the preview from extras that a caller passes back from an earlier result of
        // this screen.
        UserInfoEntity user = App.getInstance().getUserInfo();
        int typeExtra = getIntent().getIntExtra("CHECK_PHOTO_SELECTED_TYPE", -1);
        ChangeUserPhotoEntity photoEntity = getIntent().getParcelableExtra("CHECK_PHOTOT_ITEM_INFO");
        Uri outPutUri = getIntent().getParcelableExtra("CHECK_PHOTOT_ITEM_OUT_PUT_URI");
        // Finishes only when all four values are missing; if any one of them is present, setup
        // continues.
        if (user == null && typeExtra == -1 && photoEntity == null && outPutUri == null){
            finish();
            return;
        }
        // -1 means no built-in photo gets marked; the value goes through the presenter and comes
        // back to showDefaultPhotos.
        int picId = -1;
        if(typeExtra != -1){
            switch (typeExtra){
                case TYPE_TAKEN:
                    try {
                        // Decodes the earlier crop output from the passed URI; if the file is
                        // missing, the exception is only printed and the preview stays empty.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(outPutUri));
                        imageView.loadBitmap(this, bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_SYSTEM:
                    // An entity with sysInfo shows its link and marks its pic id; without sysInfo
                    // the user's current photo is shown instead.
                    UserDefaultPhotoEntity sysInfo = photoEntity.getSysInfo();
                    if(sysInfo == null){
                        imageView.loadUserPhoto(this, user.getPic());
                        int integerPicId = user.getIntegerPicId();
                        // An integer pic id of 0 counts as none, so picId stays -1 and
                        // markSelected is skipped.
                        if(integerPicId != 0){
                            picId = integerPicId;
                        }

                    }else{
                        imageView.loadUserPhoto(this, sysInfo.getLink());
                        picId = sysInfo.getPicId();
                    }
                    break;
            }
        }else{
            imageView.loadUserPhoto(this, user.getPic());
            int integerPicId = user.getIntegerPicId();
            if(integerPicId != 0){
                picId = integerPicId;
            }
        }
        // The load service is registered before the presenter is created, so loadService exists
        // before any presenter callback can reach onStart2 or onComplete2.
        setupLoadService();
        presenter = new ChangeUserPhotoPresenter(this, this);
        presenter.loadDefaultPhotos(picId);
    }

    @Override
    protected void initListeners() {
        initStatusBar();
        titleView.setListener(titleListener);
    }

    /**
     * The item types match buildItems: 1 is the camera cell, 2 the gallery cell, 3 a built-in
     * photo.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            ChangeUserPhotoEntity photoEntity = adapter.getItem(position);
            if(photoEntity == null){
                return;
            }
            switch (photoEntity.getType()){
                case 1: // take a new photo
                    checkCameraPermission();
                    break;
                case 2: // pick from the gallery
                    pickImageFromGallery();
                    break;
                case 3: // built-in avatar
                    selectSysPhoto(photoEntity, position);
                    break;
            }
        }
    };

    /**
     * Changes the preview first and then moves the highlight, so an out-of-range position still
     * updates the preview and the selection state.
     */
    private void selectSysPhoto(ChangeUserPhotoEntity photoEntity, int position) {
        UserDefaultPhotoEntity sysInfo = photoEntity.getSysInfo();
        if(sysInfo == null){
            return;
        }
        selectedType = TYPE_SYSTEM;
        selectedEntity = photoEntity;
        imageView.loadUserPhoto(this, sysInfo.getLink());
        List<ChangeUserPhotoEntity> entities = adapter.getData();
        if(entities == null || entities.size() == 0){
            return;
        }

        // Example: with 5 items and position 5, 6 > 5 returns before any selection flag is
        // changed.
        if (position + 1 > entities.size()) return;
        // Clearing every flag before setting one leaves exactly one cell highlighted.
        for(int i = 0; i < entities.size(); i++){
            entities.get(i).setSelected(false);
        }
        entities.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any of the three requests are ignored, which keeps the
        // current preview.
        if(resultCode != RESULT_OK) return;
        switch (requestCode){
            case REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The camera has written to cameraUri, which now becomes the crop source.
                    cropImage(cameraUri);
                }
                break;
            case REQUEST_PICK:
                // From API 19 the picker may return document URIs, which need provider-specific
                // resolution.
                if (Build.VERSION.SDK_INT >= 19) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;
            case REQUEST_CROP:
                loadCroppedImage();
                break;
        }
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Checking resolveActivity first avoids an ActivityNotFoundException when no gallery app
        // exists; a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK);
        } else {
            ToastUtils.showShort(getString(R.string.check_photo_error_title));
        }
    }

    private void checkCameraPermission() {
        // If permission is already granted, the camera opens at once; otherwise the request uses
        // code 300, the code the annotated method below is bound to.
        if (EasyPermissions.hasPermissions(this, ApiConstants.PermissionGroups.CAMERA_PERMISSIONS)) {
            takePhotoWithPermission();
        } else {
            ActivityCompat.requestPermissions(this, ApiConstants.PermissionGroups.CAMERA_PERMISSIONS,
                    300);
        }
    }

    /**
     * Runs when the camera permissions from request 300 have been granted.
     */
    @AfterPermissionGranted(300)
    public void afterGetPermission() {
        takePhotoWithPermission();
    }

    private void takePhotoWithPermission() {
        openCamera();
    }

    private void openCamera() {
        // Uses a fixed file name; the previous capture is deleted so the camera writes to a fresh,
        // empty file.
        File file = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Before Android N a file URI is used; from N onward, file URIs exposed to other apps
        // throw, so a FileProvider content URI with authority com.calrelia.app is used, along with
        // the read grant below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(file);
        } else {
            cameraUri = FileProvider.getUriForFile(this, "com.calrelia.app", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void handleImageOnKitKat(Intent data) {
        // Reset first, so a URI form that is not matched leaves null rather than a path from an
        // earlier pick.
        imagePath = null;
        Uri uri = data.getData();
        Log.d("TAG", "handleImageOnKitKat: uri is " + uri);
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as "image:42" splits to "42", which gives the selection
                // "_id=42" on external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && TextUtils.isDigitsOnly(docId)) {
                // Numeric download document ids are appended to the public downloads URI; others
                // (such as "msf:12") leave the path unresolved.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried directly, and a file URI already carries its path.
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // Crop always receives the original URI, whether or not a path was resolved.
        cropImage(uri);
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is closed in both cases.
     */
    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void cropImage(Uri uri) {
        // Fixed crop output file that each crop replaces; it is deleted and recreated so the crop
        // activity writes to an empty file.
        File file = new File(getExternalCacheDir(), "crop_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the source can be a FileProvider content URI, so the crop activity needs
        // read access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // A 1:1 aspect ratio at screen-width size: on a 1080-pixel-wide screen the output is 1080
        // by 1080.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", DimenUtil.getScreenWidth());
        intent.putExtra("outputY", DimenUtil.getScreenWidth());
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false); //不直接返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);   //图片输出的地址
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Before KitKat the picked URI is queried directly for its path.
        Uri uri = data.getData();
        imagePath = getDataColumn(uri, null);
        cropImage(uri);
    }

    private void loadCroppedImage() {
        Bitmap bitmap;
        try {
            // If the crop file cannot be opened, selectedType is not changed, so the earlier
            // choice still holds.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
            imageView.loadBitmap(this, bitmap);
            selectedType = TYPE_TAKEN;
            // With an empty list the preview and type are already set, so only the highlight
            // update is skipped.
            List<ChangeUserPhotoEntity> entities = adapter.getData();
            if(entities == null || entities.size() == 0){
                return;
            }
            // A cropped photo is not one of the cells, so every highlight is cleared.
            for(ChangeUserPhotoEntity entity : entities){
                entity.setSelected(false);
            }
            adapter.notifyDataSetChanged();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * If selectedType is -1, or its matching field is null, no result is set here before
     * finishing.
     */
    private void finishWithResult() {
        switch (selectedType){
            case TYPE_TAKEN:
                if(cropUri != null){
                    Intent data1 = new Intent();
                    data1.putExtra("CHECK_PHOTOT_ITEM_OUT_PUT_URI", cropUri);
                    data1.putExtra("CHECK_PHOTO_SELECTED_TYPE", selectedType);
                    setResult(RESULT_CHANGED, data1);
                }
                break;
            case TYPE_SYSTEM:
                if(selectedEntity != null){
                    Intent data1 = new Intent();
                    data1.putExtra("CHECK_PHOTOT_ITEM_INFO", selectedEntity);
                    data1.putExtra("CHECK_PHOTO_SELECTED_TYPE", selectedType);
                    setResult(RESULT_CHANGED, data1);
                }
                break;
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down leaves with a no-selection result; the event still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishWithoutSelection();
        }
        return super.dispatchKeyEvent(event);
    }

    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finishWithoutSelection();
        }

        @Override
        public void onConfirmClick() {
            finishWithResult();
        }

        @Override
        public void onExtraClick() {

        }
    };

    private void finishWithoutSelection() {
        // Returns RESULT_CHANGED with type -1, so the caller can tell a plain exit from a
        // confirmed choice by reading the type extra.
        Intent data = new Intent();
        data.putExtra("CHECK_PHOTO_SELECTED_TYPE", -1);
        setResult(RESULT_CHANGED, data);
        finish();
    }


    @Override
    public void showLoading() {
        // Shows the grid with only the camera and gallery cells and no marked selection.
        showDefaultPhotos((List<UserDefaultPhotoEntity>) null, -1);
    }

    @Override
    public void showDefaultPhotos(List<UserDefaultPhotoEntity> photos, int picId) {
        // Dark backdrop behind the preview image.
        imageContainer.setBackgroundColor(Color.rgb(66, 66, 66));
        List<ChangeUserPhotoEntity> entities = buildItems(photos);
        if(entities == null || entities.size() == 0){
            finish();
            return;
        }
        // Marks a built-in cell only when a pic id came in from initData through the presenter.
        if(picId != -1){
            markSelected(entities, picId);
        }
        // A new adapter is made on each call; itemClickListener reads this field, so clicks always
        // use the latest list.
        adapter = new UserPhotoAdapter(this, entities);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        // Shows the preview content again in place of any callback.
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShort(result);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    /**
     * The reload listener does nothing, so tapping a callback view has no effect.
     */
    private Callback.OnReloadListener reloadListener = new com.kingja.loadsir.callback.Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };


    private void setupLoadService() {
        // The preview container is registered, and onStart2 is called at once so the preview is
        // shown and not covered by a callback.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(imageContainer, reloadListener);
        onStart2();
    }

    /**
     * Highlights every built-in cell whose pic id equals picId; camera and gallery cells have no
     * sysInfo, so the type check must come before getSysInfo.
     */
    private void markSelected(List<ChangeUserPhotoEntity> entities, int picId){
        for(int i = 0; i < entities.size(); i++){
            ChangeUserPhotoEntity photoEntity = entities.get(i);
            if(photoEntity == null){
                continue;
            }
            if(photoEntity.getType() == 3
                    && photoEntity.getSysInfo().getPicId() == picId){
                photoEntity.setSelected(true);
            }
        }
    }

    /**
     * Places the camera cell at index 0 and the gallery cell at index 1, then adds one type-3 cell
     * per photo in list order; a null or empty list gives just the two fixed cells.
     */
    private List<ChangeUserPhotoEntity> buildItems(List<UserDefaultPhotoEntity> photos) {
        List<ChangeUserPhotoEntity> entities = new ArrayList<>();
        ChangeUserPhotoEntity item1 = new ChangeUserPhotoEntity();
        item1.setName(getString(R.string.tak_pictures_title));
        item1.setType(1);
        item1.setPhoto(R.drawable.icon_tak_pictures_bg);
        entities.add(item1);

        ChangeUserPhotoEntity item2 = new ChangeUserPhotoEntity();
        item2.setName(getString(R.string.selected_photo_list_title));
        item2.setPhoto(R.drawable.icon_selected_photo_list_bg);
        item2.setType(2);
        entities.add(item2);
        if(photos == null || photos.size() == 0){
            return entities;
        }
        for(UserDefaultPhotoEntity photo : photos){
            ChangeUserPhotoEntity sysEntity = new ChangeUserPhotoEntity();
            sysEntity.setType(3);
            sysEntity.setSysInfo(photo);
            entities.add(sysEntity);
        }
        return entities;
    }
}
