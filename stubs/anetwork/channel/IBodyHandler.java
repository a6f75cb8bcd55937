// Stand-in for ANet's streamed request-body source.
package anetwork.channel;

public interface IBodyHandler {
}
