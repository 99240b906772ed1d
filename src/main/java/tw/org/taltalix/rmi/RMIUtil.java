/*
 * Command-line tool that prints the names bound in an RMI registry on the local host, or on the
 * host given as the first argument.
 */
package tw.org.taltalix.rmi;

import java.rmi.ConnectException;
import java.rmi.Naming;

/**
 * 簡單的 RMI REGISTRY 查詢 Client Utility
 * 可以查詢遠端的 RMI 物件
 */
public class RMIUtil {
	public static String host = "//localhost/";

	public static void main(String[] arg) {
		// For example, the argument myhost:2000 becomes //myhost:2000/, which is the URL form
		// Naming.list expects.
		if (arg.length != 0) host = "//" + arg[0] + "/";

		try {
			String[] names = Naming.list(host);
			System.out.println(
				"List the remote objects on "+ host);
			if (names != null)
				for (int i = 0; i < names.length; i++)
					System.out.println(names[i]);
			else
				System.out.println("No stuff to bind!");
		}
		catch (ConnectException ce) {
			System.out.println("rmiregistry is not running.");
		}
		catch (Exception e) {
			System.out.println("Can't get names");
			System.out.println(e);
		}
	}
}
