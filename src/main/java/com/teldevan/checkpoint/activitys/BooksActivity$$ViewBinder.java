/*
 * Wires the books screen to its layout: bind looks up the list and the add button in the source,
 * stores the list in the target's field, and forwards item clicks and add clicks to the target's
 * handler methods; unbind clears the stored field again.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevan.checkpoint.R;

public class BooksActivity$$ViewBinder<T extends com.teldevan.checkpoint.activitys.BooksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_books, "field 'lvBooks' and method 'onBookItemClick'");
    target.lvBooks = finder.castView(view, R.id.lv_books, "field 'lvBooks'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onBookItemClick(p0, p1, p2, p3);
        }
      });
    // The add button only gets a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvBooks = null;
  }
}
