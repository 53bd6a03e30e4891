/*
 * Builds a SearchEntity on a background thread and returns it, together with the mode, to a
 * listener on the main thread. Execute takes the locale and the language name, plus a query as the
 * third argument in "search" mode. In "init" mode the result carries the product search history
 * cached for that language name.
 */
package app.async;

import android.os.AsyncTask;

import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.SearchEntity;
import com.lantavo.en.latam.paperutil.ProductSearchHistoryCache;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchTask extends AsyncTask<String, Void, SearchEntity> {

    private Listener listener;
    private String mode;

    public ProductSearchTask(String mode, Listener listener) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    protected SearchEntity doInBackground(String... strings) {
        String locale = strings[0];
        String languageName = strings[1];
        // Only "search" mode reads strings[2], so other modes may pass just two arguments.
        String query = "search".equals(mode) ? strings[2] : null;
        return buildResult(locale, languageName, query);
    }

    @Override
    protected void onPostExecute(SearchEntity searchEntity) {
        if (listener != null) {
            listener.onProductsLoaded(searchEntity, mode);
        }
    }

    /**
     * Returns an empty product list, together with the search history in init mode.
     */
    private SearchEntity buildResult(String locale, String languageName, String query) {
        ArrayList<ProductEntity> products = new ArrayList<>();
        // Stays null outside "init" mode, so the listener gets no history for searches.
        List history = null;
        if ("init".equals(mode)) {
            history = ProductSearchHistoryCache.getProductHistory(languageName);
        }
        return new SearchEntity(products, history);
    }

    public interface Listener {
        void onProductsLoaded(SearchEntity searchEntity, String mode);
    }
}
