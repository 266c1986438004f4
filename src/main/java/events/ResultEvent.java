/*
 * Immutable pair of an integer code and an arbitrary payload.
 */
package events;

public class ResultEvent {
    public final int code;
    public final Object payload;

    public ResultEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
