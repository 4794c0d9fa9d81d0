/*
 * Payment panel: a sum label with a fixed amount, a vertical list of payment methods below it, and
 * a pay button under the list. The constructor builds the views and then calls loadPayMethods.
 * That method creates one PayMethodEntity per code in payMethodIds, marks the first as chosen and
 * attaches a PayMethodAdapter. Tapping a row moves the single choice to that row; tapping the
 * button finds the chosen entity and shows a toast naming its method.
 */
package com.calrelia.app.view.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.PayMethodEntity;
import com.calrelia.app.ui.adapter.PayMethodAdapter;
import com.calrelia.app.util.ListDivider;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class PayView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PayMethodAdapter adapter;
    private ScreenAdapter dimens = new ScreenAdapter(getContext());
    /**
     * Method codes in display order; the first one becomes the default choice. PayMethodItemView
     * draws icons and names for codes 1 and 2.
     */
    private int[] payMethodIds = {1, 2};

    public PayView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initView();
    }

    private void initView() {
        LayoutParams mainLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(mainLp);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llpAll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llpAll.leftMargin = dimens.toPxWidth(30);
        llpAll.topMargin = dimens.toPxHeight(30);
        linearLayout.setLayoutParams(llpAll);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);
        TextView tvSum = new TextView(getContext());
        tvSum.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvSum.setTextColor(Color.rgb(158, 158, 158));
        tvSum.setTextSize(dimens.toPxFont(22));
        tvSum.setText(getContext().getString(R.string.pay_sum));
        linearLayout.addView(tvSum);
        TextView tvSumPrice = new TextView(getContext());
        LinearLayout.LayoutParams llpSumPrice = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llpSumPrice.leftMargin = dimens.toPxWidth(10);
        tvSumPrice.setLayoutParams(llpSumPrice);
        tvSumPrice.setTextColor(Color.rgb(244, 175, 50));
        tvSumPrice.setTextSize(dimens.toPxFont(32));
        tvSumPrice.setText("100");
        linearLayout.addView(tvSumPrice);
        //Pay Method
        recyclerView = new RecyclerView(getContext());
        // This id anchors the pay button's BELOW rule.
        recyclerView.setId(R.id.recyclerView);
        ListDivider listDivider = new ListDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.pay_divider, 0);
        recyclerView.addItemDecoration(listDivider);
        LayoutParams payMethodLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        payMethodLp.leftMargin = dimens.toPxWidth(30);
        payMethodLp.rightMargin = dimens.toPxWidth(30);
        // The list has no BELOW rule, so only this top margin of 30 + 62 design units keeps it
        // clear of the sum row, which itself starts 30 units down.
        payMethodLp.topMargin = dimens.toPxHeight(30 + 62);
        recyclerView.setLayoutParams(payMethodLp);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        addView(recyclerView);
        //submit button
        RTextView payButtonView = new RTextView(getContext());
        payButtonView.setId(R.id.rc_pay);
        payButtonView.setGravity(Gravity.CENTER);
        payButtonView.setText(getContext().getString(R.string.pay));
        //Backgroud
        payButtonView.getHelper().setTextColorNormal(Color.WHITE).setBackgroundColorNormal(Color.rgb(66, 66, 66)).setCornerRadius((float) dimens.toPxWidth(6));
        LayoutParams payLp = new LayoutParams(LayoutParams.MATCH_PARENT, dimens.toPxHeight(80));
        //position
        payLp.addRule(RelativeLayout.BELOW, R.id.recyclerView);
        payLp.addRule(CENTER_HORIZONTAL);
        payLp.leftMargin = dimens.toPxWidth(30);
        payLp.rightMargin = dimens.toPxWidth(30);
        payLp.topMargin = dimens.toPxHeight(30);
        payLp.bottomMargin = dimens.toPxHeight(30);
        payButtonView.setLayoutParams(payLp);
        addView(payButtonView);
        // The panel is its own click listener; onClick routes by view id.
        payButtonView.setOnClickListener(this);
        // This must come after recyclerView is created, since loadPayMethods sets its adapter.
        loadPayMethods();
    }

    /**
     * Public, so it can run again: each call builds a fresh entity list and a new adapter,
     * resetting the choice to the first method. With codes {1, 2} the list is [1 chosen, 2 not].
     */
    public void loadPayMethods(){
        List<PayMethodEntity> entities = new ArrayList<>();
        for(int i = 0;i<payMethodIds.length;i++){
            PayMethodEntity entity = new PayMethodEntity();
            entity.setPayMethod(payMethodIds[i]);
            if(i == 0){
                entity.setChoose(true);
            }else{
                entity.setChoose(false);
            }
            entities.add(entity);
        }
        adapter = new PayMethodAdapter(getContext(),entities);
        recyclerView.setAdapter(adapter);
        // Each new adapter gets the row-click listener; without it, taps would not move the
        // choice.
        adapter.addOnItemClickListener(itemClickListener);
    }

    /**
     * Initialized as a field, before the constructor body runs initView, so it is non-null when
     * loadPayMethods registers it.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // Leaves exactly one entity chosen, the tapped one: tapping position 1 of [chosen,
            // not] gives [not, chosen]. notifyDataSetChanged then rebinds every row so each mark
            // updates.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i == position) {
                    ((PayMethodEntity) adapter.getData().get(i)).setChoose(true);
                } else {
                    ((PayMethodEntity) adapter.getData().get(i)).setChoose(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Reads the choice straight from the adapter's data; an empty list does nothing. The loop
     * stops at the first chosen entity, which the click handler keeps unique.
     */
    private void submitPayment(){
        List<PayMethodEntity> entities = adapter.getData();
        if(entities.isEmpty()){
            return;
        }
        PayMethodEntity entity = null;
        for(int i = 0;i<entities.size();i++){
            entity = entities.get(i);
            if(entity.isChoose()){
                break;
            }
        }
        if(entity == null){
            return;
        }
        // Codes other than 1 and 2 produce no toast.
        switch (entity.getPayMethod()){
            case 1:
                ToastUtils.showShort("微信支付");
                break;
            case 2:
                ToastUtils.showShort("支付宝支付");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pay button's id is handled; clicks from other views are ignored.
        switch (v.getId()){
            case R.id.rc_pay:
                submitPayment();
                break;
        }
    }
}
