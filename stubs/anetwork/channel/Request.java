// Stands for ANet's request description; the members its MTOP implementation overrides.
package anetwork.channel;

public interface Request {
    int getConnectTimeout();

    void setConnectTimeout(int connectTimeout);

    int getReadTimeout();

    void setReadTimeout(int readTimeout);

    int getBizId();

    void setBizId(int bizId);

    String getSeqNo();

    void setSeqNo(String seqNo);
}
