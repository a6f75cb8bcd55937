/*
 * Abstract schedulable unit identified by id. It carries timing fields, a cancel flag, atomic
 * state and counters, and a bitmask of attributes tested by package-private helpers.
 */
package mtopsdk.mtop.task;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task {
	static final int STATE_PENGDING = 0;

	static final int STATE_RUNNING = 1;

	static final int STATE_STOP = 2;

	static final int STATE_FINISHED = 3;

	public Object id;

	public static final int PERMANENT = 1;

	public static final int MUST_NETWORK = 2;

	/**
	 * Attributes are single-bit flags that combine by OR, e.g. PERMANENT|AUTO_REMOVED is 5, for
	 * which isPermanent and isAutoRemoved are both true and the others false.
	 */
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
		cancel = canceled;
	}

	public boolean isCancel() {
		return cancel;
	}

	protected void onStop() {
	}

	protected void onRemove() {
	}

	protected void onResume() {
	}

	/**
	 * Equality and hash use only id, so two tasks with equal ids, or both with null ids, count as
	 * the same task regardless of subclass or state.
	 */
	@Override
	public boolean equals(Object obj) {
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
		return id != null ? id.hashCode() : 0;
	}

	boolean isAutoRemoved() {
		return (attribute.get() & AUTO_REMOVED) > 0;
	}

	boolean isMustAccurate() {
		return (attribute.get() & MUST_ACCURATE) > 0;
	}

	boolean isMustNetwork() {
		return (attribute.get() & MUST_NETWORK) > 0;
	}

	boolean isPermanent() {
		return (attribute.get() & PERMANENT) > 0;
	}

}
