/*
 * Injectable AppViewModel subclass that adds no members of its own.
 */
package viewmodel

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

class DefaultAppViewModel @Inject constructor(

) : AppViewModel()
