/*
 * Checks two screens that only display things. The first is the more menu, reached from a hidden
 * icon on the My tab; each of its rows shows a toast and opens nothing. The second is the wallet,
 * opened through ActivityNavigator, where a recharge tile opens a dialog whose payment panel
 * toasts the chosen method. shownToast runs the main looper before reading the latest toast,
 * because toasts posted from click handlers show only after the queue runs. Checks that no
 * activity started and that the dialog stays open confirm nothing is paid.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.wallet.PayView;
import com.calrelia.app.view.wallet.RechargeDialog;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "more" menu (J46) and the wallet (J47): both only show things; nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndWalletJobsTest {

    /** The latest toast, once the main thread has shown the ones posted to it. */
    private static String shownToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theHiddenMoreIconOpensAMenuWhoseRowsOnlyToast() {
        HomeActivity home = MyTab.openMyTab();
        View more = home.findViewById(R.id.user_menu_img);
        assertEquals("the code hides the icon", View.GONE, more.getVisibility());
        // performClick still fires on a GONE view, which is how the test reaches a menu a user
        // cannot tap.
        more.performClick();
        MySettingMoreActivity menu = AppDriver.follow(home);
        assertNotNull(menu);
        // rows and toasts are parallel arrays: clicking row i must produce toast i.
        int[] rows = {R.id.user_agreement, R.id.menu_instructions, R.id.user_login_out};
        String[] toasts = {"用户协议..", "视听功能说明..", "退出登录.."};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(toasts[i], shownToast());
        }
        // None of the three rows may have started an activity.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aRechargeTileOpensThePayPanelWhosePayButtonOnlyNamesTheMethod() {
        HomeActivity home = MyTab.openMyTab();
        ActivityNavigator.openMyWallet(home); // no screen of the app calls this
        MyWalletActivity wallet = AppDriver.follow(home);
        assertNotNull(wallet);
        List<String> shown = AppDriver.texts(wallet.getWindow().getDecorView());
        // The balance shows 0, and six tiles each show 100 and 10元.
        assertTrue(shown.contains("0"));
        assertEquals(6, Collections.frequency(shown, "100"));
        assertEquals(6, Collections.frequency(shown, "10元"));

        // the protocol link
        TextView protocol = AppDriver.find(wallet.getWindow().getDecorView(), TextView.class, v -> v.isShown() && v.getText().toString().contains("充值协议"));
        Spanned text = (Spanned) protocol.getText();
        // Calling the first ClickableSpan's onClick reaches the link directly, without simulating
        // a touch on its characters.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals("123", shownToast());

        // a tile opens the recharge dialog with the pay panel, WeChat Pay chosen first
        RecyclerView tiles = AppDriver.find(wallet.getWindow().getDecorView(), RecyclerView.class, v -> v.isShown());
        // Any tile opens the same dialog; position 2 is one that is already laid out.
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RechargeDialog);
        assertTrue(dialog.isShowing());
        // The panel inside the dialog needs a settle to lay out before it is searched by isShown.
        AppDriver.settle(100);
        View panel = AppDriver.find(dialog.getWindow().getDecorView(), PayView.class, v -> v.isShown());
        assertTrue(AppDriver.texts(panel).containsAll(List.of("合计：", "100", "微信支付", "支付宝支付")));
        // With nothing chosen yet, pay toasts the method selected first.
        panel.findViewById(R.id.rc_pay).performClick();
        assertEquals("微信支付", shownToast());
        // choose Alipay, then pay
        RecyclerView methods = panel.findViewById(R.id.recyclerView);
        // Adapter position 1 of the methods list is the second method, which pay must then name.
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        panel.findViewById(R.id.rc_pay).performClick();
        assertEquals("支付宝支付", shownToast());
        assertTrue("the panel stays: no payment is made", dialog.isShowing());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // Dismissed by hand because nothing in the flow closes it.
        dialog.dismiss();
    }
}
