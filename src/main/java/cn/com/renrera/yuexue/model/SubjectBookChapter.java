/*
 * Chapter node of a book, mapped to the bookchapter table, that can be built into a tree:
 * pchapterId names the parent's chapterId, and children holds the child nodes. The camelCase
 * fields are paired with snake_case keys through @OrmJson names, e.g. chapterId with folder_id and
 * pageFrom with begin_page_num. getId returns chapterId, the field marked ispk.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

import java.util.ArrayList;
import java.util.List;

@OrmEntity(table = "bookchapter")
public class SubjectBookChapter extends Entity {
	
	@OrmField(ispk = true)
	@OrmJson(name = "folder_id")
	private String chapterId;			//章节id
	@OrmJson(name = "parent_folder_id")
	private String pchapterId;				//父章节id
	@OrmJson
	private String folder_code;
	@OrmJson(name = "folder_name")
	private String chapterName;			//章节名称
	@OrmJson(name = "subject_book_id")
	private String subjBookId;			//绑定的我的教材id
	@OrmJson(name = "begin_page_num")
	private int pageFrom;				//起始页
	@OrmJson(name = "end_page_num")
	private int pageTo;					//结束页
	@OrmJson(name = "display_order")
	private int cporder;				//显示顺序
	/**
	 * childCount is a separately stored number, not derived from children. Nothing here keeps it
	 * equal to children.size(), so a node with childCount 3 still has an empty children list until
	 * the list is filled or replaced.
	 */
	@OrmJson(name = "child_count")
	private int childCount;
	
	/**
	 * Starts as an empty list, so getChildren is non-null by default. setChildren replaces the
	 * list object itself, and passing null makes getChildren return null.
	 */
	private List<SubjectBookChapter> children = new ArrayList<SubjectBookChapter>();	//子章节

	@Override
	public Object getId() {
		return chapterId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getPchapterId() {
		return pchapterId;
	}

	public void setPchapterId(String pchapterId) {
		this.pchapterId = pchapterId;
	}
	
	public String getFolder_code() {
		return folder_code;
	}

	public void setFolder_code(String folder_code) {
		this.folder_code = folder_code;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getSubjBookId() {
		return subjBookId;
	}

	public void setSubjBookId(String subjBookId) {
		this.subjBookId = subjBookId;
	}

	public int getPageFrom() {
		return pageFrom;
	}

	public void setPageFrom(int pageFrom) {
		this.pageFrom = pageFrom;
	}

	public int getPageTo() {
		return pageTo;
	}

	public void setPageTo(int pageTo) {
		this.pageTo = pageTo;
	}
	
	public int getCporder() {
		return cporder;
	}

	public void setCporder(int cporder) {
		this.cporder = cporder;
	}
	
	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public List<SubjectBookChapter> getChildren() {
		return children;
	}

	public void setChildren(List<SubjectBookChapter> children) {
		this.children = children;
	}

	/**
	 * The children list is not printed, so nested chapters do not appear in the output.
	 */
	@Override
	public String toString() {
		return "SubjectBookChapter [chapterId=" + chapterId + ", pchapterId="
				+ pchapterId + ", folder_code=" + folder_code + ", chapterName=" + chapterName
				+ ", subjBookId=" + subjBookId + ", pageFrom=" + pageFrom
				+ ", pageTo=" + pageTo + ", cporder=" + cporder
				+ ", childCount=" + childCount + "]";
	}

}
