/*
 * Bundles a file with its name, type and size in public mutable fields, filled directly or through
 * the four-argument constructor.
 */
package mtopsdk.mtop.upload.domain;

import java.io.File;

public class BaseFileInfo {

    public File file;

    public String fileName;

    public String fileType;

    /**
     * Stored as given; nothing here checks it against the actual length of file.
     */
    public long fileSize;

    public BaseFileInfo(){

    }

    public BaseFileInfo(File file, String fileName, String fileType, long fileSize){
        this.file = file;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "BaseFileInfo [file=" + file + ", fileName=" + fileName + ", fileType=" + fileType + ", fileSize=" + fileSize + "]";
    }
}
