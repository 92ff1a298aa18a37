/*
 * Gives typed access to the item_document_folder layout: a LinearLayout root with a
 * CustomImageView and an AppCompatTextView. The inflate overloads create the tree and pass it to
 * bind. bind resolves both children by id and throws NullPointerException naming the first one
 * missing. The private constructor only stores what bind found.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomImageView;

public final class ItemDocumentFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView imgFolder;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemDocumentFolderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView imgFolder, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgFolder = imgFolder;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: nothing is attached, and the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the root is added to parent solely through the
    // addView below.
    View root = inflater.inflate(R.layout.item_document_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // img_folder is checked before txt_title, so a layout missing both reports img_folder.
      id = R.id.img_folder;
      CustomImageView imgFolder = ViewBindings.findChildViewById(rootView, id);
      if (imgFolder == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A ViewGroup root that is not a LinearLayout passes both lookups and then fails on this
      // cast with ClassCastException.
      return new ItemDocumentFolderBinding((LinearLayout) rootView, imgFolder, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
