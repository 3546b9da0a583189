/*
 * Fills one question page from an AnswerQuestion: the stem, the reference answer and the student's
 * answer each render as HTML in their own WebView. The page also shows the stem image and either
 * the annotated image or the student's own image. setData stores the item, looks up the views
 * through findId, and dealData pushes the content. The item must be an AnswerQuestion despite the
 * generic type, or the cast fails. Call clearFind before reusing the controller on another root
 * view, because view lookups are cached.
 */
package controller;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import bean.ItemList;
import bean.newbean.AnswerQuestion;
import bean.newbean.ItemListMannger;

import com.bumptech.glide.Glide;
import com.example.parentsclient.R;

import java.util.List;

import utils.LogUtil;
import utils.StringUtils;
import utils.Utils;

public class PagerDataController<T> {
	private WebView mContent, mStardAnswer, mUserAnwer;
	private ImageView img, imgStu;
	private Context mContext;
	private boolean alreadyFindId;
	/**
	 * Typed generically but always cast to AnswerQuestion in dealData.
	 */
	private T t;

	public PagerDataController(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(T homeWork, View rootView) {
		this.t = homeWork;
		findId(rootView);
		dealData();
	}

	/**
	 * 设置题目答案
	 * 
	 * @param homeWork
	 * @param answer_text
	 * @param mStardAnswer2
	 */
	public void setAnswerTextFillbanks(AnswerQuestion homeWork,
			String answer_text, WebView mStardAnswer2) {
		// Empty text leaves the WebView's earlier content in place. For question type "4" the text
		// is a serialised item list, which is joined into one string before loading.
		if (!StringUtils.isEmpty(answer_text)) {
			if (homeWork.getQuestion_type().equals("4")) {
				List<ItemList> beanFromString = ItemListMannger.getBeanFromString(answer_text);
				System.out.println(answer_text + "=====");
				System.out.println("====list" + beanFromString.size());
				String loadString = StringUtils
						.returnItemListString(beanFromString);
				loadData(mStardAnswer2, loadString);
			} else {
				loadData(mStardAnswer2, answer_text);
			}
		}
	}

	private void loadData(WebView appWeb, String str) {
		// Looks for the literal backslash-paren pairs of TeX inline math. For example "x =
		// \(a^2\)" gets the MathJax script prepended, while "x = 2" loads unchanged.
		if (str.contains("\\(") && str.contains("\\)")) {
			String dom = "<script type=\"text/javascript\" src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-MML-AM_CHTML\"></script>"
					+ str;
			appWeb.loadDataWithBaseURL(null, dom, "text/html", "UTF-8", null);
		} else {
			appWeb.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
			LogUtil.log.d("非公式");
		}
	}

	private void dealData() {
		AnswerQuestion homeWork = (AnswerQuestion) t;
		String contentbuffer = optString(homeWork.getStem_text());
		String stardAnswerbuffer = optString(homeWork.getReference_answers_text());
		String userAnwerbuffer = optString(homeWork.getAnswers_text());
		// An empty student answer shows the placeholder text instead of a blank page.
		if (StringUtils.isEmpty(userAnwerbuffer)) {
			userAnwerbuffer = "未作答";
		}
		String imageUrl = homeWork.getStem_picture();
		String imageStu_url = homeWork.getAnswers_pciture();
		String postil_picture = homeWork.getPostil_picture();

		// Only null skips the stem image; an empty string is still handed to Glide.
		if (imageUrl != null) {
			String image = Utils.getFilter(imageUrl, ",");
			Glide.with(mContext).load(image).crossFade(1000).into(img);
		}
		// The annotated picture takes priority, and the student's own picture shows only when
		// there is no annotation.
		if (!StringUtils.isEmpty(postil_picture)) {
			String image = Utils.getFilter(postil_picture, ",");
			Glide.with(mContext).load(image).crossFade(1000).into(imgStu);
		} else if (!StringUtils.isEmpty(imageStu_url)) {
			String image = Utils.getFilter(imageStu_url, ",");
			Glide.with(mContext).load(image).crossFade(1000).into(imgStu);
		}

		loadData(mContent, contentbuffer);
		setAnswerTextFillbanks(homeWork, stardAnswerbuffer, mStardAnswer);
		setAnswerTextFillbanks(homeWork, userAnwerbuffer, mUserAnwer);

	}

	private String optString(String str) {
		return str == null ? "" : str;
	}

	private void findId(View rootView) {
		// Runs once. Later setData calls reuse the cached views even if a different root is
		// passed, until clearFind resets the flag.
		if (!alreadyFindId) {
			mContent = (WebView) rootView.findViewById(R.id.work_contenttext);
			mStardAnswer = (WebView) rootView
					.findViewById(R.id.work_stardanwer);
			mUserAnwer = (WebView) rootView.findViewById(R.id.work_usanwer);
			img = (ImageView) rootView.findViewById(R.id.work_img);
			imgStu = (ImageView) rootView.findViewById(R.id.work_imgstu);
			initSet(mContent);
			initSet(mStardAnswer);
			initSet(mUserAnwer);
			alreadyFindId = true;
		}
	}

	private void initSet(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		// JavaScript is needed for the MathJax script. The cache mode serves stored copies before
		// going to the network.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	public void clearFind() {
		alreadyFindId = false;
	}

	public boolean getFind() {
		return alreadyFindId;
	}

}
