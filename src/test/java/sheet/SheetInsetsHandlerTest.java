/*
 * Checks that SheetInsetsHandler, once attached to a sheet view, turns applied window insets into
 * extra padding and margins on the sides that the BottomSheetBehavior flags pick. It also records
 * the top, bottom and gesture insets on the behavior, whose effective peek height then grows.
 * attachedSheet builds a sheet with relative padding inside a FrameLayout, allSides turns on every
 * side except top padding, and INSETS supplies fixed system bar and gesture values.
 */
package sheet;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.ui.progress.ProgressHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ttkx.live.App;
import geometry.EdgeInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetInsetsHandlerTest {
    /**
     * System bars are 24 left, 30 top, 8 right and 40 bottom; the gesture bottom of 60 is larger
     * than 40, so it sets the peek growth.
     */
    private static final WindowInsets INSETS = new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 8, 40))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60))
            .build();

    private static View attachedSheet(BottomSheetBehavior behavior, int direction) {
        FrameLayout parent = new FrameLayout(App.appContext);
        View sheet = new View(App.appContext);
        // FrameLayout gives the sheet margin-capable layout params, which the margin checks below
        // cast to.
        parent.addView(sheet, new FrameLayout.LayoutParams(100, 100));
        sheet.setLayoutDirection(direction);
        sheet.setPaddingRelative(16, 5, 4, 2);
        new SheetInsetsHandler(behavior, true).attach(sheet);
        return sheet;
    }

    private static BottomSheetBehavior allSides() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.paddingBottomSystemWindowInsets = true;
        behavior.paddingLeftSystemWindowInsets = true;
        behavior.paddingRightSystemWindowInsets = true;
        behavior.marginLeftSystemWindowInsets = true;
        behavior.marginRightSystemWindowInsets = true;
        behavior.marginTopSystemWindowInsets = true;
        behavior.peekHeight = 100;
        return behavior;
    }

    @Test
    public void padsSheetAndRecordsInsets() {
        BottomSheetBehavior behavior = allSides();
        View sheet = attachedSheet(behavior, View.LAYOUT_DIRECTION_LTR);
        sheet.dispatchApplyWindowInsets(INSETS);
        // Dispatching twice must not stack the insets: padding stays the starting padding plus one
        // inset, for example left 16 + 24 = 40, and top keeps 5 because top padding is not
        // enabled.
        sheet.dispatchApplyWindowInsets(INSETS);
        assertEquals(16 + 24, sheet.getPaddingLeft());
        assertEquals(4 + 8, sheet.getPaddingRight());
        assertEquals(2 + 40, sheet.getPaddingBottom());
        assertEquals(5, sheet.getPaddingTop());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        assertEquals(24, margins.leftMargin);
        assertEquals(8, margins.rightMargin);
        assertEquals(30, margins.topMargin);
        assertEquals(30, behavior.insetTop);
        assertEquals(40, behavior.insetBottom);
        assertEquals(60, behavior.gestureInsetBottom);
        // Peek height 100 plus max(40, 60) gives 160.
        assertEquals(160, behavior.effectivePeekHeight);
    }

    @Test
    public void rtlSwapsStartAndEnd() {
        View sheet = attachedSheet(allSides(), View.LAYOUT_DIRECTION_RTL);
        sheet.dispatchApplyWindowInsets(INSETS);
        // Start padding 16 now lands on the right and end padding 4 on the left, while the insets
        // stay on their physical sides.
        assertEquals(4 + 24, sheet.getPaddingLeft());
        assertEquals(16 + 8, sheet.getPaddingRight());
    }

    @Test
    public void boundsText() {
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
                new ProgressHelper(new EdgeInsets(1, 2, 3, 4), new EdgeInsets(5, 6, 7, 8), 15).toString());
    }
}
