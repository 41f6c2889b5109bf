/*
 * Callback that AdmobUtils runs when an interstitial is dismissed or fails to show.
 */
package ugo.uclite.callback;

public interface AdCloseCallback {
    void adClosed();
}
