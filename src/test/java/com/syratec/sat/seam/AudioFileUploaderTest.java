/*
 * Creates a core host, opens it for editing and uploads a generated WAV as its hold music twice.
 * The first upload uses a file name with a space, which is refused; the second uses a valid name
 * and is accepted. The host is then saved, the hold music name stored on the server entity is read
 * back, and the host is removed.
 */
package com.syratec.sat.seam;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.HostRole;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUD;
import com.syratec.sat.host.HostCRUDTest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** A core host's hold music uploaded on the Hosts screen (audioFileUploader). */
public class AudioFileUploaderTest {

    @Test
    public void holdMusicIsUploadedOntoTheCoreHost() throws Exception {
        String name = "au" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creates the host with a provider of the same name and role CORE, and returns its id.
            long id = HostCRUDTest.host(page, name, HostCRUDTest.provider(name), HostRole.CORE);
            page.request(() -> ((HostCRUD) page.component("hostCRUD")).beginEditing(String.valueOf(id)));
            // The refused name comes first, so the last accepted upload is name + ".wav", the
            // value expected after saving.
            for (String fileName : new String[] {"hold music.wav", name + ".wav"}) {
                // A fresh temporary file is written for each upload.
                File wav = wav(name);
                page.request(() -> {
                    HostCRUD hosts = page.component("hostCRUD");
                    AudioFileUploader uploader = page.component("audioFileUploader");
                    // The upload size is the file length cast to int: 44 + 1600 = 1644 bytes.
                    uploader.getUploadData().add(new UploadItem(fileName, (int) wav.length(), "audio/wav", wav));
                    // The host component's callback links the upload to the host being edited.
                    uploader.uploadToCoreHost(hosts.getAudioFileUploaderCallback(),
                        AudioFileUploader.AudioFileKind.CORE_HOST_HOLD_MUSIC);
                });
                // The expected message is chosen by whether the file name contains a space.
                assertEquals(fileName.contains(" ") ? "[File name shouldn't contain spaces!]"
                    : "[Audio file has been successfully uploaded onto Core Host \"" + name + "\"]",
                    page.messages().toString());
            }
            page.request(() -> {
                HostCRUD hosts = page.component("hostCRUD");
                page.submit(hosts.getEditingItem().getGeneralItem(), hosts::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // Read from the server entity inside a request, after the save.
            assertEquals(name + ".wav", page.request(() -> Entity.SERVER.find(id).getDomainHost().getHoldMusic()));
            page.request(() -> ((HostCRUD) page.component("hostCRUD")).remove(String.valueOf(id)));
        }
    }

    /** a WAV file of a tenth of a second of silence: mono, 8000 Hz, 16-bit PCM */
    private static File wav(String name) throws Exception {
        // A 44-byte header plus 1600 data bytes: 8000 samples/s × 2 bytes × 0.1 s = 1600. The
        // buffer starts zero-filled, so the samples are silence.
        ByteBuffer data = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        // Standard little-endian WAV header. The RIFF size 36 + 1600 is the file length minus 8.
        // Then come a 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000 Hz, byte rate 16000 =
        // 8000 × 2, block align 2, 16 bits per sample, and a data chunk of 1600 bytes.
        data.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(1600);
        // The file is deleted when the JVM exits.
        File wav = File.createTempFile(name, ".wav");
        wav.deleteOnExit();
        Files.write(wav.toPath(), data.array());
        return wav;
    }
}
