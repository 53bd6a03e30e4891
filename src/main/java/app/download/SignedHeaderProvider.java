/*
 * Adds a per-request CertVerifier.TrustConfig lookup to the header and query provider.
 */
package app.download;

import app.http.RequestParams;

import com.lantavo.intlapp.utils.CertVerifier;

public interface SignedHeaderProvider extends RequestHeaderProvider {
    CertVerifier.TrustConfig getConverter(RequestParams params);
}
