/*
 * Caches the fragment_disconnect layout's views behind final fields: a LinearLayout root with
 * eleven children, namely two FrameLayouts, three LinearLayouts, an ImageView, a
 * LottieAnimationView from the Lottie library and four TextViews. Both inflate overloads end in
 * bind, which finds each child by ID in field order and constructs the binding only when all
 * eleven exist.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valtavel.freefirevpn.R;

public final class FragmentDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConnect;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final LinearLayout ivMenu;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llChooseServer;

  @NonNull
  public final LinearLayout llVip;

  /**
   * Found under R.id.lottieAnimationView, the only ID here not written with underscores, so
   * renaming it in the layout must be mirrored in bind.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  private FragmentDisconnectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flConnect,
      @NonNull FrameLayout flProgress, @NonNull LinearLayout ivMenu, @NonNull ImageView ivState,
      @NonNull LinearLayout llChooseServer, @NonNull LinearLayout llVip,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView tvContent,
      @NonNull TextView tvProgress, @NonNull TextView tvState, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.flConnect = flConnect;
    this.flProgress = flProgress;
    this.ivMenu = ivMenu;
    this.ivState = ivState;
    this.llChooseServer = llChooseServer;
    this.llVip = llVip;
    this.lottieAnimationView = lottieAnimationView;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvState = tvState;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; attaching is handled on the next
    // line, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisconnectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed fl_connect, fl_progress, iv_menu, iv_state, ll_choose_server, ll_vip,
    // lottieAnimationView, tv_content, tv_progress, tv_state, tv_tips; id is set before each, so
    // on a break it names the first one missing, for example lottieAnimationView when the first
    // six are found and it is not.
    missingId: {
      id = R.id.fl_connect;
      FrameLayout flConnect = ViewBindings.findChildViewById(rootView, id);
      if (flConnect == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      // A view under iv_menu that is not a LinearLayout fails the implicit cast on assignment with
      // ClassCastException rather than yielding null.
      LinearLayout ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_choose_server;
      LinearLayout llChooseServer = ViewBindings.findChildViewById(rootView, id);
      if (llChooseServer == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The two FrameLayouts and the four TextViews each share a type, so swapping neighbours in
      // this argument list would still compile; the order must follow the constructor.
      return new FragmentDisconnectBinding((LinearLayout) rootView, flConnect, flProgress, ivMenu,
          ivState, llChooseServer, llVip, lottieAnimationView, tvContent, tvProgress, tvState,
          tvTips);
    }
    // The absent view's ID is turned into its resource name for the message, so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
