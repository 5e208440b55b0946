/*
 * Part of the member API stand-in: the guaranteed trading floor (担保交易) and the exchange rate.
 *
 * A buyer posts a buy order (money in yuan at the day's rate, for money / rate EGD). A seller takes
 * it: the EGD leave the seller's MyIntegral and are held (TransFrozen) while the deal runs. Within
 * 45 minutes of taking it the seller leaves a note for the buyer, the buyer accepts it (or rejects
 * it, and the seller writes it again) and pays, sending the payment details and proof images.
 * The seller then releases the EGD to the buyer, asks for a delay, or either side files a claim.
 * A deal whose 45 minutes run out before the buyer paid fails: it is kept in the seller's failed
 * deals, the EGD go back to the seller and the order is open again. A buyer can revoke an order no
 * seller has taken.
 *
 * O_Status of an order: 0 open, 1 taken by a seller, 2 seller's note accepted, 3 paid with proof,
 * 4 released (done), 5 revoked, 7 claim filed (disputed).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.MemberServer.reply;

public final class TradingApi {
    /** How long a seller's deal may run before the buyer has paid. */
    static final long DEAL_MILLIS = 45 * 60 * 1000L;

    private final MemberServer server;
    /** Orders, oldest first. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** Failed deals (a seller's 45 minutes ran out), oldest first. */
    public final List<JSONObject> failedDeals = new ArrayList<>();
    /** Uploaded proof images by file name. */
    public final List<String> proofImages = new ArrayList<>();
    /** The day's rate: yuan for one EGD (null: not available), and the factor of the price with the fee. */
    public String integralRate = "6.25";
    public String feeRate = "1.01";
    private int nextOrder = 1;
    private int nextFailure = 1;

    private TradingApi(MemberServer server) {
        this.server = server;
    }

    /** This area's state on a server. */
    public static TradingApi of(MemberServer s) {
        return (TradingApi) s.state.areas.get("trading");
    }

    static void register(MemberServer s) {
        TradingApi t = new TradingApi(s);
        s.state.areas.put("trading", t);
        s.route("tradingfloor/getrate", r -> {
            if (t.integralRate == null) {
                return reply(-201, "汇率暂不可用", "");
            }
            JSONObject o = reply(200, "", "");
            o.put("integralrate", t.integralRate);
            o.put("gbpcny", t.feeRate);
            return o;
        });
        s.route("TradingFloor/buyOrder", t::buyOrder);
        s.route("TradingFloor/SellOrder", r -> t.page(r, o -> o.getIntValue("O_Status") == 0, true));
        s.route("TradingFloor/chooseTrans", t::chooseTrans);
        s.route("TradingFloor/InsertSellUserRemark", t::sellerNote);
        s.route("TradingFloor/MySellList", r -> t.page(r, t.mine(r, "SellUserId"), false));
        s.route("TradingFloor/BuyOrderList", r -> t.page(r, t.mine(r, "BuyUserId"), false));
        s.route("TradingFloor/myfaildeal", t::failedDeals);
        s.route("TradingFloor/BuySellOrderDetail", t::detail);
        s.route("TradingFloor/RevocationOrder", t::revoke);
        s.route("TradingFloor/DisplayRemark", t::acceptNote);
        s.route("TradingFloor/UploadProofImg", t::uploadProof);
        s.route("TradingFloor/WriteInfo", t::writeInfo);
        s.route("TradingFloor/realplaymoney", t::release);
        s.route("TradingFloor/delayorder", t::delay);
        s.route("TradingFloor/SubmitRights", t::buyerClaim);
        s.route("TradingFloor/SellerActivist", t::sellerClaim);
        s.route("TradingFloor/SenderTellCode", t::sendCode);
        s.route("TradingFloor/VerificationVCode", t::contact);
        s.route("TradingFloor/PhoneVerification", t::phone);
    }

    // ---- buyer posts, seller takes ----

    private Object buyOrder(MemberServer.Request r) {
        JSONObject buyer = user(r);
        if (buyer == null) {
            return reply(-201, "用户不存在", "");
        }
        BigDecimal money = number(r.get("money"));
        if (money == null || money.signum() <= 0) {
            return reply(-202, "金额不正确", "");
        }
        JSONObject o = new JSONObject(true);
        int id = nextOrder++;
        o.put("Id", id);
        o.put("OrderNum", State.now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", id));
        o.put("BuyUserId", buyer.getIntValue("UserId"));
        o.put("BuyMoney", money.stripTrailingZeros().toPlainString());
        o.put("BuyRate", integralRate);
        o.put("SellAmountCount", money.divide(new BigDecimal(integralRate), 8, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString());
        o.put("CreateTime", State.now());
        for (String k : new String[] {"SellUserId", "SellOrderTime", "SellRemark", "SellTime", "BuyProve",
                "BuyPrveInfo", "ProveTime", "ReceiveTime", "FailTime", "CustomsTime", "RevocationTime",
                "LastDelayTime", "AdultsTime", "BuyTell", "SellTell", "Payer", "PayerBankName", "PayerBankCard",
                "Payee", "PayeeBankName", "PayeeBankCard", "Payments", "PayTime", "RealEgd", "RealPound",
                "Remark", "BR", "SR"}) {
            o.put(k, "");
        }
        o.put("O_Status", 0);
        o.put("RejectStatus", 0);
        o.put("DelayCount", 1);
        o.put("S_Status", "0");
        o.put("AdultsStatus", "0");
        o.put("ApplyState", 0);
        o.put("SellApplyState", 0);
        orders.add(o);
        return reply(200, "下单成功", "");
    }

    private Object chooseTrans(MemberServer.Request r) {
        sweep();
        JSONObject seller = user(r);
        JSONObject o = order(r.get("orderid"));
        if (seller == null) {
            return reply(-201, "参数不正确", "");
        }
        if (o == null || o.getIntValue("O_Status") != 0) {
            return reply(-204, "该订单不存在", "");
        }
        if (o.getIntValue("BuyUserId") == seller.getIntValue("UserId")) {
            return reply(-206, "不能卖给自己的订单", "");
        }
        BigDecimal amount = new BigDecimal(o.getString("SellAmountCount"));
        if (balance(seller, "MyIntegral").compareTo(amount) < 0) {
            return reply(-205, "可卖数量不足", "");
        }
        add(seller, "MyIntegral", amount.negate());
        add(seller, "TransFrozen", amount);
        o.put("SellUserId", seller.getString("UserId"));
        o.put("SellOrderTime", State.now());
        o.put("O_Status", 1);
        o.put("RejectStatus", 0);
        return reply(200, "选择成功", "");
    }

    /** The seller's note to the buyer, first written (WantToSell) or written again (ToWriteNotes). */
    private Object sellerNote(MemberServer.Request r) {
        JSONObject seller = user(r);
        JSONObject o = order(r.get("orderid"));
        if (seller == null || o == null || !seller.getString("UserId").equals(o.getString("SellUserId"))) {
            return reply(-300, "该订单不存在", "");
        }
        if (late(o)) {
            fail(o);
            return reply(-500, "该订单已超时", "");
        }
        if (o.getIntValue("O_Status") != 1
                || (o.getIntValue("RejectStatus") == 0 && !o.getString("SellRemark").isEmpty())) {
            return reply(-400, "请勿重复提交", "");
        }
        o.put("SellRemark", r.get("Remark", ""));
        o.put("RejectStatus", 0);
        return reply(200, "提交成功", "");
    }

    // ---- lists and detail ----

    private Predicate<JSONObject> mine(MemberServer.Request r, String side) {
        JSONObject u = user(r);
        return o -> u != null && u.getString("UserId").equals(o.getString(side));
    }

    /** One page (Pagesize, CurrentPage) of the orders that match, newest first. */
    private Object page(MemberServer.Request r, Predicate<JSONObject> which, boolean market) {
        sweep();
        if (user(r) == null) {
            return reply(-202, "参数不正确", "");
        }
        List<JSONObject> all = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (which.test(orders.get(i))) {
                all.add(orders.get(i));
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject o : slice(all, r)) {
            rows.add(market ? marketRow(o) : row(o));
        }
        return reply(200, "", rows);
    }

    private Object failedDeals(MemberServer.Request r) {
        sweep();
        JSONObject u = user(r);
        if (u == null) {
            return reply(-202, "参数不正确", "");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (int i = failedDeals.size() - 1; i >= 0; i--) {
            if (failedDeals.get(i).getString("seller").equals(u.getString("UserId"))) {
                mine.add(failedDeals.get(i));
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject f : slice(mine, r)) {
            JSONObject row = new JSONObject(true);
            for (String k : new String[] {"id", "sellAmountCount", "sellOrderTime", "failTime", "buyMoney"}) {
                row.put(k, f.get(k));
            }
            rows.add(row);
        }
        return reply(200, "", rows);
    }

    private Object detail(MemberServer.Request r) {
        sweep();
        JSONObject o = order(r.get("orderid"));
        if (o == null) {
            return reply(-300, "该订单不存在", "");
        }
        JSONArray rows = new JSONArray();
        rows.add(row(o));
        return reply(200, "", rows);
    }

    // ---- buyer ----

    private Object revoke(MemberServer.Request r) {
        sweep();
        JSONObject o = buyersOrder(r, "orderid");
        if (o == null) {
            return reply(-203, "该订单不存在或已处理", "");
        }
        int status = o.getIntValue("O_Status");
        if (status == 0) {
            o.put("O_Status", 5);
            o.put("RevocationTime", State.now());
            return reply(200, "撤销成功", "");
        }
        if ((status == 1 || status == 2) && !o.getString("SellRemark").isEmpty() && o.getIntValue("RejectStatus") == 0) {
            // the buyer turns down the seller's note: the seller writes it again
            o.put("O_Status", 1);
            o.put("RejectStatus", 1);
            return reply(200, "已拒绝卖家备注", "");
        }
        return reply(-204, "该订单不能撤销", "");
    }

    /** The buyer accepts the seller's note. */
    private Object acceptNote(MemberServer.Request r) {
        sweep();
        JSONObject o = buyersOrder(r, "id");
        if (o == null || o.getIntValue("O_Status") != 1 || o.getIntValue("RejectStatus") != 0
                || o.getString("SellRemark").isEmpty()) {
            return reply(-301, "该订单不存在或已处理", "");
        }
        o.put("O_Status", 2);
        return reply(200, "提交成功", "");
    }

    private Object uploadProof(MemberServer.Request r) {
        byte[] image = r.files.get("upfile");
        if (image == null || image.length == 0) {
            return reply(-202, "没有图片", "");
        }
        String name = "proof" + (proofImages.size() + 1);
        proofImages.add(name);
        MemberServer.Raw file = new MemberServer.Raw("image/jpeg", image);
        server.route("upload/proof/" + name + ".jpg", q -> file);
        server.route("upload/proof/" + name + "_s.jpg", q -> file);
        JSONObject o = reply(200, "上传成功", "");
        o.put("imgurl", server.url() + "/upload/proof/" + name + "_s.jpg");
        return o;
    }

    /** The buyer's payment: who paid whom from which bank card, how much, the proof images. */
    private Object writeInfo(MemberServer.Request r) {
        sweep();
        JSONObject o = buyersOrder(r, "orderId");
        int status = o == null ? -1 : o.getIntValue("O_Status");
        if (o == null || !(status == 2 || (status == 1 && o.getIntValue("RejectStatus") == 0
                && !o.getString("SellRemark").isEmpty()))) {
            return reply(-301, "该订单不存在或已处理", "");
        }
        if (r.get("image", "").isEmpty()) {
            return reply(-202, "参数不正确", "");
        }
        String[][] fields = {{"payer", "Payer"}, {"payerBankName", "PayerBankName"}, {"payerBankCard", "PayerBankCard"},
                {"payee", "Payee"}, {"payeeBankName", "PayeeBankName"}, {"payeeBankCard", "PayeeBankCard"},
                {"payments", "Payments"}};
        for (String[] f : fields) {
            o.put(f[1], r.get(f[0], ""));
        }
        o.put("BuyProve", r.get("image"));
        o.put("BuyPrveInfo", r.get("text", ""));
        o.put("BR", r.get("text", ""));
        o.put("ProveTime", State.now());
        o.put("PayTime", State.now());
        o.put("O_Status", 3);
        o.put("ApplyState", 1);
        return reply(200, "提交成功", "");
    }

    private Object buyerClaim(MemberServer.Request r) {
        sweep();
        JSONObject o = buyersOrder(r, "orderid");
        if (o == null || o.getIntValue("O_Status") != 3 || o.getIntValue("ApplyState") != 1) {
            return reply(-300, "该订单不能维权", "");
        }
        o.put("O_Status", 7);
        o.put("CustomsTime", State.now());
        return reply(200, "维权提交成功", "");
    }

    // ---- seller ----

    private Object release(MemberServer.Request r) {
        JSONObject o = order(r.get("orderid"));
        if (o == null) {
            return reply(-300, "该交易不存在", "");
        }
        if (!isSeller(r, o)) {
            return reply(-403, "您不是该订单的卖家", "");
        }
        int status = o.getIntValue("O_Status");
        if (status != 3 && status != 7) {
            return reply(-400, "该订单不能放款", "");
        }
        BigDecimal amount = new BigDecimal(o.getString("SellAmountCount"));
        add(user(r), "TransFrozen", amount.negate());
        add(buyer(o), "MyIntegral", amount);
        o.put("O_Status", 4);
        o.put("ReceiveTime", State.now());
        return reply(200, "放款成功，交易完成", "");
    }

    private Object delay(MemberServer.Request r) {
        JSONObject o = order(r.get("orderid"));
        if (o == null) {
            return reply(-300, "该交易不存在", "");
        }
        if (!isSeller(r, o)) {
            return reply(-403, "您不是该订单的卖家", "");
        }
        if (o.getIntValue("O_Status") != 3 || o.getIntValue("DelayCount") <= 0) {
            return reply(-500, "该订单不能延期", "");
        }
        o.put("DelayCount", o.getIntValue("DelayCount") - 1);
        o.put("LastDelayTime", State.now());
        o.put("S_Status", "1");
        JSONObject info = new JSONObject();
        info.put("msg", "延期成功，剩余延期次数" + o.getIntValue("DelayCount"));
        return reply(200, "延期成功", info);
    }

    /** The seller's claim: phone, the amount actually received (yuan) and a remark; with an SMS code when sent. */
    private Object sellerClaim(MemberServer.Request r) {
        sweep();
        JSONObject o = order(r.get("orderId"));
        if (o == null || !isSeller(r, o)) {
            return reply(-208, "该交易已取消", "");
        }
        String phone = r.get("Phone", "");
        if (r.get("code") != null && !r.get("code").equals(server.state.codes.get(phone))) {
            return reply(-205, "验证码错误", "");
        }
        BigDecimal pound = number(r.get("RealPound"));
        if (pound == null) {
            return reply(-207, "参数不正确", "");
        }
        int status = o.getIntValue("O_Status");
        if (status != 3 && status != 7) {
            return reply(-208, "该交易已取消", "");
        }
        o.put("SellTell", phone);
        o.put("RealPound", pound.toPlainString());
        o.put("RealEgd", pound.divide(new BigDecimal(o.getString("BuyRate")), 8, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString());
        if (r.get("Remark") != null) {
            o.put("SR", r.get("Remark"));
        }
        o.put("SellApplyState", 1);
        o.put("O_Status", 7);
        o.put("CustomsTime", State.now());
        return reply(200, "维权提交成功", "");
    }

    // ---- contact phones and SMS codes ----

    private Object sendCode(MemberServer.Request r) {
        String phone = r.get("phonenum", "");
        if (order(r.get("orderId")) == null || user(r) == null || phone.isEmpty()) {
            return reply(-202, "参数不正确", "");
        }
        // No SMS goes out here. State.sendCode only stores a random six-digit code (100000 to
        // 999999) under this phone number and writes it to the server's log, where a test can read
        // it. The real service replies that the code was sent and texts it to the phone. A later
        // code is checked against the stored one by sellerClaim, contact or phone. Sending again
        // for the same number replaces the earlier code.
        server.state.sendCode(phone);
        return reply(200, "验证码已发送", "");
    }

    /**
     * With a code (AuthCodeActivity): the SMS code of the phone is checked and the phone kept as
     * the party's contact. Without (ContactWayActivity): the party's phone and remark are kept.
     */
    private Object contact(MemberServer.Request r) {
        JSONObject o = partysOrder(r);
        String phone = r.get("pnonenum", "");
        String code = r.get("code");
        if (o == null) {
            return reply(code == null ? -300 : -301, "该订单不存在", "");
        }
        if (code != null && !code.equals(server.state.codes.get(phone))) {
            return reply(-206, "验证码错误", "");
        }
        boolean buyer = "1".equals(r.get("type"));
        o.put(buyer ? "BuyTell" : "SellTell", phone);
        if (code == null) {
            o.put(buyer ? "BR" : "Remark", r.get("Remark", ""));
        }
        return reply(200, "提交成功", "");
    }

    /** The party's contact phone; FillThePhoneNumActivity sends it with an SMS code. */
    private Object phone(MemberServer.Request r) {
        JSONObject o = partysOrder(r);
        String phone = r.get("phone", "");
        if (o == null) {
            return reply(-300, "该交易不存在", "");
        }
        if (r.get("code") != null && !r.get("code").equals(server.state.codes.get(phone))) {
            return reply(-205, "验证码错误", "");
        }
        o.put("1".equals(r.get("type")) ? "BuyTell" : "SellTell", phone);
        return reply(200, "提交成功", "");
    }

    // ---- rows in the shapes the screens read ----

    /** A row of the open-order market (JsonToObjFactory.getInfo_DetalState: every value text). */
    private static JSONObject marketRow(JSONObject o) {
        JSONObject row = new JSONObject(true);
        for (String k : new String[] {"Id", "OrderNum", "BuyUserId", "BuyMoney", "BuyRate", "CreateTime", "SellUserId",
                "SellAmountCount", "SellOrderTime", "SellRemark", "SellTime", "BuyProve", "BuyPrveInfo", "ProveTime",
                "ReceiveTime", "FailTime", "CustomsTime", "RevocationTime", "O_Status"}) {
            row.put(k, o.getString(k));
        }
        row.put("State", "0");
        return row;
    }

    /** An order with its seller record (two*) and payment (Three*), as getInfo_Pay_the_bill reads it. */
    private JSONObject row(JSONObject o) {
        JSONObject row = new JSONObject(true);
        int id = o.getIntValue("Id");
        row.put("Id", id);
        row.put("RejectStatus", o.getIntValue("RejectStatus"));
        row.put("O_Status", o.getIntValue("O_Status"));
        row.put("SellAmountCount", o.getString("SellAmountCount"));
        row.put("BR", o.getString("BR"));
        row.put("SR", o.getString("SR"));
        String[][] one = {{"OrderNum", "oneOrderNum"}, {"BuyMoney", "oneBuyMoney"}, {"BuyRate", "oneBuyRate"},
                {"CreateTime", "oneCreateTime"}, {"SellUserId", "oneSellUserId"},
                {"SellAmountCount", "oneSellAmountCount"}, {"SellOrderTime", "oneSellOrderTime"},
                {"SellRemark", "oneSellRemark"}, {"SellTime", "oneSellTime"}, {"BuyProve", "oneBuyProve"},
                {"BuyPrveInfo", "oneBuyPrveInfo"}, {"ProveTime", "oneProveTime"}, {"ReceiveTime", "oneReceiveTime"},
                {"FailTime", "oneFailTime"}, {"CustomsTime", "oneCustomsTime"}};
        for (String[] k : one) {
            row.put(k[1], o.getString(k[0]));
        }
        row.put("oneId", id);
        row.put("oneO_Status", o.getIntValue("O_Status"));
        row.put("oneBuyUserId", o.getIntValue("BuyUserId"));
        row.put("oneState", "0");
        row.put("twoId", String.valueOf(id));
        row.put("twoOrderId", String.valueOf(id));
        row.put("twoDelayCount", o.getString("DelayCount"));
        row.put("twoLastDelayTime", o.getString("LastDelayTime"));
        row.put("twoS_Status", o.getString("S_Status"));
        row.put("twoAdultsStatus", o.getString("AdultsStatus"));
        row.put("twoAdultsTime", o.getString("AdultsTime"));
        row.put("twoBuyTell", o.getString("BuyTell"));
        row.put("twoSellTell", o.getString("SellTell"));
        row.put("ThreeId", id);
        row.put("ThreeOrderId", id);
        row.put("ApplyState", o.getIntValue("ApplyState"));
        String[][] three = {{"Payer", "ThreePayer"}, {"PayerBankName", "ThreePayerBankName"},
                {"PayerBankCard", "ThreePayerBankCard"}, {"Payee", "ThreePayee"},
                {"PayeeBankName", "ThreePayeeBankName"}, {"PayeeBankCard", "ThreePayeeBankCard"},
                {"Payments", "ThreePayments"}, {"PayTime", "ThreeCreatetime"}};
        for (String[] k : three) {
            row.put(k[1], o.getString(k[0]));
        }
        row.put("Remark", o.getString("Remark"));
        row.put("twoRealEgd", o.getString("RealEgd"));
        row.put("twoRealPound", o.getString("RealPound"));
        row.put("SellApplyState", o.getIntValue("SellApplyState"));
        JSONObject buyer = buyer(o);
        JSONObject seller = byId(o.getString("SellUserId"));
        row.put("BuyEmail", buyer == null ? "" : buyer.getString("Email"));
        row.put("SellEmail", seller == null ? "" : seller.getString("Email"));
        return row;
    }

    // ---- helpers ----

    /** Deals whose 45 minutes ran out before the buyer paid fail. */
    private void sweep() {
        for (JSONObject o : orders) {
            if (late(o)) {
                fail(o);
            }
        }
    }

    private static boolean late(JSONObject o) {
        int status = o.getIntValue("O_Status");
        if (status != 1 && status != 2) {
            return false;
        }
        try {
            long taken = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.getString("SellOrderTime")).getTime();
            return System.currentTimeMillis() - taken > DEAL_MILLIS;
        } catch (ParseException e) {
            return false;
        }
    }

    private void fail(JSONObject o) {
        JSONObject f = new JSONObject(true);
        f.put("id", nextFailure++);
        f.put("orderId", o.getIntValue("Id"));
        f.put("seller", o.getString("SellUserId"));
        f.put("sellAmountCount", o.getString("SellAmountCount"));
        f.put("sellOrderTime", o.getString("SellOrderTime"));
        f.put("failTime", State.now());
        f.put("buyMoney", o.getString("BuyMoney"));
        failedDeals.add(f);
        JSONObject seller = byId(o.getString("SellUserId"));
        BigDecimal amount = new BigDecimal(o.getString("SellAmountCount"));
        add(seller, "TransFrozen", amount.negate());
        add(seller, "MyIntegral", amount);
        o.put("O_Status", 0);
        o.put("SellUserId", "");
        o.put("SellOrderTime", "");
        o.put("SellRemark", "");
        o.put("RejectStatus", 0);
        o.put("FailTime", State.now());
    }

    private static List<JSONObject> slice(List<JSONObject> all, MemberServer.Request r) {
        int size = Math.max(1, (int) number(r.get("Pagesize", "25"), 25));
        int page = Math.max(1, (int) number(r.get("CurrentPage", "1"), 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The member a request speaks for, by its "userid" (the app sends its UserId). */
    private JSONObject user(MemberServer.Request r) {
        return byId(r.get("userid"));
    }

    private JSONObject byId(String userId) {
        for (JSONObject m : server.state.members.values()) {
            if (m.getString("UserId").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    private JSONObject buyer(JSONObject o) {
        return byId(o.getString("BuyUserId"));
    }

    private JSONObject order(String id) {
        for (JSONObject o : orders) {
            if (o.getString("Id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject buyersOrder(MemberServer.Request r, String idParam) {
        JSONObject u = user(r);
        JSONObject o = order(r.get(idParam));
        return u == null || o == null || !u.getString("UserId").equals(o.getString("BuyUserId")) ? null : o;
    }

    private boolean isSeller(MemberServer.Request r, JSONObject o) {
        JSONObject u = user(r);
        return u != null && u.getString("UserId").equals(o.getString("SellUserId"));
    }

    /** The order of the request's party: its buyer when "type" is 1, else its seller. */
    private JSONObject partysOrder(MemberServer.Request r) {
        JSONObject o = order(r.get("orderId"));
        if (o == null) {
            return null;
        }
        String side = "1".equals(r.get("type")) ? "BuyUserId" : "SellUserId";
        JSONObject u = user(r);
        return u != null && u.getString("UserId").equals(o.getString(side)) ? o : null;
    }

    static BigDecimal balance(JSONObject member, String field) {
        BigDecimal v = number(member.getString(field));
        return v == null ? BigDecimal.ZERO : v;
    }

    private static void add(JSONObject member, String field, BigDecimal delta) {
        if (member != null) {
            member.put(field, balance(member, field).add(delta).stripTrailingZeros().toPlainString());
        }
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long number(String s, long fallback) {
        BigDecimal v = number(s);
        return v == null ? fallback : v.longValue();
    }
}
