/*
 * Builds the outgoing-callback machinery at startup. Properties under opay.third.callback are
 * bound into CallbackConfig. One OkHttp client, an RSA signer from the configured key pair and an
 * AES cipher from the configured key are then combined into the CallbackService bean.
 */
package com.calvatro.opay.gateway.callback.config;

import com.calvatro.opay.gateway.callback.CallbackService;
import com.calvatro.opay.gateway.callback.verify.AESCipher;
import com.calvatro.opay.gateway.callback.verify.RSASigner;
import com.calvatro.opay.gateway.callback.verify.RSAUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CallbackAutoConfigurer {

    /**
     *  读取配置的配置类
     * @return CallbackConfig
     */
    @Bean
    @ConfigurationProperties(prefix = "opay.third.callback")
    public CallbackConfig callbackConfig() {
        return new CallbackConfig();
    }


    /**
     *  CallbackService的创建
     * @param callbackConfig 配置
     * @return CallbackService
     */
    @Bean
    public CallbackService callbackService(CallbackConfig callbackConfig) {

        // The pool keeps at most getMaxIdleConnections idle connections, and closes each one after
        // getKeepAliveSeconds of idleness.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient
                .Builder()
                .connectionPool(new ConnectionPool(callbackConfig.getMaxIdleConnections(), callbackConfig
                        .getKeepAliveSeconds(), TimeUnit.SECONDS));

        // A negative value leaves OkHttp's own default timeout in place, while zero means no
        // timeout.
        if (callbackConfig.getConnectTimeoutMs() >= 0) {
            okHttpClientBuilder.connectTimeout(callbackConfig.getConnectTimeoutMs(), TimeUnit.MILLISECONDS);
        }

        if (callbackConfig.getReadTimeoutMs() >= 0) {
            okHttpClientBuilder.readTimeout(callbackConfig.getReadTimeoutMs(), TimeUnit.MILLISECONDS);
        }

        if (callbackConfig.getReadTimeoutMs() >= 0) {
            okHttpClientBuilder.writeTimeout(callbackConfig.getReadTimeoutMs(), TimeUnit.MILLISECONDS);
        }

        // Retry stays at OkHttp's default, which is on, unless the flag is explicitly false; null
        // counts as not set.
        if (callbackConfig.isRetryOnConnectionFailure() != null &&
                !callbackConfig.isRetryOnConnectionFailure()) {
            okHttpClientBuilder.retryOnConnectionFailure(false);
        }

        RSASigner signer = new RSASigner(RSAUtil.getPublicKey(callbackConfig.getPublicKey()), RSAUtil.getPrivateKey(callbackConfig.getPrivateKey()));
        // The AES key is the UTF-8 bytes of the configured string, so AESCipher receives its byte
        // length, not its character count.
        AESCipher cipher = new AESCipher(callbackConfig.getKey().getBytes(StandardCharsets.UTF_8));
        return new CallbackService(okHttpClientBuilder.build(), signer, cipher);
    }

}
