/*
 * A rating prompt built from the rating layout: a rotation rating bar and a Rate us text, bound
 * with ButterKnife. Only the Rate us handler does anything. It writes the rated flag through
 * PreferenceKeeper, opens the store listing for this package and then dismisses.
 */
package ugo.uclite.dialouge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.willy.ratingbar.RotationRatingBar;

import ugo.uclite.R;
import ugo.uclite.manager.PreferenceKeeper;

/**
 * Asks for a rating. "Rate us" marks the app rated, so the dialog is not shown again, and opens
 * the store page.
 */
public class RatingDialog extends DialogFragment {

    RotationRatingBar ratingBar;
    TextView rateUs;

    public static RatingDialog newInstance() {
        return new RatingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rating, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The package name comes from requireContext, so the same listing URL works for any
     * application id. requireContext throws if the dialog is no longer attached.
     */
    void onRateUsClicked() {
        PreferenceKeeper.updateAppRated(true);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + requireContext().getPackageName())));
        dismiss();
    }
}
