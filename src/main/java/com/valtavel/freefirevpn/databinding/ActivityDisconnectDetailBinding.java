/*
 * Binds the activity_disconnect_detail layout, giving typed access to an ad container, a back
 * container, a region image and text views for region, remaining time and upload and download
 * totals. Both inflate methods return through bind, which resolves the seven children once. If the
 * layout lacks one, bind throws and names the first missing id.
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

public final class ActivityDisconnectDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvDownloadTotal;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvUploadTotal;

  private ActivityDisconnectDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull LinearLayout ivBack,
      @NonNull ImageView ivRegion, @NonNull TextView tvDownloadTotal, @NonNull TextView tvRegion,
      @NonNull TextView tvRemainTime, @NonNull TextView tvUploadTotal) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.ivBack = ivBack;
    this.ivRegion = ivRegion;
    this.tvDownloadTotal = tvDownloadTotal;
    this.tvRegion = tvRegion;
    this.tvRemainTime = tvRemainTime;
    this.tvUploadTotal = tvUploadTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisconnectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating against no parent without attaching; the caller is responsible for
    // placing the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisconnectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, with the parent only shaping layout params, then attaches manually when
    // asked. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_disconnect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisconnectDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id. For example, a missing
    // tv_region leaves R.id.tv_region in id for the message below.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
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

      id = R.id.tv_download_total;
      TextView tvDownloadTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTotal == null) {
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

      id = R.id.tv_upload_total;
      TextView tvUploadTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTotal == null) {
        break missingId;
      }

      // The constructor receives only views that passed their null checks, which is why every
      // field can be final and NonNull without further checks.
      return new ActivityDisconnectDetailBinding((LinearLayout) rootView, flAdContainer, ivBack,
          ivRegion, tvDownloadTotal, tvRegion, tvRemainTime, tvUploadTotal);
    }
    // Reached only through a break; converts the saved id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
