/*
 * Holds one function group's id and bindable name, plus a lazily created adapter that lists the
 * group's items. add keeps the adapter's items in ascending position order by inserting each new
 * item before the first item with a larger position. remove hands removal straight to the adapter.
 */
package com.evtanix.android.component.function.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.android.component.function.edit.FunctionAdapter;
import com.evtanix.android.component.function.edit.FunctionItem;

import java.util.List;

/**
 *  功能组对象
 */
public class FunctionGroup extends BaseObservable {
    //组ID
    public String groupId;

    //组名称
    public String groupName;

    //该组下所有功能的数据适配器
    public FunctionAdapter functionAdapter;

    public FunctionGroup(){

    }

    public FunctionGroup(String groupId, String groupName){
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * add and remove both go through this getter, so they act on the same adapter even when none
     * was set.
     */
    public FunctionAdapter getFunctionAdapter() {
        if (functionAdapter == null){
            functionAdapter = new FunctionAdapter();
        }
        return functionAdapter;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Bindable
    public String getGroupName() {
        return groupName;
    }

    /**
     * 设置组名称，会通知组名称更新UI，以便在用户修改名称时界面实时更改
     * @param groupName 组名称
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyPropertyChanged(37);
    }

    public void add(FunctionItem item){
        if (item == null){
            return;
        }
        List<FunctionItem> items = getFunctionAdapter().getData();
        //查询需要插入的位置，从已有数组内选择比当前item位置数量大的第一个，插入到他的前面
        int insertPosition = items.size();
        for(int i = 0; i< items.size(); i++){
            // The comparison is strict, so for positions 1, 3 and 5 a new item with position 3
            // goes in at index 2, after the existing 3.
            if (item.getPosition() < items.get(i).getPosition()){
                insertPosition = i;
                break;
            }
        }
        getFunctionAdapter().addData(insertPosition, item);
    }

    /**
     * 删除子模块
     * @param item 子对象
     */
    public void remove(FunctionItem item){
        getFunctionAdapter().removeData(item);
    }
}
