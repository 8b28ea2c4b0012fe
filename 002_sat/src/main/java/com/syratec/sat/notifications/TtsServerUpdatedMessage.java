package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.List;

import lombok.Value;

/**
 * DCCom message: TTS servers were updated.
 */
@Value
public class TtsServerUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    TtsServerChanges changes;

    /** The updated TTS servers. */
    @Value
    public static class TtsServerChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        List<TtsServerUpdate> updates;
    }

    /** An updated TTS server. */
    @Value
    public static class TtsServerUpdate implements Serializable {

        private static final long serialVersionUID = 1L;

        Long ttsServerId;
    }
}
