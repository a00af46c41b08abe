/*
 * Connects a MainActivity's game-settings and play buttons to its onGameSettings and onPlay
 * handlers through debouncing click listeners, without storing the buttons in the activity. unbind
 * later clears both listeners and may be called only once.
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

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131296312;
    private View view2131296317;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Only a listener is attached here. The view is kept in this binding so unbind can reach
        // it, since the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_game_settings, StringDecoder.decode(""));
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGameSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play, StringDecoder.decode(""));
        view2131296317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Null target means unbind already ran and the stored views are null as well, so this
        // check throws before they are touched.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;


        // No activity fields are nulled here because the constructor assigned none.
        view2131296312.setOnClickListener(null);
        view2131296312 = null;
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
