/*
 * Binds the recycler_config_item layout, whose root is a LinearLayout, to six typed child views.
 * inflate creates the layout and hands its root to bind. bind resolves iv_choose, iv_region,
 * iv_signal, iv_vip, tv_region and tv_region_name in that order, and builds the binding only if
 * all are found. A missing child ends the search and raises a NullPointerException that names its
 * resource.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavel.freefirevpn.R;
import com.valtavel.freefirevpn.weight.CircleImageView;

public final class RecyclerConfigItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  /**
   * Uses the project's own CircleImageView type, so the iv_region id must resolve to that class
   * for the typed lookup to hold.
   */
  @NonNull
  public final CircleImageView ivRegion;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionName;

  private RecyclerConfigItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChoose,
      @NonNull CircleImageView ivRegion, @NonNull ImageView ivSignal, @NonNull ImageView ivVip,
      @NonNull TextView tvRegion, @NonNull TextView tvRegionName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivRegion = ivRegion;
    this.ivSignal = ivSignal;
    this.ivVip = ivVip;
    this.tvRegion = tvRegion;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent, when given, only supplies layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.recycler_config_item, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent as true must also pass a parent, since addView is invoked
      // on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerConfigItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The block exits early with id set to the first unresolved child. If ivChoose and ivRegion
    // resolve but ivSignal does not, id is R.id.iv_signal and the later lookups never run.
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_region;
      CircleImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_region_name;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and this throws ClassCastException for any other root
      // type.
      return new RecyclerConfigItemBinding((LinearLayout) rootView, ivChoose, ivRegion, ivSignal,
          ivVip, tvRegion, tvRegionName);
    }
    // Turns the numeric id into its package:type/entry name for the message, e.g. ending in
    // "id/iv_signal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
