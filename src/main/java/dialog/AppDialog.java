/*
 * A Dialog subclass that only passes its context on to Dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
