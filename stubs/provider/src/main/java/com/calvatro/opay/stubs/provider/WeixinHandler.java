/*
 * Stands in for WeChat's login API https://api.weixin.qq.com (sns/jscode2session for mini programs,
 * sns/oauth2/access_token for the official-account OAuth code: the openid is derived from app id and
 * code) and for the WeCom group robot https://qyapi.weixin.qq.com/cgi-bin/webhook/send (the message
 * is logged).
 */
package com.calvatro.opay.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;

final class WeixinHandler {

    private WeixinHandler() {
    }

    static void handle(Call call) throws IOException {
        JSONObject r = new JSONObject(true);
        if ("qyapi.weixin.qq.com".equals(call.host) && "/cgi-bin/webhook/send".equals(call.path)) {
            JSONObject msg = JSON.parseObject(call.text());
            String type = msg == null ? null : msg.getString("msgtype");
            JSONObject part = type == null ? null : msg.getJSONObject(type);
            call.note("msgtype", type);
            call.note("content", part == null ? call.text() : part.getString("content"));
            if (msg == null || type == null) {
                r.put("errcode", 40008);
                r.put("errmsg", "invalid message type");
            } else {
                r.put("errcode", 0);
                r.put("errmsg", "ok");
            }
        } else if ("/sns/jscode2session".equals(call.path) || "/sns/oauth2/access_token".equals(call.path)) {
            Map<String, String> p = call.params();
            boolean mini = "/sns/jscode2session".equals(call.path);
            String code = mini ? p.get("js_code") : p.get("code");
            call.note("appid", p.get("appid"));
            call.note("code", code);
            // Only appid and the code are checked: the secret is never read, and a code may be
            // sent again for the same openid, unlike WeChat, which rejects a wrong secret and a
            // code already used.
            if (p.get("appid") == null || code == null || code.isEmpty()) {
                r.put("errcode", 40029);
                r.put("errmsg", "invalid code");
            } else {
                String digest = Keys.hex("SHA-256", p.get("appid") + ":" + code);
                String openId = "o" + new BigInteger(digest.substring(0, 40), 16).toString(36);
                call.note("openid", openId);
                if (mini) {
                    r.put("openid", openId);
                    r.put("session_key", digest.substring(40));
                } else {
                    r.put("access_token", digest.substring(0, 32));
                    r.put("expires_in", 7200);
                    r.put("refresh_token", digest.substring(32));
                    r.put("openid", openId);
                    r.put("scope", "snsapi_base");
                }
            }
        } else {
            r.put("errcode", 404);
            r.put("errmsg", "no stand-in for " + call.path);
        }
        call.reply(200, "application/json;charset=utf-8", r.toJSONString());
    }
}
