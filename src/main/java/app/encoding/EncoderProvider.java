/*
 * Hands out one process-wide DefaultEncoder, built on the first call; synchronizing getInstance
 * keeps two threads making that first call from creating separate encoders.
 */
package app.encoding;

import com.lantavo.intlapp.esapi.DefaultEncoder;

public final class EncoderProvider {

    private static DefaultEncoder encoder;

    // Lazily creates the shared encoder instance
    public static synchronized Encoder getInstance() {
        if (encoder == null) {
            encoder = new DefaultEncoder();
        }
        return encoder;
    }
}
