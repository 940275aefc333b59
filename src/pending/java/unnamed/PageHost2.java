package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.lib.uiframework.HXUIManager;

/**
 * 页面宿主 封装接入页面的必要方法
 */
public interface PageHost2
        extends PageComponent,
        StackListener,
        PageSwitchListener,
        HXUIManager.PopupStateListener {

    /**
     * 接入UI页面
     ***/
    void attachPage(@NonNull ContentViewHost contentViewHost, @NonNull IHXUiContainer iUiContainer);

    /**
     * 获取UI页面
     ***/
    ContentViewHost getUiPage();

}
