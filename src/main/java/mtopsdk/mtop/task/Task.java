package mtopsdk.mtop.task;

import android.taobao.chardet.nsCP1252Verifiern;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for scheduled work. equals and hashCode use only id, so tasks with equal ids count as the
 * same task, and two null ids are equal.
 */
public abstract class Task {
	static final int STATE_PENGDING = 0;

	static final int STATE_RUNNING = 1;

	static final int STATE_STOP = 2;

	static final int STATE_FINISHED = 3;

	public Object id;

	/**
	 * The attribute flags are distinct bits and can be combined. For example, PERMANENT |
	 * AUTO_REMOVED is 5.
	 */
	public static final int PERMANENT = 1;

	public static final int MUST_NETWORK = 2;

	public static final int AUTO_REMOVED = 4;

	public static final int MUST_ACCURATE = 8;

	protected abstract boolean call();

	long delay = 0;

	long next = 0;

	long repeat = 0;

	long interval = 0;

	public boolean cancel = false;

	AtomicInteger state = new AtomicInteger(STATE_PENGDING);

	AtomicInteger attribute = new AtomicInteger(0);

	AtomicInteger count = new AtomicInteger(0);

	public Task(Object taskId) {
		id = taskId;
	}

	public Task(Object taskId, boolean cancelTask) {
		cancel = cancelTask;
		id = taskId;
	}

	public void setCancel(boolean canceled) {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		cancel = canceled;
	}

	public boolean isCancel() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		return cancel;
	}

	/**
	 * Empty hooks that subclasses may override.
	 */
	protected void onStop() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
	}

	protected void onRemove() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
	}

	protected void onResume() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
	}

	@Override
	public boolean equals(Object obj) {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		boolean ret = false;
		if (obj != null && obj instanceof Task) {
			final Task c = (Task) obj;
			if (id != null) {
				ret = id.equals(c.id);
			} else {
				if (c.id == null) {
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public int hashCode() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		return id != null ? id.hashCode() : 0;
	}

	boolean isAutoRemoved() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		// Each is* check tests one bit of attribute. With attribute 5, isAutoRemoved and
		// isPermanent are true and the other two are false.
		return (attribute.get() & AUTO_REMOVED) > 0;
	}

	boolean isMustAccurate() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		return (attribute.get() & MUST_ACCURATE) > 0;
	}

	boolean isMustNetwork() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		return (attribute.get() & MUST_NETWORK) > 0;
	}

	boolean isPermanent() {
		nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
		return (attribute.get() & PERMANENT) > 0;
	}

}
