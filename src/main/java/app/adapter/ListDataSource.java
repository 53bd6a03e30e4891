/*
 * Exposes a list as an ItemProvider whose out-of-range lookups return an empty string instead of
 * throwing.
 */
package app.adapter;

import java.util.List;

import items.ItemProvider;

public class ListDataSource<T> implements ItemProvider {
    private List<T> items;

    public ListDataSource(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return (index < 0 || index >= items.size()) ? "" : items.get(index);
    }
}
