/*
 * Wraps the layout_no_vip layout, whose root LinearLayout is the only view it keeps; no children
 * are looked up.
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

public final class LayoutNoVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutNoVipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_no_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoVipBinding bind(@NonNull View rootView) {
    // With no children to resolve, the only check is on the root itself, and a null root fails
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout raises ClassCastException at this cast.
    return new LayoutNoVipBinding((LinearLayout) rootView);
  }
}
