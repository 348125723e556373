/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding a content container, a menu
 * of account, feedback, policy, rate and VIP entries, two ad hosts and a nested self-render ad
 * block. Inflating funnels into bind, which looks up each child once in a fixed order and binds
 * the nested block through TopNativeAdBinding. The binding is constructed only when every lookup
 * succeeds; any missing view aborts construction with a NullPointerException naming its resource
 * id.
 */
package com.valtavel.freefirevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeView;
import com.valtavel.freefirevpn.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adMobView;

  /**
   * Not a looked-up child: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llNoVip;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ATNativeView nativeAdView;

  /**
   * Holds a nested binding rather than a view; bind builds it with TopNativeAdBinding.bind on the
   * native_selfrender_view subtree.
   */
  @NonNull
  public final TopNativeAdBinding nativeSelfrenderView;

  @NonNull
  public final TextView tvVipText;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout adMobView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flContainer,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llNoVip, @NonNull LinearLayout llPolicy,
      @NonNull LinearLayout llRateUs, @NonNull LinearLayout llVip, @NonNull LinearLayout menuLayout,
      @NonNull ATNativeView nativeAdView, @NonNull TopNativeAdBinding nativeSelfrenderView,
      @NonNull TextView tvVipText) {
    this.rootView = rootView;
    this.adMobView = adMobView;
    this.drawerLayout = drawerLayout;
    this.flContainer = flContainer;
    this.llAccount = llAccount;
    this.llFeedback = llFeedback;
    this.llNoVip = llNoVip;
    this.llPolicy = llPolicy;
    this.llRateUs = llRateUs;
    this.llVip = llVip;
    this.menuLayout = menuLayout;
    this.nativeAdView = nativeAdView;
    this.nativeSelfrenderView = nativeSelfrenderView;
    this.tvVipText = tvVipText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a null parent is only allowed while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. A break leaves it on the failing id, which the code after
    // the block turns into the message.
    missingId: {
      id = R.id.adMobView;
      FrameLayout adMobView = ViewBindings.findChildViewById(rootView, id);
      if (adMobView == null) {
        break missingId;
      }

      // The root doubles as the drawerLayout field and is cast before the remaining lookups. A
      // root of another type therefore throws ClassCastException here, after adMobView was found
      // but before the rest are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_no_vip;
      LinearLayout llNoVip = ViewBindings.findChildViewById(rootView, id);
      if (llNoVip == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.ll_rate_us;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ATNativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      // Looked up as a plain View because only its subtree is used; the null check runs before
      // that view is handed to TopNativeAdBinding.bind.
      View nativeSelfrenderView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfrenderView == null) {
        break missingId;
      }
      // Wraps the found subtree in its own binding before tv_vip_text is checked, so the nested
      // binding is already built when a later lookup breaks out.
      TopNativeAdBinding binding_nativeSelfrenderView = TopNativeAdBinding.bind(nativeSelfrenderView);

      id = R.id.tv_vip_text;
      TextView tvVipText = ViewBindings.findChildViewById(rootView, id);
      if (tvVipText == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside drawerLayout, so both constructor arguments
      // refer to one DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, adMobView, drawerLayout, flContainer,
          llAccount, llFeedback, llNoVip, llPolicy, llRateUs, llVip, menuLayout, nativeAdView,
          binding_nativeSelfrenderView, tvVipText);
    }
    // For example, a missing ll_rate_us leaves R.id.ll_rate_us in id, and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
