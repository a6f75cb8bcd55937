// Stands for ANet's network events; here the progress event of a streamed answer.
package anetwork.channel;

public interface NetworkEvent {
    interface ProgressEvent {
        byte[] getBytedata();

        int getSize();
    }
}
