package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

import geometry.EdgeInsets;

public class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    // typeMask is a WindowInsets.Type mask: 7 the system bars, 32 the mandatory system gestures.
    public EdgeInsets getInsets(int typeMask) {
        Insets edges = this.insets.getInsets(typeMask);
        return new EdgeInsets(edges.left, edges.top, edges.right, edges.bottom);
    }
}
