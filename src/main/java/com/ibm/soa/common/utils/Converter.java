package com.ibm.soa.common.utils;

import com.ibm.glm.util.Encoder;

import java.io.IOException;

/**
 * Turns a stored password back into plain text; passwords are stored in the program's reversible
 * encoding (com.ibm.glm.util.Encoder).
 */
public class Converter {

    public static String convertFrom(String stored) throws IOException {
        return Encoder.dec(stored);
    }
}
