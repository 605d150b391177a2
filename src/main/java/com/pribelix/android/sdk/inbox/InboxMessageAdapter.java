/*
 * A list adapter over inbox messages whose count and items come from its own list field. refresh
 * swaps that field for a new list and notifies observers so bound views reload.
 */
package com.pribelix.android.sdk.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

@Deprecated
public class InboxMessageAdapter extends ArrayAdapter<InboxMessage> {
  /**
   * getCount and getItem read this field rather than the superclass's copy, so after refresh they
   * report the new list.
   */
  private List<InboxMessage> items;

  public List<InboxMessage> getItems() {
    return items;
  }

  public InboxMessageAdapter(Context context, int textViewResourceId, List<InboxMessage> objects) {
    super(context, textViewResourceId, objects);
    this.items = objects;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public InboxMessage getItem(int i) {
    return items.get(i);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return null;
  }

  /**
   * Replaces the list reference; the caller's list is used directly afterwards.
   */
  public void refresh(List<InboxMessage> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
