package com.lantavo.en.latam.net.entity;

import java.util.List;

public class SearchEntity {
    private List<ProductEntity> result;
    private String history;

    public List<ProductEntity> getResult() {
        return result;
    }

    public void setResult(List<ProductEntity> result) {
        this.result = result;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
