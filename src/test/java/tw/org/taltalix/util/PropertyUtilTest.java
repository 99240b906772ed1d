/*
 * Writes three chained property files to a temporary folder: top includes mid, and mid includes an
 * XML properties file. It then checks that PropertyUtil expands ${name} references, follows
 * ${include} entries and converts values to int, float, double, int arrays and colours.
 */
package tw.org.taltalix.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void expandsVariablesAndFollowsIncludes() throws Exception {
        File inner = tmp.newFile("inner.xml");
        Files.write(inner.toPath(), ("<?xml version=\"1.0\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
                + "<properties><entry key=\"home\">/ignored</entry><entry key=\"size\">3 4</entry></properties>")
                .getBytes(StandardCharsets.UTF_8));
        File mid = tmp.newFile("mid.properties");
        Files.write(mid.toPath(), ("color=255 0 0\nbad=1 2\n${include}=" + inner.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
        File top = tmp.newFile("top.properties");
        Files.write(top.toPath(), ("home=/opt\nlog=${home}/log and ${home}\nn=7\nf=1.5\ndots=${a.b}\n${include}=" + mid.getPath() + "\n")
                .getBytes(StandardCharsets.UTF_8));

        PropertyUtil p = new PropertyUtil(top.getPath());
        // inner.xml also defines home as /ignored, but the value from the including top file must
        // win.
        assertEquals("/opt", p.getProperty("home"));
        // Every ${home} in a value is expanded, not only the first.
        assertEquals("/opt/log and /opt", p.getProperty("log"));
        // ${a.b} names no property and stays as written.
        assertEquals("${a.b}", p.getProperty("dots"));
        // A default passed in is expanded as well.
        assertEquals("/opt/x", p.getProperty("none", "${home}/x"));
        assertEquals(7, p.getInt("n", 0));
        assertEquals(1.5f, p.getFloat("f", 0), 0);
        assertEquals(2.0, p.getDouble("none", 2.0), 0);
        // "3 4" from the XML file becomes {3, 4}, and "255 0 0" becomes red. "1 2" must give the
        // default colour.
        assertArrayEquals(new int[] {3, 4}, p.getInts("size", null));
        assertEquals(Color.RED, p.getColor("color", null));
        assertEquals(Color.BLUE, p.getColor("bad", Color.BLUE));
        // ${include} keys are followed but not kept as properties.
        assertNull(p.getProperty("${include}"));
    }
}
