package com.calrelia.app.view.wallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.ChargeBalanceEntity;
import com.calrelia.app.ui.adapter.RechargeAdapter;
import com.calrelia.app.util.GridSpacingItemDecoration;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge screen body, stacked vertically: a heading, a three-column grid of recharge options
 * backed by a RechargeAdapter, an info line, and a protocol line near the bottom whose bracketed
 * part responds to taps. The adapter is created in initView over the entities list, so
 * loadEntities and setOnItemClickListener work only after construction. Selection is driven from
 * outside: the host registers an item click listener and calls selectEntity or clearSelection, and
 * each of these rewrites every choose flag and refreshes the grid.
 */
public class RechargeQuotaView extends LinearLayout {

    private RecyclerView recyclerView;
    private RechargeAdapter adapter;
    /**
     * This list is handed to the adapter in initView and passed again by loadEntities.
     */
    private List<ChargeBalanceEntity> entities = new ArrayList<>();
    private TextView protocolText;
    private ScreenAdapter dimens = new ScreenAdapter(getContext());

    public RechargeQuotaView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Root params are RelativeLayout ones, for a RelativeLayout parent, filling it both ways.
        RelativeLayout.LayoutParams mainLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(mainLp);
        setOrientation(LinearLayout.VERTICAL);
        TextView chargeLabel = new TextView(getContext());
        LinearLayout.LayoutParams llpLabel = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llpLabel.leftMargin = dimens.toPxWidth(30);
        chargeLabel.setLayoutParams(llpLabel);
        chargeLabel.setTextColor(Color.rgb(158, 158, 158));
        chargeLabel.setTextSize(dimens.toPxFont(24));
        chargeLabel.setText(getContext().getString(R.string.wallet_charge));
        addView(chargeLabel);
        //balance
        recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.topMargin = dimens.toPxHeight(20);
        rlp.leftMargin = dimens.toPxWidth(22);
        rlp.rightMargin = dimens.toPxWidth(22);
        recyclerView.setLayoutParams(rlp);
        // Three columns, so the six entities from loadEntities fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(dimens.toPxWidth(7),dimens.toPxHeight(20)));
        addView(recyclerView);
        //Desc
        TextView desc = new TextView(getContext());
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLp.gravity = Gravity.CENTER_HORIZONTAL;
        descLp.topMargin = dimens.toPxHeight(40);
        desc.setLayoutParams(descLp);
        desc.setText(getContext().getString(R.string.wallet_info));
        desc.setTextSize(dimens.toPxFont(22));
        desc.setTextColor(Color.rgb(158, 158, 158));
        addView(desc);
        //spaceView
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(relativeLayout);
        protocolText = new TextView(getContext());
        RelativeLayout.LayoutParams lpProtocol = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpProtocol.bottomMargin = dimens.toPxHeight(60);
        lpProtocol.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpProtocol.addRule(RelativeLayout.CENTER_HORIZONTAL);
        protocolText.setLayoutParams(lpProtocol);
        protocolText.setTextSize(dimens.toPxFont(22));
        protocolText.setTextColor(Color.rgb(158, 158, 158));
        relativeLayout.addView(protocolText);
        // Runs after protocolText is created, since it sets that view's text.
        setupProtocolText();
        // The list is still empty here; rows appear only after loadEntities.
        adapter = new RechargeAdapter(getContext(), entities);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends six blank entities without clearing, so each call adds six more rows: two calls give
     * twelve.
     */
    public void loadEntities() {
        for (int i = 0; i < 6; i++) {
            ChargeBalanceEntity entity = new ChargeBalanceEntity();
            entities.add(entity);
        }
        adapter.setNewData(entities);
    }


    /**
     * Registers on the adapter built in initView, so it can be called any time after construction.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.addOnItemClickListener(listener);
    }

    /**
     * The text is wallet_charge_info, a space, then the protocol name in << >>. Both spans use
     * fixed offsets 10 to 14 (four characters, end exclusive) rather than positions computed from
     * the strings, so editing either string resource changes which characters are tappable.
     */
    public void setupProtocolText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String text = getContext().getString(R.string.wallet_charge_info) + " <<"
                + getContext().getString(R.string.wallet_charge_protocl) + ">>";
        spannableStringBuilder.append(text);
        // Tapping the span shows a short toast.
        ClickableSpan underLineSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils.showShort("123");
            }
        };
        spannableStringBuilder.setSpan(underLineSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan draws as an underlined link by default. This span's draw state turns the
        // underline off and sets the colour rgb(244, 175, 50) over the same range.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.rgb(244, 175, 50));
            }
        };
        spannableStringBuilder.setSpan(underlineSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it, onClick never
        // fires.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableStringBuilder);
        //解决点击后的背景色
        protocolText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Marks only the entity at position as chosen and refreshes every cell. With six entities,
     * position 2 leaves only index 2 chosen; a position outside 0..size-1 clears every flag.
     */
    public void selectEntity(int position) {
        List<ChargeBalanceEntity> entities = adapter.getData();
        if (entities.isEmpty()) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            if (i == position) {
                entities.get(i).setChoose(true);
            } else {
                entities.get(i).setChoose(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every choose flag; on an empty list it returns before notifying.
     */
    public void clearSelection() {
        List<ChargeBalanceEntity> entities = adapter.getData();
        if (entities.isEmpty()) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).setChoose(false);
        }
        adapter.notifyDataSetChanged();
    }
}
