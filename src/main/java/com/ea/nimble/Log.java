package com.ea.nimble;

/**
 * Nimble's logging: android.util.Log at the given level, tagged with the source's title when the
 * source is a LogSource. The message is a format only when arguments are given.
 */
public class Log {
    private static final String DEFAULT_TAG = "Nimble";

    public static class Helper {
        public static void LOGV(Object source, String format, Object... args) {
            android.util.Log.v(tag(source), message(format, args));
        }

        public static void LOGD(Object source, String format, Object... args) {
            android.util.Log.d(tag(source), message(format, args));
        }

        public static void LOGW(Object source, String format, Object... args) {
            android.util.Log.w(tag(source), message(format, args));
        }

        public static void LOGE(Object source, String format, Object... args) {
            android.util.Log.e(tag(source), message(format, args));
        }

        private static String tag(Object source) {
            // Any source that is not a LogSource, null included, uses the Nimble tag.
            return source instanceof LogSource ? ((LogSource) source).getLogSourceTitle() : DEFAULT_TAG;
        }

        private static String message(String format, Object... args) {
            // Without arguments the message is printed as is, so a literal percent sign is fine.
            // With arguments it must be a valid format.
            return args == null || args.length == 0 ? format : String.format(format, args);
        }
    }
}
