// Stand-in for Material's BottomSheetBehavior, which no registry reached here serves: only the
// inset fields and the refresh call that the app's insets listener uses.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    // Which sides take the insets: bottom, left and right padding, then left, right and top margins.
    public boolean OoOoO0o0oO0O0O0O;
    public boolean oOoOo0O0Oo0O0o0o;
    public boolean OoOo0oOoO0Oo0Oo0;
    public boolean oOoOoO0oOo0oO0O0;
    public boolean oOoOoO0Oo0oO0o0O;
    public boolean OoOoOo0o0OoO0oOo;
    // Recorded insets: the top system bar, the bottom system window and the bottom gesture inset.
    public int oOoO0Oo0OoOoOoOo;
    public int OoOo0OoO0OoO0oO0;
    public int oOoOoOo0oO0oO0o0;
    public int peekHeight;
    public int effectivePeekHeight;

    // The peek height grows by the larger of the recorded bottom insets.
    public void OoOo0O0oOo0oO0Oo() {
        this.effectivePeekHeight = this.peekHeight + Math.max(this.OoOo0OoO0OoO0oO0, this.oOoOoOo0oO0oO0o0);
    }
}
