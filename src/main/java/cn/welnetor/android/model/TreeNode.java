/*
 * Generic tree node holding display text, a value of type T and a terminal flag; addChild links
 * nodes both ways, so getParent and getNextSibling can walk up and across.
 */
package cn.welnetor.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * TreeNode 节点数据模型
 * 
 * @param <T>
 * 要显示的实体对象,
 * 如果有特殊的业务逻辑,定义独立的Value存放业务数据.
 */
public class TreeNode<T> implements Serializable{
	protected String id;
	protected String title;
	protected String description;
	
	protected T value;
	protected boolean terminal;
	protected TreeNode<T> parent;
	protected int level;
	protected boolean expanded = false;
	protected boolean loaded = false;
	protected boolean editable = false;
	
	protected List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();
	
	public TreeNode() {
		super();
	}
	
	public TreeNode(String id,
			String title, String description, T value,
			boolean terminal) {
		super();
		this.id = id;
		this.title = title;
		this.description = description;
		this.value = value;
		this.terminal = terminal;
	}
	
	public String getId() {
		return this.id;
	}

	/**
	 * Null is ignored; otherwise the child is appended and pointed back at this node.
	 */
	public void addChild(TreeNode<T> child){
		if(child != null){
			this.children.add(child);
			child.setParent(this);
		}
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setParent(TreeNode<T> parent) {
		this.parent = parent;
	}

	public String getDescription() {
		return description;
	}

	public T getValue() {
		return value;
	}
	
	public int getLevel() {
		return level;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	/**
	 * Two or more children force false; with zero or one child the stored flag is returned, so a
	 * node built with terminal=true reports false once it has two children.
	 */
	public boolean isTerminal() {
		//如果有多个子节点,则一定为非终端节点
		return children.size() > 1 ? false : terminal;
	} 
	
	public List<TreeNode<T>> getChildren() {
		return children;
	}
	
	public TreeNode<T> getParent() {
		return parent;
	}
	
	/**
	 * 获取下一个兄弟节点
	 */
    public TreeNode<T> getNextSibling() {
        TreeNode<T> sibling = null;
        if (parent != null) {
            List<TreeNode<T>> sibings = parent.getChildren();
            // indexOf matches by equals, so the first child equal to this node decides the
            // position; the last child has no next sibling and gets null.
            int index = sibings.indexOf(this);
            if (index != sibings.size() - 1) {
                sibling = sibings.get(index + 1);
            }
        }
        return sibling;
    }
    
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly; id and title must be the same String instances, while
		// description is compared by content, with null matching only null.
		if (getClass() != obj.getClass())
			return false;
		TreeNode<?> other = (TreeNode<?>) obj;
		if (id != other.id)
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (title != other.title)
			return false;
		return true;
	}
	
}
