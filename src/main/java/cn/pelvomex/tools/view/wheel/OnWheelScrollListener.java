package cn.pelvomex.tools.view.wheel;

/**
 * 滚轮滚动监听器（在滚轮被滚动时使用）。
 */
public interface OnWheelScrollListener {
	
    /**
     * 回调当滚轮开始滚动。
     * 
     * @param wheel 该滚轮滚动
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 回调当滚轮停止滚动。
     * 
     * @param wheel 该滚轮滚动
     */
    void onScrollingFinished(WheelView wheel);
}
