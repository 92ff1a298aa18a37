/*
 * Binds the inflated company-notification layout to typed fields for its five required children: a
 * FrameLayout container, an ImageView, a RecyclerView, a SwipeRefreshLayout and a TextView.
 * inflate creates the FrameLayout root and passes it to bind. bind resolves the IDs one by one and
 * returns a binding only when every one is present; otherwise it throws, naming the first ID it
 * could not find.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * References to the views of R.layout.fragment_company_notification. fragmentMainLayout is the
 * container for child fragments, drawn over the list.
 */
public final class FragmentCompanyNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentMainLayout;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtInfo;

  private FragmentCompanyNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentMainLayout, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.fragmentMainLayout = fragmentMainLayout;
    this.imgEmpty = imgEmpty;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so the returned view is the
    // layout root itself; attachToParent is honoured by the explicit addView next.
    View root = inflater.inflate(R.layout.fragment_company_notification, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView, not rootView itself, so a root that carries one of these
   * IDs does not count.
   */
  @NonNull
  public static FragmentCompanyNotificationBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the break skips the constructor; id still holds that lookup's
    // ID, which getResourceName turns into the name shown in the exception.
    missingId: {
      id = R.id.fragment_mainLayout;
      FrameLayout fragmentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLayout == null) {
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

      // The cast fails if the given root is not a FrameLayout.
      return new FragmentCompanyNotificationBinding((FrameLayout) rootView, fragmentMainLayout,
          imgEmpty, list, swipeRefresh, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
