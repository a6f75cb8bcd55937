/*
 * Builds request sequence numbers from an optional prefix and suffix, appending a shared static
 * counter only when a suffix is given.
 */
package util.seqno;

import java.util.concurrent.atomic.AtomicInteger;

public class SeqNoUtil {

    public static AtomicInteger seqCounter = new AtomicInteger(0);

    /**
     * 生成序列号。
     * 例如：seqPrefix.seqSuffix12345
     *
     * @param seqPrefix 序列号前缀，如果传 null 则忽略该字段
     * @param seqSuffix 序列号后缀，如果传 null 则忽略该字段
     * @return uniqSeq
     */
    public static String createSeqNo(String seqPrefix, String seqSuffix) {
        StringBuilder builder = new StringBuilder(16);

        if (seqPrefix != null) {
            builder.append(seqPrefix);
            builder.append('.');
        }

        if (seqSuffix != null) {
            builder.append(seqSuffix);
            int ac = seqCounter.incrementAndGet();
            // Masking clears the sign bit, so the number stays non-negative after the counter
            // overflows; for example, prefix "a" and suffix "b" on the first call give a.b1.
            builder.append(ac & 0x7fffffff);
        }

        return builder.toString();
    }

}
