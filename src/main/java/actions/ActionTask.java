/*
 * Runnable whose action is picked by its kind number; run does nothing for any kind other than 6.
 */
package actions;

import android.os.Process;

public class ActionTask implements Runnable {
    public final int kind;

    public ActionTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 6 ends the app's own process.
        if (this.kind == 6) {
            Process.killProcess(Process.myPid());
        }
    }
}
