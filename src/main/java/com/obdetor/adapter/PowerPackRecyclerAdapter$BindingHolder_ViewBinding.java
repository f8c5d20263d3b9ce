/*
 * Wires the two power-pack buttons of PowerPackRecyclerAdapter.BindingHolder to views found by id,
 * and clears them again on unbind. The constructor fails at once through findRequiredViewAsType if
 * either view is missing or is not a Button.
 */
package com.obdetor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetor.R;

public class PowerPackRecyclerAdapter$BindingHolder_ViewBinding implements Unbinder {
  private PowerPackRecyclerAdapter.BindingHolder target;

  @UiThread
  public PowerPackRecyclerAdapter$BindingHolder_ViewBinding(PowerPackRecyclerAdapter.BindingHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error message when the lookup fails.
    target.usePowerPack = Utils.findRequiredViewAsType(source, R.id.use_power_pack, "field 'usePowerPack'", Button.class);
    target.buyPowerPack = Utils.findRequiredViewAsType(source, R.id.buy_power_pack, "field 'buyPowerPack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerPackRecyclerAdapter.BindingHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usePowerPack = null;
    target.buyPowerPack = null;
  }
}
