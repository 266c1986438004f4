/*
 * A bare link that carries only a reference to the next node.
 */
package queue;

public class QueueNode {
    public QueueNode next;
}
