/*
 * Exercises a per-thread node cache: nodes handed back with offer are kept per thread and per size
 * slot, then returned by poll, pollAt and pollFirst, while toString reports pools shared across
 * threads. Each test starts from a fresh buffer, because JUnit builds a new instance of the class
 * for every test method.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import buffer.BaseBuffer.BoundedNode;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class ThreadLocalBufferTest {
    private final ThreadLocalBuffer buffer = new ThreadLocalBuffer(1, 8, 16, 32, 1);

    @Test
    public void releasedNodeComesBackOnSameThreadOnly() {
        BaseBuffer.Node node = buffer.poll();
        buffer.offer(node);
        // Another thread's poll must not see the node this thread released, so it gets a different
        // node.
        assertNotSame(node, CompletableFuture.supplyAsync(buffer::poll).join());
        assertSame(node, buffer.poll());
    }

    @Test
    public void slotRules() {
        BoundedNode base = new BoundedNode(0, 8);
        BoundedNode second = new BoundedNode(1, 16);
        BoundedNode third = new BoundedNode(2, 32);
        // Same slot and size as third; the later offer is the one that pollAt(2) must hand back.
        BoundedNode replacement = new BoundedNode(2, 32);
        BoundedNode spareBase = new BoundedNode(0, 8);
        buffer.offer(base);
        buffer.offer(second);
        buffer.offer(third);
        buffer.offer(replacement);
        assertNotSame(replacement, buffer.pollAt(1));
        assertSame(replacement, buffer.pollAt(2));
        assertSame(second, buffer.pollFirst());
        assertSame(base, buffer.poll());
        buffer.offer(base);
        buffer.offer(spareBase);
        assertSame(base, buffer.poll());
        assertSame(spareBase, buffer.poll());
    }

    @Test
    public void emptyOrFullNodeIsNotCached() {
        BoundedNode full = new BoundedNode(0, 8);
        full.limit = 0;
        buffer.offer(full);
        buffer.offer(new BoundedNode(0, 0));
        // A node with limit zero and a node with zero-length data were both offered, yet poll must
        // still build a new node with 8-length data.
        BaseBuffer.Node polled = buffer.poll();
        assertNotSame(full, polled);
        assertEquals(8, ((BoundedNode) polled).data.length);
    }

    @Test
    public void toStringShowsSharedPools() {
        assertEquals("{{[0:8],[1:16]}}", buffer.toString());
        buffer.pollFirst();
        assertEquals("{{[0:8],[]}}", buffer.toString());
    }
}
