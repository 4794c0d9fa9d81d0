/*
 * A horizontal row of four tappable labels for choosing one of four definition levels, with the
 * chosen one highlighted. currentType holds the choice; refreshStyles paints all four labels in
 * the normal grey style, then highlights the one matching currentType. A tap on an unselected
 * label changes currentType, restyles and reports the new type to OnTypeSelectedListener.
 * setDefaultType changes the selection from outside without calling the listener. The view starts
 * with TYPE_FRUGAL selected.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

/**
 * 清晰度view
 */

public class DefinitionView extends LinearLayout implements View.OnClickListener {

    //清晰度类型
    public static final int TYPE_FLUENT = 0;
    /**
     * The type constants run 0 to 3 in the order the labels are added, from left to right.
     */
    public static final int TYPE_FRUGAL = 1;
    public static final int TYPE_HINT = 2;
    public static final int TYPE_SUPER_HINT = 3;


    private TextView fluentView;
    private TextView frugalView;
    private TextView hintView;
    private TextView superHintView;

    /**
     * Taps only ever store one of the four TYPE_ constants; setDefaultType stores whatever int it
     * is given.
     */
    private int currentType;

    private OnTypeSelectedListener listener;

    private ScreenAdapter screenAdapter;


    /**
     * Called with the new TYPE_ constant after a tap changes the selection, and never from
     * setDefaultType.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }


    public DefinitionView(Context context) {
        super(context);

        //默认类型
        currentType = TYPE_FRUGAL;
        initViews();
    }

    private void initViews() {
        //横向布局
        setOrientation(LinearLayout.HORIZONTAL);

        // The adapter must exist before any label is sized, since every width, height, margin and
        // text size below goes through it.
        screenAdapter = new ScreenAdapter(getContext());

        // These are RelativeLayout params, so the vertical centring only takes effect when the
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams selfParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        selfParams.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(selfParams);


        // The four labels are built the same way and differ only in id, text and tag: a scaled
        // size of 92 by 54 with a left margin of 20, and grey text on the normal background. The
        // ids are what onClick switches on.
        fluentView = new TextView(getContext());
        fluentView.setId(R.id.definition_fluent);
        fluentView.setTextColor(Color.rgb(158, 158, 158));
        fluentView.setTextSize(screenAdapter.scaleTextSize(24));
        fluentView.setText(R.string.definition_fluent_title);
        fluentView.setGravity(Gravity.CENTER);
        fluentView.setTag(TYPE_FLUENT);
        fluentView.setBackgroundResource(R.drawable.definition_normal_bg);
        LinearLayout.LayoutParams fluentParams = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(92), screenAdapter.scaleHeight(54));
        fluentParams.gravity = Gravity.CENTER_VERTICAL;
        fluentParams.leftMargin = screenAdapter.scaleWidth(20);
        fluentView.setLayoutParams(fluentParams);
        addView(fluentView);

        frugalView = new TextView(getContext());
        frugalView.setId(R.id.definition_frugal);
        frugalView.setTextColor(Color.rgb(158, 158, 158));
        frugalView.setTextSize(screenAdapter.scaleTextSize(24));
        frugalView.setText(R.string.definition_low_title);
        frugalView.setGravity(Gravity.CENTER);
        frugalView.setTag(TYPE_FRUGAL);
        frugalView.setBackgroundResource(R.drawable.definition_normal_bg);
        LinearLayout.LayoutParams frugalParams = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(92), screenAdapter.scaleHeight(54));
        frugalParams.gravity = Gravity.CENTER_VERTICAL;
        frugalParams.leftMargin = screenAdapter.scaleWidth(20);
        frugalView.setLayoutParams(frugalParams);
        addView(frugalView);

        hintView = new TextView(getContext());
        hintView.setId(R.id.definition_hint);
        hintView.setTextColor(Color.rgb(158, 158, 158));
        hintView.setTextSize(screenAdapter.scaleTextSize(24));
        hintView.setText(R.string.definition_stand_title);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTag(TYPE_HINT);
        hintView.setBackgroundResource(R.drawable.definition_normal_bg);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(92), screenAdapter.scaleHeight(54));
        hintParams.gravity = Gravity.CENTER_VERTICAL;
        hintParams.leftMargin = screenAdapter.scaleWidth(20);
        hintView.setLayoutParams(hintParams);
        addView(hintView);

        superHintView = new TextView(getContext());
        superHintView.setId(R.id.definition_super_hint);
        superHintView.setTextColor(Color.rgb(158, 158, 158));
        superHintView.setTextSize(screenAdapter.scaleTextSize(24));
        superHintView.setText(R.string.definition_high_title);
        superHintView.setGravity(Gravity.CENTER);
        superHintView.setTag(TYPE_SUPER_HINT);
        superHintView.setBackgroundResource(R.drawable.definition_normal_bg);
        LinearLayout.LayoutParams superHintParams = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(92), screenAdapter.scaleHeight(54));
        superHintParams.gravity = Gravity.CENTER_VERTICAL;
        superHintParams.leftMargin = screenAdapter.scaleWidth(20);
        superHintView.setLayoutParams(superHintParams);
        addView(superHintView);


        fluentView.setOnClickListener(this);
        frugalView.setOnClickListener(this);
        hintView.setOnClickListener(this);
        superHintView.setOnClickListener(this);

        // Applies the starting selection to the freshly built labels, which all begin in the
        // normal style.
        resetToDefault();

    }


    /**
     * Used during construction; it sets TYPE_FRUGAL and restyles whatever the previous value was.
     */
    private void resetToDefault() {
        currentType = TYPE_FRUGAL;
        refreshStyles();

    }


