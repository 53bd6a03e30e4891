package com.lantavo.en.latam.ktx.ui.fasttrack

import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * Holds the repository but adds no members beyond AppViewModel.
 */
class FastTrackBaseViewModel @Inject constructor(
    private var repo: FastTrackRepository
) : AppViewModel()
