/*
 * Builds a tall profile editing row in code: a single-line label on the left, a multi-line text
 * field to its right, and a remaining-characters counter in the bottom right corner. All sizes go
 * through ScreenAdapter, so the layout scales with the screen. The text watcher ties the field to
 * the counter: each edit recomputes maxLength minus the trimmed text length. Callers set the label
 * with setTitle, preload the field or its hint with setEditHint, and read the typed text back
 * through getTitle.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

import java.lang.reflect.Field;

public class UserDetailInfoItemView extends RelativeLayout {

    private TextView nameView;
    private EditText inputEdit;
    private ScreenAdapter sizeAdapter;
    /**
     * Public limit used only by the counter. The field's own input cap is the separate
     * LengthFilter of 50 set in initView.
     */
    public int maxLength = 50;
    private TextView countView;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Trimming means leading and trailing spaces do not count, so typing "  hi  " with
            // maxLength 50 shows 48.
            String inputContent = charSequence.toString().trim();
            int contentLength = inputContent.length();
            int recoidLength = maxLength - contentLength;
            countView.setText(String.valueOf(recoidLength));
            // Clamps the display at zero whenever the trimmed length reaches or passes maxLength.
            // This keeps the counter from showing a negative number if maxLength is set below the
            // filter's 50.
            if (contentLength >= maxLength) {
                countView.setText(String.valueOf(0));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public UserDetailInfoItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeAdapter = new ScreenAdapter(getContext());
        setPadding(sizeAdapter.toPxWidth(40), 0, sizeAdapter.toPxWidth(40), 0);
        // The row height is fixed at a scaled 228 units, and the field fills the space left after
        // its top and bottom margins.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(228)));

        nameView = new TextView(getContext());
        // The id lets the field be placed RIGHT_OF this label inside the RelativeLayout.
        nameView.setId(R.id.left_name);
        nameView.setTextColor(Color.rgb(33, 33, 33));
        nameView.setTextSize(sizeAdapter.toPxFont(28));
        nameView.setSingleLine();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.topMargin = sizeAdapter.toPxHeight(36);
        nameView.setLayoutParams(layoutParams);
        addView(nameView);

        inputEdit = new EditText(getContext());
        inputEdit.setTextColor(Color.rgb(33, 33, 33));
        inputEdit.setHintTextColor(Color.rgb(159, 159, 159));
        inputEdit.setTextSize(sizeAdapter.toPxFont(28));
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        inputEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)
        });
        inputEdit.setLineSpacing(sizeAdapter.toPxHeight(5), 1.1f);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.left_name);
        layoutParams1.topMargin = sizeAdapter.toPxHeight(15);
        layoutParams1.leftMargin = sizeAdapter.toPxWidth(45);
        // The bottom margin keeps the text area clear of the counter, which is aligned to the
        // parent's bottom.
        layoutParams1.bottomMargin = sizeAdapter.toPxHeight(56);
        inputEdit.setLayoutParams(layoutParams1);
        addView(inputEdit);
        inputEdit.setFocusableInTouchMode(true);

        countView = new TextView(getContext());
        countView.setTextColor(Color.rgb(158, 158, 158));
        countView.setTextSize(sizeAdapter.toPxFont(24));
        countView.setSingleLine();
        // Shows the full allowance before any typing, because the watcher only runs when the text
        // changes.
        countView.setText(String.valueOf(maxLength));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.bottomMargin = sizeAdapter.toPxHeight(18);
        countView.setLayoutParams(layoutParams2);
        addView(countView);

        try {
            // Sets TextView's private cursor drawable field by reflection so the field uses the
            // app's cursor drawable. If the field is absent or inaccessible, the exception is
            // printed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(inputEdit, R.drawable.editext_cursor);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Registered last, after all children exist, so countView is already built when the
        // watcher first fires.
        inputEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Returns the typed field content, untrimmed, not the label text set by setTitle.
     */
    public String getTitle() {
        return inputEdit.getText().toString();
    }

    public void setTitle(String title) {
        nameView.setText(title);
    }

    public void setEditHint(String hint) {
        // A null or empty value shows the string resource as a grey hint. Anything else is put in
        // as real text with the cursor moved to its end, which also fires the watcher and updates
        // the counter.
        if (TextUtils.isEmpty(hint)) {
            inputEdit.setHint(getContext().getString(R.string.user_introduce_hint_title));
        } else {
            inputEdit.setText(hint);
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    public void requestInputFocus() {
        inputEdit.requestFocus();
    }
}
