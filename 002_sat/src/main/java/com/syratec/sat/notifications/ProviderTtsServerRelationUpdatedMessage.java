package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.Set;

import lombok.Value;

/**
 * DCCom message: TTS servers were linked to or unlinked from VCC providers.
 */
@Value
public class ProviderTtsServerRelationUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    ProviderTtsServerRelationChanges changes;

    /** The changed links. */
    @Value
    public static class ProviderTtsServerRelationChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        Set<ProviderTtsServerRelation> created;
        Set<ProviderTtsServerRelation> deleted;
    }

    /** A TTS server of a provider. */
    @Value
    public static class ProviderTtsServerRelation implements Serializable {

        private static final long serialVersionUID = 1L;

        Long providerId;
        Long ttsServerId;
    }
}
