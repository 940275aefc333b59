/*
 * Splits a flat function list into groups keyed by group id, keeping groups and items in the order
 * the list gives them.
 */
package com.evtanix.android.component.function.util;

import com.evtanix.android.component.function.edit.FunctionItem;
import com.evtanix.android.component.function.model.FunctionGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Groups functions by their group id, the groups in the order first met, each in its functions' positions. */
public class FunctionClassifier implements IFunctionClassifier {
    @Override
    public Map<Object, FunctionGroup> classify(List<FunctionItem> items) {
        // LinkedHashMap keeps first-seen order: items A(g1), B(g2), C(g1) give g1 [A, C] and then
        // g2 [B].
        Map<Object, FunctionGroup> groups = new LinkedHashMap<>();
        for (FunctionItem item : items) {
            // A null group id is an ordinary key here, so ungrouped items share one group.
            FunctionGroup group = groups.get(item.getGroupId());
            if (group == null) {
                group = new FunctionGroup(item.getGroupId(), item.getGroupName());
                groups.put(item.getGroupId(), group);
            }
            group.add(item);
        }
        return groups;
    }
}
