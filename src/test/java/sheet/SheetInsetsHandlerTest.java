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
    private static final WindowInsets INSETS = new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 8, 40))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60))
            .build();

    private static View attachedSheet(BottomSheetBehavior behavior, int direction) {
        FrameLayout parent = new FrameLayout(App.appContext);
        View sheet = new View(App.appContext);
        parent.addView(sheet, new FrameLayout.LayoutParams(100, 100));
        sheet.setLayoutDirection(direction);
        sheet.setPaddingRelative(16, 5, 4, 2);
        new SheetInsetsHandler(behavior, true).attach(sheet);
        return sheet;
    }

    private static BottomSheetBehavior allSides() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.OoOoO0o0oO0O0O0O = true;
        behavior.oOoOo0O0Oo0O0o0o = true;
        behavior.OoOo0oOoO0Oo0Oo0 = true;
        behavior.oOoOoO0oOo0oO0O0 = true;
        behavior.oOoOoO0Oo0oO0o0O = true;
        behavior.OoOoOo0o0OoO0oOo = true;
        behavior.peekHeight = 100;
        return behavior;
    }

    @Test
    public void padsSheetAndRecordsInsets() {
        BottomSheetBehavior behavior = allSides();
        View sheet = attachedSheet(behavior, View.LAYOUT_DIRECTION_LTR);
        sheet.dispatchApplyWindowInsets(INSETS);
        sheet.dispatchApplyWindowInsets(INSETS);
        assertEquals(16 + 24, sheet.getPaddingLeft());
        assertEquals(4 + 8, sheet.getPaddingRight());
        assertEquals(2 + 40, sheet.getPaddingBottom());
        assertEquals(5, sheet.getPaddingTop());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        assertEquals(24, margins.leftMargin);
        assertEquals(8, margins.rightMargin);
        assertEquals(30, margins.topMargin);
        assertEquals(30, behavior.oOoO0Oo0OoOoOoOo);
        assertEquals(40, behavior.OoOo0OoO0OoO0oO0);
        assertEquals(60, behavior.oOoOoOo0oO0oO0o0);
        assertEquals(160, behavior.effectivePeekHeight);
    }

    @Test
    public void rtlSwapsStartAndEnd() {
        View sheet = attachedSheet(allSides(), View.LAYOUT_DIRECTION_RTL);
        sheet.dispatchApplyWindowInsets(INSETS);
        assertEquals(4 + 24, sheet.getPaddingLeft());
        assertEquals(16 + 8, sheet.getPaddingRight());
    }

    @Test
    public void boundsText() {
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
                new ProgressHelper(new EdgeInsets(1, 2, 3, 4), new EdgeInsets(5, 6, 7, 8), 15).toString());
    }
}
