/*
 * Maps a TTS voice Gender filter value to its string id.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.tts.voice.Gender;

public class TTSVoiceGenderMapper implements RestToDbValueMapper<Gender, String>{
	@Override
	 public String map(Gender restValue) {
		return restValue.getId();
	}
}
