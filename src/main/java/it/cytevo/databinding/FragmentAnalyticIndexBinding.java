/*
 * Holds typed references to the analytic index layout: the child-fragment container and the list,
 * under a FrameLayout root. bind finds both by id in that order and throws, naming the first one
 * absent.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.fragment_analytic_index, which DocumentsFragment uses too.
 * fragmentMainLayout is the container for child fragments, drawn over the list.
 */
public final class FragmentAnalyticIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentMainLayout;

  @NonNull
  public final RecyclerView list;

  private FragmentAnalyticIndexBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentMainLayout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.fragmentMainLayout = fragmentMainLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyticIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout params without attaching it.
    // attachToParent true then calls addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_analytic_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same R.id.fragment_mainLayout that BaseFragment.onBackPressed uses to find its
      // current child fragment.
      id = R.id.fragment_mainLayout;
      FrameLayout fragmentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAnalyticIndexBinding((FrameLayout) rootView, fragmentMainLayout, list);
    }
    // Example: with the container found but the list missing, the message ends in
    // it.cytevo:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
