/*
 * Wraps platform WindowInsets in an InsetsImpl and reads the system window bottom inset from them
 * directly.
 */
package insets;

import android.view.WindowInsets;

public class InsetsSnapshot {
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int getBottomInset() {
        return this.impl.insets.getSystemWindowInsetBottom();
    }
}
