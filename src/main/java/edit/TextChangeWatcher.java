/*
 * After each change to an EditText, removes spans of the watcher class that do not cover the
 * field's whole text; the other two callbacks do nothing.
 */
package edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {
    private final EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    // The layout's own watcher covers the whole text; a partial one came in with pasted text.
    @Override
    public void afterTextChanged(Editable changed) {
        // Works on the field's current text; the changed argument is not read.
        Editable text = this.editText.getText();
        // Until the watcher class has been set, nothing is removed.
        if (WatchingEditableFactory.watcherClass == null) {
            return;
        }
        for (Object span : text.getSpans(0, text.length(), WatchingEditableFactory.watcherClass)) {
            // A span starting after 0 or ending before the text's end is partial and gets removed.
            if (text.getSpanStart(span) != 0 || text.getSpanEnd(span) != text.length()) {
                text.removeSpan(span);
            }
        }
    }
}
