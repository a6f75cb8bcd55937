// Stand-in for the MTOP SDK's request/response data marker (mtopsdk core is not available).
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
