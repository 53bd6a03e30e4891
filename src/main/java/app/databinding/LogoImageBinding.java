/*
 * Wraps a layout whose root is a ConstraintLayout holding a logo image, finding the image by
 * direct id lookup rather than through data binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import viewlookup.ViewFinder;

public final class LogoImageBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView logoView;

    private LogoImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView logoView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.logoView = logoView;
    }

    @NonNull
    public static LogoImageBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout; the same object becomes
        // both rootView and rootLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = R.id.iv_logo;
        ImageView ivLogo = (ImageView) ViewFinder.findChildView(rootView, id);
        // A missing logo fails here with the id's resource name in the message, rather than later
        // as a null field.
        if (ivLogo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LogoImageBinding(constraintLayout, constraintLayout, ivLogo);
    }

}
