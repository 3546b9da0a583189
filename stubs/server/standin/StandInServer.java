/*
 * Stand-in for the homework server, which can't be had here. A small HTTP server on 127.0.0.1
 * that answers every path the app posts to under /cfs/ws/rest/rest_MobileService/, whatever the
 * host, so the app reaches it through the JVM's http.proxyHost and http.proxyPort. It starts
 * from seed.json beside it and keeps its state in memory. Each answer is
 * {"header":{"flag":true|false,"msg":"…", …payload}}; a wrong or missing value answers flag
 * false with a msg the app shows. Its SMS stand-in writes each code to this server's log.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class StandInServer {
	private static final String API = "/cfs/ws/rest/rest_MobileService/";
	private static final String HEADS = "/cfs/head/";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final HttpServer http;
	private final JSONObject data;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();
	private final Map<String, byte[]> heads = new HashMap<String, byte[]>();
	private final Random random = new Random();

	/** A wrong or missing value: the answer is flag false with this message. */
	private static class Refusal extends RuntimeException {
		Refusal(String msg) {
			super(msg);
		}
	}

	private StandInServer() throws IOException {
		try (InputStream seed = StandInServer.class.getResourceAsStream("seed.json")) {
			data = JSON.parseObject(new String(readAll(seed), StandardCharsets.UTF_8));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a fresh server from the seed on a free port. */
	public static StandInServer start() throws IOException {
		return new StandInServer();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The server's state: the seed as the requests so far have changed it. */
	public JSONObject data() {
		return data;
	}

	/** The last code the SMS stand-in sent to the phone and that is not used yet. */
	public synchronized String codeSentTo(String phone) {
		return codes.get(phone);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		String type = "application/json;charset=utf-8";
		if (path.startsWith(HEADS) && heads.containsKey(path.substring(HEADS.length()))) {
			body = heads.get(path.substring(HEADS.length()));
			type = "image/jpeg";
		} else {
			JSONObject header;
			try {
				Map<String, String> params = form(new String(readAll(exchange.getRequestBody()),
						StandardCharsets.UTF_8));
				header = path.startsWith(API) ? answer(path.substring(API.length()), params) : null;
				if (header == null) {
					status = 404;
					header = fail("没有这个接口: " + path);
				}
			} catch (Refusal refusal) {
				header = fail(refusal.getMessage());
			}
			body = wrap(header).toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String path, Map<String, String> p) {
		switch (path) {
		case "login":
			return login(p);
		case "sms/validate/phone":
			return sendCode(p);
		case "sms/validate":
			return checkCode(p);
		case "register":
			return register(p);
		case "patriarch/perfect":
			return perfect(p);
		case "patriarch/loaduser":
			return loadUser(p);
		case "patriarch/remove":
			return removeChild(p);
		case "patriarch/quit":
			return quitClass(p);
		case "patriarch/work":
			return work(p);
		case "patriarch/question":
			return questions(p);
		case "report":
			return report(p);
		case "message/history":
			return messages(p);
		case "view/news":
			return readMessage(p);
		case "view/allnews":
			return readAllMessages(p);
		case "user/edit":
			return rename(p);
		case "upload/head":
			return uploadHead(p);
		case "user/feedback":
			return store("feedback", p, "feedback_content", "请输入您的意见", "感谢您的反馈");
		case "user/step":
			return step(p);
		case "logs/add":
			return store("logs", p, "log_content", "日志内容为空", "");
		default:
			return null;
		}
	}

	// ---- accounts

	private JSONObject login(Map<String, String> p) {
		JSONObject user = findUser(param(p, "phone"), param(p, "profile_name"));
		if (user == null || !param(p, "pwd").equals(user.getString("pwd"))) {
			throw new Refusal("手机号或密码错误");
		}
		return ok("登录成功").fluentPut("user", wrap(account(user)));
	}

	private JSONObject sendCode(Map<String, String> p) {
		String phone = param(p, "phone");
		if (!phone.matches("1\\d{10}")) {
			throw new Refusal("手机号格式不正确");
		}
		if (findUser(phone, param(p, "profile_name")) != null) {
			throw new Refusal("该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stand-in] SMS to " + phone + ": 验证码 " + code);
		return ok("验证码已发送");
	}

	private JSONObject checkCode(Map<String, String> p) {
		String phone = param(p, "phone");
		if (!param(p, "code").equals(codes.get(phone))) {
			throw new Refusal("验证码错误");
		}
		codes.remove(phone);
		verified.add(phone);
		return ok("验证成功");
	}

	private JSONObject register(Map<String, String> p) {
		String phone = param(p, "phone");
		String profile = param(p, "profile_name");
		String pwd = param(p, "pwd");
		if (findUser(phone, profile) != null) {
			throw new Refusal("该手机号已注册");
		}
		if (!verified.remove(phone)) {
			throw new Refusal("请先验证手机号");
		}
		JSONObject user = new JSONObject().fluentPut("user_id", "p" + (users().size() + 1))
				.fluentPut("profile", profile).fluentPut("phone", phone).fluentPut("pwd", pwd)
				.fluentPut("uname", "").fluentPut("sex", 0).fluentPut("is_init", 0)
				.fluentPut("intro", "").fluentPut("head_show_url", "")
				.fluentPut("children", new JSONArray());
		users().add(user);
		return ok("注册成功").fluentPut("user", wrap(account(user)));
	}

	private static JSONObject account(JSONObject user) {
		return pick(user, "user_id", "phone", "uname", "head_show_url", "is_init", "intro");
	}

	// ---- the parent and his children

	private JSONObject perfect(Map<String, String> p) {
		JSONObject parent = user(param(p, "user_id"));
		String uname = param(p, "uname");
		String sex = param(p, "sex");
		if (!sex.equals("0") && !sex.equals("1")) {
			throw new Refusal("请选择性别");
		}
		JSONObject child = findUser(param(p, "child_phone"), "student");
		if (child == null) {
			throw new Refusal("没有找到该手机号的学生");
		}
		JSONArray children = parent.getJSONArray("children");
		if (children.contains(child.getString("user_id"))) {
			throw new Refusal("已经绑定了这个孩子");
		}
		if (children.size() >= 4) {
			throw new Refusal("最多只能绑定4个孩子");
		}
		children.add(child.getString("user_id"));
		parent.fluentPut("uname", uname).fluentPut("sex", Integer.parseInt(sex)).put("is_init", 1);
		return ok("绑定成功").fluentPut("child", children(parent))
				.fluentPut("parent_name", uname).fluentPut("sex", parent.getIntValue("sex"));
	}

	private JSONObject loadUser(Map<String, String> p) {
		JSONObject parent = user(param(p, "user_id"));
		return ok("").fluentPut("user", pick(parent, "user_id", "uname", "sex", "phone")
				.fluentPut("child", children(parent)));
	}

	private JSONArray children(JSONObject parent) {
		JSONArray children = new JSONArray();
		for (Object id : parent.getJSONArray("children")) {
			children.add(pick(user((String) id), "user_id", "uname", "head_picture"));
		}
		return children;
	}

	private JSONObject removeChild(Map<String, String> p) {
		JSONObject parent = user(param(p, "user_id"));
		if (!parent.getJSONArray("children").remove(param(p, "child_id"))) {
			throw new Refusal("没有绑定这个孩子");
		}
		return ok("已移除");
	}

	private JSONObject quitClass(Map<String, String> p) {
		JSONObject child = user(param(p, "user_id"));
		if (child.remove("class_id") == null) {
			throw new Refusal("该学生没有加入班级");
		}
		return ok("已退出班级");
	}

	private JSONObject rename(Map<String, String> p) {
		user(param(p, "user_id")).put("uname", param(p, "uname"));
		return ok("修改成功");
	}

	private JSONObject uploadHead(Map<String, String> p) {
		JSONObject user = user(param(p, "user_id"));
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(param(p, "head_picture"));
		} catch (IllegalArgumentException e) {
			throw new Refusal("头像格式不正确");
		}
		String name = user.getString("user_id") + "-" + (heads.size() + 1) + ".jpg";
		heads.put(name, image);
		String url = "http://service.example" + HEADS + name;
		user.put("head_show_url", url);
		return ok("头像已更新").fluentPut("head_picture", url);
	}

	private JSONObject step(Map<String, String> p) {
		JSONObject user = user(param(p, "user_id"));
		String step = param(p, "step");
		if (!step.matches("\\d+")) {
			throw new Refusal("步骤不正确");
		}
		String intro = user.getString("intro");
		if (!("," + intro + ",").contains("," + step + ",")) {
			user.put("intro", intro.isEmpty() ? step : intro + "," + step);
		}
		return ok("");
	}

	/** Keeps the posted values in the list under key; the value named required must be there. */
	private JSONObject store(String key, Map<String, String> p, String required, String missing,
			String done) {
		if (p.getOrDefault(required, "").isEmpty()) {
			throw new Refusal(missing);
		}
		data.getJSONArray(key).add(new JSONObject(new HashMap<String, Object>(p)));
		return ok(done);
	}

	// ---- homework

	private JSONObject work(Map<String, String> p) {
		JSONObject parent = user(param(p, "parent_id"));
		String childId = param(p, "user_id");
		if (!parent.getJSONArray("children").contains(childId)) {
			throw new Refusal("没有绑定这个孩子");
		}
		String classId = user(childId).getString("class_id");
		List<JSONObject> list = select("assignments", a -> a.getString("class_id").equals(classId));
		list.sort(Comparator.comparing((JSONObject a) -> a.getString("release_time")).reversed());
		JSONArray homework = new JSONArray();
		for (JSONObject a : page(list, p)) {
			JSONObject sheet = sheet(a.getString("assignmen_id"), childId);
			homework.add(pick(a, "assignmen_id", "class_id", "homework_name", "section_name",
					"release_time", "end_time").fluentPut("ass_id",
							sheet == null ? null : sheet.getString("ass_id")));
		}
		return ok("").fluentPut("homework", homework);
	}

	private JSONObject questions(Map<String, String> p) {
		String assId = param(p, "ass_id");
		List<JSONObject> sheets = select("sheets", s -> s.getString("ass_id").equals(assId));
		if (sheets.isEmpty()) {
			throw new Refusal("没有找到这份作业");
		}
		JSONObject sheet = sheets.get(0);
		JSONObject assignment = assignment(sheet.getString("assignmen_id"));
		JSONArray answers = sheet.getJSONArray("answers");
		JSONArray list = new JSONArray();
		JSONArray questions = questionsOf(assignment);
		for (int i = 0; i < questions.size(); i++) {
			list.add(pick(questions.getJSONObject(i), "question_no", "question_type", "stem_text",
					"stem_picture", "reference_answers_text")
							.fluentPut("answers_text", i < answers.size() ? answers.get(i) : "")
							.fluentPut("homework_name", assignment.getString("homework_name"))
							.fluentPut("uname", user(sheet.getString("user_id")).getString("uname")));
		}
		return ok("").fluentPut("question", list);
	}

	private JSONObject report(Map<String, String> p) {
		JSONObject assignment = assignment(param(p, "assignmen_id"));
		if (!assignment.getString("class_id").equals(param(p, "class_id"))) {
			throw new Refusal("这个班级没有这次作业");
		}
		String id = assignment.getString("assignmen_id");
		LocalDateTime released = released(assignment);
		String grade = gradeOf(assignment);
		List<JSONObject> inClass = select("assignments",
				a -> a.getString("class_id").equals(assignment.getString("class_id")));
		List<JSONObject> inGrade = select("assignments", a -> gradeOf(a).equals(grade));

		Map<String, Integer> classNow = ranks(list(assignment));
		Map<String, Integer> gradeNow = ranks(filter(inGrade,
				a -> released(a).toLocalDate().equals(released.toLocalDate())));
		// Windows before this assignment, in days: last month, two months back, last term.
		int[][] windows = { { 0, 30 }, { 30, 60 }, { 60, 180 } };
		List<Map<String, Integer>> classBefore = new ArrayList<Map<String, Integer>>();
		List<Map<String, Integer>> gradeBefore = new ArrayList<Map<String, Integer>>();
		for (int[] w : windows) {
			Predicate<JSONObject> inWindow = a -> released(a).isBefore(released.minusDays(w[0]))
					&& !released(a).isBefore(released.minusDays(w[1]));
			classBefore.add(ranks(filter(inClass, inWindow)));
			gradeBefore.add(ranks(filter(inGrade, inWindow)));
		}

		JSONArray users = new JSONArray();
		JSONArray ranking = new JSONArray();
		JSONArray questions = questionsOf(assignment);
		for (JSONObject sheet : select("sheets", s -> s.getString("assignmen_id").equals(id))) {
			String userId = sheet.getString("user_id");
			String uname = user(userId).getString("uname");
			JSONArray results = new JSONArray();
			int wrong = 0;
			for (int i = 0; i < questions.size(); i++) {
				boolean right = right(sheet, questions, i);
				wrong += right ? 0 : 1;
				results.add(new JSONObject().fluentPut("question_no",
						questions.getJSONObject(i).getString("question_no"))
						.fluentPut("result", right ? "1" : "2"));
			}
			users.add(new JSONObject().fluentPut("user_id", userId).fluentPut("uname", uname)
					.fluentPut("num", String.valueOf(wrong)).fluentPut("questions", results));
			// Columns as the app's table head orders them.
			ranking.add(new JSONObject().fluentPut("user_id", userId).fluentPut("uname", uname)
					.fluentPut("bcpm", String.valueOf(classNow.get(userId)))
					.fluentPut("sypm", change(classBefore.get(0), classNow, userId))
					.fluentPut("s2ypm", change(classBefore.get(1), classNow, userId))
					.fluentPut("sxqpm", change(classBefore.get(2), classNow, userId))
					.fluentPut("njpm", change(gradeBefore.get(0), gradeNow, userId))
					.fluentPut("s2ynjpm", change(gradeBefore.get(1), gradeNow, userId))
					.fluentPut("sxqnjpm", change(gradeBefore.get(2), gradeNow, userId)));
		}
		return ok("").fluentPut("one", wrap(new JSONObject().fluentPut("users", users)))
				.fluentPut("three", wrap(new JSONObject().fluentPut("ranking", ranking)));
	}

	/** How many places the student rose since then: "+2", "-1", "0", or "-" with no rank then. */
	private static String change(Map<String, Integer> then, Map<String, Integer> now, String userId) {
		Integer before = then.get(userId);
		Integer current = now.get(userId);
		if (before == null || current == null) {
			return "-";
		}
		int rise = before - current;
		return rise > 0 ? "+" + rise : String.valueOf(rise);
	}

	/**
	 * Ranks everyone with an answer sheet for the assignments by his share of right answers over
	 * them, the best first; equal shares share a rank (1, 1, 3).
	 */
	private Map<String, Integer> ranks(List<JSONObject> assignments) {
		Map<String, int[]> tally = new HashMap<String, int[]>();
		for (JSONObject a : assignments) {
			JSONArray questions = questionsOf(a);
			String id = a.getString("assignmen_id");
			for (JSONObject sheet : select("sheets", s -> s.getString("assignmen_id").equals(id))) {
				int[] t = tally.computeIfAbsent(sheet.getString("user_id"), k -> new int[2]);
				for (int i = 0; i < questions.size(); i++) {
					t[0] += right(sheet, questions, i) ? 1 : 0;
					t[1]++;
				}
			}
		}
		Map<String, Integer> ranks = new HashMap<String, Integer>();
		for (Map.Entry<String, int[]> e : tally.entrySet()) {
			int better = 0;
			for (int[] other : tally.values()) {
				// other's share beats e's: other[0] / other[1] > mine[0] / mine[1]
				better += (long) other[0] * e.getValue()[1] > (long) e.getValue()[0] * other[1] ? 1 : 0;
			}
			ranks.put(e.getKey(), better + 1);
		}
		return ranks;
	}

	private static boolean right(JSONObject sheet, JSONArray questions, int i) {
		JSONArray answers = sheet.getJSONArray("answers");
		String reference = questions.getJSONObject(i).getString("reference_answers_text");
		return i < answers.size() && reference.equals(answers.getString(i));
	}

	// ---- messages

	private JSONObject messages(Map<String, String> p) {
		String parentId = user(param(p, "user_id")).getString("user_id");
		List<JSONObject> list = select("messages", m -> m.getString("parent_id").equals(parentId));
		list.sort(Comparator.comparing((JSONObject m) -> m.getString("add_time")).reversed());
		JSONArray messages = new JSONArray();
		for (JSONObject m : page(list, p)) {
			messages.add(pick(m, "id", "content", "add_time", "class_id", "assignmen_id",
					"is_click_parent"));
		}
		return ok("").fluentPut("messages", messages);
	}

	private JSONObject readMessage(Map<String, String> p) {
		param(p, "type");
		String id = param(p, "id");
		List<JSONObject> found = select("messages", m -> m.getString("id").equals(id));
		if (found.isEmpty()) {
			throw new Refusal("没有这条消息");
		}
		found.get(0).put("is_click_parent", "2");
		return ok("");
	}

	private JSONObject readAllMessages(Map<String, String> p) {
		param(p, "type");
		String parentId = user(param(p, "user_id")).getString("user_id");
		for (JSONObject m : select("messages", m -> m.getString("parent_id").equals(parentId))) {
			m.put("is_click_parent", "2");
		}
		return ok("已全部标为已读");
	}

	// ---- helpers

	private JSONArray users() {
		return data.getJSONArray("users");
	}

	private JSONObject findUser(String phone, String profile) {
		List<JSONObject> found = select("users",
				u -> u.getString("phone").equals(phone) && u.getString("profile").equals(profile));
		return found.isEmpty() ? null : found.get(0);
	}

	private JSONObject user(String userId) {
		List<JSONObject> found = select("users", u -> u.getString("user_id").equals(userId));
		if (found.isEmpty()) {
			throw new Refusal("用户不存在");
		}
		return found.get(0);
	}

	private JSONObject assignment(String id) {
		List<JSONObject> found = select("assignments", a -> a.getString("assignmen_id").equals(id));
		if (found.isEmpty()) {
			throw new Refusal("没有找到这次作业");
		}
		return found.get(0);
	}

	private JSONObject sheet(String assignmentId, String userId) {
		List<JSONObject> found = select("sheets", s -> s.getString("assignmen_id")
				.equals(assignmentId) && s.getString("user_id").equals(userId));
		return found.isEmpty() ? null : found.get(0);
	}

	private JSONArray questionsOf(JSONObject assignment) {
		return data.getJSONObject("questions").getJSONArray(assignment.getString("questions"));
	}

	private String gradeOf(JSONObject assignment) {
		String classId = assignment.getString("class_id");
		return select("classes", c -> c.getString("class_id").equals(classId)).get(0)
				.getString("grade");
	}

	private static LocalDateTime released(JSONObject assignment) {
		return LocalDateTime.parse(assignment.getString("release_time"), TIME);
	}

	private List<JSONObject> select(String key, Predicate<JSONObject> test) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < data.getJSONArray(key).size(); i++) {
			list.add(data.getJSONArray(key).getJSONObject(i));
		}
		return filter(list, test);
	}

	private static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> test) {
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject item : list) {
			if (test.test(item)) {
				kept.add(item);
			}
		}
		return kept;
	}

	private static List<JSONObject> list(JSONObject item) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		list.add(item);
		return list;
	}

	/** Page index (from 0) of the given size. */
	private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
		int index, size;
		try {
			index = Integer.parseInt(param(p, "index"));
			size = Integer.parseInt(param(p, "size"));
		} catch (NumberFormatException e) {
			throw new Refusal("分页参数不正确");
		}
		if (index < 0 || size < 1) {
			throw new Refusal("分页参数不正确");
		}
		int from = (int) Math.min((long) index * size, list.size());
		return list.subList(from, Math.min(from + size, list.size()));
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject picked = new JSONObject(true);
		for (String key : keys) {
			picked.put(key, from.get(key));
		}
		return picked;
	}

	private static String param(Map<String, String> p, String key) {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			throw new Refusal("缺少参数: " + key);
		}
		return value;
	}

	private static JSONObject ok(String msg) {
		return new JSONObject(true).fluentPut("flag", true).fluentPut("msg", msg);
	}

	private static JSONObject fail(String msg) {
		return new JSONObject(true).fluentPut("flag", false).fluentPut("msg", msg);
	}

	private static JSONObject wrap(JSONObject header) {
		return new JSONObject().fluentPut("header", header);
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
