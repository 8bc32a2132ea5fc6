/*
 * Callback an ItemAdapter calls for every row shown; it must return the row to display, normally
 * the view it was given.
 */
package com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fills one row of an {@link ItemAdapter}; {@code view} is the row, {@code holder} finds its views.
 */
public interface ItemRenderer<T> {
    View getItemView(ViewHolder holder, List<T> data, T item, Context context, int position, View view,
                     LayoutInflater inflater, ViewGroup parent);
}
