package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.ui.progress.ProgressHelper;
import com.ttkx.live.App;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Utils {
    // Holds the current progress dialog in value and the current toast in extra; kind 1 is used
    // by no switch in ProgressHelper.
    public static final ProgressHelper sharedHelper = new ProgressHelper(1);

    // The app's paid and verified state: false unless set, and nothing in the app sets them.
    public static boolean enabled;
    public static boolean allowed;

    public static String getString(int resId) {
        return App.appContext.getString(resId);
    }

    // Copies the keyword to the clipboard as plain text.
    public static void handleKeyword(String keyword) {
        ClipboardManager clipboard = (ClipboardManager) App.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(keyword, keyword));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isAllowed() {
        return allowed;
    }

    // The string's UTF-8 bytes, zero-padded to a whole number of 8-byte blocks.
    public static byte[] encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, (bytes.length + 7) / 8 * 8);
    }

    public static boolean matches(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }
}
