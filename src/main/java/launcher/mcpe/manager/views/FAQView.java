/*
 * TextView that sets its own text to the FAQ help resource when inflated from a layout, so the
 * layout needs no text attribute.
 */
package launcher.mcpe.manager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.goodcraft.mine.R;

public class FAQView extends TextView {

    public FAQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.help_faq);
    }
}
