/*
 * Supplies the reply texts for the outcome of an SCC operation, using GrSccErrorFormatHelper with
 * GrSccErrorFormatterImpl for the wording of each error.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.scc.gr.GrSccError;
import com.syratec.scc.gr.GrSccErrorFormatHelper;
import com.syratec.scc.gr.GrSccReplyMsgFormatter;

import java.util.Set;

public class GrSccReplyMsgFormatterImpl implements GrSccReplyMsgFormatter {

    /**
     * Success yields null, so callers get no message text for a completed operation.
     */
    public String retriveCompletedMsg() {
        return null;
    }

    public String retriveUnexpectedErrorMsg(Throwable e) {
        return GrSccErrorFormatterImpl.getErrorMsg(e);
    }

    public String retriveUndefinedSccUrlMsg() {
        return "SCC Admin Server URL isn't configured, see Data Center configuration.";
    }

    /**
     * Puts a fixed heading line first, then the message for each error, joined by newlines; a new
     * formatter is created on each call.
     */
    public String retriveSccServersUnavaliableMsg(Set<GrSccError> errors) {
        return "SCC Admin Servers are unavaliable.\n" +
            GrSccErrorFormatHelper.retriveMessages(new GrSccErrorFormatterImpl(), errors, "\n");
    }

    public String retriveSccOperationErrorMsg(GrSccError error) {
        return GrSccErrorFormatHelper.retriveMessage(new GrSccErrorFormatterImpl(), error);
    }

}
