/*
 * Checks that a shared editable factory, installed when a ProgressHelper is built around an
 * EditText, strips the ChangeWatcher span that another text's DynamicLayout attached. laidOut
 * produces such foreign text, and assertNoWatcherFrom confirms that the very same watcher object
 * did not come along into the EditText's text.
 */
package edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.text.DynamicLayout;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.widget.EditText;

import app.ui.progress.ProgressHelper;
import com.ttkx.live.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchingEditableFactoryTest {
    // Text whose own layout has set its ChangeWatcher on it.
    private static SpannableStringBuilder laidOut(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        DynamicLayout.Builder.obtain(builder, new TextPaint(), 100).build();
        return builder;
    }

    private static void assertNoWatcherFrom(SpannableStringBuilder foreign, Editable text) {
        // Takes the first span of the watcher class, so foreign must carry one or the index fails;
        // the later check compares by identity, not by class.
        Object watcher = foreign.getSpans(0, foreign.length(), WatchingEditableFactory.watcherClass)[0];
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            assertNotSame(watcher, span);
        }
    }

    @Test
    public void dropsAnotherLayoutsWatcher() {
        EditText first = new EditText(App.appContext);
        EditText second = new EditText(App.appContext);
        new ProgressHelper(first);
        WatchingEditableFactory factory = WatchingEditableFactory.instance;
        new ProgressHelper(second);
        assertNotNull(WatchingEditableFactory.watcherClass);
        // Building a second helper reuses the one factory instance rather than making another.
        assertSame(factory, WatchingEditableFactory.instance);

        SpannableStringBuilder foreign = laidOut("pasted");
        first.setText(foreign);
        assertEquals("pasted", first.getText().toString());
        assertNoWatcherFrom(foreign, first.getText());

        second.setText("typed");
        // Inserting into existing text must drop the watcher too, not only replacing the text with
        // setText.
        second.getText().insert(2, foreign);
        assertEquals("typastedped", second.getText().toString());
        assertNoWatcherFrom(foreign, second.getText());
    }
}
