/*
 * A layout that lists branch departments by city: a Spinner of cities and a ListView of the
 * departments in the chosen city. After inflation, initViews creates empty lists, attaches a
 * CityAdapter and a DepartmentAdapter that are both given this view, and starts a CityDataThread
 * with this view. The public lists, selectedCityIndex and the DepartmentHandler are the state this
 * view shares with those helper classes. Choosing a city reads that city's key from cityMaps,
 * copies the matching departments into filteredDepartments and refreshes the list. onRemove clears
 * and drops all of this state.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.evtanix.optimize.DepartmentInfo;
import com.evtanix.optimize.DepartmentAdapter;
import com.evtanix.optimize.CityAdapter;
import com.evtanix.optimize.CityDataThread;
import com.evtanix.optimize.DepartmentHandler;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuoJinMoreDepartmentList extends RelativeLayout implements AdapterView.OnItemSelectedListener, ComponentLifecycle{
	/**
	 * 城市列表
	 */
	public Spinner citySpinner;
	/**
	 * 所有分店列表
	 */
	private ListView departmentsList;
	
	
	/**
	 * 分店列表Adapter
	 */
	private DepartmentAdapter departmentAdapter = null;
	/**
	 * 城市列表Adapter
	 */
	public CityAdapter cityAdapter = null;
	
	/**
	 * 所有城市数据
	 */
	public List<HashMap<Integer,String>> cityMaps = null;
	
	/**
	 * 所有分店数据
	 */
	public List<DepartmentInfo> departments = null;
	
	/**
	 * 筛选出同一城市的分店数据
	 */
	public List<DepartmentInfo> filteredDepartments = null;

	/**
	 * 所选城市标号
	 */
	public int selectedCityIndex = 0;
	
	
	/**
	 * 数据线程调用处理handler
	 */
	public Handler handler = new DepartmentHandler(this);
	
	public GuoJinMoreDepartmentList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	public GuoJinMoreDepartmentList(Context context) {
		super(context);
	}
	
	public GuoJinMoreDepartmentList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		
	}
	
	
	/**
	 * 初始化页面
	 */
	private void initViews(){
		
		citySpinner = (Spinner)findViewById(R.id.city_spinner);
		departmentsList = (ListView)findViewById(R.id.departments_list);
		cityMaps = new ArrayList<HashMap<Integer,String>>();
		departments = new ArrayList<DepartmentInfo>();
		filteredDepartments = new ArrayList<DepartmentInfo>();
		cityAdapter = new CityAdapter(this);
		// The null checks let a layout without the spinner or the list still inflate, and data is
		// still fetched.
		if (citySpinner != null) {
			citySpinner.setAdapter(cityAdapter);
			citySpinner.setOnItemSelectedListener(this);
		}
		departmentAdapter = new DepartmentAdapter(this);
		if (departmentsList != null) {
			departmentsList.setAdapter(departmentAdapter);
		}
		// The fetch starts last, so the lists and adapters already exist when the thread starts.
		getData();
	}
	
	
	/**
	 * 获取数据
	 */
	private void getData(){
		Thread t = new CityDataThread(this);
		// Data loading runs on a separate thread, not the UI thread.
		t.start();
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position,
			long l) {
		// Only selections from the city spinner are handled.
		if (adapter.getId() == R.id.city_spinner) {
			// Nothing is filtered until both cities and departments are loaded, so an early
			// selection leaves the list unchanged.
			if (cityMaps != null && cityMaps.size() > 0) {
				if (departments != null && departments.size() > 0) {
					HashMap<Integer, String> selectedCity = cityMaps.get(position);
					// Each city map is read by its first key, which is the city code. Example:
					// position 2 holding {15:"X"} filters by code 15.
					int index = selectedCity.keySet().iterator().next();
					filterDepartments(index);
					if (departmentAdapter != null) {
						departmentAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	
	/**
	 * 根据城市标识，筛选分店
	 */
	private void filterDepartments(int cityIndex){
		// A code of 0 or less sets filteredDepartments to null instead of an empty list.
		if (cityIndex <= 0) {
			filteredDepartments = null;
			return;
		}else {
			// The existing list object is cleared and reused, and a new one is created only after
			// it was set to null.
			if (filteredDepartments == null) {
				filteredDepartments = new ArrayList<DepartmentInfo>();
			}else {
				filteredDepartments.clear();
			}
			// This is a linear scan that keeps the order of departments. Example: city codes
			// [3,5,3] with code 3 give the first and third departments.
			for(int i = 0;i < departments.size();i++){
				if (cityIndex == departments.get(i).getCityCode()) {
					filteredDepartments.add(departments.get(i));
				}
			}
		}
	}
	
	
	/**
	 * 根据城标获取城市在集合中下标
	 */
	public int findCityIndex(int index){
		// Returns the position of the first map containing the code. Example: [{1:..},{5:..}] with
		// 5 gives 1. A code of 0 or less, empty data or no match all give 0, which cannot be told
		// apart from the first city.
		int t = 0;
		if (index <= 0) {
			return t;
		}
		else {
			if (cityMaps != null && cityMaps.size() > 0) {
				for(int i = 0;i < cityMaps.size();i++){
					if (cityMaps.get(i).containsKey(index)) {
						t = i;
						break;
					}
				}
			}
		}
		return t;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
	@Override
	public void onPageFinishInflate() {
		
	}
	
	public int OnNotifyProcess(String p) {
		return 0;
	}
	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		
	}
	
	@Override
	public void onRemove() {
		if (cityMaps != null) {
			cityMaps.clear();
			cityMaps = null;
		}
		if (departments != null) {
			departments.clear();
			departments = null;
		}
		if (filteredDepartments != null) {
			filteredDepartments.clear();
			filteredDepartments = null;
		}
		// selectedCityIndex is reset to its initial value of 0.
		selectedCityIndex = 0;
		if (handler != null) {
			// Only pending messages with what 1 are removed, and then the handler is dropped.
			handler.removeMessages(1);
			handler = null;
		}
	}
	
	@Override
	public void onActivity() {
		
	}
	
	@Override
	public void lock() {
		
	}
	
	@Override
	public void unlock() {
		
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

}
