/*
 * Wraps android.util.Log behind one global debugEnabled switch. The level methods pass a numeric
 * priority to printLog, which writes the message in fixed-size chunks and then logs any
 * throwable's stack trace at the same priority. The formatted variants build the message and tag
 * first. Any error while formatting is caught and logged as an error-level stack trace instead of
 * reaching the caller.
 */
package app.stat;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Formatter;

public class SdkLog {

    /**
     * Off by default. While false, every logging method returns without output, including
     * logStatException and the formatted variants.
     */
    public static boolean debugEnabled = false;

    /**
     * Debug priority under the fixed tag SYStat, without a throwable.
     */
    public static void logStatDebug(String msg) {
        logDebug("SYStat", msg, null);
    }

    public static void logDebug(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            printLog(2, tag, message, tr);
        }
    }

    public static void logStatThrowable(String message, Throwable tr) {
        logDebug("SYStat", message, tr);
    }

    public static void logInfo(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            printLog(3, tag, message, tr);
        }
    }

    public static void logWarn(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            printLog(4, tag, message, tr);
        }
    }

    public static void logError(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            printLog(5, tag, message, tr);
        }
    }

    // priority: 1 verbose, 2 debug, 3 info, 4 warn, 5 error; long messages are split into 2000-char chunks
    private static void printLog(int priority, String tag, String message, Throwable tr) {
        if (!TextUtils.isEmpty(message)) {
            int LOG_MAXLENGTH = 2000;
            int strLength = message.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // count is the ceiling of length divided by 2000. For example, 4500 characters gives 2
            // plus 1 for the 500 remainder, so 3 calls print [0,2000), [2000,4000) and
            // [4000,4500).
            int count = strLength / LOG_MAXLENGTH;
            if (strLength % LOG_MAXLENGTH > 0) {
                count++;
            }
            // A message of up to 2000 characters is printed in one call ending at its own length.
            if (strLength <= LOG_MAXLENGTH) {
                end = strLength;
            }
            int i = 0;
            while (i < count) {
                switch (priority) {
                case 1:
                    Log.v(tag, message.substring(start, end));
                    break;
                case 2:
                    Log.d(tag, message.substring(start, end));
                    break;
                case 3:
                    Log.i(tag, message.substring(start, end));
                    break;
                case 4:
                    Log.w(tag, message.substring(start, end));
                    break;
                case 5:
                    Log.e(tag, message.substring(start, end));
                    break;
                // A priority outside 1 to 5 prints nothing, but the loop still advances through
                // every chunk.
                default:
                    break;
                }
                start = end;
                end += LOG_MAXLENGTH;
                // Clamping keeps the last chunk's end within the string, so substring never runs
                // past its length.
                if (end > strLength) {
                    end = strLength;
                }
                i++;
            }
        }
        // Unlike the message, the stack trace is written in a single call without chunking.
        if (tr != null) {
            String tempMsg = getStackTraceText(tr);
            if (!TextUtils.isEmpty(tempMsg)) {
                switch (priority) {
                case 1:
                    Log.v(tag, tempMsg);
                    break;
                case 2:
                    Log.d(tag, tempMsg);
                    break;
                case 3:
                    Log.i(tag, tempMsg);
                    break;
                case 4:
                    Log.w(tag, tempMsg);
                    break;
                case 5:
                    Log.e(tag, tempMsg);
                    break;
                default:
                    break;
                }
            }
        }
    }

    // With a '%' in format the message is formatted under tag "SYStat"; otherwise format is the tag and the args are joined.
    public static void logInfoFormatted(String format, Object... msg) {
        String strMsg;
        if (!debugEnabled) {
            return;
        }
        try {
            String tag = format;
            if (format.contains("%")) {
                // Formatter uses the default locale. A bad specifier or missing argument throws,
                // and the catch below sends that to logStatException.
                strMsg = new Formatter().format(format, msg).toString();
                tag = "SYStat";
            } else {
                StringBuilder builder = new StringBuilder();
                if (msg != null) {
                    for (Object obj : msg) {
                        // Each argument is cast to String, so a non-String argument throws
                        // ClassCastException, which is handled by the catch.
                        builder.append((String) obj);
                    }
                }
                strMsg = builder.toString();
            }
            logInfo(tag, strMsg, null);
        } catch (Throwable tr) {
            logStatException(tr);
        }
    }

    /**
     * Same tag and formatting rule as logInfoFormatted, but at debug priority.
     */
    public static void logDebugFormatted(String format, Object... msg) {
        String strMsg;
        if (!debugEnabled) {
            return;
        }
        try {
            String tag = format;
            if (format.contains("%")) {
                strMsg = new Formatter().format(format, msg).toString();
                tag = "SYStat";
            } else {
                StringBuilder builder = new StringBuilder();
                if (msg != null) {
                    for (Object obj : msg) {
                        builder.append((String) obj);
                    }
                }
                strMsg = builder.toString();
            }
            logDebug(tag, strMsg, null);
        } catch (Throwable tr) {
            logStatException(tr);
        }
    }

    /**
     * Same tag and formatting rule as logInfoFormatted, but at warn priority.
     */
    public static void logWarnFormatted(String format, Object... msg) {
        String strMsg;
        if (!debugEnabled) {
            return;
        }
        try {
            String tag = format;
            if (format.contains("%")) {
                strMsg = new Formatter().format(format, msg).toString();
                tag = "SYStat";
            } else {
                StringBuilder builder = new StringBuilder();
                if (msg != null) {
                    for (Object obj : msg) {
                        builder.append((String) obj);
                    }
                }
                strMsg = builder.toString();
            }
            logWarn(tag, strMsg, null);
        } catch (Throwable tr) {
            logStatException(tr);
        }
    }

    public static void logStatException(Throwable tr) {
        // A null message skips the chunk loop, so only the stack trace prints, at error priority.
        logError("SYStat", null, tr);
    }

    /**
     * Renders the throwable's printStackTrace output into a string. A null tr throws inside the
     * try and is caught, so the result is "".
     */
    public static String getStackTraceText(Throwable tr) {
        String str = "";
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            sw.flush();
            str = sw.toString();
            // Close failures are ignored; the captured text is returned either way.
            try {
                sw.close();
            } catch (Throwable ignored) {
            }
            try {
                pw.close();
                return str;
            } catch (Throwable ignored) {
                return str;
            }
        } catch (Throwable e) {
            if (sw != null) {
                try {
                    sw.close();
                } catch (Throwable ignored) {
                }
            }
            if (pw != null) {
                pw.close();
            }
            return "";
        }
    }
}
