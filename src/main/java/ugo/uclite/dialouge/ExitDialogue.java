/*
 * A two-button confirmation dialog whose callbacks are handed to newInstance and kept on the
 * instance rather than in fragment arguments. onCreateView inflates the exit layout and binds its
 * views with ButterKnife, and each click handler dismisses the dialog and then runs its own
 * callback.
 */
package ugo.uclite.dialouge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import ugo.uclite.R;

/**
 * Asks before leaving: the first button runs the first action, the second button the second;
 * either closes the dialog.
 */
public class ExitDialogue extends DialogFragment {

    TextView btnNo;
    TextView btnYes;

    private ButtonDialogAction button1Action;
    private ButtonDialogAction button2Action;

    public interface ButtonDialogAction {
        void onButtonClicked();
    }

    public static ExitDialogue newInstance(ButtonDialogAction button1Action, ButtonDialogAction button2Action) {
        ExitDialogue dialogue = new ExitDialogue();
        dialogue.button1Action = button1Action;
        dialogue.button2Action = button2Action;
        return dialogue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The dialog is dismissed before the callback runs, so a callback that finishes the host
     * activity does so after the dialog has already been asked to close.
     */
    void onButton1Clicked() {
        dismiss();
        button1Action.onButtonClicked();
    }

    void onButton2Clicked() {
        dismiss();
        button2Action.onButtonClicked();
    }
}
