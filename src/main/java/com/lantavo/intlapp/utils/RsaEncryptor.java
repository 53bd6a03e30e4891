/*
 * Encrypts a UTF-8 string with an RSA public key using OAEP padding and returns Base64 text. The
 * key arrives as Base64 of an X.509-encoded public key.
 */
package com.lantavo.intlapp.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RsaEncryptor {

    public static String encryptRsa(String plainText, String publicKey) {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, or key generation
            // throws and the method returns null.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64Utils.decode(publicKey));
            PublicKey rsaPublicKey = getRsaKeyFactory().generatePublic(publicKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING");
            // Spelling out the parameters pins both the OAEP digest and the MGF1 digest to
            // SHA-256, so the receiver must decrypt with that same pair.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey, spec);
            // OAEP with SHA-256 caps the input at key bytes minus 66; a 2048-bit key allows 256 -
            // 66 = 190 bytes.
            byte[] bytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64Utils.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including bad key text or over-long input, yields null.
        return null;
    }

    public static KeyFactory getRsaKeyFactory() throws NoSuchAlgorithmException {
        return KeyFactory.getInstance("RSA");
    }
}
