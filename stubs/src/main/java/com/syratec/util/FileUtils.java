// Stand-in for the platform's utility library (com.syratec.util): file helpers and telephony WAV checks.
package com.syratec.util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import com.syratec.util.ValidateWavFileException.Reason;

public final class FileUtils {

    private static final int FORMAT_PCM = 1;
    private static final int FORMAT_ALAW = 6;
    private static final int FORMAT_MULAW = 7;

    private FileUtils() {
    }

    public static byte[] loadFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static File createFile(File file, byte[] data) throws IOException {
        Files.write(file.toPath(), data);
        return file;
    }

    /** The extension with its dot (".wav"); "" when the name has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > slash ? fileName.substring(dot) : "";
    }

    /**
     * Checks that the file is a RIFF/WAVE file the telephony platform plays: 8000 Hz mono, 16-bit PCM or
     * 8-bit A-law/mu-law, with a non-empty data chunk.
     */
    public static void validateWavFile(File file) throws ValidateWavFileException {
        byte[] data;
        try {
            data = loadFile(file);
        } catch (IOException e) {
            throw new ValidateWavFileException(Reason.CANT_READ, e.getMessage());
        }
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !"RIFF".equals(ascii(data, 0)) ) {
            throw new ValidateWavFileException(Reason.NOT_RIFF, "no RIFF header");
        }
        if (!"WAVE".equals(ascii(data, 8))) {
            throw new ValidateWavFileException(Reason.NOT_WAVE, "RIFF type is not WAVE");
        }
        boolean formatSeen = false;
        int pos = 12;
        while (pos + 8 <= data.length) {
            String id = ascii(data, pos);
            long size = buf.getInt(pos + 4) & 0xffffffffL;
            int body = pos + 8;
            if ("fmt ".equals(id)) {
                if (size < 16 || body + 16 > data.length) {
                    throw new ValidateWavFileException(Reason.NO_FORMAT_CHUNK, "format chunk is too short");
                }
                int format = buf.getShort(body) & 0xffff;
                int channels = buf.getShort(body + 2) & 0xffff;
                int sampleRate = buf.getInt(body + 4);
                int bits = buf.getShort(body + 14) & 0xffff;
                if (format != FORMAT_PCM && format != FORMAT_ALAW && format != FORMAT_MULAW) {
                    throw new ValidateWavFileException(Reason.UNSUPPORTED_ENCODING, "format code " + format);
                }
                if (channels != 1) {
                    throw new ValidateWavFileException(Reason.UNSUPPORTED_CHANNELS, channels + " channels");
                }
                if (sampleRate != 8000) {
                    throw new ValidateWavFileException(Reason.UNSUPPORTED_SAMPLE_RATE, sampleRate + " Hz");
                }
                if ((format == FORMAT_PCM && bits != 16) || (format != FORMAT_PCM && bits != 8)) {
                    throw new ValidateWavFileException(Reason.UNSUPPORTED_BITS_PER_SAMPLE, bits + " bits per sample");
                }
                formatSeen = true;
            } else if ("data".equals(id)) {
                if (!formatSeen) {
                    throw new ValidateWavFileException(Reason.NO_FORMAT_CHUNK, "data chunk before format chunk");
                }
                if (size == 0 || body >= data.length) {
                    throw new ValidateWavFileException(Reason.NO_DATA, "data chunk is empty");
                }
                return;
            }
            pos = (int) Math.min(Integer.MAX_VALUE, body + size + (size & 1));
        }
        throw new ValidateWavFileException(formatSeen ? Reason.NO_DATA : Reason.NO_FORMAT_CHUNK, "chunk missing");
    }

    /** A MessageFormat pattern for the reason; {0} is the file name. */
    public static String reasonToMessage(Reason reason) {
        switch (reason) {
            case CANT_READ:
                return "File \"{0}\" can''t be read.";
            case NOT_RIFF:
            case NOT_WAVE:
                return "File \"{0}\" is not a WAV file.";
            case NO_FORMAT_CHUNK:
                return "File \"{0}\" has no audio format description.";
            case UNSUPPORTED_ENCODING:
                return "File \"{0}\" must be encoded as PCM, A-law or mu-law.";
            case UNSUPPORTED_CHANNELS:
                return "File \"{0}\" must be mono.";
            case UNSUPPORTED_SAMPLE_RATE:
                return "File \"{0}\" must have a sample rate of 8000 Hz.";
            case UNSUPPORTED_BITS_PER_SAMPLE:
                return "File \"{0}\" must be 16-bit PCM or 8-bit A-law/mu-law.";
            case NO_DATA:
                return "File \"{0}\" holds no audio data.";
            default:
                return "File \"{0}\" is not a valid audio file.";
        }
    }

    private static String ascii(byte[] data, int pos) {
        if (pos + 4 > data.length) {
            return "";
        }
        return new String(data, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
