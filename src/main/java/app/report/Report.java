/*
 * Common contract for report kinds, where ReportType tells a single-file JAVA report from a
 * directory-based NATIVE one.
 */
package app.report;

import java.io.File;
import java.util.Map;

public interface Report {

    Map<String, String> getExtras();

    File[] getFiles();

    String getContent();

    String getIdentifier();

    ReportType getType();

    File getFile();

    void remove();

    enum ReportType {
        JAVA, NATIVE
    }
}
