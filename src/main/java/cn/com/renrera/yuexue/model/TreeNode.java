/*
 * Models a node in a tree of named, coded items with selection, flag, expand and lock state; depth
 * and visibility are worked out by walking up the parent links.
 */
package cn.com.renrera.yuexue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set only through setParent; addChild does not set it, so callers link both ways themselves.
     */
    private TreeNode parent;

    private List<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * Stays -1 until setSequence is called.
     */
    private int sequence = -1;
    private String code;
    private String name;
    private boolean selected = false;
    private boolean flagged = false;
    private boolean expanded = true;
    private boolean locked;
    private String title;
    private int index;

    public TreeNode(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * contains uses equals, which TreeNode does not override, so only the same object is rejected
     * as a duplicate.
     */
    public void addChild(TreeNode node) {
        if (!children.contains(node)) {
            children.add(node);
        }
    }

    /**
     * Recurses up the parents: a root is 0, its child 1, a grandchild 2.
     */
    public int getDepth() {
        if (parent == null)
            return 0;
        return parent.getDepth() + 1;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLeaf() {
        return children.size() < 1;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    // 根节点被标记时不可见；父节点被标记时随父节点的可见性
    public boolean isVisible() {
        if (parent == null)
            return !flagged;
        // Example: a flagged root's child gets false from the root, while its grandchild, whose
        // parent is unflagged, gets true; a non-root node's own flag is never checked.
        if (parent.isFlagged())
            return parent.isVisible();
        return true;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
