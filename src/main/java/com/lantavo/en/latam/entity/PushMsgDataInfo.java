/*
 * Carries the action parameters of a push message as Serializable beans, so they can pass through
 * Java serialization. The outer class has no state of its own; all data sits in the nested
 * ActionParam, whose five strings are set and read through plain accessors.
 */
package com.lantavo.en.latam.entity;

import java.io.Serializable;

public class PushMsgDataInfo implements Serializable {
    /**
     * Static nested and itself Serializable, so it serializes without any outer instance.
     */
    public static class ActionParam implements Serializable {
        private String link;
        private String param;
        private String msgId;
        private String provider;
        private String tip;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

    }
}
