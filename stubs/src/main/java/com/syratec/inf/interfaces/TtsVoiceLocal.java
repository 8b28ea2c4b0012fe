// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TtsVoice entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface TtsVoiceLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getGender();

    void setGender(String gender);

    String getDescription();

    void setDescription(String description);

    boolean getDefaultFlag();

    void setDefaultFlag(boolean defaultFlag);

    TtsLanguageLocal getTtsLanguage();

    void setTtsLanguage(TtsLanguageLocal ttsLanguage);

    /** the providers offering this voice (the rows 010_rest's many-to-many resource reads) */
    @JoinTable(value = "provider_tts_voices", column = "tts_voice_fk", inverseColumn = "provider_fk")
    Collection<ProviderLocal> getProviders();
}
