/*
 * Part of the member API stand-in: the profile area (avatar, bank cards, delivery addresses, my
 * orders, recommendations and their contribution, hall of fame, gold-ore address lookup).
 * Codes follow what each screen reads: 200 is success; bank paths answer -203 for an unknown
 * member or card, -204 for a card already bound and -205 at the card limit; address paths -204
 * for an unknown member and -205 for an unknown address; -202 marks a missing or wrong parameter.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static standin.MemberServer.reply;

public final class ProfileApi {
    /** How many bank cards one member may bind. */
    static final int MAX_CARDS = 5;

    private final State st;

    private ProfileApi(MemberServer s) {
        this.st = s.state;
    }

    static void register(MemberServer s) {
        ProfileApi p = new ProfileApi(s);
        s.route("AccountManage/UpdateUserPhoto", p::updatePhoto);
        s.route("Bank/MyBankList", p::bankList);
        s.route("Bank/DeleteBankInfo", p::deleteCard);
        s.route("Bank/SetDefaultBankCard", p::defaultCard);
        s.route("bank/AddBankInfo", p::addCard);
        s.route("order/MyOrderAddress", p::addressList);
        s.route("order/DelOrderAddress", p::deleteAddress);
        s.route("order/SetDefaultGoodAddress", p::defaultAddress);
        s.route("order/AddOrderAddress", p::addAddress);
        s.route("order/orderlist", p::orderList);
        s.route("order/orderinfo", p::orderInfo);
        s.route("CloudMall/RealReceiptGoods", p::receiveGoods);
        s.route("speak/getmyrecommendpeople", p::recommended);
        s.route("speak/GetMyRecommendDetail", p::recommendDetail);
        s.route("HallOfFame/MembersHallOfFame", r -> p.hall(r, false));
        s.route("HallOfFame/BusinessHallOfFame", r -> p.hall(r, true));
        s.route("HallOfFame/GetMembersHallOfFameCount", r -> p.hallTotals(false));
        s.route("HallOfFame/GetBusinessHallOfFameCount", r -> p.hallTotals(true));
        s.route("Bank/AddressQueryEGD", p::addressQuery);
    }

    /** A mall order for a member, as the mall leaves it (state 0 unpaid, 1 paid, 2 shipped). */
    public static JSONObject addOrder(MemberServer s, String userName, int state, JSONArray goods) {
        JSONObject m = s.state.members.get(userName);
        List<JSONObject> orders = s.state.table("orders");
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal integral = BigDecimal.ZERO;
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            amount = amount.add(num(g.getString("GoodsPrice")).multiply(BigDecimal.valueOf(g.getIntValue("num"))));
            integral = integral.add(num(g.getString("IntegralNum")));
            g.putIfAbsent("heartnum", 0);
            g.putIfAbsent("createtime", State.now());
        }
        JSONObject o = new JSONObject(true);
        o.put("Id", nextId(orders));
        o.put("orderNum", "D" + m.getIntValue("UserId") + String.format("%04d", orders.size() + 1));
        o.put("UserID", m.getIntValue("UserId"));
        o.put("OrderAmount", amount.toPlainString());
        o.put("IntegralNum", integral.toPlainString());
        o.put("CreateTime", State.now());
        o.put("State", state);
        JSONObject address = s.state.table("addresses").stream()
                .filter(a -> a.getIntValue("UserID") == m.getIntValue("UserId") && a.getIntValue("IsDefault") == 1)
                .findFirst().orElse(new JSONObject());
        o.put("ChinaMapID", address.getString("ChinaMapID") == null ? "0" : address.getString("ChinaMapID"));
        o.put("RecUser", address.getString("RecUser") == null ? m.getString("UserName") : address.getString("RecUser"));
        o.put("RecPhone", address.getString("RecPhone") == null ? "" : address.getString("RecPhone"));
        o.put("DetailAddress", address.getString("DetailAddress") == null ? "" : address.getString("DetailAddress"));
        o.put("AddState", 0);
        o.put("IsDefault", address.getIntValue("IsDefault"));
        o.put("IsShow", 1);
        o.put("PostalCode", address.getString("PostalCode") == null ? "" : address.getString("PostalCode"));
        o.put("goods", goods);
        orders.add(0, o);
        return o;
    }

    /** The 5% that the recommender of userName earns from points that member spent. */
    public static JSONObject contribute(MemberServer s, String userName, String points) {
        JSONObject m = s.state.members.get(userName);
        JSONObject recommender = s.state.members.get(m.getString("inviter"));
        List<JSONObject> rows = s.state.table("contributions");
        JSONObject c = new JSONObject(true);
        c.put("Id", nextId(rows));
        c.put("UserId", recommender.getIntValue("UserId"));
        c.put("DistributorId", m.getIntValue("UserId"));
        c.put("FivePrecnetBp", num(points).multiply(new BigDecimal("0.05")).stripTrailingZeros().toPlainString());
        c.put("CreateTime", State.now());
        rows.add(0, c);
        return c;
    }

    // ---- avatar

    private Object updatePhoto(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "用户不存在", "");
        }
        String photo = r.get("userPhoto", "");
        if (photo.isEmpty()) {
            return reply(-202, "参数不正确", "");
        }
        m.put("UserPhoto", photo);
        return reply(200, "修改成功", "");
    }

    // ---- bank cards

    private List<JSONObject> cards(JSONObject m) {
        return own(st.table("bankcards"), "UserId", m);
    }

    private Object bankList(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-203, "账户不存在", "");
        }
        return reply(200, "", new JSONArray(new ArrayList<>(page(cards(m), r))));
    }

    private Object deleteCard(MemberServer.Request r) {
        JSONObject m = st.member(r);
        JSONObject card = m == null ? null : byId(cards(m), r.get("id"));
        if (card == null) {
            return reply(-203, "账户不存在", "");
        }
        st.table("bankcards").remove(card);
        return reply(200, "删除成功", "");
    }

    private Object defaultCard(MemberServer.Request r) {
        JSONObject m = st.member(r);
        JSONObject card = m == null ? null : byId(cards(m), r.get("id"));
        if (card == null) {
            return reply(-203, "账户不存在", "");
        }
        cards(m).forEach(c -> c.put("IsDefault", c == card ? 1 : 0));
        return reply(200, "设置成功", "");
    }

    private Object addCard(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-203, "账户不存在", "");
        }
        String user = r.get("bankUser", "");
        String num = r.get("bankNum", "");
        String bank = r.get("bankName", "");
        if (user.isEmpty() || num.isEmpty() || bank.isEmpty()) {
            return reply(-202, "参数不正确", "");
        }
        List<JSONObject> mine = cards(m);
        if (mine.stream().anyMatch(c -> c.getString("BankNum").equals(num))) {
            return reply(-204, "该账户已存在", "");
        }
        if (mine.size() >= MAX_CARDS) {
            return reply(-205, "绑定数量已达上限", "");
        }
        int isDefault = "1".equals(r.get("isdefault")) ? 1 : 0;
        if (isDefault == 1) {
            mine.forEach(c -> c.put("IsDefault", 0));
        }
        JSONObject c = new JSONObject(true);
        c.put("Id", nextId(st.table("bankcards")));
        c.put("UserId", m.getIntValue("UserId"));
        c.put("BankName", bank);
        c.put("BankNum", num);
        c.put("BankUser", user);
        c.put("BankType", Integer.parseInt(r.get("bankType", "0")));
        c.put("CreateTime", State.now());
        c.put("IsDefault", isDefault);
        st.table("bankcards").add(c);
        return reply(200, "添加成功", "");
    }

    // ---- delivery addresses

    private List<JSONObject> addresses(JSONObject m) {
        return addresses(st, m);
    }

    /** The member's rows of the address book (the purchase screens read them too). */
    static List<JSONObject> addresses(State st, JSONObject m) {
        return own(st.table("addresses"), "UserID", m);
    }

    private Object addressList(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "登录已超时", "");
        }
        return reply(200, "", new JSONArray(new ArrayList<>(addresses(m))));
    }

    private Object deleteAddress(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "登录已超时", "");
        }
        JSONObject a = byId(addresses(m), r.get("id"));
        if (a == null) {
            return reply(-205, "该条信息不存在", "");
        }
        st.table("addresses").remove(a);
        return reply(200, "删除成功", "");
    }

    private Object defaultAddress(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "登录已超时", "");
        }
        JSONObject a = byId(addresses(m), r.get("id"));
        if (a == null) {
            return reply(-205, "该条信息不存在", "");
        }
        addresses(m).forEach(x -> x.put("IsDefault", x == a ? 1 : 0));
        return reply(200, "设置成功", "");
    }

    private Object addAddress(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-204, "登录已失效", "");
        }
        String user = r.get("RecUser", "");
        String phone = r.get("RecPhone", "");
        String detail = r.get("detailAddress", "");
        String postcode = r.get("postalcode", "");
        if (user.isEmpty() || phone.isEmpty() || detail.isEmpty() || postcode.isEmpty()) {
            return reply(-202, "参数不正确", "");
        }
        int isDefault = "1".equals(r.get("isdefault")) ? 1 : 0;
        if (isDefault == 1) {
            addresses(m).forEach(x -> x.put("IsDefault", 0));
        }
        JSONObject a = new JSONObject(true);
        a.put("Id", nextId(st.table("addresses")));
        a.put("UserID", m.getIntValue("UserId"));
        a.put("ChinaMapID", Integer.parseInt(r.get("chinaMapID", "0")));
        a.put("RecUser", user);
        a.put("RecPhone", phone);
        a.put("DetailAddress", detail);
        a.put("State", 0);
        a.put("IsShow", 1);
        a.put("PostalCode", postcode);
        a.put("CreateTime", State.now());
        a.put("IsDefault", isDefault);
        st.table("addresses").add(a);
        return reply(200, "添加成功", "");
    }

    // ---- my orders

    private JSONObject order(String orderNum) {
        return st.table("orders").stream().filter(o -> o.getString("orderNum").equals(orderNum)).findFirst().orElse(null);
    }

    private Object orderList(MemberServer.Request r) {
        JSONObject m = st.member(r);
        if (m == null) {
            return reply(-201, "key不正确", "");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject o : page(own(st.table("orders"), "UserID", m), r)) {
            JSONObject row = new JSONObject(true);
            row.putAll(o);
            row.remove("goods");
            rows.add(row);
        }
        return reply(200, "", rows);
    }

    private Object orderInfo(MemberServer.Request r) {
        JSONObject o = order(r.get("orderNum", ""));
        if (o == null) {
            return reply(-202, "参数不正确", "");
        }
        JSONObject out = reply(200, "", o.getJSONArray("goods"));
        out.put("allMoney", o.getString("OrderAmount"));
        out.put("allIntegral", o.getString("IntegralNum"));
        return out;
    }

    private Object receiveGoods(MemberServer.Request r) {
        JSONObject m = st.member(r);
        JSONObject o = order(r.get("Ordernum", ""));
        if (o == null) {
            return reply(-202, "参数不正确", "");
        }
        if (m == null || o.getIntValue("UserID") != m.getIntValue("UserId")) {
            return reply(-207, "没有权限", "");
        }
        if (o.getIntValue("State") != 2) {
            return reply(-206, "订单状态错误", "");
        }
        // heartnum is "goodsid-stars,goodsid-stars": the buyer's rating of each of the goods
        JSONArray goods = o.getJSONArray("goods");
        for (String pair : r.get("heartnum", "").split(",")) {
            String[] kv = pair.split("-");
            for (int i = 0; i < goods.size(); i++) {
                if (goods.getJSONObject(i).getString("goodsid").equals(kv[0])) {
                    goods.getJSONObject(i).put("heartnum", Integer.parseInt(kv[1]));
                }
            }
        }
        o.put("State", 5);
        return reply(200, "确认收货成功", "");
    }

    // ---- recommendations and contribution

    private BigDecimal contribution(JSONObject recommender, JSONObject member) {
        return st.table("contributions").stream()
                .filter(c -> c.getIntValue("UserId") == recommender.getIntValue("UserId")
                        && c.getIntValue("DistributorId") == member.getIntValue("UserId"))
                .map(c -> num(c.getString("FivePrecnetBp"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private Object recommended(MemberServer.Request r) {
        JSONObject me = st.member(r);
        if (me == null) {
            return reply(-204, "用户不存在", "");
        }
        JSONArray rows = new JSONArray();
        List<JSONObject> mine = st.members.values().stream()
                .filter(x -> me.getString("UserName").equals(x.getString("inviter"))).collect(Collectors.toList());
        for (JSONObject x : page(mine, r)) {
            JSONObject row = new JSONObject(true);
            row.put("UserId", x.getIntValue("UserId"));
            row.put("UserName", x.getString("UserName"));
            row.put("UserPhoto", x.getString("UserPhoto"));
            row.put("IsBusiness", x.getIntValue("IsBusinesses"));
            row.put("CompanyName", x.getString("CompanyName") == null ? "" : x.getString("CompanyName"));
            row.put("Contribution", contribution(me, x).toPlainString());
            row.put("Email", x.getString("Email"));
            rows.add(row);
        }
        return reply(200, "", rows);
    }

    private Object recommendDetail(MemberServer.Request r) {
        JSONObject me = st.member(r);
        if (me == null) {
            return reply(-201, "key不正确", "");
        }
        String id = r.get("distributorId", "");
        boolean mine = st.members.values().stream().anyMatch(x -> String.valueOf(x.getIntValue("UserId")).equals(id)
                && me.getString("UserName").equals(x.getString("inviter")));
        if (!mine) {
            return reply(-202, "参数不正确", "");
        }
        List<JSONObject> rows = st.table("contributions").stream()
                .filter(c -> c.getIntValue("UserId") == me.getIntValue("UserId")
                        && String.valueOf(c.getIntValue("DistributorId")).equals(id)).collect(Collectors.toList());
        return reply(200, "", new JSONArray(new ArrayList<>(page(rows, r))));
    }

    // ---- hall of fame

    /** One row of the hall for a member: what he spent (MyConsume), how often, whom he brought in. */
    private JSONObject hallRow(JSONObject m, boolean business) {
        JSONObject row = new JSONObject(true);
        row.put(business ? "BusinessId" : "UserId", m.getIntValue("UserId"));
        row.put("UserName", m.getString("UserName"));
        row.put("Invite", st.members.values().stream().filter(x -> m.getString("UserName").equals(x.getString("inviter"))).count());
        row.put("ConsumeMoney", num(m.getString("MyConsume")).toPlainString());
        row.put("ConsumeSum", m.getIntValue("ConsumeSum"));
        if (business) {
            row.put("DynamicMargin", num(m.getString("DynamicMargin")).toPlainString());
        }
        row.put("UserPhoto", m.getString("UserPhoto"));
        row.put("Email", m.getString("Email"));
        row.put("IsBusiness", m.getIntValue("IsBusinesses") == 0 ? 0 : 1);
        return row;
    }

    private List<JSONObject> hallRows(boolean business) {
        return st.members.values().stream().filter(m -> !business || m.getIntValue("IsBusinesses") != 0)
                .map(m -> hallRow(m, business)).collect(Collectors.toList());
    }

    private Object hall(MemberServer.Request r, boolean business) {
        // Type: 1 spent, 2 invited (members); 11 spent, 12 purchases, 13 margin (merchants)
        String type = r.get("Type", business ? "11" : "1");
        Function<JSONObject, BigDecimal> key;
        switch (type) {
            case "2":
                key = x -> num(x.getString("Invite"));
                break;
            case "12":
                key = x -> num(x.getString("ConsumeSum"));
                break;
            case "13":
                key = x -> num(x.getString("DynamicMargin"));
                break;
            default:
                key = x -> num(x.getString("ConsumeMoney"));
        }
        List<JSONObject> rows = hallRows(business);
        rows.sort(Comparator.comparing(key).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("cmdesc", i + 1);
        }
        String search = r.get("SearchKey", "");
        rows = rows.stream().filter(x -> x.getString("UserName").contains(search)).collect(Collectors.toList());
        return reply(200, "", new JSONArray(new ArrayList<>(page(rows, r))));
    }

    private Object hallTotals(boolean business) {
        List<JSONObject> rows = hallRows(business);
        JSONObject t = new JSONObject(true);
        t.put(business ? "businessnums" : "usernums", rows.size());
        t.put("consumeSums", rows.stream().mapToLong(x -> x.getLongValue("ConsumeSum")).sum());
        t.put("ConsumeMoneys", sum(rows, "ConsumeMoney"));
        t.put("Invites", rows.stream().mapToLong(x -> x.getLongValue("Invite")).sum());
        if (business) {
            t.put("DynamicMargins", sum(rows, "DynamicMargin"));
        }
        JSONArray info = new JSONArray();
        info.add(t);
        return reply(200, "", info);
    }

    // ---- gold ore: what went in and out of one wallet address

    private Object addressQuery(MemberServer.Request r) {
        String address = r.get("address", "");
        JSONObject m = st.members.values().stream().filter(x -> address.equals(x.getString("BankAddress"))).findFirst().orElse(null);
        if (m == null) {
            return reply(-204, "地址不存在", "");
        }
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject t : ((BankApi) st.areas.get("bank")).history.getOrDefault(address, new ArrayList<>())) {
            if ("1".equals(t.getString("status"))) {
                in = in.add(num(t.getString("money")));
            } else {
                out = out.add(num(t.getString("money")));
            }
            count++;
        }
        JSONObject row = new JSONObject(true);
        row.put("allmoney", in.add(out).toPlainString());
        row.put("count", String.valueOf(count));
        row.put("receivemoney", in.toPlainString());
        row.put("sendmoney", out.toPlainString());
        row.put("userid", String.valueOf(m.getIntValue("UserId")));
        JSONArray info = new JSONArray();
        info.add(row);
        return reply(200, "", info);
    }

    // ---- helpers

    private static BigDecimal num(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String sum(List<JSONObject> rows, String key) {
        return rows.stream().map(x -> num(x.getString(key))).reduce(BigDecimal.ZERO, BigDecimal::add).toPlainString();
    }

    private static int nextId(List<JSONObject> rows) {
        return rows.stream().mapToInt(x -> x.getIntValue("Id")).max().orElse(0) + 1;
    }

    private static List<JSONObject> own(List<JSONObject> rows, String userKey, JSONObject m) {
        return rows.stream().filter(x -> x.getIntValue(userKey) == m.getIntValue("UserId")).collect(Collectors.toList());
    }

    private static JSONObject byId(List<JSONObject> rows, String id) {
        return rows.stream().filter(x -> String.valueOf(x.getIntValue("Id")).equals(id)).findFirst().orElse(null);
    }

    /** One page of rows: "Pagesize" rows from page "pageIndex" (or "CurrentPage"); all without a size. */
    private static List<JSONObject> page(List<JSONObject> rows, MemberServer.Request r) {
        int size = Integer.parseInt(r.get("Pagesize", "0"));
        if (size <= 0) {
            return rows;
        }
        int index = Integer.parseInt(r.get("pageIndex", r.get("CurrentPage", "1")));
        int from = Math.min(rows.size(), (index - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
