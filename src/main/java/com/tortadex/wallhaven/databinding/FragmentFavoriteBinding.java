/*
 * Binds the tree inflated from R.layout.fragment_favorite to five final fields: a
 * ConstraintLayout, a RecyclerView, a TwinklingRefreshLayout, a LottieAnimationView and a
 * TextView. inflate inflates and can attach, then calls bind. bind resolves each child by ID in a
 * fixed order and builds the binding only when all five exist; otherwise it throws
 * NullPointerException naming the first absent ID.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID beneath the root, so it is a separate view from rootView unless
   * the root itself carries this ID.
   */
  @NonNull
  public final ConstraintLayout favoriteEmpty;

  @NonNull
  public final RecyclerView favoriteRecyclerview;

  @NonNull
  public final TwinklingRefreshLayout favoriteTwinklingLayout;

  /**
   * The same ID is looked up by FragmentPopularBinding.bind; findViewById searches only within the
   * tree it is called on, so the two layouts can each use it.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView textView7;

  private FragmentFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout favoriteEmpty, @NonNull RecyclerView favoriteRecyclerview,
      @NonNull TwinklingRefreshLayout favoriteTwinklingLayout,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.favoriteEmpty = favoriteEmpty;
    this.favoriteRecyclerview = favoriteRecyclerview;
    this.favoriteTwinklingLayout = favoriteTwinklingLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens below so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    // id always holds the ID of the most recent lookup, which is the missing one when a break
    // leaves the block.
    missingId: {
      // Check order sets which ID is reported: if favorite_empty and textView7 are both missing,
      // favorite_empty is named.
      id = R.id.favorite_empty;
      ConstraintLayout favoriteEmpty = rootView.findViewById(id);
      if (favoriteEmpty == null) {
        break missingId;
      }

      id = R.id.favorite_recyclerview;
      RecyclerView favoriteRecyclerview = rootView.findViewById(id);
      if (favoriteRecyclerview == null) {
        break missingId;
      }

      id = R.id.favorite_twinkling_layout;
      TwinklingRefreshLayout favoriteTwinklingLayout = rootView.findViewById(id);
      if (favoriteTwinklingLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentFavoriteBinding((ConstraintLayout) rootView, favoriteEmpty,
          favoriteRecyclerview, favoriteTwinklingLayout, lottieAnimationView, textView7);
    }
    // The message carries the full package:type/entry resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
