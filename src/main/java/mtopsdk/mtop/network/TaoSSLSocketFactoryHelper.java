/*
 * Builds a TLS SSLSocketFactory whose trust decisions come from a custom X509TrustManager. The
 * manager parses an optional X.509 certificate from a caller's stream and keeps it in a static
 * field, alongside the platform's default X509TrustManager. Every instance shares both fields.
 * When the leaf subject of a server chain contains one of two hard-coded domain fragments, each
 * certificate in the chain is date-checked and tried against the pinned certificate's key, with
 * the platform manager as fallback. Other chains go straight to the platform manager.
 * getDefaultSocketFactory creates the manager, and each successful construction replaces the one
 * stored.
 */
package mtopsdk.mtop.network;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.TBSdkLog;

public class TaoSSLSocketFactoryHelper {
    private static final String TAG = "mtopsdk.TaoSSLSocketFactoryHelper";


    /**
     * Holds the last manager built by getDefaultSocketFactory. It stays unchanged if construction
     * throws, so a factory can then be built from an earlier manager.
     */
    private static TrustManager trustManager;

    /**
     * Instances share both static fields, so constructing one with a non-null stream changes the
     * pinned certificate for every earlier instance too.
     */
    static class TaoX509TrustManager implements X509TrustManager {
        /**
         * Set to null when parsing fails, in which case checkServerTrusted skips the
         * domain-specific path entirely.
         */
        private static Certificate m_verisignCert = null;
        /**
         * Looked up once and then reused by every instance; it stays null if the lookup fails.
         */
        private static X509TrustManager m_defaultMgr = null;

        /**
         * The stream is closed here after parsing, so callers must not read it again; an
         * IOException from close becomes the constructor's exception.
         */
        public TaoX509TrustManager(InputStream verisignCert) throws Exception {

            if (verisignCert != null) {
                try {
                    CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
                    m_verisignCert = cerFactory.generateCertificate(verisignCert);

                } catch (Exception e) {
                    m_verisignCert = null;

                } finally {
                    if (verisignCert != null)
                        verisignCert.close();
                }
            }

            // the platform trust manager is needed for every host that is not verified against the pinned certificate
            try {
                if (m_defaultMgr == null) {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the platform's installed CA
                    // certificates.
                    tmf.init((KeyStore) null);
                    TrustManager[] tms = tmf.getTrustManagers();
                    // Takes the first X509TrustManager the factory offers; if there is none, the
                    // field stays null.
                    for (int i = 0; i < tms.length; i++) {
                        if (tms[i] instanceof X509TrustManager) {
                            m_defaultMgr = (X509TrustManager) tms[i];
                            break;
                        }
                    }
                }
            }catch (Exception e) {
                m_defaultMgr = null;
                TBSdkLog.i("usertrack_data","6,got default trust fail");
            }

        }

        /**
         * Client chains are only logged; no exception is ever thrown here.
         */
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            TBSdkLog.i("https", "checkClientTrusted");
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            TBSdkLog.i("https", "https verify begin");

