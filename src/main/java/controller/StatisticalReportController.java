/*
 * Loads a homework's statistical report for the StatisticalReports screen. postForm shows a
 * loading dialog and takes the assignment and class ids from a push payload in the launching
 * intent, or else from BundleUtils. It then asks the model to post. The model is built with this
 * controller and reports back through postFormSuccess. postFormSuccess parses the wrong-question
 * users and the ranking into a Sports object and hands it to the activity's adapter. The flag
 * given to postForm decides which adapter setData receives the reply.
 */
package controller;

import android.content.Intent;

import bean.newbean.report.Rank;
import bean.newbean.report.Sports;
import bean.newbean.report.UserQuestion;

import com.alibaba.fastjson.JSON;
import com.example.parentsclient.StatisticalReports;

import dialog.Mydialog;

import java.util.List;

import model.Model_StatisticalReports;

import utils.BundleUtils;
import utils.JSONhelper;

public class StatisticalReportController {
	private Model_StatisticalReports model;
	private StatisticalReports activity;
	private boolean ISFIRSTGETDATA;

	public StatisticalReportController(StatisticalReports activity) {
		this.activity = activity;
		this.model = new Model_StatisticalReports(this);
	}

	/**
	 * netNum is not read; every call requests the same assignment and class.
	 */
	public void postForm(int netNum, boolean isFirstGetData) {
		ISFIRSTGETDATA = isFirstGetData;
		Intent intent = activity.getIntent();
		String stringExtra = intent.getStringExtra("pushData");
		Mydialog.showLoadDilalog(activity);
		String assignmentId, classId;
		// A pushData extra means the screen was opened from a notification, so its param object
		// supplies the ids.
		if (stringExtra != null) {
			String dataBody = JSONhelper.getString(stringExtra, "param");
			assignmentId = JSONhelper.getString(dataBody, "assignmen_id");
			classId = JSONhelper.getString(dataBody, "class_id");
		} else {
			assignmentId = BundleUtils.getAssignment_id();
			classId = BundleUtils.getClassId();
		}
		activity.adapter.setParameter(assignmentId, classId);
		model.postForm(assignmentId, classId);

	}

	public void postFormSuccess(String result) {
		// The dialog is closed before parsing, so it closes even if parsing later throws.
		Mydialog.disMiss();
		// The report arrives in parts "one" (wrong-question users) and "three" (ranking), each
		// wrapped again and unwrapped with getHeader.
		String body = JSONhelper.getHeader(result);
		String firstStr = JSONhelper.getString(body, "one");
		String threeStr = JSONhelper.getString(body, "three");
		String firstBody = JSONhelper.getHeader(firstStr);
		String threeBody = JSONhelper.getHeader(threeStr);

		String userQuestStr = JSONhelper.getString(firstBody, "users");
		List<UserQuestion> usersQuest = JSON.parseArray(userQuestStr,
				UserQuestion.class);

		String rankingStr = JSONhelper.getString(threeBody, "ranking");
		List<Rank> ranks = JSON.parseArray(rankingStr, Rank.class);

		Sports forms = new Sports();
		forms.setUserQuestions(usersQuest);
		forms.setRank(ranks);
		model.setReports(forms);
		if (ISFIRSTGETDATA) {
			System.out.println("======zx");
			activity.adapter.setData(model.getReports(), 2);
		} else {
			activity.adapter.setData(model.getReports());
		}

	}

	/**
	 * Page changes refetch with the flag false, so the reply goes to the one-argument setData.
	 */
	public void notiData(int position) {
		postForm(position, false);
	}

}
