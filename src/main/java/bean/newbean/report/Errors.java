package bean.newbean.report;

/**
 * How a class answered one question: its wrong count and the count of each choice.
 */
public class Errors {
	private String question_no;
	private String num;
	private String a;
	private String b;
	private String c;
	private String d;

	public String getQuestion_no() {
		return question_no;
	}

	public String getNum() {
		return num;
	}

	public String getA() {
		return a;
	}

	public String getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public String getD() {
		return d;
	}
}
