package android.taobao.httpresponsecache.compat.libcore.io;

import java.io.FileDescriptor;

/**
 * A Java representation of struct pollfd from &lt;poll.h&gt;.
 */
public final class StructPollfd {
    /** The file descriptor to poll. */
    public FileDescriptor fd;

    /** Input event flags. */
    public short events;

    /** Output event flags. */
    public short revents;

    /**
     * Permits the caller to attach an arbitrary object, for the caller's convenience.
     */
    public Object userData;

    /**
     * events and revents print as signed shorts, so a flag with the high bit set shows as
     * negative. userData is left out.
     */
    @Override public String toString() {
        return "StructPollfd[fd=" + fd + ",events=" + events + ",revents=" + revents + "]";
    }
}
