/*
 * Declares no views and adds only a bindable LoungeTagVO for subclasses; the constructor passes
 * its arguments through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.LoungeTagVO;

public abstract class SettingsBinding extends ViewDataBinding {

    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Bindable
    protected LoungeTagVO settingsData;

}
