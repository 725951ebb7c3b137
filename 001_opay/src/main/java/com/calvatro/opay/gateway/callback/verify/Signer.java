package com.calvatro.opay.gateway.callback.verify;

/**
 * @Description 签名
 */
public interface Signer {

    /**
     * 签名方法
     * @param message 消息数据
     * @return 签名串
     */
    String sign(String message);

    /**
     * 验签方法
     * @param message 消息数据
     * @param signature 签名串
     * @return true 成功, false 否则
     */
    boolean verify(String message, String signature);

}
