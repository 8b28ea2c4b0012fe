/*
 * Sets up a conversation-scoped CRUD bean for TTS languages. A nested searcher turns a criteria
 * item into a query condition and wraps each matching entity in a new TTSLanguageCRUDItem. A fresh
 * empty item is the initial search criteria. An auditable handler does create, update and delete
 * under the TTS language permission target. One item type serves as edit form, search criteria and
 * result row.
 */
package com.syratec.sat.tts.language;

import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.inf.interfaces.TtsLanguageLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("ttsLanguageCRUD")
@Scope(ScopeType.CONVERSATION)
public class TTSLanguageCRUD extends CRUDBean<TTSLanguageCRUDItem, TTSLanguageCRUDItem, TTSLanguageCRUDItem, Long> {

    /**
     * Entities are queried under the alias "o", and the lambda given to the superclass converts
     * each found entity into a row item.
     */
    private static class TTSLanguageSearcher extends QLSearcherLongKey<TtsLanguageLocalHome, TtsLanguageLocal, TTSLanguageCRUDItem, TTSLanguageCRUDItem> {

        public TTSLanguageSearcher() {
            super(Entity.TTS_LANGUAGE, "o", "o.name", o -> new TTSLanguageCRUDItem(o));
        }

        @Override
        public QLCondition createQL(TTSLanguageCRUDItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            // Id must match exactly, while name and code use case-insensitive like conditions.
            ql.addEqualsCondition("o.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("o.code", searchCriteria.getCode());
            return ql.getQLCondition();
        }
    }

    private static final UIIds UI_IDS = new UIIds("mpEditTTSLanguage", "mpNewTTSLanguage");

    public TTSLanguageCRUD() {
        super(new TTSLanguageSearcher(), new TTSLanguageCRUDItem(), CRUDHandlerFactory.auditable(TTSLanguageCRUDHandler.class),
                SatPermissionTarget.TTS_LANGUAGE, UI_IDS);
        // Ids arriving as text are parsed with Long.valueOf, so "42" becomes 42L and non-numeric
        // text throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

}
