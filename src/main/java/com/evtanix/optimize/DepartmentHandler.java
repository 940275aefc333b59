/*
 * Main-looper handler that merges loaded city and branch lists into the page and selects a city.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

/**
 * GuoJinMoreDepartmentList's UI side: message 1, the cities and branches loaded (obj: the two lists) go into its
 * lists; the city list is shown and the city last chosen (its code, or the first) selected, which lists its branches.
 */
public class DepartmentHandler extends Handler {
    private final GuoJinMoreDepartmentList page;

    public DepartmentHandler(GuoJinMoreDepartmentList page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The message is ignored unless both page lists exist; other what values are dropped.
        if (msg.what == 1 && page.cityMaps != null && page.departments != null) {
            // obj must be an Object array holding the city maps at index 0 and the branch infos at
            // index 1. The unchecked casts are verified only when elements are used.
            Object[] lists = (Object[]) msg.obj;
            // The page's lists are appended to, not replaced.
            page.cityMaps.addAll((List<HashMap<Integer, String>>) lists[0]);
            page.departments.addAll((List<DepartmentInfo>) lists[1]);
            page.cityAdapter.notifyDataSetChanged();
            // The selection goes through the page's index lookup for the remembered city, and
            // selecting a city lists its branches.
            page.citySpinner.setSelection(page.findCityIndex(page.selectedCityIndex));
        }
    }
}
