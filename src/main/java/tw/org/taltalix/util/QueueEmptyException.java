/*
 * Checked exception that the queues' peek methods throw when nothing is queued.
 */
package tw.org.taltalix.util;

public class QueueEmptyException extends Exception
{
}
