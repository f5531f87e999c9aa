package app.logging;

import androidx.camera.core.g_2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A logger that logs everything with a specified tag {@code tag}. Log lines are prepended by
 * {@code prefix}.
 */
public class TaggedLogger {
    public final LogSink sink;
    public final String tag;
    public final String prefix;

    public TaggedLogger(LogSink sink, String tag) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = null;
    }

    public TaggedLogger(LogSink sink, String tag, String prefix) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = prefix;
    }



    /**
     * Renders the whole stack trace, including any causes, into one string so it can be sent as
     * part of a single log message.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Logs the message specified in {@code fmt} along with the stack of the specified
     * {@code exception}.
     */
    public void exception(String fmt, Throwable exception) {
        // No arguments are passed to format here, so fmt is used as written, with only the prefix
        // added.
        String msg = format(fmt) + "\n" + stackTraceToString(exception);
        sink.log(4, tag, msg, System.currentTimeMillis());

    }

    /**
     * String.format runs only when arguments are given, so a message with a stray percent sign and
     * no arguments is not altered. With prefix "Net", fmt "down" becomes "Net - down".
     */
    public final String format(String fmt, Object... args) {
        if (args.length > 0) {
            fmt = String.format(fmt, args);
        }
        return (prefix == null) ? fmt : prefix + " - " + fmt;
    }

    public void error(String fmt) {
        String msg = format(fmt);
        sink.log(3, tag, msg, System.currentTimeMillis());
    }

    /**
     * Logs the message specified in {@code fmt}, optionally along with the stack
     * of the specified {@code exception} (exception can be {@code null}).
     *
     * <p>The message is formatted like {@link String#format(String, Object...)} is invoked on
     * {@code fmt} with {@code args}.
     */
    public void info(String fmt, Throwable exception, Object... args) {
        // Checked first, so formatting and stack rendering are skipped when isLoggable is false.
        if (!isLoggable()) {
            return;
        }
        String msg = format(fmt, args);
        if (exception != null) {
            msg += "\n" + stackTraceToString(exception);
        }
        sink.log(1, tag, msg, System.currentTimeMillis());
    }

    /**
     * Returns true iff the logs are enabled on the destination {@link LogSink}.
     */
    public boolean isLoggable() {
        // The sink must be a LogcatSink, or this cast throws ClassCastException.
        return g_2.h(((LogcatSink) this.sink).minLevel) <= 0;
    }

}
