// Stand-in for the platform's SIP provider module: gives the processor of SIP providers' AMP scripts.
package com.syratec.telecom.sipproviders;

public final class SipProviderUtils {

    private SipProviderUtils() {
    }

    public static AmpProcessor getAmpProcessor() {
        return new AmpProcessor();
    }
}
