// Stand-in for the MTOP SDK's progress event type; the stand-in client sends none.
package mtopsdk.mtop.common;

public class MtopProgressEvent {
}
