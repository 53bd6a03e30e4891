package localization;

import data.DataCenter;

/** Loads the language pack the app uses: the files and assets of {@code locale.LanguageConfig}. */
public class DefaultTranslationLoader implements DataCenter.Loader<String> {
}
