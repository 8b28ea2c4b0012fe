/*
 * Converts a stored String id to its voice Gender and a Gender back to its id.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.tts.voice.Gender;

public class TtsVoiceGenderConverter implements RestFieldConverter<String, Gender> {
    @Override
    public Gender convertToRest(String id) {
        // An id with no matching Gender yields null rather than an error.
        return Gender.getById(id).orElse(null);
    }

    @Override
    public String convertFromRest(Gender gender) {
        return gender == null ? null : gender.getId();
    }
}
