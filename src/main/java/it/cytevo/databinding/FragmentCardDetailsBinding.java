/*
 * Wraps the inflated card-details layout in one object holding typed references to its seven
 * required child views. inflate turns the layout resource into a FrameLayout root and hands it to
 * bind. bind looks up each child by ID in a fixed order and builds the binding only when all are
 * found. The first missing ID aborts with a NullPointerException naming that ID. Callers reach the
 * root through getRoot and the children through the public final fields.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.fragment_card_details. fragmentMainLayout is the container
 * for child fragments, drawn over the card.
 */
public final class FragmentCardDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnSpeechPlay;

  @NonNull
  public final ImageButton btnSpeechStop;

  @NonNull
  public final FrameLayout fragmentMainLayout;

  @NonNull
  public final LinearLayout llSpeechControls;

  @NonNull
  public final TextView txtBreadcrumb;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  private FragmentCardDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnSpeechPlay, @NonNull ImageButton btnSpeechStop,
      @NonNull FrameLayout fragmentMainLayout, @NonNull LinearLayout llSpeechControls,
      @NonNull TextView txtBreadcrumb, @NonNull TextView txtTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnSpeechPlay = btnSpeechPlay;
    this.btnSpeechStop = btnSpeechStop;
    this.fragmentMainLayout = fragmentMainLayout;
    this.llSpeechControls = llSpeechControls;
    this.txtBreadcrumb = txtBreadcrumb;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but the inflater is told
    // not to attach. With attach true it would return the parent, and bind must always receive the
    // inflated root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // absent view and control falls through to the throw below.
    missingId: {
      id = R.id.btn_speech_play;
      ImageButton btnSpeechPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeechPlay == null) {
        break missingId;
      }

      id = R.id.btn_speech_stop;
      ImageButton btnSpeechStop = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeechStop == null) {
        break missingId;
      }

      id = R.id.fragment_mainLayout;
      FrameLayout fragmentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_speech_controls;
      LinearLayout llSpeechControls = ViewBindings.findChildViewById(rootView, id);
      if (llSpeechControls == null) {
        break missingId;
      }

      id = R.id.txt_breadcrumb;
      TextView txtBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (txtBreadcrumb == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a FrameLayout.
      return new FragmentCardDetailsBinding((FrameLayout) rootView, btnSpeechPlay, btnSpeechStop,
          fragmentMainLayout, llSpeechControls, txtBreadcrumb, txtTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
