// Stand-in for the platform's configuration messages (com.syratec.inf): what of a domain changed.
package com.syratec.inf;

import java.util.Set;
import java.io.Serializable;

import lombok.Value;

@Value
public class DomainUpdateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum DomainAttribute {
        NAME,
        GLOBAL,
        FARM,
        NASes,
        FTP_HOST,
        FTP_SCHEDULE,
        FTP_CUSTOMIZATION,
        NUMBER_FORMAT,
        CLOUD_ENVIRONMENT,
        NICE_RECORDING_ENABLED,
        NICE_LINK_VIA_SIP_PROXY,
        NICE_CTI_HOST,
        BACKUP_NICE_CTI_HOST
    }

    String source;
    long domainId;
    Set<DomainAttribute> attributes;
}
