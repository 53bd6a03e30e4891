package model;

import com.lantavo.intlapp.modules.ktx.ui.AppViewModel;

/**
 * The model a profile card layout binds: the view model of the screen that shows it (the screens
 * set their view model as the binding's variable). The binding holds it only as its variable; no
 * field is read.
 */
public class ProfileData extends AppViewModel {
}