            // The domain-specific path applies only when a pinned certificate was loaded.
            if (m_verisignCert != null) {
                boolean isYunosDomain = false;
                // Only the leaf at index 0 is inspected, and an empty chain skips the pinned path.
                // The match is a substring test on the whole distinguished name, so the fragment
                // need not sit in the CN.
                if (chain.length > 0) {

                    try {
                        String dnName = chain[0].getSubjectX500Principal().getName();
                        TBSdkLog.i("https", dnName);
                        isYunosDomain = dnName.contains(".taobao.com");
                        if(!isYunosDomain){
                            isYunosDomain = dnName.contains(".alipay.com");
                        }
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, "", e);
                    }
                }
                if (isYunosDomain) {
                    String exceptionMsg = "";
                    // Walks from the leaf toward the root; the first certificate whose signature
                    // verifies against the pinned key ends the check successfully.
                    for (int i = 0; i < chain.length; i++) {
                        X509Certificate cert = chain[i];
                        try {
                            // An expired or not-yet-valid certificate aborts the whole check with
                            // that exception; other failures of the date check are ignored.
                            cert.checkValidity();


                        } catch (CertificateExpiredException ce) {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            sf.format(new Date());
                            throw ce;

                        } catch (CertificateNotYetValidException ce) {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            String t = sf.format(new Date());

                            TBSdkLog.i("https", "cert checkValidity CertificateNotYetValidException:" + cert.getSubjectDN().toString() + " t:" + t);
                            throw ce;
                        } catch (Exception e) {
                            // other validity check errors are ignored
                        }
                        // From index 1 on, the previous certificate must be signed by this one's
                        // key. A mismatch stops the walk, and its message is kept for the log line
                        // below.
                        if (i > 0) {
                            try {
                                chain[i - 1].verify(cert.getPublicKey());
                            } catch (Exception e) {
                                exceptionMsg = e.getMessage();
                                break;
                            }
                        }
                        boolean m_verifyFail = true;

                        try {

                            // Succeeds when this certificate was signed with the pinned
                            // certificate's key. For a three-certificate chain, index 1 passing
                            // here returns at once without looking at index 2.
                            cert.verify(m_verisignCert.getPublicKey());

                            m_verifyFail = false;
                        } catch (InvalidKeyException e) {
                            m_verifyFail = true;
                            exceptionMsg = e.getMessage();
                        } catch (NoSuchAlgorithmException e) {
                            m_verifyFail = true;
                            exceptionMsg = e.getMessage();
                        } catch (NoSuchProviderException e) {
                            m_verifyFail = true;
                            exceptionMsg = e.getMessage();
                        } catch (SignatureException e) {
                            m_verifyFail = true;
                            exceptionMsg = e.getMessage();
                        } catch (Exception e) {
                            m_verifyFail = true;
                            TBSdkLog.e(TAG, "", e);
                        }
                        if (m_verifyFail == false) {
                            TBSdkLog.i("https", "--- verify success:" + cert.getSubjectDN());
                            return;
                        }
                    }

                    // Reached when no certificate verified against the pinned key. The platform
                    // manager then decides, and a CertificateException from it is rethrown to the
                    // caller.
                    TBSdkLog.i("https", " customize https verify failed:" + exceptionMsg);
                    if (m_defaultMgr != null) {
                        try {
                            m_defaultMgr.checkServerTrusted(chain, authType);
                            return;
                        } catch (CertificateException e) {
                            if (chain.length > 0) {
                                chain[0].getSubjectDN().toString();
                            }
                            throw e;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (chain.length > 0) {
                                chain[0].getSubjectDN().toString();
                            }
                            return;
                        }
                    }

                }
            }

            // not verified against the pinned certificate: require the platform's standard verification
            if (m_defaultMgr == null) {
                throw new CertificateException("no default trust manager available");
            }
            m_defaultMgr.checkServerTrusted(chain, authType);
        }


        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }


    /**
     * Returns null when no trust manager exists or the TLS context cannot be created; errors are
     * logged, not thrown. The stream is consumed and closed by the trust manager.
     */
    public static javax.net.ssl.SSLSocketFactory getDefaultSocketFactory(InputStream is) {
        try {
            trustManager = new TaoX509TrustManager(is);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "", e);
        }
        SSLSocketFactory defaultSocketFactory = null;
        if (trustManager != null) {
            TrustManager[] tmArray = new TrustManager[]{trustManager};
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and the single custom
                // manager makes every trust decision for sockets from this factory.
                sc.init(null, tmArray, new SecureRandom());
                defaultSocketFactory = sc.getSocketFactory();
            } catch (Exception e) {
                TBSdkLog.e(TAG, "", e);
            }
        }
        return defaultSocketFactory;
    }
}
