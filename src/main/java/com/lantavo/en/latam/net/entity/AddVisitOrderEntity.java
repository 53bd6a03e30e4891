/*
 * Holds a hand-added visit order as a tree of plain beans. The top level carries status and notes,
 * OrderBean wraps the list of detail rows, and each OrderDetailsBean is one label/value pair. No
 * field has a default, so every getter returns null until its setter runs.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * An order of a visit added by hand: its status, label/value detail rows and notes.
 */
public class AddVisitOrderEntity {
    private String status;
    private String notes;
    private OrderBean order;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {
        /**
         * Null until set, so a caller listing the rows has to handle null as well as an empty
         * list.
         */
        private List<OrderDetailsBean> orderDetails;

        public List<OrderDetailsBean> getOrderDetails() {
            return orderDetails;
        }

        public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
            this.orderDetails = orderDetails;
        }

        public static class OrderDetailsBean {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
