/*
 * Computes a SHA-256 digest of a file's contents and returns it as lowercase hex. The file is read
 * in 256 KiB chunks, so large files are never held in memory at once. Any read failure, or a
 * missing SHA-256 provider, is logged and yields null instead of an exception.
 */
package com.samsung.android.app.smartcapture.baseutil.security;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class makes hash value from file paths.
 */
public class HashUtils {
    private static final String TAG = "HashUtils";

    private static final String SHA_256 = "SHA-256";
    private static final int BYTE_SIZE_ARRAY = 256 * 1024;

    public static String getHashByPath(String iconPath) {
        try {
            MessageDigest md = MessageDigest.getInstance(SHA_256);
            try (FileInputStream fis = new FileInputStream(iconPath)) {
                byte[] dataBytes = new byte[BYTE_SIZE_ARRAY];
                int nread = 0;

                // Only nread bytes are fed on each pass, because the last read usually fills the
                // buffer only partly.
                while ((nread = fis.read(dataBytes)) != -1) {
                    md.update(dataBytes, 0, nread);
                }

                byte[] mdBytes = md.digest();

                return convertByteArrayToHexString(mdBytes);
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, "getHashByPath() : " + e.toString());
        }

        return null;
    }

    private static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            // Adding 0x100 forces three hex digits, and dropping the first keeps a two-digit,
            // zero-padded byte. For example, 0x0a becomes 266, then "10a", then "0a". The byte -1
            // becomes 255 + 256 = 511, then "1ff", then "ff". A 32-byte digest gives 64
            // characters.
            stringBuilder.append(Integer.toString((arrayByte & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuilder.toString();
    }
}
