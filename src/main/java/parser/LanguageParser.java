package parser;

/** Reads the text of a language pack (see {@code o6.LocaleStrings.Listener}). */
public interface LanguageParser {
}
