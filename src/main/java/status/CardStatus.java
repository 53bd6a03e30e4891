package status;

/** A card status as the backend codes it. */
public class CardStatus {
    private final int code;

    public CardStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
