package viewmodel;

import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageHelper;

import airport.dao.CountryPhoneDao;
import airport.dao.LimoAirportDao;
import store.AirportStore;

/**
 * Two uses share this name: the static stores of the phone-code country list and the car-transfer airports, and a helper that
 * loads an image view's source and tint attributes.
 */
public class FlowViewModelFactory<V extends ImageView> {

    private final AppCompatImageHelper imageHelper;

    public FlowViewModelFactory(V view) {
        imageHelper = new AppCompatImageHelper(view);
    }

    /** Applies the image attributes of the layout (source drawable and tint) to the view. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        imageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /** The phone-code countries kept per language in the app database. */
    public static CountryPhoneDao getCountryStore() {
        return AirportStore.database().vvipAirportDao();
    }

    /** The car-transfer airports kept per language in the app database. */
    public static LimoAirportDao getAirportStore() {
        return AirportStore.carAirportDao();
    }
}
