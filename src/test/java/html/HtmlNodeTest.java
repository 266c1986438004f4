/*
 * Checks HtmlNode serialization: outerHtml writes tags and escaped text under the given
 * OutputOptions, characters the chosen charset can't encode become numeric references, and a
 * writer failure during traverse reaches the caller as SerializationFailure.
 */
package html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.ui.progress.ProgressHelper;
import errors.SerializationFailure;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlNodeTest {
    @Test
    public void writesTreeAsHtml() {
        HtmlNode tree = new HtmlNode("div", new HtmlNode("b", HtmlNode.text("x")), HtmlNode.text("a < b & c"));
        assertEquals("<div><b>x</b>a &lt; b &amp; c</div>", tree.outerHtml(new OutputOptions()));
    }

    @Test
    public void unencodableCharacterBecomesReference() {
        OutputOptions ascii = new OutputOptions();
        ascii.charset = StandardCharsets.US_ASCII;
        // Both become decimal code point references, the emoji as one reference for its surrogate
        // pair rather than two.
        assertEquals("<p>caf&#233; &#128512;</p>", new HtmlNode("p", HtmlNode.text("café 😀")).outerHtml(ascii));
    }

    @Test
    public void writeFailureSurfacesUnchecked() {
        // Only write throws; flush and close do nothing, so any failure comes from write.
        Writer failing = new Writer() {
            @Override
            public void write(char[] buffer, int offset, int length) throws IOException {
                throw new IOException("closed");
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        OutputOptions options = new OutputOptions();
        options.prepare();
        ProgressHelper visitor = new ProgressHelper(failing, options, 9);
        assertThrows(SerializationFailure.class, () -> new HtmlNode("p").traverse(visitor, 0));
    }
}
