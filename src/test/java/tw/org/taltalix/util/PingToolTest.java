/*
 * Runs PingTool as a separate JVM on a CSV list of devices and reads the report it writes, found
 * by the _result.csv suffix.
 */
package tw.org.taltalix.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.org.taltalix.JavaProcess;

public class PingToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File[] results(File dir) {
        // Only names ending in _result.csv count, so the input list in the same folder is never
        // taken for a report.
        return dir.listFiles((d, n) -> n.endsWith("_result.csv"));
    }

    @Test
    public void defaultListInWorkingFolderGetsReportBesideIt() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "iplist.csv").toPath(), "127.0.0.1,本機,D001,Z1\n".getBytes(StandardCharsets.UTF_8));
        // With no argument and the process started in dir, PingTool must read iplist.csv there.
        // Input fields are IP, name, device id and zone, and the report reorders them to id, IP,
        // name, zone, then status 1 for 127.0.0.1.
        JavaProcess p = JavaProcess.run(dir, null, "tw.org.taltalix.util.PingTool");
        File[] out = results(dir);
        // The process output is the failure message, so it is shown when no single report appears.
        assertEquals(p.output, 1, out.length);
        List<String> lines = Files.readAllLines(out[0].toPath(), StandardCharsets.UTF_8);
        assertEquals("設備編號,IP,名稱,區域,狀態", lines.get(0));
        assertEquals("D001,127.0.0.1,本機,Z1,1", lines.get(1));
        assertEquals("全部設備數:1", lines.get(2));
        assertEquals("ping不通數目數:0", lines.get(3));
    }

    @Test
    public void lineWithTooFewFieldsIsReportedAndNothingWritten() throws Exception {
        File dir = tmp.newFolder();
        File list = new File(dir, "short.csv");
        Files.write(list.toPath(), "127.0.0.1,name\n".getBytes(StandardCharsets.UTF_8));
        // Here the list path is passed and no working folder is set. A line with only two fields
        // must make the process print NoSuchElementException and write no report beside the list.
        JavaProcess p = JavaProcess.run(null, null, "tw.org.taltalix.util.PingTool", list.getPath());
        assertTrue(p.output, p.output.contains("NoSuchElementException"));
        assertEquals(0, results(dir).length);
    }
}
