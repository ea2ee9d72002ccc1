/*
 * Stand-in for com.ibm.misc.BASE64Encoder, an internal class of another vendor's JDK: encodes
 * bytes as Base64 text through java.util.Base64.
 */
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
