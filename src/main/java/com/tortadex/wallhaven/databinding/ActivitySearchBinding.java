/*
 * View binding for the search layout: a multi-term search view, an info text, a result list and a
 * pull-to-refresh container. inflate builds the layout and can add it to a parent. bind resolves
 * the four children in order and throws on the first missing one, naming its resource.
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

import com.iammert.library.ui.multisearchviewlib.MultiSearchView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tortadex.wallhaven.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiSearchView multiSearchView;

  @NonNull
  public final TextView searchInfo;

  @NonNull
  public final RecyclerView searchRecyclerview;

  @NonNull
  public final TwinklingRefreshLayout searchRefreshLayout;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiSearchView multiSearchView, @NonNull TextView searchInfo,
      @NonNull RecyclerView searchRecyclerview, @NonNull TwinklingRefreshLayout searchRefreshLayout) {
    this.rootView = rootView;
    this.multiSearchView = multiSearchView;
    this.searchInfo = searchInfo;
    this.searchRecyclerview = searchRecyclerview;
    this.searchRefreshLayout = searchRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does it afterwards. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the error names the exact view.
    missingId: {
      id = R.id.multiSearchView;
      MultiSearchView multiSearchView = rootView.findViewById(id);
      if (multiSearchView == null) {
        break missingId;
      }

      id = R.id.search_info;
      TextView searchInfo = rootView.findViewById(id);
      if (searchInfo == null) {
        break missingId;
      }

      id = R.id.search_recyclerview;
      RecyclerView searchRecyclerview = rootView.findViewById(id);
      if (searchRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_refresh_layout;
      TwinklingRefreshLayout searchRefreshLayout = rootView.findViewById(id);
      if (searchRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ActivitySearchBinding((ConstraintLayout) rootView, multiSearchView, searchInfo,
          searchRecyclerview, searchRefreshLayout);
    }
    // Only reached when some lookup returned null; getResourceName turns the int id into
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
