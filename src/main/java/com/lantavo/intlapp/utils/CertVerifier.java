package com.lantavo.intlapp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Certificate pinning: builds an SSLContext that trusts only the certificates in the given files
 * (the files the app downloaded into its "dcl" folder). A result is null when there is no
 * certificate to pin, or when loading failed; the failure is then kept for getErrorMessage().
 */
public final class CertVerifier {
    private static final String CERT_DIR = "dcl";

    private static volatile VerifyResult lastResult;
    private static volatile String errorMessage;

    private CertVerifier() {
    }

    /** The socket factory's context and the trust manager that holds the pinned certificates. */
    public static class VerifyResult {
        public final SSLContext sslContext;
        public final X509TrustManager trustManager;
        public final X509TrustManager mX509TrustManager;

        public VerifyResult(SSLContext sslContext, X509TrustManager trustManager) {
            this.sslContext = sslContext;
            this.trustManager = trustManager;
            this.mX509TrustManager = trustManager;
        }
    }

    /** The pinning of one client (same content as a VerifyResult). */
    public static class TrustConfig extends VerifyResult {
        public TrustConfig(SSLContext sslContext, X509TrustManager trustManager) {
            super(sslContext, trustManager);
        }
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /** The last result built, if any. */
    public static VerifyResult verify() {
        return lastResult;
    }

    public static VerifyResult verify(String url, List<File> certFiles) {
        return build(url, certFiles);
    }

    /** As verify; when strict, a file that cannot be read makes the whole result fail. */
    public static VerifyResult verifyStrict(String url, List<File> certFiles, boolean strict) {
        if (strict && certFiles != null) {
            for (File file : certFiles) {
                if (file == null || !file.isFile() || !file.canRead()) {
                    errorMessage = "certificate not readable: " + file + " (" + url + ")";
                    return null;
                }
            }
        }
        return build(url, certFiles);
    }

    public static VerifyResult getVerifyResult(Context context) {
        return loadVerifyResult(context);
    }

    /** Pins the certificates stored in the app's certificate folder. */
    public static VerifyResult loadVerifyResult(Context context) {
        if (context == null) {
            return null;
        }
        File[] files = new File(context.getFilesDir(), CERT_DIR).listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return build(null, list);
    }

    public static TrustConfig loadTrustConfig(Context context) {
        VerifyResult result = loadVerifyResult(context);
        return result == null ? null : new TrustConfig(result.sslContext, result.trustManager);
    }

    private static VerifyResult build(String url, List<File> certFiles) {
        if (certFiles == null || certFiles.isEmpty()) {
            errorMessage = "no certificate to pin" + (url == null ? "" : " for " + url);
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (File file : certFiles) {
                try (InputStream in = new FileInputStream(file)) {
                    for (Certificate certificate : factory.generateCertificates(in)) {
                        keyStore.setCertificateEntry("cert" + index++, certificate);
                    }
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager trustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                errorMessage = "no X509 trust manager";
                return null;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            VerifyResult result = new VerifyResult(sslContext, trustManager);
            lastResult = result;
            errorMessage = null;
            return result;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            return null;
        }
    }
}
