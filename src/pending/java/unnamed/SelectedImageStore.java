/*
 * A process-wide store of the images currently selected, keyed by image path. Adding an item whose
 * path is already present replaces the earlier entry, so each path appears at most once. Removal
 * goes by path, so any item with the same path removes the stored one. getAllItems copies the
 * values into a new list whose order follows the HashMap and not the order in which items were
 * added.
 */
package unnamed;

import com.evtanix.android.component.imagepickers.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SelectedImageStore {

    private static SelectedImageStore instance;
    private Map<String, ImageItem> selectedItems = new HashMap<>();

    private SelectedImageStore() {
    }

    /**
     * 双校验保证单例
     */
    public static SelectedImageStore getInstance() {
        if (instance == null) {
            synchronized (SelectedImageStore.class) {
                if (instance == null) {
                    instance = new SelectedImageStore();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一项已选图片
     */
    public void addItem(ImageItem imageItem) {
        selectedItems.put(imageItem.path, imageItem);
    }

    /**
     * 清空所有已选图片
     */
    public void clearItems() {
        selectedItems.clear();
    }

    /**
     * 移除一项已选图片
     */
    public void removeItem(ImageItem imageItem) {
        selectedItems.remove(imageItem.path);
    }

    /**
     * 获取当前所有已选图片
     *
     * @return ArrayList<ImageItem>
     */
    public ArrayList<ImageItem> getAllItems() {
        Set<String> imagePaths = selectedItems.keySet();
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        if (imagePaths != null) {
            for (String imagePath : imagePaths) {
                imageItems.add(selectedItems.get(imagePath));
            }
        }

        return imageItems;
    }
}
