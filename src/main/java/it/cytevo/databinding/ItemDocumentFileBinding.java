/*
 * Binds the item_document_file layout: a ConstraintLayout root holding four CustomImageView
 * children, a LinearLayout and an AppCompatTextView, each exposed as a final field. inflate builds
 * the tree from the layout and hands it to bind. bind checks the six children in a fixed order and
 * throws at the first one that is absent. getRoot then returns the root as the item's view.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomImageView;

public final class ItemDocumentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView imgDelete;

  @NonNull
  public final CustomImageView imgDownload;

  @NonNull
  public final CustomImageView imgFileType;

  @NonNull
  public final CustomImageView imgOpen;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private ItemDocumentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView imgDelete, @NonNull CustomImageView imgDownload,
      @NonNull CustomImageView imgFileType, @NonNull CustomImageView imgOpen,
      @NonNull LinearLayout layoutActions, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgDownload = imgDownload;
    this.imgFileType = imgFileType;
    this.imgOpen = imgOpen;
    this.layoutActions = layoutActions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching, when requested, happens once
    // below, so the root is never added twice.
    View root = inflater.inflate(R.layout.item_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes before bind, so a lookup failure leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is img_delete, img_download, img_file_type, img_open, layout_actions, txt_title.
      // For example, if img_open and txt_title are both missing, the exception names img_open.
      id = R.id.img_delete;
      CustomImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_download;
      CustomImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.img_file_type;
      CustomImageView imgFileType = ViewBindings.findChildViewById(rootView, id);
      if (imgFileType == null) {
        break missingId;
      }

      id = R.id.img_open;
      CustomImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A ViewGroup of another type throws
      // ClassCastException here, after all six lookups have passed.
      return new ItemDocumentFileBinding((ConstraintLayout) rootView, imgDelete, imgDownload,
          imgFileType, imgOpen, layoutActions, txtTitle);
    }
    // The id of the failed lookup is resolved to its resource name. The exception type is
    // NullPointerException even though the cause is a layout mismatch, so code that catches it
    // must expect that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
