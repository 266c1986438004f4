package html;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class OutputOptions {
    public Charset charset = StandardCharsets.UTF_8;
    public CharsetEncoder encoder;

    // Called once before writing: text checks each character against this encoder.
    public void prepare() {
        this.encoder = this.charset.newEncoder();
    }
}
