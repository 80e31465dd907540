/*
 * Robolectric tests for the two report kinds: a Java report backed by one stacktrace file with
 * extra key/value data, and a native report backed by a directory of files. Each test checks the
 * accessors, then calls remove() and checks both the deletion and the messages it logged.
 */
package app.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passes if any log entry captured by ShadowLog during the test has exactly this text.
     */
    private static void assertLogged(String message) {
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message)));
    }

    @Test
    public void javaReportIsOneFileWithACopyOfItsExtras() throws Exception {
        File file = folder.newFile("1234.crash.stacktrace");
        Map<String, String> extras = new HashMap<>();
        extras.put("version", "1");
        Report report = new JavaReport(file, extras);
        // Changing the map after construction must not reach the report, which still answers
        // version 1, so the report holds its own copy.
        extras.put("version", "2");

        // The identifier is the file name less its .stacktrace ending: 1234.crash.stacktrace gives
        // 1234.crash.
        assertEquals("1234.crash", report.getIdentifier());
        assertEquals("1234.crash.stacktrace", report.getContent());
        assertArrayEquals(new File[]{file}, report.getFiles());
        assertEquals(file, report.getFile());
        assertEquals("1", report.getExtras().get("version"));
        // The extras the report returns are read-only.
        assertThrows(UnsupportedOperationException.class, () -> report.getExtras().put("a", "b"));
        assertEquals(Report.ReportType.JAVA, report.getType());

        report.remove();
        assertFalse(file.exists());
        assertLogged("Removing report at " + file.getPath());
    }

    @Test
    public void nativeReportIsADirectoryRemovedFilesFirst() throws Exception {
        File directory = folder.newFolder("native-1");
        File dump = new File(directory, "dump.dmp");
        File log = new File(directory, "log.txt");
        assertTrue(dump.createNewFile() && log.createNewFile());
        Report report = new NativeReport(directory);

        File[] files = report.getFiles();
        // Sorted so that the comparison does not depend on the order in which the directory is
        // listed.
        Arrays.sort(files);
        assertArrayEquals(new File[]{dump, log}, files);
        assertEquals("native-1", report.getIdentifier());
        // A native report carries no extras, no content and no single file, so each of these
        // accessors returns null.
        assertNull(report.getExtras());
        assertNull(report.getContent());
        assertNull(report.getFile());
        assertEquals(Report.ReportType.NATIVE, report.getType());

        // Each file is expected to be logged and deleted before the directory itself, since a
        // directory that still holds files cannot be deleted.
        report.remove();
        assertFalse(directory.exists());
        assertLogged("Removing native report file at " + dump.getPath());
        assertLogged("Removing native report directory at " + directory);
    }
}
