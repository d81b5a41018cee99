package cn.welnetor.android.model;

/**
 * PopMenu条目数据的标准接口
 */
public interface PopMenuItem {

	//条目Id
	public String getId();
	
	//条目name:menuItem
	public String getName();
	
	//菜单图标
	public int getIcon();
	
	//pop描述
	public String getDesc();

}
