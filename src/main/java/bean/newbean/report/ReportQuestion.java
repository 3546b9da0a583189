/*
 * Pairs a question number with its result for a report; both are plain strings stored and returned
 * unchanged.
 */
package bean.newbean.report;

public class ReportQuestion {
	/** 题号 */
	private String question_no;
	private String result;

	public String getQuestion_no() {
		return question_no;
	}

	public void setQuestion_no(String question_no) {
		this.question_no = question_no;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
