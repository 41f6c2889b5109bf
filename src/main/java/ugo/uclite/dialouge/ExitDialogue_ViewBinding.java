/*
 * Connects an ExitDialogue to its layout. The constructor finds the no and yes views, stores them
 * in the dialogue's btnNo and btnYes fields, and routes their clicks to onButton1Clicked and
 * onButton2Clicked. unbind reverses this exactly once, clearing those fields and the click
 * listeners so the views no longer reach the dialogue.
 */
package ugo.uclite.dialouge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ugo.uclite.R;

public class ExitDialogue_ViewBinding implements Unbinder {
  private ExitDialogue target;

  private View viewExitNo;

  private View viewExitYes;

  @UiThread
  public ExitDialogue_ViewBinding(ExitDialogue target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.exit_no, "field 'btnNo' and method 'onButton1Clicked'");
    target.btnNo = Utils.castView(view, R.id.exit_no, "field 'btnNo'", TextView.class);
    viewExitNo = view;
    // The debouncing listener drops a second click that arrives right after the first, so the
    // handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_yes, "field 'btnYes' and method 'onButton2Clicked'");
    target.btnYes = Utils.castView(view, R.id.exit_yes, "field 'btnYes'", TextView.class);
    viewExitYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton2Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitDialogue target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNo = null;
    target.btnYes = null;

    viewExitNo.setOnClickListener(null);
    viewExitNo = null;
    viewExitYes.setOnClickListener(null);
    viewExitYes = null;
  }
}
