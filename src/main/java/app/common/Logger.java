/*
 * Logging is a no-op: logText has an empty body and logInt goes through it.
 */
package app.common;

public class Logger {
    public static void logInt(int data) {
        logText (String.valueOf(data));
    }

    public static void logText(String data) {}
}
