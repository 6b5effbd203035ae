package cn.pelvomex.tools.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器。
 */
public interface WheelViewAdapter {

	/**
	 * 得到项适配器的数量。
	 * 
	 * @return 适配器项大小
	 */
	int getItemsCount();

	/**
	 * 得到一个视图适配器的数量。这得到空格的一端。每个滚轮的视图是圆形的。
	 * 如果视图元素在给定的区域是空的，则Wheel视图一般用于绘制阴影层。
	 *
	 * @param convertView 不是空，则是被回收的视图;否则的话，如果没有足够的元素填充WHELLVIEW，空。
	 * @param parent 父视图，可用于布置时有用参数。
	 * @return 空空间视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 得到项适配器的视图。
	 *
	 * @param index 项适配器视图
	 * @param convertView 不是空，它将是被回收的视图或元素;否则，为null
	 * @param parent 父视图，可用于布置时有用参数
	 * @return 指定项的视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 注册一个DataSetObserver，当封底被点击的数据集, content 、 数据集内容
	 * 或者元素本身，它可以包含的属性发生变化。
	 * 
	 * @param observer observer适配器数据集的变化。
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 取消注册以前的一个可观察的数据集合。
	 * 
	 * @param observer 先前注册的观察者。
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
