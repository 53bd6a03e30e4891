/*
 * The test checks encryptRsa against the JDK. It makes a 2048-bit RSA pair, Base64-encodes the
 * public key as the backend hands it out, and encrypts with it. It then decrypts with the private
 * key under OAEP with SHA-256, so the test fails if the digest or padding differ. A second case
 * checks that an unusable key string gives null instead of an exception.
 */
package com.lantavo.intlapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import org.junit.Test;

/** Passwords go to the backend RSA-OAEP (SHA-256) encrypted with the key it hands out, Base64 with a space every 60 characters. */
public class RsaEncryptorTest {

    @Test
    public void passwordDecryptsWithTheServersPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        // The non-ASCII character checks that the bytes encrypted are UTF-8.
        String sealed = RsaEncryptor.encryptRsa("Pässw0rd!", publicKey);

        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // Both the OAEP digest and the MGF1 digest are SHA-256. Plain "OAEPPadding" alone would
        // default to SHA-1.
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        // The MIME decoder skips characters outside the Base64 alphabet, so the spaces inserted
        // every 60 characters don't break decoding.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(sealed));
        assertEquals("Pässw0rd!", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void aKeyThatIsNoKeyGivesNull() {
        assertNull(RsaEncryptor.encryptRsa("secret", "bm90IGEga2V5"));
    }
}
