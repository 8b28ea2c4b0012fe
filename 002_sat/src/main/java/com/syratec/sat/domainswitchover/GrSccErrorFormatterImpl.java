/*
 * Builds the error texts shown when a request to an SCC Admin Server fails, each with the server
 * URL as the first positional argument. The failure message defers to the static getErrorMsg,
 * which GrSccReplyMsgFormatterImpl also reuses for unexpected errors.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.scc.gr.GrSccErrorFormatter;

import java.net.UnknownHostException;

public class GrSccErrorFormatterImpl implements GrSccErrorFormatter {

    public String retrieveHttpErrorMsg(String sccUrl, int httpStatus) {
        return String.format(
            "Unexpected HTTP response from SCC Admin Server %1$s: HTTP code = %2$s",
            sccUrl, httpStatus);
    }

    public String retrieveInvalidSccStatusMsg(String sccUrl, long status) {
        return String.format(
            "SCC Admin Server %1$s reported operation failure with status %2$s",
            sccUrl, status);
    }

    public String retrieveInvalidSccResponseMsg(String sccUrl, String response) {
        return String.format(
            "SCC Admin Server %1$s returned unexpected response:  %2$s",
            sccUrl, response);
    }

    public String retrieveCanceledMsg(String sccUrl) {
        return String.format(
            "Request to SCC Admin Server %1$s has been canceled",
            sccUrl);
    }

    public String retrieveFailureMsg(String sccUrl, Exception e) {
        return String.format(
            "Error occurred while communication with SCC Admin Server %1$s. %2$s",
            sccUrl, getErrorMsg(e));
    }

    /**
     * An UnknownHostException always gives "Unknown host", whatever its message. Any other
     * throwable gives its message, or its class name when the message is null, so the result is
     * never null for a non-null argument.
     */
    public static String getErrorMsg(Throwable e) {
        if (e instanceof UnknownHostException) {
            return "Unknown host";
        }
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }

}
