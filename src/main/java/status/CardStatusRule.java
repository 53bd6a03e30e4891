package status;

/** Maps card status codes to what the app shows for them. */
public abstract class CardStatusRule {

    public abstract int mapStatus(CardStatus status);

    /** The mapping of code; fallback when the rule maps it to 0. */
    public int resolve(int code, int fallback) {
        int value = mapStatus(new CardStatus(code));
        return value != 0 ? value : fallback;
    }
}
