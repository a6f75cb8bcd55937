// Stands for the TaoSDK's marker of MTOP request/response data objects.
package android.taobao.common.i;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
