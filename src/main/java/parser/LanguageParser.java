package parser;

/** Reads the text of a language pack (see {@code locale.LocaleStrings.Listener}). */
public interface LanguageParser {
}
