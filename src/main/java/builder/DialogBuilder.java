/*
 * Collects a content view and builds an AppDialog on the stored context with that view set; each
 * call to create makes a new dialog.
 */
package builder;

import android.content.Context;
import android.view.View;

import dialog.AppDialog;

public class DialogBuilder {
    private final Context context;
    private View view;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(this.context);
        dialog.setContentView(this.view);
        return dialog;
    }
}
