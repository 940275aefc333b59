/*
 * Keyed data source that exposes each result both as observable LiveData and synchronously, and
 * also reports a name.
 */
package unnamed;

import androidx.lifecycle.LiveData;

/***
 * 按key提供DataResult<T>形式的数据
 */
public interface ReactiveDataSource<T> {

    LiveData<DataResult<T>> getLiveData(String key);

    DataResult<T> getData(String key);

    String getSourceName();
}
