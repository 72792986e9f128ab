package backend;

// Stand-in backend (UMS/TDS/TMS): the in-memory state and the rules the app's callers imply.
// Every method that answers a request takes the signed-in user and the request's values and throws
// Json.Fail for a broken rule; the admin methods (called by BackendServer's test/run API) throw
// IllegalArgumentException / IllegalStateException.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Json.Fail;
import static backend.Json.obj;

final class Store {

    /** Cash types: 1 principal (本金), 2 reward (奖励), 3 invite (邀请). */
    static final int PRINCIPAL = 1, REWARD = 2, INVITE = 3;
    /** Withdrawal service fee as a share of the amount. */
    private static final double WITHDRAW_FEE_RATE = 0.01;

    static final class User {
        String id, phone, inviteCode, inviterId, pushId, pushPlatform;
        long created;
        final double[] balance = new double[4];
        /** 0 none, 1 under review, 2 rejected, 3 verified. */
        int realStatus;
        String realId, realName, idCard, failAuditReason, realPhotoPos;
        String matchedPos, matchedBio;
    }

    static final class BuyAccount {
        String id, userId, accountId, name, birthday, phone, country, province, city, address;
        String idPicture, levelPicture, huabeiPicture;
        int type, gender, starLevel;
        /** 0/1 under review, 2 failed, 3 passed. */
        int checkStatus;
        boolean working;
    }

    static final class Task {
        String id;
        TaskSpec spec;
        double realMoney;
        int unitsLeft;
        long created;
    }

    /**
     * A task unit given to one buyer account, and its progress. Status: 1 offered, 2 confirmed (in
     * progress), 3 timed out, 4 submitted (type 1), 5 money check failed, 8 check passed (good review
     * next), 9 review submitted (type 1) / browse submitted (type 2), 10 goods check failed (type 2),
     * 11 waiting for payout, 12 payout failed, 13 paid.
     */
    static final class Progress {
        String id;
        Task task;
        BuyAccount account;
        int status, unitNo;
        long created, updated, expireAt, upTo, submitted, audited, ended;
        String tbOrder, shopPicture, keyWordImgUrl, shopContrastUrl, evaluateImgUrl;
        Double realMoney;
        String moneyFailAuditReason, goodsFailAuditReason;
    }

    static final class Card {
        String id, userId, bankName, branchName, cardNumber, cardOwner;
        int type;
        long created, updated;
    }

