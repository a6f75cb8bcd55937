/*
 * Checks a single server certificate, given either as bytes or as an X509Certificate, in three
 * stages that each return false on failure. First, the subject's common name must end with one of
 * two hard-coded domain suffixes. Second, the certificate must be inside its validity dates now.
 * Third, the platform's default X509TrustManager must accept it as a one-element chain. The byte
 * overload parses first and, on failure, pulls the modulus and exponent out of the public key's
 * text for debug logging. No state is kept between calls, and a fresh trust manager is built each
 * time.
 */
package mtopsdk.mtop.network.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class SslCertVerifyHelper {
    /**
     * Markers searched for in the public key's toString text when the modulus and exponent are
     * extracted.
     */
    private static final String TAG_MODULE    = "modulus=";
    private static final String TAG_EXPONENT  = "publicExponent=";
    private static final String TAG = "mtopsdk.SslCertVerifyHelper";

    /**
     * 验证证书
     */
    public static boolean verifyCertificate(byte[] bCerts, int seqnum) {
    	// Null, empty or unparsable bytes give a null certificate, which the next call rejects;
    	// saveCertInfo then receives null and does nothing.
    	X509Certificate certificate = getCertificate(bCerts);
        boolean result = verifyCertificate(certificate);
        if (!result) {
            //验证失败则保存证书信息
            saveCertInfo(certificate, seqnum);
        }
        return result;
    }
    

    /**
     * 验证证书
     */
    public static boolean verifyCertificate(X509Certificate certificate) {
        if (certificate == null) {
            return false;
        }
        boolean result = false;

        //打印证书信息
        if (TBSdkLog.isPrintLog()) {
            printCertInfo(certificate);
        }

        //校验域名
        try {
            // The test is a suffix test on the CN alone, lowercased with Locale.US so the device
            // locale cannot change letters. A missing CN becomes an empty string and fails.
            String dnName = certificate.getSubjectX500Principal().getName();
            String cn = getCommonName(dnName);
            cn = cn == null ? "" : cn.toLowerCase(Locale.US);
            result = cn.endsWith(".taobao.com");
            if (!result) {
                result = cn.endsWith(".alipay.com");
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "vertify domain error.", e);
        }

        if(!result) {
            TBSdkLog.e(TAG, "vertify failed: invalid domain.");
            return false;
        }

        //检测生效时间和有效期
        try {
            // Only the two exceptions that checkValidity declares can occur here, and each ends
            // the check with false.
            certificate.checkValidity(new Date());
            result = true;
        } catch (CertificateExpiredException e) {
            TBSdkLog.e(TAG, "证书过期。", e);
            return false;
        } catch (CertificateNotYetValidException e) {
            TBSdkLog.e(TAG, "证书未生效。", e);
            return false;
        }

        //通过系统信任库验证证书合法性
        X509TrustManager trustManager = getX509TrustManager();
        if (trustManager == null) {
            TBSdkLog.e(TAG, "vertify failed: no X509TrustManager.");
            return false;
        }
        try {
            // The key algorithm name, such as "RSA", is passed as authType. The platform manager
            // sees only this one certificate, with no intermediates from the server.
            trustManager.checkServerTrusted(new X509Certificate[]{certificate}, certificate.getPublicKey().getAlgorithm());
            result = true;
        } catch (CertificateException e) {
            TBSdkLog.e(TAG, "证书公钥不合法。", e);
            result = false;
        } catch (Exception e) {
            TBSdkLog.e(TAG, "证书公钥不合法。", e);
            result = false;
        }

        return result;
    }

    /**
     * 转换证书
     */
    private static X509Certificate getCertificate(byte[] certificate) {
        // Parse errors are logged and give null, so callers test for null rather than catch.
        X509Certificate result = null;
        if (certificate == null || certificate.length == 0) {
            return result;
        }

        String msg = "Generate certificate failed.";

        InputStream ins = null;
        try {
            ins = new ByteArrayInputStream(certificate);
            // The stream is closed both here and in the stream overload; closing a
            // ByteArrayInputStream a second time has no effect.
            result = getCertificate(ins);
        }catch (Exception e) {
            TBSdkLog.e(TAG, msg, e);
        }finally{
            if(ins != null) {
                try {
                    ins.close();
                }catch (Exception e) {
                    TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e);
                }
            }
        }

        return result;
    }

    /**
     * 转换证书
     */
    private static X509Certificate getCertificate(InputStream ins) {
        if (ins == null) {
            return null;
        }
        
        String msg = "Generate certificate failed.";

        X509Certificate result = null;
        try {
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            // Failures of either kind are logged and yield null.
            result = (X509Certificate) cerFactory.generateCertificate(ins);
        } catch (CertificateException e) {
            TBSdkLog.e(TAG, msg, e);
        }catch (Exception e) {
            TBSdkLog.e(TAG, msg, e);
        }
        finally {
            if (ins != null)
                try {
                    ins.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e);
                }
        }
        
        return result;
    }

    /**
     * Splits an RFC 2253 name at unescaped ',' or '+' and returns the value of the first part
     * whose type is CN, compared case-insensitively. A virtual ',' past the end flushes the last
     * part, and a backslash copies the next character literally. Example: "CN=a\,b.c,O=X" yields
     * "a,b.c". A name without a CN gives null.
     */
    private static String getCommonName(String dnName) {
        StringBuilder part = new StringBuilder();
        for (int i = 0; i <= dnName.length(); i++) {
            char c = i < dnName.length() ? dnName.charAt(i) : ',';
            if (c == '\\' && i + 1 < dnName.length()) {
                part.append(dnName.charAt(++i));
            } else if (c == ',' || c == '+') {
                String rdn = part.toString().trim();
                if (rdn.regionMatches(true, 0, "CN=", 0, 3)) {
                    return rdn.substring(3);
                }
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        return null;
    }

    /**
     * Builds a manager from the platform's installed CAs on every call. It returns the first
     * X509TrustManager, or null when there is none or an error occurs; verifyCertificate treats
     * null as a failure.
     */
    private static X509TrustManager getX509TrustManager() {
        X509TrustManager result = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] tms = tmf.getTrustManagers();
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    result = (X509TrustManager) tms[i];
                    break;
                }
            }
        }catch (NoSuchAlgorithmException e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        }catch (KeyStoreException e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        }catch (Exception e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        }

        return result;
    }
    
    /**
     * Logs the subject at info level and the signature, serial, issuer and public-key details at
     * debug level; the caller invokes it only when logging is enabled.
     */
    private static void printCertInfo(X509Certificate certificate){
        StringBuilder sb = new StringBuilder();
        sb.append("sigAlgName=").append(certificate.getSigAlgName()).append(";");
        sb.append("serialNumber=").append(certificate.getSerialNumber()).append(";");
        sb.append("version=").append(certificate.getVersion()).append(";");
        sb.append("X500Principal=").append(certificate.getIssuerX500Principal().getName()).append(";");
        sb.append("SubjectDN=").append(certificate.getSubjectDN().getName()).append(";");
        sb.append("IssuerDN=").append(certificate.getIssuerDN().getName()).append(";");
        sb.append("pubKeyFormat=").append(certificate.getPublicKey().getFormat()).append(";");
        sb.append("pubKeyAlgorithm=").append(certificate.getPublicKey().getAlgorithm()).append(";\n");
        sb.append("pubKeyEncoded=").append(certificate.getPublicKey().toString());
        
        String certInfo = sb.toString();

        TBSdkLog.i("https", certificate.getSubjectX500Principal().getName());
        TBSdkLog.d(TAG, certInfo);
    }
    
    /**
     * Splits the key text at commas, takes what follows "modulus=" in the first part, and takes
     * what follows "publicExponent=" minus its last character in the second. Both values are
     * logged. Example: "...modulus=abcd, publicExponent=10001}" gives "abcd" and "10001". It
     * returns true only when both markers have non-empty values.
     */
    private static boolean saveCertInfo(X509Certificate certificate, int seqnum){
        boolean result = false;
        if (certificate != null) {
            String pubKey = certificate.getPublicKey().toString();
            if (!StringUtils.isBlank(pubKey)) {
                String[] keyInfo = pubKey.split(",");
                if (keyInfo != null && keyInfo.length >= 2) {
                    // ------------ get module ------------
                    int begin = keyInfo[0].indexOf(SslCertVerifyHelper.TAG_MODULE);
                    if ((begin != -1) && (keyInfo[0].length() > begin + SslCertVerifyHelper.TAG_MODULE.length())) {
                        String module = keyInfo[0].substring(begin + SslCertVerifyHelper.TAG_MODULE.length());
                        // ------------ get exponent ------------
                        begin = keyInfo[1].indexOf(SslCertVerifyHelper.TAG_EXPONENT);
                        if (begin != -1 && keyInfo[1].length() > begin + SslCertVerifyHelper.TAG_EXPONENT.length() + 1) {
                            String exponent = keyInfo[1].substring(begin + SslCertVerifyHelper.TAG_EXPONENT.length(), keyInfo[1].length() - 1);
                            if (TBSdkLog.isPrintLog()) {
                                TBSdkLog.d(TAG, "exponent=" + exponent + "; module=" + module);
                            }

                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }
    
}
