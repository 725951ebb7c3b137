/*
 * Stands in for the payment providers' keys: loads the stand-in's test keys, certificates and
 * shared secrets from the classpath (/standin/) and signs with them.
 */
package com.calvatro.opay.stubs.provider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Properties;

final class Keys {

    static final Properties SECRETS = new Properties();

    static {
        try (InputStream in = stream("standin.properties")) {
            SECRETS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Keys() {
    }

    /** The secret "name.merchant" when given, else "name". */
    static String secret(String name, String merchant) {
        return SECRETS.getProperty(name + "." + merchant, SECRETS.getProperty(name));
    }

    static InputStream stream(String name) {
        InputStream in = Keys.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            throw new IllegalStateException("missing resource /standin/" + name);
        }
        return in;
    }

    static byte[] bytes(String name) {
        try (InputStream in = stream(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PKCS#8 RSA private key from a PEM resource. */
    static PrivateKey privateKey(String name) {
        String pem = new String(bytes(name), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (Exception e) {
            throw new IllegalStateException("bad key " + name, e);
        }
    }

    static X509Certificate certificate(String name) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes(name)));
        } catch (Exception e) {
            throw new IllegalStateException("bad certificate " + name, e);
        }
    }

    static KeyStore pkcs12(String name, String password) {
        try (InputStream in = stream(name)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            return ks;
        } catch (Exception e) {
            throw new IllegalStateException("bad key store " + name, e);
        }
    }

    /** Base64 of the signature (e.g. SHA256withRSA) over the UTF-8 bytes of text. */
    static String sign(String algorithm, PrivateKey key, String text) {
        return Base64.getEncoder().encodeToString(sign(algorithm, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] sign(String algorithm, PrivateKey key, byte[] data) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initSign(key);
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex digest (MD5, SHA-1, SHA-256) of the UTF-8 bytes of text. */
    static String hex(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A certificate serial as upper-case hex of at least 40 digits (as WeChat Pay writes it). */
    static String hex(BigInteger serial) {
        return String.format("%040X", serial);
    }
}
