/*
 * Shows a car's instruction content as a two-column grid in a RecyclerView, filled by
 * CarInstructionsPresenter through the CarSeriesView callbacks, and adds sharing, collection
 * toggling, photo browsing and audio playback. initListeners creates the presenter and the load
 * service. initData then builds the adapter and asks the presenter to load, so the presenter must
 * exist before initAdapter runs. When instructions arrive, showInstructions fills the adapter and
 * starts Aria downloads for the menu entries with ids 9 and 10. EventBus messages later play those
 * files through AudioPlayer, but only when getAudioPath finds a task in the state that yields a
 * file path. Tapping a type 4 cell inserts a full-width type 5 entry after its row.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.service.entity.CarDetailInfoItemEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.InstructionEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.InstructionAdapter;
import com.calrelia.app.ui.presenter.CarInstructionsPresenter;
import com.calrelia.app.ui.view.CarSeriesView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AudioPlayer;
import com.calrelia.app.ui.activity.DensityUtil;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.MyGridLayoutManager;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.selectedcar.CarTructionsPopupListView;
import com.calrelia.app.view.selectedcar.SeriesListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarInstructionsActivity extends BaseActivity implements View.OnClickListener, CarSeriesView, SeriesListView.ExpandListener {

    /**
     * LoadSir wrapper around the RecyclerView, created in initLoadService. The show callbacks
     * below switch which layout it displays.
     */
    private LoadService loadService;

    private TitleView titleView;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private CarTructionsPopupListView popupListView;

    private PopupWindow popupWindow;

    private SeriesListView seriesListView;

    private CardView topCardView;

    /**
     * Used by initAdapter, the reload listener and toggleCollection. It is only created in
     * initListeners, so that must run before initData loads instructions.
     */
    private CarInstructionsPresenter presenter;

    // 车系大小信息
    private CarSeriesSizeInfoEntity sizeInfo;

    // 车系统架构信息
    private CarSeriesStructureEntity structureEntity;

    // 详情图片列表，点击图片时打开图片浏览
    private ArrayList<String> urls;

    private List<CarSeriesSizeInfoEntity> sizeInfoList;

    private InstructionAdapter adapter;

    /**
     * Share description, read from resources in initData and passed to every share2 call in
     * shareListener.
     */
    private String shareText;

    /**
     * Two-span grid manager. spanSizeLookup decides which entries take both columns, and the 300
     * message handler uses its scrollToPositionWithOffset.
     */
    private MyGridLayoutManager layoutManager;

    private int page = 1;

    /**
     * Remote URL of the audio for menu entry id 9. startAudioDownloads sets it and getAudioPath
     * uses it as the Aria task key. While it is null, playback only shows the empty-audio toast.
     */
    private String firstAudioUrl = null;

    /**
     * Same as firstAudioUrl, for menu entry id 10.
     */
    private String secondAudioUrl = null;

    /**
     * Computed once when the class loads. The trailing separator lets startAudioDownloads append
     * file names directly, giving for example .../Download/calrelia/SC.mp3.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator + "calrelia" + File.separator;

    /**
     * Created at the end of initAdapter and released in finish, which checks for null in case it
     * was never created.
     */
    private AudioPlayer audioPlayer;

    /**
     * Shows the floating back-to-top card only while the topmost row is not adapter position 0,
     * and hides it at the top. The visibility checks skip redundant setVisibility calls on every
     * scroll frame.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.iTag("scrolllllll", new Object[]{"x : " + dx + " ; y : " + dy});
            // Takes the adapter position of the first attached child, which is the topmost visible
            // row.
            int position = ((RecyclerView.LayoutParams) recyclerView.getLayoutManager().getChildAt(0).getLayoutParams()).getViewAdapterPosition();
            if (position == 0) {
                if (topCardView.getVisibility() != View.INVISIBLE) {
                    topCardView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (topCardView.getVisibility() != View.VISIBLE) {
                    topCardView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Only type 4 cells react to taps. Each tap builds a type 5 entry carrying the same menu item
     * and asks the adapter to insert it just below the row holding the tapped cell. spanSizeLookup
     * then lays that entry out full width.
     */
    private OnItemClickListener adapterClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            InstructionEntity entity = adapter.getItem(position);
            int type = entity.getType();
            switch (type) {
                case 1:
                    break;
                case 4:
                    CarDetailInfoItemEntity carDetailInfoItemEntity = entity.getMenuItemInfo();
                    // The tap is ignored while the adapter reports it is not ready, and also when
                    // the cell has no menu item to show.
                    if (!adapter.isReady()) return;
                    if (carDetailInfoItemEntity == null) return;
                    // 构造数据
                    InstructionEntity temp = new InstructionEntity();
                    temp.setType(5);
                    temp.setMenuItemInfo(carDetailInfoItemEntity);
                    // 获取当前对象在当前标题内序列
                    int index = entity.getIndex() + 1;
                    // With two columns, an even 1-based index is the right cell of its row, so the
                    // row ends at this position. For example, getIndex 1 gives index 2, and the
                    // new entry goes at position + 1.
                    if (index % 2 == 0) { // 偶数  插入在下一个位置
                        int start = position + 1;
                        // end is true when the insert lands at the tail of the list: position 9 in
                        // a 10-entry list gives start 10.
                        boolean end = start == adapter.getData().size();
                        adapter.placeInstruction(start, temp, position, recyclerView, end);
                    } else { // 奇数
                        // An odd index is a left cell, and the title's item count tells whether it
                        // has a right neighbour. With 3 items, index 3 sits alone on the last row
                        // and inserts at position + 1. Index 1 inserts at position + 2, past its
                        // neighbour.
                        int length = getTitleItemCount(position);
                        int origin = position + 2;
                        boolean end = origin >= adapter.getData().size();
                        if (index == length) { // 该标题下的最后一项，插入在下一个位置
                            adapter.placeInstruction(position + 1, temp, position, recyclerView, end);
                        } else { // 插入在同一行下一项之后
                            adapter.placeInstruction(origin, temp, position, recyclerView, end);
                        }
                    }
                    break;
                case 5:
                    break;
            }
        }
    };

    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onCollectionClick() {
            toggleCollection();
        }

        @Override
        public void onTitleClick() {
        }
    };

    /**
     * Entries of types 1, 2, 3 and 5 span both grid columns. Every other type, including the type
     * 4 menu cells, takes one column, so those cells pair up two per row.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            InstructionEntity temp = adapter.getItem(position);
            int type = temp.getType();
            switch (type) {
                case 5:
                    return 2;
                case 1:
                    return 2;
                case 2:
                    return 2;
                case 3:
                    return 2;
                default:
                    return 1;
            }
        }
    };

    /**
     * LoadSir calls this when one of its callback layouts is tapped, and it hands control back to
     * the presenter through clearView.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            presenter.clearView();
        }
    };

    /**
     * Builds the whole layout in code as a vertical column: the title bar, the series picker, and
     * a RelativeLayout. That RelativeLayout holds the grid inside a SmartRefreshLayout, with a
     * bottom button and a round back-to-top card layered over it. All sizes go through DensityUtil
     * scaling.
     */
    @Override
    protected View createContentView() {
        LinearLayout decorView = new LinearLayout(this);
        decorView.setBackgroundColor(Color.WHITE);
        decorView.setOrientation(LinearLayout.VERTICAL);
        decorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // title view
        titleView = new TitleView(this);
        titleView.setTitleType(9);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        decorView.addView(titleView);
        // 车系选择view
        seriesListView = new SeriesListView(this);
        decorView.addView(seriesListView);
        seriesListView.setListener(this);
        // content View
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        decorView.addView(contentView);
        // sww layout
        refreshLayout = new SmartRefreshLayout(this);
        // Pull-to-refresh and load-more are both disabled, so the SmartRefreshLayout only hosts
        // the list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        RelativeLayout.LayoutParams swParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(swParams);
        contentView.addView(refreshLayout);
        // content view 包含在sww中
        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams lp = new SmartRefreshLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);
        refreshLayout.addView(recyclerView);
        // Two spans per row. spanSizeLookup is attached later in initAdapter, once the adapter its
        // getSpanSize reads exists.
        layoutManager = new MyGridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 常量表按钮
        TextView textView = new TextView(this);
        textView.setId(R.id.instruction_add_constant_list);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(DensityUtil.scaleTextSize(32.0F));
        textView.setText(R.string.instruction_add_constant_title);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.instruction_add_costant_bg);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(82.0F));
        tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvParams.leftMargin = DensityUtil.scaleWidth(30.0F);
        tvParams.rightMargin = DensityUtil.scaleWidth(30.0F);
        tvParams.bottomMargin = DensityUtil.scaleHeight(20.0F);
        textView.setLayoutParams(tvParams);
        contentView.addView(textView);
        // 设置顶部返回按钮
        topCardView = new CardView(this);
        topCardView.setId(R.id.instruction_top_view);
        topCardView.setCardElevation(DensityUtil.scaleWidth(10.0F));
        topCardView.setRadius(DensityUtil.scaleWidth(50.0F));
        topCardView.setPreventCornerOverlap(false);
        topCardView.setCardBackgroundColor(Color.rgb(244, 175, 50));
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(100.0F), DensityUtil.scaleWidth(100.0F));
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cardParams.rightMargin = DensityUtil.scaleWidth(30.0F);
        cardParams.bottomMargin = DensityUtil.scaleHeight(80.0F);
        topCardView.setLayoutParams(cardParams);
        contentView.addView(topCardView);
        ImageView cardIcon = new ImageView(this);
        cardIcon.setBackgroundResource(R.drawable.icon_struction_top_view_bg);
        FrameLayout.LayoutParams csParams = new FrameLayout.LayoutParams(DensityUtil.scaleWidth(48.0F), DensityUtil.scaleWidth(48.0F));
        csParams.gravity = Gravity.CENTER;
        cardIcon.setLayoutParams(csParams);
        topCardView.addView(cardIcon);
        // 初始化状态
        topCardView.setVisibility(View.INVISIBLE);
        // The constant-table button stays gone until showInstructions makes it visible. The top
        // card stays invisible until the scroll listener sees the list leave position 0.
        textView.setVisibility(View.GONE);
        // add listener
        textView.setOnClickListener(this);
        topCardView.setOnClickListener(this);
        // The activity itself handles clicks for the button, the card and the title's second right
        // image, and onClick dispatches them by view id.
        recyclerView.addOnScrollListener(scrollListener);
        return decorView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onEventMessage receives EventBus messages
        // only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registers this activity with Aria so that its annotated download methods are reached
        // through CarInstructionsActivity$$DownloadListenerProxy. finish unregisters it.
        Aria.download(this).register();
        seriesListView.setVisibility(View.GONE);
        shareText = getResources().getString(R.string.car_instruction_desc);
        // When no structure entity was passed, a bare one is built from the CARID extra, with car
        // id 0 as the default. This gives initAdapter an entity to load from either way.
        structureEntity = getIntent().getParcelableExtra("INSTRUCTIONS_INFO");
        if (structureEntity == null) {
            int carId = getIntent().getIntExtra("CARID", 0);
            structureEntity = new CarSeriesStructureEntity();
            structureEntity.setCarId(carId);
            initAdapter();
        } else {
            initAdapter();
        }
    }

    /**
     * Sets the series title if the entity already has a name, wires the adapter and the span
     * lookup, then asks the presenter to load instructions. Results come back through the
     * CarSeriesView callbacks such as showInstructions.
     */
    private void initAdapter() {
        if (!TextUtils.isEmpty(structureEntity.getName())) {
            titleView.setSeriesTitle(structureEntity.getName());
        }
        titleView.getRightImg2().setOnClickListener(this);
        adapter = new InstructionAdapter(this, new ArrayList<InstructionEntity>());
        adapter.addOnItemClickListener(adapterClickListener);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        presenter.loadInstructions(this.structureEntity);
        audioPlayer = new AudioPlayer();
    }

    @Override
    protected void initListeners() {
        initStatusBar();
        titleView.setListener(titleListener);
        presenter = new CarInstructionsPresenter(this, this);
        // initLoadService wraps the RecyclerView, which createContentView must already have built.
        initLoadService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(Message msg) {
        // Dispatches by what code. 531 opens the photo browser at the URL in msg.obj, and 300
        // scrolls a title to the top. 301 plays audio and 302 adjusts playback, both keyed by the
        // id of the CarDetailInfoEntity in msg.obj.
        switch (msg.what) {
            case 531:
                String url = (String) msg.obj;
                // Without the detail picture list from showInstructions there is nothing to
                // browse, so the message is dropped before navigating or reporting.
                if (urls == null || urls.size() == 0) return;
                ActivityNavigator.openPhotoList(this, urls, url);
                LogReporter.reportShare("X11", "X21", getPageName(), null);
                break;
            case 300:
                CarDetailInfoEntity entity = (CarDetailInfoEntity) msg.obj;
                // findTitleIndex gives -1 when the entity's title is not in the list. Otherwise
                // the title row is scrolled flush to the top with offset 0.
                int position = adapter.findTitleIndex(entity);
                if (position == -1) return;
                layoutManager.scrollToPositionWithOffset(position, 0);
                break;
            case 301:
                CarDetailInfoEntity playEntity = (CarDetailInfoEntity) msg.obj;
                // Only ids 9 and 10 have audio, matching the two files queued in
                // startAudioDownloads. getAudioPath returns null and shows a toast unless the Aria
                // task for that URL yields a file path.
                switch (playEntity.getId()) {
                    case 9:
                        String key1 = getAudioPath(firstAudioUrl);
                        if (TextUtils.isEmpty(key1)) {
                            onSuccess(getString(R.string.audio_load_empty_title));
                            return;
                        }
                        audioPlayer.playIfChanged(key1, 0);
                        break;
                    case 10:
                        String key2 = getAudioPath(secondAudioUrl);
                        if (TextUtils.isEmpty(key2)) {
                            onSuccess(getString(R.string.audio_load_empty_title));
                            return;
                        }
                        audioPlayer.play(key2, 1);
                        break;
                    default:
                        break;
                }
                break;
            case 302:
                CarDetailInfoEntity touchEntity = (CarDetailInfoEntity) msg.obj;
                switch (touchEntity.getId()) {
                    case 10:
                        audioPlayer.updateModeAndSeek(0);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 计算菜单项所占的行数
     *
     * @return 菜单项的总行数
     */
    private int countMenuRows() {
        List<InstructionEntity> instructions = adapter.getData();
        int rows = 0;
        if (instructions == null || instructions.size() == 0) return rows;
        for (InstructionEntity entity : instructions) {
            if (entity.getType() == 2) {
                List<CarDetailInfoEntity> items = entity.getMenuLists();
                if (items == null || items.size() == 0) continue;
                for (CarDetailInfoEntity item : items) {
                    List<CarDetailInfoItemEntity> temp = item.getList();
                    if (temp == null || temp.size() == 0) continue;
                    // Ceiling division by the two columns: 5 items give 2 full rows plus 1 for the
                    // remainder, so 3 rows, and 4 items give 2. Menus of 5 and 4 items together
                    // add 5 rows.
                    int count = temp.size() / 2;
                    int other = temp.size() % 2;
                    if (other > 0) count += 1;
                    rows += count;
                }
            }
        }
        return rows;
    }

    /**
     * 计算某一位置所在标题下的项数
     *
     * @param index 列表中的位置
     * @return 该标题下的项数
     */
    private int getTitleItemCount(int index) {
        // Walks the list up to index, remembering the item list of the latest type 3 entry seen.
        // Types 1 and 2 are passed over, and the first other entry at index stops the walk. The
        // result is that title's item count, or 0 if no type 3 entry came first. For entries [type
        // 3 with 3 items, type 4, type 4, type 4], index 3 returns 3. If index is never matched,
        // the last type 3 in the list wins.
        List<InstructionEntity> instructions = adapter.getData();
        if (instructions == null || instructions.size() == 0) return 0;
        List<CarDetailInfoItemEntity> result = null;
        for (int i = 0; i < instructions.size(); i++) {
            InstructionEntity temp = instructions.get(i);
            if (temp.getType() == 1 || temp.getType() == 2) {
                continue;
            } else if (temp.getType() == 3) {
                result = temp.getTitleInfoList();
            } else {
                if (index == i) break;
            }
        }
        if (result == null) return 0;
        return result.size();
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        if (expanded) {
            popupWindow.showAsDropDown(seriesListView);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Presenter messages are shown as the series title, and empty messages leave the title
     * unchanged.
     */
    @Override
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        titleView.setSeriesTitle(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img2:
                share();
                break;
            case R.id.instruction_add_constant_list:
                ActivityNavigator.openConstant(this);
                break;
            case R.id.instruction_top_view:
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    private void initLoadService() {
        // Registering on the RecyclerView lets LoadSir swap its layouts in place of the list.
        // showSuccess shows the list itself at first.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
        loadService.showSuccess();
    }

    @Override
    public void showStructureList(CarSeriesStructureListEntity entity) {
    }

    /**
     * Each presenter state callback maps to one LoadSir layout. showLoading and showEmpty show
     * EmptyCallback, showContent shows ErrorCallback, onComplete2 shows LoadingCallback, and
     * onStart2 restores the list.
     */
    @Override
    public void showLoading() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showContent() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showInstructions(List<InstructionEntity> instructions, ArrayList<String> detailPictureList) {
        // Kept for the 531 message handler, which opens the photo browser only while this list is
        // non-empty.
        this.urls = detailPictureList;
        findViewById(R.id.instruction_add_constant_list).setVisibility(View.VISIBLE);
        adapter.setInstructions(instructions);
        recyclerView.scrollToPosition(0);
        // Runs for every new instruction list, so the audio URL fields end up pointing at the
        // latest list's entries with ids 9 and 10.
        startAudioDownloads(instructions);
    }


    /**
     * A guest is sent to the login page and the tap is reported. For a logged-in user, nothing
     * happens until showSizeInfo has delivered sizeInfo. After that, the title icon, the local
     * flag and the presenter are flipped to the new state together, and the change is reported
     * with D1 for collecting or D2 for removing.
     */
    private void toggleCollection() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X11", "X1", getPageName(), null);
            return;
        }
        if (sizeInfo == null) return;
        if (sizeInfo.isCollection()) {
            titleView.setRightCollectionAction(false);
            sizeInfo.setCollection(false);
            presenter.updateFlag(false);
            LogReporter.reportLike("C3", "X11",
                    String.valueOf(sizeInfo.getCarId()), "D2");
        } else {
            titleView.setRightCollectionAction(true);
            sizeInfo.setCollection(true);
            presenter.updateFlag(true);
            LogReporter.reportLike("C3", "X11",
                    String.valueOf(sizeInfo.getCarId()), "D1");
        }
    }

    @Override
    public void showSizeInfo(CarSeriesSizeInfoEntity entity) {
        this.sizeInfo = entity;
        // The name is copied into structureEntity so that the share dialog and the share2 calls
        // use the name from the size info.
        structureEntity.setName(entity.getName());
        if (sizeInfo.isCollection()) {
            titleView.setRightCollectionAction(true);
        } else {
            titleView.setRightCollectionAction(false);
        }
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    /**
     * Handles keys from the share tip dialog. Key 0x00CA only dismisses. Each of the other four
     * keys dismisses, shares the name, description, link and picture to one SHARE_MEDIA platform,
     * and sets an action code. Unknown keys do nothing.
     */
    private DialogActionListener shareListener = new DialogActionListener() {
        @Override
        public void onAction(int key) {
            String clickAction = null;
            switch (key) {
                case 0x00CA:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 0x00CB:
                    clickAction = "S2";
                    DialogManager.getInstance().dismissDialog();
                    share2(structureEntity.getName(), shareText, sizeInfo.getShareLink(),
                            sizeInfo.getPic(), SHARE_MEDIA.SINA);
                    break;
                case 0x00CC:
                    clickAction = "S3";
                    DialogManager.getInstance().dismissDialog();
                    share2(structureEntity.getName(), shareText, sizeInfo.getShareLink(),
                            sizeInfo.getPic(), SHARE_MEDIA.WEIXIN);
                    break;
                case 0x00CD:
                    clickAction = "S4";
                    DialogManager.getInstance().dismissDialog();
                    share2(structureEntity.getName(), shareText, sizeInfo.getShareLink(),
                            sizeInfo.getPic(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 0x00CE:
                    clickAction = "S1";
                    DialogManager.getInstance().dismissDialog();
                    share2(structureEntity.getName(), shareText, sizeInfo.getShareLink(),
                            sizeInfo.getPic(), SHARE_MEDIA.QQ);
                    break;
            }
            // Only the four sharing keys set clickAction, so a plain dismiss or an unknown key is
            // not reported.
            if (TextUtils.isEmpty(clickAction))
                return;
            LogReporter.reportShare("C3",
                    "X11", String.valueOf(sizeInfo.getCarId()), clickAction);
        }
    };

    private void share() {
        // Sharing needs the link and picture from sizeInfo, so it stays unavailable until
        // showSizeInfo has run.
        if (sizeInfo == null) return;
        DialogManager.getInstance().showTip(this, shareListener, structureEntity.getName());
    }

    /**
     * Cleanup runs inside finish, so it happens whenever the activity is closed through finish, as
     * onBackClick does. It releases the audio, removes this activity's Aria tasks, drops the Aria
     * registration and reports the page exit.
     */
    @Override
    public void finish() {
        super.finish();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // removeAllTask alone also stops the tasks: Aria drops a second stop-all or cancel-all
        // within 500 ms, which left the records behind and failed the clips on the next visit.
        Aria.download(this).removeAllTask(true);
        Aria.download(this).unRegister();
        LogReporter.reportShare(null, "X11", getPageName(), null);
    }

    /**
     * Queues one Aria download per audio menu entry: id 9 goes to SC.mp3 and id 10 to YM.mp3 in
     * downloadDir, and each URL is recorded for getAudioPath. Because the names are fixed, every
     * visit writes the same two paths. Entries with an empty mp4 URL are skipped and leave the URL
     * fields as they were.
     */
    private void startAudioDownloads(List<InstructionEntity> list) {
        List<CarDetailInfoEntity> audioEntities = collectAudioEntities(list);
        // collectAudioEntities returns null for a null or empty input list, and an empty list when
        // nothing matched. Either way there is nothing to download.
        if (audioEntities == null) return;
        if (audioEntities.size() == 0) return;
        // Aria checks that the folder is writable before a task starts; it does not create it.
        new File(downloadDir).mkdirs();
        for (CarDetailInfoEntity audioEntity : audioEntities) {
            if (TextUtils.isEmpty(audioEntity.getMp4())) continue;
            String path = null;
            switch (audioEntity.getId()) {
                case 9:
                    path = downloadDir + "SC.mp3";
                    firstAudioUrl = audioEntity.getMp4();
                    break;
                case 10:
                    path = downloadDir + "YM.mp3";
                    secondAudioUrl = audioEntity.getMp4();
                    break;
            }
            // Ids other than 9 and 10 leave path null and are skipped.
            if (TextUtils.isEmpty(path)) continue;
            Aria.download(this).load(audioEntity.getMp4()).setFilePath(path).create();
        }
    }

    /**
     * Gathers the menu entries with id 9 or 10 from every type 2 entry in list order, skipping
     * null entries and empty menus. If several entries share an id, startAudioDownloads queues
     * them all and the last one sets the URL field.
     */
    private List<CarDetailInfoEntity> collectAudioEntities(List<InstructionEntity> list) {
        if (list == null || list.size() == 0) return null;
        List<CarDetailInfoEntity> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            InstructionEntity entity = list.get(i);
            if (entity == null || entity.getType() != 2) continue;
            List<CarDetailInfoEntity> menuList = entity.getMenuLists();
            if (menuList == null || menuList.size() == 0) continue;
            for (CarDetailInfoEntity temp : menuList) {
                if (temp.getId() != 9 && temp.getId() != 10)
                    continue;
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Turns an audio URL into a local file path only when Aria has a task for that URL in state 1.
     * Otherwise it shows a toast and returns null. An empty URL, a missing task, and states -1, 0,
     * 2 and 7 show the empty-audio message. States 3 to 6 show the loading message, and any other
     * state returns null with no toast.
     */
    private String getAudioPath(String url) {
        if (TextUtils.isEmpty(url)) {
            onSuccess(getString(R.string.audio_load_empty_title));
            return null;
        }
        // The URL is the Aria task key, so it must be the same string passed to load in
        // startAudioDownloads.
        if (Aria.download(this).taskExists(url)) {
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(url);
            switch (entity.getState()) {
                case -1:
                case 0:
                case 2:
                case 7:
                    onSuccess(getString(R.string.audio_load_empty_title));
                    return null;
                case 1: // 加载完成，找到下载地址，播放文件
                    return entity.getFilePath();
                case 3:
                case 4:
                case 5:
                case 6:
                    onSuccess(getString(R.string.audio_loading_title));
                    return null;
            }
        } else {
            onSuccess(getString(R.string.audio_load_empty_title));
            return null;
        }
        return null;
    }

    /**
     * Called through the Aria listener proxy when a download finishes. It does nothing, and
     * playback does not depend on it because getAudioPath reads the task state when play is
     * requested.
     */
    @com.arialyy.annotations.Download.onTaskComplete
    void onDownloadComplete(DownloadTask task) {
    }

    /**
     * Only logs the failure. The failed task stays with Aria, and a later play request learns of
     * it through the state that getAudioPath reads.
     */
    @com.arialyy.annotations.Download.onTaskFail
    void onDownloadFail(DownloadTask task, Exception e) {
        // Aria reports a task refused before it starts with no exception.
        LogUtils.e(new Object[]{"load fail >>>>> msg : " + (e == null ? null : e.getMessage())});
    }

}
