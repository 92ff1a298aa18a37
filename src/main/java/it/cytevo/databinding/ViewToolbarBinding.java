/*
 * Binds view_toolbar, whose root is itself a CustomToolbar with one required CustomTextView child.
 * bind casts the root, finds toolbar_title by id, and throws NullPointerException naming it when
 * it is absent. The root is stored both as the private rootView returned by getRoot and as the
 * public rootToolbar.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomTextView;
import it.cytevo.ui.CustomToolbar;

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final CustomToolbar rootView;

  /**
   * The same object as rootView, exposed publicly with its CustomToolbar type.
   */
  @NonNull
  public final CustomToolbar rootToolbar;

  @NonNull
  public final CustomTextView toolbarTitle;

  private ViewToolbarBinding(@NonNull CustomToolbar rootView,
      @NonNull CustomToolbar rootToolbar, @NonNull CustomTextView toolbarTitle) {
    this.rootView = rootView;
    this.rootToolbar = rootToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CustomToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does, once, when requested.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException before
    // toolbar_title is checked. The root is cast directly because the id lookup searches only
    // below it.
    CustomToolbar rootToolbar = (CustomToolbar) rootView;

    // With a single required child there is no labelled block; the throw sits inline.
    int id = R.id.toolbar_title;
    CustomTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
    if (toolbarTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewToolbarBinding((CustomToolbar) rootView, rootToolbar, toolbarTitle);
  }
}
