/*
 * Checks decoding of an animated image from an in-memory GIF built by gif: two frames decode to a
 * drawable resource scaled to the requested size, and one frame is rejected with an IOException.
 * The tests run under Robolectric's native graphics mode.
 */
package decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.ImageDecoder;

import app.ui.progress.ProgressHelper;
import decode.DecodeOptions;
import image.DrawableResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedDecodeTest {
    // A 1x1 GIF, white then black: each frame is a 10 ms delay and the LZW codes clear, pixel, end.
    private static ByteBuffer gif(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, -1, -1, -1, 0, 0, 0});
        for (int i = 0; i < frames; i++) {
            out.writeBytes(new byte[]{0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0,
                    2, 2, (byte) (i == 0 ? 0x44 : 0x4c), 1, 0});
        }
        // The trailer byte ends the stream after the last frame.
        out.write(0x3b);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Test
    public void decodesAnimatedImageAtTargetSize() throws IOException {
        DecodeOptions options = new DecodeOptions();
        options.allowHardware = false;
        // The source is 1x1, yet the drawable must report the requested 4 by 6 as its intrinsic
        // size, and kind must be 3.
        DrawableResource resource = ProgressHelper.decodeAnimated(ImageDecoder.createSource(gif(2)), 4, 6, options);
        assertEquals(3, resource.kind);
        assertEquals(4, resource.drawable.getIntrinsicWidth());
        assertEquals(6, resource.drawable.getIntrinsicHeight());
    }

    @Test
    public void stillImageIsRejected() {
        // Same call with one frame, a zero target and default options; a still image must raise
        // IOException rather than return a resource.
        assertThrows(IOException.class,
                () -> ProgressHelper.decodeAnimated(ImageDecoder.createSource(gif(1)), 0, 0, new DecodeOptions()));
    }
}
