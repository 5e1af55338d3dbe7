/*
 * Holds direct references to the children of the tree inflated from
 * R.layout.bottomsheet_longpress: four TextView fields and four ConstraintLayout fields besides
 * the root. Both inflate overloads lead into bind, which finds each child by ID, null-checks it
 * and passes them all to the private constructor at once. If any lookup fails, bind throws instead
 * of returning a partial binding. Only these final references are stored.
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

import com.tortadex.wallhaven.R;

public final class BottomsheetLongpressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomsheetDownloadWallpaper;

  @NonNull
  public final TextView bottomsheetFavoriteWallpaper;

  @NonNull
  public final TextView bottomsheetSetWallpaper;

  @NonNull
  public final TextView bottomsheetShareWallpaper;

  /**
   * Typed as ConstraintLayout like the root but found by ID beneath it; if the view under that ID
   * is another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  /**
   * Private, so every instance comes from bind with all eight children already checked for null.
   */
  private BottomsheetLongpressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomsheetDownloadWallpaper,
      @NonNull TextView bottomsheetFavoriteWallpaper, @NonNull TextView bottomsheetSetWallpaper,
      @NonNull TextView bottomsheetShareWallpaper, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout constraintLayout6) {
    this.rootView = rootView;
    this.bottomsheetDownloadWallpaper = bottomsheetDownloadWallpaper;
    this.bottomsheetFavoriteWallpaper = bottomsheetFavoriteWallpaper;
    this.bottomsheetSetWallpaper = bottomsheetSetWallpaper;
    this.bottomsheetShareWallpaper = bottomsheetShareWallpaper;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout6 = constraintLayout6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLongpressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLongpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, because the inflater would
    // otherwise return the parent instead of the new root.
    View root = inflater.inflate(R.layout.bottomsheet_longpress, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetLongpressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID of the view that was
    // not found.
    missingId: {
      // Order decides which absence is reported: with bottomsheet_set_wallpaper and
      // constraintLayout6 both missing, the message names bottomsheet_set_wallpaper.
      id = R.id.bottomsheet_download_wallpaper;
      TextView bottomsheetDownloadWallpaper = rootView.findViewById(id);
      if (bottomsheetDownloadWallpaper == null) {
        break missingId;
      }

      id = R.id.bottomsheet_favorite_wallpaper;
      TextView bottomsheetFavoriteWallpaper = rootView.findViewById(id);
      if (bottomsheetFavoriteWallpaper == null) {
        break missingId;
      }

      id = R.id.bottomsheet_set_wallpaper;
      TextView bottomsheetSetWallpaper = rootView.findViewById(id);
      if (bottomsheetSetWallpaper == null) {
        break missingId;
      }

      id = R.id.bottomsheet_share_wallpaper;
      TextView bottomsheetShareWallpaper = rootView.findViewById(id);
      if (bottomsheetShareWallpaper == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a ConstraintLayout.
      return new BottomsheetLongpressBinding((ConstraintLayout) rootView,
          bottomsheetDownloadWallpaper, bottomsheetFavoriteWallpaper, bottomsheetSetWallpaper,
          bottomsheetShareWallpaper, constraintLayout2, constraintLayout3, constraintLayout4,
          constraintLayout6);
    }
    // The full resource name, such as one ending in id/constraintLayout4, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
