package mtopsdk.mtop.domain;

/**
 * Stand-in for the MTOP SDK's parsed response body (smallest form the shell's update needs).
 */
public abstract class BaseOutDo implements IMTOPDataObject {

    public abstract Object getData();
}
