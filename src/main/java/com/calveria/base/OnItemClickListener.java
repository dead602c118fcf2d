/*
 * Callback pair reporting plain and long clicks on a list item with its position.
 */
package com.calveria.base;

import android.view.View;

public interface OnItemClickListener {
   void onItemClick(View view, int position);

   void onItemLongClick(View view, int position);
}
