/*
 * View binding for the recent-wallpapers fragment layout: a loading animation, a failure view, a
 * list and a pull-to-refresh container. inflate builds the layout and can add it to a parent. bind
 * resolves the children by id and throws with the resource name of the first one missing.
 */
package com.tortadex.wallhaven.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tortadex.wallhaven.R;

public final class FragmentRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * The failure view here is a ConstraintLayout group rather than a single text view.
   */
  @NonNull
  public final ConstraintLayout recentFailedToLoad;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final TwinklingRefreshLayout recentTwinklingLayout;

  private FragmentRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ConstraintLayout recentFailedToLoad, @NonNull RecyclerView recentRecyclerView,
      @NonNull TwinklingRefreshLayout recentTwinklingLayout) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.recentFailedToLoad = recentFailedToLoad;
    this.recentRecyclerView = recentRecyclerView;
    this.recentTwinklingLayout = recentTwinklingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order; a break leaves id on the first one not found.
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.recent_failed_to_load;
      ConstraintLayout recentFailedToLoad = rootView.findViewById(id);
      if (recentFailedToLoad == null) {
        break missingId;
      }

      id = R.id.recent_recyclerView;
      RecyclerView recentRecyclerView = rootView.findViewById(id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.recent_twinkling_layout;
      TwinklingRefreshLayout recentTwinklingLayout = rootView.findViewById(id);
      if (recentTwinklingLayout == null) {
        break missingId;
      }

      // The layout's root view must be a ConstraintLayout for this cast to succeed.
      return new FragmentRecentBinding((ConstraintLayout) rootView, lottieAnimationView,
          recentFailedToLoad, recentRecyclerView, recentTwinklingLayout);
    }
    // Only reached via break; the message ends with the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
