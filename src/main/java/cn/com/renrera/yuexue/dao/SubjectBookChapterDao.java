/*
 * Loads the chapters under one folder of a subject book and arranges them as a tree, or flattens
 * that tree into a display list with indented names. findTree queries the rows and hands them to
 * buildTree, which links each node to its parent by chapter id. addDescendants and indentSubtree
 * then call each other to splice each subtree in right after its parent. replaceChapters swaps out
 * the rows of the same folder.
 */
package cn.com.renrera.yuexue.dao;

import android.util.Log;

import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.SubjectBookChapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectBookChapterDao {
	private static final String tag = SubjectBookChapterDao.class
			.getSimpleName();

	public List<SubjectBookChapter> findTree(String subjBookId,
			String folderCode, boolean subFolder, boolean indent) {
		// The pattern folderCode + ",%" selects every row whose folder code starts with that
		// folder followed by a comma. Sorting by cporder makes children join their parents' lists
		// in display order.
		List<SubjectBookChapter> list = SqliteDao.findSorted(
				SubjectBookChapter.class,
				"subjBookId=? and folder_code like ?", new String[] {
						subjBookId, folderCode + ",%" },
				"pchapterId,cporder asc"); // 必须有序
		return buildTree(list, folderCode, subFolder, indent);
	}

	/**
	 * Roots are the nodes whose pchapterId equals folderCode, and an empty or null list is
	 * returned as it is. When subFolder is true, the result holds only the roots, with their
	 * children linked. Otherwise it is the whole tree flattened depth first.
	 */
	public List<SubjectBookChapter> buildTree(List<SubjectBookChapter> list,
			String folderCode, boolean subFolder, boolean indent) {
		if (CollectionUtils.isEmpty(list)) {
			return list;
		}
		List<SubjectBookChapter> treeList = new ArrayList<SubjectBookChapter>();
		Map<String, SubjectBookChapter> nodeMap = new HashMap<String, SubjectBookChapter>();
		for (SubjectBookChapter node : list) {
			if (folderCode.equals(node.getPchapterId())) {
				treeList.add(node);
			}
			nodeMap.put(node.getChapterId(), node);
		}
		// build tree
		for (SubjectBookChapter node : list) {
			// A node whose parent is not in the list stays unattached; it appears in the result
			// only if it is itself a root.
			SubjectBookChapter parentNode = nodeMap
					.get(node.getPchapterId());
			if (parentNode != null) {
				parentNode.getChildren().add(node);
			}
		}
		if (!subFolder)
			addDescendants(treeList, 0, indent);
		return treeList;
	}

	/**
	 * Walks from the last element back to the first, so that inserting a subtree after an index
	 * does not shift the elements not yet visited.
	 */
	private void addDescendants(List<SubjectBookChapter> treeList, int level,
			boolean indent) {
		int listIndex = treeList.size() - 1;
		while (listIndex >= 0) {
			List<SubjectBookChapter> indented = indentSubtree(
					treeList.get(listIndex), level + 1, indent);
			if (indented != null) {
				treeList.addAll(listIndex + 1, indented);
			}
			--listIndex;
		}
	}

	/**
	 * Returns the parent's children in order, each name prefixed with four spaces per level and
	 * each followed by its own flattened subtree; it returns null when there are no children. For
	 * root A with children B and C, and D under B, the flat list is A, "    B", "        D", "
	 * C".
	 */
	private List<SubjectBookChapter> indentSubtree(
			SubjectBookChapter parentNode, int level, boolean indent) {
		if (parentNode.getChildren().size() == 0)
			return null;
		StringBuilder indentation = new StringBuilder();
		for (int i = 0; i < level; i++) {
			indentation.append("    ");
		}
		List<SubjectBookChapter> treeList = new ArrayList<SubjectBookChapter>();
		treeList.addAll(parentNode.getChildren());
		for (SubjectBookChapter node : treeList) {
			// Names are changed on the node objects themselves, so flattening the same nodes again
			// adds another prefix.
			node.setChapterName(indentation.toString()
					+ node.getChapterName());
		}
		addDescendants(treeList, level, indent);
		return treeList;
	}

	/**
	 * chapterId serves as the folder code prefix, as in findTree's query. The old rows under it
	 * are deleted and the list saved in one transaction, and they stay as before if anything
	 * throws. A null list changes nothing.
	 */
	public void replaceChapters(String subjBookId, String chapterId,
			List<SubjectBookChapter> list) {
		if (list != null) {
			try {
				SqliteDao.getDatabase().beginTransaction();
				SqliteDao.deleteWhere(SubjectBookChapter.class,
						"subjBookId=? and folder_code like ?", new String[] {
								subjBookId, chapterId + ",%" });
				for (SubjectBookChapter o : list) {
					SqliteDao.saveOrUpdate(o);
				}
				SqliteDao.getDatabase().setTransactionSuccessful();
			} catch (Exception e) {
				Log.d(tag, e.getMessage(), e);
			} finally {
				SqliteDao.getDatabase().endTransaction();
			}
		}
	}
}
