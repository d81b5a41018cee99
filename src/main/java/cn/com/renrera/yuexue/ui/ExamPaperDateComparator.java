package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.ExamPaper;

import java.util.Comparator;

/**
 * 报告排序器。 <ul> <li>按创建日期降序排列</li> </ul>
 */
class ExamPaperDateComparator implements Comparator<ExamPaper> {
	/** 包含本对象的列表面板对象 */
	final ExamPaperList list;

	ExamPaperDateComparator(ExamPaperList list) {
		this.list = list;
	}

	@Override
	public int compare(ExamPaper paper1, ExamPaper paper2) {
		return compareCreateDate(paper1, paper2);
	}

	/**
	 * 按创建日期降序做比较。
	 * 
	 * @param paper1
	 *            报告1
	 * @param paper2
	 *            报告2
	 * @return int 日期（时间）较早的排后
	 */
	public int compareCreateDate(ExamPaper paper1, ExamPaper paper2) {
		// The arguments are swapped so newer dates sort first: a paper made on day 5 comes before
		// one made on day 3.
		return paper2.getCreate_date().compareTo(paper1.getCreate_date());
	}

}
