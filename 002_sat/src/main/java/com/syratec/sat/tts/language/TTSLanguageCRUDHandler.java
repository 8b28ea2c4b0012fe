/*
 * Applies TTS language form changes to the entity home. An update first checks the entity version,
 * then name and code uniqueness, and copies fields only after every check has passed. A rejected
 * check therefore leaves the entity unchanged. A create runs the same two uniqueness checks before
 * calling the home's create. A delete is refused while the language still has any TTS voice.
 */
package com.syratec.sat.tts.language;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.inf.interfaces.TtsLanguageLocalHome;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("ttsLanguageCRUDHandler")
public class TTSLanguageCRUDHandler extends EJBCRUDHandler<TtsLanguageLocalHome, TtsLanguageLocal, TTSLanguageCRUDItem, Long> {

    /**
     * The format takes the voice id as %1$s and the voice name as %2$s.
     */
    private static final String MSG_EXIST_DEPENDENT_VOICES = "Can't delete TTS Language because of dependent TTS Voice (id=%1$s, name=\"%2$s\")";

    /**
     * Name clashes are looked up through the home's findByName.
     */
    private NameUniquenessValidator<TtsLanguageLocal> nameValidator = new NameUniquenessValidator<TtsLanguageLocal>(Entity.TTS_LANGUAGE,
            home -> home::findByName);

    /**
     * Code clashes are looked up with findByCode on the item's code.
     */
    private ItemUniquenessValidator<TTSLanguageCRUDItem, Long> uniquinessValidator = new ItemUniquenessValidator<>(
            Entity.TTS_LANGUAGE, (home, item) -> home.findByCode(item.getCode()));

    public TTSLanguageCRUDHandler() {
        super(Entity.TTS_LANGUAGE, TTSLanguageCRUDItem::new);
    }

    @Override
    public TTSLanguageCRUDItem prepareNewItem() {
        return new TTSLanguageCRUDItem();
    }

    @Override
    protected void doUpdate(TtsLanguageLocal local, TTSLanguageCRUDItem item) throws KnownException {
        // Runs before any validator or setter, so a stale form is turned away before anything is
        // written.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // Unlike doCreate, this passes the stored name together with the new name.
        nameValidator.validate(local.getName(), item.getName());
        uniquinessValidator.validate(item);
        local.setName(item.getName());
        local.setCode(item.getCode());
        local.setDescription(item.getDescription());
    }

    @Override
    protected Long doCreate(TTSLanguageCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        uniquinessValidator.validate(item);
        TtsLanguageLocal local = getLocalHome().create(item.getName(), item.getCode(), item.getDescription());
        return local.getId();
    }

    @Override
    protected void doDelete(TtsLanguageLocal local) throws KnownException {
        // Only the first voice from the collection is named in the message, so a language with
        // three voices reports just one of them.
        if (!local.getTtsVoices().isEmpty()) {
            TtsVoiceLocal voice = local.getTtsVoices().iterator().next();
            throw KnownException.createFmt(MSG_EXIST_DEPENDENT_VOICES, voice.getId(), voice.getName());
        }
        // The superclass delete is reached only when no voice refers to the language.
        super.doDelete(local);
    }

}
