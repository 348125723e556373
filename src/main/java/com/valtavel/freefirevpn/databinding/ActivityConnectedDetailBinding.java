/*
 * Binds the activity_connected_detail layout, exposing an ad container, a back container, a region
 * image and text views for time, tips, region and traffic. Either inflate method funnels into
 * bind, which looks up the nine children in a fixed order. It builds the binding only when all are
 * present; a missing one aborts with its resource name in the message.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavel.freefirevpn.R;

public final class ActivityConnectedDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Held as a TextView, matching the type bind looks up for iv_add_time.
   */
  @NonNull
  public final TextView ivAddTime;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvAdTips;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvUpload;

  private ActivityConnectedDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull TextView ivAddTime,
      @NonNull LinearLayout ivBack, @NonNull ImageView ivRegion, @NonNull TextView tvAdTips,
      @NonNull TextView tvDownload, @NonNull TextView tvRegion, @NonNull TextView tvRemainTime,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.ivAddTime = ivAddTime;
    this.ivBack = ivBack;
    this.ivRegion = ivRegion;
    this.tvAdTips = tvAdTips;
    this.tvDownload = tvDownload;
    this.tvRegion = tvRegion;
    this.tvRemainTime = tvRemainTime;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached and the caller must add it
    // to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the parent only supplies
    // layout params. The manual addView then attaches, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.activity_connected_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and stop at the first null. If both fl_ad_container and
    // tv_upload are missing, the error names only fl_ad_container.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_time;
      TextView ivAddTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTime == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.tv_ad_tips;
      TextView tvAdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTips == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityConnectedDetailBinding((LinearLayout) rootView, flAdContainer, ivAddTime,
          ivBack, ivRegion, tvAdTips, tvDownload, tvRegion, tvRemainTime, tvUpload);
    }
    // Turns the numeric id left by the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
