package padding;

import android.view.View;

// The view's relative padding when the insets listener was attached.
public class InitialPadding {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public InitialPadding(View view) {
        this.start = view.getPaddingStart();
        this.top = view.getPaddingTop();
        this.end = view.getPaddingEnd();
        this.bottom = view.getPaddingBottom();
    }
}
