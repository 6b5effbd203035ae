package cn.pelvomex.tools.view.wheel;

/**
 * 滚轮单击监听器（当滚轮项目上单击时）。
 */
public interface OnWheelClickedListener {
	
	/**
	 * 当滚轮点击回调。
	 * 
	 * @param wheel 点击滚轮
	 * @param itemIndex 点击元素的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
