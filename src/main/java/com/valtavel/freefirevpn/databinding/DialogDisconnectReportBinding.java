/*
 * Binds the dialog_disconnect_report layout, which includes the CircleImageView and RatingBar
 * classes from the app's weight package. bind looks up seven views by id in declared order, stops
 * at the first missing one and throws with its resource name. Otherwise it passes all seven, with
 * the root cast to LinearLayout, to the private constructor. The inflate overloads only create the
 * tree and optionally attach it before delegating to bind.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavel.freefirevpn.R;
import com.valtavel.freefirevpn.weight.CircleImageView;
import com.valtavel.freefirevpn.weight.RatingBar;

public final class DialogDisconnectReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivRegion;

  /**
   * Typed as the weight package's RatingBar, not android.widget.RatingBar, so callers get that
   * class's methods.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUpload;

  private DialogDisconnectReportBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivRegion, @NonNull RatingBar ratingBar, @NonNull TextView tvCancel,
      @NonNull TextView tvDownload, @NonNull TextView tvRegion, @NonNull TextView tvTime,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivRegion = ivRegion;
    this.ratingBar = ratingBar;
    this.tvCancel = tvCancel;
    this.tvDownload = tvDownload;
    this.tvRegion = tvRegion;
    this.tvTime = tvTime;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_disconnect_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the view under an id is of another class than the declared variable, the assignment
    // throws ClassCastException instead of taking the missing-view path.
    missingId: {
      id = R.id.iv_region;
      CircleImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, so the layout must keep the id
      // ratingBar for R.id.ratingBar to resolve.
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new DialogDisconnectReportBinding((LinearLayout) rootView, ivRegion, ratingBar,
          tvCancel, tvDownload, tvRegion, tvTime, tvUpload);
    }
    // Converts the id left by the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
