/*
 * Shows SelectedCarView in a full-width dialog anchored to the bottom of the screen. The view is
 * created in onCreate, which Dialog runs during the first show(). Until then, and whenever the
 * dialog is not showing, the data and state setters silently drop their calls. Each show() asks
 * the view to load brands if it has none, and each dismiss() returns it to the brand page.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

import java.util.List;

/**
 * 首页选择品牌界面
 */
public class SelectedCarDialog extends Dialog {

    private SelectedCarView selectedCarView;
    /**
     * Set only by the three-argument constructor. With the other constructors the view receives a
     * null listener, and brand loading and selections are not reported.
     */
    private SelectedCarListener listener;

    /**
     * Each of these forwarders returns early when the dialog is hidden. A response that arrives
     * after dismiss() is therefore discarded instead of updating a view that is not visible.
     */
    public void showEmpty() {
        if (!isShowing()) {
            return;
        }
        if (selectedCarView == null) {
            return;
        }
        selectedCarView.showEmpty();
    }

    public void showError() {
        if (!isShowing()) {
            return;
        }
        if (selectedCarView == null) {
            return;
        }
        selectedCarView.showError();
    }

    public void setBrandDataLists(List<CarBrandEntity> dataLists) {
        if (!isShowing()) {
            return;
        }
        if (selectedCarView == null) {
            return;
        }
        selectedCarView.setBrandDataLists(dataLists);
    }

    public void setSeriesDataLists(List<CarSeriesEntity> seriesDataLists) {
        if (!isShowing()) {
            return;
        }
        if (selectedCarView == null) {
            return;
        }
        selectedCarView.setSeriesDataLists(seriesDataLists);
    }

    public void setSelectedCarList(List<SelectedModelEntity> selectedCarList) {
        if (!isShowing()) {
            return;
        }
        if (selectedCarView == null) {
            return;
        }
        selectedCarView.setSelectedCarList(selectedCarList);
    }

    public SelectedCarDialog(@NonNull Context context) {
        super(context);
    }

    public SelectedCarDialog(@NonNull Context context, int
            themeResId, SelectedCarListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    protected SelectedCarDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Bottom gravity together with MATCH_PARENT width and zero decor padding makes the sheet
        // span the full screen width at the bottom. WRAP_CONTENT height lets the view's fixed
        // pager height decide how tall it is.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedDialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The listener is passed on before the view is shown, so the showBrandList call in show()
        // can already request data.
        selectedCarView = new SelectedCarView(getContext());
        selectedCarView.setListener(listener);
        this.setContentView(selectedCarView);
    }

    @Override
    public void dismiss() {
        // The view is reset after the dialog closes, so the next show() opens on the brand page
        // with every list scrolled to the top.
        super.dismiss();
        if (selectedCarView != null) {
            selectedCarView.reset();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first use, so selectedCarView is non-null by the time it
        // is checked below.
        super.show();
        if (selectedCarView != null) {
            selectedCarView.showBrandList();
        }
    }
}
