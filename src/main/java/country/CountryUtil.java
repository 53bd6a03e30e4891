package country;

import com.lantavo.en.latam.net.entity.CountryListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The country list (with calling codes) last loaded from the server, kept in memory. */
public final class CountryUtil {
    private static final CountryUtil INSTANCE = new CountryUtil();

    private List<CountryListEntity.CountryItem> countryItems = Collections.emptyList();

    private CountryUtil() {
    }

    public static CountryUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void saveCountryItems(List<CountryListEntity.CountryItem> items) {
        countryItems = items == null ? Collections.emptyList() : new ArrayList<>(items);
    }

    public synchronized List<CountryListEntity.CountryItem> getCountryItems() {
        return countryItems;
    }
}
