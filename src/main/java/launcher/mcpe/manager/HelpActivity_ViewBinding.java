/*
 * Connects a HelpActivity to its inflated layout. The constructor finds three buttons and three
 * panel views under a root view and stores them in the activity's fields. It also wires each
 * button's click to an activity handler through a debouncing listener. The binding keeps the
 * button views itself so that unbind can later detach their listeners, and unbind must come after
 * construction and may run only once.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import launcher.mcpe.manager.views.FAQView;
import launcher.mcpe.manager.views.InstallAddonView;
import launcher.mcpe.manager.views.InstallMapView;

public class HelpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private HelpActivity target;

    /**
     * These buttons are kept here only so unbind can remove their click listeners after the
     * activity fields are cleared.
     */
    private View view2131296311;
    private View view2131296313;
    private View view2131296314;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, for example by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // missing any of these ids fails here.
        view = Utils.findRequiredView(source, R.id.btn_faq, StringDecoder.decode(""));
        target.btnFaq = Utils.castView(view, R.id.btn_faq, StringDecoder.decode(""), Button.class);
        view2131296311 = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a fast double tap calls onFaq only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaq();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_install_addon, StringDecoder.decode(""));
        target.btnInstallAddon = Utils.castView(view, R.id.btn_install_addon, StringDecoder.decode(""), Button.class);
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddon();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_install_map, StringDecoder.decode(""));
        target.btnInstallMap = Utils.castView(view, R.id.btn_install_map, StringDecoder.decode(""), Button.class);
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMap();
            }
        });
        // The three panels get no listeners, so unbind only needs to null their fields.
        target.viewFaq = Utils.findRequiredViewAsType(source, R.id.view_faq, StringDecoder.decode(""), FAQView.class);
        target.viewInstallAddon = Utils.findRequiredViewAsType(source, R.id.view_install_addon, StringDecoder.decode(""), InstallAddonView.class);
        target.viewInstallMap = Utils.findRequiredViewAsType(source, R.id.view_install_map, StringDecoder.decode(""), InstallMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind fails fast here rather than touching fields and views that were already
        // released.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.btnFaq = null;
        target.btnInstallAddon = null;
        target.btnInstallMap = null;
        target.viewFaq = null;
        target.viewInstallAddon = null;
        target.viewInstallMap = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // classes, which capture target.
        view2131296311.setOnClickListener(null);
        view2131296311 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
    }
}
