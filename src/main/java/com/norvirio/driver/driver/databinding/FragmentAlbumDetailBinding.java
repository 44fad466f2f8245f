/*
 * Inflates the album detail layout and binds its ConstraintLayout root and five required children
 * (two text views, a cover image, an error container and a progress bar) to public fields. inflate
 * builds the tree and delegates to bind, which can also wrap an existing tree; bind fails fast on
 * the first absent child, so every field of a returned instance is set.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.deliver.driver.driver.R;

public final class FragmentAlbumDetailBinding implements ViewBinding {
    public final TextView artistTextView;
    public final AppCompatImageView coverImageView;
    public final LinearLayout errorAnimation;
    public final TextView nameTextView;
    public final ProgressBar progressBar;
    /**
     * Held privately and returned by getRoot as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    public static FragmentAlbumDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAlbumDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is always false here; when attachToParent is true the root is added to the parent
        // by hand, which throws if the parent is null.
        View root = layoutInflater.inflate(R.layout.fragment_album_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentAlbumDetailBinding(ConstraintLayout rootView, TextView artistTextView, AppCompatImageView coverImageView, LinearLayout errorAnimation, TextView nameTextView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.artistTextView = artistTextView;
        this.coverImageView = coverImageView;
        this.errorAnimation = errorAnimation;
        this.nameTextView = nameTextView;
        this.progressBar = progressBar;
    }

    public static FragmentAlbumDetailBinding bind(View view) {
        // missingId is advanced before each lookup, so if errorAnimation is not found, say, the
        // message names errorAnimation and nameTextView and progressBar are skipped.
        int missingId = R.id.artistTextView;
        TextView artistTextView = (TextView) ViewBindings.findChildViewById(view, R.id.artistTextView);
        if (artistTextView != null) {
            missingId = R.id.coverImageView;
            AppCompatImageView coverImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.coverImageView);
            if (coverImageView != null) {
                missingId = R.id.errorAnimation;
                LinearLayout errorAnimation = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorAnimation);
                if (errorAnimation != null) {
                    missingId = R.id.nameTextView;
                    TextView nameTextView = (TextView) ViewBindings.findChildViewById(view, R.id.nameTextView);
                    if (nameTextView != null) {
                        missingId = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (progressBar != null) {
                            // Casting the root only at this point means a non-ConstraintLayout
                            // root with all children present fails with ClassCastException.
                            return new FragmentAlbumDetailBinding((ConstraintLayout) view, artistTextView, coverImageView, errorAnimation, nameTextView, progressBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
