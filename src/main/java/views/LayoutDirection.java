/*
 * Tells whether a view currently resolves to a right-to-left layout.
 */
package views;

import android.view.View;

public class LayoutDirection {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
