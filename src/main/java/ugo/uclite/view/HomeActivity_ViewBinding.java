/*
 * Hooks HomeActivity's three click methods to the browser icon, the search box and the mic. It
 * looks each view up by id in the given root and keeps a reference so that unbind can detach the
 * listener later.
 */
package ugo.uclite.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ugo.uclite.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View viewBrowserNav;

    private View viewSearchBox;

    private View viewGoogleMic;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // With no root given, the activity's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description string in its
        // message.
        view = Utils.findRequiredView(source, R.id.browser_nav, "method 'onNavIconClicked'");
        viewBrowserNav = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavIconClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_box, "method 'onSearchTextViewClicked'");
        viewSearchBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchTextViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.google_mic, "method 'onGoogleMicClicked'");
        viewGoogleMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleMicClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBrowserNav.setOnClickListener(null);
        viewBrowserNav = null;
        viewSearchBox.setOnClickListener(null);
        viewSearchBox = null;
        viewGoogleMic.setOnClickListener(null);
        viewGoogleMic = null;
    }
}
