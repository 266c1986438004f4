/*
 * Callbacks for a depth-first walk, called before and after a node's children.
 */
package traversal;

import html.HtmlNode;

public interface TreeVisitor {
    void writeTo(HtmlNode node, int depth);

    void writeNonText(HtmlNode node, int depth);
}
