package cn.pelvomex.tools.view.wheel;

/**
 * 滚轮改变监听器（将用当滚轮改变时）。
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当滚轮改变了回调。
	 * 
	 * @param oldValue 旧的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
