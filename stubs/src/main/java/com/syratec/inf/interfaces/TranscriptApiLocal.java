// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TranscriptApi entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface TranscriptApiLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getUrl();

    void setUrl(String url);

    String getNote();

    void setNote(String note);

    VerintEnvLocal getVerintEnv();

    @MappedBy("pdcTranscriptApi")
    Collection<DomainLocal> getPdcDomains();

    @MappedBy("bdcTranscriptApi")
    Collection<DomainLocal> getBdcDomains();

    default Long getVerintEnvId() {
        return getVerintEnv() == null ? null : getVerintEnv().getId();
    }

    // a transcript API is named by its URL
    @Override
    default String getName() {
        return getUrl();
    }
}
