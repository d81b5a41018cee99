/*
 * Keeps a fixed list of tab entries, built once when the class loads, and finds one by its numeric
 * id with a linear scan.
 */
package cn.com.renrera.yuexue.ui.paper.tab;

import cn.com.renrera.yuexue.ui.tabs.ExamPaperTabs;
import cn.com.renrera.yuexue.ui.tabs.StuExamPaperToStuTabs;
import cn.com.renrera.yuexue.ui.tabs.StuExamPaperTabs;
import cn.com.renrera.yuexue.ui.tabs.StudyPaperTabs;

import java.util.ArrayList;
import java.util.List;

public class TabRegistry {
	
	private static List<TabInfo> tabs = new ArrayList<TabInfo>();
	static {
		tabs.add(new TabInfo(21,"试卷分析", StudyPaperTabs.class));
		
		tabs.add(new TabInfo(22,"学生阅读", ExamPaperTabs.class));
		tabs.add(new TabInfo(23,"查看试卷", StuExamPaperTabs.class));
		// Ids 23 and 24 share a title but use different presenter classes, so only the id tells
		// them apart.
		tabs.add(new TabInfo(24,"查看试卷", StuExamPaperToStuTabs.class));
	}
	
	public static TabInfo findById(int id){
		for(TabInfo tab : tabs){
			if(tab.id == id){
				return tab;
			}
		}
		// An unknown id gives null, so callers must check before use.
		return null;
	}

}