    static final class Flow {
        String id, userId, remark, reason, sourceId;
        int type, tradeType, status;
        double amount, balanceAmount;
        long created, updated;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    interface Pusher {
        void push(String line);
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, BuyAccount> accounts = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Progress> progresses = new LinkedHashMap<>();
    private final Set<String> declined = new HashSet<>();
    /** Released unit id -> its user, so a late cancel of a unit already timed out still succeeds. */
    private final Map<String, String> released = new HashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final List<Flow> flows = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    private int realNameMode = 2;
    private int appVersionCode;
    private boolean appForce;
    private String appDescription, appFileName;
    private byte[] appBytes;
    private long appReleased;

    private final Pusher pusher;

    Store(Pusher pusher) {
        this.pusher = pusher;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- sign-in

    synchronized void sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "手机号不正确");
        }
        Long last = smsTimes.get(phone);
        if (last != null && now() - last < 1000) {
            throw new Fail(429, "验证码发送过于频繁");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, now());
        // The code is only written to standard output and no text message goes to the phone,
        // unlike a real SMS sending service, which delivers it to the number; callers such as
        // lastSmsCode read it back from smsCodes instead.
        System.out.println("SMS code for " + phone + ": " + code);
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        Long at = smsTimes.get(phone);
        if (sent == null || at == null) {
            throw new Fail(400, "请先获取验证码");
        }
        if (now() - at > 5 * 60 * 1000L) {
            throw new Fail(400, "验证码已过期");
        }
        if (!sent.equals(code)) {
            throw new Fail(400, "验证码错误");
        }
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User userByInvite(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String phone, String inviterId) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.inviterId = inviterId;
        u.created = now();
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            u.inviteCode = sb.toString();
        } while (userByInvite(u.inviteCode) != null);
        users.put(u.id, u);
        return u;
    }

    private JsonObject signIn(User u, JsonObject body) {
        u.pushId = Json.str(body, "pushId");
        u.pushPlatform = Json.str(body, "pushPlatform");
        smsCodes.remove(u.phone);
        smsTimes.remove(u.phone);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.id);
        return obj("id", u.id, "token", token);
    }

    /** An unknown phone becomes a user without inviter: the SMS code proves the phone. */
    synchronized JsonObject login(JsonObject body) {
        String phone = Json.required(body, "mobile");
        checkSms(phone, Json.str(body, "authSmsCode"));
        User u = userByPhone(phone);
        if (u == null) {
            u = newUser(phone, null);
        }
        return signIn(u, body);
    }

    synchronized JsonObject register(JsonObject body) {
        String phone = Json.required(body, "mobile");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(400, "手机号不正确");
        }
        if (userByPhone(phone) != null) {
            throw new Fail(409, "该手机号已注册，请直接登录");
        }
        String code = Json.str(body, "inviteCode");
        User inviter = code == null || code.length() != 8 ? null : userByInvite(code);
        if (inviter == null) {
            throw new Fail(400, "邀请码不正确");
        }
        checkSms(phone, Json.str(body, "authSmsCode"));
        return signIn(newUser(phone, inviter.id), body);
    }

    synchronized User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    synchronized String[] pushOf(String phone) {
        User u = user(phone);
        return new String[]{u.pushId, u.pushPlatform};
    }

    synchronized String inviteCodeOf(String phone) {
        return user(phone).inviteCode;
    }

    synchronized String realPhotoPos(String phone) {
        return user(phone).realPhotoPos;
    }

    private User user(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return u;
    }

    // ---------------------------------------------------------------- personal centre, invites

    synchronized JsonObject homepage(User u) {
        return obj("failAuditReason", u.failAuditReason,
                "principalMoney", Json.money(u.balance[PRINCIPAL]),
                "awardMoney", Json.money(u.balance[REWARD]),
                "inviteMoney", Json.money(u.balance[INVITE]),
                "realNameAuthStatus", u.realStatus,
                "realName", u.realName,
                "inviteCode", u.inviteCode);
    }

    private List<User> invitees(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            if (u.id.equals(x.inviterId)) {
                list.add(x);
            }
        }
        return list;
    }

    private static int verified(List<User> list) {
        int n = 0;
        for (User x : list) {
            if (x.realStatus == 3) {
                n++;
            }
        }
        return n;
    }

    synchronized JsonObject inviteCount(User u) {
        List<User> list = invitees(u);
        return obj("authCount", verified(list), "totalCount", list.size());
    }

    synchronized JsonObject inviteList(User u, JsonObject body) {
        List<User> list = invitees(u);
        Collections.reverse(list);
        List<JsonObject> rows = new ArrayList<>();
        for (User x : list) {
            List<User> theirs = invitees(x);
            rows.add(obj("realAuthCount", verified(theirs), "inviteUserCount", theirs.size(),
                    "mobile", x.phone, "createTime", Json.time(x.created),
                    "active", x.realStatus == 3 ? 1 : 0));
        }
        return page(rows, Json.integer(body, "current", 1), Json.integer(body, "size", 10));
    }

    private static JsonObject page(List<JsonObject> rows, int current, int size) {
        if (size <= 0) {
            size = 10;
        }
        if (current <= 0) {
            current = 1;
        }
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < rows.size() && i < current * size; i++) {
            records.add(rows.get(i));
        }
        return obj("total", rows.size(), "pages", (rows.size() + size - 1) / size,
                "current", current, "records", records);
    }

    // ---------------------------------------------------------------- money

    private Flow addFlow(User u, int type, int tradeType, double amount, String remark, String sourceId) {
        Flow f = new Flow();
        f.id = newId();
        f.userId = u.id;
        f.type = type;
        f.tradeType = tradeType;
        f.amount = Json.round2(amount);
        f.balanceAmount = Json.round2(u.balance[tradeType]);
        f.remark = remark;
        f.sourceId = sourceId;
        f.created = f.updated = now();
        flows.add(f);
        return f;
    }

    /** Flow types: 1 task income, 2 other credit, 3 service fee, 4 withdrawal (status 0 pending). */
    synchronized void credit(String phone, int cashType, double amount, String remark) {
        if (cashType < 1 || cashType > 3 || amount <= 0) {
            throw new IllegalArgumentException("cash type 1..3 and a positive amount");
        }
        User u = user(phone);
        u.balance[cashType] = Json.round2(u.balance[cashType] + amount);
        addFlow(u, 2, cashType, amount, remark == null ? "收入" : remark, null);
    }

    private double fee(double amount) {
        return Json.round2(amount * WITHDRAW_FEE_RATE);
    }

    private int withdrawCount(User u, int tradeType, long since) {
        int n = 0;
        for (Flow f : flows) {
            if (f.userId.equals(u.id) && f.type == 4 && f.tradeType == tradeType && f.created >= since) {
                n++;
            }
        }
        return n;
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    synchronized JsonObject withdrawCount(User u, double cashAmount, int tradeType) {
        return obj("dayCount", withdrawCount(u, tradeType, startOfToday()),
                "weekCount", withdrawCount(u, tradeType, startOfToday() - 6 * 24 * 3600 * 1000L),
                "serviceFee", fee(cashAmount));
    }

    /**
     * One withdrawal a day per cash type; 30 yuan minimum for reward and invite; the service fee
     * counts against the balance.
     */
    synchronized JsonObject withdraw(User u, JsonObject body) {
        int tradeType = Json.integer(body, "tradeType", 0);
        double amount = Json.round2(Json.num(body, "cashAmount", 0));
        if (tradeType < 1 || tradeType > 3) {
            throw new Fail(400, "提现类型错误");
        }
        if (amount <= 0) {
            throw new Fail(400, "请填写正确金额");
        }
        if ((tradeType == REWARD || tradeType == INVITE) && amount < 30) {
            throw new Fail(400, "30元起提，输入金额未到30元");
        }
        Card card = cards.get(String.valueOf(Json.str(body, "bankId")));
        if (card == null || !card.userId.equals(u.id)) {
            throw new Fail(400, "请先绑定银行卡");
        }
        if (withdrawCount(u, tradeType, startOfToday()) >= 1) {
            throw new Fail(409, "今日已提现，请明天再来");
        }
        double fee = fee(amount);
        if (amount + fee > u.balance[tradeType] + 1e-9) {
            throw new Fail(409, "提额+服务费超过用户余额，不能提取");
        }
        u.balance[tradeType] = Json.round2(u.balance[tradeType] - amount);
        Flow f = addFlow(u, 4, tradeType, -amount, "提现", card.id);
        f.reason = Json.str(body, "remark");
        if (fee > 0) {
            u.balance[tradeType] = Json.round2(u.balance[tradeType] - fee);
            addFlow(u, 3, tradeType, -fee, "提现服务费", f.id);
        }
        return obj("createTime", Json.time(f.created), "updateTime", Json.time(f.updated),
                "createUserId", u.id, "mobile", u.phone, "serviceFee", fee, "tradeType", tradeType,
                "cardNumber", card.cardNumber, "cashAmount", amount, "bankName", card.bankName,
                "remark", f.reason, "branchName", card.branchName, "id", f.id, "status", 0,
                "userId", u.id, "cardOwner", card.cardOwner, "type", card.type);
    }

    /** Settles the oldest pending withdrawal: paid (1), or failed (-1) with the reason, amount and fee returned. */
    synchronized void settleWithdrawal(String phone, boolean paid, String reason) {
        User u = user(phone);
        Flow w = null;
        double back = 0;
        for (Flow f : flows) {
            if (w == null && f.userId.equals(u.id) && f.type == 4 && f.status == 0) {
                w = f;
                back = -f.amount;
            } else if (w != null && f.type == 3 && w.id.equals(f.sourceId)) {
                back -= f.amount;
            }
        }
        if (w == null) {
            throw new IllegalStateException("no pending withdrawal of " + phone);
        }
        w.status = paid ? 1 : -1;
        w.updated = now();
        if (!paid) {
            w.reason = reason;
            u.balance[w.tradeType] = Json.round2(u.balance[w.tradeType] + back);
            addFlow(u, 2, w.tradeType, back, "提现退回", w.id);
        }
    }

    synchronized JsonObject flowList(User u, JsonObject body) {
        int types = Json.integer(body, "types", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = flows.size() - 1; i >= 0; i--) {
            Flow f = flows.get(i);
            if (f.userId.equals(u.id) && (types < 1 || types > 3 || f.tradeType == types)) {
                rows.add(obj("id", f.id, "createUserId", f.userId, "createTime", Json.isoTime(f.created),
                        "updateTime", Json.isoTime(f.updated), "tradeType", f.tradeType, "userId", f.userId,
                        "remark", f.remark, "amount", f.amount, "balanceAmount", f.balanceAmount,
                        "reason", f.reason, "sourceId", f.sourceId, "type", f.type, "status", f.status));
            }
        }
        return page(rows, Json.integer(body, "current", 1), Json.integer(body, "size", 10));
    }

    // ---------------------------------------------------------------- bank cards

    private JsonObject cardJson(Card c, User u) {
        return obj("bankName", c.bankName, "branchName", c.branchName,
                "cardNumber", c.cardNumber, "cardOwner", c.cardOwner, "createTime", Json.time(c.created),
                "createUserId", c.userId, "id", c.id, "mobile", u.phone, "type", c.type,
                "updateTime", Json.time(c.updated), "userId", c.userId);
    }

    synchronized JsonArray cardList(User u) {
        JsonArray list = new JsonArray();
        for (Card c : cards.values()) {
            if (c.userId.equals(u.id)) {
                list.add(cardJson(c, u));
            }
        }
        return list;
    }

    private void fillCard(Card c, User u, JsonObject body) {
        if (u.realStatus != 3) {
            throw new Fail(409, "请先完成实名认证");
        }
        String number = Json.required(body, "cardNumber").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw new Fail(400, "银行卡号不正确");
        }
        String owner = Json.required(body, "cardOwner");
        if (!owner.equals(u.realName)) {
            throw new Fail(409, "持卡人须与实名认证姓名一致");
        }
        for (Card other : cards.values()) {
            if (other != c && other.userId.equals(u.id) && other.cardNumber.equals(number)) {
                throw new Fail(409, "该银行卡已绑定");
            }
        }
        c.bankName = Json.required(body, "bankName");
        c.branchName = Json.str(body, "branchName");
        c.cardNumber = number;
        c.cardOwner = owner;
        c.type = Json.integer(body, "type", 1);
        c.updated = now();
    }

    synchronized JsonObject addCard(User u, JsonObject body) {
        Card c = new Card();
        fillCard(c, u, body);
        c.id = newId();
        c.userId = u.id;
        c.created = c.updated;
        cards.put(c.id, c);
        return cardJson(c, u);
    }

    private Card ownCard(User u, String id) {
        Card c = id == null ? null : cards.get(id);
        if (c == null || !c.userId.equals(u.id)) {
            throw new Fail(404, "银行卡不存在");
        }
        return c;
    }

    synchronized JsonObject updateCard(User u, JsonObject body) {
        Card c = ownCard(u, Json.str(body, "id"));
        fillCard(c, u, body);
        return cardJson(c, u);
    }

    synchronized void deleteCard(User u, String id) {
        cards.remove(ownCard(u, id).id);
    }

    // ---------------------------------------------------------------- real name

    synchronized void setRealNameMode(int mode) {
        realNameMode = mode;
    }

    synchronized int realNameMode() {
        return realNameMode;
    }

    private void checkRealRequest(User u, String idCard) {
        if (u.realStatus == 3) {
            throw new Fail(409, "已完成实名认证");
        }
        if (u.realStatus == 1) {
            throw new Fail(409, "实名认证审核中");
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new Fail(400, "身份证号码不正确");
        }
        for (User other : users.values()) {
            if (other != u && other.realStatus == 3 && idCard.equalsIgnoreCase(other.idCard)) {
                throw new Fail(409, "该身份证已被认证");
            }
        }
    }

    private JsonObject keepReal(User u, String realName, String idCard, int status) {
        if (u.realId == null) {
            u.realId = newId();
        }
        u.realName = realName;
        u.idCard = idCard.toUpperCase(Locale.US);
        u.realStatus = status;
        u.failAuditReason = null;
        return obj("id", u.realId);
    }

    /** Manual form: three ID photos, then a review (reviewRealName). */
    synchronized JsonObject insertReal(User u, JsonObject body) {
        String realName = Json.required(body, "realName");
        String idCard = Json.required(body, "idCard");
        checkRealRequest(u, idCard);
        String pos = Json.required(body, "imgUrlPos");
        Json.required(body, "imgUrlAspect");
        Json.required(body, "imgUrlHold");
        u.realPhotoPos = pos;
        return keepReal(u, realName, idCard, 1);
    }

    /** Face match of the ID photo and the live photo, both uploads of this server. */
    synchronized int matchReal(User u, JsonObject body) {
        String pos = Json.required(body, "imgUrlPos");
        String bio = Json.required(body, "biologicalPic");
        if (u.realStatus == 3) {
            throw new Fail(409, "已完成实名认证");
        }
        // No faces are compared: any two URLs that point at uploads held by this server pass and
        // are remembered for saveReal, unlike a real face comparison, which scores the likeness of
        // the two photos and can reject them.
        if (uploadOfUrl(pos) == null) {
            return 222350;
        }
        if (uploadOfUrl(bio) == null) {
            return 222355;
        }
        u.matchedPos = pos;
        u.matchedBio = bio;
        return 0;
    }

    /** Automatic route: saved after a passed face match of the same photos, verified at once. */
    synchronized JsonObject saveReal(User u, JsonObject body) {
        String realName = Json.required(body, "realName");
        String idCard = Json.required(body, "idCard");
        checkRealRequest(u, idCard);
        String pos = Json.required(body, "imgUrlPos");
        String bio = Json.required(body, "biologicalPic");
        if (!pos.equals(u.matchedPos) || !bio.equals(u.matchedBio)) {
            throw new Fail(409, "请先完成人脸比对");
        }
        return keepReal(u, realName, idCard, 3);
    }

    synchronized void reviewRealName(String phone, boolean pass, String reason) {
        User u = user(phone);
        if (u.realStatus != 1) {
            throw new IllegalStateException("real name of " + phone + " is not under review");
        }
        u.realStatus = pass ? 3 : 2;
        u.failAuditReason = pass ? null : reason;
    }

    // ---------------------------------------------------------------- uploads, app version

    synchronized String putUpload(String contentType, byte[] bytes) {
        Upload up = new Upload();
        up.contentType = contentType;
        up.bytes = bytes;
        String id = newId();
        uploads.put(id, up);
        return id;
    }

    synchronized Upload upload(String id) {
        return uploads.get(id);
    }

    /** An upload's visitUrl is http://host/file/<id>/<name>. */
    private Upload uploadOfUrl(String url) {
        int at = url.indexOf("/file/");
        if (at < 0) {
            return null;
        }
        String rest = url.substring(at + 6);
        int slash = rest.indexOf('/');
        return uploads.get(slash < 0 ? rest : rest.substring(0, slash));
    }

    synchronized void setAppVersion(int versionCode, boolean force, String description) {
        appVersionCode = versionCode;
        appForce = force;
        appDescription = description;
        appFileName = "zhongbao-" + versionCode + ".apk";
        appReleased = now();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The download built here is a zip holding a single text entry, not an installable Android
        // package, so a client that downloads it through appFile can fetch it but cannot install
        // it.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("stand-in update package, version " + versionCode + "\n").getBytes("UTF-8"));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        appBytes = out.toByteArray();
    }

    synchronized byte[] appFile(String name) {
        return name.equals(appFileName) ? appBytes : null;
    }

    /** Null (no update) unless a newer version was set for platform 1. */
    synchronized JsonObject appCheck(int version, int platform, String baseUrl) {
        if (appFileName == null || platform != 1 || appVersionCode <= version) {
            return null;
        }
        String code = String.valueOf(appVersionCode);
        return obj("code", code, "createTime", Json.time(appReleased),
                "description", appDescription, "fileUrl", baseUrl + "download/" + appFileName,
                "id", code, "isForce", appForce ? 1 : 0, "name", appFileName, "platform", "1",
                "releaseDate", Json.time(appReleased),
                "size", String.format(Locale.US, "%.2f", appBytes.length / 1048576.0), // in M, as UpdateDialog shows it
                "updateTime", Json.time(appReleased), "version", code);
    }

    // ---------------------------------------------------------------- buyer accounts

    private int successCount(BuyAccount a) {
        int n = 0;
        long today = startOfToday();
        for (Progress p : progresses.values()) {
            if (p.account == a && p.status == 13 && p.updated >= today) {
                n++;
            }
        }
        return n;
    }

    private JsonObject accountJson(BuyAccount a) {
        return obj("id", a.id, "userId", a.userId, "name", a.name, "status", a.working ? 1 : 0,
                "type", a.type, "accountId", a.accountId, "starLevel", a.starLevel, "gender", a.gender,
                "birthday", a.birthday, "phone", a.phone, "country", a.country, "province", a.province,
                "city", a.city, "address", a.address, "idPicture", a.idPicture,
                "levelPicture", a.levelPicture, "huabeiPicture", a.huabeiPicture,
                "checkStatus", a.checkStatus, "successCount", successCount(a));
    }

    synchronized JsonArray accountList(User u, int type) {
        JsonArray list = new JsonArray();
        for (BuyAccount a : accounts.values()) {
            if (a.userId.equals(u.id) && (type <= 0 || a.type == type)) {
                list.add(accountJson(a));
            }
        }
        return list;
    }

    private BuyAccount accountById(String accountId) {
        for (BuyAccount a : accounts.values()) {
            if (a.accountId.equalsIgnoreCase(accountId)) {
                return a;
            }
        }
        return null;
    }

    /** New accounts wait for review (checkStatus 1); a failed one of the same user is sent again. */
    synchronized JsonObject insertAccount(User u, JsonObject body) {
        String accountId = Json.required(body, "accountId");
        BuyAccount a = accountById(accountId);
        if (a != null && !a.userId.equals(u.id)) {
            throw new Fail(409, "该账号已被绑定");
        }
        if (a != null && a.checkStatus != 2) {
            throw new Fail(409, "该账号已添加");
        }
        String name = Json.required(body, "name");
        String phone = Json.required(body, "phone");
        String province = Json.required(body, "province");
        int gender = Json.integer(body, "gender", 0);
        int starLevel = Json.integer(body, "starLevel", 0);
        if (gender == 0 || starLevel == 0) {
            throw new Fail(400, "请选择性别和信誉等级");
        }
        if (a == null) {
            a = new BuyAccount();
            a.id = newId();
            a.userId = u.id;
            accounts.put(a.id, a);
        }
        a.accountId = accountId;
        a.type = Json.integer(body, "type", 1);
        a.name = name;
        a.gender = gender;
        a.birthday = Json.str(body, "birthday");
        a.phone = phone;
        a.country = Json.str(body, "country");
        a.province = province;
        a.city = Json.str(body, "city");
        a.address = Json.str(body, "address");
        a.starLevel = starLevel;
        a.idPicture = Json.str(body, "idPicture");
        a.levelPicture = Json.str(body, "levelPicture");
        a.huabeiPicture = Json.str(body, "huabeiPicture");
        a.checkStatus = 1;
        return accountJson(a);
    }

    synchronized void reviewAccount(String accountId, boolean pass) {
        BuyAccount a = accountById(accountId);
        if (a == null) {
            throw new IllegalArgumentException("no buyer account " + accountId);
        }
        a.checkStatus = pass ? 3 : 2;
        if (!pass) {
            a.working = false;
        }
        dispatch();
    }

    /** [{status 1 start / 0 stop, accountId, userId}]: only the user's reviewed accounts may start. */
    synchronized void work(User u, JsonElement body) {
        if (body == null || !body.isJsonArray()) {
            throw new Fail(400, "请求数据格式错误");
        }
        List<BuyAccount> list = new ArrayList<>();
        List<Boolean> on = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject o = Json.object(e);
            BuyAccount a = accountById(Json.required(o, "accountId"));
            if (a == null || !a.userId.equals(u.id)) {
                throw new Fail(404, "买号不存在");
            }
            boolean start = Json.integer(o, "status", 0) == 1;
            if (start && a.checkStatus != 3) {
                throw new Fail(409, "买号未审核通过");
            }
            list.add(a);
            on.add(start);
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).working = on.get(i);
        }
        dispatch();
    }

    // ---------------------------------------------------------------- tasks and units

    synchronized String createTask(TaskSpec spec) {
        if (spec == null || (spec.type != 1 && spec.type != 2) || spec.units < 1 || spec.modules.isEmpty()) {
            throw new IllegalArgumentException("a task needs type 1 or 2, units >= 1 and modules");
        }
        Task t = new Task();
        t.id = newId();
        t.spec = spec;
        t.realMoney = Json.round2(spec.price * spec.buyCounts);
        t.unitsLeft = spec.units;
        t.created = now();
        tasks.put(t.id, t);
        dispatch();
        return t.id;
    }

    private boolean hasOffer(BuyAccount a) {
        for (Progress p : progresses.values()) {
            if (p.account == a && p.status == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean hadTask(BuyAccount a, Task t) {
        if (declined.contains(t.id + "/" + a.id)) {
            return true;
        }
        for (Progress p : progresses.values()) {
            if (p.account == a && p.task == t) {
                return true;
            }
        }
        return false;
    }

    /** Gives free units to working, reviewed accounts that have no open offer, one task per account. */
    private void dispatch() {
        for (Task t : tasks.values()) {
            for (BuyAccount a : accounts.values()) {
                if (t.unitsLeft <= 0) {
                    break;
                }
                if (a.working && a.checkStatus == 3 && !hasOffer(a) && !hadTask(a, t)) {
                    offer(t, a);
                }
            }
        }
    }

    private Progress offer(Task t, BuyAccount a) {
        Progress p = new Progress();
        p.id = newId();
        p.task = t;
        p.account = a;
        p.status = 1;
        p.created = p.updated = now();
        p.expireAt = p.created + t.spec.offerMinutes * 60000L;
        t.unitsLeft--;
        p.unitNo = t.spec.units - t.unitsLeft;
        progresses.put(p.id, p);
        pusher.push(Json.GSON.toJson(obj("message", "您有新的任务", "data", pushData(p))));
        return p;
    }

    synchronized String offerTask(String taskId, String accountId) {
        Task t = tasks.get(taskId);
        BuyAccount a = accountById(accountId);
        if (t == null || a == null) {
            throw new IllegalArgumentException("no task " + taskId + " or buyer account " + accountId);
        }
        if (t.unitsLeft <= 0 || hasOffer(a) || hadTask(a, t)) {
            throw new IllegalStateException("task " + taskId + " can't be offered to " + accountId);
        }
        return offer(t, a).id;
    }

    /** Drops an offered or confirmed unit: the unit goes back to the task, not to this account. */
    private void release(Progress p) {
        progresses.remove(p.id);
        p.task.unitsLeft++;
        declined.add(p.task.id + "/" + p.account.id);
        released.put(p.id, p.account.userId);
    }

    /** Offers past expireTime drop; confirmed units past upToTime time out (status 3). */
    synchronized void tick() {
        long now = now();
        for (Progress p : new ArrayList<>(progresses.values())) {
            if (p.status == 1 && now > p.expireAt) {
                release(p);
            } else if (p.status == 2 && now > p.upTo) {
                p.status = 3;
                p.updated = now;
                p.task.unitsLeft++;
            }
        }
        dispatch();
    }

    private Progress own(User u, String id) {
        Progress p = id == null ? null : progresses.get(id);
        if (p == null || !p.account.userId.equals(u.id)) {
            throw new Fail(404, "任务不存在");
        }
        return p;
    }

    private BuyAccount ownAccount(User u, String id) {
        BuyAccount a = id == null ? null : accounts.get(id);
        if (a == null || !a.userId.equals(u.id)) {
            throw new Fail(404, "买号不存在");
        }
        return a;
    }

    /** GET taskUnit?id=<buyer account id>: the unit offered to that account, or null. */
    synchronized JsonObject pollUnit(User u, String accountDbId) {
        BuyAccount a = ownAccount(u, accountDbId);
        tick();
        for (Progress p : progresses.values()) {
            if (p.account == a && p.status == 1) {
                return obj("id", p.id, "taskId", p.task.id, "splitId", String.valueOf(p.unitNo),
                        "type", p.task.spec.type, "reward", p.task.spec.reward, "taskPrice", p.task.realMoney,
                        "buyAccountId", a.accountId, "limitMinutes", p.task.spec.limitMinutes,
                        "expireTime", Json.time(p.expireAt));
            }
        }
        return null;
    }

    synchronized JsonObject confirm(User u, String id) {
        tick();
        if (id == null || !progresses.containsKey(id)) {
            throw new Fail(409, "任务已失效");
        }
        Progress p = own(u, id);
        if (p.status != 1) {
            throw new Fail(409, "任务已领取");
        }
        p.status = 2;
        p.updated = now();
        p.upTo = p.updated + p.task.spec.limitMinutes * 60000L;
        return obj("id", p.id, "upToTime", Json.time(p.upTo));
    }

    synchronized void cancel(User u, String id) {
        if (id != null && u.id.equals(released.get(id))) {
            return;
        }
        Progress p = own(u, id);
        if (p.status != 1 && p.status != 2) {
            throw new Fail(409, "当前任务不能放弃");
        }
        release(p);
        dispatch();
    }

    private static boolean ended(int status) {
        return status == 3 || status == 12 || status == 13;
    }

    static String statusDesc(Progress p) {
        switch (p.status) {
            case 1: return "待领取";
            case 2: return "进行中";
            case 3: return "已超时";
            case 4: return "待商家核实";
            case 5: return "核实未通过";
            case 8: return "待好评";
            case 9: return p.task.spec.type == 1 ? "好评待审核" : "待商家核实";
            case 10: return "核实未通过";
            case 11: return "待发放奖励";
            case 12: return "发放失败";
            case 13: return "已到账";
            default: return "";
        }
    }

    /**
     * TaskListRequest {type, offset, size, status, current}: type 1 = the home list (not ended),
     * 2 = my lists with status 1 all, 2 in progress, 3 ended; paged by current (1-based) and size,
     * or by offset.
     */
    synchronized JsonObject taskList(User u, JsonObject body) {
        tick();
        int queryType = Json.integer(body, "type", 2);
        int type = Json.integer(body, "status", 1);
        int size = Json.integer(body, "size", 10);
        int current = Json.integer(body, "current", 0);
        if (current <= 0) {
            current = Json.integer(body, "offset", 0) / Math.max(size, 1) + 1;
        }
        List<JsonObject> rows = new ArrayList<>();
        List<Progress> list = new ArrayList<>(progresses.values());
        Collections.reverse(list);
        for (Progress p : list) {
            if (!p.account.userId.equals(u.id)) {
                continue;
            }
            boolean over = ended(p.status);
            if (queryType == 1 ? over : (type == 2 && over) || (type == 3 && !over)) {
                continue;
            }
            TaskSpec s = p.task.spec;
            rows.add(obj("id", p.id, "imgUrl", s.productImgUrl, "title", s.title, "type", s.type,
                    "status", p.status, "statusDesc", statusDesc(p), "createTime", Json.time(p.created),
                    "upToTime", p.upTo == 0 ? null : Json.time(p.upTo), "reward", Json.money(s.reward),
                    "typeDesc", s.type == 1 ? "垫付任务" : "浏览任务"));
        }
        return page(rows, current, size);
    }

    private JsonArray modulesJson(Task t) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (TaskSpec.Module m : t.spec.modules) {
            index++;
            list.add(obj("id", t.id + "-" + index, "taskId", t.id, "type", t.spec.type,
                    "name", m.name, "description", m.description, "taskIndex", index,
                    "updateTime", Json.time(t.created), "createTime", Json.time(t.created)));
        }
        return list;
    }

    synchronized JsonObject detail(User u, String id) {
        tick();
        Progress p = own(u, id);
        TaskSpec s = p.task.spec;
        return obj("taskId", p.task.id, "productId", p.task.id,
                "taskSubmitTime", p.submitted == 0 ? null : Json.time(p.submitted),
                "taskEndTime", p.ended == 0 ? null : Json.time(p.ended),
                "auditTime", p.audited == 0 ? null : Json.time(p.audited),
                "location", s.location, "productTitle", s.title, "text", s.evaluateText, "price", s.price,
                "priceLeft", s.priceLeft, "priceRight", s.priceRight, "keyword", s.keyword,
                "realMoney", p.realMoney != null ? p.realMoney : p.task.realMoney, "buyCounts", s.buyCounts,
                "receiveCounts", s.receiveCounts, "evaluateType", s.evaluateType, "evaluateReward", s.reward,
                "shopPicture", p.shopPicture, "shopContrastUrl", p.shopContrastUrl,
                "scalper", p.account.accountId, "productImgUrl", s.productImgUrl,
                "addImgUrl", s.evaluateImgUrl, "evaluateImgUrl", p.evaluateImgUrl, "askRemark", s.askRemark,
                "type", s.type, "keyWordImgUrl", p.keyWordImgUrl, "productName", s.productName,
                "upToTime", p.upTo == 0 ? null : Json.time(p.upTo), "uniqueId", p.task.id + "-" + p.unitNo,
                "id", p.id, "tbOrder", p.tbOrder, "status", p.status, "shopName", s.shopName,
                "shopId", s.shopId, "accountMobile", p.account.phone,
                "sortType", s.sortType, "url", s.url,
                "createTime", Json.time(p.created), "updateTime", Json.time(p.updated),
                "taskModules", modulesJson(p.task));
    }

    /** The pushed task: net/gettask/GetTaskDataResponse's fields. */
    private JsonObject pushData(Progress p) {
        TaskSpec s = p.task.spec;
        JsonArray modules = new JsonArray();
        int index = 0;
        for (TaskSpec.Module m : s.modules) {
            index++;
            modules.add(obj("name", m.name, "taskIndex", index, "stepName", m.name, "moduleIndex", index,
                    "askPrompt", s.keyword, "askRemark", s.askRemark, "keyWord", s.keyword));
        }
        return obj("taskId", p.task.id, "accountId", p.account.accountId, "type", s.type,
                "realPrice", p.task.realMoney, "scalpCounts", s.units,
                "buyCounts", s.buyCounts, "titalMoney", p.task.realMoney,
                "startDate", Json.day(p.created), "beginTime", Json.time(p.created),
                "endTime", Json.time(p.expireAt), "timeCounts", s.limitMinutes,
                "shopId", s.shopId, "shopName", s.shopName, "title", s.title, "url", s.url,
                "imgUrl", s.productImgUrl,
                "sortType", s.sortType, "price", s.price, "location", s.location, "taskModules", modules,
                "addEvaluates", s.evaluateText, "priceLeft", s.priceLeft, "priceRight", s.priceRight,
                "pushTime", Json.time(p.created),
                "commission", s.reward, "addEvaluatesType", s.evaluateType, "uqId", p.id);
    }

    /** POST progress/operate: status 4 (type 1 order) or 9 (type 1 review, type 2 browse). */
    synchronized JsonObject operate(User u, JsonObject body) {
        tick();
        Progress p = own(u, Json.str(body, "id"));
        int status = Json.integer(body, "status", -1);
        int type = p.task.spec.type;
        if (p.status == 3) {
            throw new Fail(409, "任务已超时");
        }
        if (status == 4) {
            if (type != 1) {
                throw new Fail(400, "任务类型不符");
            }
            if (p.status != 2 && p.status != 5) {
                throw new Fail(409, "当前任务状态不能提交");
            }
            String tbOrder = Json.required(body, "tbOrder");
            double realMoney = Json.num(body, "realMoney", 0);
            if (realMoney <= 0) {
                throw new Fail(400, "请填写实付金额");
            }
            p.keyWordImgUrl = Json.required(body, "keyWordImgUrl");
            p.shopContrastUrl = Json.required(body, "shopContrastUrl");
            p.shopPicture = Json.str(body, "shopPicture");
            p.tbOrder = tbOrder;
            p.realMoney = realMoney;
            p.moneyFailAuditReason = null;
        } else if (status == 9 && type == 1) {
            if (p.status != 8) {
                throw new Fail(409, "当前任务状态不能提交");
            }
            p.goodsFailAuditReason = null;
        } else if (status == 9) {
            if (p.status != 2 && p.status != 10) {
                throw new Fail(409, "当前任务状态不能提交");
            }
            p.keyWordImgUrl = Json.required(body, "keyWordImgUrl");
            p.shopContrastUrl = Json.required(body, "shopContrastUrl");
            p.shopPicture = Json.str(body, "shopPicture");
            p.evaluateImgUrl = Json.str(body, "evaluateImgUrl");
            p.goodsFailAuditReason = null;
        } else {
            throw new Fail(400, "不支持的操作");
        }
        p.status = status;
        p.updated = now();
        if (status == 4 || type == 2) {
            p.submitted = p.updated;
        }
        return obj("submitTime", Json.time(p.updated), "taskId", p.id);
    }

    /** GET progress/getCheck?type=&taskId=<progress id>: the progress status and the check reasons. */
    synchronized JsonObject check(User u, String id) {
        tick();
        Progress p = own(u, id);
        return obj("status", p.status, "goodsFailAuditReason", p.goodsFailAuditReason,
                "moneyFailAuditReason", p.moneyFailAuditReason);
    }

    private Progress progress(String id) {
        Progress p = progresses.get(id);
        if (p == null) {
            throw new IllegalArgumentException("no progress " + id);
        }
        return p;
    }

    /**
     * The merchant's check: type 1 order (4) -> 8 passed / 5 failed; review (9) -> 11 / back to 8;
     * type 2 browse (9) -> 11 / 10 failed.
     */
    synchronized void merchantCheck(String id, boolean pass, String reason) {
        Progress p = progress(id);
        if (p.status == 4) {
            p.status = pass ? 8 : 5;
            p.moneyFailAuditReason = pass ? null : reason;
        } else if (p.status == 9) {
            p.status = pass ? 11 : (p.task.spec.type == 1 ? 8 : 10);
            p.goodsFailAuditReason = pass ? null : reason;
            if (pass) {
                p.ended = now();
            }
        } else {
            throw new IllegalStateException("progress " + id + " is in status " + p.status);
        }
        p.audited = p.updated = now();
    }

    /** Payout of a checked unit (11, or 12 again): 13 credits principal (type 1) and reward, or 12. */
    synchronized void payout(String id, boolean success) {
        Progress p = progress(id);
        if (p.status != 11 && p.status != 12) {
            throw new IllegalStateException("progress " + id + " is in status " + p.status);
        }
        p.updated = now();
        if (!success) {
            p.status = 12;
            return;
        }
        p.status = 13;
        User u = users.get(p.account.userId);
        if (p.task.spec.type == 1) {
            double principal = p.realMoney != null ? p.realMoney : p.task.realMoney;
            u.balance[PRINCIPAL] = Json.round2(u.balance[PRINCIPAL] + principal);
            addFlow(u, 1, PRINCIPAL, principal, "任务本金返还", p.id);
        }
        u.balance[REWARD] = Json.round2(u.balance[REWARD] + p.task.spec.reward);
        addFlow(u, 1, REWARD, p.task.spec.reward, "任务奖励", p.id);
    }

    synchronized String progressOf(String taskId, String accountId) {
        for (Progress p : progresses.values()) {
            if (p.task.id.equals(taskId) && p.account.accountId.equalsIgnoreCase(accountId)) {
                return p.id;
            }
        }
        return null;
    }

    synchronized int statusOf(String progressId) {
        return progress(progressId).status;
    }
}
