/*
 * Binds the native_ad_small layout to six typed child-view fields under a NativeAdView root. The
 * inflate overloads create the layout and delegate to bind. bind looks up button, container,
 * content, icon, title and tvAdTips in that order. It stops at the first one absent and reports it
 * through a NullPointerException carrying that id's resource name.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavel.freefirevpn.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * Typed as a plain TextView, unlike content and title, so bind expects the button id to resolve
   * to some TextView.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvAdTips;

  private NativeAdSmallBinding(@NonNull NativeAdView rootView, @NonNull TextView button,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView content,
      @NonNull ImageView icon, @NonNull AppCompatTextView title, @NonNull TextView tvAdTips) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.content = content;
    this.icon = icon;
    this.title = title;
    this.tvAdTips = tvAdTips;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. The optional parent only shapes layout params, and any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call fail, because the parent is used
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id always holds the last id tried. A break therefore leaves the missing view's id in it for
    // the error below. For example, if only tvAdTips is absent, the first five lookups succeed and
    // id ends as R.id.tv_ad_tips.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_ad_tips;
      TextView tvAdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTips == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root must also be a NativeAdView,
      // or the cast throws.
      return new NativeAdSmallBinding((NativeAdView) rootView, button, container, content, icon,
          title, tvAdTips);
    }
    // The full resource name, package:type/entry, identifies which required child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
