/*
 * Collects typed references to the six required children of the near-miss layout under a
 * FrameLayout root: an ImageButton, an ImageView, a RecyclerView, a SwipeRefreshLayout and two
 * TextViews. inflate produces the root, and bind resolves the IDs in declaration order. It
 * constructs the binding only if all six are found; otherwise it throws with the name of the first
 * missing one.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.fragment_near_miss.
 */
public final class FragmentNearMissBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtNearMissInfo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentNearMissBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageView imgEmpty, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView txtInfo,
      @NonNull TextView txtNearMissInfo) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imgEmpty = imgEmpty;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.txtInfo = txtInfo;
    this.txtNearMissInfo = txtNearMissInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearMissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearMissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens explicitly so that bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_near_miss, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearMissBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break out of this block leaves it on the missing view's
    // ID for the message below.
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_near_miss_info;
      TextView txtNearMissInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtNearMissInfo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires a FrameLayout root.
      return new FragmentNearMissBinding((FrameLayout) rootView, btnAdd, imgEmpty, list,
          swipeRefresh, txtInfo, txtNearMissInfo);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException if id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
