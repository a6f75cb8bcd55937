// Stands for the uploader SDK's (ARUP) upload error: code and description.
package uploader.core;

public class UploadError {
    public final String code;
    public final String info;

    public UploadError(String code, String info) {
        this.code = code;
        this.info = info;
    }
}
