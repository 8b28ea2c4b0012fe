/*
 * Editable general fields of a TTS voice, either filled from a stored voice or left empty for a
 * new one. Validation annotations require a name, a gender id, a description and a language id.
 * entityVersion carries the stored version so the handler can compare it on update.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@ToString
public class TTSVoiceGeneralCRUDItem implements CRUDItem<Long> {

    @Getter
    @Setter
    private String entityVersion;

    @Getter
    @Setter
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @Getter
    @Setter
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String name;

    @NotNullId
    @Getter
    @Setter
    private NamedLongIdValue ttsLanguage;

    @NotNull(message = "{0} {validator.notNull}")
    @Getter
    @Setter
    private String genderId;

    /**
     * For this primitive boolean, Lombok names the accessors isDefault() and setDefault(), and
     * isDefault() is what the handler calls.
     */
    @Getter
    @Setter
    private boolean isDefault;

    @NotNull(message = "{0} {validator.notNull}")
    @Getter
    @Setter
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String description;

    public TTSVoiceGeneralCRUDItem() {
        // The language starts as a non-null holder with a null id and name, so the handler's
        // getTtsLanguage().getId() also works on a new item with no language chosen.
        ttsLanguage = new NamedLongIdValue(null, null);
    }

    public TTSVoiceGeneralCRUDItem(TtsVoiceLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        ttsLanguage = NamedLongIdValue.create(local.getTtsLanguage());
        genderId = local.getGender();
        isDefault = local.getDefaultFlag();
        description = local.getDescription();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
