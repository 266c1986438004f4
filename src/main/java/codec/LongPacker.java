package codec;

public class LongPacker {
    // Writes the long into 8 bytes from offset, most significant byte first.
    public static void writeLong(byte[] bytes, int offset, long value) {
        for (int i = 7; i >= 0; i--) {
            bytes[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
