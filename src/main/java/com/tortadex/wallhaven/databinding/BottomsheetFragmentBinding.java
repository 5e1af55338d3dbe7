/*
 * Wraps one inflated view tree in an object whose public final fields hold direct references to
 * its child views, so callers can reach them without repeated lookups. Instances come only from
 * bind, which both inflate overloads reach after inflating R.layout.bottomsheet_fragment. bind
 * finds every required child by ID and passes all of them to the private constructor in one call.
 * The object stores nothing else, and its references never change after construction. A tree that
 * lacks any required child yields no binding, only a NullPointerException that names the missing
 * ID.
 */
package com.tortadex.wallhaven.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.wallhaven.R;
import com.google.android.material.chip.ChipGroup;

public final class BottomsheetFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind stores the exact View it was given here after a cast, so getRoot
   * returns the view the caller passed in or the one inflate produced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once from a lookup that bind has already null-checked, so none
   * of them is null on a constructed binding.
   */
  @NonNull
  public final CardView color1;

  @NonNull
  public final TextView color1Text;

  @NonNull
  public final CardView color2;

  @NonNull
  public final TextView color2Text;

  @NonNull
  public final CardView color3;

  @NonNull
  public final TextView color3Text;

  @NonNull
  public final CardView color4;

  @NonNull
  public final TextView color4Text;

  @NonNull
  public final CardView color5;

  @NonNull
  public final TextView color5Text;

  @NonNull
  public final TextView infoCreatedAt;

  @NonNull
  public final TextView infoFavorites;

  @NonNull
  public final TextView infoImageId;

  @NonNull
  public final TextView infoResolution;

  @NonNull
  public final TextView infoSize;

  /**
   * bind assigns the found view straight to this type, so a view under tags_group that is not a
   * ChipGroup fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ChipGroup tagsGroup;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so bind is the only way to build a binding. Arguments must stay in exactly the order
   * bind passes them; many share the type TextView, so a swapped pair would still compile but bind
   * the wrong views.
   */
  private BottomsheetFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView color1,
      @NonNull TextView color1Text, @NonNull CardView color2, @NonNull TextView color2Text,
      @NonNull CardView color3, @NonNull TextView color3Text, @NonNull CardView color4,
      @NonNull TextView color4Text, @NonNull CardView color5, @NonNull TextView color5Text,
      @NonNull TextView infoCreatedAt, @NonNull TextView infoFavorites,
      @NonNull TextView infoImageId, @NonNull TextView infoResolution, @NonNull TextView infoSize,
      @NonNull ChipGroup tagsGroup, @NonNull TextView textView11, @NonNull TextView textView13,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView31,
      @NonNull TextView textView32, @NonNull TextView textView33, @NonNull TextView textView34,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color1Text = color1Text;
    this.color2 = color2;
    this.color2Text = color2Text;
    this.color3 = color3;
    this.color3Text = color3Text;
    this.color4 = color4;
    this.color4Text = color4Text;
    this.color5 = color5;
    this.color5Text = color5Text;
    this.infoCreatedAt = infoCreatedAt;
    this.infoFavorites = infoFavorites;
    this.infoImageId = infoImageId;
    this.infoResolution = infoResolution;
    this.infoSize = infoSize;
    this.tagsGroup = tagsGroup;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  /**
   * Satisfies ViewBinding with the stored root; the narrower return type gives callers
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params built
   * from a container and stays detached.
   */
  @NonNull
  public static BottomsheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the root itself if asked. LayoutInflater returns
   * the parent when it attaches, so doing the attach here keeps the inflated root as the view
   * passed to bind.
   */
  @NonNull
  public static BottomsheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater build the root's layout params from
    // the parent.
    View root = inflater.inflate(R.layout.bottomsheet_fragment, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, but that tree must contain every ID below and its
   * root must be a ConstraintLayout.
   */
  @NonNull
  public static BottomsheetFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // because Java keeps labels apart from variables. id is set before each lookup, so at any
    // break it still holds the ID that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported; if color1 and textView6 are both missing, the exception names color1.
      id = R.id.color1;
      CardView color1 = rootView.findViewById(id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color1_text;
      TextView color1Text = rootView.findViewById(id);
      if (color1Text == null) {
        break missingId;
      }

      id = R.id.color2;
      CardView color2 = rootView.findViewById(id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color2_text;
      TextView color2Text = rootView.findViewById(id);
      if (color2Text == null) {
        break missingId;
      }

      id = R.id.color3;
      CardView color3 = rootView.findViewById(id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color3_text;
      TextView color3Text = rootView.findViewById(id);
      if (color3Text == null) {
        break missingId;
      }

      id = R.id.color4;
      CardView color4 = rootView.findViewById(id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color4_text;
      TextView color4Text = rootView.findViewById(id);
      if (color4Text == null) {
        break missingId;
      }

      id = R.id.color5;
      CardView color5 = rootView.findViewById(id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color5_text;
      TextView color5Text = rootView.findViewById(id);
      if (color5Text == null) {
        break missingId;
      }

      id = R.id.info_created_at;
      TextView infoCreatedAt = rootView.findViewById(id);
      if (infoCreatedAt == null) {
        break missingId;
      }

      id = R.id.info_favorites;
      TextView infoFavorites = rootView.findViewById(id);
      if (infoFavorites == null) {
        break missingId;
      }

      id = R.id.info_image_id;
      TextView infoImageId = rootView.findViewById(id);
      if (infoImageId == null) {
        break missingId;
      }

      id = R.id.info_resolution;
      TextView infoResolution = rootView.findViewById(id);
      if (infoResolution == null) {
        break missingId;
      }

      id = R.id.info_size;
      TextView infoSize = rootView.findViewById(id);
      if (infoSize == null) {
        break missingId;
      }

      id = R.id.tags_group;
      ChipGroup tagsGroup = rootView.findViewById(id);
      if (tagsGroup == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = rootView.findViewById(id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = rootView.findViewById(id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = rootView.findViewById(id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // itself is not a ConstraintLayout, which none of the ID checks test.
      return new BottomsheetFragmentBinding((ConstraintLayout) rootView, color1, color1Text, color2,
          color2Text, color3, color3Text, color4, color4Text, color5, color5Text, infoCreatedAt,
          infoFavorites, infoImageId, infoResolution, infoSize, tagsGroup, textView11, textView13,
          textView2, textView3, textView31, textView32, textView33, textView34, textView4, textView5,
          textView6);
    }
    // getResourceName gives the full package:type/entry name, so a missing color1_text produces a
    // message ending in id/color1_text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: either every field is set or this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
