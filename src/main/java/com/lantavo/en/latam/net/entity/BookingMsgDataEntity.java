/*
 * Pairs a tab tag with a Router, which names a target class and a Bundle of extras. Both are set
 * through the constructor and can be replaced later through setters. Nothing here starts
 * navigation; the objects only carry the values, and either one may be null.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Bundle;

public class BookingMsgDataEntity {
    private Router router;
    private String tabTag;

    public BookingMsgDataEntity(String tabTag, Router router) {
        this.tabTag = tabTag;
        this.router = router;
    }

    public Router getRouter() {
        return router;
    }

    public void setRouter(Router router) {
        this.router = router;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public static class Router {
        private Class clazz;
        private Bundle extras;

        /**
         * Keeps the given Bundle instance rather than a copy, so later changes to it are visible
         * through getExtras.
         */
        public Router(Class clazz, Bundle extras) {
            this.clazz = clazz;
            this.extras = extras;
        }

        public Class getClazz() {
            return clazz;
        }

        public void setClazz(Class clazz) {
            this.clazz = clazz;
        }

        public Bundle getExtras() {
            return extras;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

    }
}
