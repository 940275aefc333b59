/*
 * Contract exposing a model's name, section, filter, sorter, columns and formatter through
 * getters.
 */
package unnamed;

/**
 * 获取数据模型接口,将数据模型中的属性获取方法统一变成接口方法,由实现类实现
 */
public interface ModelAccessor {
	public String getName();

	public Section getSection();

	public Filter getFilter();

	public ConnectionStatus getSorter();

	public Columns getColumns();

	public Formatter getFormatter();

}
