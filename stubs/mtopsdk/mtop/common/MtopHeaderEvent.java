// Stand-in for the MTOP SDK's header event type; the stand-in client sends none.
package mtopsdk.mtop.common;

public class MtopHeaderEvent {
}
