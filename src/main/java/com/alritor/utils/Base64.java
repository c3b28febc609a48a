/*
 * Encodes bytes to standard Base64 text and decodes it back through java.util.Base64.
 */
package com.alritor.utils;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (no line breaks), backed by java.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        // The basic decoder throws IllegalArgumentException on characters outside the alphabet,
        // line breaks included.
        return java.util.Base64.getDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
