/*
 * Lets ButterKnife bind a ZimChargePayDialog by returning a new ZimChargePayDialog_ViewBinding
 * built from the target, finder and source.
 */
package com.briralix.date.ui.dialog.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** @noinspection ALL*/
public final class ZimChargePayDialog_ViewBinder
  implements ViewBinder<ZimChargePayDialog>
{
  @Override
  public Unbinder bind(Finder finder, ZimChargePayDialog target, Object source)
  {
    return new ZimChargePayDialog_ViewBinding<>(target, finder, source);
  }
}
