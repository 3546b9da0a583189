package bean.newbean.report;

import java.util.List;

/**
 * One assignment's report: each student's answers and the ranking table.
 */
public class Sports {
	private List<UserQuestion> userQuestions;
	private List<Rank> rank;

	public List<UserQuestion> getUserQuestions() {
		return userQuestions;
	}

	public void setUserQuestions(List<UserQuestion> userQuestions) {
		this.userQuestions = userQuestions;
	}

	public List<Rank> getRank() {
		return rank;
	}

	public void setRank(List<Rank> rank) {
		this.rank = rank;
	}
}
