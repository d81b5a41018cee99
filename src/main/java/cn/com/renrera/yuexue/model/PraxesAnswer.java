/*
 * Turns a PaperPraxes into an editable answer and back into one comma-separated answer string. The
 * PaperPraxes constructors run parse, which copies time, score, username and options, then fills
 * answers for BLANKS and ANSWER or selectedIndexes for TRUE_FALSE and option types. Callers edit
 * through setAnswer or selectOption, test isComplete and read toAnswerString. The no-argument
 * constructor runs no parse, so answers stays null and type stays unset.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.view.PraxesType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PraxesAnswer implements Serializable {
	private static final String tag = PraxesAnswer.class.getSimpleName();

	private String type;
	private PaperPraxes praxes;
	/**
	 * Positions in the praxes option list; for TRUE_FALSE, 0 stands for Y and 1 for N.
	 */
	private List<Integer> selectedIndexes = new ArrayList<Integer>();
	/**
	 * One slot per blank for BLANKS, a single slot for ANSWER, null for the other types.
	 */
	private String[] answers;
	private boolean hasFile;
	private String fileAnswer;
	private String textAnswer;
	private int consumingTime;
	private float score;
	private String username;
	private List<PaperPraxesOption> options;

	public List<PaperPraxesOption> getOptions() {
		return options;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public PraxesAnswer() {
		super();
	}

	public PraxesAnswer(PaperPraxes praxes) {
		super();
		this.praxes = praxes;
		parse();
	}

	/**
	 * A non-null type here overrides the praxes's own type; parse falls back to praxes_type only
	 * when it is null.
	 */
	public PraxesAnswer(PaperPraxes praxes, String type) {
		super();
		this.praxes = praxes;
		this.type = type;
		parse();
	}

	private void parse() {
		if (type == null) {
			type = this.praxes.getPraxes_type();
		}
		String result = praxes.getPraxes_result();
		consumingTime = praxes.getConsuming_time();
		score=praxes.getScore();
		username=praxes.getUsername();
		options=praxes.getOptions();
		
		if (PraxesType.BLANKS.value.equals(type)) {
			String questionContent = praxes.getPraxes_content();
			if (questionContent == null) {
				questionContent = "";
			} else {
				questionContent = questionContent.replaceAll("&nbsp;", " ");
			}
			// 每个“( )”是一个填空
			Pattern pattern = Pattern.compile("\\(\\s*\\)");
			Matcher mather = pattern.matcher(questionContent);
			// Counting the blanks makes the array size follow the content, not the stored result;
			// content "a( )b(  )" gives 2 slots.
			int count = 0;
			while (mather.find()) {
				count++;
			}
			answers = new String[count];
			for (int i = 0; i < answers.length; i++) {
				answers[i] = "";
			}
			if (StringUtils.isNotEmpty(result)) {
				String[] tans = result.split(",");
				// Extra stored parts are dropped and missing ones stay ""; with 2 blanks, "x,y,z"
				// keeps x and y, and "x" leaves the second slot empty.
				for (int i = 0; i < tans.length && i < answers.length; i++) {
					answers[i] = tans[i];
				}
			}
		} else if (PraxesType.ANSWER.value.equals(type)) {
			answers = new String[1];
			answers[0] = result;
		} else if (PraxesType.TRUE_FALSE.value.equals(type)) {
			// Any result other than Y or N, including null, leaves nothing selected.
			if ("Y".equals(result)) {
				selectedIndexes.add(0);
			} else if ("N".equals(result)) {
				selectedIndexes.add(1);
			}
		} else {
			List<PaperPraxesOption> options = praxes.getOptions();
			if (options != null) {
				// Wrapping the result in commas lets each option id be found inside it. Each id is
				// searched with its surrounding commas, so one id contained in another does not
				// match.
				result = "," + result + ",";
				for (int i = 0; i < options.size(); i++) {
					// Result "3,12" becomes ",3,12,", so ids 3 and 12 match but id 1 does not.
					if (result.indexOf("," + options.get(i).getOption_id() + ",") >= 0) {
						selectedIndexes.add(i);
					}
				}
			}
		}
	}

	public String getTextAnswer() {
		return textAnswer;
	}

	public void setTextAnswer(String textAnswer) {
		this.textAnswer = textAnswer;
	}

	public PaperPraxes getPraxes() {
		return praxes;
	}

	public String getFileAnswer() {
		return fileAnswer;
	}

	public void setFileAnswer(String fileAnswer) {
		this.fileAnswer = fileAnswer;
	}

	public void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
	}

	/**
	 * Returns null, not an empty list, unless hasFile is set and fileAnswer is non-empty.
	 */
	public List<String> getFileAnswers() {
		List<String> fileAnswers = null;
		if (hasFile && !StringUtils.isEmpty(fileAnswer)) {
			fileAnswers = new ArrayList<String>();
			fileAnswers.add(fileAnswer);
		}
		return fileAnswers;
	}

	/**
	 * No bounds check; index must be below the slot count that parse worked out.
	 */
	public void setAnswer(int index, String str) {
		answers[index] = str;
	}

	public String getAnswer(int index) {
		 return index < answers.length ? answers[index] : "";
	}

	/**
	 * Only MUL_CHOICE toggles entries; every other type replaces the selection with this index
	 * whatever checked says.
	 */
	public void selectOption(int index, boolean checked) {
		if (PraxesType.MUL_CHOICE.value.equals(type)) {
			if (selectedIndexes.contains(index)) {
				if (!checked) {
					selectedIndexes.remove(Integer.valueOf(index));
				}
			} else {
				if (checked) {
					selectedIndexes.add(index);
				}
			}
		} else {
			selectedIndexes.clear();
			selectedIndexes.add(index);
		}
	}

	/**
	 * With zero blanks the loop finds nothing and the answer counts as complete.
	 */
	public boolean isComplete() {
		if (PraxesType.BLANKS.value.equals(type) || PraxesType.ANSWER.value.equals(type)) {
			for (String answer : answers) {
				if (StringUtils.isEmpty(answer)) {
					return false;
				}
			}

			return true;
		} else if (PraxesType.TRUE_FALSE.value.equals(type)) {
			return selectedIndexes.size() == 1;
		} else {
			return selectedIndexes.size() > 0;
		}
	}

	public String toAnswerString() {
		if (PraxesType.BLANKS.value.equals(type) || PraxesType.ANSWER.value.equals(type)) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < answers.length; i++) {
				String answer = answers[i];
				if (PraxesType.BLANKS.value.equals(type) && StringUtils.isNotEmpty(answer)) {
					// Commas are removed from blank answers so they cannot split one answer into
					// two when it is read back.
					answer = answer.replaceAll(",", "");
				}
				builder.append(answer == null ? "" : answer).append(",");
			}
			// Drops the trailing comma; answers x, empty, y give "x,,y".
			if (answers.length > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			return builder.toString();
		} else if (PraxesType.TRUE_FALSE.value.equals(type)) {
			if (selectedIndexes.size() == 0) {
				return null;
			}

			return (selectedIndexes.get(0) == 0) ? "Y" : "N";
		} else {
			if (selectedIndexes.size() != 0) {
				StringBuilder builder = new StringBuilder();
				List<PaperPraxesOption> options = praxes.getOptions();
				for (Integer index : selectedIndexes) {
					// Ids follow selection order, not option order: selecting option 2 and then
					// option 0 puts the id of option 2 first.
					builder.append(options.get(index.intValue()).getOption_id()).append(",");
				}

				builder.deleteCharAt(builder.length() - 1);

				return builder.toString();
			} else {
				return null;
			}
		}
	}
}
