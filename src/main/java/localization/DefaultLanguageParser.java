package localization;

import parser.LanguageParser;

/** The language-pack reader the app uses: the JSON pack format of {@code locale.LanguageConfig}. */
public class DefaultLanguageParser implements LanguageParser {
}
