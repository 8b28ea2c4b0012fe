// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): picks the formatter text for a GR SCC reply (null text means success).
package com.syratec.scc.gr;

public final class GrSccReplyMsgFormatHelper {

    private GrSccReplyMsgFormatHelper() {
    }

    public static String retriveMessage(GrSccReplyMsgFormatter formatter, GrSccReplyMsg message) {
        switch (message.getResult()) {
            case COMPLETED:
                return formatter.retriveCompletedMsg();
            case UNDEFINED_SCC_URL:
                return formatter.retriveUndefinedSccUrlMsg();
            case SCC_SERVERS_UNAVAILABLE:
                return formatter.retriveSccServersUnavaliableMsg(message.getErrors());
            case SCC_OPERATION_ERROR:
                return formatter.retriveSccOperationErrorMsg(message.getErrors().iterator().next());
            default:
                return formatter.retriveUnexpectedErrorMsg(message.getUnexpectedError());
        }
    }
}
