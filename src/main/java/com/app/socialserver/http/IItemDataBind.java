/*
 * Lets NewCustomerItemAdapter delegate creating item and dropdown views, filling them with data,
 * and reporting view types.
 */
package com.app.socialserver.http;

import android.content.Context;
import android.view.View;

public interface IItemDataBind {
  View GetItemView(Object dataitem,Context myContext);
  View GetItemDropdownItemView(Object dataitem,Context myContext);
  void Binder(Object dataitem, int position, View itemView, View dropdownItemView);
  int getViewTypeCount();
  int getItemViewType(Object dataitem);
}
