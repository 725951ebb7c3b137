/*
 * Builds the JSON text message for a group-chat robot: serialized, it yields msgtype plus a nested
 * text object holding content. msgtype starts as "text", so a caller only needs to supply a Text
 * with its content.
 */
package com.calvatro.opay.model.dto.warn;

import java.io.Serializable;

/**
 * 企业微信群机器人消息体（文本消息）：{"msgtype":"text","text":{"content":"..."}}。
 */
public class WarnMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 消息类型 */
    private String msgtype = "text";

    /** 文本消息 */
    private Text text;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    /**
     * 文本消息内容
     */
    public static class Text implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 文本内容 */
        private String content;

        public String getContent() {
            return content;
        }

        /**
         * content is the whole message body; this class adds no prefix and no length limit.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }
}
