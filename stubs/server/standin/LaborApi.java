/*
 * Part of the member API stand-in: the labor area (daily sign-in, reward tasks that members publish
 * and others complete, question-and-answer tasks, the ad spaces) and the general file upload
 * (Helper/UploadImg) that several areas use. A published task holds its whole reward, taken from
 * the publisher's points (MyIntegral); each completion pays one share of it to the doer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MemberServer.reply;

final class LaborApi {
    /** Points a daily sign-in pays. */
    static final BigDecimal SIGN_EGD = BigDecimal.ONE;
    /** Ad spaces on the wall (the nine grid). */
    static final int AD_SPACES = 9;
    /** Kinds of task: share, photo and read tasks (published with Labor/ReleaseType) and Q&A. */
    static final int QA = 4;
    /** Income kinds, as the income list names them: a prize the system pays, and task rewards. */
    static final String INCOME_PRIZE = "1";
    static final String INCOME_TASK = "99";

    /** One published task. */
    static final class Task {
        int id;
        int kind;
        String publisher;
        String title;
        String contents;
        int answer;
        BigDecimal integral;
        BigDecimal pay;
        BigDecimal held;
        int expect;
        long begin;
        long end;
        String created;
        /** Who did it (user name), with whether the answer was right (Q&A) and when. */
        final Map<String, JSONObject> done = new LinkedHashMap<>();

        int hits() {
            return done.size();
        }

        /** Completions that were paid (every completion, or the right answers of a Q&A task). */
        int paid() {
            int n = 0;
            for (JSONObject d : done.values()) {
                if (d.getBooleanValue("paid")) {
                    n++;
                }
            }
            return n;
        }

        boolean running(long now) {
            return begin <= now && now < end && paid() < expect;
        }
    }

    private final MemberServer server;
    private final State st;
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, List<JSONObject>> incomes = new LinkedHashMap<>();
    private final Map<String, String> signedOn = new LinkedHashMap<>();
    /** Ads by the user name of the member who holds the space. */
    private final Map<String, JSONObject> ads = new LinkedHashMap<>();
    private int nextTask = 1;
    private int nextAd = 1;
    private int nextFile = 1;

    private LaborApi(MemberServer server) {
        this.server = server;
        this.st = server.state;
    }

    static void register(MemberServer s) {
        LaborApi l = new LaborApi(s);
        s.route("Labor/GetLaborMsgByUser", l::laborMsg);
        s.route("Labor/SignByUser", l::sign);
        s.route("Labor/ReleaseType", r -> l.release(r, false));
        s.route("Labor/ReleaseQuestion", r -> l.release(r, true));
        s.route("Labor/TypeList", r -> l.list(r, r.get("type", "").trim()));
        s.route("Labor/QuestionList", r -> l.list(r, String.valueOf(QA)));
        s.route("Labor/TypeOperating", l::complete);
        s.route("Labor/QuestionOperating", l::answer);
        s.route("Labor/IncomeDetail", l::incomeDetail);
        s.route("Labor/PublishedTaskList", l::publishedTasks);
        s.route("Labor/AdvertisingSpaces", l::adSpaces);
        s.route("Labor/Releaseadvertising", l::releaseAd);
        s.route("Helper/UploadImg", l::upload);
    }

    // ---- points ----

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    static BigDecimal balance(JSONObject m) {
        BigDecimal b = amount(m.getString("MyIntegral"));
        return b == null ? BigDecimal.ZERO : b;
    }

    private void pay(JSONObject to, BigDecimal v, String kind, String title) {
        to.put("MyIntegral", text(balance(to).add(v)));
        JSONObject row = new JSONObject(true);
        row.put("CreateTime", State.now());
        row.put("GetEGD", text(v));
        row.put("type", kind);
        row.put("UserId", to.getString("UserId"));
        row.put("Title", title);
        incomes.computeIfAbsent(to.getString("UserName"), k -> new ArrayList<>()).add(0, row);
    }

    private BigDecimal incomeOf(String user, String kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : incomes.getOrDefault(user, List.of())) {
            if (row.getString("type").equals(kind)) {
                sum = sum.add(amount(row.getString("GetEGD")));
            }
        }
        return sum;
    }

    // ---- hub and sign-in ----

    private static String today() {
        return State.now().substring(0, 10);
    }

    private Object laborMsg(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        String user = m.getString("UserName");
        int answered = 0;
        for (Task t : tasks) {
            if (t.kind == QA && t.done.containsKey(user)) {
                answered++;
            }
        }
        JSONObject o = reply(200, "", "");
        o.put("cansign", today().equals(signedOn.get(user)) ? "0" : "1");
        o.put("getEGDBySign", text(incomeOf(user, INCOME_PRIZE)));
        o.put("getEGDByFriend", text(incomeOf(user, INCOME_TASK)));
        o.put("doQuestionNum", answered);
        return o;
    }

    private Object sign(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        String user = m.getString("UserName");
        if (today().equals(signedOn.get(user))) {
            return reply(-201, "今天已经签到过了", "");
        }
        signedOn.put(user, today());
        pay(m, SIGN_EGD, INCOME_PRIZE, "每日签到");
        return reply(200, "签到成功", "");
    }

    // ---- publishing ----

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    private Object release(MemberServer.Request r, boolean question) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        Task t = new Task();
        t.title = r.get("title", "").trim();
        t.contents = r.get("contents", "");
        t.integral = amount(r.get("integral", ""));
        t.begin = time(r.get("beginTime", ""));
        t.end = time(r.get("Endtime", ""));
        try {
            t.kind = question ? QA : Integer.parseInt(r.get("type", "").trim());
            t.expect = Integer.parseInt(r.get("releaseNum", "").trim());
            t.answer = question ? Integer.parseInt(r.get("answer", "").trim()) : 0;
        } catch (NumberFormatException e) {
            return reply(-205, "参数错误", "");
        }
        boolean kindOk = question || (t.kind >= 1 && t.kind <= 3);
        boolean answerOk = !question || (t.answer >= 1 && t.answer <= t.contents.split("~").length);
        if (!kindOk || !answerOk || t.title.isEmpty() || t.contents.isEmpty() || t.integral == null
                || t.integral.signum() <= 0 || t.expect <= 0 || t.begin < 0 || t.end <= t.begin) {
            return reply(-205, "参数错误", "");
        }
        t.pay = t.integral.divide(BigDecimal.valueOf(t.expect), 8, RoundingMode.DOWN);
        if (t.pay.signum() <= 0) {
            return reply(-205, "参数错误", "");
        }
        if (balance(m).compareTo(t.integral) < 0) {
            return reply(-207, "余额不足", "");
        }
        m.put("MyIntegral", text(balance(m).subtract(t.integral)));
        t.held = t.integral;
        t.id = nextTask++;
        t.publisher = m.getString("UserName");
        t.created = State.now();
        tasks.add(t);
        server.log("task " + t.id + " (kind " + t.kind + ") by " + t.publisher + ": " + t.title);
        JSONObject info = new JSONObject(true);
        info.put("Id", String.valueOf(t.id));
        return reply(200, "发布成功", info);
    }

    // ---- lists ----

    private JSONObject row(Task t) {
        String format = "yyyy-MM-dd HH:mm:ss";
        JSONObject o = new JSONObject(true);
        o.put("Id", String.valueOf(t.id));
        o.put("Title", t.title);
        o.put("Contents", t.contents);
        o.put("Type", String.valueOf(t.kind));
        o.put("LaborType", String.valueOf(t.kind));
        o.put("ExpecNum", String.valueOf(t.expect));
        o.put("Hits", String.valueOf(t.hits()));
        o.put("HitsRight", String.valueOf(t.paid()));
        o.put("Answer", String.valueOf(t.answer));
        o.put("BeginTime", new SimpleDateFormat(format).format(t.begin));
        o.put("EndTime", new SimpleDateFormat(format).format(t.end));
        o.put("CeateTime", t.created);
        o.put("PayEGD", text(t.pay));
        o.put("SumIntegral", text(t.integral));
        o.put("SumLabor", text(t.integral.subtract(t.held)));
        o.put("Percentage", String.valueOf(t.paid() * 100 / t.expect));
        o.put("IntegralRate", text(t.pay));
        return o;
    }

    private static <T> List<T> page(List<T> all, MemberServer.Request r) {
        int size;
        int current;
        try {
            size = Integer.parseInt(r.get("Pagesize", "20").trim());
            current = Integer.parseInt(r.get("CurrentPage", "1").trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (size <= 0 || current <= 0) {
            return null;
        }
        int from = Math.min(all.size(), (current - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Running tasks of one kind that the member has not done yet, newest first. */
    private Object list(MemberServer.Request r, String kind) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            if (String.valueOf(t.kind).equals(kind) && t.running(now) && !t.done.containsKey(m.getString("UserName"))) {
                rows.add(row(t));
            }
        }
        List<JSONObject> page = page(rows, r);
        if (page == null) {
            return reply(-205, "参数错误", "");
        }
        return reply(200, "", new JSONArray(new ArrayList<>(page)));
    }

    private Object incomeDetail(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        List<JSONObject> page = page(incomes.getOrDefault(m.getString("UserName"), List.of()), r);
        if (page == null) {
            return reply(-205, "参数错误", "");
        }
        return reply(200, "", new JSONArray(new ArrayList<>(page)));
    }

    /** The member's published tasks, newest first: what each cost and how often it was done. */
    private Object publishedTasks(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            if (t.publisher.equals(m.getString("UserName"))) {
                JSONObject o = new JSONObject(true);
                o.put("Id", t.id);
                o.put("Title", t.title);
                o.put("egdNum", text(t.integral));
                o.put("finishnum", String.valueOf(t.paid()));
                o.put("poundNum", "0");
                o.put("time", t.created);
                // 1: published and running; 3: every reward paid out, or the time is over
                o.put("LaborType", t.paid() >= t.expect || now >= t.end ? 3 : 1);
                rows.add(o);
            }
        }
        List<JSONObject> page = page(rows, r);
        if (page == null) {
            return reply(-205, "参数错误", "");
        }
        return reply(200, "", new JSONArray(new ArrayList<>(page)));
    }

    // ---- doing tasks ----

    private void settle(Task t, JSONObject doer, boolean paid, String answer) {
        JSONObject d = new JSONObject(true);
        d.put("time", State.now());
        d.put("paid", paid);
        if (answer != null) {
            d.put("answer", answer);
        }
        t.done.put(doer.getString("UserName"), d);
        if (paid) {
            t.held = t.held.subtract(t.pay);
            pay(doer, t.pay, INCOME_TASK, t.title);
        }
        server.log("task " + t.id + " done by " + doer.getString("UserName") + (paid ? ", paid " + text(t.pay) : ""));
    }

    private Task task(String id) {
        for (Task t : tasks) {
            if (String.valueOf(t.id).equals(id == null ? null : id.trim())) {
                return t;
            }
        }
        return null;
    }

    /** A share, photo or read task done: its reward share goes to the doer. */
    private Object complete(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        Task t = task(r.get("adid"));
        if (t == null || t.kind == QA) {
            return reply(-204, "任务不存在", "");
        }
        if (!String.valueOf(t.kind).equals(r.get("type", "").trim()) || !t.contents.equals(r.get("contents"))) {
            return reply(-205, "参数错误", "");
        }
        if (t.done.containsKey(m.getString("UserName"))) {
            return reply(-206, "您已完成此任务", "");
        }
        if (!t.running(System.currentTimeMillis())) {
            return reply(-207, "任务已结束", "");
        }
        settle(t, m, true, null);
        return reply(200, "任务完成", "");
    }

    /** A Q&A task answered: a right answer earns a reward share, each member answers once. */
    private Object answer(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        Task t = task(r.get("adid"));
        if (t == null || t.kind != QA) {
            return reply(-204, "任务不存在", "");
        }
        int chosen;
        try {
            chosen = Integer.parseInt(r.get("answeerid", "").trim());
        } catch (NumberFormatException e) {
            return reply(-205, "参数错误", "");
        }
        if (chosen < 1 || chosen > t.contents.split("~").length) {
            return reply(-205, "参数错误", "");
        }
        if (t.done.containsKey(m.getString("UserName"))) {
            return reply(-206, "您已答过此题", "");
        }
        if (!t.running(System.currentTimeMillis())) {
            return reply(-207, "任务已结束", "");
        }
        boolean right = chosen == t.answer;
        settle(t, m, right, String.valueOf(chosen));
        return reply(200, right ? "回答正确" : "回答错误", "");
    }

    // ---- ad spaces ----

    private static JSONObject space(int number, JSONObject ad) {
        JSONObject o = new JSONObject(true);
        o.put("numberid", String.valueOf(number));
        o.put("isUse", ad == null ? "0" : "1");
        for (String k : new String[] {"userid", "username", "msgid", "title", "content", "url", "createtime"}) {
            o.put(k, ad == null ? "" : ad.getString(k));
        }
        return o;
    }

    /**
     * The nine spaces as one member sees them: first the member's own (its ad, or an empty space it
     * may take while one is free; else not usable), then the other members' ads, then free spaces.
     */
    private Object adSpaces(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        String user = m.getString("UserName");
        JSONArray grid = new JSONArray();
        JSONObject own = ads.get(user);
        if (own != null) {
            grid.add(space(1, own));
        } else if (ads.size() < AD_SPACES) {
            JSONObject free = space(1, null);
            free.put("isUse", "1");
            free.put("userid", m.getString("UserId"));
            free.put("username", user);
            free.put("msgid", "0");
            grid.add(free);
        } else {
            grid.add(space(1, null));
        }
        for (JSONObject ad : ads.values()) {
            if (grid.size() < AD_SPACES && !ad.getString("username").equals(user)) {
                grid.add(space(grid.size() + 1, ad));
            }
        }
        while (grid.size() < AD_SPACES) {
            grid.add(space(grid.size() + 1, null));
        }
        return reply(200, "", grid);
    }

    /** Takes a free space for the member's ad (updatenum 0) or edits the member's ad (its msgid). */
    private Object releaseAd(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        String title = r.get("title", "").trim();
        String contents = r.get("contents", "").trim();
        String url = r.get("url", "").trim();
        if (title.isEmpty() || contents.isEmpty() || url.isEmpty()) {
            return reply(-300, "参数错误", "");
        }
        String user = m.getString("UserName");
        JSONObject ad = ads.get(user);
        String number = r.get("updatenum", "0").trim();
        if (number.equals("0")) {
            if (ad != null) {
                return reply(-200, "您已有广告位", "");
            }
            if (ads.size() >= AD_SPACES) {
                return reply(-220, "广告位已满", "");
            }
            ad = new JSONObject(true);
            ad.put("userid", m.getString("UserId"));
            ad.put("username", user);
            ad.put("msgid", String.valueOf(nextAd++));
            ads.put(user, ad);
        } else if (ad == null || !ad.getString("msgid").equals(number)) {
            return reply(-200, "不是您的广告", "");
        }
        ad.put("title", title);
        ad.put("content", contents);
        ad.put("url", url);
        ad.put("createtime", State.now());
        return reply(200, "发布成功", "");
    }

    // ---- upload ----

    /**
     * Keeps the uploaded file ("upfile") in memory and serves it back at /files/<name>; answers its
     * URL as imgurl and url (the app reads either, by screen) and as info.
     */
    private Object upload(MemberServer.Request r) {
        byte[] data = r.files.get("upfile");
        if (data == null || data.length == 0) {
            return reply(-300, "没有文件", "");
        }
        String original = r.get("filename", "").contains(".") ? r.get("filename") : r.get("upfile.filename", "file");
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
        String dir = r.get("dir", "image").trim().isEmpty() ? "image" : r.get("dir").trim().toLowerCase();
        String name = dir + "/" + (nextFile++) + "_" + System.currentTimeMillis() + ext;
        String type = switch (ext) {
            case ".jpg", ".jpeg" -> "image/jpeg";
            case ".png" -> "image/png";
            case ".amr" -> "audio/amr";
            default -> "application/octet-stream";
        };
        server.route("files/" + name, q -> new MemberServer.Raw(type, data));
        String url = server.url() + "/files/" + name;
        server.log("upload " + original + " (" + data.length + " bytes) -> " + url);
        JSONObject o = reply(200, "上传成功", url);
        o.put("imgurl", url);
        o.put("url", url);
        return o;
    }
}
