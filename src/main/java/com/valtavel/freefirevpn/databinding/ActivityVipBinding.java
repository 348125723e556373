/*
 * Binds the views of the activity_vip layout to typed fields, so callers reach them without making
 * their own findViewById calls. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up fourteen child views by id, throws with the name of the first one absent,
 * and otherwise passes them all, with the root, to the private constructor. getRoot returns that
 * root for use as the content view. A binding holds nothing beyond these final references, so each
 * inflated tree gets its own instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavel.freefirevpn.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChooseMonth;

  @NonNull
  public final ImageView ivChooseYear;

  @NonNull
  public final ImageView ivYearLogo;

  @NonNull
  public final LinearLayout llVipMonth;

  @NonNull
  public final LinearLayout llVipYear;

  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearTips;

  @NonNull
  public final TextView yearTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each public
   * field stays non-null for the life of the binding.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivChooseMonth, @NonNull ImageView ivChooseYear,
      @NonNull ImageView ivYearLogo, @NonNull LinearLayout llVipMonth,
      @NonNull LinearLayout llVipYear, @NonNull TextView monthPrice, @NonNull TextView monthTitle,
      @NonNull TextView tvFree, @NonNull TextView tvTips, @NonNull TextView tvUpgrade,
      @NonNull TextView yearPrice, @NonNull TextView yearTips, @NonNull TextView yearTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivChooseMonth = ivChooseMonth;
    this.ivChooseYear = ivChooseYear;
    this.ivYearLogo = ivYearLogo;
    this.llVipMonth = llVipMonth;
    this.llVipYear = llVipYear;
    this.monthPrice = monthPrice;
    this.monthTitle = monthTitle;
    this.tvFree = tvFree;
    this.tvTips = tvTips;
    this.tvUpgrade = tvUpgrade;
    this.yearPrice = yearPrice;
    this.yearTips = yearTips;
    this.yearTitle = yearTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent still
    // supplies layout params while the attach happens explicitly below. When attachToParent is
    // true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id naming that
    // view. The order of steps only decides which id is reported when several views are missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_choose_month;
      ImageView ivChooseMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseMonth == null) {
        break missingId;
      }

      id = R.id.iv_choose_year;
      ImageView ivChooseYear = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseYear == null) {
        break missingId;
      }

      id = R.id.iv_year_logo;
      ImageView ivYearLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivYearLogo == null) {
        break missingId;
      }

      id = R.id.ll_vip_month;
      LinearLayout llVipMonth = ViewBindings.findChildViewById(rootView, id);
      if (llVipMonth == null) {
        break missingId;
      }

      id = R.id.ll_vip_year;
      LinearLayout llVipYear = ViewBindings.findChildViewById(rootView, id);
      if (llVipYear == null) {
        break missingId;
      }

      id = R.id.month_price;
      TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_tips;
      TextView yearTips = ViewBindings.findChildViewById(rootView, id);
      if (yearTips == null) {
        break missingId;
      }

      id = R.id.year_title;
      TextView yearTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout;
      // that failure is separate from the missing-view path.
      return new ActivityVipBinding((ConstraintLayout) rootView, ivBack, ivChooseMonth,
          ivChooseYear, ivYearLogo, llVipMonth, llVipYear, monthPrice, monthTitle, tvFree, tvTips,
          tvUpgrade, yearPrice, yearTips, yearTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/iv_back, so the
    // exception names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
