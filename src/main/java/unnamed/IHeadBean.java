package unnamed;

import java.util.List;

/** A query table's header: its column ids and titles. */
public interface IHeadBean {
    List<Integer> getColumnIds();

    List<String> getColumnNames();
}
