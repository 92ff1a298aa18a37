/*
 * Holds typed references to the password recovery layout: a back button, the recovery button and
 * the email field. bind searches the three ids in that order. It throws on the first one missing
 * and names it by resource name.
 */
package it.cytevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cytevo.R;

/**
 * References to the views of R.layout.activity_recovery_psw.
 */
public final class ActivityRecoveryPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRecoveryPsw;

  @NonNull
  public final EditText etEmail;

  private ActivityRecoveryPswBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRecoveryPsw, @NonNull EditText etEmail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRecoveryPsw = btnRecoveryPsw;
    this.etEmail = etEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoveryPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoveryPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root its layout params. attachToParent true
    // then calls addView, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_recovery_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoveryPswBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so the code after the block knows which lookup failed.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_recovery_psw;
      Button btnRecoveryPsw = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoveryPsw == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // Reached only when all three views are found; the root must be a LinearLayout for this
      // cast.
      return new ActivityRecoveryPswBinding((LinearLayout) rootView, btnBack, btnRecoveryPsw,
          etEmail);
    }
    // Example: with btn_back present and btn_recovery_psw absent, id is R.id.btn_recovery_psw
    // here, so the message ends in it.cytevo:id/btn_recovery_psw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
