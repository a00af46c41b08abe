/*
 * Reports a tap on a list card or on its button, with the item's list position.
 */
package launcher.mcpe.manager;

import android.view.View;

public interface AllMapsAdapterListener {
    void onCardClicked(View view, int position);

    void onButtonClicked(View view, int position);
}
