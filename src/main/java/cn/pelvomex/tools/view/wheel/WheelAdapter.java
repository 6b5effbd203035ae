package cn.pelvomex.tools.view.wheel;

/**
 * 滚轮适配器。
 */
public interface WheelAdapter {
	
	/**
	 * 获取指定位置元素。
	 * 
	 * @param index 项目位置
	 * @return 指定位置的项目(或者null，如果是太大一段)
	 */
	String getItem(int index);
	
	/**
	 * 获取适配器中的项目数。
	 * 
	 * @return 适配器项目数
	 */
	int getItemsCount();
	
	/**
	 * 获取最大长度的项目。
	 * 
	 * @return 最大项目长度(或-1，如果不知道)
	 */
	int getMaximumLength();
}
