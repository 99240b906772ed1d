/*
 * Reads the settings JndiEnvInitial loads (APP_SERVER, RMIREGISTRY_PORT) through its string and
 * int getters with and without defaults. It also runs the main methods of JndiEnvInitial and
 * EnvInitial in separate JVMs and checks what they print.
 */
package tw.org.taltalix.util;

import static org.junit.Assert.*;

import org.junit.Test;

import tw.org.taltalix.JavaProcess;

public class JndiEnvInitialTest {

    @Test
    public void settingsComeFromJndiPropertiesAndSetValuesReadBack() {
        assertEquals("127.0.0.1", JndiEnvInitial.getProperty("APP_SERVER"));
        // The same value must also be visible as a system property.
        assertEquals("127.0.0.1", System.getProperty("APP_SERVER"));
        assertEquals(1099, JndiEnvInitial.getIntProperty("RMIREGISTRY_PORT"));
        assertNull(JndiEnvInitial.getProperty("NO_SUCH_KEY"));
        assertEquals("d", JndiEnvInitial.getProperty("NO_SUCH_KEY", "d"));
        // Both key and value are trimmed, so " T_KEY " and " 12 " read back as T_KEY and 12.
        JndiEnvInitial.setProperty(" T_KEY ", " 12 ");
        assertEquals("12", JndiEnvInitial.getProperty("T_KEY"));
        assertEquals(12, JndiEnvInitial.getIntProperty("T_KEY"));
        JndiEnvInitial.setProperty("T_KEY", "x");
        // A value that is not a number gives -1 when no default is passed. A missing key with a
        // default gives that default.
        assertEquals(-1, JndiEnvInitial.getIntProperty("T_KEY"));
        assertEquals(5, JndiEnvInitial.getIntProperty("NO_SUCH_KEY", 5));
    }

    @Test
    public void mainsPrintTheSettings() throws Exception {
        JavaProcess p = JavaProcess.run(null, null, "tw.org.taltalix.util.JndiEnvInitial");
        assertTrue(p.output, p.output.contains("OS=Linux") && p.output.contains("CENTER_ID=C01"));
        p = JavaProcess.run(null, null, "tw.org.taltalix.util.EnvInitial", "APP_SERVER");
        assertTrue(p.output, p.output.contains("Home=.") && p.output.contains("APP_SERVER=127.0.0.1"));
        // These OS checks pass only when the tests run on Linux.
        assertTrue(EnvInitial.isLinux() && EnvInitial.isUnix() && !EnvInitial.isWindows());
    }
}
