/*
 * Pairs two lists of ProductEntity, result and history, which the only constructor sets together.
 * Both lists are held by reference, not copied, and either one can be replaced later through its
 * setter.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class SearchEntity implements Serializable {
    private List<ProductEntity> result;
    private List<ProductEntity> history;

    public SearchEntity(List<ProductEntity> result, List<ProductEntity> history) {
        this.result = result;
        this.history = history;
    }

    public List<ProductEntity> getResult() {
        return result;
    }

    public void setResult(List<ProductEntity> result) {
        this.result = result;
    }

    public List<ProductEntity> getHistory() {
        return history;
    }

    public void setHistory(List<ProductEntity> history) {
        this.history = history;
    }
}
