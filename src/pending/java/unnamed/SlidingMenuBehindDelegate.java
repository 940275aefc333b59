/*
 * Hooks for drawing and measuring the menu that sits behind the content in a sliding menu. They
 * paint the content, the fade overlay and the shadow, report the edges and the menu width, test
 * touches against menu or content bounds, and follow page scroll offsets. Each method receives the
 * CustomViewBehind or the related views as arguments.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewBehind;

public interface SlidingMenuBehindDelegate {
   void drawBehindContent(Canvas canvas, int position, CustomViewBehind set, View view);

   void drawFadeOverlay(View view, Canvas canvas, float offset);

   void drawShadow(Canvas canvas, Drawable shadow, int menuWidth);

   int getLeftEdge(CustomViewBehind behindMenu, View mainAreaView);

   int getMenuWidth(CustomViewBehind rightHandSliderWindow, View mBehindContent);

   int getRightEdge(CustomViewBehind behindMenu, View customView);

   boolean isInsideMenuBounds(View rightHandSliderWindow, int menuWidth, int menuHeight);

   boolean isMenuModeEnabled(int mode);

   boolean isSelectorEnabled(int width);

   boolean isTouchInsideContent(View rightHandSliderWindow, int menuWidth, int menuHeight);

   boolean isTouchInsideMenu(View rightHandSliderWindow, int menuWidth, int menuHeight);

   void onPageScrolled(int position, int offsetPixels, CustomViewBehind rightHandSliderWindow, float menuWidth);
}
