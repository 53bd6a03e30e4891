package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;

/**
 * The transport providers offered to a member; each one is an action to open.
 */
public class LimoProvidersEntity {

    /** One provider row: the action its button performs. */
    public static class LimoAction implements Serializable {
        private BaseResponseEntity.ActionInfo action;

        public BaseResponseEntity.ActionInfo getAction() {
            return action;
        }

        public void setAction(BaseResponseEntity.ActionInfo action) {
            this.action = action;
        }
    }
}
