/*
 * Search criteria and result row for TTS voices. The same type filters the search and displays
 * each voice found, and getGenderName turns the stored gender id into a label.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class TTSVoiceSearchItem implements LongIdObject, NamedObject, Serializable {

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private NamedLongIdValue ttsLanguage;

    @Getter
    @Setter
    private String genderId;

    /**
     * This is a Boolean wrapper, unlike the primitive in the edit item, so the criterion can be
     * left null.
     */
    @Getter
    @Setter
    private Boolean isDefault;

    @Getter
    @Setter
    private String description;

    public TTSVoiceSearchItem() {
        ttsLanguage = NamedLongIdValue.create(null);
    }

    public TTSVoiceSearchItem(TtsVoiceLocal local) {
        id = local.getId();
        name = local.getName();
        ttsLanguage = NamedLongIdValue.create(local.getTtsLanguage());
        genderId = local.getGender();
        isDefault = local.getDefaultFlag();
        description = local.getDescription();
    }

    public String getGenderName() {
        // A known id maps to its display name, so male gives Male; any other id, null included, is
        // returned unchanged.
        return Gender.getById(genderId).map(Gender::getName).orElse(genderId);
    }

}
