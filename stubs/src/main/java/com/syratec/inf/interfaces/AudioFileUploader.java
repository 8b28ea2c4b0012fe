// Stand-in for the platform's EJB module (zion-ejb-sat): the audio-file upload operation of the DomainHost MBean ("five9.inf:service=DomainHost").
package com.syratec.inf.interfaces;

import java.io.Serializable;

public interface AudioFileUploader {

    /** Where an uploaded audio file goes. */
    enum FileKind {
        DOMAIN_HOLD_MUSIC,
        DOMAIN_ABANDON_MSG,
        SYSTEM_AUDIO
    }

    /** The file content as it travels to the host. */
    final class ByteArray implements Serializable {
        private static final long serialVersionUID = 1L;

        private final byte[] data;

        public ByteArray(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Stores the file on the host: a domain's music ({@code domainId} set) or the host's system audio
     * ({@code domainId} null). Returns the name the file got on the host.
     */
    String saveAudioFile(FileKind kind, String fileName, ByteArray data, Long domainId) throws Exception;
}
