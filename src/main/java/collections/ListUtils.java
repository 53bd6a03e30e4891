package collections;

import java.util.ArrayList;
import java.util.List;

/** List copies. */
public final class ListUtils {

    private ListUtils() {
    }

    /** A new ArrayList with the list's items; empty for null. */
    public static <T> ArrayList<T> toArrayList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
