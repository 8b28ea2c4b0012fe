// Stand-in for the platform's utility library (com.syratec.util): a WAV file the platform can't play.
package com.syratec.util;

public class ValidateWavFileException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum Reason {
        CANT_READ,
        NOT_RIFF,
        NOT_WAVE,
        NO_FORMAT_CHUNK,
        UNSUPPORTED_ENCODING,
        UNSUPPORTED_CHANNELS,
        UNSUPPORTED_SAMPLE_RATE,
        UNSUPPORTED_BITS_PER_SAMPLE,
        NO_DATA
    }

    private final Reason reason;

    public ValidateWavFileException(Reason reason, String details) {
        super(reason + ": " + details);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
