/*
 * Computes MD5 digests as lowercase hex, for files and for strings. File hashing streams the file
 * through one MessageDigest that is created in the static block and shared by every call. It then
 * turns the 16-byte digest into 32 hex characters through bytesToHexRange and appendHexByte.
 * String hashing makes its own MessageDigest on each call and formats each byte with
 * Integer.toHexString.
 */
package com.calrelia.app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    protected static MessageDigest md5Digest;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String getFileMd5ByPath(String filePath) {
        try {
            // A null or empty path, a missing file and any failure while reading all return "". A
            // directory path is one such failure, since it passes exists() but FileInputStream
            // rejects it.
            if (TextUtils.isEmpty(filePath)) {
                return "";
            }
            File f = new File(filePath);
            if (!f.exists()) {
                return "";
            }
            return getFileMd5(f);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getFileMd5ByPath hashes through this too; here I/O errors reach the caller instead of becoming
     * "".
     */
    public static String getFileMd5(File f) throws IOException {
        InputStream is = new FileInputStream(f);
        try {
            // reset clears anything left in the shared digest by an earlier call that threw before
            // reaching digest().
            md5Digest.reset();
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                md5Digest.update(buffer, 0, length);
            }
            byte[] digest = md5Digest.digest();
            String hexStr = bytesToHex(digest);
            return hexStr;
        } finally {
            is.close();
        }
    }

    private static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }


    private static String bytesToHexRange(byte[] bytes, int offset, int len) {
        StringBuffer hex = new StringBuffer(len * 2);

        for (int i = offset; i < offset + len; i++) {
            appendHexByte(bytes[i], hex);
        }
        return hex.toString();
    }


    private static void appendHexByte(byte b, StringBuffer buf) {
        // The masks keep each nibble in the range 0–15 even for negative bytes: 0xA7 (-89) gives
        // 'a' and then '7'.
        char cHigh = HEX_DIGITS[(b & 0xf0) >> 4];
        buf.append(cHigh);
        char cLow = HEX_DIGITS[b & 0xf];
        buf.append(cLow);
    }

    /**
     * string取md5值
     */
    public static String getStringMd5(String string) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on it; a null string throws NullPointerException.
            byte[] result = md.digest(string.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (byte b : result) {
                // & 0xff turns a negative byte into 0–255, so -1 becomes 255 and prints as "ff"; a
                // one-digit result such as "f" for 0x0f gets a leading "0".
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }

            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null here, whereas getFileMd5ByPath returns "" on failure.
            return null;
        }
    }
}
