/*
 * Joins a prefix and a message into one string and writes it as a debug log line.
 */
package app.listener;

import com.alritor.utils.XBTLogUtil;

public abstract class StringLogHelper {

    public static void log(String prefix, String message) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(message);
        XBTLogUtil.d(sb.toString());
    }
}
