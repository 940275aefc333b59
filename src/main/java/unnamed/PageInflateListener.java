package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

public interface PageInflateListener {
   /**
    * Called after the page under this controller has finished inflating.
    */
   void onPageFinishInflate(HXUIController controller);
}
