/*
 * Test helper that redirects System.out into a UTF-8 buffer while a block runs, then returns what
 * was printed as a string.
 */
package tw.org.taltalix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects what a block prints on System.out.
 */
public class Console {
    public interface Block {
        void run() throws Exception;
    }

    public static String capture(Block block) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            block.run();
        } finally {
            // Restored in finally, so a throwing block still leaves System.out as it was; the
            // exception then propagates and nothing is returned.
            System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8.name());
    }
}
