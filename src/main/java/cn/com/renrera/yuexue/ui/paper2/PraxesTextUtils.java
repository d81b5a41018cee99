/*
 * String helpers that build the HTML for a practice item: reading asset templates, filling
 * "{{:name}}" placeholders, turning blanks into filled templates and escaping answer text.
 * fillBlanks drives the rest, calling fillTemplate once per blank with values passed through
 * escapeHtml and judgeText.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.Context;
import android.util.Log;

import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 习题文本操作类
 * 
 */
public class PraxesTextUtils {
	private static final String TAG = PraxesTextUtils.class.getSimpleName();

	/**
	 * 将数字索引转换为ABCDEFG
	 * 
	 * @param index
	 *            0123456...
	 * @return
	 */
	public static final String toLetters(int index) {
		// Past 25, the quotient is added as a prefix: 0 gives "A", 25 gives "Z", 26 gives "1A" and
		// 53 gives "2B".
		int j = index / 26;
		char c = (char) (65 + index % 26);

		return (j > 0) ? ("" + j + c) : "" + c;
	}

	/**
	 * 读取资源文件下面的文件内容,将其转换为String.
	 * 
	 * @param context
	 *            Activity Context
	 * @param fileName
	 *            assets目录下的文件名称
	 * @return 文件内容
	 */
	public static final String readAssetFile(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			int available = is.available();
			byte[] b = new byte[available];
			is.read(b);
			sb.append(new String(b));

		} catch (Exception e) {
			// On any failure the error is logged and an empty string is returned.
			Log.d(TAG, "Load tmpl file error." + fileName, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}

		return sb.toString();
	}

	/**
	 * 将题目中的括号替换为填入答案的模板内容
	 * 
	 * @param praxes
	 *            习题信息
	 * @param answer
	 *            习题答案
	 * @param index
	 *            习题索引
	 * @param tmpl
	 *            选项模板
	 * @return 项目内容
	 */
	public static final String fillBlanks(PaperPraxes praxes, PraxesAnswer answer, int index, String tmpl) {
		// 题目描述
		String content = praxes.getPraxes_content();
		// 正确答案
		String rightAnswer = praxes.getCorrect_result();
		// Empty content yields an empty string before the answer is looked at.
		if (StringUtils.isEmpty(content)) {
			return "";
		}

		// Without an answer, the raw content is returned, so &nbsp; is kept and the blanks are not
		// filled.
		if (answer == null) {
			return content;
		}

		// 正确答案字符数组
		int answerLen = rightAnswer != null && rightAnswer.length() > 0 ? rightAnswer.length() : 0;
		String[] answers = new String[answerLen];
		// 逐字符拆分正确答案
		for (int j = 0; j < answerLen; j++) {
			answers[j] = rightAnswer.substring(j, j + 1);
		}

		// 将题目中的&nbsp;转换为空格
		String question = content.replaceAll("&nbsp;", " ");

		HashMap<String, String> m = new HashMap<String, String>();
		m.put("itemIdx", String.valueOf(index + 1));

		int k = 0;
		StringBuffer sb = new StringBuffer();
		// 计算括号填空部分
		Pattern pattern = Pattern.compile("\\(\\s*\\)");
		Matcher matcher = pattern.matcher(question);

		while (matcher.find()) {
			// For the third blank of item index 4, the map holds itemIdx "5", optIdx "2", the
			// escaped student answer 2 and the verdict for the correct answer's third character.
			m.put("optIdx", String.valueOf(k));
			// 设置学生答案
			m.put("value", escapeHtml(answer.getAnswer(k)));
			// 设置判定结果,正确答案字符数可能少于括号数,这里防止越界
			if (k < answerLen) {
				// With the correct answer "10", the first blank gets "正确" and the second gets
				// "错误".
				m.put("rigvalue", judgeText(answers[k]));
			} else {

				m.put("rigvalue", "");
			}

			// The filled template is quoted, so a '$' or '\' in the answer is shown as it is.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(fillTemplate(m, tmpl)));
			k++;
		}
		matcher.appendTail(sb);

		return sb.toString();
	}

	/**
	 * 根据HTML模板构建HTML代码
	 * 
	 * @param data
	 *            数据HashMap集合
	 * @param tmpl
	 *            模板
	 * @return 模板
	 */
	public static final String fillTemplate(HashMap data, String tmpl) {
		// 没有数据时,返回模板自己
		if (data == null || data.size() == 0) {
			return tmpl;
		}

		Pattern pattern = Pattern.compile("\\{\\{:\\w+\\}\\}");
		StringBuffer sb = new StringBuffer();
		Matcher matcher = pattern.matcher(tmpl);

		while (matcher.find()) {
			String p = matcher.group();
			// "{{:optIdx}}" yields the label "optIdx" by cutting off the three leading and the two
			// trailing characters.
			String label = p.substring(3, p.length() - 2);
			Object v = data.get(label);

			// A label missing from data is skipped, so its placeholder stays in the output
			// unchanged.
			if (v != null) {
				matcher.appendReplacement(sb, Matcher.quoteReplacement(v.toString()));
			}
		}
		matcher.appendTail(sb);

		return sb.toString();
	}

	public static final String judgeText(String answer) {
		if (answer == null || answer.length() == 0) {
			return "";
		}

		// Integer.parseInt throws NumberFormatException on a non-numeric answer; numbers other
		// than 0 and 1 give an empty string.
		int a = Integer.parseInt(answer);
		String rv = "";

		switch (a) {
		case 0: // 错
			rv = "错误";
			break;
		case 1: // 对
			rv = "正确";
			break;
		default:
			break;
		}

		return rv;
	}

	/**
	 * 进行特殊符号的转换
	 */
	public static final String escapeHtml(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only these four characters are replaced; every other character is copied as is.
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '\"':
				sb.append("&quot;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
