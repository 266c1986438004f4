/*
 * Pools reusable byte-array nodes in two deques. The constructor fills them up front and the poll
 * helpers drain them. When no pooled node of the wanted size class is left, the helpers allocate a
 * fresh one instead of returning null. Each deque is guarded by locking on itself, so pollBase and
 * pollFromOverflow may run on several threads at once. Subclasses decide how nodes are handed out
 * and taken back through offer and the abstract poll methods.
 */
package buffer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The shared store behind the per-thread slots: the base holds nodes of the first size class, the
 * overflow nodes of the other classes. A node's index is its size class: 0, 1 or 2.
 */
public abstract class BaseBuffer {
    public final ArrayDeque<Node> first = new ArrayDeque<>();
    public final ArrayDeque<Node> overflow = new ArrayDeque<>();
    /**
     * Byte length for each size class, indexed by the node's index.
     */
    private final int[] sizes;

    /**
     * Only classes 0 and 1 are pre-allocated: nodeCount base nodes of firstSize bytes and
     * overflowSize overflow nodes of secondSize bytes. Class 2 nodes exist only once
     * pollFromOverflow(2) creates one.
     */
    protected BaseBuffer(int nodeCount, int firstSize, int secondSize, int thirdSize, int overflowSize) {
        this.sizes = new int[]{firstSize, secondSize, thirdSize};
        for (int i = 0; i < nodeCount; i++) {
            this.first.add(new BoundedNode(0, firstSize));
        }
        for (int i = 0; i < overflowSize; i++) {
            this.overflow.add(new BoundedNode(1, secondSize));
        }
    }

    public abstract void offer(Node node);

    public abstract Node poll();

    public abstract Node pollFirst();

    public abstract Node pollAt(int index);

    protected boolean canUseFirst(Node node) {
        return node.index() == 0;
    }

    protected boolean canUseSecond(Node node) {
        return node.index() == 1;
    }

    protected Node pollBase() {
        synchronized (this.first) {
            Node node = this.first.poll();
            // An empty base pool never yields null; it allocates a new class-0 node of sizes[0]
            // bytes instead.
            return node != null ? node : new BoundedNode(0, this.sizes[0]);
        }
    }

    protected Node pollOverflow() {
        return pollFromOverflow(1);
    }

    /**
     * Takes the first node of the wanted class in deque order. For example, with overflow holding
     * two class-1 nodes, a request for class 2 finds none and allocates a node of sizes[2] bytes.
     * With no match, an index outside 0 to 2 throws ArrayIndexOutOfBoundsException on sizes.
     */
    protected Node pollFromOverflow(int index) {
        synchronized (this.overflow) {
            for (Iterator<Node> nodes = this.overflow.iterator(); nodes.hasNext(); ) {
                Node node = nodes.next();
                if (node.index() == index) {
                    nodes.remove();
                    return node;
                }
            }
        }
        return new BoundedNode(index, this.sizes[index]);
    }

    public abstract static class Node {
        public abstract void clear();

        public abstract boolean isEmpty();

        public abstract int index();
    }

    // A reusable chunk of storage; position is how much of it is written, limit how much may be.
    public static class BoundedNode extends Node {
        private final int index;
        public final byte[] data;
        public int position;
        public int limit;

        public BoundedNode(int index, int size) {
            this.index = index;
            this.data = new byte[size];
            this.limit = size;
        }

        @Override
        public void clear() {
            // Only the written prefix, 0 up to position, is zeroed before position resets; limit
            // keeps its value.
            Arrays.fill(this.data, 0, this.position, (byte) 0);
            this.position = 0;
        }

        // A node without storage is not worth keeping.
        @Override
        public boolean isEmpty() {
            return this.data.length == 0;
        }

        public boolean isFull() {
            return this.position >= this.limit;
        }

        @Override
        public int index() {
            return this.index;
        }

        @Override
        public String toString() {
            return this.index + ":" + this.data.length;
        }
    }

    /**
     * Three node slots a thread keeps for itself, all null when created.
     */
    public static class ThreadState {
        public Node first;
        public Node second;
        public Node third;
    }
}
