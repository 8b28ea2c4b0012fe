/*
 * Builds the query condition for TTS voice searches from a TTSVoiceSearchItem, with one filter per
 * criterion. The base searcher gets alias o and the expression o.ttsLanguage.name, and results are
 * mapped back with TTSVoiceSearchItem::new.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Supplier;

class TTSVoiceSearcher extends QLSearcher<TtsVoiceLocalHome, TtsVoiceLocal, TTSVoiceSearchItem, TTSVoiceSearchItem, Long> {

    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    public TTSVoiceSearcher() {
        super(Entity.TTS_VOICE, "o", "o.ttsLanguage.name", TTSVoiceSearchItem::new);
    }

    @Override
    public QLCondition createQL(TTSVoiceSearchItem searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("o.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
        // Requires a non-null language holder in the criteria, and both search item constructors
        // set one up.
        ql.addEqualsCondition("o.ttsLanguage.id", searchCriteria.getTtsLanguage().getId());
        // Gender uses the plain like condition, while name and description use the
        // case-insensitive one.
        ql.addLikeCondition("o.gender", searchCriteria.getGenderId());
        ql.addEqualsCondition("o.defaultFlag", searchCriteria.getIsDefault());
        ql.addCaseInsensitiveLikeCondition("o.description", searchCriteria.getDescription());
        return ql.getQLCondition();
    }

}
