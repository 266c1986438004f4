/*
 * Keeps constraints keyed by view id and builds one entry from a tag's attributes.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSetData {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    public static ConstraintEntry createConstraint(Context context, AttributeSet attrs) {
        ConstraintEntry constraint = new ConstraintEntry();
        // Reads android:id as a resource reference, giving -1 when it is absent; only the layout
        // part is filled, so the other parts stay empty.
        constraint.viewId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
        constraint.layout.fillFromAttributes(context, attrs);
        return constraint;
    }
}
