/*
 * Lets the user reorder home columns in a two-column grid by long-press dragging, or tap one to
 * pick it. Every way out (title back, hardware back, a tap, or an empty store on start) goes
 * through finishWithResult, which returns result code 301 with the picked column, or with null
 * when nothing was tapped. initListeners builds the adapter and drag helper and initData fills the
 * adapter from HomeColumnsStore, so initListeners must run first.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.db.HomeColumnsStore;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.adapter.ColumnSortAdapter;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.categorysort.CategorySortItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

public class CategorySortActivity extends BaseActivity {

	private RelativeLayout rootLayout;
	private TitleView titleView;
	private RecyclerView recyclerView;
	private ColumnSortAdapter sortAdapter;
	private ItemTouchHelper touchHelper;
    /**
     * Null until an item is tapped; sent back as the result extra.
     */
    private HomeColumnsEntity selectedColumn;
    
    private TitleView.TitleListener titleListener = new TitleView.TitleListener(){
    	@Override
		public void onBackClick() {
			finishWithResult();
		}

		@Override
		public void onRightClick() {
		}

		@Override
		public void onMenuClick() {
			
		}
    };
    
    /**
     * A tap looks the column up in the store again by position instead of in the adapter; a
     * position past the stored list is ignored.
     */
    private OnItemClickListener itemListener = new OnItemClickListener(){
    	@Override
		public void onItemClick(RecyclerView.ViewHolder holder, int position){
			List<HomeColumnsEntity> list = HomeColumnsStore.queryAll(CategorySortActivity.this);
			if(list == null || list.size() == 0){
				return;
			}
			
			if(position >= list.size()){
				return;
			}
			
			selectedColumn = list.get(position);
			
			finishWithResult();
		}
    	
    	// Long-press starts a drag on any item, but vibrates only for columns whose isMove is not
    	// 0.
    	@Override
    	public void onItemLongClick(RecyclerView.ViewHolder holder, int position){
    		super.onItemLongClick(holder, position);
    		
    		ColumnSortAdapter.ColumnSortHolder columnHolder = (ColumnSortAdapter.ColumnSortHolder)holder;
    		touchHelper.startDrag(columnHolder);
    		
    		if(sortAdapter != null){
    			List<HomeColumnsEntity> items = sortAdapter.getData();
        		if(items != null){
        			HomeColumnsEntity entity = items.get(position);
        			if(entity == null){
        				return;
        			}
        			if(entity.getIsMove() != 0){
        				AppUtils.vibrateLong(CategorySortActivity.this);
        			}
        		}
    		}
    	}
    };

    /**
     * Grid and banner both sit below the title; the banner is added later, so it draws over the
     * top of the grid as a half-transparent strip.
     */
    @Override
    protected View createContentView() {
    	rootLayout = new RelativeLayout(this);
    	rootLayout.setBackgroundColor(Color.rgb(240,240,240));
    	RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	rootLayout.setLayoutParams(rootLayoutParams);
    	
    	titleView = new TitleView(this);
    	titleView.setId(R.id.category_soft_top_layout);
    	rootLayout.addView(titleView);
    	
    	recyclerView = new RecyclerView(this);
    	RelativeLayout.LayoutParams reqParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	reqParams.addRule(RelativeLayout.BELOW,R.id.category_soft_top_layout);
    	recyclerView.setLayoutParams(reqParams);
    	rootLayout.addView(recyclerView);
    	
    	TextView sortTitle = new TextView(this);
    	sortTitle.setTextSize(DensityUtil.scaleTextSize(24));
    	sortTitle.setTextColor(Color.WHITE);
    	sortTitle.setText(R.string.sort_seq_title);
    	sortTitle.setGravity(Gravity.CENTER);
    	sortTitle.setBackgroundColor(Color.argb(120, 0,0,0));
    	RelativeLayout.LayoutParams stParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.scaleHeight(72));
    	stParams.addRule(RelativeLayout.BELOW,R.id.category_soft_top_layout);
    	sortTitle.setLayoutParams(stParams);
    	rootLayout.addView(sortTitle);
    	
    	// Two columns per row.
    	GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    	recyclerView.setLayoutManager(layoutManager);
    	
        return rootLayout;
    }

    /**
     * With no stored columns the screen closes at once, returning a null selection.
     */
    @Override
    protected void initData() {
        List<HomeColumnsEntity> columns = HomeColumnsStore.queryAll(CategorySortActivity.this);
        if(columns == null || columns.size() == 0){
        	finishWithResult();
            return;
        }

        sortAdapter.setNewData(columns);
    }
    
    /**
     * The back key-down is consumed and routed through finishWithResult so the result is always
     * set; other keys and other back actions pass to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	if(event.getAction() == KeyEvent.ACTION_DOWN){
    		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    			finishWithResult();
    			return true;
    		}
    	}
    	return super.dispatchKeyEvent(event);
    }
    
    /**
     * setResult runs before finish so the caller receives code 301 with the extra; the share
     * report is sent after finish with this page's name.
     */
    private void finishWithResult(){
    	Intent resultIntent = new Intent();
        resultIntent.putExtra("REQUEST_POSITION_INFO", selectedColumn);
    	setResult(301, resultIntent);
    	finish();
    	LogReporter.reportShare(null, "X20",getPageName(), null);
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * The adapter starts empty and gets its data in initData; the touch callback works on the same
     * adapter that the helper drags in.
     */
    @Override
	protected void initListeners() {
		initStatusBar();
		
		titleView.setTitleType(1);
		titleView.setListener(titleListener);
		
    	List<HomeColumnsEntity> columns = new ArrayList<HomeColumnsEntity>();
		sortAdapter = new ColumnSortAdapter(this,columns);
		sortAdapter.addOnItemClickListener(itemListener);
		recyclerView.setAdapter(sortAdapter);
		
		CategorySortItemTouchCallback callback = new CategorySortItemTouchCallback(sortAdapter);
		touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recyclerView);
		
	}
}
