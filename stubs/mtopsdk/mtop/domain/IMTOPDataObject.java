package mtopsdk.mtop.domain;

import java.io.Serializable;

/**
 * Stand-in for the MTOP SDK's marker of request and response data objects (smallest form the
 * shell's update needs; the MTOP client replaces it).
 */
public interface IMTOPDataObject extends Serializable {
}
