/*
 * Plain holder for a file to upload and its metadata, built from either a File or an InputStream;
 * the other source stays null and the remaining public fields are set directly.
 * FileUploadConnection reads fileType and fileSize from it for UT records and progress.
 */
package mtopsdk.mtop.upload.domain;

import java.io.File;
import java.io.InputStream;

public class FileBaseInfo {
     /**
      * 文件路径
      */
     public File file;

     /**
      * 文件输入流
      */
     public InputStream fileInputStream;

     /**
      * 上传包中的文件名
      */
     public String fileName;

     /**
      * 文件类型
      */
     public String fileType;

     /**
      * 文件的crc
      */
     public long fileCrc;

     /**
      * 文件大小(单位为字节byte)
      */
     public long fileSize;

     /**
      * fileCrc and fileSize stay 0 and the strings null until assigned.
      */
     public FileBaseInfo(File file) {
          this.file = file;
     }

     public FileBaseInfo(InputStream fileInputStream) {
          this.fileInputStream = fileInputStream;
     }


     @Override
     public String toString() {
          StringBuilder builder = new StringBuilder("FileBaseInfo [");
          builder.append("file=").append(file);
          builder.append(", fileInputStream=").append(fileInputStream);
          builder.append(", fileName=").append(fileName);
          builder.append(", fileType=").append(fileType);
          builder.append(", fileCrc=").append(fileCrc);
          builder.append(", fileSize=").append(fileSize);
          builder.append("]");
          return builder.toString();
     }
}
