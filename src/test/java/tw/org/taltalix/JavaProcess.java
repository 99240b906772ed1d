/*
 * Starts a Java program in a separate JVM on the current test class path. A background thread
 * collects its combined stdout and stderr as UTF-8 text, and the exit code and output are reported
 * at the end. start returns a Running handle for long-lived servers, which tests wait on with
 * await and stop with kill. run starts the program and finishes it in one step, allowing up to 120
 * seconds.
 */
package tw.org.taltalix;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class in a child JVM on the test class path, as a user would from the shell.
 */
public class JavaProcess {
    public final int exitCode;
    public final String output;

    private JavaProcess(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /** args start with JVM options (-D...), then the main class; extraCp goes before the test class path. */
    public static JavaProcess run(File dir, String extraCp, String... args) throws Exception {
        return start(dir, extraCp, args).finish(120);
    }

    public static Running start(File dir, String extraCp, String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        // Uses the same Java installation that runs the tests.
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        String cp = System.getProperty("java.class.path");
        // A null extraCp leaves the test class path alone; otherwise the extra entries come first,
        // so their classes are found before duplicates on the test path.
        cmd.add(extraCp == null ? cp : extraCp + File.pathSeparator + cp);
        // Fixed encodings make the child print UTF-8, which the reader thread decodes.
        cmd.add("-Dfile.encoding=UTF-8");
        cmd.add("-Dsun.stdout.encoding=UTF-8");
        cmd.addAll(Arrays.asList(args));
        // Merges stderr into stdout so that one reader drains both streams.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null)
            pb.directory(dir);
        return new Running(pb.start());
    }

    public static class Running {
        public final Process process;
        /**
         * A StringBuffer, because the reader thread appends while test threads read.
         */
        private final StringBuffer out = new StringBuffer();
        private final Thread reader;

        Running(Process p) {
            process = p;
            reader = new Thread(() -> {
                try (InputStream in = p.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buf)) > 0)
                        out.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                } catch (Exception e) {
                }
            });
            reader.start();
        }

        public String output() {
            return out.toString();
        }

        /** Waits until the output holds text, or fails after the time. */
        public void await(String text, int seconds) throws Exception {
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (!output().contains(text)) {
                // Fails early when the process has exited without printing the text, instead of
                // waiting out the full time. Output is checked once more after exit, to catch text
                // that arrived just before it.
                if (System.currentTimeMillis() > end || !process.isAlive() && !output().contains(text))
                    throw new AssertionError("no '" + text + "' in:\n" + output());
                Thread.sleep(100);
            }
        }

        public JavaProcess finish(int seconds) throws Exception {
            // Closing stdin gives the child end of input before the wait.
            process.getOutputStream().close();
            // A process still running after the timeout is killed forcibly.
            if (!process.waitFor(seconds, TimeUnit.SECONDS))
                process.destroyForcibly();
            // Waits briefly for the reader, so the output holds the last bytes the child wrote.
            reader.join(5000);
            return new JavaProcess(process.exitValue(), output());
        }

        /** SIGTERM, so shutdown hooks run; the output stays readable to the end. */
        public void kill() throws Exception {
            // destroy on a process handle requests normal termination; forced termination follows
            // only after ten seconds.
            process.toHandle().destroy();
            if (!process.waitFor(10, TimeUnit.SECONDS))
                process.destroyForcibly();
            reader.join(5000);
        }
    }
}
