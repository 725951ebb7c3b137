/*
 * Decodes Base64 text into a String. It also has a main method that decodes a fixed sample and
 * parses it as XML.
 */
package com.calvatro.opay.business.utils;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {
    /**
     * The input is turned into UTF-8 bytes before decoding, but the decoded bytes become a String
     * through the platform default charset. A null input throws NullPointerException.
     */
    public static String convertBase64ToString(String base64Msg) throws Exception {
        return new String(Base64.decodeBase64(base64Msg.getBytes("UTF-8")));
    }

    /**
     * This is a manual check only: it parses the decoded sample with XmlUtil.fromXml, discards the
     * result and prints a marker.
     */
    public static void main(String[] args) throws Exception {
         String s = "PHhtbD4NCjxjdXN0X2FyZ25vPjAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMTc8L2N1c3RfYXJnbm8+DQo8cmVzcGNvZD5DTUJNQjk5PC9yZXNwY29kPg0KPHJlc3Btc2c+x6nK8NCt0umzybmmPC9yZXNwbXNnPg0KPG5vdGljZXBhcmEvPg0KPGN1c3Rfbm8+MjU3PC9jdXN0X25vPg0KPGN1c3RfcGlkdHk+MTwvY3VzdF9waWR0eT4NCjxjdXN0X29wZW5fZF9wYXk+TjwvY3VzdF9vcGVuX2RfcGF5Pg0KPGN1c3RfcGlkX3Y+ODU2NDI4NTI1ODMwMjU0NTY3MDQwMTc1ODcwMDA1PC9jdXN0X3BpZF92Pg0KPC94bWw+";
        XmlUtil.fromXml(convertBase64ToString(s));
        System.out.println(111);
    }
}
