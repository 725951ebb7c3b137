package com.calvatro.opay.gateway.wxpay.utils;

import com.calvatro.common.utils.log.LogUtils;

import org.slf4j.Logger;

/**
 * One XML POST to WeChat Pay: the request body in, the answer kept in resContent.
 */
public class TenpayHttpClient {

    private static final Logger logger = LogUtils.getLogger(TenpayHttpClient.class);

    private String reqContent;

    private String resContent;

    /**
     * True when an answer came back; false (and no content) when the call failed.
     */
    public boolean callHttpPost(String url, String postData) {
        try {
            resContent = WxRefundUtils.sendPost(url, postData, null, null);
            return true;
        } catch (Exception e) {
            logger.error("POST " + url + " 失败", e);
            return false;
        }
    }

    public String getReqContent() {
        return reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
    }

    public String getResContent() {
        return resContent;
    }
}
