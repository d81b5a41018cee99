/*
 * Merges two entity lists by id so that entries from the second list replace matching entries from
 * the first, with an optional sort afterwards. The inputs are left unchanged and a new list is
 * returned.
 */
package cn.welnetor.android.util;

import cn.welnetor.android.model.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionUtils {
	/**
	 * 合并、同时去除重复项
	 */
	public static <T extends Entity> List<T> mergeLists(List<T> entities,
			List<T> pageEntities) {
		List<T> mergeEntities = new ArrayList<T>();
		if (!CollectionUtils.isEmpty(entities)) {
			mergeEntities.addAll(entities);
		}
		// With either list empty, no matching is needed: the result holds the non-empty list's
		// contents, or nothing if both are empty.
		if(CollectionUtils.isEmpty(entities) || CollectionUtils.isEmpty(pageEntities)) {
			if(!CollectionUtils.isEmpty(pageEntities)) {
				mergeEntities.addAll(pageEntities);
			}
		} else {
			int size = pageEntities.size();
			for (int i = 0; i < size; i++) {
				T t = pageEntities.get(i);
				// Walking backwards keeps the indices still to be visited valid while removing.
				// Example: [A:1, B:2] with [B':2, C:3] drops B and then appends, giving [A:1,
				// B':2, C:3]. Duplicate ids within the second list are all kept.
				for (int j = mergeEntities.size() - 1; j >= 0; j--) {
					if (t.getId().equals(mergeEntities.get(j).getId())) {
						mergeEntities.remove(j);
					}
				}
			}
			mergeEntities.addAll(pageEntities);
		}
		return mergeEntities;
	}
	
	/**
	 * 合并、同时去除重复项, 再按comparator排序
	 */
	public static <T extends Entity> List<T> mergeSortedLists(
			List<T> entities, List<T> list2, Comparator<T> comparator) {
		List<T> mergeEntities = new ArrayList<T>();
		if (!CollectionUtils.isEmpty(entities)) {
			mergeEntities.addAll(entities);
		}
		if(CollectionUtils.isEmpty(entities) || CollectionUtils.isEmpty(list2)) {
			if(!CollectionUtils.isEmpty(list2)) {
				mergeEntities.addAll(list2);
			}
		} else {
			int size = list2.size();
			for (int i = 0; i < size; i++) {
				T t = list2.get(i);
				for (int j = mergeEntities.size() - 1; j >= 0; j--) {
					if (t.getId().equals(mergeEntities.get(j).getId())) {
						mergeEntities.remove(j);
					}
				}
			}
			mergeEntities.addAll(list2);
		}
		// Collections.sort is stable, so elements the comparator ranks equal keep their merged
		// order.
		Collections.sort(mergeEntities, comparator);
		return mergeEntities;
	}

	/**
	 * 判断是否为空
	 */
	public static <T> boolean isEmpty(Collection<T> objects) {
		return objects == null || objects.size() == 0;
	}
}
