/*
 * Connects a RatingDialog to its layout. The constructor stores the rating bar and the rate-us
 * text view in the dialogue's fields and sends rate-us clicks to onRateUsClicked. unbind clears
 * both fields and the listener, and it may run only once.
 */
package ugo.uclite.dialouge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.RotationRatingBar;

import ugo.uclite.R;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  private View viewRateUs;

  @UiThread
  public RatingDialog_ViewBinding(RatingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws if the view is missing; the
    // rating bar gets no click handler.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'ratingBar'", RotationRatingBar.class);
    view = Utils.findRequiredView(source, R.id.rate_us, "field 'rateUs' and method 'onRateUsClicked'");
    target.rateUs = Utils.castView(view, R.id.rate_us, "field 'rateUs'", TextView.class);
    viewRateUs = view;
    // Debouncing drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingDialog target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.rateUs = null;

    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
  }
}
