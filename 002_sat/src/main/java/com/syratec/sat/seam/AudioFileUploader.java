/*
 * Takes an audio file uploaded through the page's upload widget and stores it on a core host. The
 * widget fills uploadData; uploadToCoreHost takes its first item and checks authorization and the
 * file name. It then gets the host and domain from the page's Callback and writes the bytes to a
 * temporary file that must pass WAV validation. The file is sent through a remote
 * AudioFileUploader interface looked up on the host, and the stored name goes back to the
 * Callback. Every failure is caught and shown as a JSF error message rather than thrown to the
 * page.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.AudioFileUploader.ByteArray;
import com.syratec.inf.interfaces.AudioFileUploader.FileKind;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.jmx.MBeanUtils;
import com.syratec.sat.AccessDeniedException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.util.FieldAppender;
import com.syratec.util.FileUtils;
import com.syratec.util.ValidateWavFileException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.jboss.logging.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

@Name("audioFileUploader")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class AudioFileUploader {
    private static final Logger LOG = Logger.getLogger(AudioFileUploader.class);

    private static final String MSG_FILE_NAME_CONTAINS_SPACES = "File name shouldn't contain spaces!";

    private static final String MSG_AUDIO_FILE_UPLOADED_ONTO_CORE_HOST = "Audio file has been successfully uploaded onto Core Host \"%1$s\"";
    private static final String MSG_FILE_ONTO_HOST_UPLOAD_FAILURE = "Error while uploading file \"%1$s\" onto host \"%2$s\". %3$s";

    private List<UploadItem> uploadData = new ArrayList<UploadItem>(); // don't set to null to prevent NPE inside uploader
    @In
    private IFacesMessages jsfMessages;
    @In
    private LoggedInUser loggedInUser;

    /**
     * Implemented by the calling page to supply authorization, the target host, the domain and
     * where to keep the resulting file name.
     */
    public interface Callback {
        boolean getIsLoggedInUserAuthorized();

        String getHostName() throws DBObjectNotFoundException;

        Long getDomainId();

        void setFileName(String fileName, AudioFileKind audioFileKind);
    }

    /**
     * Maps each UI choice to the remote file kind; both core host kinds map to SYSTEM_AUDIO, which
     * uploadAudioFile accepts only with a null domain id.
     */
    public enum AudioFileKind {
        DOMAIN_HOLD_MUSIC(FileKind.DOMAIN_HOLD_MUSIC),
        DOMAIN_ABANDON_MUSIC(FileKind.DOMAIN_ABANDON_MSG),
        CORE_HOST_HOLD_MUSIC(FileKind.SYSTEM_AUDIO),
        CORE_HOST_BACKUP_MUSIC(FileKind.SYSTEM_AUDIO),
        ;

        private final FileKind kind;

        AudioFileKind(FileKind kind) {
            this.kind = kind;
        }

        FileKind getKind() {
            return kind;
        }
    }

    public void uploadToCoreHost(Callback callback, AudioFileKind audioFileKind) {
        if (LOG.isDebugEnabled()) {
            final FieldAppender fa = new FieldAppender();
            fa.append("callback", callback);
            fa.append("audioFileKind", audioFileKind);
            fa.append("uploadData", uploadData);

            LOG.debug("uploadToCoreHost():" + fa);
        }
        try {
            // If nothing was uploaded, get(0) throws IndexOutOfBoundsException, which the catch
            // below turns into an error message.
            final UploadItem uploadItem = uploadData.get(0);

            // Cleared before processing, so a failed attempt does not leave the same item to be
            // reused on the next call.
            uploadData.clear();

            // File.getName strips directories using the server's separator, and the backslash
            // check also strips a Windows client path: "C:\music\hold.wav" becomes "hold.wav".
            String fileName = new File(uploadItem.getFileName()).getName();
            int indexOfWindowsPathSeparator = fileName.lastIndexOf('\\');
            if (indexOfWindowsPathSeparator > 0) {
                fileName = fileName.substring(indexOfWindowsPathSeparator + 1);
            }
            LOG.debug("original file name: " + uploadItem.getFileName());
            LOG.debug("fixed file name   : " + fileName);

            // Authorization is checked before any host lookup or file work takes place.
            if (!callback.getIsLoggedInUserAuthorized())
                throw new AccessDeniedException();

            if (fileName.contains(" "))
                throw new KnownException(MSG_FILE_NAME_CONTAINS_SPACES);

            String hostName = callback.getHostName();

            // The host's returned name, not the local one, is what gets stored through the
            // callback.
            String uploadedFileName = uploadAudioFile(hostName, callback.getDomainId(), audioFileKind.getKind(), FileUtils.loadFile(uploadItem.getFile()), fileName);

            callback.setFileName(uploadedFileName, audioFileKind);

            jsfMessages.addInfo(MSG_AUDIO_FILE_UPLOADED_ONTO_CORE_HOST, hostName);
        } catch (Exception e) {
            // AccessDeniedException, KnownException and IllegalArgumentException from the checks
            // all end here as a logged error and a page message.
            LOG.error(e);

            jsfMessages.addError(e);
        }
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setUploadData(List<UploadItem> uploadData) {
        this.uploadData = uploadData;
    }

    /**
     * A domain id must be given exactly when the kind is not SYSTEM_AUDIO; otherwise the call
     * fails before anything is written.
     */
    private static String uploadAudioFile(String host, Long domainId, FileKind fileKind, byte[/*fileSize*/] data, String fileName) throws KnownException {
        LOG.info("uploadAudioFile(): " + host + "; " + domainId + "; " + fileKind + "; " + fileName);
        if (domainId != null && fileKind == FileKind.SYSTEM_AUDIO)
            throw new IllegalArgumentException("Domain id is specified for host specific audio file!");
        if (domainId == null && fileKind != FileKind.SYSTEM_AUDIO)
            throw new IllegalArgumentException("Domain id is missed for domain specific audio file!");

        File f = null;
        try {
            try {
                // The temporary file keeps the original extension, and deleteOnExit is a backup to
                // the delete in the finally block.
                f = FileUtils.createFile(File.createTempFile("audio_file_uploader", FileUtils.getExtension(fileName)), data);
                LOG.trace("temporary file: " + f);
                f.deleteOnExit();
            } catch (IOException e) {
                throw new KnownException("Can't create temporary file.");
            }

            try {
                FileUtils.validateWavFile(f);
            } catch (ValidateWavFileException e) {
                // The validation reason becomes a MessageFormat pattern, with the file name filled
                // in as argument 0.
                throw new KnownException(MessageFormat.format(FileUtils.reasonToMessage(e.getReason()), fileName), e);
            }

            try {
                // Looks up the remote uploader interface exposed by the service on the target
                // host.
                com.syratec.inf.interfaces.AudioFileUploader uploader = (com.syratec.inf.interfaces.AudioFileUploader) MBeanUtils.getInterface(host,
                        "five9.inf:service=DomainHost", com.syratec.inf.interfaces.AudioFileUploader.class);
                return uploader.saveAudioFile(fileKind, fileName, new ByteArray(FileUtils.loadFile(f)), domainId);
            } catch (Exception e) {
                // Any remote failure is rewrapped with the file name, the host and the cause's
                // message for display.
                throw new KnownException(String.format(MSG_FILE_ONTO_HOST_UPLOAD_FAILURE, fileName, host, e.getMessage()), e);
            }
        } finally {
            // Runs on success and on every failure after the temporary file exists; a failed
            // delete is only logged.
            if (f != null) {
                if (!f.delete())
                    LOG.warn("fail to remove temporary file " + f);
            }
        }
    }
}
