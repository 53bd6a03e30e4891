package com.lantavo.en.latam.activity.airportservice

import androidx.appcompat.app.AppCompatActivity

/**
 * The access code of a current airport-service trip, opened from the trip list.
 */
class AsAccessDetailsActivity : AppCompatActivity()
