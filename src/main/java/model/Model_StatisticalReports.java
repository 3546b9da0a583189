/*
 * Turns report data into rows of strings for table views and fetches the raw report from the
 * server. The static helpers build a header list for each table type and matching row lists. They
 * mark any student whose id is among ChildWorkFragment.childs by appending TAG to the name.
 * postForm posts an assignment id and a class id and passes the response text to the
 * StatisticalReportController, while setReports and getReports hold a Sports object for callers.
 */
package model;

import base.ClientCallBack;
import base.XPost;

import bean.ItemList;
import bean.newbean.Child;
import bean.newbean.report.Errors;
import bean.newbean.report.Rank;
import bean.newbean.report.ReportQuestion;
import bean.newbean.report.Sports;
import bean.newbean.report.UserQuestion;

import controller.StatisticalReportController;

import fragment.ChildWorkFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Model_StatisticalReports {
    /**
     * Appended to a student's name to mark one of the parent's own children in a table row.
     */
    public static final String TAG = "☉";
    private StatisticalReportController controller;
    private Sports reports;
    /**
     * Returns the same field as getReports.
     */
    public Sports geSports() {
        return reports;
    }

    public void setReports(Sports sports) {
        this.reports = sports;
    }

    public Sports getReports() {
        return reports;
    }

    public Model_StatisticalReports(StatisticalReportController controller) {
        this.controller = controller;
    }

    /**
     * Table type codes for getHeadData; each one matches the row builder for the same table.
     */
    public static final int MISTAKE_STUDENTFAUT = 0;
    public static final int MISTAKE_CLASS = 1;
    public static final int RANKING_CONTRAST = 2;

    /*
     *
     * 获取表格的头
     */
    public static List<String> getHeadData(int type) {
        // MISTAKE_STUDENTFAUT yields 14 headers (name, wrong count, then columns "1" to "12"),
        // MISTAKE_CLASS yields 7, RANKING_CONTRAST yields 8, and any other type gives an empty
        // list.
        List<String> list = new ArrayList<String>();
        if (type == MISTAKE_STUDENTFAUT) {
            list.add("姓名");
            list.add("错题数");
            for (int i = 0; i < 12; i++) {
                list.add("" + (i + 1));
            }
            return list;
        } else if (type == MISTAKE_CLASS) {
            list.add("答错题号");
            list.add("答错率");
            list.add("A");
            list.add("B");
            list.add("C");
            list.add("D");
            list.add("空选项");
        } else if (type == RANKING_CONTRAST) {
            list.add("姓名");
            list.add("本次名次");
            list.add("与上月班级比较");
            list.add("与上二月班级比较");
            list.add("与上学期班级比较");
            list.add("与上月年级比较");
            list.add("与上二月年级比较");
            list.add("与上学期年级比较");
        }
        return list;
    }

    /*
     * List<UserQuestion>------
     * 
     * List<ItemList>
     * 
     * 得到学生的错题信息
     */
    public static List<ItemList> getStudentErrorQuestion(List<UserQuestion> studentErrorQuestionList) {
        System.out.println("==studentErrorQuestionList" + studentErrorQuestionList.size());

        // Static list of the parent's children; when it is null, no names are marked.
        List<Child> childs = ChildWorkFragment.childs;

        List<ItemList> itemLists = new ArrayList<ItemList>();
        for (UserQuestion sq : studentErrorQuestionList) {

            ItemList itemList = new ItemList();

            List<String> strs = new ArrayList<String>();

            String uname = sq.getUname();

            if (childs != null) {
                for (Child child : childs) {
                    String userId = child.getUser_id();
                    // TAG is appended once per matching child, so a user id listed twice would get
                    // two marks.
                    if (userId.equals(sq.getUser_id())) {
                        uname += TAG;
                    }
                }
            }

            strs.add(uname);
            strs.add(sq.getNum());

            List<ReportQuestion> indexs = sq.getQuestions();
            // Result "1" adds an empty cell and "2" adds "x", while any other result adds nothing,
            // so a row can be shorter than the header; results 1, 2, 2 give [name, num, "", "x",
            // "x"].
            for (ReportQuestion qIndex : indexs) {
                if (qIndex.getResult().equals("1")) {
                    strs.add("");
                    continue;
                } else if (qIndex.getResult().equals("2")) {
                    strs.add("x");
                    continue;
                }
            }
            itemList.setList(strs);
            itemLists.add(itemList);
        }
        return itemLists;
    }

    /*
     * 得到错题
     * List<ItemList>
     * List<Errors>
     */
    public static List<ItemList> getClassErrorQuestion(List<Errors> homeworkQuestionFormList) {
        List<ItemList> itemLists = new ArrayList<ItemList>();
        for (Errors hForm : homeworkQuestionFormList) {

            ItemList itemList = new ItemList();

            List<String> strs = new ArrayList<String>();
            // Six cells in order: question number, count, then the A to D values.
            strs.add(hForm.getQuestion_no());
            strs.add(hForm.getNum());
            strs.add(hForm.getA());
            strs.add(hForm.getB());
            strs.add(hForm.getC());
            strs.add(hForm.getD());

            itemList.setList(strs);
            itemLists.add(itemList);
        }

        return itemLists;

    }

    public static List<ItemList> getStudentAverage(List<Rank> studentSRanking) {
        List<ItemList> itemLists = new ArrayList<ItemList>();
        List<Child> childs = ChildWorkFragment.childs;

        // Marks names the same way as the error rows, then fills eight cells in the order of the
        // RANKING_CONTRAST headers.
        for (Rank sa : studentSRanking) {

            String uname = sa.getUname();

            if (childs != null) {

                for (Child child : childs) {
                    String userId = child.getUser_id();
                    if (userId.equals(sa.getUser_id())) {
                        uname += TAG;
                    }
                }
            }

                ItemList itemList = new ItemList();
                List<String> strs = new ArrayList<String>();

                strs.add(uname);
                strs.add(sa.getBcpm());
                strs.add(sa.getSypm());
                strs.add(sa.getS2ypm());
                strs.add(sa.getSxqpm());
                strs.add(sa.getNjpm());
                strs.add(sa.getS2ynjpm());
                strs.add(sa.getSxqnjpm());

                itemList.setList(strs);

                itemLists.add(itemList);

        }
        return itemLists;
    }

    /*
     * 获取数据 班级，学生，考试 的错题
     */
    public void postForm(String aid, String classId) {
        // Sends the assignment id under the key "assignmen_id" with the class id; the raw response
        // text goes to controller.postFormSuccess.
        RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/report");
        Map<String, String> map = XPost.getMap();
        map.put("assignmen_id", aid);
        map.put("class_id", classId);
        params.setBodyContent(XPost.getBody(map));
        x.http().post(params, new ClientCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                System.out.println("====" + response);
                controller.postFormSuccess(response);

            }
        });
    }
}
