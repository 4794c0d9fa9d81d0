/*
 * Renders one danmu message as a single white line "user: text", with the user name and colon in a
 * fixed highlight colour; setData fills it and can be called again when the view is reused.
 */
package com.calrelia.app.view.livestart;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.util.ScreenAdapter;

public class LivePushMessageView extends RelativeLayout {

    private TextView messageText;

    private ScreenAdapter sizeUtil;

    public LivePushMessageView(Context context) {
        super(context);
        sizeUtil = new ScreenAdapter(getContext());
        initView();
    }

    private void initView(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        messageText = new TextView(getContext());
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageText.setLayoutParams(messageParams);
        messageText.setTextSize(sizeUtil.toPxFont(24));
        messageText.setTextColor(Color.WHITE);
        addView(messageText);
    }

    public void setData(DanmuEntity entity){
        SpannableString span;
        span =  new SpannableString(entity.getUserName() + ": " + entity.getText());
        // The span covers indices 0 up to name length + 1, exclusive, that is the name plus the
        // colon: for "Ann: hi" it covers "Ann:". The user name must be non-null, since its length
        // is read here.
        span.setSpan(new ForegroundColorSpan(Color.rgb(0xf4,0xaf,0x32)), 0, entity.getUserName().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(span);
    }
}
