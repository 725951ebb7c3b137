/*
 * Exposes two demo HTTP endpoints: one returns a generated RSA key pair of the requested size, the
 * other checks and decrypts an incoming payment callback. The callback endpoint builds an AES
 * cipher and an RSA signer from a fresh configuration object, passes both to a parser, and replies
 * with a small code map.
 */
package com.calvatro.opay.web.api;

import com.calvatro.opay.gateway.callback.CallbackParam;
import com.calvatro.opay.gateway.callback.CallbackRequest;
import com.calvatro.opay.gateway.callback.config.CallbackConfig;
import com.calvatro.opay.gateway.callback.verify.AESCipher;
import com.calvatro.opay.gateway.callback.verify.RSASigner;
import com.calvatro.opay.gateway.callback.verify.RSAUtil;
import com.calvatro.opay.gateway.callback.verify.SignerParser;
import com.calvatro.opay.web.action.BaseAction;

import io.swagger.annotations.Api;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>支付回调DEMO接口</p>
 */
@Controller
@Api(value = "DemoCallbackApiAction", tags = "支付回调测试DEMO接口")
@Service("demoCallbackApiAction")
public class DemoCallbackApiAction extends BaseAction {

    private static final Log logger = LogFactory.getLog(DemoCallbackApiAction.class);

    @GetMapping(value = "/generateKey")
    @ResponseBody
    public Map<String, String> generateKeyPair(Integer keySize) throws Exception{
        return RSAUtil.generateKeyPair(keySize);
    }

    @PostMapping(value = "/callback")
    @ResponseBody
    public Map<String, String> callback(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, String> result = new HashMap<>();
        // The reply starts as SUCCESS and is switched to FAIL only when parsing throws.
        result.put("code", "SUCCESS");

        // Cipher, signer and parser are rebuilt on every request from a newly created
        // configuration; the AES key is the UTF-8 bytes of the configured key string.
        CallbackConfig callbackConfig = new CallbackConfig();
        AESCipher aesCipher = new AESCipher(callbackConfig.getKey().getBytes(StandardCharsets.UTF_8));
        RSASigner rsaSigner = new RSASigner(RSAUtil.getPublicKey(callbackConfig.getPublicKey()));
        SignerParser signerParser = new SignerParser(rsaSigner, aesCipher);

        // 验签 & 解密
        CallbackRequest callbackRequest;
        try {
            // Building the callback parameter from the request is inside the try as well, so a
            // failure there is also reported as a signature error.
            callbackRequest = signerParser.parse(CallbackParam.Factory.newInstance(request));
        } catch (Exception e) {
            result.put("code", "FAIL");
            result.put("message", "签名异常");
            logger.error("签名异常", e);
            // The early return means a failed callback carries a message but never an id.
            return result;
        }

        // 解析得到参数
        Object infoEntity = callbackRequest.getInfoEntity();
        // On success the reply echoes the id of the parsed callback next to the SUCCESS code.
        result.put("id", callbackRequest.getId());
        return result;
    }

}
