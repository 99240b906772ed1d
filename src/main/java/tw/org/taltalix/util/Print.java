/*
 * Prints any object to standard output, one line per call.
 */
package tw.org.taltalix.util;

public class Print {
	public static void p(Object obj) {
		System.out.println(obj);
	}
}
