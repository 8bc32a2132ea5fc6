/*
 * Caches the findViewById results of one row in a SparseArray keyed by id, so each id is searched
 * once per row.
 */
package com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one row, each looked up once.
 */
public class ViewHolder {
    private final View row;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View row) {
        this.row = row;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null lookup is not cached, so a missing id is searched again on each call.
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
