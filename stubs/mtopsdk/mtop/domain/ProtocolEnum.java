// Stand-in for the MTOP SDK's protocol choice (http or https).
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
