/*
 * Builds a horizontal option made of a check icon and a label beside it. The checked state is
 * purely visual: it lives in the icon's background drawable, and no field records it. The label is
 * set through setSexTitle and the look through setChecked, so callers must track which option is
 * selected.
 */
package com.calrelia.app.view.my;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class UserInfoSexCheckView extends LinearLayout {
    private ScreenAdapter screenAdapter;
    private TextView sexTitle;
    private ImageView checkIcon;

    public UserInfoSexCheckView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        setOrientation(LinearLayout.HORIZONTAL);
        // The option wraps its content and centres itself vertically within a LinearLayout parent.
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
        checkIcon = new ImageView(getContext());
        // It starts with the unchecked drawable, matching setChecked(false).
        checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        // toPxWidth(40) is used for both sides, so the icon stays square whatever the height
        // scaling.
        LayoutParams checkIconLayoutParams = new LayoutParams(screenAdapter.toPxWidth(40), screenAdapter.toPxWidth(40));
        checkIconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        checkIcon.setLayoutParams(checkIconLayoutParams);
        addView(checkIcon);

        sexTitle = new TextView(getContext());
        sexTitle.setTextColor(Color.rgb(33, 33, 33));
        sexTitle.setTextSize(screenAdapter.toPxFont(28));
        sexTitle.setSingleLine();
        LayoutParams sexTitleLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sexTitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        sexTitleLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        sexTitle.setLayoutParams(sexTitleLayoutParams);
        addView(sexTitle);
    }

    public void setSexTitle(String sex) {
        sexTitle.setText(sex);
    }

    /**
     * This only swaps the drawable and stores no value. For two options, a caller checks one and
     * calls setChecked(false) on the other.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
        } else {
            checkIcon.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }
    }
}
