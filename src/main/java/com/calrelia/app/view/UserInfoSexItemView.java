/*
 * Builds a profile row with a label and two check views for choosing between MAN_TYPE and
 * WOMAN_TYPE. The chosen type lives in selectedType. Both clicks and setSexSelected write it and
 * then call updateCheckState, which sets the two checks so at most one is on. getSelectedItemType
 * hands the current value back to the caller.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.my.UserInfoSexCheckView;

public class UserInfoSexItemView extends LinearLayout implements View.OnClickListener {

    private ScreenAdapter sizeAdapter;
    private TextView titleView;
    private UserInfoSexCheckView manCheck, womanCheck;
    public final static int MAN_TYPE = 1;
    public final static int WOMAN_TYPE = 2;
    /**
     * The starting value matches neither constant, so no check is set until a choice is made.
     * Until then getSelectedItemType returns this value unchanged.
     */
    private int selectedType = 3;

    public UserInfoSexItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeAdapter = new ScreenAdapter(getContext());
        setOrientation(HORIZONTAL);
        setPadding(sizeAdapter.toPxWidth(40), 0, sizeAdapter.toPxWidth(40), 0);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(115)));

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(sizeAdapter.toPxFont(28));
        titleView.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(layoutParams);
        addView(titleView);

        manCheck = new UserInfoSexCheckView(getContext());
        // These ids are what onClick switches on to tell the two checks apart.
        manCheck.setId(R.id.user_info_sex_man);
        manCheck.setSexTitle(getContext().getString(R.string.user_info_man_title));
        addView(manCheck);
        // The params are read after addView and changed in place; the cast assumes they are
        // LinearLayout params at that point.
        LinearLayout.LayoutParams sexLayoutParams = ((LinearLayout.LayoutParams) manCheck.getLayoutParams());
        sexLayoutParams.leftMargin = sizeAdapter.toPxWidth(45);

        womanCheck = new UserInfoSexCheckView(getContext());
        womanCheck.setId(R.id.user_info_sex_woman);
        womanCheck.setSexTitle(getContext().getString(R.string.user_info_woman_title));
        addView(womanCheck);
        LinearLayout.LayoutParams womanLayoutParams = ((LinearLayout.LayoutParams) womanCheck.getLayoutParams());
        womanLayoutParams.leftMargin = sizeAdapter.toPxWidth(40);

        manCheck.setOnClickListener(this);
        womanCheck.setOnClickListener(this);
    }

    public void setSexTitle(String title) {
        titleView.setText(title);
    }

    public void setSexSelected(int type) {
        // Any value is stored, but one other than the two constants leaves both checks exactly as
        // they were.
        this.selectedType = type;
        updateCheckState();
    }

    public int getSelectedItemType() {
        return selectedType;
    }

    private void updateCheckState() {
        // Each known case sets both checks, so choosing one clears the other.
        switch (selectedType) {
            case MAN_TYPE:
                manCheck.setChecked(true);
                womanCheck.setChecked(false);
                break;
            case WOMAN_TYPE:
                womanCheck.setChecked(true);
                manCheck.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicking an already chosen check keeps it chosen; a click never clears the choice.
        switch (view.getId()) {
            case R.id.user_info_sex_man:
                selectedType = MAN_TYPE;
                break;
            case R.id.user_info_sex_woman:
                selectedType = WOMAN_TYPE;
                break;
            default:
                break;
        }
        updateCheckState();
    }
}
