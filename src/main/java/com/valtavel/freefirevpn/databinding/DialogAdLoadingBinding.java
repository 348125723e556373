/*
 * Wraps the dialog_ad_loading layout, whose root is itself the only bound view. bind does no
 * lookup; it casts the root to LinearLayout and stores it in both fields. The inflate overloads
 * build the tree and pass it to bind.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtavel.freefirevpn.R;

public final class DialogAdLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLoadingView;

  private DialogAdLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLoadingView) {
    this.rootView = rootView;
    // Holds the same object as rootView.
    this.dialogLoadingView = dialogLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdLoadingBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored in both
    // fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout dialogLoadingView = (LinearLayout) rootView;

    return new DialogAdLoadingBinding((LinearLayout) rootView, dialogLoadingView);
  }
}
