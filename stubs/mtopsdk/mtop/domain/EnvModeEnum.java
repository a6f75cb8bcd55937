// Stand-in for the MTOP SDK's gateway environments; each picks a domain (see mtopsdk.mtop.intf.Mtop).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
