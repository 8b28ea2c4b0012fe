// Stand-in for RichFaces 3 (org.richfaces.model): a file uploaded by rich:fileUpload, kept in a temporary file or in memory.
package org.richfaces.model;

import java.io.File;
import java.io.Serializable;

public class UploadItem implements Serializable {
    private final String fileName;
    private final int fileSize;
    private final String contentType;
    private final File file;
    private final byte[] data;

    /**
     * @param file a java.io.File (kept in a temporary file) or a byte[] (kept in memory)
     */
    public UploadItem(String fileName, int fileSize, String contentType, Object file) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.contentType = contentType;
        this.file = file instanceof File ? (File) file : null;
        this.data = file instanceof byte[] ? (byte[]) file : null;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getContentType() {
        return contentType;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UploadItem(" + fileName + ", " + fileSize + " bytes)";
    }
}
