/*
 * Wraps one order in OrderBean plus a state string. getOrder creates an empty OrderBean on the
 * first read when none is set, so it never returns null, and the created bean stays in place for
 * later reads. OrderBean starts its strings at "" and its flags at false, but leaves orderDetails
 * null.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable while OrderBean is, so only the inner order can be passed
 * through Java serialization.
 */
public class OrderDetailEntity {

    private OrderBean order;
    private String state;

    /**
     * Lazy default: after setOrder(null), the first getOrder stores and returns a new OrderBean
     * with name "" and pay false, and a second call returns that same instance rather than another
     * new one.
     */
    public OrderBean getOrder() {
        if (order == null) {
            order = new OrderBean();
        }
        return order;
    }

    public String getState() {
        return state;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class OrderBean implements Serializable {

        /**
         * These defaults mean a freshly built bean, such as the one getOrder creates, returns
         * non-null strings and false flags. A setter can still store null over them.
         */
        private String name = "";
        private String title = "";
        /**
         * The only field with no default, so getOrderDetails returns null even on the bean
         * getOrder creates.
         */
        private List<CommonBean> orderDetails;
        private String imgUrl = "";
        private String tip = "";
        private boolean use = false;
        private boolean cancel = false;
        private boolean pay = false;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public List<CommonBean> getOrderDetails() {
            return orderDetails;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCancel() {
            return cancel;
        }

        public boolean isPay() {
            return pay;
        }

        public boolean isUse() {
            return use;
        }

        public void setCancel(boolean cancel) {
            this.cancel = cancel;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderDetails(List<CommonBean> orderDetails) {
            this.orderDetails = orderDetails;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUse(boolean use) {
            this.use = use;
        }

        /**
         * A label/value pair nested under OrderBean, so its full name is
         * OrderDetailEntity.OrderBean.CommonBean and it cannot be swapped with the other entities'
         * CommonBean types.
         */
        public static class CommonBean implements Serializable {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
