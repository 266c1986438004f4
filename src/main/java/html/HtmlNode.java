/*
 * A tree of element and text nodes that serialises itself as HTML through a visitor. outerHtml
 * walks the tree depth-first with a ProgressHelper visitor that writes into a StringBuilder.
 * Element heads and tails are bare tags with no attributes, and text is escaped character by
 * character as it is written.
 */
package html;

import app.ui.progress.ProgressHelper;
import traversal.TreeVisitor;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

// An element (name and children) or, named "#text", a text node.
public class HtmlNode {
    private final String name;
    private final String text;
    public final List<HtmlNode> children;

    public HtmlNode(String name, HtmlNode... children) {
        this(name, null, children);
    }

    private HtmlNode(String name, String text, HtmlNode[] children) {
        this.name = name;
        this.text = text;
        // Arrays.asList wraps the array, so children has a fixed size and add or remove throws
        // UnsupportedOperationException.
        this.children = Arrays.asList(children);
    }

    public static HtmlNode text(String text) {
        return new HtmlNode("#text", text, new HtmlNode[0]);
    }

    public String nodeName() {
        return this.name;
    }

    public void writeOuterHead(Appendable out, int depth, OutputOptions options) throws IOException {
        if (this.text == null) {
            out.append('<').append(this.name).append('>');
            return;
        }
        // Steps by code point so that a surrogate pair is handled as one character; an emoji, for
        // example, advances i by 2.
        for (int i = 0; i < this.text.length(); ) {
            int codePoint = this.text.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            i += character.length();
            if (codePoint == '&') {
                out.append("&amp;");
            } else if (codePoint == '<') {
                out.append("&lt;");
            } else if (codePoint == '>') {
                out.append("&gt;");
            } else {
                // Characters the output charset cannot encode become numeric references; for
                // example, é under US-ASCII becomes &#233;. options.prepare must have run first,
                // or encoder is null.
                out.append(options.encoder.canEncode(character) ? character : "&#" + codePoint + ";");
            }
        }
    }

    public void writeOuterTail(Appendable out, int depth, OutputOptions options) throws IOException {
        out.append("</").append(this.name).append('>');
    }

    // Depth-first: the head on the way in, the tail on the way out.
    public void traverse(TreeVisitor visitor, int depth) {
        visitor.writeTo(this, depth);
        for (HtmlNode child : this.children) {
            child.traverse(visitor, depth + 1);
        }
        visitor.writeNonText(this, depth);
    }

    /**
     * A fresh builder is used for each call, so repeated calls return separate strings.
     */
    public String outerHtml(OutputOptions options) {
        StringBuilder builder = new StringBuilder();
        traverse(new ProgressHelper(builder, options), 0);
        return builder.toString();
    }
}
