/*
 * Builds the HTML for exam questions by filling asset templates, cached in static fields, with
 * values for each question. loadTemplates has to run first, because the template fields start as
 * null and renderPraxes passes them straight to PraxesTextUtils.fillTemplate or appends them as
 * they are. renderPraxes builds a header from questionTmpl, then a body chosen by question type
 * (yes/no, a text answer, or one radio or checkbox entry per option), and in mode 3 a
 * correct-answer block. The integer mode selects the answer source, the display flags and the
 * option data; renderPraxesList and renderPraxesText call renderPraxes for a list of questions or
 * for a single one.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.Context;

import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.model.KeywordStat;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PaperPraxesOption;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.PraxesType;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.HashMap;
import java.util.List;

public class PraxesRenderer {

	private static final String TAG = PraxesRenderer.class.getSimpleName();
	
	/**
	 * Shared by all renders; each is read from assets at most once per process, so a changed asset
	 * is only picked up after its field is set back to null.
	 */
	public static String mainTmpl = null;
	public static String questionTmpl = null;
	public static String radioTmpl = null;
	public static String checkboxTmpl = null;
	public static String textTmpl = null;
	public static String inputTmpl = null;
	public static String yesnoTmpl = null;
	public static String verticalSpaceTmpl = null;
	public static String keywordsTmpl = null;
	public static String rightTmpl = null;
	
	/**
	 * 在渲染题目页面之前调用，加载模板文件到内存
	 */
	public static void loadTemplates(Context context) {
		// Each field loads only while it is still null, so repeated calls are cheap and only fill
		// in missing templates.
		if (mainTmpl == null)
			mainTmpl = PraxesTextUtils.readAssetFile(context, "praxes/main_tmpl.html");
		if (questionTmpl == null)
			questionTmpl = PraxesTextUtils.readAssetFile(context,"praxes/question_tmpl.html");
		if (radioTmpl == null)
			radioTmpl = PraxesTextUtils.readAssetFile(context,"praxes/radio_tmpl.html");
		if (checkboxTmpl == null)
			checkboxTmpl = PraxesTextUtils.readAssetFile(context,"praxes/checkbox_tmpl.html");
		if (textTmpl == null)
			textTmpl = PraxesTextUtils.readAssetFile(context,"praxes/text_tmpl.html");
		if (inputTmpl == null)
			inputTmpl = PraxesTextUtils.readAssetFile(context,"praxes/input_tmpl.html");
		if (yesnoTmpl == null)
			yesnoTmpl = PraxesTextUtils.readAssetFile(context,"praxes/yesno_tmpl.html");
		if (verticalSpaceTmpl == null)
			verticalSpaceTmpl = PraxesTextUtils.readAssetFile(context,"praxes/vertical_space_tmpl.html");
		if (keywordsTmpl == null)
			keywordsTmpl = PraxesTextUtils.readAssetFile(context,"praxes/keywords_tmpl.html");
		if (rightTmpl == null)
			rightTmpl = PraxesTextUtils.readAssetFile(context,"praxes/right_tmpl.html");
	}
	
	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}
	
	/**
	 * 渲染一题
	 * @param prx 该题
	 * @param prxAns 该题的答案
	 * @param idx 第几题
	 * @param mode 模式
	 * @param isGood 为 false 时不显示小题得分与答案
	 */
	public static String renderPraxes(PaperPraxes prx, PraxesAnswer prxAns, int idx, String paperStatus, int mode, boolean isGood) {
		StringBuilder questionHtml = new StringBuilder();
		HashMap<String, String> map = new HashMap<String, String>();
		String praxes_type = prx.getPraxes_type();
		String praxes_hint = prx.getPraxes_hint();
		// right_result is what the options and yes/no choices are matched against. Mode 1 uses the
		// question's own answer key; every other mode uses the student's answer from prxAns, so
		// prxAns must be non-null outside mode 1.
		String right_result = null;
		if (mode == 1) {
			right_result = prx.getRight_result();
		} else {
			right_result = prxAns.toAnswerString();
		}
		// The flags hold CSS display values, "none" or "block", which the question template uses
		// to show or hide its sections.
		String dispRight = "none";

		String dispScore = "none";
		String dispAns = "none";
		String dispItemScore = "none";
		String dispError = "none";
		String dispTips = "none";
		String dispKeywords = "none";

		// idx is zero-based, so idx 0 is shown as question 1.
		map.put("itemIdx", String.valueOf(idx+1));
		map.put("praxes_type_desc", prx.getPraxes_type_desc());
		map.put("praxes_score", mode == 1 ? String.valueOf(prx.getScore()) : String.valueOf(prx.getPraxes_score()));
		// Blank-filling questions get their content with input fields built from inputTmpl, so
		// inputTmpl must already be loaded.
		if (PraxesType.BLANKS.value.equals(praxes_type)) {
			map.put("praxes_content", PraxesTextUtils.fillBlanks(prx, prxAns, idx, inputTmpl));
		} else {
			map.put("praxes_content", prx.getPraxes_content());
		}
		// 答案与解析/要点一览，题目Q&A相关
		if (3 == mode) {
			if (PraxesType.ANSWER.value.equals(praxes_type)) {
			} else if (PraxesType.BLANKS.value.equals(praxes_type)) {
				// In mode 3 only blank-filling questions show the answer key; a null key shows as
				// an empty string.
				dispAns = "block";
				map.put("ansvalue", emptyIfNull(prx.getRight_result()));
			} else {
			}

			if (StringUtils.isNotEmpty(praxes_hint)) {
				// 题目提示/题目详解
				dispTips = "block";
			}
		}
		if (mode == 0 && !PaperStatus.PENDING.value.equals(paperStatus) && !PaperStatus.SUBMIT.value.equals(paperStatus)) {
		}
		// In mode 1, answer questions list each keyword with its count, one keywordsTmpl fill per
		// KeywordStat, joined in list order.
		if (mode == 1) {
			if (PraxesType.ANSWER.value.equals(praxes_type)) {
				dispKeywords = "block";
				// Requires a non-null list, since size() is called on it directly.
				List<KeywordStat> ksList = prx.getKeywordStat();
				StringBuffer keyString = new StringBuffer();
				for (int i = 0; i < ksList.size(); i++) {
					KeywordStat ksitem = ksList.get(i);
					HashMap<String,String> kw = new HashMap<String,String>();
					kw.put("k_point_name", ksitem.getK_point_name());
					kw.put("key_count", String.valueOf(ksitem.getKey_count()));
					keyString.append(PraxesTextUtils.fillTemplate(kw, keywordsTmpl));
				}
				map.put("keywordsdisplay", keyString.toString());
			} else if (PraxesType.BLANKS.value.equals(praxes_type)) {
				dispAns = "block";
				map.put("ansvalue", emptyIfNull(prx.getRight_result()));
			} else if (PraxesType.TRUE_FALSE.value.equals(praxes_type)) {
				dispAns = "block";
				//Y:正确，N:错误
				map.put("ansvalue", "Y".equals(right_result) ? "正确" : "错误");
			}
		}
		// 小题得分
		if (mode <= 9 && isGood) {
			dispItemScore = "block";
		} else {
			dispItemScore = "none";
			dispAns = "none";
		}
		map.put("dispRight", dispRight);
		map.put("dispError", dispError);
		map.put("dispHalfRight", "none");
		map.put("dispScore", dispScore);
		map.put("dispAns", dispAns);
		map.put("dispItemScore", dispItemScore);
		map.put("dispTips", dispTips);
		map.put("dispKeywords", dispKeywords);
		// Each question sits in one full-width div, closed after the vertical spacer at the end.
		questionHtml.append("<div style='width:100%;'>");
		questionHtml.append(PraxesTextUtils.fillTemplate(map, questionTmpl));

		// 选择题 TRUE_FALSE
		if (PraxesType.TRUE_FALSE.value.equals(praxes_type) && 1 != mode) {
			map.put("chked0", "Y".equals(right_result) ? "checked" : "");
			map.put("chked1", "N".equals(right_result) ? "checked" : "");
			questionHtml.append(PraxesTextUtils.fillTemplate(map, yesnoTmpl));
		} else {
			// Answer questions outside mode 1 show the answer text HTML-escaped in textTmpl, using
			// option index 0.
			if (PraxesType.ANSWER.value.equals(praxes_type) && 1 != mode) {
				map.put("optIdx", "0");
				map.put("value", PraxesTextUtils.escapeHtml(right_result));
				questionHtml.append(PraxesTextUtils.fillTemplate(map, textTmpl));				
			} else {
				List<PaperPraxesOption> options = null;
				// A teacher in mode 3 sees the options from the answer record; everyone else sees
				// the question's own options.
				if (mode == 3 && UserRole.TEACHER.value.equals(UserSession.getUserType())) {
					options = prxAns.getOptions();
				} else {
					options = prx.getOptions();
				}
				if (null != options) {
					// The surrounding commas make indexOf match whole ids only: the answer "12,5"
					// becomes ",12,5,", which contains ",5," but not ",2,", so option 2 is not
					// ticked just because "12" contains a 2.
					right_result = "," + right_result + ",";
					for (int j = 0; j < options.size(); j++) {
						PaperPraxesOption opt = options.get(j);
						map.put("optIdx", String.valueOf(j));
						map.put("optIdxChar", PraxesTextUtils.toLetters(j));
						map.put("opttxt", opt.getOption_content());
						// Mode 11 shows every option unticked, mode 1 ticks the correct options
						// and shows their selection counts, and every other mode ticks the options
						// named in right_result.
						if (mode == 11) {
							map.put("chked", "");
							map.put("dispSelCnt", "none");
							map.put("dispSelOpt", "");
						} else if (1 == mode) {
							map.put("chked", "1".equals(opt.getIs_right()) ? "checked" : "");
							map.put("selCount", String.valueOf(opt.getSelect_count()));
							map.put("dispSelCnt", "block");
							map.put("dispSelOpt", "none");
						} else {
							map.put("chked", -1 < right_result.indexOf("," + opt.getOption_id() + ",") ? "checked" : "");
							map.put("dispSelCnt", "none");
							map.put("dispSelOpt", "");
						}
						// Only multi-choice and single-choice questions add option HTML; other
						// types that reach this loop fill the map but append nothing.
						if (PraxesType.MUL_CHOICE.value.equals(praxes_type)) {
							questionHtml.append(PraxesTextUtils.fillTemplate(map, checkboxTmpl));
						} else if (PraxesType.ONE_CHOICE.value.equals(praxes_type)) {
							questionHtml.append(PraxesTextUtils.fillTemplate(map, radioTmpl));
						}
					}
				}
			}
		}

		// Mode 3 adds the correct answer through rightTmpl: for true/false questions as text, for
		// choice questions as the names of the right options.
		if (mode == 3) {
			if (PraxesType.TRUE_FALSE.value.equals(praxes_type)) {
				// Y:正确，N:错误
				map.put("ridvalue", "Y".equals(prx.getRight_result()) ? "正确" : "N".equals(prx.getRight_result()) ? "错误" : "");
				questionHtml.append(PraxesTextUtils.fillTemplate(map, rightTmpl));
			} else if (PraxesType.ONE_CHOICE.value.equals(praxes_type)
					|| PraxesType.MUL_CHOICE.value.equals(praxes_type)) {
				List<PaperPraxesOption> options = null;
				if (mode == 3 && UserRole.TEACHER.value.equals(UserSession.getUserType())) {
					options = prxAns.getOptions();
				} else {
					options = prx.getOptions();
				}
				if (null != options) {
					StringBuffer ridvalue = new StringBuffer();
					// Names of the correct options are joined with a trailing comma that is then
					// cut off: A right, B wrong and C right gives "A,C," and then "A,C"; with no
					// correct option the value is "".
					for (int i = 0; i < options.size(); i++) {
						PaperPraxesOption option = options.get(i);
						if ("1".equals(option.getIs_right())) {
							ridvalue.append(option.getOption_name());
							ridvalue.append(",");
						}
					}

					if (ridvalue.toString().length() > 0) {
						map.put("ridvalue",
								ridvalue.toString().substring(
										0,
										ridvalue.toString().length()
												- 1));
					} else {
						map.put("ridvalue", "");
					}
					questionHtml.append(PraxesTextUtils.fillTemplate(map, rightTmpl));
				}
			}
		}
		questionHtml.append(verticalSpaceTmpl);
		questionHtml.append("</div>");
		return questionHtml.toString();
	}

	public static String renderPraxesList(List<PaperPraxes> praxesList, List<PraxesAnswer> answerList, String paperStatus, int mode, boolean isGood) {
		StringBuilder html = new StringBuilder();
		for (int i=0;i<praxesList.size();i++) {
			// answerList is read at the same index as praxesList, so it must be at least as long
			// and in the same order; the questions are numbered 1 upward by their position.
			html.append(renderPraxes(praxesList.get(i) , answerList.get(i) , i , paperStatus , mode , isGood));
		}
		return html.toString();
	}
	public static String renderPraxesText(PaperPraxes prx, PraxesAnswer prxAns, String paperStatus, int mode, boolean isGood,int partIndex) {
		String html = "";
		// partIndex is used as the zero-based idx, so the question is shown as number partIndex +
		// 1.
		int idx = partIndex;
		html += renderPraxes(prx,prxAns, idx, paperStatus, mode, isGood);
		return html;
	}
}
