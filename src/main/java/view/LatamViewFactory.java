package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.lantavo.intlapp.dpviews.LoadMaster;

import loading.LoadMasterFactory;

/**
 * The screens' view factory. It is installed before the activity's own, so it hands every view to
 * the AppCompat delegate, which keeps the AppCompat widgets. It also builds the screens'
 * LoadMaster.
 */
public class LatamViewFactory implements LayoutInflater.Factory2 {

    private final AppCompatDelegate delegate;

    public LatamViewFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    public static LoadMaster create(Context context, ViewGroup parent, LoadMaster.OnRetryListener onRetryListener) {
        return LoadMasterFactory.create(context, parent, onRetryListener);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return delegate.createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
