/*
 * Holds a title text view and two bindable values for subclasses, a ListViewModel.Listener and a
 * BookingTimeVO. The constructor stores only the title text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;
import viewmodel.ListViewModel;
import app.vo.BookingTimeVO;

public abstract class ProfileBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView titleText;

    @Bindable
    protected ListViewModel.Listener profileItem;

    @Bindable
    protected BookingTimeVO profileData;

    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount,
                             DpTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

}
