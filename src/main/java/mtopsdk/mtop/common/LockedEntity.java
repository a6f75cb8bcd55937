/*
 * Package-private value that pairs a key with the time its lock started. The key is fixed at
 * construction, while the start time can be reset through its setter.
 */
package mtopsdk.mtop.common;

class LockedEntity {

    private String key;
    private long lockStartTime;

    public String getKey() {
        return key;
    }

    public long getLockStartTime() {
        return lockStartTime;
    }

    public void setLockStartTime(long lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public LockedEntity(String key, long lockStartTime) {
        this.key = key;
        this.lockStartTime = lockStartTime;
    }

    @Override
    public String toString() {
        // Produces output such as "LockedEntity [key=k, lockStartTime=100]".
        StringBuilder builder = new StringBuilder();
        builder.append("LockedEntity [key=").append(key)
               .append(", lockStartTime=").append(lockStartTime)
               .append("]");
        return builder.toString();
    }
}
