package com.lantavo.intlapp.dpviews;

/**
 * Holds the card text configuration that every DragonCardView reads. The app sets its own at
 * start; until then the default configuration is used.
 */
public final class CardLangConfigFactory {

    private static final CardLangConfigFactory INSTANCE = new CardLangConfigFactory();

    private volatile DragonCardView.CardLangConfig langConfig = new DragonCardView.CardLangConfig();

    private CardLangConfigFactory() {
    }

    public static CardLangConfigFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A null config restores the default.
     */
    public void setCardLangConfig(DragonCardView.CardLangConfig config) {
        this.langConfig = config != null ? config : new DragonCardView.CardLangConfig();
    }

    public DragonCardView.CardLangConfig getLangConfig() {
        return langConfig;
    }
}
