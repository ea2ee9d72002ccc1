/*
 * Reversibly scrambles strings: enc XORs the default-charset bytes with a key built from this
 * class's name and Base64-encodes them; dec reverses both steps, as XOR with the same bytes undoes
 * itself.
 */
package com.ibm.glm.util;

import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;

import java.io.IOException;

public class Encoder {
	public final static BASE64Encoder base64enc = new BASE64Encoder();
	public final static BASE64Decoder base64dec = new BASE64Decoder();

	private final static byte[] xor( final byte[] bytes ){
		byte[] encbytes = new byte[bytes.length];
		byte[] key = Encoder.class.getName().getBytes();
		// The key is walked from its last byte downward, returning to the last byte once the index
		// reaches zero.
		int keyIndex = key.length - 1;
		for( int i=0; i<bytes.length; i++ ){
			encbytes[i] = (byte) ( key[keyIndex--] ^ bytes[i] );
			if( keyIndex == 0 ) keyIndex = key.length-1;
		}
		return encbytes;
	}

	public static String dec( String toDecode )
		throws IOException {
		return new String( xor ( base64dec.decodeBuffer( toDecode ) ) );
	}

	public static String enc( String toEncode )
		throws IOException{
		return base64enc.encode( xor(toEncode.getBytes()) );
	}
}
