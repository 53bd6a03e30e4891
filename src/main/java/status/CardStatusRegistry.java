/*
 * One process-wide holder of a CardStatusRule. register replaces any earlier rule, and getRule
 * returns null until a rule is registered.
 */
package status;

/** Holds the app's CardStatusRule. */
public class CardStatusRegistry {
    private static final CardStatusRegistry INSTANCE = new CardStatusRegistry();

    private CardStatusRule rule;

    public static CardStatusRegistry getInstance() {
        return INSTANCE;
    }

    public void register(CardStatusRule rule) {
        this.rule = rule;
    }

    public CardStatusRule getRule() {
        return rule;
    }
}
