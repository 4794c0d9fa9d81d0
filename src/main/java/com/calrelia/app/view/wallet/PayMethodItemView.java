package com.calrelia.app.view.wallet;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.PayMethodEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

/**
 * One row of a payment-method list, 120 design units high: an icon at the left, the method name
 * beside it and a check mark at the right edge, all centred vertically. setData fills all three
 * from a PayMethodEntity. refreshCheck redraws only the check mark, for rebinding when just the
 * choice flag has changed.
 */
public class PayMethodItemView extends RelativeLayout {

    /**
     * Field initializers run after super(context) and before the constructor body, so getContext()
     * is already valid here and dimens is ready when initView runs.
     */
    private ScreenAdapter dimens = new ScreenAdapter(getContext());
    private ImageLoadView payIcon;
    private TextView payName;
    private ImageLoadView checkIcon;

    public PayMethodItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                dimens.toPxHeight(120));
        setLayoutParams(mainParams);

        payIcon = new ImageLoadView(getContext());
        // This id is the anchor for the name's RIGHT_OF rule below.
        payIcon.setId(R.id.pay_imageview);
        LayoutParams payIconParams = new LayoutParams(dimens.toPxWidth(48), dimens.toPxWidth(48));
        payIconParams.addRule(CENTER_VERTICAL);
        payIcon.setLayoutParams(payIconParams);
        addView(payIcon);

        payName = new TextView(getContext());
        payName.setTextColor(Color.rgb(33, 33, 33));
        payName.setTextSize(dimens.toPxFont(28));
        LayoutParams payNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payNameParams.addRule(CENTER_VERTICAL);
        payNameParams.addRule(RIGHT_OF, R.id.pay_imageview);
        payNameParams.leftMargin = dimens.toPxWidth(20);
        payName.setLayoutParams(payNameParams);
        addView(payName);

        checkIcon = new ImageLoadView(getContext());
        LayoutParams checkParams = new LayoutParams(dimens.toPxWidth(48), dimens.toPxWidth(48));
        checkParams.addRule(ALIGN_PARENT_RIGHT);
        checkParams.addRule(CENTER_VERTICAL);
        checkIcon.setLayoutParams(checkParams);
        addView(checkIcon);
    }

    public void setData(PayMethodEntity entity){
        if(entity == null){
            return;
        }
        // Only codes 1 and 2 are mapped. Any other code leaves the icon and name untouched, so
        // they stay blank on a fresh row or keep the previous binding on a reused one.
        switch (entity.getPayMethod()){
            case 1:
                payIcon.setBackgroundResource(R.drawable.icon_weixin_pay);
                payName.setText(getContext().getString(R.string.pay_weixin));
                break;
            case 2:
                payIcon.setBackgroundResource(R.drawable.icon_alibaba_pay);
                payName.setText(getContext().getString(R.string.pay_zhifubao));
                break;
        }
        // The mark is set on both branches, so a reused row never keeps the previous row's state.
        if(entity.isChoose()){
            checkIcon.setBackgroundResource(R.drawable.icon_pay_check);
        }else{
            checkIcon.setBackgroundResource(R.drawable.icon_pay_uncheck);
        }
    }

    /**
     * A null entity is ignored here, as in setData.
     */
    public void refreshCheck(PayMethodEntity entity){
        if(entity == null){
            return;
        }
        if(entity.isChoose()){
            checkIcon.setBackgroundResource(R.drawable.icon_pay_check);
        }else{
            checkIcon.setBackgroundResource(R.drawable.icon_pay_uncheck);
        }
    }
}
