/*
 * Test RMI socket factory whose server sockets bind only to the loopback address, while client
 * sockets connect normally. install sets it as the JVM-wide RMI factory at most once. main
 * installs it, then runs another class's main with the remaining arguments, so a server can be
 * started under it.
 */
package tw.org.taltalix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.Arrays;

/**
 * Makes RMI servers of this JVM listen on 127.0.0.1 only; main runs another main class after that.
 */
public class Loopback extends RMISocketFactory {
    private static boolean installed;

    public static synchronized void install() throws IOException {
        // RMISocketFactory.setSocketFactory throws if a factory is already set, so the flag
        // prevents a second call.
        if (!installed)
            RMISocketFactory.setSocketFactory(new Loopback());
        installed = true;
    }

    public Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        // Binds to the loopback address with a backlog of 50, so hosts other than this machine
        // cannot connect.
        return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        install();
        // args[0] names the class. The cast to Object passes the rest as one String[] argument
        // instead of spreading them as varargs.
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
