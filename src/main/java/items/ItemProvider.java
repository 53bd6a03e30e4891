package items;

/** A fixed list of items by index, as wheel and list views read them. */
public interface ItemProvider {
    int getCount();

    Object getItem(int index);
}
