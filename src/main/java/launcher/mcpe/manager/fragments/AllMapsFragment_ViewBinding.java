/*
 * Assigns the fragment's recycler view from the inflated layout when constructed, and clears it in
 * unbind. findRequiredViewAsType looks up my_recycler_view and casts it to ObservableRecyclerView,
 * failing if the view is absent.
 */
package launcher.mcpe.manager.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.goodcraft.mine.R;

import decoder.StringDecoder;

public class AllMapsFragment_ViewBinding implements Unbinder {
  private AllMapsFragment target;

  @UiThread
  public AllMapsFragment_ViewBinding(AllMapsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, StringDecoder.decode(""), ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMapsFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mRecyclerView = null;
  }
}
