// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): picks the formatter text for an SCC request failure.
package com.syratec.scc.gr;

import java.util.Collection;
import java.util.stream.Collectors;

public final class GrSccErrorFormatHelper {

    private GrSccErrorFormatHelper() {
    }

    public static String retriveMessage(GrSccErrorFormatter formatter, GrSccError error) {
        switch (error.getKind()) {
            case HTTP_ERROR:
                return formatter.retrieveHttpErrorMsg(error.getSccUrl(), (int) error.getCode());
            case INVALID_STATUS:
                return formatter.retrieveInvalidSccStatusMsg(error.getSccUrl(), error.getCode());
            case INVALID_RESPONSE:
                return formatter.retrieveInvalidSccResponseMsg(error.getSccUrl(), error.getResponse());
            case CANCELED:
                return formatter.retrieveCanceledMsg(error.getSccUrl());
            default:
                return formatter.retrieveFailureMsg(error.getSccUrl(), error.getFailure());
        }
    }

    public static String retriveMessages(GrSccErrorFormatter formatter, Collection<GrSccError> errors,
            String separator) {
        return errors.stream().map(e -> retriveMessage(formatter, e)).collect(Collectors.joining(separator));
    }
}
