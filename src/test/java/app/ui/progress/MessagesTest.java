/*
 * Robolectric tests of the app's user messages through ProgressHelper's static helpers: progress
 * dialogs, toasts, clipboard copy and error text. Toast text and the process check depend on the
 * static flags Utils.enabled and Utils.allowed, which start false and are reset after each test.
 * The outcome of the check is read only after drainExecutor has run everything queued before it on
 * App's single background thread.
 */
package app.ui.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.mft.hk.net.R;
import com.ttkx.live.App;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import util.Utils;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @After
    public void resetState() {
        // The flags are static and outlive a test, so leaving them true would make later tests see
        // the paid state.
        Utils.enabled = false;
        Utils.allowed = false;
    }

    /**
     * The executor runs tasks one at a time in order, so once this latch task runs, every task
     * queued before it has finished; the test fails if that takes over five seconds.
     */
    private static void drainExecutor() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        App.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void robolectricCreatesAppFromManifest() {
        // Robolectric builds the Application named in the manifest and calls onCreate, which sets
        // the static context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.appContext);
    }

    @Test
    public void progressDialogReplacesAndDismisses() {
        Context activity = Robolectric.setupActivity(android.app.Activity.class);
        ProgressHelper.showProgressDialog(activity);
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        assertTrue(firstDialog.isShowing());
        // A second show dismisses the first dialog before showing its own.
        ProgressHelper.showProgressDialog(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(firstDialog.isShowing());
        assertTrue(second.isShowing());
        ProgressHelper.dismissProgressDialog();
        assertFalse(second.isShowing());
        // Dismissing again with nothing showing must not throw.
        ProgressHelper.dismissProgressDialog();
    }

    @Test
    public void paidStateShowsMessageAsItIsAndCancelsPrevious() throws InterruptedException {
        // Both flags true is the paid state: text is shown unchanged and the process survives the
        // check.
        Utils.enabled = true;
        Utils.allowed = true;
        ProgressHelper.showToast("first");
        Toast firstToast = ShadowToast.getLatestToast();
        ProgressHelper.showToast("second");
        // Each new toast cancels the one kept from the previous call.
        assertTrue(shadowOf(firstToast).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        drainExecutor();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void unpaidStateAddsSuffixAndFailedCheckKillsProcess() throws InterruptedException {
        ProgressHelper.showToast("hello");
        // With both flags false, the text gets a dash and the about string appended, so hello
        // becomes hello- followed by that string.
        assertEquals("hello-" + App.appContext.getString(R.string.about_wechat), ShadowToast.getTextOfLatestToast());
        drainExecutor();
        // In this state the queued check ends the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aboutTextIsCopiedToClipboard() {
        String about = App.appContext.getString(R.string.about_wechat);
        // Text that already contains the about string is shown unchanged, without a suffix, and
        // the about string is put on the clipboard.
        ProgressHelper.showToast("see " + about);
        assertEquals("see " + about, ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) App.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void resourceZeroShowsNothing() {
        // Resource id 0 is skipped, so no toast is made at all.
        ProgressHelper.showToastResource(0);
        assertNull(ShadowToast.getLatestToast());
        ProgressHelper.showToastResource(R.string.about_wechat);
        // startsWith leaves room for a suffix after the resource text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(App.appContext.getString(R.string.about_wechat)));
    }

    @Test
    public void errorMessageJoinsResourceAndMessage() {
        String about = App.appContext.getString(R.string.about_wechat);
        // A non-empty exception message goes on a new line after the resource text; an empty
        // message adds nothing, not even the newline.
        assertEquals(about + "\nTimeout", ProgressHelper.formatErrorMessage(R.string.about_wechat, new Exception("Timeout")));
        assertEquals(about, ProgressHelper.formatErrorMessage(R.string.about_wechat, new Exception("")));
    }
}
