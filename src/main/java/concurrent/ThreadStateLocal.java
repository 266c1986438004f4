package concurrent;

import buffer.BaseBuffer;

public class ThreadStateLocal extends ThreadLocal<Object> {
    public final int kind;

    public ThreadStateLocal(int kind) {
        this.kind = kind;
    }

    // Kind 1 gives each thread its own empty slots on its first get().
    @Override
    protected Object initialValue() {
        return this.kind == 1 ? new BaseBuffer.ThreadState() : null;
    }
}
