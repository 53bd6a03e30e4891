/*
 * Checks LanguageManager's lookups and placeholder filling against the bundled English pack. It
 * also checks that a pack handed to LanguageConfig.updateLanguage takes over, including its
 * version entry.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;
import locale.LanguageConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UI text comes from the language pack: the bundled English one until a downloaded pack is applied. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Before
    public void setUp() {
        LanguageManager.init(ApplicationProvider.getApplicationContext(), "es_ES", "pt_PT", "fr_CA");
        // Resetting before each test keeps the pack written by the download test from reaching the
        // bundled-pack test.
        LanguageManager.getInstance().reset();
    }

    @Test
    public void bundledPackGivesTheTextsAndFillsPlaceholders() {
        assertEquals("en_US", LanguageManager.getLanguageName());
        assertEquals("Gate B12", LanguageManager.formatString(LanguageManager.getString("Flight_dev_Gate"), "B12"));
        // An unknown key gives null, not the key or an empty text.
        assertNull(LanguageManager.getString("no_such_key"));
    }

    @Test
    public void aDownloadedPackReplacesTheBundledOne() {
        // The pack's "%@" placeholder is what formatString fills, so 7 gives "Boarding gate 7".
        // Its "version" entry is read back as "9".
        LanguageConfig.updateLanguage("en_US", "{\"version\":\"9\",\"Flight_dev_Gate\":\"Boarding gate %@\"}");
        assertEquals("Boarding gate 7", LanguageManager.formatString(LanguageManager.getString("Flight_dev_Gate"), 7));
        assertEquals("9", LanguageConfig.getVersionFromJson("en_US"));
    }
}
