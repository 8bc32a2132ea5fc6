/*
 * Generic BaseAdapter: each row is inflated once and gets a ViewHolder stored as its tag, and
 * recycled rows reuse both before the ItemRenderer fills them.
 */
package com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that inflates one layout per row and lets an {@link ItemRenderer} fill it.
 */
public class ItemAdapter<T> extends BaseAdapter {
    private final ItemRenderer<T> renderer;
    private final List<T> data;
    private final Context context;
    private final int layout;
    private final LayoutInflater inflater;

    public ItemAdapter(ItemRenderer<T> renderer, List<T> data, Context context, int layout) {
        this.renderer = renderer;
        // The caller's list is kept, not copied, so later changes to it show after
        // notifyDataSetChanged.
        this.data = data;
        this.context = context;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row gets a new holder; a recycled convertView already carries one in its
        // tag, so its cached lookups carry over.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        return renderer.getItemView((ViewHolder) convertView.getTag(), data, data.get(position), context, position,
                convertView, inflater, parent);
    }
}
