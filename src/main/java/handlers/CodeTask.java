/*
 * Holds a code, a kind and an observer until run is called; for any kind other than 6, run does
 * nothing.
 */
package handlers;

import androidx.lifecycle.oOoOo0OoOo0o0oO0_2;

public class CodeTask implements Runnable {
    private final int code;
    public final int kind;
    private final oOoOo0OoOo0o0oO0_2 observer;

    /**
     * The observer is called only from run, on whichever thread runs this task.
     */
    public CodeTask(int code, int kind, oOoOo0OoOo0o0oO0_2 observer) {
        this.code = code;
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void run() {
        // Kind 6 hands the code to the observer.
        if (this.kind == 6) {
            this.observer.onCode(this.code);
        }
    }
}
