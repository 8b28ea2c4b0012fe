/*
 * Search criteria and result row for TTS servers. The no-argument constructor gives the search
 * form an empty service center. The entity constructor copies the displayed fields, including the
 * data center as an id and name pair.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class TTSServerSearchItem implements LongIdObject, NamedObject, Serializable {

    private String entityVersion;
    private Long id;
    private String name;
    private String address;
    private String proto;
    private Boolean activeFlag;
    private Integer maxTtsCapacity;
    /**
     * An Integer, unlike the int in TTSServerCRUDItem, so a criterion can be left null instead of
     * defaulting to 0.
     */
    private Integer maxRecognizerCapacity;
    private NamedLongIdValue serviceCenter;

    public TTSServerSearchItem() {
        // A placeholder with null id and name, so the search form has a service center object to
        // bind to.
        this.serviceCenter = new NamedLongIdValue(null, null);
    }

    public TTSServerSearchItem(TtsServerLocal ttsServer) {
        setId(ttsServer.getId());
        setName(ttsServer.getName());
        setAddress(ttsServer.getAddress());
        setProto(ttsServer.getProto());
        setActiveFlag(ttsServer.getActiveFlag());
        setMaxTtsCapacity(ttsServer.getMaxTtsCapacity());
        setMaxRecognizerCapacity(ttsServer.getMaxRecgCapacity());
        setServiceCenter(NamedLongIdValue.create(ttsServer.getDataCenter()));
    }

}
