/*
 * Form state for one TTS voice, pairing the editable general fields with the list of linked
 * providers. Its id and its string trimming both delegate to the general item, so the provider
 * list affects neither.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class TTSVoiceCompositeCRUDItem implements CRUDItem<Long> {

    @Getter
    @Setter
    private TTSVoiceGeneralCRUDItem generalItem;

    @Getter
    @Setter
    private List<NamedIdObject<Long>> providers = new ArrayList<>();

    TTSVoiceCompositeCRUDItem() {
        generalItem = new TTSVoiceGeneralCRUDItem();
    }

    /**
     * Copies each provider of the stored voice as an id and name pair, then sorts the list with
     * NamedObjectComparator.
     */
    TTSVoiceCompositeCRUDItem(TtsVoiceLocal local) {
        generalItem = new TTSVoiceGeneralCRUDItem(local);
        for (ProviderLocal provider : local.getProviders()) {
            providers.add(NamedIdObject.Factory.create(provider.getId(), provider.getName()));
        }
        Collections.sort(providers, NamedObjectComparator.getInstance());
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

}
