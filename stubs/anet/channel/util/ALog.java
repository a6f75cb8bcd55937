// Stands for the network SDK's logger switch (logs go to logcat here).
package anet.channel.util;

public class ALog {
    public static void setUseTlog(boolean useTlog) {
    }
}
