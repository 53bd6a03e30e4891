package com.lantavo.en.latam.net.entity;

import com.alibaba.fastjson2.JSONObject;

import java.util.List;

/**
 * The locations a retail list can be narrowed to: gate names, and terminals as raw objects that
 * carry at least a "terminal" name.
 */
public class RetailFilterEntity {

    private List<String> gates;
    private List<JSONObject> terminals;

    public List<String> getGates() {
        return gates;
    }

    public void setGates(List<String> gates) {
        this.gates = gates;
    }

    public List<JSONObject> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<JSONObject> terminals) {
        this.terminals = terminals;
    }
}
