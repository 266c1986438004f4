// Stand-in for Material's BottomSheetBehavior, which no registry reached here serves: only the
// inset fields and the refresh call that the app's insets listener uses.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    // Which sides take the insets: bottom, left and right padding, then left, right and top margins.
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    // Recorded insets: the top system bar, the bottom system window and the bottom gesture inset.
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public int peekHeight;
    public int effectivePeekHeight;

    // The peek height grows by the larger of the recorded bottom insets.
    public void updatePeekHeight() {
        this.effectivePeekHeight = this.peekHeight + Math.max(this.insetBottom, this.gestureInsetBottom);
    }
}
