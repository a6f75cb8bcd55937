// Stand-in for the MTOP SDK's cache event type; the stand-in client sends none.
package mtopsdk.mtop.common;

public class MtopCacheEvent {
}
