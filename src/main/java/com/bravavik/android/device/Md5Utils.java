/*
 * Computes MD5 digests of strings, byte arrays, files and streams and renders them as 32-character
 * lowercase hex. md5String and md5Bytes share one MessageDigest prototype created at class load
 * and clone it for each call, while md5Hex and md5Stream create fresh instances. The hex encoders
 * differ only in how they pad single-digit bytes. Failures come back as null, except in md5Hex,
 * which returns an empty string.
 */
package com.bravavik.android.device;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static final int BUFFER_SIZE = 100 * 1024;
    private static final String logTag = "MD5Utils";
    /**
     * Prototype only: it is never updated directly, because md5Bytes clones it so that concurrent
     * callers don't share digest state.
     */
    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5"); //$NON-NLS-1$
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a string and treats it as bytes to get the md5Bytes.
     */
    public static String md5String(String string) {
        // String.getBytes uses the platform default charset, so non-ASCII input can hash
        // differently where the default differs.
        return md5Bytes(string.getBytes());
    }

    /**
     * Converts bytes to a lowercase hex string.
     */
    public static String toHex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF makes the byte unsigned: -1 becomes 255, giving "ff", while 10
            // gives "a" and is padded to "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    public static String md5Bytes(byte[] bytes) {
        MessageDigest digest;
        try {
            // Cloning gives an independent digest with fresh state; null is returned if the
            // provider's digest cannot be cloned.
            digest = (MessageDigest) Md5Utils.digest.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        digest.update(bytes);

        byte[] hash = digest.digest();

        return toHex(hash);
    }

    /**
     * Takes a File object and calculates the md5Bytes of the underlying file
     * contents. Returns null if the file is null or does not exist.
     */
    public static String md5File(final File file) {
        FileInputStream fileInputStream = null;
        if (file != null && file.exists()) {
            try {
                fileInputStream = new FileInputStream(file);
                // The finally block closes the stream even on this return, and an exception while
                // opening the file yields null.
                return md5Stream(fileInputStream);

            } catch (Exception e) {
            } finally {
                closeQuietly(fileInputStream);
            }
        }
        return null;
    }

    /**
     *
     * 关闭流
     */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     *
     * 生成32位MD5摘要
     */
    public static String md5Hex(String data) {
        MessageDigest md;
        String digestHexStr = new String();
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] digestByteArray = md.digest();

            StringBuffer digestHexStrBuf = new StringBuffer("");
            for (int i = 0, len = digestByteArray.length; i < len; i++) {
                // Same unsigned conversion as toHex, done by adding 256 to negative bytes: -16
                // becomes 240, giving "f0"; values below 16 get a leading zero.
                int digestIntVal = digestByteArray[i];
                if (digestIntVal < 0) {
                    digestIntVal += 256;
                }
                if (digestIntVal < 16) {
                    digestHexStrBuf.append("0");
                }
                digestHexStrBuf.append(Integer.toHexString(digestIntVal));
            }
            digestHexStr = digestHexStrBuf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digestHexStr;
    }

    /**
     * Reads the contents of the inputstream into a md5Bytes checksum. Does not close the input stream.
     *
     * @return the digest as a string
     */
    public static String md5Stream(final InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            // The BufferedInputStream is never closed, so the caller's stream stays open as
            // documented.
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(32);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = bis.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the first: 0x0a
                // gives 266, then "10a", then "0a".
                sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
