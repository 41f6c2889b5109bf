package ugo.uclite.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import ugo.uclite.R;
import ugo.uclite.util.AppConstants;

/**
 * Dialog that installs a Play feature module on demand and then launches that module's entry
 * activity. It closes itself once the activity starts, or the install fails or is cancelled.
 */
public  class DynamicFeatureDialog extends DialogFragment {


    Context context ;
    ProgressBar mProgressBar  ;
    TextView loadingText ;
    String feature ;
    private static final double DIALOG_WINDOW_WIDTH  = 0.70 ;
    private static final int CONFIRMATION_REQUEST_CODE = 1 ;

    SplitInstallManager splitInstallManager ;
    SplitInstallStateUpdatedListener listener ;


    /**
     * The fields are set directly, and the module name also goes into the arguments, so that a
     * fragment the system recreates can take it back from there.
     */
    public static DynamicFeatureDialog newInstance(String feature , Context context){
        DynamicFeatureDialog dialog =  new DynamicFeatureDialog();
        Bundle arguments = new Bundle();
        arguments.putString("feature", feature);
        dialog.setArguments(arguments);
        dialog.feature = feature ;
        dialog.context = context ;
        return  dialog ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only works before the window's content is set, which is why it runs here,
        // before the view is returned.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.activity_dynamic_feature, container, false);
        // Taps outside the dialog do not close it while an install is running.
        getDialog().setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        if(isFeatureInstalled(feature)){
            openFeature(feature);
        }
        else{
            installFeature(feature);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is applied here because the dialog window only lays out once it is shown. For
        // example, a 1080 px wide display gives a 756 px wide dialog.
        setDialogWindowWidth(DIALOG_WINDOW_WIDTH );
    }

    private void setDialogWindowWidth(double w) {
        Window window = getDialog().getWindow();
        Point size = new Point();
        if (window != null) {
            window.getWindowManager().getDefaultDisplay().getSize(size);
            int width = (int) (size.x * w);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void init(View view) {
        // A recreated fragment has only its arguments, and its host activity as the context.
        if (context == null) {
            context = requireContext();
            feature = requireArguments().getString("feature");
        }
        splitInstallManager = SplitInstallManagerFactory.create(context);
        mProgressBar = view.findViewById(R.id.spin_kit);
        loadingText = view.findViewById(R.id.loading_text);
    }



    private boolean isFeatureInstalled(String feature){
        // The module name must exactly match a name in the installed-modules set.
        return  splitInstallManager.getInstalledModules().contains(feature);
    }


    private void installFeature(final String feature){
        // Creates a request for installing a feature module.
        mProgressBar.setVisibility(View.VISIBLE);
        SplitInstallRequest request =
                SplitInstallRequest
                        .newBuilder()
                        .addModule(feature)
                        .build();

        // FAILED is checked before the switch so the dialog always closes on failure. A large
        // download waits for the user to confirm it in Play's dialog, and a cancel closes this one.
        // Pending, installing and other statuses are ignored.
        listener = splitInstallSessionState -> {
            if( splitInstallSessionState .status() == SplitInstallSessionStatus.FAILED){
                Toast.makeText(context, "Something went wrong.\nPlease retry again." , Toast.LENGTH_SHORT).show();
                closeDialog();
                return ;
            }
            switch (splitInstallSessionState.status()){
                case SplitInstallSessionStatus.INSTALLED:
                    openFeature(feature);
                    break;
                case SplitInstallSessionStatus.DOWNLOADING:
                    long total = splitInstallSessionState.totalBytesToDownload();
                    long downloaded = splitInstallSessionState.bytesDownloaded();
                    String text  = context.getString(R.string.dynamic_feature_loading_after_text , getProgress(total , downloaded));
                    loadingText.setText(text);
                    break;
                case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                    try {
                        splitInstallManager.startConfirmationDialogForResult(splitInstallSessionState, requireActivity(), CONFIRMATION_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        closeDialog();
                    }
                    break;
                case SplitInstallSessionStatus.CANCELED:
                    closeDialog();
                    break;
            }
        };

        // Adds the listener and starts the request. The listener is removed with the view, in
        // onDestroyView.
        splitInstallManager.registerListener(listener);

        splitInstallManager
                .startInstall(request)
                .addOnFailureListener(e -> {
                    // The cast expects a SplitInstallException. Any error code other than the two
                    // below shows no message.
                    switch (((SplitInstallException) e).getErrorCode()) {
                        case SplitInstallErrorCode.NETWORK_ERROR:
                            Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                            break;
                        case SplitInstallErrorCode.MODULE_UNAVAILABLE:
                            Toast.makeText(context, "Module unavailable", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // No session state follows a failed request, so the dialog closes here.
                    closeDialog();
                });
    }

    /**
     * This returns a whole percentage: 512 of 2048 bytes gives 25. If total is 0, the division
     * gives NaN (0) or Infinity (Integer.MAX_VALUE).
     */
    private int getProgress(long total, long downloaded) {
        return  Double.valueOf((downloaded * 100.0)/total).intValue() ;
    }

    private void openFeature( String feature) {
        Intent intent = new Intent();
        // The entry class is looked up in FEATURE_ENTRY_MAP by module name, under the fixed
        // package "ugo.uclite".
        intent.setClassName("ugo.uclite" ,  AppConstants.FEATURE_ENTRY_MAP.get(feature));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        closeDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            splitInstallManager.unregisterListener(listener);
        }
    }

    public void closeDialog() {
        // This only dismisses a dialog that is still showing, so calling it again, or after the
        // dialog is gone, is harmless.
        if(getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }
    }
}
