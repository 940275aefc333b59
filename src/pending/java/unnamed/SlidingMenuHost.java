package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 持有 {@link SlidingMenu} 的宿主相关操作
 */
public interface SlidingMenuHost {


    /**
     * @return 获取当前滑动菜单 slidingMenu
     */
    SlidingMenu getSlidingMenu();


    /**
     * 设置菜单（behind）视图
     *
     * @param v
     */
    void setBehindContentView(View v);

    /**
     * 添加菜单（behind）视图
     *
     * @param view
     * @param layoutParams
     */
    void addBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * 显示滑动菜单
     */
    void showMenu();

    /**
     * 显示主界面
     */
    void showContent();

    /**
     * 切换滑动菜单，显示或者隐藏
     */
    void toggle();

    /**
     * 显示第二个滑出菜单
     */
    void showSecondaryMenu();

    /**
     * 设置菜单偏移量
     */
    void setBehindOffset(int offset);

    /**
     * 启用或禁用滑动效果
     */
    void setSlidingEnabled(boolean b);

}
