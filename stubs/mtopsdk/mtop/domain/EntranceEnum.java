// Stand-in for the MTOP SDK's gateway entrance choice (the gateway path kind).
package mtopsdk.mtop.domain;

public enum EntranceEnum {
    GW, Api4
}
