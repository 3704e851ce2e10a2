package cn.fennoto.lanci.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the server's AES replies: Base64 text of AES/ECB/PKCS5Padding with the key below, UTF-8
 * inside. The stand-in server (stubs/server) encrypts the same way.
 */
public class AESUtils {

    private static final String KEY = "0123456789abcdef";

    public static String decode(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("解密失败", e);
        }
    }
}
