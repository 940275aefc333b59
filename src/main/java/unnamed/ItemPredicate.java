package unnamed;

/**
 * 条目过滤器，用于判断某个条目是否要保留
 */
public interface ItemPredicate {
    /**
     * 要保留（匹配条件）的条目，返回 true。否则返回 false
     *
     * @param item 目标条目
     * @return true: 条件匹配，保留。 false：条件不匹配，丢弃
     */
    boolean matches(Dialog2 item);
}
