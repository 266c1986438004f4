// Stand-in for the result observer that the caller hands in; no served lifecycle artifact has a
// type of this name.
package androidx.lifecycle;

public interface oOoOo0OoOo0o0oO0_2 {
    void onPayload(Object payload);

    void onCode(int code);
}
