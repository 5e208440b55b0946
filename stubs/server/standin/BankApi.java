/* Part of the member API stand-in: the paths of one area of the app (see README). */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.MemberServer.reply;

/**
 * Community bank and wallet: balances per member (the member's MyIntegral, MyConsume... fields),
 * transfers between wallet addresses with a history per address, tags on history rows,
 * conversion codes that can be redeemed once, and paying shops (a shop is a member with
 * IsBusinesses 1 whose shop record, kept by ShopApi, holds its "Proportion"; its BusinessId is
 * the owner's UserId).
 */
final class BankApi {
    /** The share of a shop's points that the paying member gets (the rates are the trading floor's). */
    private static final String RATIO = "0.8";
    /**
     * Wallet history by address, newest last; a transfer between two members has one row on each side
     * (status 0 sent, 1 received). The gold-ore lookup reads it too.
     */
    final Map<String, List<JSONObject>> history = new LinkedHashMap<>();
    /** Conversion codes and their points; a redeemed code moves to {@link #redeemed}. */
    private final Map<String, BigDecimal> conversionCodes = new LinkedHashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final State st;
    private int nextId = 1;

    private BankApi(MemberServer s) {
        st = s.state;
        // codes handed out (printed on reward cards); kept with the server's other codes and logged
        for (int i = 1; i <= 3; i++) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
            conversionCodes.put(code, new BigDecimal(50 * i));
            st.codes.put("conversion" + i, code);
            s.log("conversion code " + code + " worth " + 50 * i + " points");
        }
    }

    static void register(MemberServer s) {
        BankApi b = new BankApi(s);
        s.state.areas.put("bank", b);
        s.route("user/GetUserMoneyDetails", b::moneyDetails);
        s.route("Bank/UserWalletInfo", b::walletInfo);
        s.route("Helper/GetUserinfo", b::userInfo);
        s.route("Bank/WalletList", b::walletList);
        s.route("Bank/EditTag", b::editTag);
        s.route("Bank/GsTransferCurrencyHandling", r -> b.transfer(r, false));
        s.route("Bank/GsTransferCurrencyAllocation", r -> b.transfer(r, true));
        s.route("exchange/conversioncode", b::conversion);
        s.route("getGSAddress", r -> {
            JSONObject m = b.st.member(r);
            return m == null ? reply(-203, "用户不存在", "") : reply(200, "成功", m.getString("BankAddress"));
        });
        s.route("Helper/GetBusinessIntergralNum", b::businessProportion);
        s.route("BusinessProduct/MembershipScanCode", b::scanCodePay);
        s.route("BusinessProduct/MemberConsumption", b::memberConsumption);
    }

    // ---- members and amounts ----

    private JSONObject byUserId(String id) {
        for (JSONObject m : st.members.values()) {
            if (m.getString("UserId").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private JSONObject byAddress(String address) {
        for (JSONObject m : st.members.values()) {
            if (m.getString("BankAddress").equals(address)) {
                return m;
            }
        }
        return null;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal get(JSONObject m, String field) {
        return new BigDecimal(m.getString(field));
    }

    private static void add(JSONObject m, String field, BigDecimal delta) {
        m.put(field, text(get(m, field).add(delta)));
    }

    private static String text(BigDecimal d) {
        return d.setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    /** The shop's payment rate, kept on its shop record (ShopApi); null for a member without one. */
    private String proportion(JSONObject m) {
        JSONObject shop = m == null ? null : ((ShopApi.Shops) st.areas.get("shop")).shops.get(m.getInteger("UserId"));
        return shop == null ? null : shop.getString("Proportion");
    }

    private boolean isShop(JSONObject m) {
        return m != null && m.getIntValue("IsBusinesses") == 1 && proportion(m) != null;
    }

    // ---- balances ----

    private Object moneyDetails(MemberServer.Request r) {
        JSONObject m = byUserId(r.get("Userid", ""));
        if (m == null) {
            return reply(-203, "用户不存在", "");
        }
        JSONArray list = new JSONArray();
        String[][] rows = {{"积分", "MyIntegral"}, {"消费券", "MyConsume"}, {"劳动值", "MyLabor"},
                {"英镑", "MyPound"}, {"冻结中", "TransFrozen"}, {"累计收益", "MyAllShouYi"}};
        for (String[] row : rows) {
            JSONObject kv = new JSONObject(true);
            kv.put("k", row[0]);
            kv.put("V", m.getString(row[1]));
            list.add(kv);
        }
        JSONObject o = reply(200, "成功", "");
        o.put("list", list);
        o.put("shangjiahint", isShop(m) ? "商家：" + m.getString("UserName") + "，消费分成比例 " + proportion(m)
                : "会员：" + m.getString("UserName") + "，钱包地址 " + m.getString("BankAddress"));
        return o;
    }

    private Object walletInfo(MemberServer.Request r) {
        JSONObject m = byUserId(r.get("userid", ""));
        if (m == null) {
            return reply(-203, "用户不存在", "");
        }
        JSONObject w = new JSONObject(true);
        for (String k : new String[] {"Id", "UserId", "BankAddress", "MyPound", "MyIntegral", "MyLabor", "MyConsume",
                "TransFrozen", "MyAllShouYi", "CreateTime", "UserName"}) {
            w.put(k, m.get(k));
        }
        w.put("TransConsume", m.getString("MyConsume"));
        JSONArray info = new JSONArray();
        info.add(w);
        return reply(200, "成功", info);
    }

    /** The member's log-in fields as they stand now (what log-in would hand out). */
    private Object userInfo(MemberServer.Request r) {
        // a shop's record by its Userid, else the asking member's own
        JSONObject m = r.get("Userid") != null ? byUserId(r.get("Userid")) : st.member(r);
        if (m == null) {
            return reply(-203, "用户不存在", "");
        }
        JSONObject info = new JSONObject(true);
        for (String k : m.keySet()) {
            if (!k.equals("pwd") && !k.equals("inviter")) {
                info.put(k, m.get(k));
            }
        }
        return reply(200, "成功", info);
    }

    // ---- wallet history ----

    private Object walletList(MemberServer.Request r) {
        List<JSONObject> rows = history.getOrDefault(r.get("address", ""), new ArrayList<>());
        int page = Math.max(1, Integer.parseInt(r.get("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(r.get("pageSize", "30")));
        JSONArray info = new JSONArray();
        for (int i = rows.size() - 1 - (page - 1) * size; i >= 0 && info.size() < size; i--) {
            info.add(rows.get(i));
        }
        return reply(200, "成功", info);
    }

    private Object editTag(MemberServer.Request r) {
        for (JSONObject row : history.getOrDefault(r.get("address", ""), new ArrayList<>())) {
            if (row.getString("id").equals(r.get("id")) && row.getString("status").equals(r.get("status"))) {
                row.put("remark", r.get("remark", ""));
                return reply(200, "修改成功", "");
            }
        }
        return reply(-1, "记录不存在", "");
    }

    private void record(String owner, String id, String status, String flag, String other, BigDecimal money,
            String remark) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("flag", flag);
        row.put("money", text(money));
        row.put("remark", remark);
        row.put("status", status);
        row.put("address", other);
        row.put("createtime", State.now());
        row.put("moneyfee", "0");
        row.put("moneyreceive", text(money));
        row.put("signTxt", sign(id + owner + other + money));
        history.computeIfAbsent(owner, k -> new ArrayList<>()).add(row);
    }

    private static String sign(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- transfers ----

    /**
     * Handling moves points between two members of the bank; an address that belongs to no member
     * is answered with -301, and Allocation then sends the points out to it (the row stays
     * "confirming": flag 0).
     */
    private Object transfer(MemberServer.Request r, boolean allocation) {
        JSONObject sender = st.member(r);
        String from = r.get("sendAddress", "");
        String to = r.get("receiveAddress", "").trim();
        BigDecimal num = amount(r.get("egdNum", ""));
        String remark = r.get("remark", "");
        if (sender == null || !sender.getString("BankAddress").equals(from)) {
            return reply(-203, "用户不存在", "发送地址与当前用户不符");
        }
        if (num == null || num.signum() <= 0) {
            return reply(-204, "数量错误", "转账数量必须大于0");
        }
        if (to.isEmpty() || to.equals(from)) {
            return reply(-205, "地址错误", "不能转给自己");
        }
        if (get(sender, "MyIntegral").compareTo(num) < 0) {
            return reply(-206, "余额不足", "余额不足");
        }
        JSONObject receiver = byAddress(to);
        if (receiver == null && !allocation) {
            return reply(-301, "地址不在本行", "收款地址不属于本社区银行，确定转出 " + text(num) + " 吗？");
        }
        String id = String.valueOf(nextId++);
        add(sender, "MyIntegral", num.negate());
        record(from, id, "0", receiver == null ? "0" : "1", to, num, remark);
        if (receiver != null) {
            add(receiver, "MyIntegral", num);
            record(to, id, "1", "1", from, num, remark);
        }
        return reply(200, "成功", "转账成功");
    }

    private Object conversion(MemberServer.Request r) {
        JSONObject m = byUserId(r.get("userid", ""));
        String code = r.get("code", "").trim();
        if (m == null) {
            return reply(-203, "用户不存在", "");
        }
        if (redeemed.contains(code)) {
            return reply(-2, "该兑换码已使用", "");
        }
        BigDecimal points = conversionCodes.remove(code);
        if (points == null) {
            return reply(-1, "兑换码不存在", "");
        }
        redeemed.add(code);
        add(m, "MyIntegral", points);
        return reply(200, "兑换成功，获得" + text(points) + "积分", "");
    }

    // ---- shops ----

    private Object businessProportion(MemberServer.Request r) {
        JSONObject m = st.members.get(r.get("Username", ""));
        if (m == null) {
            return reply(-202, "用户不存在", "");
        }
        if (!isShop(m)) {
            return reply(-203, "对方不是商家", "");
        }
        JSONObject o = reply(200, "成功", "");
        o.put("Proportion", proportion(m));
        return o;
    }

    /** Points the shop gives for a consumption: amount × the shop's proportion ÷ the integral rate. */
    private BigDecimal shopPoints(JSONObject shop, BigDecimal pound) {
        return pound.multiply(new BigDecimal(proportion(shop)))
                .divide(new BigDecimal(((TradingApi) st.areas.get("trading")).integralRate), 8, RoundingMode.DOWN);
    }

    /**
     * A member pays a shop's QR: the amount is paid from the member's consumption coupons to the
     * shop; the shop gives its points, of which the member receives the distribution ratio.
     */
    private Object scanCodePay(MemberServer.Request r) {
        JSONObject m = byUserId(r.get("userid", ""));
        JSONObject shop = byUserId(r.get("BusinessId", ""));
        BigDecimal pound = amount(r.get("pound", ""));
        if (m == null || !isShop(shop)) {
            return reply(-203, "用户不存在", "");
        }
        if (pound == null || pound.signum() <= 0 || m == shop) {
            return reply(-207, "消费无效", "");
        }
        if (get(m, "MyConsume").compareTo(pound) < 0) {
            return reply(-206, "余额不足", "");
        }
        return payShop(m, shop, pound);
    }

    /** A member pays a shop with consumption coupons (same moves as a scanned shop QR). */
    private Object memberConsumption(MemberServer.Request r) {
        JSONObject m = byUserId(r.get("userId", ""));
        JSONObject shop = byUserId(r.get("businessid", ""));
        BigDecimal pound = amount(r.get("Sellpound", ""));
        if (m == null) {
            return reply(-205, "该用户不属于本平台", "");
        }
        if (!isShop(shop)) {
            return reply(-206, "商家不存在", "");
        }
        if (m == shop) {
            return reply(-207, "社员不能向自己直接消费", "");
        }
        if (pound == null || pound.signum() <= 0 || get(m, "MyConsume").compareTo(pound) < 0) {
            return reply(-500, "余额不足", "");
        }
        return payShop(m, shop, pound);
    }

    private Object payShop(JSONObject m, JSONObject shop, BigDecimal pound) {
        BigDecimal points = shopPoints(shop, pound);
        if (get(shop, "MyIntegral").compareTo(points) < 0) {
            return reply(-205, "商家积分不足", "");
        }
        add(m, "MyConsume", pound.negate());
        add(shop, "MyConsume", pound);
        add(shop, "MyIntegral", points.negate());
        add(m, "MyIntegral", points.multiply(new BigDecimal(RATIO)));
        return reply(200, "支付成功", "");
    }
}
