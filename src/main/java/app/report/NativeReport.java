/*
 * Treats a directory as a native report: its identifier is the directory name, its files are
 * whatever the directory lists at the time of the call, and extras, content and single file are
 * all null.
 */
package app.report;

import java.io.File;
import java.util.Map;

public class NativeReport implements Report {

    private final File directory;

    public NativeReport(File directory) {
        this.directory = directory;
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public File[] getFiles() {
        return directory.listFiles();
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return directory.getName();
    }

    @Override
    public ReportType getType() {
        return ReportType.NATIVE;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public void remove() {
        // The entries are deleted first because File.delete fails on a directory that still has
        // entries.
        for (File file : getFiles()) {
            logging.Logger.getInstance().log("Removing native report file at " + file.getPath());
            file.delete();
        }

        logging.Logger.getInstance().log("Removing native report directory at " + directory);
        directory.delete();
    }
}
