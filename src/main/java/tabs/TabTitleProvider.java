package tabs;

/**
 * Gives the title of each tab (page). Implementers give it under one of the names below; each
 * of the others answers the same.
 */
public interface TabTitleProvider {

    default CharSequence getPageTitle(int position) {
        return getSectionTitle(position);
    }

    default CharSequence getSectionTitle(int position) {
        return getTitle(position);
    }

    default String getTitle(int position) {
        CharSequence title = getPageTitle(position);
        return title == null ? null : title.toString();
    }
}
