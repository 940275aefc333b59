/*
 * Lists the version names from the history extra and marks those that also appear in the selected
 * extra. When the screen is opened in modify mode, the user can toggle them. bindView builds
 * appVersions and hands the adapter a cloned list. The option text switches between viewing and
 * editing, and saving adopts the adapter's list as appVersions. On destroy, the selected names are
 * joined with "、" and passed to PointConfigManager.changeData. The back image and the option text
 * both register the activity as their touch listener, and onTouch(View) tells them apart by view
 * id.
 */
package com.wbtech.ums.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wbtech.ums.PointConfigManager;
import com.wbtech.ums.R;
import com.wbtech.ums.plugin.OnUmsTouchListener;
import com.wbtech.ums.utils.Util;

import java.util.ArrayList;

public class AppVersionListActivity extends BaseActivity {

    public static final String KEY_IS_MODIFY = "is_modify";
    public static final String KEY_SELECTED_DATA = "selected_data";
    public static final String KEY_HISTORY_DATA = "history_data";

    public static final int MODE_NORMAL = 0;
    public static final int MODE_MODIFY = 1;
    /**
     * Read by the adapter in getView. MODE_NORMAL shows colored text only, and MODE_MODIFY shows a
     * checkbox image on each row.
     */
    public int mode = MODE_NORMAL;
    public VersionListAdapter mAdapter = null;
    public ArrayList<VersionInfo> appVersions = null;
    public TextView tvOption = null;


    /**
     * Both lists are read back in parseVersionInfo, which calls size and contains on them, so
     * neither may be null.
     */
    public static Intent newIntent(Context context, ArrayList<String> selectedItems, ArrayList<String> history, boolean isModify) {
        Intent intent = new Intent(context, AppVersionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_SELECTED_DATA, selectedItems);
        bundle.putStringArrayList(KEY_HISTORY_DATA, history);
        bundle.putBoolean(KEY_IS_MODIFY, isModify);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_app_version_list;
    }

    @Override
    public void bindView() {
        // The option text shows only when isModify is true; without it the list can't enter modify
        // mode.
        final boolean isModify = getIntent().getExtras().getBoolean(KEY_IS_MODIFY);

        final ListView lv = (ListView) findViewById(R.id.lv_app_version);
        tvOption = (TextView) findViewById(R.id.tv_version_option);
        tvOption.setVisibility(isModify ? View.VISIBLE : View.GONE);
        tvOption.setOnTouchListener(this);

        appVersions = parseVersionInfo();
        mAdapter = new VersionListAdapter();
        // The clone is a new list, but it holds the same VersionInfo objects as appVersions.
        mAdapter.setVersions((ArrayList<VersionInfo>) appVersions.clone());
        lv.setAdapter(mAdapter);
        findViewById(R.id.img_back).setOnTouchListener(this);
    }

    private ArrayList<VersionInfo> parseVersionInfo() {
        final ArrayList<String> selectedVersions = getIntent().getExtras().getStringArrayList(KEY_SELECTED_DATA);
        final ArrayList<String> historyVersions = getIntent().getExtras().getStringArrayList(KEY_HISTORY_DATA);
        ArrayList<VersionInfo> temp = new ArrayList<VersionInfo>(historyVersions.size());
        for (int index = 0; index < historyVersions.size(); index++) {
            String name = historyVersions.get(index);
            // Rows follow the history order. Example: history [a,b,c] with selected [b] gives a
            // unselected, b selected and c unselected. Names that are selected but not in the
            // history are dropped.
            boolean selected = selectedVersions.contains(name) ? true : false;

            temp.add(new VersionInfo(name, selected));
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and reports whatever appVersions holds at that point, e.g. a
        // and c selected gives "a、c".
        ArrayList<String> data = new ArrayList<>();

        for (int index = 0; index < appVersions.size(); index++) {
            VersionInfo version = appVersions.get(index);
            if (version.selected) {
                data.add(version.name);
            }
        }

        PointConfigManager.getInstance().changeData(Util.toString(data, "、"));
        super.onDestroy();
    }

    @Override
    public void onTouch(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_version_option) {
            // The first tap loads a fresh copy of appVersions into the adapter and relabels the
            // button "保存". The next tap adopts the adapter's list and restores "选择版本".
            if (mode == MODE_NORMAL) {
                mode = MODE_MODIFY;
                mAdapter.setVersions((ArrayList<VersionInfo>) appVersions.clone());
                tvOption.setText("保存");
            } else {
                mode = MODE_NORMAL;
                appVersions = mAdapter.getVersions();
                mAdapter.notifyDataSetChanged();
                tvOption.setText("选择版本");
            }
        }
    }

    public class VersionInfo {
        public String name;
        public boolean selected;

        public VersionInfo(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }


    public class VersionListAdapter extends BaseAdapter {
        public ArrayList<VersionInfo> versions;

        public ArrayList<VersionInfo> getVersions() {
            return versions;
        }

        public void setVersions(ArrayList<VersionInfo> versions) {
            this.versions = versions;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return versions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VersionViewHolder finalHolder;
            final VersionInfo info = versions.get(position);
            // The holder is created once for each newly inflated row and fetched with getTag when
            // the row is reused, so findViewById runs only on inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(AppVersionListActivity.this).inflate(R.layout.app_version_list_item, null);
                finalHolder = new VersionViewHolder();
                finalHolder.textView = (TextView) convertView.findViewById(R.id.tv_version);
                finalHolder.selector = (ImageView) convertView.findViewById(R.id.iv_selector);
                convertView.setTag(finalHolder);
            } else {
                finalHolder = (VersionViewHolder) convertView.getTag();
            }

            finalHolder.textView.setText(info.name);
            // In normal mode selection shows only as text color, black when selected and gray when
            // not, and the checkbox is hidden.
            if (mode == MODE_NORMAL) {
                finalHolder.textView.setTextColor(info.selected ? Color.BLACK : Color.GRAY);
                finalHolder.selector.setVisibility(View.GONE);
            } else {
                finalHolder.textView.setTextColor(Color.BLACK);
                finalHolder.selector.setVisibility(View.VISIBLE);
                finalHolder.selector.setImageResource((info.selected) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            }

            // A fresh listener is attached on every bind, so a recycled row toggles the entry it
            // now shows, not the one it showed before. The tap updates only this row's image and
            // does not call notifyDataSetChanged.
            finalHolder.selector.setOnTouchListener(new OnUmsTouchListener() {
                @Override
                public void onTouch(View view) {
                    super.onTouch(view);
                    info.selected = !info.selected;
                    finalHolder.selector.setImageResource((info.selected) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's text and selector views between binds; it is stored as the row's tag.
     */
    public class VersionViewHolder {
        public TextView textView;
        public ImageView selector;
    }
}
