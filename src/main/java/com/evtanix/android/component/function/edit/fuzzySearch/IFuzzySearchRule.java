/*
 * The contract for one way of matching the search prefix against a function's text and pinyin
 * keys, returning a match position.
 */
package com.evtanix.android.component.function.edit.fuzzySearch;

import java.util.List;

/**
 * A matching rule of the function list's search: where the typed prefix matches an entry, given the
 * entry's text and its fuzzy keys (the words whose first letters may be typed instead), -1 for none.
 */
public interface IFuzzySearchRule {
    int accept(CharSequence prefix, String content, List<String> fuzzyKey);
}
