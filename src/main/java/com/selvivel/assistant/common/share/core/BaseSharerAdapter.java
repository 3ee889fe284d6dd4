/*
 * Base list adapter that exposes a list of Sharer objects to an adapter view and leaves getView to
 * subclasses; each item's id is its position.
 */
package com.selvivel.assistant.common.share.core;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseSharerAdapter extends BaseAdapter {	
	protected List<Sharer> items;
	
	protected Context context;
	
	public BaseSharerAdapter(Context context, List<Sharer> items) {
		this.items = items;
		this.context = context;
	}
	
	public Sharer getSharer(int position) {
		return this.items.get(position);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSharer(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
