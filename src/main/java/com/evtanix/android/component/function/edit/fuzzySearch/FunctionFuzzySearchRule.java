/*
 * Finds where a search query matches a function, ignoring case: first within the content text, and
 * failing that within a string made of the first character of each non-empty fuzzy key, returning
 * the start index or -1.
 */
package com.evtanix.android.component.function.edit.fuzzySearch;

import android.text.TextUtils;

import java.util.List;

/**
 * 功能编辑页搜索模糊匹配索引规则
 */
public class FunctionFuzzySearchRule implements IFuzzySearchRule {

    /**
     * Returned when the content is empty; callers treat any negative index as no match.
     */
    public static final int DEFAUT_RESULT = -1;

    @Override
    public int accept(CharSequence prefix, String content, List<String> fuzzyKey) {
        if (TextUtils.isEmpty(content)) {
            return DEFAUT_RESULT;
        }
        //先匹配文字形式
        int result = content.toLowerCase().indexOf(prefix.toString().toLowerCase());
        if (result > -1){
            return result;
        }else{
            //文字形式没有匹配上，进行首字母匹配
            StringBuilder sb = null;
            // For example, fuzzy keys "gong" and "neng" build "gn", so the query "GN" returns 0.
            for ( String change : fuzzyKey){
                if (!TextUtils.isEmpty(change)){
                    if (sb == null){
                        sb = new StringBuilder(change.substring(0,1));
                    }else{
                        sb.append(change.substring(0,1));
                    }
                }
            }
            if (sb == null){
                // Here result is negative, since the direct match failed, so no non-empty key
                // means no match.
                return result;
            }
            return sb.toString().toLowerCase().indexOf(prefix.toString().toLowerCase());

        }
    }
}
