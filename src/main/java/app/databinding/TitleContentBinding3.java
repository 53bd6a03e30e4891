/*
 * Declares an abstract binding base that exposes one title text view and a bindable
 * TitleContentVO. A subclass supplies the view through the constructor and applies the value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.vo.TitleContentVO;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TitleContentBinding3 extends ViewDataBinding {

    @Bindable
    protected TitleContentVO titleContent;
    @NonNull
    public final DpTextView titleView;

    protected TitleContentBinding3(Object bindingComponent, View root, int localFieldCount,
            DpTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

}
