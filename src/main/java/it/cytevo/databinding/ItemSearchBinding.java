/*
 * Binds the item_search layout: a LinearLayout root holding a CustomImageView imgCheck and a
 * CustomTextView title. Either inflate overload builds the tree and passes it to bind. bind finds
 * the two children by id and builds the binding only when both exist. Otherwise it throws
 * NullPointerException naming the first id it failed to find.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomImageView;
import it.cytevo.ui.CustomTextView;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView imgCheck;

  /**
   * Typed as CustomTextView, so a view of another class under txt_title makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CustomTextView txtTitle;

  private ItemSearchBinding(@NonNull LinearLayout rootView, @NonNull CustomImageView imgCheck,
      @NonNull CustomTextView txtTitle) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so the root is added at most once.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // img_check is looked up before txt_title; with both missing, img_check is named.
      id = R.id.img_check;
      CustomImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.txt_title;
      CustomTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A ViewGroup root that is not a LinearLayout fails on this cast after both lookups succeed.
      return new ItemSearchBinding((LinearLayout) rootView, imgCheck, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
