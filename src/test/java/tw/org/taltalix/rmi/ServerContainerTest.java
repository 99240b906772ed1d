package tw.org.taltalix.rmi;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.org.taltalix.JavaProcess;

public class ServerContainerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Puts the utility's class name in front of the given arguments, so util() with no arguments
     * runs the utility bare and prints its usage.
     */
    static JavaProcess util(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "tw.org.taltalix.rmi.ServerContainerUtil";
        System.arraycopy(args, 0, cmd, 1, args.length);
        return JavaProcess.run(null, null, cmd);
    }

    @Test
    public void loaderShowsHelpForMissingArguments() throws Exception {
        // With no arguments, or with -f but no -n, the loader prints its syntax text.
        assertTrue(JavaProcess.run(null, null, "tw.org.taltalix.rmi.ServerLoader").output.contains("指令語法"));
        assertTrue(JavaProcess.run(null, null, "tw.org.taltalix.rmi.ServerLoader", "-f=x").output.contains("指令語法"));
        // A file that can't be opened prints the exception name as well as the syntax text.
        JavaProcess p = JavaProcess.run(null, null, "tw.org.taltalix.rmi.ServerLoader", "-n=X", "-f=/no/such/file");
        assertTrue(p.output, p.output.contains("FileNotFoundException") && p.output.contains("指令語法"));
        assertTrue(util().output.contains("-remove=[name]"));
    }

    @Test
    public void loaderServesListedClassesAndUtilManagesThem() throws Exception {
        // This runs before the loader starts, so no registry answers yet.
        assertTrue(util("-h=127.0.0.1", "-c=T", "-list").output.contains("rmiregistry is not running."));

        File list = tmp.newFile("servers.list");
        // The list mixes an unknown class, a blank line and one real server: the unknown one must
        // be reported as failed while the real one is still bound.
        Files.write(list.toPath(), Arrays.asList("no.such.Server", "", "tw.org.taltalix.queue.MessageQueueRMIImpl"));
        JavaProcess.Running loader = JavaProcess.start(null, null, "tw.org.taltalix.Loopback",
                "tw.org.taltalix.rmi.ServerLoader", "-n=T", "-f=" + list.getPath());
        try {
            // Blocks until the loader prints the success line, so the registry queries below find
            // the server already bound.
            loader.await("add ok: tw.org.taltalix.queue.MessageQueueRMIImpl", 60);
            assertTrue(loader.output().contains("add failed: no.such.Server"));

            String names = JavaProcess.run(null, null, "tw.org.taltalix.rmi.RMIUtil", "127.0.0.1:1099").output;
            // The container registers itself as ServerContainer/T, after its -n value, beside the
            // server name it serves.
            assertTrue(names, names.contains("//127.0.0.1:1099/ServerContainer/T") && names.contains("/MessageQueueServer"));

            // Only the container name given to the loader with -n is found.
            assertTrue(util("-h=127.0.0.1", "-c=Other", "-list").output.contains("Container not found"));
            String listed = util("-h=127.0.0.1", "-c=T", "-list").output;
            assertTrue(listed, listed.contains("\tMessageQueueServer") && listed.contains("\tServerContainer/T"));

            util("-h=127.0.0.1", "-c=T", "-remove=MessageQueueServer");
            listed = util("-h=127.0.0.1", "-c=T", "-list").output;
            assertFalse(listed, listed.contains("\tMessageQueueServer"));
            // RMIUtil run with no address must not list the removed name either.
            assertFalse(JavaProcess.run(null, null, "tw.org.taltalix.rmi.RMIUtil").output.contains("MessageQueueServer"));

            util("-h=127.0.0.1", "-c=T", "-add=tw.org.taltalix.queue.MessageQueueRMIImpl");
            assertTrue(util("-h=127.0.0.1", "-c=T", "-list").output.contains("\tMessageQueueServer"));

            // Shutdown through the utility must end the loader on its own with exit status 0
            // within 30 seconds; the kill in finally covers the case where it doesn't.
            util("-h=127.0.0.1", "-c=T", "-shutdown");
            assertTrue(loader.process.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
            assertEquals(0, loader.process.exitValue());
        } finally {
            loader.kill();
        }
    }

    @Test
    public void plainContainerCreatesEachClass() throws Exception {
        JavaProcess.Running c = JavaProcess.start(null, null, "tw.org.taltalix.Loopback",
                "tw.org.taltalix.rmi.ServerContainer", "tw.org.taltalix.queue.MessageQueueRMIImpl", "no.such.Server");
        try {
            // The container takes class names directly: the unknown name prints a
            // ClassNotFoundException, yet the known class is still bound.
            c.await("ClassNotFoundException", 60);
            c.await("Binding local interface /MessageQueueServer", 60);
            String names = JavaProcess.run(null, null, "tw.org.taltalix.rmi.RMIUtil", "127.0.0.1").output;
            assertTrue(names, names.contains("/MessageQueueServer"));
        } finally {
            c.kill();
        }
    }
}
