package insets;

import android.view.View;

/**
 * Callback taking a view and its insets and returning the insets to apply.
 */
public interface InsetsListener {
    InsetsSnapshot applyInsets(View view, InsetsSnapshot insets);
}
