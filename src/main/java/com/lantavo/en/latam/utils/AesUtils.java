/*
 * Decrypts AES in CBC mode with PKCS5 padding. The key, ciphertext and IV strings are turned into
 * bytes by ByteCodec, the cipher is run, and the plaintext bytes are turned back into text.
 */
package com.lantavo.en.latam.utils;

import com.lantavo.intlapp.utils.ByteCodec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String decrypt(String keyHex,String encryptedTextHex,String ivHex){
        try {
            byte[] key = ByteCodec.toBytes(keyHex);
            byte[] encrypted = ByteCodec.toBytes(encryptedTextHex);
            byte[] iv = ByteCodec.toBytes(ivHex);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] original = cipher.doFinal(encrypted);
            return ByteCodec.toText(original, false);
        } catch (Exception e) {
            // Any failure, such as a wrong key length or bad padding, is printed and gives back
            // "", which callers cannot tell apart from an empty plaintext.
            e.printStackTrace();
        }
        return "";
    }

}
