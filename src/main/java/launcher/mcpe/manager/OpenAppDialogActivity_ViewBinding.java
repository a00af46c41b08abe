/*
 * Binds OpenAppDialogActivity's open and cancel buttons to onOpenApp and onCancel through
 * debouncing listeners. The buttons are not stored on the activity, so this binding holds them
 * until unbind detaches the listeners. unbind throws if it runs a second time.
 */
package launcher.mcpe.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

public class OpenAppDialogActivity_ViewBinding implements Unbinder {
    private OpenAppDialogActivity target;

    private View view2131296316;
    private View view2131296309;

    @UiThread
    public OpenAppDialogActivity_ViewBinding(OpenAppDialogActivity target) {
        // Searches from the decor view, so this must run after the content view is set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenAppDialogActivity_ViewBinding(final OpenAppDialogActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, so the dialog layout must contain both
        // buttons.
        view = Utils.findRequiredView(source, R.id.btn_open_app, StringDecoder.decode(""));
        view2131296316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecoder.decode(""));
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenAppDialogActivity target = this.target;
        // Null target means unbind already ran and the stored views are already null, so the check
        // throws a clear exception before they are touched.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        view2131296316.setOnClickListener(null);
        view2131296316 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
    }
}
