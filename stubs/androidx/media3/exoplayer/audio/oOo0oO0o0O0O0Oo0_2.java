// Stand-in for a helper the app takes from a library's package; no served package has a class of
// this name. It joins a toast's message and its suffix.
package androidx.media3.exoplayer.audio;

public class oOo0oO0o0O0O0Oo0_2 {
    public static String oOoOo0O0Oo0o0OoO(String message, String suffix) {
        return message + suffix;
    }
}
