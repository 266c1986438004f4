/*
 * Immutable holder of one tag string, set at construction and read through getTag.
 */
package app.ui.progress;

public class LogSource {
    private final String tag;

    public LogSource(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
