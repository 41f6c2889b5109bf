// Stand-in for the rotation rating bar library, which no registry serves: a plain RatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RotationRatingBar extends RatingBar {

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
