// Stand-in for the platform's utility library (com.syratec.util): method-tracing logger over log4j.
package com.syratec.util;

import java.util.Arrays;

import org.apache.log4j.Level;

public class Logger {

    private final org.apache.log4j.Logger impl;
    private final String prefix;

    public Logger(Class<?> cls) {
        this(org.apache.log4j.Logger.getLogger(cls), "");
    }

    private Logger(org.apache.log4j.Logger impl, String prefix) {
        this.impl = impl;
        this.prefix = prefix;
    }

    /** A logger writing to the same log4j category whose lines are tagged with {@code id}. */
    public Logger createSubLogger(Object id) {
        return new Logger(impl, prefix + "[" + id + "] ");
    }

    public org.apache.log4j.Logger getImpl() {
        return impl;
    }

    public void entering(String method, Object... args) {
        entering(Level.DEBUG, method, args);
    }

    public void entering(Level level, String method, Object... args) {
        if (impl.isEnabledFor(level)) {
            impl.log(level, prefix + "ENTRY " + method + formatArgs(args));
        }
    }

    public void exiting(String method, Object... result) {
        exiting(Level.DEBUG, method, result);
    }

    public void exiting(Level level, String method, Object... result) {
        if (impl.isEnabledFor(level)) {
            impl.log(level, prefix + "RETURN " + method + formatArgs(result));
        }
    }

    public <T> T exitAndReturn(String method, T result) {
        return exitAndReturn(Level.DEBUG, method, result);
    }

    public <T> T exitAndReturn(Level level, String method, T result) {
        if (impl.isEnabledFor(level)) {
            impl.log(level, prefix + "RETURN " + method + ": " + toString(result));
        }
        return result;
    }

    public void trace(Object message) {
        impl.trace(text(message));
    }

    public void trace(Object message, Throwable t) {
        impl.trace(text(message), t);
    }

    public void debug(Object message) {
        impl.debug(text(message));
    }

    public void debug(Object message, Throwable t) {
        impl.debug(text(message), t);
    }

    public void info(Object message) {
        impl.info(text(message));
    }

    public void info(Object message, Throwable t) {
        impl.info(text(message), t);
    }

    public void warn(Object message) {
        if (message instanceof Throwable) {
            impl.warn(prefix + message, (Throwable) message);
        } else {
            impl.warn(text(message));
        }
    }

    public void warn(Object message, Throwable t) {
        impl.warn(text(message), t);
    }

    public void error(Object message) {
        if (message instanceof Throwable) {
            impl.error(prefix + message, (Throwable) message);
        } else {
            impl.error(text(message));
        }
    }

    public void error(Object message, Throwable t) {
        impl.error(text(message), t);
    }

    private String text(Object message) {
        return prefix + message;
    }

    private static String formatArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(": ");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append("; ");
            }
            sb.append(toString(args[i]));
        }
        return sb.toString();
    }

    private static String toString(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        return String.valueOf(value);
    }
}
