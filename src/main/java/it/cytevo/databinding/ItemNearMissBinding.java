/*
 * Gives typed fields for the item_near_miss layout: a LinearLayout root with a CustomImageView
 * imgCheck, a TextView subtitle and an AppCompatTextView title. The inflate overloads build the
 * tree and always finish in bind. bind resolves the three ids in order and constructs the binding
 * only when none is missing. A missing child stops the lookups and raises NullPointerException
 * carrying its resource name.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomImageView;

public final class ItemNearMissBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView imgCheck;

  /**
   * Typed as plain TextView while the title is AppCompatTextView. A view of an unrelated class
   * under txt_subtitle makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemNearMissBinding(@NonNull LinearLayout rootView, @NonNull CustomImageView imgCheck,
      @NonNull TextView txtSubtitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearMissBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearMissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the single addView below does, and only on request. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_near_miss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearMissBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked as img_check, txt_subtitle, then txt_title. For example, if txt_subtitle and
      // txt_title are both absent, the exception names txt_subtitle.
      id = R.id.img_check;
      CustomImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root's type is checked only here, after all three lookups pass.
      return new ItemNearMissBinding((LinearLayout) rootView, imgCheck, txtSubtitle, txtTitle);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
