/*
 * Mutable holder of one purchase event's values. Screens fill it through the setters, and
 * PageNameResolver.trackResult logs it through String.valueOf, so toString decides what the event
 * carries. Unset fields stay null or 0.
 */
package com.lantavo.en.latam.utils.analytics;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** The parameters of a purchase event (passed between screens in a bundle). */
public class LatamAnalyticsParams implements Serializable {
    /**
     * The underscored field names are the keys toString writes, so renaming one changes the logged
     * event text.
     */
    private String transaction_id;
    private String pay_type;
    private String currency;
    private String item_name;
    /**
     * The amounts are doubles and read 0.0 when never set, which the log cannot tell apart from a
     * real zero.
     */
    private double order_amount;
    private double price;
    private long quantity;
    private double value;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field even when it is unset: with only currency USD and quantity 1 set, it
        // gives {transaction_id=null, pay_type=null, currency=USD, item_name=null,
        // order_amount=0.0, price=0.0, quantity=1, value=0.0}.
        return "{transaction_id=" + transaction_id + ", pay_type=" + pay_type + ", currency=" + currency
                + ", item_name=" + item_name + ", order_amount=" + order_amount + ", price=" + price
                + ", quantity=" + quantity + ", value=" + value + '}';
    }
}
