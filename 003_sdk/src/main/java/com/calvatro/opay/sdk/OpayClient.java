/*
 * Sends signed JSON requests to a remote pay service over HTTP and parses each reply into a
 * caller-chosen type. The constructor or getInstance stores the base URL and the signing
 * credentials. call serializes the request, signs it with appId and appSecret, posts it to opayUrl
 * plus the path, and parses the body. appId and appSecret have setters, so later calls on the same
 * instance sign with the values set last.
 */
package com.calvatro.opay.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.sdk.dto.OpenAPIInputDTO;
import com.calvatro.opay.sdk.util.HttpUtils;
import com.calvatro.opay.sdk.util.OpenAPIUtil;

import java.io.IOException;
import java.util.List;

/**
 * 收钱Client端
 */

public class OpayClient {

    /**
     *opay域名
     */
    private String opayUrl;
    /**
     *appId
     */
    private String appId;
    /**
     *secret 秘钥
     */
    private String appSecret;

    public static OpayClient getInstance(String opayUrl,String appId,String appSecret){
        return new OpayClient(opayUrl,appId,appSecret);
    }
    public OpayClient(String opayUrl,String appId,String appSecret) {
        this.opayUrl = opayUrl;
        this.appSecret = appSecret;
        this.appId = appId;
    }

    /**
     * 调用opay接口，签名后POST请求并解析返回结果
     */
    public <R,T> T call(String url,R reqObj,TypeReference<T> typeReference){
        OpenAPIInputDTO inputDTO = new OpenAPIInputDTO();
        inputDTO.setData(JSON.toJSONString(reqObj));
        OpenAPIUtil.sign(inputDTO,appId,appSecret);
        url = opayUrl + url;
        String resStr = null;
        try {
            resStr = HttpUtils.doPost(url, inputDTO);
        } catch (IOException e) {
            // The IOException is rethrown as a business exception with code 150058, so the parse
            // below runs only after a successful post.
            throw OdyExceptionFactory.businessException(e,"150058");
        }
        return JSON.parseObject(resStr,typeReference);
    }


    /**
     * Adds t to the given list and returns nothing. It uses no client state.
     */
    public <T> void func(List<T> list,T t){
        list.add(t);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
