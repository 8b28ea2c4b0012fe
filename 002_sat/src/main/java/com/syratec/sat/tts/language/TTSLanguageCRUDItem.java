/*
 * Form and row model for a TTS language. The entity constructor copies version, id, name, code and
 * description. Annotations require a name and a code of at least one character. trimStringFields
 * hands the whole object to StringFieldsTrimmer.
 */
package com.syratec.sat.tts.language;

import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class TTSLanguageCRUDItem implements CRUDItem<Long> {

    /**
     * Holds the version read with the entity; the handler compares it with the stored version on
     * update.
     */
    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String name;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String code;
    @LengthTrim
    private String description;

    public TTSLanguageCRUDItem(TtsLanguageLocal ttsLanguage) {
        setEntityVersion(ttsLanguage.getEntityVersion());
        setId(ttsLanguage.getId());
        setName(ttsLanguage.getName());
        setCode(ttsLanguage.getCode());
        setDescription(ttsLanguage.getDescription());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
