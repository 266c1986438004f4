/*
 * Holds an observer, a payload and a kind until run is called; only kind 7 reaches the observer,
 * so run does nothing for any other kind.
 */
package runnables;

import androidx.lifecycle.oOoOo0OoOo0o0oO0_2;

public class DeliverTask implements Runnable {
    private final oOoOo0OoOo0o0oO0_2 observer;
    private final Object payload;
    public final int kind;

    /**
     * The payload is passed on as is and may be null.
     */
    public DeliverTask(oOoOo0OoOo0o0oO0_2 observer, Object payload, int kind) {
        this.observer = observer;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7 hands the payload to the observer.
        if (this.kind == 7) {
            this.observer.onPayload(this.payload);
        }
    }
}
