/*
 * Wraps a single report file as a Report: the same file backs getFile and the one-element getFiles
 * array, its name is the content, and that name without its last extension is the identifier.
 * Extras are copied when the report is built and handed out read-only, and remove logs the path
 * before deleting the file.
 */
package app.report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaReport implements Report {

    private final File file;
    private final File[] files;

    private final Map<String, String> extras;

    public JavaReport(File file) {
        this(file, Collections.<String, String>emptyMap());
    }

    public JavaReport(File file, Map<String, String> extras) {
        this.file = file;
        files = new File[]{file};
        // Copying means later changes to the caller's map do not reach this report.
        this.extras = new HashMap<>(extras);
    }

    @Override
    public Map<String, String> getExtras() {
        return Collections.unmodifiableMap(extras);
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getContent() {
        return getFile().getName();
    }

    @Override
    public String getIdentifier() {
        // The last dot is used, so "a.b.txt" gives the identifier "a.b".
        String name = getContent();
        // File name without its extension
        return name.substring(0, name.lastIndexOf('.'));
    }

    @Override
    public ReportType getType() {
        return ReportType.JAVA;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void remove() {
        logging.Logger.getInstance().log("Removing report at " + file.getPath());
        file.delete();
    }
}
