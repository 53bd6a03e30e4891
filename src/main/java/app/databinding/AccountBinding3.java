/*
 * Abstract base for an account layout binding. It holds the layout's RecyclerView and a bindable
 * AccountViewModel variable, and subclasses pass the inflated list view in through the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.account.AccountViewModel;

public abstract class AccountBinding3 extends ViewDataBinding {

  @Bindable
  protected AccountViewModel mViewModel;

  @NonNull
  public final RecyclerView recyclerView;

  protected AccountBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
