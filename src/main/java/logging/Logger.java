package logging;

import android.util.Log;

/**
 * One shared logger that writes each message to Android's log under one tag.
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Logger", message);
    }
}
