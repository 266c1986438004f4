package edit;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public class WatchingEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile WatchingEditableFactory instance;
    public static Class<?> watcherClass;

    // A layout's ChangeWatcher belongs to the text it came from; the new text's layout sets its own.
    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        if (watcherClass != null) {
            for (Object span : text.getSpans(0, text.length(), watcherClass)) {
                text.removeSpan(span);
            }
        }
        return text;
    }
}
