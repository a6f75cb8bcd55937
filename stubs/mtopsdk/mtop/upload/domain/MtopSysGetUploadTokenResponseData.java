// Stand-in for the MTOP SDK's upload-token reply data (mtop.sys.getUploadToken).
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSysGetUploadTokenResponseData implements IMTOPDataObject {
}
