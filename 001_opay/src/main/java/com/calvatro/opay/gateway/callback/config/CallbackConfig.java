/*
 * Holds the settings for signing, encrypting and sending payment-result callbacks: an AES key
 * string, an RSA key pair as Base64 text, and HTTP timeouts, pool size and retry flag. Each field
 * starts at a working default, and the plain setters replace values one by one. Nothing here
 * parses or checks the key strings, or checks that the two RSA halves match. The getters return
 * whatever was last set.
 */
package com.calvatro.opay.gateway.callback.config;

/**
 * 支付结果回调三方系统的配置（前缀 opay.third.callback）。
 * 默认值即可使用：一对RSA密钥（发送方用私钥签名，接收方用公钥验签）和16字节AES密钥；
 * 正式环境在配置中覆盖 key / public-key / private-key（密钥对可由 /generateKey 生成）。
 */
public class CallbackConfig {

    /** 默认AES密钥（16字节） */
    public static final String DEFAULT_KEY = "XUDtt5Fm8XZuhXdD";

    /** 默认RSA公钥（X.509，Base64） */
    public static final String DEFAULT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvoj9CDw8kGSB6cxKnjV/9eH38ZzVXvVQ7i29VIoP74j7LY1hMjzVhng2"
            + "1qoiz/hWwPPGSyheEBya+2iL31JxpHqGWZJwm6NWahCy+7SjQHFTuT0lovibSSHPhx18vDU7vNNsey/6gReOgAy8e4YGTBU1Pjbz"
            + "0YdojoPSdttHlKjZfBBya/qkT7kztrCMq5giPwe/js7euiV0qYXLgjOUenUD9tbheOxiCNshSMWrwm5QHHbDwogmHTyWke8zTQT4"
            + "JJ3YgSFH9kQsm1tRUUrMJ1vjLgpHI8qL5R+8yL+IPp/bagJySNJTOb9sfHEsGgY7al5DpbvPHamQbyqd3rq2GwIDAQAB";

    /** 默认RSA私钥（PKCS#8，Base64） */
    public static final String DEFAULT_PRIVATE_KEY = "MIIEvRUSMDJYCgubbceP7h5MNQQUOEMOYJkfrsZiPsUCViPZWQM+kS7IOToEGHIcsYniAU/16pracKTq3RFsKw2Hkj/sxEmogGYu"
            + "PNWGeYmSilAN+UaF62JOFI4FEDl1kYscBaWvjhOHeoFwn5JbZJV4tKHBaLR4DPIp+LbVCg+WXMu8GRg027n4R/xWY16NHUq4heMG"
            + "FTU+NmTXd6zQd7V826iLdAr0TWDl+sKQgCX3wJkcwUJ/X4+Yvv70EOUydwxIS4K6eSM20hU95RDZ4cDDywhMgeDedbQMxCLyPIvJ"
            + "7zNNBZodyhjBBPu8YSxgU8YYVqohA+KkZsjqyqvyX9eKb8m+t3jzFqIW6gV9r7k9cKzrWyafCoMlj84atITwKx4pzaKpTuJMGGLP"
            + "ggEAVFKcM9D0mL1mI59+skcRISxehIiJG+6MQCrJsYJeY/7hauE+UQk3RKAnrdaK5epfo3blRbOrkOyOuOH7/FHVAVxgpYZuXhsY"
            + "Wt4lyA3hfbAR4bkBc3D5kdRW2AZmvDdTAgAwN6mwxETdiZr+HB67z1MADTpSe8XHyaXl/AL/L23fLduV/lz+ILg4C2ge7q4Ezci0"
            + "nV5p5qY0PgAY1ghdqoTBeg8Cy5cD64OlP34SbjP2kNtc3LVVzZkgAQTLRgW5qmx+90Nl1GVqh71bh7A7DaQcSkB2KN70ZCqCDKR/"
            + "0vy0uvEhFzskCYWeckcabVDL4CSqO/Dt0ZI2634IhAYa4KITlNNJN3nSSB4EiIeHbXtRmti63enqSQujQc+o8OQwHkSu8IPYhTTw"
            + "z3MrY2w9YrzCWDPdzc38pyiHdtQIG5aFlJ+xlDvoWnsR2j+QNAc0gjJP2An+36p/6NAQHdryQaaT2tcTCJ3zNfVxdJxk2deM/VKz"
            + "qhweEIcMNXjGF1QGfS8vuaZIsJJ9uWL86VNi3O/kwvWJy/0kBHShAL3i+acZkkGgpgl+5kBZ/5AHP5FCiOVMWtGc+X4oqnCBGbNl"
            + "7jVzh8KkoMCqLUj/h1K9ltbzC4Go1RcbzKK0cjmSZkPZ/pKaKopLDYMcYj4PFhMzA6kfdG2K09xgLJmrSbtbGLJUGusi7i10sUBF"
            + "gB0l/0Wr2gqK+Z8NAtw7eSqQev5uENVpCC4zDMwMN+QnRDEE/P3XUpRKiZ2zKBNi2zmLdMe40vBA16VO5OSes8Yuwfe6KNHmgSHj"
            + "jAEfzVtH+fK52z0mk7fsD++t/+Qn21xcfE/b8uFaX40QqMNmouctZ56Nw1YhvbVJUotaU1PUTeAZEOaSUwQtF/R5sUjo3GUtVLYD"
            + "iQoBxTx6ysxqXWBytKoiF1o5Zi84f8cu4ZUq+cPb6U9geZDr9w3/vJa0fwTe3Xn1pngeuEsOa4IcfSWVqotwmgNJO9+rDZjjiPb4"
            + "thcaygXzfHf/C6zlCI8vqesZUWiTy0IzBdhhn1NxSrWUkcCUJlLLAdyRZdal/os+4MEfQQ6fmQoSXqEWvEnj5nxjdVbX4pwOJt4Y"
            + "Lz0HWm0oER1sfM7yh93/1DSXIATqcWac/RDEj6d+lhV4ZmWPUMuqFaD8bUwUJ4PUkN5l6Ps2Yf953S2YZoh2iLZ7RGns0wQDWbn3"
            + "yinHaG4rOZ8F7mslUGfsw/a=";

