/*
 * Plain value holder for PopMenuItem: constructors fill id, name and optionally icon, and the
 * interface getters return them as stored.
 */
package cn.welnetor.android.model;

public class DefaultPopMenuItem implements PopMenuItem, Cloneable{
	private String id;
	private String name;
	private String desc;
	/**
	 * Stays -1 unless the three-argument constructor supplies an icon.
	 */
	private int icon = -1;
	private boolean selected = false;
	
	public DefaultPopMenuItem() {
		super();
	}
	public DefaultPopMenuItem(String name) {
		super();
		this.name = name;
	}
	public DefaultPopMenuItem(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	public DefaultPopMenuItem(String id, String name, int icon) {
		super();
		this.id = id;
		this.name = name;
		this.icon = icon;
	}
	@Override
	public String getId() {
		return id;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public int getIcon() {
		return icon;
	}
	@Override
	public String getDesc() {
		return desc;
	}
	/**
	 * Also prints the selected flag, which no getter here exposes.
	 */
	@Override
	public String toString() {
		return "DefaultPopMenuItem [id=" + id + ", name=" + name + ", desc="
				+ desc + ", icon=" + icon + ", selected=" + selected + "]";
	}
	
	
}
