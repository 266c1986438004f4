package errors;

import java.io.IOException;

// Carries a write failure out of the visitor, whose methods cannot throw checked exceptions.
public class SerializationFailure extends RuntimeException {
    public SerializationFailure(IOException cause) {
        super(cause);
    }
}