    /**
     * 设置当前的清晰度
     * 外部调用
     *
     * @param type
     */
    public void setDefaultType(int type) {
        // Repeating the current type does nothing; a value outside the four constants is stored
        // and leaves every label unselected.
        if (currentType == type) {
            return;
        }

        currentType = type;
        refreshStyles();

    }

    /**
     * 刷新当前状态布局
     */
    private void refreshStyles() {

        // Every label is reset first, so the previous selection is cleared without tracking which
        // one it was.
        fluentView.setBackgroundResource(R.drawable.definition_normal_bg);
        fluentView.setTextColor(Color.rgb(158, 158, 158));

        frugalView.setBackgroundResource(R.drawable.definition_normal_bg);
        frugalView.setTextColor(Color.rgb(158, 158, 158));

        hintView.setBackgroundResource(R.drawable.definition_normal_bg);
        hintView.setTextColor(Color.rgb(158, 158, 158));

        superHintView.setTextColor(Color.rgb(158, 158, 158));
        superHintView.setBackgroundResource(R.drawable.definition_normal_bg);

        // The selected label gets the selected background and the highlight colour; a type with no
        // case here leaves all four in the normal style.
        switch (currentType) {
            case TYPE_FLUENT: {
                fluentView.setBackgroundResource(R.drawable.definition_selected_bg);
                fluentView.setTextColor(Color.rgb(244, 175, 50));
                break;
            }
            case TYPE_FRUGAL: {
                frugalView.setBackgroundResource(R.drawable.definition_selected_bg);
                frugalView.setTextColor(Color.rgb(244, 175, 50));
                break;
            }
            case TYPE_HINT: {
                hintView.setBackgroundResource(R.drawable.definition_selected_bg);
                hintView.setTextColor(Color.rgb(244, 175, 50));
                break;
            }
            case TYPE_SUPER_HINT: {
                superHintView.setBackgroundResource(R.drawable.definition_selected_bg);
                superHintView.setTextColor(Color.rgb(244, 175, 50));
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.definition_fluent:

                // Returning here instead of breaking also skips the listener, so tapping the
                // already-selected label reports nothing.
                if (currentType == TYPE_FLUENT) {
                    return;
                }
                currentType = TYPE_FLUENT;
                refreshStyles();

                break;
            case R.id.definition_frugal:
                if (currentType == TYPE_FRUGAL) {
                    return;
                }
                currentType = TYPE_FRUGAL;
                refreshStyles();
                break;
            case R.id.definition_hint:
                if (currentType == TYPE_HINT) {
                    return;
                }
                currentType = TYPE_HINT;
                refreshStyles();
                break;
            case R.id.definition_super_hint:
                if (currentType == TYPE_SUPER_HINT) {
                    return;
                }
                currentType = TYPE_SUPER_HINT;
                refreshStyles();
                break;
        }

        // Reached after a label changed the selection; the listener receives the new TYPE_ value.
        if (listener != null) {
            listener.onTypeSelected(currentType);
        }
    }


    /**
     * A null listener is allowed; selections still change but nobody is told.
     */
    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
