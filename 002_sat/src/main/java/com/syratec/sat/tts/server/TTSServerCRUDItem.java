/*
 * Edit form model for a TTS server. It is built either empty for a new server or from the entity.
 * Validation requires name, address, activeFlag, maxTtsCapacity and a service center id. Name and
 * address must be between 1 and 250 characters.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class TTSServerCRUDItem implements CRUDItem<Long> {

    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String address;
    /**
     * Carries no constraint; the handler fills it for new forms, but neither create nor update
     * stores it.
     */
    private String proto;
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean activeFlag;
    @NotNull(message = "{0} {validator.notNull}")
    private Integer maxTtsCapacity;
    /**
     * A primitive, so a new item starts at 0 and needs no not-null check.
     */
    private int maxRecognizerCapacity;
    @NotNullId
    private NamedLongIdValue serviceCenter;

    public TTSServerCRUDItem() {
        // A placeholder with null id and name, so the handler's getServiceCenter().getId() returns
        // null instead of throwing on a fresh item.
        this.serviceCenter = new NamedLongIdValue(null, null);
    }

    public TTSServerCRUDItem(TtsServerLocal ttsServer) {
        setEntityVersion(ttsServer.getEntityVersion());
        setId(ttsServer.getId());
        setName(ttsServer.getName());
        setAddress(ttsServer.getAddress());
        setProto(ttsServer.getProto());
        setActiveFlag(ttsServer.getActiveFlag());
        setMaxTtsCapacity(ttsServer.getMaxTtsCapacity());
        setMaxRecognizerCapacity(ttsServer.getMaxRecgCapacity());
        // The entity's data center becomes an id and name pair through NamedLongIdValue.create.
        setServiceCenter(NamedLongIdValue.create(ttsServer.getDataCenter()));
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
