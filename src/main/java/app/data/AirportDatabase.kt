package app.data

import store.AirportStore

/**
 * The airport list stored on the device, as the airport search screen reads it.
 */
class AirportDatabase private constructor() {

    /**
     * Number of airports stored for the given language.
     */
    fun countAirports(language: String?): Int = AirportStore.airportDao().countByLanguage(language)

    companion object {
        private val instance = AirportDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}
