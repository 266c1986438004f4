package sheet;

import android.view.View;

import app.ui.progress.ProgressHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import insets.InsetsSnapshot;
import padding.InitialPadding;

public class SheetInsetsHandler {
    public final BottomSheetBehavior behavior;
    public final boolean trackGestureInsets;

    public SheetInsetsHandler(BottomSheetBehavior behavior, boolean trackGestureInsets) {
        this.behavior = behavior;
        this.trackGestureInsets = trackGestureInsets;
    }

    // Every insets pass pads the view from its padding at this call, so passes do not add up.
    public void attach(View view) {
        InitialPadding initialPadding = new InitialPadding(view);
        view.setOnApplyWindowInsetsListener((v, insets) ->
                new ProgressHelper(this, initialPadding, 17).applyInsets(v, new InsetsSnapshot(insets)).impl.insets);
        view.requestApplyInsets();
    }
}
