/*
 * Unit tests for the roles ProgressHelper takes on, chosen by constructor shape and a kind number.
 * The roles covered are hex decoding, a table-driven GF(2^128) multiply, view roots, future
 * results, handler dispatch, gradient stops, a linked queue, log text and month names. Each test
 * builds its own helper. Views and dispatch rely on Robolectric's application context and main
 * looper.
 */
package app.ui.progress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.oOoOo0OoOo0o0oO0_2;
import com.ttkx.live.App;
import com.ttkx.live.ui.custom.CustomTypeView;
import events.ResultEvent;
import queue.QueueNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressHelperTest {
    @Test
    public void decodesHex() {
        ProgressHelper hex = new ProgressHelper();
        // The count says how many hex digits to read from the start, and the rest is ignored; for
        // example, 6 digits of a70FfF99 give a7 0f ff, with either letter case.
        assertArrayEquals(new byte[]{(byte) 0xa7, 0x0f, (byte) 0xff}, hex.decodeHex(6, "a70FfF99"));
        // An odd digit count or a non-hex digit such as g throws IOException.
        assertThrows(IOException.class, () -> hex.decodeHex(3, "a70"));
        assertThrows(IOException.class, () -> hex.decodeHex(2, "g0"));
        // A count past the end of the string throws IndexOutOfBoundsException instead.
        assertThrows(IndexOutOfBoundsException.class, () -> hex.decodeHex(4, "a7"));
    }

    // GCM's multiply in GF(2^128), bit by bit, on a big-endian 16-byte block.
    private static byte[] gfMultiply(byte[] x, byte[] y) {
        byte[] z = new byte[16];
        byte[] v = y.clone();
        for (int i = 0; i < 128; i++) {
            // Bit i of x counts from the most significant bit of byte 0, which is GCM's bit order.
            if ((x[i / 8] >> (7 - i % 8) & 1) != 0) {
                for (int j = 0; j < 16; j++) {
                    z[j] ^= v[j];
                }
            }
            // Shifting v right by one multiplies it by x; a bit carried out of the low end is
            // reduced by xoring 0xe1 into the top byte.
            boolean lsb = (v[15] & 1) != 0;
            for (int j = 15; j > 0; j--) {
                // Each byte takes the low bit of the byte before it as its new top bit.
                v[j] = (byte) ((v[j] & 0xff) >>> 1 | v[j - 1] << 7);
            }
            v[0] = (byte) ((v[0] & 0xff) >>> 1);
            if (lsb) {
                v[0] ^= (byte) 0xe1;
            }
        }
        return z;
    }

    @Test
    public void mixBlockMultipliesByH() {
        byte[] h = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Arbitrary pattern bytes for H and for the block, wrapping modulo 256.
            h[i] = (byte) (i * 37 + 11);
        }
        long[][] table = new long[256][2];
        for (int b = 0; b < 256; b++) {
            byte[] row = new byte[16];
            // Row b holds the product with H of a block whose first byte is b and whose other
            // bytes are zero, stored as two big-endian longs.
            row[0] = (byte) b;
            java.nio.ByteBuffer product = java.nio.ByteBuffer.wrap(gfMultiply(row, h));
            table[b][0] = product.getLong();
            table[b][1] = product.getLong();
        }
        byte[] block = new byte[16];
        for (int i = 0; i < 16; i++) {
            block[i] = (byte) (i * 91 + 3);
        }
        byte[] expected = gfMultiply(block, h);
        // Kind 3 multiplies the block by H in place using the table, so the block must end up
        // equal to the bitwise product.
        new ProgressHelper(null, table, 3).mixBlock(block);
        assertArrayEquals(expected, block);
    }

    @Test
    public void getRootByKind() {
        LinearLayout linear = new LinearLayout(App.appContext);
        ImageView image = new ImageView(App.appContext);
        CustomTypeView custom = new CustomTypeView(App.appContext);
        // Each kind returns the view it was built with; kind 7 does not accept a LinearLayout and
        // throws ClassCastException.
        assertSame(linear, new ProgressHelper(linear, null, 6).getRoot());
        assertSame(image, new ProgressHelper(image, null, 7).getRoot());
        assertSame(custom, new ProgressHelper(custom, null, 1).getRoot());
        assertThrows(ClassCastException.class, () -> new ProgressHelper(linear, null, 7).getRoot());
    }

    @Test
    public void futureResultAndFailure() {
        // Kind 4 wraps a future: getResult gives its value, or null when the future failed.
        ProgressHelper done = new ProgressHelper(CompletableFuture.completedFuture("ok"), null, 4);
        assertEquals("ok", done.getResult());
        assertTrue(done.isSuccessful());
        assertNull(done.getFailure());

        IllegalStateException cause = new IllegalStateException("broken");
        ProgressHelper failed = new ProgressHelper(CompletableFuture.failedFuture(cause), null, 4);
        assertNull(failed.getResult());
        // getFailure is an ExecutionException whose cause is the future's own exception.
        assertSame(cause, failed.getFailure().getCause());
        assertTrue(failed.getFailure() instanceof ExecutionException);
        assertFalse(failed.isSuccessful());

        FutureTask<String> cancelledTask = new FutureTask<>(() -> "never");
        cancelledTask.cancel(false);
        // A cancelled future is not successful, and its extra field stays null.
        ProgressHelper cancelled = new ProgressHelper(cancelledTask, null, 4);
        assertFalse(cancelled.isSuccessful());
        assertNull(cancelled.extra);
    }

    @Test
    public void dispatchPostsToHandler() {
        ArrayList<Object> seen = new ArrayList<>();
        oOoOo0OoOo0o0oO0_2 observer = new oOoOo0OoOo0o0oO0_2() {
            @Override
            public void onPayload(Object payload) {
                seen.add(payload);
            }

            @Override
            public void onCode(int code) {
                seen.add(code);
            }
        };
        // Pausing the main looper queues posts instead of running them, which shows that dispatch
        // posts rather than calls directly.
        shadowOf(Looper.getMainLooper()).pause();
        ProgressHelper dispatcher = new ProgressHelper(observer, new Handler(Looper.getMainLooper()), 8);
        dispatcher.dispatch(new ResultEvent(0, "payload"));
        // Code 0 delivers the payload through onPayload; code 404 delivers the code itself through
        // onCode, and its payload is dropped.
        dispatcher.dispatch(new ResultEvent(404, "ignored"));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Both posts run, in order, once the looper idles.
        assertEquals(Arrays.asList("payload", 404), seen);
    }

    @Test
    public void gradientStops() {
        // Colours given alone get evenly spaced stops from 0 to 1; two colours give 0 and 1, three
        // give 0, 0.5 and 1.
        ProgressHelper two = new ProgressHelper(1, 2);
        assertArrayEquals(new int[]{1, 2}, (int[]) two.value);
        assertArrayEquals(new float[]{0f, 1f}, (float[]) two.extra, 0f);
        ProgressHelper three = new ProgressHelper(1, 2, 3);
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, (float[]) three.extra, 0f);
        // With listed stops, the colours become an int array and only as many stops as colours are
        // kept, so the trailing 1f is dropped.
        ProgressHelper listed = new ProgressHelper(new ArrayList<>(Arrays.asList(5, 6)), new ArrayList<>(Arrays.asList(0.2f, 0.8f, 1f)));
        assertArrayEquals(new int[]{5, 6}, (int[]) listed.value);
        assertArrayEquals(new float[]{0.2f, 0.8f}, (float[]) listed.extra, 0f);
    }

    @Test
    public void queueOffersPollsAndTakes() throws InterruptedException {
        // Kind 11 is a first-in, first-out queue of QueueNode; take, like poll, returns null when
        // the queue is empty rather than blocking.
        ProgressHelper queue = new ProgressHelper(11);
        QueueNode a = new QueueNode();
        QueueNode b = new QueueNode();
        queue.offer(a);
        queue.offer(b);
        assertSame(a, queue.poll());
        assertSame(b, queue.take());
        assertNull(queue.poll());
        assertNull(queue.take());
    }

    @Test
    public void logTextAndMonthNames() {
        // Log text is the source tag in angle brackets and a colon, then the pattern filled in
        // with the arguments.
        assertEquals("<Net>: got 3 of 4", new ProgressHelper(new LogSource("Net"), "got %d of %d", new Object[]{3, 4}).toString());
        // A Locale alone puts that locale's short month names in extra, starting with January.
        String[] months = (String[]) new ProgressHelper(Locale.US).extra;
        assertEquals("Jan", months[0]);
        assertEquals("Dec", months[11]);
    }
}
