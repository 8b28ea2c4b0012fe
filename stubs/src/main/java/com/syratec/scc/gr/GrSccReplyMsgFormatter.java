// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): texts for each outcome of a GR SCC operation.
package com.syratec.scc.gr;

import java.util.Set;

public interface GrSccReplyMsgFormatter {

    String retriveCompletedMsg();

    String retriveUnexpectedErrorMsg(Throwable e);

    String retriveUndefinedSccUrlMsg();

    String retriveSccServersUnavaliableMsg(Set<GrSccError> errors);

    String retriveSccOperationErrorMsg(GrSccError error);
}
