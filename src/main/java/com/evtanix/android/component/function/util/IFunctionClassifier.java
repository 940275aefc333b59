/*
 * The contract that turns a function list into a map from group id to FunctionGroup.
 */
package com.evtanix.android.component.function.util;

import com.evtanix.android.component.function.edit.FunctionItem;
import com.evtanix.android.component.function.model.FunctionGroup;

import java.util.List;
import java.util.Map;

/** Sorts functions into their groups. */
public interface IFunctionClassifier {
    Map<Object, FunctionGroup> classify(List<FunctionItem> items);
}
