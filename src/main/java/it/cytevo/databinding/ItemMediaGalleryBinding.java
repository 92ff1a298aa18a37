/*
 * Binds the item_media_gallery layout: a ConstraintLayout root with two ImageView children,
 * btnDelete and image. inflate produces the tree, optionally adds it to a parent, then calls bind.
 * bind resolves btn_delete and then image by id and builds the binding only if both exist.
 * Otherwise it throws a NullPointerException naming the absent id.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

public final class ItemMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView image;

  private ItemMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is added to parent only
    // when attachToParent is true, and a null parent with true throws from addView.
    View root = inflater.inflate(R.layout.item_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The search covers only rootView's subtree, so a btn_delete view elsewhere on screen, such
      // as in fragment_search, is never picked up.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Both children were found; the cast is the remaining failure point, throwing
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ItemMediaGalleryBinding((ConstraintLayout) rootView, btnDelete, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
