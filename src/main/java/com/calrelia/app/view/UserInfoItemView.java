/*
 * Builds a single-line profile row in code: a label followed by a text field capped at 12
 * characters, both vertically centred in a horizontal LinearLayout scaled through ScreenAdapter.
 * It follows the detail row's pattern without a counter. setTitle fills the label, setEditHint
 * preloads the field and getTitle reads it back.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

import java.lang.reflect.Field;

public class UserInfoItemView extends LinearLayout {

    private TextView titleView;
    private EditText inputEdit;
    private ScreenAdapter sizeAdapter;

    public UserInfoItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeAdapter = new ScreenAdapter(getContext());
        setOrientation(HORIZONTAL);
        setPadding(sizeAdapter.toPxWidth(40), 0, sizeAdapter.toPxWidth(40), 0);
        // Fixed scaled height of 115 units; both children are centred within it by their gravity.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(115)));

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(sizeAdapter.toPxFont(28));
        titleView.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(layoutParams);
        addView(titleView);

        inputEdit = new EditText(getContext());
        inputEdit.setTextColor(Color.rgb(33, 33, 33));
        inputEdit.setHintTextColor(Color.rgb(159, 159, 159));
        inputEdit.setTextSize(sizeAdapter.toPxFont(28));
        inputEdit.setSingleLine();
        inputEdit.setGravity(Gravity.CENTER_VERTICAL);
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        // MATCH_PARENT width makes the field take the rest of the row after the label and its left
        // margin.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        layoutParams1.leftMargin = sizeAdapter.toPxWidth(45);
        inputEdit.setLayoutParams(layoutParams1);
        addView(inputEdit);

        try {
            // Same reflective cursor swap as the detail row; any failure is printed and otherwise
            // ignored.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(inputEdit, R.drawable.editext_cursor);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public String getTitle() {
        // Returns the field's text, not the label.
        return inputEdit.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void requestInputFocus() {
        inputEdit.requestFocus();
    }

    public void setEditHint(String hint) {
        // Despite the name, the value is set as the field's text rather than as a hint. The cursor
        // is then placed after it so editing continues at the end.
        inputEdit.setText(hint);
        inputEdit.setSelection(inputEdit.getText().length());
    }
}
