/*
 * Binds the tree inflated from R.layout.fragment_popular to seven final child fields of six view
 * types, plus the ConstraintLayout root. inflate optionally attaches the new root to a parent and
 * then calls bind. bind looks up each child by ID in a fixed order, null-checks it, and only after
 * all seven are found hands them to the private constructor. A missing child makes bind throw a
 * NullPointerException that carries the resource name of the first ID not found.
 */
package com.tortadex.wallhaven.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortadex.wallhaven.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class FragmentPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * A ConstraintLayout found by ID beneath the root, distinct from rootView unless the root itself
   * carries this ID.
   */
  @NonNull
  public final ConstraintLayout popularFailedToLoad;

  @NonNull
  public final RecyclerView popularRecyclerview;

  /**
   * Assigned directly from a lookup in bind, so a view under this ID that is not a
   * FloatingActionButton throws ClassCastException there.
   */
  @NonNull
  public final FloatingActionButton popularTopRangeButton;

  @NonNull
  public final TwinklingRefreshLayout popularTwinklingLayout;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so instances come only from bind, with every argument already non-null and in the
   * order bind passes them.
   */
  private FragmentPopularBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ConstraintLayout popularFailedToLoad, @NonNull RecyclerView popularRecyclerview,
      @NonNull FloatingActionButton popularTopRangeButton,
      @NonNull TwinklingRefreshLayout popularTwinklingLayout, @NonNull TextView textView17,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.popularFailedToLoad = popularFailedToLoad;
    this.popularRecyclerview = popularRecyclerview;
    this.popularTopRangeButton = popularTopRangeButton;
    this.popularTwinklingLayout = popularTwinklingLayout;
    this.textView17 = textView17;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the root stays detached and
    // gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching because the inflater would return the parent when attaching, and
    // bind needs the new root.
    View root = inflater.inflate(R.layout.fragment_popular, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree that has all seven IDs and a ConstraintLayout root.
   */
  @NonNull
  public static FragmentPopularBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    // Each lookup first writes its ID into id, so a break leaves the failing ID there for the
    // message below.
    missingId: {
      // Lookups follow this order: if both popular_recyclerview and textView9 are missing, only
      // popular_recyclerview is named.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.popular_failed_to_load;
      ConstraintLayout popularFailedToLoad = rootView.findViewById(id);
      if (popularFailedToLoad == null) {
        break missingId;
      }

      id = R.id.popular_recyclerview;
      RecyclerView popularRecyclerview = rootView.findViewById(id);
      if (popularRecyclerview == null) {
        break missingId;
      }

      id = R.id.popular_top_range_button;
      FloatingActionButton popularTopRangeButton = rootView.findViewById(id);
      if (popularTopRangeButton == null) {
        break missingId;
      }

      id = R.id.popular_twinkling_layout;
      TwinklingRefreshLayout popularTwinklingLayout = rootView.findViewById(id);
      if (popularTwinklingLayout == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPopularBinding((ConstraintLayout) rootView, lottieAnimationView,
          popularFailedToLoad, popularRecyclerview, popularTopRangeButton, popularTwinklingLayout,
          textView17, textView9);
    }
    // Resolves the failing ID to its full resource name, such as one ending in id/textView17, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
