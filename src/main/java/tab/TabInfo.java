package tab;

/** One tab of a tab layout: its icon, its text and its position. */
public class TabInfo {
    private final int iconRes;
    private final String text;
    private final int position;

    public TabInfo(int iconRes, String text, int position) {
        this.iconRes = iconRes;
        this.text = text;
        this.position = position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
