// Stand-in for ANet's persistent-link callback that supplies the URL to retry with.
package anetwork.channel.persistent;

public interface IRetryCallback {
    String getRetryURL();
}
