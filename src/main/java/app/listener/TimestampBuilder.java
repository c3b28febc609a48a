/*
 * Helper that appends the current epoch milliseconds and then a suffix to a builder, and returns
 * the builder's full contents.
 */
package app.listener;

public abstract class TimestampBuilder {
    public static String appendTimestamp(StringBuilder stringBuilder, String suffix) {
        // The builder's existing contents come first, so a non-empty builder yields the timestamp
        // with that text in front of it.
        stringBuilder.append(System.currentTimeMillis()).append(suffix);
        return stringBuilder.toString();
    }

}
