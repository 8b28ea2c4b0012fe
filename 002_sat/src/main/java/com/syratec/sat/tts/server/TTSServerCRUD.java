/*
 * Conversation-scoped CRUD bean for TTS servers. Editing uses TTSServerCRUDItem, while search
 * criteria and result rows use TTSServerSearchItem. An auditable handler runs under the TTS server
 * permission target. UI ids are derived from the server entity, and the TtsServerLocal class is
 * passed along.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("ttsServerCRUD")
@Scope(ScopeType.CONVERSATION)
public class TTSServerCRUD extends CRUDBean<TTSServerCRUDItem, TTSServerSearchItem, TTSServerSearchItem, Long>
        implements CRUDBeanListener<TTSServerCRUDItem> {

    private static final UIIds UI_IDS = UIIds.create(SatEntity.TTS_SERVER);

    public TTSServerCRUD() {
        super(
                new TTSServerSearcher(),
                new TTSServerSearchItem(),
                CRUDHandlerFactory.auditable(TTSServerCRUDHandler.class),
                SatPermissionTarget.TTS_SERVER,
                UI_IDS,
                TtsServerLocal.class);
        // Text ids are parsed into Long keys with Long.valueOf.
        setStringToCrudIdConverter(Long::valueOf);
    }

}
