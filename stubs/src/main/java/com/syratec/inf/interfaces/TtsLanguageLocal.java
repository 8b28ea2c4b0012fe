// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TtsLanguage entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface TtsLanguageLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getCode();

    void setCode(String code);

    String getDescription();

    void setDescription(String description);

    @MappedBy("ttsLanguage")
    Collection<TtsVoiceLocal> getTtsVoices();
}
