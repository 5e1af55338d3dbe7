/*
 * View binding for the tag search layout: a tag name text, an empty-state text, a result list and
 * a pull-to-refresh container. bind finds each by id and throws with the resource name of the
 * first one absent. inflate builds the layout and can add it to a parent.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tortadex.wallhaven.R;

public final class ActivityTagsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final TextView tagsEmpty;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final TwinklingRefreshLayout tagsRefreshLayout;

  private ActivityTagsSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tagName,
      @NonNull TextView tagsEmpty, @NonNull RecyclerView tagsRecyclerView,
      @NonNull TwinklingRefreshLayout tagsRefreshLayout) {
    this.rootView = rootView;
    this.tagName = tagName;
    this.tagsEmpty = tagsEmpty;
    this.tagsRecyclerView = tagsRecyclerView;
    this.tagsRefreshLayout = tagsRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, and addView attaches the view when requested. A null parent
    // with attachToParent true makes addView fail.
    View root = inflater.inflate(R.layout.activity_tags_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagsSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so breaking out keeps the id of the missing view.
    missingId: {
      id = R.id.tag_name;
      TextView tagName = rootView.findViewById(id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tags_empty;
      TextView tagsEmpty = rootView.findViewById(id);
      if (tagsEmpty == null) {
        break missingId;
      }

      id = R.id.tags_recyclerView;
      RecyclerView tagsRecyclerView = rootView.findViewById(id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tags_refresh_layout;
      TwinklingRefreshLayout tagsRefreshLayout = rootView.findViewById(id);
      if (tagsRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityTagsSearchBinding((ConstraintLayout) rootView, tagName, tagsEmpty,
          tagsRecyclerView, tagsRefreshLayout);
    }
    // Runs only after a break, e.g. "Missing required view with ID:
    // com.tortadex.wallhaven:id/tag_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
