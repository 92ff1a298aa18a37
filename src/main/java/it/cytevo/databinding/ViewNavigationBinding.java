/*
 * Holds the eight child views of the view_navigation layout under a RelativeLayout root: two
 * ImageViews, three CustomImageViews and three LinearLayouts. Either inflate overload builds the
 * tree and hands it to bind. bind looks up every child by id in a fixed order and constructs the
 * binding only when all eight are found. A missing child ends the lookups and raises
 * NullPointerException with its resource name. The instance keeps the root for getRoot and exposes
 * the children as final fields.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;
import it.cytevo.ui.CustomImageView;

public final class ViewNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView imgHome;

  /**
   * imgLogo and imgLogoLs are plain ImageView, while the other images are CustomImageView. Each
   * field type must fit the view class in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogoLs;

  @NonNull
  public final CustomImageView imgLogout;

  @NonNull
  public final CustomImageView imgUpdate;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llUpdateDb;

  /**
   * Argument order must match the call in bind. Several parameters share a type, so a swap would
   * still compile and put views into the wrong fields.
   */
  private ViewNavigationBinding(@NonNull RelativeLayout rootView, @NonNull CustomImageView imgHome,
      @NonNull ImageView imgLogo, @NonNull ImageView imgLogoLs, @NonNull CustomImageView imgLogout,
      @NonNull CustomImageView imgUpdate, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llUpdateDb) {
    this.rootView = rootView;
    this.imgHome = imgHome;
    this.imgLogo = imgLogo;
    this.imgLogoLs = imgLogoLs;
    this.imgLogout = imgLogout;
    this.imgUpdate = imgUpdate;
    this.llHome = llHome;
    this.llLogout = llLogout;
    this.llUpdateDb = llUpdateDb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only shapes the layout params. It is added once below
    // when requested, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.view_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go img_home, img_logo, img_logo_ls, img_logout, img_update, ll_home, ll_logout,
      // ll_update_db. For example, if img_update and ll_home are both missing, only img_update is
      // reported.
      id = R.id.img_home;
      CustomImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      // img_logo is also an id in fragment_search. The lookup stays within this root, so only this
      // layout's view with that id is found.
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_logo_ls;
      ImageView imgLogoLs = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoLs == null) {
        break missingId;
      }

      id = R.id.img_logout;
      CustomImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.img_update;
      CustomImageView imgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdate == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_update_db;
      LinearLayout llUpdateDb = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateDb == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups pass; a ViewGroup root of another type
      // throws ClassCastException.
      return new ViewNavigationBinding((RelativeLayout) rootView, imgHome, imgLogo, imgLogoLs,
          imgLogout, imgUpdate, llHome, llLogout, llUpdateDb);
    }
    // id holds the failed lookup's resource id, which becomes its full resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
