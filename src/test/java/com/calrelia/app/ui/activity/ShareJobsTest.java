/*
 * Drives the share button on the article, video and author pages and checks what follows once a
 * platform is picked in the share dialog. Each test first sets the answer the share API will give
 * with UMShareAPI.setAnswer. It then opens a page through ContentScreens or InteractionJobsTest,
 * taps the page's share control, and uses shareDialog to take the latest dialog and confirm it
 * lists the four platforms. The outcome is read from the latest toast, and closeScreens resets the
 * answer to CANCEL so no test inherits another's result.
 */
package com.calrelia.app.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calrelia.app.AppDriver;
import com.calrelia.app.R;
import com.calrelia.app.util.ActivityNavigator;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: the share dialog of the article, video and author pages hands the chosen platform to the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @After
    public void closeScreens() {
        ContentScreens.closeAll();
        // Resetting to CANCEL after every test keeps an earlier COMPLETE or ERROR from deciding
        // the next test's toast.
        UMShareAPI.setAnswer(UMShareAPI.Answer.CANCEL, null);
    }

    @Test
    public void anArticleSharedToWeChatReportsSuccess() {
        // The answer is set before the page opens, so it is in force when the platform tap reaches
        // the share API.
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        ArticleDetailActivity page = InteractionJobsTest.openArticle(1);
        page.findViewById(R.id.bottom_shared_button).performClick();
        Dialog dialog = shareDialog(page);
        dialog.findViewById(R.id.shared_wechat_layout).performClick();
        // The dialog must already be closed on the tap itself, before any share result toast is
        // checked.
        assertFalse(dialog.isShowing());
        assertTrue(AppDriver.waitUntil(() -> page.getString(R.string.shared_success_title).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aShareThatFailsSaysSo() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.ERROR, null);
        PlayerActivity page = ContentScreens.open(from -> ActivityNavigator.openPlayer(from, 2, null));
        // Waiting for the video title makes sure the page has loaded before its share button is
        // tapped.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("雪原试驾：远山X5 四驱实拍")));
        page.findViewById(R.id.bottom_shared_button).performClick();
        shareDialog(page).findViewById(R.id.shared_qq_layout).performClick();
        assertTrue(AppDriver.waitUntil(() -> page.getString(R.string.shared_fail_title).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void closingTheShareDialogSharesNothing() {
        UMShareAPI.setAnswer(UMShareAPI.Answer.COMPLETE, null);
        NewAuthorActivity page = ContentScreens.open(from -> ActivityNavigator.openAuthor(from, InteractionJobsTest.authorInfo(1)));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page.getWindow().getDecorView()).contains("车评人小马")));
        // On the author page the share control is the toolbar's right item, not a bottom button.
        page.findViewById(R.id.tool_bar_right_bg).performClick();
        Dialog dialog = shareDialog(page);
        dialog.findViewById(R.id.shared_close_layout).performClick();
        // settle leaves time for any delayed callback to post a toast, so the null toast below
        // shows that nothing was reported.
        AppDriver.settle(300);
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The share dialog now showing, with its four platforms. */
    private static Dialog shareDialog(Activity page) {
        // Takes the latest dialog Robolectric recorded, so callers must use it right after the tap
        // that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = AppDriver.texts(dialog.getWindow().getDecorView());
        for (int platform : new int[]{R.string.shared_sina_title, R.string.shared_wechat_title,
                R.string.shared_wechat_friend_title, R.string.shared_qq_title}) {
            // Passing texts.toString() as the message shows every text the dialog held when a
            // platform label is missing.
            assertTrue(texts.toString(), texts.contains(page.getString(platform)));
        }
        return dialog;
    }
}
