/*
 * Holds typed references to the views of the fragment_search layout, so callers read fields
 * instead of repeating id lookups. Either inflate overload builds the view tree and hands it to
 * bind; bind can also be called directly on a tree inflated elsewhere. bind looks up nine children
 * by id, one after another, and constructs the binding only if every one is found. The root
 * FrameLayout is kept twice: as the private rootView returned by getRoot and as the public
 * fragmentMainLayout, because bind passes the same object for both.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as fragmentMainLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final EditText etSearch;

  /**
   * Not found by id: bind assigns the root itself here, because the lookup helper searches the
   * root's children and never matches the root.
   */
  @NonNull
  public final FrameLayout fragmentMainLayout;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogoCliente;

  @NonNull
  public final ImageView imgLogoSapienza;

  @NonNull
  public final ImageView imgLogoVenditore;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout rrInfo;

  @NonNull
  public final RelativeLayout rrSearch;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull EditText etSearch, @NonNull FrameLayout fragmentMainLayout,
      @NonNull ImageView imgLogo, @NonNull ImageView imgLogoCliente,
      @NonNull ImageView imgLogoSapienza, @NonNull ImageView imgLogoVenditore,
      @NonNull RecyclerView list, @NonNull ConstraintLayout rrInfo, @NonNull RelativeLayout rrSearch) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etSearch = etSearch;
    this.fragmentMainLayout = fragmentMainLayout;
    this.imgLogo = imgLogo;
    this.imgLogoCliente = imgLogoCliente;
    this.imgLogoSapienza = imgLogoSapienza;
    this.imgLogoVenditore = imgLogoVenditore;
    this.list = list;
    this.rrInfo = rrInfo;
    this.rrSearch = rrSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no layout params from a parent and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so the root receives layout params
    // suited to parent while attaching is left to the step below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. A missing child throws NullPointerException naming it, e.g.
   * "Missing required view with ID: it.cytevo:id/et_search".
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one
      // checked is named.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // A root that is not a ViewGroup already fails at the first lookup with the missing-id
      // message. A ViewGroup of another type gets past the first two lookups and throws
      // ClassCastException here.
      FrameLayout fragmentMainLayout = (FrameLayout) rootView;

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_logo_cliente;
      ImageView imgLogoCliente = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoCliente == null) {
        break missingId;
      }

      id = R.id.img_logo_sapienza;
      ImageView imgLogoSapienza = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoSapienza == null) {
        break missingId;
      }

      id = R.id.img_logo_venditore;
      ImageView imgLogoVenditore = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoVenditore == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rr_info;
      ConstraintLayout rrInfo = ViewBindings.findChildViewById(rootView, id);
      if (rrInfo == null) {
        break missingId;
      }

      id = R.id.rr_search;
      RelativeLayout rrSearch = ViewBindings.findChildViewById(rootView, id);
      if (rrSearch == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; both casts give the same object.
      return new FragmentSearchBinding((FrameLayout) rootView, btnDelete, etSearch,
          fragmentMainLayout, imgLogo, imgLogoCliente, imgLogoSapienza, imgLogoVenditore, list,
          rrInfo, rrSearch);
    }
    // id still holds the failed lookup's resource id, and getResourceName turns it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
