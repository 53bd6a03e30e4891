package startup

import android.app.Application
import com.lantavo.intlapp.manager.CacheManager
import io.paperdb.Paper

/** Opens the app's stores at start-up: the Paper database and the key-value cache. */
class AppInitializer private constructor() {

    fun init(application: Application) {
        Paper.init(application)
        CacheManager.init(application)
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun get(): AppInitializer = instance
    }
}
