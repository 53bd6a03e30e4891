/*
 * Abstract base for bindings that hold one bindable TitleContentVO and pass their component, root
 * view and local field count straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.vo.TitleContentVO;

public abstract class TitleContentBinding extends androidx.databinding.ViewDataBinding{

    @Bindable
    protected TitleContentVO mTitleContent;

    protected TitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
