/*
 * Contract for any object that exposes a root View through getRoot.
 */
package binding;

import android.view.View;

public interface RootViewBinding {
    View getRoot();
}
