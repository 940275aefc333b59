package unnamed;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A message list that refreshes on a pull from the top and loads more on a pull at its end. */
public interface MessageListView extends OnRefreshListener, OnLoadMoreListener {
}
