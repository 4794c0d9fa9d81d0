/*
 * Triple-DES (DESede) encryption and decryption, with the key made by padding or truncating a
 * string's UTF-8 bytes to 24 bytes. Two helpers Base64-decode and decrypt a stream URL, then
 * append an auth_key parameter. That parameter holds an MD5 over the URL path joined with the key
 * and AUTH_CODE. Errors are printed and turned into a null result.
 */
package com.calrelia.app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * No mode or padding is named, so the provider's default transformation for DESede applies to
     * both directions.
     */
    private static final String ALGORITHM = "DESede";


    /**
     * Returns null when any step throws, and encryptToText passes that on to Base64.
     */
    public static byte[] encrypt(byte[] input, String key) {
        byte[] bytes = null;
        try {
            // 生成密钥
            SecretKeySpec secretKey = new SecretKeySpec(getKeyBytes(key), ALGORITHM);
            // 获取加密对象
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // 设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // 执行加密操作
            bytes = cipher.doFinal(input);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static byte[] decrypt(byte[] decryptBytes, String key) {
        try {
            // 生成密钥
            SecretKeySpec secretKey = new SecretKeySpec(getKeyBytes(key), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // 设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // 执行解密操作
            return cipher.doFinal(decryptBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptToText(byte[] input, String key) {
        byte[] bytes = encrypt(input, key);
        String res = org.apache.commons.codec.binary.Base64.encodeBase64String(bytes);
        return res;
    }

    /**
     * 3des解密播放地址，并拼接鉴权参数
     *
     * @param data 加密的地址
     * @param key 解密密钥
     * @param authKey 流地址鉴权码
     * @return 鉴权后的地址
     */
    public static String decryptPlayUrl(byte[] data, String key, int authKey) {
        String playUrl = null;
        try {
            //解密
            byte[] decode = org.apache.commons.codec.binary.Base64.decodeBase64(data);
            byte[] bytes = CryptoUtils.decrypt(decode, key);
            playUrl = new String(bytes, "utf-8");
            if (TextUtils.isEmpty(playUrl)) {
                return null;
            }
            playUrl = buildAuthUrlWithAmp(playUrl, authKey + "");

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return playUrl;
    }

    /**
     * 3des解密m3u8地址，拼接流名称后缀并加上鉴权参数
     *
     * @param data 加密的地址
     * @param key 解密密钥
     * @param authKey 流地址鉴权码
     * @param streamName 拼接到m3u8地址后的流名称
     * @return 鉴权后的地址
     */
    public static String buildPlaylistUrl(byte[] data, String key, int authKey, String streamName) {
        String playUrl = null;
        try {
            //解密
            byte[] decode = org.apache.commons.codec.binary.Base64.decodeBase64(data);
            byte[] bytes = CryptoUtils.decrypt(decode, key);
            playUrl = new String(bytes, "utf-8");
            if (TextUtils.isEmpty(playUrl)) {
                return null;
            }
            if (!playUrl.contains(".m3u8")) {
                return null;
            }
            if(TextUtils.isEmpty(streamName)){
                return null;
            }

            String[] split = playUrl.split(".m3u8");
            if(split == null || split.length == 0){
                return null;
            }

            playUrl = buildAuthUrl(new StringBuffer().append(split[0]).append("_").append(streamName.toLowerCase()).append(".m3u8").toString(), authKey + "");

        } catch (Exception e) {
            playUrl = null;
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return playUrl;
    }

    /**
     * 将密钥字符串补齐或截断为24字节
     *
     * @param key 密钥字符串
     * @return 24字节的密钥
     * @throws UnsupportedEncodingException
     */
    public static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[24];
        byte[] temporaryKey;
        temporaryKey = key.getBytes("UTF-8");
        if (keyBytes.length > temporaryKey.length) {
            System.arraycopy(temporaryKey, 0, keyBytes, 0, temporaryKey.length);

        } else {
            System.arraycopy(temporaryKey, 0, keyBytes, 0, keyBytes.length);
        }
        return keyBytes;
    }

    private static final String AUTH_CODE = "YOUR_AUTH_KEY";

    /**
     * 播放流地址鉴权
     *
     * @param playUrl 未鉴权的流地址
     * @param authKey 流地址鉴权码
     */
    public static String buildAuthUrl(String playUrl, String authKey) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(playUrl);
        buffer.append("-");
        buffer.append(authKey);
        buffer.append("-");
        buffer.append("0");
        buffer.append("-");
        buffer.append("0");
        buffer.append("-");
        buffer.append(AUTH_CODE);

        String md5Code = buffer.substring((buffer.toString().indexOf("//") + 2), buffer.toString().length());
        md5Code = md5Code.substring(md5Code.indexOf("/"), md5Code.length());
        return playUrl + "?auth_key=" + authKey + "-0-0-" + Md5Util.getStringMd5(md5Code);
    }
    /**
     * Same signature, but computed over the URL up to its first "?" and appended with "&". A URL
     * with no "?" makes substring throw.
     */
    public static String buildAuthUrlWithAmp(String playUrl, String authKey) {
        String substring = playUrl.substring(0, playUrl.indexOf("?"));

        StringBuffer buffer = new StringBuffer();
        buffer.append(substring);
        buffer.append("-");
        buffer.append(authKey);
        buffer.append("-");
        buffer.append("0");
        buffer.append("-");
        buffer.append("0");
        buffer.append("-");
        buffer.append(AUTH_CODE);

        String md5Code = buffer.substring((buffer.toString().indexOf("//") + 2), buffer.toString().length());
        md5Code = md5Code.substring(md5Code.indexOf("/"), md5Code.length());
        return playUrl + "&auth_key=" + authKey + "-0-0-" + Md5Util.getStringMd5(md5Code);
    }

}
