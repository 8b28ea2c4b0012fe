/*
 * Static helpers that build JSONObjects for state dumps from named entities, collections of IJson
 * items, throwables, threads and thread pool executors. Every public method returns null for null
 * input. Throwables and threads share the private toString, which flattens stack traces into lists
 * of strings.
 */
package com.syratec.sat.internals;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class SatInternalsUtils {
    private SatInternalsUtils() {
    }

    /**
     * Only the id and name are written, whatever other fields the object has.
     */
    public static JSONObject toJson(NamedIdObject<?> value) throws JSONException {
        if (value == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put("id", value.getId());
        json.put("name", value.getName());
        return json;
    }

    /**
     * Results keep the iteration order of items. A JSONException from any one item aborts the
     * whole conversion.
     */
    public static Collection<JSONObject> toJson(Collection<? extends IJson> items) throws JSONException {
        if (items == null) {
            return null;
        }

        Collection<JSONObject> result = new ArrayList<>();
        for (IJson jsonItem : items) {
            result.add(jsonItem.toJson());
        }
        return result;
    }

    public static JSONObject toJson(Throwable t) throws JSONException {
        if (t == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put("class", t.getClass());
        json.put("message", t.getMessage());
        json.put("stack", toString(t.getStackTrace()));
        return json;
    }

    /**
     * The values form a snapshot read one getter at a time. The thread may change state between
     * reads, so fields such as isAlive and state need not agree.
     */
    public static JSONObject toJson(Thread thread) throws JSONException {
        if (thread == null) {
            return null;
        }

        final JSONObject json = new JSONObject();
        json.put("id", thread.getId());
        json.put("priority", thread.getPriority());
        json.put("isAlive", thread.isAlive());
        json.put("isDaemon", thread.isDaemon());
        json.put("isInterrupted", thread.isInterrupted());
        json.put("name", thread.getName());
        json.put("state", thread.getState());
        json.put("stack", toString(thread.getStackTrace()));
        return json;
    }

    private static List<String> toString(StackTraceElement[] stacks) {
        final List<String> stackJson = new ArrayList<>();
        for (StackTraceElement stack : stacks) {
            stackJson.add(stack.getClassName() + '.' + stack.getMethodName() + "():" + (stack.getLineNumber() < 0 ? "?" : stack.getLineNumber()));
        }
        return stackJson;
    }

    /**
     * The JDK documents the active, task and completed counts as approximations, so the fields
     * need not agree with each other. keepAliveTime is given in milliseconds.
     */
    public static JSONObject toJson(ThreadPoolExecutor executor) throws JSONException {
        if (executor == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put("activeCount", executor.getActiveCount());
        json.put("corePoolSize", executor.getCorePoolSize());
        json.put("maximumPoolSize", executor.getMaximumPoolSize());
        json.put("largestPoolSize", executor.getLargestPoolSize());
        json.put("keepAliveTime", executor.getKeepAliveTime(TimeUnit.MILLISECONDS));
        json.put("queueSize", executor.getQueue().size());
        json.put("taskCount", executor.getTaskCount());
        json.put("completedTaskCount", executor.getCompletedTaskCount());
        json.put("isShutdown", executor.isShutdown());
        json.put("isTerminated", executor.isTerminated());
        return json;
    }
}
