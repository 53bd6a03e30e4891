/*
 * Groups the flags read at start-up: a TransportPermission with two switches, plus four flags for
 * positioning, member access, the retail icon and rewards. Every flag in both classes is a
 * primitive boolean, so an unset flag reads false and cannot be told apart from an explicit false.
 * Both classes are Serializable, so the whole set can be stored or passed as one object.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class BootUpEntity implements Serializable {
    /**
     * Unlike the booleans, this is null until set; check it before calling isNow or isReserved.
     */
    private TransportPermission limo;
    private boolean allowPositioning;
    private boolean memberAccess;
    private boolean retailIcon;
    private boolean showRewards;

    public TransportPermission getLimo() {
        return limo;
    }

    public void setLimo(TransportPermission limo) {
        this.limo = limo;
    }

    public boolean isAllowPositioning() {
        return allowPositioning;
    }

    public void setAllowPositioning(boolean allowPositioning) {
        this.allowPositioning = allowPositioning;
    }

    public boolean isMemberAccess() {
        return memberAccess;
    }

    public void setMemberAccess(boolean memberAccess) {
        this.memberAccess = memberAccess;
    }

    public boolean isRetailIcon() {
        return retailIcon;
    }

    public void setRetailIcon(boolean retailIcon) {
        this.retailIcon = retailIcon;
    }

    public boolean isShowRewards() {
        return showRewards;
    }

    public void setShowRewards(boolean showRewards) {
        this.showRewards = showRewards;
    }

    /**
     * Declared static, so it can be created and serialized on its own without an outer instance.
     */
    public static class TransportPermission implements Serializable {
        private boolean now;
        private boolean reserved;

        public boolean isNow() {
            return now;
        }

        public void setNow(boolean now) {
            this.now = now;
        }

        public boolean isReserved() {
            return reserved;
        }

        public void setReserved(boolean reserved) {
            this.reserved = reserved;
        }
    }
}
