/*
 * A vertical, non-reversed LinearLayoutManager built from a context alone; it adds no behaviour,
 * so measuring is exactly LinearLayoutManager's.
 */
package com.neusoft.dxhospital.patient.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scroll view. LinearLayoutManager of support 28
 * always auto-measures (isAutoMeasureEnabled() is true whatever setAutoMeasureEnabled was given),
 * so a wrap_content list gets the height of all its rows.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }
}
