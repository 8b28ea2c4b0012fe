// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): texts for each kind of SCC request failure.
package com.syratec.scc.gr;

public interface GrSccErrorFormatter {

    String retrieveHttpErrorMsg(String sccUrl, int httpStatus);

    String retrieveInvalidSccStatusMsg(String sccUrl, long status);

    String retrieveInvalidSccResponseMsg(String sccUrl, String response);

    String retrieveCanceledMsg(String sccUrl);

    String retrieveFailureMsg(String sccUrl, Exception e);
}
