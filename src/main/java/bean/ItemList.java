package bean;

import java.util.List;

/**
 * One row of strings, such as a table row or the blanks of one fill-in answer.
 */
public class ItemList {
	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
