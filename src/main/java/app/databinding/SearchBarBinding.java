/*
 * Binds a search bar layout by finding its one DpEditText child by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpEditText;

public final class SearchBarBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DpEditText searchEditText;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DpEditText searchEditText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early when the edit text is absent, falling through to the throw
    // below; on success it returns before reaching that code.
    missingId: {
      id = R.id.et_search;
      DpEditText searchEditText = (DpEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, searchEditText);
    }
    // The message includes the resource name of the missing id, so the failure names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
