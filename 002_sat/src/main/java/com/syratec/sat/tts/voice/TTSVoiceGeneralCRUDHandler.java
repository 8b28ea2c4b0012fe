/*
 * Creates and updates the general fields of a TTS voice: name, gender, description, default flag
 * and language. Before any write it rejects a second default voice for the same language. An
 * update also first passes the stored and form entity versions through
 * OptimisticLockException.check. The language is resolved from the item's language id through the
 * TTS_LANGUAGE entity.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.inf.interfaces.TtsLanguageLocalHome;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Optional;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("ttsVoiceGeneralCRUDHandler")
@AutoCreate
public class TTSVoiceGeneralCRUDHandler extends EJBCRUDHandler<TtsVoiceLocalHome, TtsVoiceLocal, TTSVoiceGeneralCRUDItem, Long> {

    /**
     * Filled with the language name and then the voice name; for example, language English and
     * voice Voice1 give: Default TTS Voice for TTS Language "English" already exists: "Voice1".
     */
    private static final String MSG_DEFAULT_VOICE_ALREADY_EXISTS = "Default TTS Voice for TTS Language \"%1$s\" already exists: \"%2$s\".";

    private IEntity<TtsLanguageLocalHome, TtsLanguageLocal, Long> ttsLanguageEntity = Entity.TTS_LANGUAGE;

    private DuplicateItemFinder<TtsVoiceLocal, TTSVoiceGeneralCRUDItem, Long> duplicateItemFinder
            = new DuplicateItemFinder<>(Entity.TTS_VOICE, (home, item) -> home.lookupDefaultByLanguageId(item.getTtsLanguage().getId()));

    public TTSVoiceGeneralCRUDHandler() {
        super(Entity.TTS_VOICE, TTSVoiceGeneralCRUDItem::new);
    }

    @Override
    public TTSVoiceGeneralCRUDItem prepareNewItem() {
        return new TTSVoiceGeneralCRUDItem();
    }

    @Override
    protected void doUpdate(TtsVoiceLocal local, TTSVoiceGeneralCRUDItem item) throws KnownException {
        // The version check runs before the uniqueness check and before any setter, so a failing
        // check changes nothing on the stored voice.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        checkDefaultFlagUniqueness(item);
        local.setTtsLanguage(getTtsLanguage(item));
        local.setGender(item.getGenderId());
        local.setName(item.getName());
        local.setDescription(item.getDescription());
        local.setDefaultFlag(item.isDefault());
    }

    @Override
    protected Long doCreate(TTSVoiceGeneralCRUDItem item) throws CreateException, KnownException {
        // The check runs before create, so a rejected duplicate default leaves no new voice
        // behind.
        checkDefaultFlagUniqueness(item);
        TtsVoiceLocal local = getLocalHome().
                create(item.getName(), item.getGenderId(), item.getDescription(), item.isDefault(), getTtsLanguage(item));
        return local.getId();
    }

    private TtsLanguageLocal getTtsLanguage(TTSVoiceGeneralCRUDItem item) throws DBObjectNotFoundException {
        return ttsLanguageEntity.find(item.getTtsLanguage().getId());
    }

    private void checkDefaultFlagUniqueness(TTSVoiceGeneralCRUDItem item) throws KnownException {
        // Non-default voices skip the lookup, so any number of them may share a language.
        if (item.isDefault()) {
            Optional<TtsVoiceLocal> duplicate = duplicateItemFinder.findDuplicate(item);
            if (duplicate.isPresent()) {
                TtsVoiceLocal ttsVoice = duplicate.get();
                throw KnownException.createFmt(MSG_DEFAULT_VOICE_ALREADY_EXISTS, ttsVoice.getTtsLanguage().getName(), ttsVoice.getName());
            }
        }
    }

}
