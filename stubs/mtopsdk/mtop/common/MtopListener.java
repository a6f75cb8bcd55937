// Stand-in for the MTOP SDK's listener marker interface.
package mtopsdk.mtop.common;

public interface MtopListener {
}
