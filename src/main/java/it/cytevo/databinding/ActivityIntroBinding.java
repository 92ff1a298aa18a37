/*
 * Holds typed references to the intro layout's views. bind searches the button and both texts in
 * layout order and stops at the first one missing. It takes root from the view passed in rather
 * than searching for it.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.activity_intro. The root has the id root, so the root field
 * is the same object getRoot() returns.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtIntro;

  @NonNull
  public final TextView txtLegal;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull Button btnRead,
      @NonNull LinearLayout root, @NonNull TextView txtIntro, @NonNull TextView txtLegal) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.root = root;
    this.txtIntro = txtIntro;
    this.txtLegal = txtLegal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root its layout params. A true
    // attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_read;
      Button btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      // The root view carries the id root itself, so it is taken by cast instead of a lookup. The
      // same object ends up in both root and rootView.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_intro;
      TextView txtIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtIntro == null) {
        break missingId;
      }

      // If only txt_legal is missing, the two earlier views are found, id holds R.id.txt_legal at
      // the break, and the message names that id.
      id = R.id.txt_legal;
      TextView txtLegal = ViewBindings.findChildViewById(rootView, id);
      if (txtLegal == null) {
        break missingId;
      }

      return new ActivityIntroBinding((LinearLayout) rootView, btnRead, root, txtIntro, txtLegal);
    }
    // Only a break reaches here; the id left in id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
