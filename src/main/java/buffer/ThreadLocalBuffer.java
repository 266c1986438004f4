/*
 * Caches released nodes per thread in three slots, falling back to the shared pools of BaseBuffer
 * when no slot fits. offer fills the first empty slot the node qualifies for, and otherwise the
 * catch-all third slot. poll drains first, pollFirst drains second, and pollAt drains third only
 * by index; poll and pollFirst can also take third when it qualifies. The slots live in one
 * ThreadState per thread, obtained from slots.
 */
package buffer;

import concurrent.ThreadStateLocal;

public final class ThreadLocalBuffer extends BaseBuffer {
    // Per-thread cache of released nodes
    public final ThreadStateLocal slots = new ThreadStateLocal(1);

    public ThreadLocalBuffer(int nodeCount, int firstSize, int secondSize, int thirdSize, int overflowSize) {
        super(nodeCount, firstSize, secondSize, thirdSize, overflowSize);
    }

    @Override
    public void offer(final Node node) {
        node.clear();
        // Cleared nodes that are empty or full are dropped, not cached; a non-empty node that is
        // not a BoundedNode throws ClassCastException here.
        if (node.isEmpty() || ((BoundedNode) node).isFull()) {
            return;
        }
        ThreadState threadState = (ThreadState) slots.get();
        if (threadState.first == null && canUseFirst(node)) {
            threadState.first = node;
        } else if (threadState.second == null && canUseSecond(node)) {
            threadState.second = node;
        } else {
            // third is overwritten unconditionally, so any node it already held leaves this
            // thread's cache.
            threadState.third = node;
        }
    }

    @Override
    public Node pollAt(final int index) {
        final ThreadState threadState = (ThreadState) slots.get();
        // Only an exact index match hits: with third holding index 3, pollAt(5) goes to the
        // overflow pool and leaves third in place.
        if (threadState.third != null && threadState.third.index() == index) {
            final Node threadLocalCopy = threadState.third;
            // Clearing the slot before returning keeps one node from being handed out twice on
            // this thread.
            threadState.third = null;
            return threadLocalCopy;
        } else {
            return pollFromOverflow(index);
        }
    }

    @Override
    public Node poll() {
        final ThreadState threadState = (ThreadState) slots.get();
        if (threadState.first != null) {
            final Node threadLocalCopy = threadState.first;
            threadState.first = null;
            return threadLocalCopy;
        } else if (threadState.third != null && canUseFirst(threadState.third)) {
            final Node threadLocalCopy = threadState.third;
            threadState.third = null;
            return threadLocalCopy;
        } else {
            return pollBase();
        }
    }

    @Override
    public Node pollFirst() {
        final ThreadState threadState = (ThreadState) slots.get();
        if (threadState.second != null) {
            final Node threadLocalCopy = threadState.second;
            threadState.second = null;
            return threadLocalCopy;
        } else if (threadState.third != null && canUseSecond(threadState.third)) {
            final Node threadLocalCopy = threadState.third;
            threadState.third = null;
            return threadLocalCopy;
        } else {
            return pollOverflow();
        }
    }

    @Override
    public String toString() {
        // Prints the inherited first and overflow fields, not this thread's slots.
        return "{{" + first + "," + overflow + "}}";
    }
}
