package com.synolor.global.util.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords for the server with its RSA public key.
 */
public class RsaUtil {

    /**
     * Loads a Base64 X.509 (SubjectPublicKeyInfo) RSA public key.
     */
    public static PublicKey loadPublicKey(String publicKeyBase64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * RSA/ECB/NoPadding (Android's default "RSA") over the whole data, as Base64 without line breaks.
     */
    public static String encryptDataStr(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
