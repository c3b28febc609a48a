/*
 * Provides two text helpers: an MD5 hex digest of a string, and a JSON parse that never throws, so
 * a reply that is not a JSON object still gives callers an object they can read.
 */
package com.alritor.utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringUtil {

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String MD5(String text) {
        try {
            // Hashing the UTF-8 bytes keeps the digest independent of the platform's default
            // charset; any failure, including a null text, is rethrown as IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff, and
                // %02x pads a value such as 10 to 0a, so every byte takes exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses text as a JSON object. Text that is not one comes back as {"msg": text}.
     */
    public static JSONObject toJSON(String text) {
        try {
            // Only a top-level object parses here; a JSON array or a bare number also falls back
            // to the msg wrapper.
            return new JSONObject(text);
        } catch (Exception e) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", text);
            } catch (Exception ignored) {
            }
            return json;
        }
    }
}
