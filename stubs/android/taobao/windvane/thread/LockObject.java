// Stands for WindVane's wait/notify lock between a downloader and a stream reader.
package android.taobao.windvane.thread;

public class LockObject {
    public int result;
    private boolean notified;

    public synchronized void lwait() {
        long end = System.currentTimeMillis() + 20000;
        while (!notified) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized void lnotify() {
        notified = true;
        notifyAll();
    }
}
