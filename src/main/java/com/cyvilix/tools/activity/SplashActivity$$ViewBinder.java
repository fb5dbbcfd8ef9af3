/*
 * Binds and releases the splash screen's start-page image for Butter Knife. bind looks up the
 * required view in the source, casts it into the activity's field, and returns an unbinder. That
 * unbinder holds the activity until unbind clears the field.
 */
package com.cyvilix.tools.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyvilix.tools.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error raised when the layout lacks this view.
    view = finder.findRequiredView(source, R.id.id_iv_start_page, "field 'id_iv_start_page'");
    target.id_iv_start_page = (ImageView) finder.castView(view, R.id.id_iv_start_page, "field 'id_iv_start_page'");
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is allowed once. The target is set to null below, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.id_iv_start_page = null;
    }
  }
}
