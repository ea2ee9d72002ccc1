/*
 * Stand-in for com.ibm.misc.BASE64Decoder, an internal class of another vendor's JDK: decodes
 * Base64 text through java.util.Base64's MIME decoder, which skips line breaks and other
 * characters outside the alphabet; bad padding gives an IOException.
 */
package com.ibm.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
