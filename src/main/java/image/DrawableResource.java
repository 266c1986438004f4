/*
 * Pairs a kind number with an AnimatedImageDrawable; both are fixed once built.
 */
package image;

import android.graphics.drawable.AnimatedImageDrawable;

public class DrawableResource {
    public final int kind;
    public final AnimatedImageDrawable drawable;

    public DrawableResource(int kind, AnimatedImageDrawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }
}
