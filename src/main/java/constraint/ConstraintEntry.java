/*
 * Data for one view's constraint: its view id, a layout part, three further attribute parts and a
 * map of custom attributes, all created empty with the entry.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintEntry {
    public int viewId;
    public final Layout layout = new Layout();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final Part motion = new Part();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    // One part of a constraint: the attributes of its tag, name to value.
    public static class Part {
        public final HashMap<String, String> attributes = new HashMap<>();

        /**
         * Copies every attribute of attrs as its raw string; a repeated name keeps the later
         * value, and context is not used.
         */
        public void fillFromAttributes(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                this.attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }

    /**
     * The layout part, with two extra fields that fillFromAttributes never sets.
     */
    public static class Layout extends Part {
        public boolean isGuideline;
        public int helperType;
    }
}
