/*
 * Gives typed access to the two children of the tree inflated from R.layout.dialog_thanks, a
 * TextView and a LottieAnimationView, under a ConstraintLayout root. Either inflate overload ends
 * in bind, which finds both children by ID and builds the binding only if neither is missing.
 */
package com.tortadex.wallhaven.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tortadex.wallhaven.R;

public final class DialogThanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView thanksTextView;

  /**
   * bind assigns the lookup straight to this type, so a view with this ID that is not a
   * LottieAnimationView throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView trophyAnimationView;

  private DialogThanksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView thanksTextView,
      @NonNull LottieAnimationView trophyAnimationView) {
    this.rootView = rootView;
    this.thanksTextView = thanksTextView;
    this.trophyAnimationView = trophyAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so the root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_thanks, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThanksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    // thanks_text_view is checked first, so if both views are absent the message names it.
    missingId: {
      id = R.id.thanks_text_view;
      TextView thanksTextView = rootView.findViewById(id);
      if (thanksTextView == null) {
        break missingId;
      }

      id = R.id.trophy_animation_view;
      LottieAnimationView trophyAnimationView = rootView.findViewById(id);
      if (trophyAnimationView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException.
      return new DialogThanksBinding((ConstraintLayout) rootView, thanksTextView,
          trophyAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
