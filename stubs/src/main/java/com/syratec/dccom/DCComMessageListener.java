// Stand-in for the platform's inter-data-center messaging (DCCom): receiver of messages from other servers.
package com.syratec.dccom;

import java.io.Serializable;

public interface DCComMessageListener {

    void onDCComMessage(String dataCenterName, String hostname, Serializable message);
}
