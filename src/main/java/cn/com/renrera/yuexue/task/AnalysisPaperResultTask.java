/*
 * Loads the users' praxes results for one group and paper, flags each result with its state, and
 * returns the users as a tree of group nodes over member nodes. markPraxesStatus sets the flags in
 * place on the fetched objects. groupByGroup then builds the tree and gives each group node the
 * flags summed over its members and divided by their count. Exceptions from any of these steps are
 * logged and returned as a failed result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.model.AnalysisPaperUserPraxes;
import cn.com.renrera.yuexue.view.PaperStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AnalysisPaperResultTask extends BaseAsyncTask {

	private static final String tag = AnalysisPaperResultTask.class
			.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		return loadResult((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.load.analysis.paper.result";
	}

	protected TaskResult loadResult(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String groupid = params[0];
			String paperid = params[1];
			List<AnalysisPaperUser> data = ApiFactory.getApiService()
					.getAnalysisPaperUsers(groupid, paperid);

			result = TaskResult.success();
			// An empty user list gives a successful result whose data is null, not an empty list.
			result.putData("task.data", markPraxesStatus(data));
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

	// Flags each praxes result of every user according to the paper status,
	// then groups the users; returns null for an empty list
	private List<TreeNode<AnalysisPaperUser>> markPraxesStatus(
			List<AnalysisPaperUser> data) {
		List<TreeNode<AnalysisPaperUser>> nodes = null;
		if (!CollectionUtils.isEmpty(data)) {
			Iterator<AnalysisPaperUser> itr = data.iterator();
			while (itr.hasNext()) {
				AnalysisPaperUser apu = itr.next();

				String status = apu.getStatus();
				List<AnalysisPaperUserPraxes> praxesList = apu
						.getPraxesResult();
				Iterator<AnalysisPaperUserPraxes> ai = praxesList.iterator();
				while (ai.hasNext()) {
					AnalysisPaperUserPraxes app = ai.next();
					// An empty answer counts as undone whatever the paper status, and no other
					// flag is set for it.
					if (StringUtils.isEmpty(app.getPraxes_result())) {
						app.perUndo = 1;
						continue;
					}
					// At most one flag is set to 1 per result: WORKING marks it doing, SUBMIT or
					// PENDING unmarked, and COMPLETE right, half right or wrong; any other status
					// leaves every flag untouched.
					if (PaperStatus.WORKING.value.equals(status)) {
						app.perDoing = 1;
					} else if (PaperStatus.SUBMIT.value.equals(status)
							|| PaperStatus.PENDING.value.equals(status)) {
						app.perUnmark = 1;
					} else if (PaperStatus.COMPLETE.value.equals(status)) {
						String is_right = app.getIs_right();
						// "1" means right and "2" half right; any other value, null included,
						// counts as wrong.
						if ("1".equals(is_right)) {
							app.perRight = 1;
						} else if ("2".equals(is_right)) {
							app.perHalfRight = 1;
						} else {
							app.perWrong = 1;
						}
					}
				}
			}
			nodes = groupByGroup(data);
		}
		return nodes;
	}

	// Builds one root node per group; each root holds the average of its
	// members' praxes results
	private List<TreeNode<AnalysisPaperUser>> groupByGroup(
			List<AnalysisPaperUser> data) {
		List<TreeNode<AnalysisPaperUser>> roots = new ArrayList<TreeNode<AnalysisPaperUser>>();
		// Maps a group id to its root node so later users of the same group join the existing
		// node, while roots keeps the groups in the order they first appear.
		HashMap<String, TreeNode<AnalysisPaperUser>> groups = new HashMap<String, TreeNode<AnalysisPaperUser>>();
		TreeNode<AnalysisPaperUser> dataRoot = null;

		int praxesSize = 0;
		Iterator<AnalysisPaperUser> itr = data.iterator();
		while (itr.hasNext()) {
			AnalysisPaperUser apu = itr.next();
			String groupid = apu.getGroup_id();
			dataRoot = groups.get(groupid);
			if (dataRoot == null) {
				// The group node's value is a new user object flagged as a group and named after
				// the group; it only holds the group's aggregated praxes results.
				AnalysisPaperUser group = new AnalysisPaperUser();
				group.setGroupFlag(true);
				group.setUsername(apu.getGroup_name());
				dataRoot = new TreeNode<AnalysisPaperUser>(groupid, groupid,
						apu.getGroup_name(), group, false);
				roots.add(dataRoot);
				groups.put(groupid, dataRoot);
			}
			TreeNode<AnalysisPaperUser> child = new TreeNode<AnalysisPaperUser>(
					apu.getUserid(), groupid, apu.getUsername(), apu, true);
			dataRoot.addChild(child);
			// Overwritten for each user, so the last user's list size sets how many praxes every
			// group aggregates; every member needs at least that many results, or get(j) below
			// throws.
			praxesSize = apu.getPraxesResult().size();
		}

		Iterator<TreeNode<AnalysisPaperUser>> ritr = roots.iterator();
		while (ritr.hasNext()) {
			TreeNode<AnalysisPaperUser> root = ritr.next();
			AnalysisPaperUser group = root.getValue();
			List<AnalysisPaperUserPraxes> results = new ArrayList<AnalysisPaperUserPraxes>();
			for (int i = 0; i < praxesSize; i++) {
				results.add(new AnalysisPaperUserPraxes());
			}
			group.setPraxesResult(results);
			List<TreeNode<AnalysisPaperUser>> children = root.getChildren();
			int childSize = children.size();
			for (int i = 0; i < childSize; i++) {
				TreeNode<AnalysisPaperUser> child = children.get(i);
				AnalysisPaperUser son = child.getValue();
				List<AnalysisPaperUserPraxes> sonResults = son
						.getPraxesResult();
				for (int j = 0; j < praxesSize; j++) {
					AnalysisPaperUserPraxes praxes = results.get(j);
					AnalysisPaperUserPraxes sonPraxes = sonResults.get(j);

					// Sums each flag per position. For example, a group where one member is right
					// and one wrong on the first praxes gets perRight 1 and perWrong 1 there
					// before the division.
					praxes.perDoing += sonPraxes.perDoing;
					praxes.perHalfRight += sonPraxes.perHalfRight;
					praxes.perRight += sonPraxes.perRight;
					praxes.perUndo += sonPraxes.perUndo;
					praxes.perUnmark += sonPraxes.perUnmark;
					praxes.perWrong += sonPraxes.perWrong;
				}
			}
			if (childSize > 0) {
				for (int i = 0; i < praxesSize; i++) {
					AnalysisPaperUserPraxes praxes = results.get(i);
					praxes.perDoing /= childSize;
					praxes.perHalfRight /= childSize;
					praxes.perRight /= childSize;
					praxes.perUndo /= childSize;
					praxes.perUnmark /= childSize;
					praxes.perWrong /= childSize;
				}
			}
		}
		return roots;
	}

}
