/*
 * Holds typed references to the home layout's views. Both inflate overloads inflate detached and
 * attach only on request, and bind does all lookups. The toolbar and navigation includes are each
 * wrapped by their own binding's bind.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.activity_home. The root DrawerLayout is also drawerLayout,
 * and the toolbar and navigation drawer are bound through their includes.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewToolbarBinding toolbar;

  @NonNull
  public final ViewNavigationBinding viewNavigation;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewToolbarBinding toolbar, @NonNull ViewNavigationBinding viewNavigation) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.viewNavigation = viewNavigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take the parent's layout params. parent must
    // be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the drawer, so it is cast rather than looked up. A root of any
      // other type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      id = R.id.view_navigation;
      View viewNavigation = ViewBindings.findChildViewById(rootView, id);
      if (viewNavigation == null) {
        break missingId;
      }
      ViewNavigationBinding binding_viewNavigation = ViewNavigationBinding.bind(viewNavigation);

      return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, binding_toolbar,
          binding_viewNavigation);
    }
    // getResourceName gives the full name. For example, a failed second lookup ends the message
    // with it.cytevo:id/view_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
