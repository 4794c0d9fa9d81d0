/*
 * Builds the text-entry bar for sending a live message: a translucent black strip holding a
 * rounded input area, a single-line EditText and a counter of remaining characters. The text
 * watcher trims input beyond 20 characters and updates the counter, while the editor-action
 * listener posts the trimmed text as a Message on the default EventBus when the keyboard's send,
 * done or Enter key is used. Nothing here clears the field after sending, and resetCounter only
 * restores the counter text.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

import org.greenrobot.eventbus.EventBus;

public class LiveSendMessageView extends RelativeLayout{

    private ScreenAdapter screenSizer;

    private EditText inputField;

    private TextView countView;

    public LiveSendMessageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenSizer = new ScreenAdapter(getContext());
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        // The inner layout fixes the bar to the full screen width and a scaled height of 96; the
        // EditText is added to this view directly and centred vertically within it.
        LayoutParams rootLayoutParams = new LayoutParams(screenSizer.getScreenWidth(), screenSizer.toPxHeight(96));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        this.setBackgroundColor(Color.argb(229, 0, 0, 0));

        // input background
        RelativeLayout inputBg = new RelativeLayout(getContext());
        inputBg.setBackgroundResource(R.drawable.photolist_save);
        LayoutParams inputBgParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenSizer.toPxHeight(48));
        inputBgParams.addRule(CENTER_VERTICAL);
        inputBgParams.leftMargin = screenSizer.toPxWidth(40);
        inputBgParams.rightMargin = screenSizer.toPxWidth(40);
        inputBg.setLayoutParams(inputBgParams);
        rootLayout.addView(inputBg);

        inputField = new EditText(getContext());
        inputField.setTextColor(Color.WHITE);
        inputField.setTextSize(screenSizer.toPxFont(24));
        inputField.setBackground(null);
        inputField.setSingleLine();
        inputField.setGravity(Gravity.CENTER_VERTICAL);
        inputField.setPadding(screenSizer.toPxWidth(40),screenSizer.toPxHeight(1),
                screenSizer.toPxWidth(90),0);//右内边距留出放计数器的位置
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(CENTER_VERTICAL);
        inputParams.leftMargin = screenSizer.toPxWidth(20);
        inputField.setLayoutParams(inputParams);
        addView(inputField);

        //计数器
        countView = new TextView(getContext());
        countView.setTextSize(screenSizer.toPxFont(24));
        countView.setTextColor(Color.argb(128, 255, 255, 255));
        LayoutParams countViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countViewParams.addRule(ALIGN_PARENT_RIGHT);
        countViewParams.addRule(CENTER_VERTICAL);
        countViewParams.rightMargin = screenSizer.toPxWidth(20);
        countView.setLayoutParams(countViewParams);
        // The counter sits at the right end of the input background, in the space the EditText's
        // right padding leaves free.
        inputBg.addView(countView);

        bindInputListeners();
        resetCounter();
    }

    /**
     * Caps the text at 20 characters and shows how many remain: pasting 23 characters deletes the
     * last 3 and shows 0, while 5 characters show 15. The delete inside afterTextChanged fires the
     * watcher again, which then finds the length within the limit and only updates the counter.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            /**
             * 限制输入文字的长度
             */
            int limit = 20;
            if (editable.length() > limit) {
                editable.delete(limit,editable.length());
            }
            int count = limit - editable.length();
            countView.setText("" + count);
        }
    };
    
    /**
     * Posts on IME send or done, or on the key-down of Enter only, so one key press posts once;
     * the trimmed text may be empty. Returning false leaves the action unconsumed, so the
     * platform's default handling still runs.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //判断是否是发送、完成或回车键
            if(actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)){
                String msg = inputField.getText().toString().trim();
                Message event1 = new Message();
                event1.what = 544;
                event1.obj = msg;
                EventBus.getDefault().post(event1);
            }
            return false;
        }
    };

    private void bindInputListeners() {
        // Stops the keyboard from opening its full-screen extract editor, so the bar itself stays
        // visible while typing.
        inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputField.addTextChangedListener(textWatcher);
        inputField.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Restores the counter to the full 20 without touching the field's text.
     */
    public void resetCounter() {
        countView.setText("20");
    }
}
