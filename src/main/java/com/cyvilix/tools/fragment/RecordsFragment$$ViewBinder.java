/*
 * Assigns RecordsFragment's recycler view from the bound view tree and returns an unbinder that
 * later clears it. bind creates the unbinder first and then fills the field, while unbind nulls
 * the field and drops its hold on the target.
 */
package com.cyvilix.tools.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyvilix.tools.R;
import com.cyvilix.tools.view.SideSlipRecyclerView;

public class RecordsFragment$$ViewBinder<T extends RecordsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    RecordsUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, so the layout must contain
    // id_recycler_view.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.id_recycler_view, "field 'recyclerView'"), R.id.id_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected RecordsUnbinder<T> createUnbinder(T target) {
    return new RecordsUnbinder<>(target);
  }

  protected static class RecordsUnbinder<T extends RecordsFragment> implements Unbinder {
    private T target;

    protected RecordsUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.recyclerView = null;
    }
  }
}
