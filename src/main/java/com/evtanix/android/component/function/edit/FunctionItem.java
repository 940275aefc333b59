/*
 * A bean read by Gson as part of FunctionListBean: the private snake_case fields are filled by
 * field name. The transient myFunction and matchStr are skipped by Gson and set at run time,
 * myFunction by the adapter that holds the item. It extends BaseObservable so data-bound rows can
 * observe it, and jumpToFunction opens its link from a tapped row.
 */
package com.evtanix.android.component.function.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A function of the user's function list, as the function server lists it: its name, icon, statistics id (tjid,
 * what the saved list is made of), link, group and place in the group, and the pinyin of its name's characters
 * (fuzzy_key) that the search matches by their first letters. Whether it is one of the user's own functions
 * follows the list that holds it (FunctionAdapter).
 */
public class FunctionItem extends BaseObservable {
    private String name;
    private String icon_url;
    private String tjid;
    private String jump_uri;
    private String group_id;
    private String group_name;
    private int position;
    private List<String> fuzzy_key;
    private transient boolean myFunction;
    private transient String matchStr;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getTjid() {
        return tjid;
    }

    public String getJump_uri() {
        return jump_uri;
    }

    public String getGroupId() {
        return group_id;
    }

    public String getGroupName() {
        return group_name;
    }

    public int getPosition() {
        return position;
    }

    /** The text the search matches first: the name. */
    public String getSourceKey() {
        return name;
    }

    public List<String> getFuzzyKey() {
        // Never null: a missing key list gives a fresh empty list, so adding to it does not change
        // the item.
        return fuzzy_key != null ? fuzzy_key : new ArrayList<>();
    }

    public String getMatchStr() {
        return matchStr;
    }

    public void setMatchStr(String matchStr) {
        this.matchStr = matchStr;
    }

    public boolean isMyFunction() {
        return myFunction;
    }

    public void setMyFunction(boolean myFunction) {
        this.myFunction = myFunction;
    }

    /** Opens the function's link under its name. */
    public void jumpToFunction(View view) {
        Context context = view.getContext();
        // A view whose context is not an Activity, such as one built on a wrapped or application
        // context, falls back to the activity MiddlewareProxy reports.
        Activity activity = context instanceof Activity ? (Activity) context : MiddlewareProxy.getActivity();
        JumpUtils.jumpWithCheck(activity, jump_uri, name, true);
    }
}
