/*
 * Builds the stock page's function menu entries once, from resources, on the first getInstance
 * call, then keeps them. The first list holds the built-ins, then one web entry per configured
 * link. The second list holds the second strip. Callers get copies, and map a tapped item back to
 * its entry through its view id.
 */
package com.evtanix.android.component.function;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import com.evtanix.android.component.function.model.FenshiKlineEntrance.FuncEntity;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The function menu's entries, as the broker configures them (arrays.xml): the built-in first-level
 * functions, then the configured web links (name|address|statistics id, type 0), and the second strip.
 */
public final class FuncProvider {
    private static FuncProvider instance;

    private final List<FuncEntity> first = new ArrayList<>();
    private final List<FuncEntity> second = new ArrayList<>();

    private FuncProvider(Resources resources) {
        readInherent(resources, R.array.fenshi_more_first_ids, R.array.fenshi_more_first_names, first);
        for (String link : resources.getStringArray(R.array.fenshi_more_web_links)) {
            String[] parts = link.split("\\|", -1);
            // Generated ids don't clash with aapt resource ids. Limit -1 keeps empty fields, so
            // "a|b|" still gives three parts, while a link of fewer than three parts throws
            // ArrayIndexOutOfBoundsException. The third part fills both webrsid and tjid.
            first.add(new FuncEntity(View.generateViewId(), parts[0], FuncEntity.TYPE_WEB, parts[1], parts[2], parts[2]));
        }
        readInherent(resources, R.array.fenshi_more_second_ids, R.array.fenshi_more_second_names, second);
    }

    /**
     * Synchronized, so threads racing on the first call still build a single instance.
     */
    public static synchronized FuncProvider getInstance() {
        if (instance == null) {
            instance = new FuncProvider(HexinApplication.getInstance().getResources());
        }
        return instance;
    }

    private static void readInherent(Resources resources, int idsRes, int namesRes, List<FuncEntity> into) {
        TypedArray ids = resources.obtainTypedArray(idsRes);
        String[] names = resources.getStringArray(namesRes);
        // Pairs ids and names by index, driven by the names' length; an index past the ids array
        // yields View.NO_ID.
        for (int i = 0; i < names.length; i++) {
            into.add(new FuncEntity(ids.getResourceId(i, View.NO_ID), names[i], FuncEntity.TYPE_INHERENT, null, null, null));
        }
        ids.recycle();
    }

    public List<FuncEntity> getFirstShowEntitys(EQBasicStockInfo stockInfo, int priceMark) {
        // A new list on each call, so callers may reorder or trim it without touching the cached
        // one.
        return new ArrayList<>(first);
    }

    public List<FuncEntity> getSecondShowEntitys(EQBasicStockInfo stockInfo, int priceMark) {
        return new ArrayList<>(second);
    }

    public FuncEntity getEntityByViewId(int viewId) {
        for (List<FuncEntity> list : List.of(first, second)) {
            for (FuncEntity entity : list) {
                if (entity.getViewId() == viewId) {
                    return entity;
                }
            }
        }
        return null;
    }

    /** Whether the view is a built-in function's (the dialog's own switch handles those). */
    public boolean isEntityInherentByViewId(int viewId) {
        FuncEntity entity = getEntityByViewId(viewId);
        // An unknown view id also counts as built-in.
        return entity == null || entity.getType() == FuncEntity.TYPE_INHERENT;
    }
}
