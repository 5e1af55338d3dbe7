/*
 * View binding for the full-screen wallpaper layout. inflate builds the layout, and bind looks up
 * each required child by id, failing fast with the resource name of the first one missing.
 * FullScreenImage, its click listeners and WallpaperDetailsCallback then use the fields: they
 * toggle the tap bar menu, set the uploader name and avatar, and switch the loading and failure
 * views.
 */
package com.tortadex.wallhaven.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.michaldrabik.tapbarmenulib.TapBarMenu;
import com.tortadex.wallhaven.R;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fullScreenImage;

  @NonNull
  public final Button fullscreenDownload;

  /**
   * Loading text, hidden once the wallpaper bitmap is ready.
   */
  @NonNull
  public final TextView fullscreenImageLoading;

  @NonNull
  public final Button fullscreenInfo;

  @NonNull
  public final ImageView fullscreenUserAvatar;

  /**
   * Failure text. It is shown when the details request or the image load fails and hidden when the
   * bitmap arrives.
   */
  @NonNull
  public final TextView imageFailedToLoad;

  /**
   * Animation that is paused once the wallpaper bitmap is ready.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Toggled by its own tap and again before a download starts.
   */
  @NonNull
  public final TapBarMenu tapBarMenu;

  @NonNull
  public final TextView uploaderName;

  private ActivityFullScreenImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fullScreenImage, @NonNull Button fullscreenDownload,
      @NonNull TextView fullscreenImageLoading, @NonNull Button fullscreenInfo,
      @NonNull ImageView fullscreenUserAvatar, @NonNull TextView imageFailedToLoad,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TapBarMenu tapBarMenu,
      @NonNull TextView uploaderName) {
    this.rootView = rootView;
    this.fullScreenImage = fullScreenImage;
    this.fullscreenDownload = fullscreenDownload;
    this.fullscreenImageLoading = fullscreenImageLoading;
    this.fullscreenInfo = fullscreenInfo;
    this.fullscreenUserAvatar = fullscreenUserAvatar;
    this.imageFailedToLoad = imageFailedToLoad;
    this.lottieAnimationView = lottieAnimationView;
    this.tapBarMenu = tapBarMenu;
    this.uploaderName = uploaderName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not resolved against one. This class
    // has no variant that attaches to a parent.
    return bind(inflater.inflate(R.layout.activity_full_screen_image, null, false));
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so a break leaves id holding the first
    // missing view's id for the message below. Views are checked in this fixed order.
    missingId: {
      id = R.id.full_screen_image;
      ImageView fullScreenImage = rootView.findViewById(id);
      if (fullScreenImage == null) {
        break missingId;
      }

      id = R.id.fullscreen_download;
      Button fullscreenDownload = rootView.findViewById(id);
      if (fullscreenDownload == null) {
        break missingId;
      }

      id = R.id.fullscreen_image_loading;
      TextView fullscreenImageLoading = rootView.findViewById(id);
      if (fullscreenImageLoading == null) {
        break missingId;
      }

      id = R.id.fullscreen_info;
      Button fullscreenInfo = rootView.findViewById(id);
      if (fullscreenInfo == null) {
        break missingId;
      }

      id = R.id.fullscreen_user_avatar;
      ImageView fullscreenUserAvatar = rootView.findViewById(id);
      if (fullscreenUserAvatar == null) {
        break missingId;
      }

      id = R.id.image_failed_to_load;
      TextView imageFailedToLoad = rootView.findViewById(id);
      if (imageFailedToLoad == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tapBarMenu;
      TapBarMenu tapBarMenu = rootView.findViewById(id);
      if (tapBarMenu == null) {
        break missingId;
      }

      id = R.id.uploader_name;
      TextView uploaderName = rootView.findViewById(id);
      if (uploaderName == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityFullScreenImageBinding((FrameLayout) rootView, fullScreenImage,
          fullscreenDownload, fullscreenImageLoading, fullscreenInfo, fullscreenUserAvatar,
          imageFailedToLoad, lottieAnimationView, tapBarMenu, uploaderName);
    }
    // Reached only through a break. The full resource name reads like
    // com.tortadex.wallhaven:id/full_screen_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
