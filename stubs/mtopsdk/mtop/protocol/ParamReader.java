// Stand-in for the MTOP SDK's request parameter source: one key and its value.
package mtopsdk.mtop.protocol;

public interface ParamReader {
    String getKey();

    String getValue();
}
