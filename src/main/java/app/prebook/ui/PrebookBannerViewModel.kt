/*
 * Holds the prebook banner in LiveData for observers. setBanner uses postValue, so it may be
 * called from any thread, and a null entity is delivered as is.
 */
package app.prebook.ui

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.entity.PrebookBannerEntity
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

class PrebookBannerViewModel @Inject constructor() : AppViewModel() {
    val bannerLiveData = MutableLiveData<PrebookBannerEntity>()

    fun setBanner(prebookBannerEntity: PrebookBannerEntity?) {
        bannerLiveData.postValue(prebookBannerEntity)
    }

}
