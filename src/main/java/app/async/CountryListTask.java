/*
 * Loads country items for the current locale off the main thread and reports them, with an index
 * of first words, to a listener. In "init" mode it fetches the whole list and, back on the main
 * thread, collects the distinct first words. Any other mode searches by the encoded first execute
 * argument and sends null initials.
 */
package app.async;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.ApiEndpoints;
import app.encoding.EncoderProvider;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.google.android.gms.common.util.CollectionUtils;
import viewmodel.FlowViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class CountryListTask extends AsyncTask<String, Void, List<CountryListEntity.CountryItem>> {

    private String mode;
    private Listener listener;

    public CountryListTask(String mode, Listener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected List<CountryListEntity.CountryItem> doInBackground(String... params) {
        try {
            if ("init".equals(mode)) {
                return FlowViewModelFactory.getCountryStore().getAllByLanguage(ApiEndpoints.resolveLocale());
            }
            return FlowViewModelFactory.getCountryStore().searchByKeyword(ApiEndpoints.resolveLocale(), EncoderProvider.getInstance().encode(params[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<CountryListEntity.CountryItem> countries) {
        super.onPostExecute(countries);
        if (listener != null) {
            List<String> initials = null;
            if ("init".equals(mode) && !CollectionUtils.isEmpty(countries)) {
                initials = new ArrayList<>();
                // Keeps first-seen order and skips empty or repeated first words, so items with
                // first words "A", "A", "B" yield ["A", "B"].
                for (CountryListEntity.CountryItem item : countries) {
                    String firstWord = item.getFirstWord();
                    if (!TextUtils.isEmpty(firstWord) && !initials.contains(firstWord)) {
                        initials.add(firstWord);
                    }
                }
            }
            listener.onCountriesLoaded(mode, countries, initials);
        }
    }

    public interface Listener {
        void onCountriesLoaded(String mode, List<CountryListEntity.CountryItem> countries, List<String> initials);
    }
}
