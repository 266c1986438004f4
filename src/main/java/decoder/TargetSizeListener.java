/*
 * Configures an ImageDecoder once the image header has been read: it may scale the output to a
 * requested size and may force software memory.
 */
package decoder;

import android.graphics.ImageDecoder;

import decode.DecodeOptions;

public class TargetSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;
    private final DecodeOptions options;

    public TargetSizeListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Both sides must be positive; a zero or negative width or height keeps the image's own
        // size.
        if (this.width > 0 && this.height > 0) {
            decoder.setTargetSize(this.width, this.height);
        }
        // Turning off hardware bitmaps selects the software allocator.
        if (!this.options.allowHardware) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
    }
}
