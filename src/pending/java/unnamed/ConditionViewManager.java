/*
 * Owns one inflated condition-order View and forwards calls to whichever concrete subtype it
 * holds. inflateView must run first: it creates the view, lays it out below a given sibling and
 * registers this manager as the view's ConditionViewEventListener. The listener callbacks are then
 * relayed to the ConditionHost set through setHostListener. Most methods check the view's type and
 * do nothing on a mismatch, but the type-coded methods and a few others cast unconditionally and
 * throw ClassCastException if another view is held.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.conditionorder.neworder.component.JunXianView;
import com.evtanix.android.weituo.conditionorder.neworder.component.MACDView;
import com.evtanix.android.weituo.conditionorder.neworder.component.StockPriceView;
import com.evtanix.android.weituo.conditionorder.neworder.component.ZhangDieFuView;
import com.evtanix.android.weituo.conditionorder.neworder.component.ZhiYingZhiSunView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.R;

/**
 * Title：条件单 视图管理器
 */
public class ConditionViewManager implements ConditionViewEventListener {
    public static final int MAX_INPUT_LENGTH = 50;

    private View view;

    /**
     *  宿主回调
     */
    private ConditionHost hostListener;

    @Override
    public void reSetFocus(boolean reSetFocus) {
        // Every listener callback delegates to hostListener, so setHostListener must be called
        // before the view can fire events, or these throw NullPointerException.
        hostListener.reSetFocus(reSetFocus);
    }

    @Override
    public void checkGoToPlacePage() {
        hostListener.checkGoToPlacePage();
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return hostListener.getStockInfo();
    }

    @Override
    public String getStockPrice() {
        return hostListener.getStockPrice();
    }

    @Override
    public void showConditionQuality(int type, String tip) {
        hostListener.showConditionQuality(type, tip);
    }

    /**
     * 【根据type改变箭头状态】
     */
    public void changeArrowStatus2(int type) {
        // Types 3 and 4 both map to arrow 3 and types 1 and 2 to arrow 1 on a MACDView; type 0
        // targets a JunXianView, and other values are ignored.
        switch (type) {
            case 3:
            case 4:
                ((MACDView) view).changeArrowStatus(3,false);
                break;
            case 1:
            case 2:
                ((MACDView) view).changeArrowStatus(1,false);
                break;
            case 0:
                ((JunXianView) view).changeArrowStatus(false);
                break;
            default:
                break;
        }
    }

    /**
     * 【清除输入框中的数据】
     */
    public void clearInputData2() {
        if(view instanceof StockPriceView) {
            ((StockPriceView)view).clearInputData();
        } else if(view instanceof ZhangDieFuView) {
            ((ZhangDieFuView)view).clearInputData();
        } else if(view instanceof ZhiYingZhiSunView) {
            ((ZhiYingZhiSunView)view).clearInputData();
        }
    }

    public SparseArray<String> getJunXianData() {
        SparseArray<String> juxianData=null;
        // Returns null unless a JunXianView is held.
        if (view instanceof JunXianView) {
            juxianData = ((JunXianView) view).getJunXianAllData();
        }
        return juxianData;
    }

    /**
     * [获取当前条件单界面的数据]
     * @return Object
     */
    public Object getData2() {
        // Null-safe when nothing is inflated, but any held view must be a ConditionView.
        return view == null ? null : ((ConditionView)view).getData();
    }

    public View getView() {
        return view;
    }

    /**
     * Requires an inflated ConditionView; nothing is checked here.
     */
    public void hideSoftKeyboard2() {
        ((ConditionView)view).hideSoftKeyboard();
    }

    /**
     * Only a ZhiYingZhiSunView receives the price and index arrays; other views ignore the call.
     */
    public void notifyChiCangView2(SparseArray<String> prices, SparseArray<Integer> pankouindexs) {
        if(view instanceof ZhiYingZhiSunView) {
            ((ZhiYingZhiSunView)view).notifyChiCangView(prices, pankouindexs);
        }
    }

    public void hideView2() {
        if (this.view instanceof ConditionView) {
            ((ConditionView) this.view).hideView();
        }
    }
    public void showView2() {
        if (this.view instanceof ConditionView) {
            ((ConditionView) this.view).showView();
        }
    }

    public void removeView2() {
        // Detaches the listener before removal so the view no longer calls back into this manager;
        // the view must have a ViewGroup parent at this point.
        if (this.view != null) {
            if (this.view instanceof ConditionView) {
                ((ConditionView) this.view).remove();
                ((ConditionView) this.view).setConditionViewEventListener(null);
            }
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
    }

    /**
     * [获取均线数据]
     */
    public void requestJunXianData2(boolean isAddOrder) {
        ((JunXianView)view).requestJunXianData(isAddOrder);
    }

    public void inflateView(Context context, int layoutId, int useId) {
        // Inflated with a null root, so the layout root's own layout params are dropped and the
        // RelativeLayout params below replace them: full width, content height, placed below the
        // sibling whose id is useId.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, useId);
        // Every inflated view gets the same fixed resource id, which overrides any id from the
        // layout.
        view.setId(R.id.condition_new_setting_change);
        view.setLayoutParams(lp);
        if (view instanceof ConditionView) {
            ((ConditionView) view).setConditionViewEventListener(this);
        }
    }

    /**
     * 【控制条件单中具体显示值 根据type】
     */
    public void setStateValue(int type, String value) {
        // Type codes match changeArrowStatus2: 0 sets the JunXianView selection text, 1 and 2 call
        // the two MACD cycle setters, and 3 and 4 call the two MACD state setters.
        switch (type) {
            //均线
            case 0:
                ((JunXianView)view).setJunXianSelcetTVData(value);
                break;
            //MACD
            case 1:
                ((MACDView)view).setMaiRuCycleTVData(value);
                break;
            case 2:
                ((MACDView)view).setMaiChuCycleTVData(value);
                break;
            case 3:
                ((MACDView)view).setStateMaiRuData(value);
                break;
            case 4:
                ((MACDView)view).setStateMaiChuData(value);
                break;
            default:
                break;
        }
    }

    public void setDataFromMyOrder(String data) {
        if (view instanceof ConditionView) {
            ((ConditionView) view).setDataFormMyOrder(data);
        }
    }

    public void setHostListener(ConditionHost hostListener) {
        this.hostListener = hostListener;
    }

    /**
     * 【设置子页面主题】
     */
    public void setChildTheme2() {
        if(view instanceof ConditionView) {
            ((ConditionView)view).setChildTheme();
        }
    }

    /**
     * 【设置条件单传递数据】
     */
    public void setData2(Object data) {
        // Null data is ignored; otherwise the held view must be a ConditionView.
        if(data == null) {
            return;
        }
        ((ConditionView)view).setData(data);
    }
}
