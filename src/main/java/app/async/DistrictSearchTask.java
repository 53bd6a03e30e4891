/*
 * Filters an in-memory district list by name on a background thread and passes the matches to a
 * listener. Execute takes two untyped arguments, a search term and the list to search, which
 * doInBackground casts before calling filterByName. The matches come back as fresh entities with
 * the prefix display turned off.
 */
package app.async;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lantavo.en.latam.net.entity.DistrictListEntity;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearchTask extends AsyncTask<Object, Void, List<DistrictListEntity.DistrictEntity>> {

    private Listener listener;

    public DistrictSearchTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<DistrictListEntity.DistrictEntity> doInBackground(Object... objects) {
        // The arguments must be a String followed by a List of DistrictEntity, in that order;
        // other types throw ClassCastException here or while iterating.
        String districtName = (String) objects[0];
        @SuppressWarnings("unchecked")
        List<DistrictListEntity.DistrictEntity> districts = (List<DistrictListEntity.DistrictEntity>) objects[1];
        return filterByName(districtName, districts);
    }

    @Override
    protected void onPostExecute(List<DistrictListEntity.DistrictEntity> districts) {
        super.onPostExecute(districts);
        if (listener != null) {
            listener.onDistrictsLoaded2(districts);
        }
    }

    /**
     * Case-insensitive substring match against each district's name.
     * Only the first 1024 districts are checked; matches are returned as copies without prefix display.
     */
    private List<DistrictListEntity.DistrictEntity> filterByName(
            String searchTerm,
            List<DistrictListEntity.DistrictEntity> districts) {
        List<DistrictListEntity.DistrictEntity> matched = new ArrayList<>();
        // With 1500 districts, count is 1024 and indices 0 to 1023 are checked; with 300
        // districts, all 300 are checked.
        int count = districts.size() > 1024 ? 1024 : districts.size();
        for (int i = 0; i < count; i++) {
            DistrictListEntity.DistrictEntity source = districts.get(i);
            String districtName = source.getName();
            // Districts with a null or empty name are skipped before the comparison; a null search
            // term would throw inside containsIgnoreCase.
            if (!TextUtils.isEmpty(districtName) && containsIgnoreCase(searchTerm, districtName)) {
                DistrictListEntity.DistrictEntity copy = new DistrictListEntity.DistrictEntity();
                copy.setShowPrefix(false);
                copy.setAirportCode(source.getAirportCode());
                copy.setId(source.getId());
                copy.setLanguage(source.getLanguage());
                copy.setName(districtName);
                copy.setPrefix(source.getPrefix());
                matched.add(copy);
            }
        }
        // Never null: when nothing matches, the result is an empty list.
        return matched;
    }

    private boolean containsIgnoreCase(String searchTerm, String districtName) {
        String lowerSearch = searchTerm.toLowerCase();
        String lowerDistrict = districtName.toLowerCase();
        // Both sides are lowercased, so "san" matches a district named "San Pedro".
        return lowerDistrict.contains(lowerSearch);
    }

    public interface Listener {
        void onDistrictsLoaded2(List<DistrictListEntity.DistrictEntity> districts);
    }
}
