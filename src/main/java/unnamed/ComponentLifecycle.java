/*
 * Callbacks a business component implements: showing and hiding, removal, runtime parameter
 * injection, binding a field view with a frame id and output values, and reacting to input edits.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import java.util.Map;

/**
 * 业务组件的生命周期；
 */
public interface ComponentLifecycle {

    void request();

    /**
     * 界面展示
     */
    void onForeground();

    /**
     * 界面不展示
     */
    void onBackground();

    /**
     * 组件移除；
     */
    void onRemove();

    /**
     * 接口入参注入；
     */
    void parseRuntimeParam(ParamStore paramStore);

    void bindView(View fieldView, int frameid, Map<Integer, Object> outputValues);

    void onInputChanged(int field, Editable value);
}
