package locale;

/** A view whose text comes from the language pack; applyLanguage sets it for the current language. */
public interface Localizable {
    void applyLanguage();
}
