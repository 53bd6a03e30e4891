package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

/**
 * The reply to the old sign-up (visa/card/vces/register): its data tells how the member was
 * registered.
 */
public class RegisterEntity extends BaseResponseEntity<RegisterEntity.DataBean> {

    public static class DataBean {
        private String registerType;

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }
    }
}
