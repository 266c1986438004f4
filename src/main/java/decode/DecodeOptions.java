/*
 * Mutable decode settings; hardware bitmaps are allowed unless turned off.
 */
package decode;

public class DecodeOptions {
    public boolean allowHardware = true;
}
