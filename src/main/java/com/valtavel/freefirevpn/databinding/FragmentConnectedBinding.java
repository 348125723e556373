/*
 * Holds direct references to the fragment_connected layout's views: a LinearLayout root, four
 * LinearLayout containers, three ImageViews, a CircleImageView and six TextViews. inflate produces
 * the tree and passes it to bind, which resolves all fourteen children by ID in field order.
 * Construction happens only after every lookup succeeds, so no public field is null on a built
 * instance. The fields are final and stay tied to the tree given at bind time.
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

public final class FragmentConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDisconnect;

  /**
   * Typed as LinearLayout; the iv_menu view is cast to this type when bind assigns it, so the
   * layout must declare it as one.
   */
  @NonNull
  public final LinearLayout ivMenu;

  /**
   * Resolved from R.id.ivRegion, a camelCase ID, unlike the underscored IDs used for most other
   * views; renaming it in the layout requires matching this lookup.
   */
  @NonNull
  public final CircleImageView ivRegion;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llChooseServer;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUpload;

  private FragmentConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDisconnect, @NonNull LinearLayout ivMenu,
      @NonNull CircleImageView ivRegion, @NonNull ImageView ivState, @NonNull ImageView ivVip,
      @NonNull LinearLayout llChooseServer, @NonNull LinearLayout llServer,
      @NonNull LinearLayout llVip, @NonNull TextView tvDownload, @NonNull TextView tvServerName,
      @NonNull TextView tvState, @NonNull TextView tvTest, @NonNull TextView tvTime,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivDisconnect = ivDisconnect;
    this.ivMenu = ivMenu;
    this.ivRegion = ivRegion;
    this.ivState = ivState;
    this.ivVip = ivVip;
    this.llChooseServer = llChooseServer;
    this.llServer = llServer;
    this.llVip = llVip;
    this.tvDownload = tvDownload;
    this.tvServerName = tvServerName;
    this.tvState = tvState;
    this.tvTest = tvTest;
    this.tvTime = tvTime;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; a true attachToParent adds it afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below writes its ID to id first, so breaking out lands at the throw with id set
    // to the first absent view; if iv_disconnect through ll_vip are all found but tv_download is
    // not, the message names tv_download.
    missingId: {
      id = R.id.iv_disconnect;
      ImageView ivDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      LinearLayout ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // The generic lookup returns whatever type the variable asks for, so a view with this ID
      // that is not a CircleImageView fails with ClassCastException rather than a null.
      id = R.id.ivRegion;
      CircleImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_choose_server;
      LinearLayout llChooseServer = ViewBindings.findChildViewById(rootView, id);
      if (llChooseServer == null) {
        break missingId;
      }

      id = R.id.ll_server;
      LinearLayout llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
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

      // All fourteen views are present by this point; they are passed in declaration order, which
      // must match the constructor's parameter order because several share a type and a swap would
      // still compile.
      return new FragmentConnectedBinding((LinearLayout) rootView, ivDisconnect, ivMenu, ivRegion,
          ivState, ivVip, llChooseServer, llServer, llVip, tvDownload, tvServerName, tvState,
          tvTest, tvTime, tvUpload);
    }
    // getResourceName expands the failing numeric ID into its full name, so the exception
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
