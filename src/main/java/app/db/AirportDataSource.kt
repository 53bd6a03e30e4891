package app.db

import store.AirportStore

/**
 * Reads the airports stored in the local database.
 */
class AirportDataSource private constructor() {

    /**
     * Number of airports stored for the given language; 0 means they still have to be fetched.
     */
    fun countAirports(language: String?): Int {
        return AirportStore.allAirportDao().countByLanguage(language)
    }

    companion object {
        private val INSTANCE = AirportDataSource()

        @JvmStatic
        fun getInstance(): AirportDataSource = INSTANCE
    }
}
