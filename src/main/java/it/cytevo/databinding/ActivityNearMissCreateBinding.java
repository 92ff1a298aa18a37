/*
 * Holds typed references to the near-miss form's views. These are the date field and its
 * TextInputLayout, four EditText fields, the damage RadioGroup with its two buttons, the media
 * list and its add button, the send button and the included toolbar. bind searches thirteen ids
 * one after another, in alphabetical order of id name. It stops at the first absent id, so the
 * exception names only the earliest missing view. Once construction succeeds, every field is final
 * and non-null.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.cytevo.R;

/**
 * References to the views of R.layout.activity_near_miss_create, the near-miss form.
 */
public final class ActivityNearMissCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddMedia;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextInputEditText etData;

  @NonNull
  public final EditText etDescrizione;

  @NonNull
  public final EditText etLuogo;

  @NonNull
  public final EditText etSede;

  @NonNull
  public final EditText etUnita;

  @NonNull
  public final RadioButton rbDanniNo;

  @NonNull
  public final RadioButton rbDanniYes;

  @NonNull
  public final RadioGroup rgDanni;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextInputLayout tilData;

  @NonNull
  public final ViewToolbarBinding toolbar;

  /**
   * The constructor only stores what bind found. Because it is private, instances come only from
   * bind or the inflate overloads.
   */
  private ActivityNearMissCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddMedia,
      @NonNull Button btnSend, @NonNull TextInputEditText etData, @NonNull EditText etDescrizione,
      @NonNull EditText etLuogo, @NonNull EditText etSede, @NonNull EditText etUnita,
      @NonNull RadioButton rbDanniNo, @NonNull RadioButton rbDanniYes, @NonNull RadioGroup rgDanni,
      @NonNull RecyclerView rvMedia, @NonNull TextInputLayout tilData,
      @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnAddMedia = btnAddMedia;
    this.btnSend = btnSend;
    this.etData = etData;
    this.etDescrizione = etDescrizione;
    this.etLuogo = etLuogo;
    this.etSede = etSede;
    this.etUnita = etUnita;
    this.rbDanniNo = rbDanniNo;
    this.rbDanniYes = rbDanniYes;
    this.rgDanni = rgDanni;
    this.rvMedia = rvMedia;
    this.tilData = tilData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearMissCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearMissCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but left detached. When
    // attachToParent is true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.activity_near_miss_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearMissCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable always holds the id of the view being searched, so at any break it names
      // the failed one.
      id = R.id.btn_add_media;
      Button btnAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedia == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_data;
      TextInputEditText etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      id = R.id.et_descrizione;
      EditText etDescrizione = ViewBindings.findChildViewById(rootView, id);
      if (etDescrizione == null) {
        break missingId;
      }

      id = R.id.et_luogo;
      EditText etLuogo = ViewBindings.findChildViewById(rootView, id);
      if (etLuogo == null) {
        break missingId;
      }

      id = R.id.et_sede;
      EditText etSede = ViewBindings.findChildViewById(rootView, id);
      if (etSede == null) {
        break missingId;
      }

      id = R.id.et_unita;
      EditText etUnita = ViewBindings.findChildViewById(rootView, id);
      if (etUnita == null) {
        break missingId;
      }

      // The radio buttons and their group are each looked up separately. Each search starts from
      // the root, so finding the buttons does not depend on the group.
      id = R.id.rb_danni_no;
      RadioButton rbDanniNo = ViewBindings.findChildViewById(rootView, id);
      if (rbDanniNo == null) {
        break missingId;
      }

      id = R.id.rb_danni_yes;
      RadioButton rbDanniYes = ViewBindings.findChildViewById(rootView, id);
      if (rbDanniYes == null) {
        break missingId;
      }

      id = R.id.rg_danni;
      RadioGroup rgDanni = ViewBindings.findChildViewById(rootView, id);
      if (rgDanni == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.til_data;
      TextInputLayout tilData = ViewBindings.findChildViewById(rootView, id);
      if (tilData == null) {
        break missingId;
      }

      // The toolbar is an include, so its view is found by the include's id and wrapped by
      // ViewToolbarBinding.bind. The field keeps that binding, not the raw view.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      // Reached only when all thirteen lookups succeed; the root cast requires a LinearLayout
      // root.
      return new ActivityNearMissCreateBinding((LinearLayout) rootView, btnAddMedia, btnSend,
          etData, etDescrizione, etLuogo, etSede, etUnita, rbDanniNo, rbDanniYes, rgDanni, rvMedia,
          tilData, binding_toolbar);
    }
    // Example: if et_sede is absent, the five earlier lookups succeed and the block breaks with id
    // = R.id.et_sede. The message then ends in it.cytevo:id/et_sede.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