    /** body加密的AES密钥，16字节 */
    private String key = DEFAULT_KEY;
    /** 验签公钥 */
    private String publicKey = DEFAULT_PUBLIC_KEY;
    /** 签名私钥 */
    private String privateKey = DEFAULT_PRIVATE_KEY;
    /** 连接超时（毫秒），小于0时用OkHttp默认值 */
    private Long connectTimeoutMs = 10000L;
    /** 读写超时（毫秒），小于0时用OkHttp默认值 */
    private Long readTimeoutMs = 10000L;
    /** 连接池最大空闲连接数 */
    private Integer maxIdleConnections = 5;
    /** 空闲连接保持时间（秒） */
    private Long keepAliveSeconds = 300L;
    /** 连接失败是否重试 */
    private Boolean retryOnConnectionFailure = true;

    /**
     * Returned as stored. No length check is made, so a string other than 16 characters set
     * through setKey is kept as is.
     */
    public String getKey() {
        return key;
    }

    /**
     * Accepts any string, null included, and replaces the default.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * This is Base64 X.509 text, not a PublicKey. RSAUtil.getPublicKey turns such text into a key
     * after stripping whitespace.
     */
    public String getPublicKey() {
        return publicKey;
    }

    /**
     * Must belong to the same pair as the private key, or signatures made with one will not verify
     * with the other. The two setters are independent and nothing links them.
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Base64 PKCS#8 text, which RSAUtil.getPrivateKey can decode into a PrivateKey.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * The value is a boxed Long, so it can hold null after setConnectTimeoutMs(null). The default
     * is 10000, that is 10 seconds.
     */
    public Long getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public void setConnectTimeoutMs(Long connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    /**
     * Default 10000 ms. The same boxed-null and below-zero rules apply as for the connect timeout.
     */
    public Long getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public void setReadTimeoutMs(Long readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
    }

    /**
     * Default 5 idle connections kept in the pool.
     */
    public Integer getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public void setMaxIdleConnections(Integer maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }

    /**
     * Default 300 seconds, five minutes, before an idle pooled connection is dropped.
     */
    public Long getKeepAliveSeconds() {
        return keepAliveSeconds;
    }

    public void setKeepAliveSeconds(Long keepAliveSeconds) {
        this.keepAliveSeconds = keepAliveSeconds;
    }

    /**
     * Named like a boolean getter but returns a boxed Boolean. After
     * setRetryOnConnectionFailure(null), unboxing the result into a primitive throws
     * NullPointerException.
     */
    public Boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    /**
     * Default true.
     */
    public void setRetryOnConnectionFailure(Boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }
}
