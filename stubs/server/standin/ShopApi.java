/*
 * Part of the member API stand-in: the consumer cooperatives (shops, categories, products with
 * stock, orders, deposits, shop coordinates, the cloud mall) and the directions service that the
 * Google map screen asks (see README).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.MemberServer.reply;

public final class ShopApi {
    private ShopApi() {
    }

    /** The shops of a server, for tests and the start command to stock. */
    public static Shops of(MemberServer s) {
        return (Shops) s.state.areas.get("shop");
    }

    static void register(MemberServer s) {
        Shops shops = new Shops(s.state);
        s.state.areas.put("shop", shops);
        State st = s.state;

        s.route("Consumption/GetBusinessClassNew", r -> {
            JSONObject o = reply(200, "", "");
            o.put("lista", shops.entries(true));
            o.put("listb", shops.entries(false));
            return o;
        });
        s.route("Consumption/BusinessInfo", r -> reply(200, "", shops.near(r)));
        s.route("Consumption/BusinessDetailMsg", r -> {
            JSONObject shop = shops.shops.get(integer(r.get("businessId"), -1));
            if (shop == null) {
                return reply(-203, "系统没有相关信息", "");
            }
            JSONObject row = copy(shop);
            row.put("rowId", 1);
            JSONArray info = new JSONArray();
            info.add(row);
            return reply(200, "", info);
        });
        s.route("Consumption/ShopDynamicMarginDetail", r -> {
            JSONObject o = reply(200, "", "");
            List<JSONObject> deposits = shops.deposits.getOrDefault(integer(r.get("businessid"), -1), new ArrayList<>());
            List<JSONObject> newest = new ArrayList<>(deposits);
            Collections.reverse(newest);
            o.put("list", page(newest, r.get("pagesize"), r.get("CurrentPage")));
            return o;
        });
        s.route("Helper/UploadShopCoordinate", r -> {
            JSONObject m = st.member(r);
            JSONObject shop = m == null ? null : shops.shops.get(m.getInteger("UserId"));
            if (shop == null) {
                return reply(-204, "商家不存在", "");
            }
            shop.put("Latitude", Double.parseDouble(r.get("X")));
            shop.put("Longitude", Double.parseDouble(r.get("Y")));
            m.put("IsCoordinate", 0);
            return reply(200, "上传成功", "");
        });

        s.route("BusinessProduct/GetBusinessProductList", r -> {
            String key = r.get("Searchkey", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : shops.products) {
                if (p.getIntValue("BusinessId") == integer(r.get("businessid"), -1)
                        && p.getString("ProductName").contains(key)) {
                    JSONObject row = new JSONObject(true);
                    row.put("GoodsId", p.get("Id"));
                    for (String k : new String[] {"BusinessId", "ProductName", "ProductImg", "Price", "Proportion", "CreateTime"}) {
                        row.put(k, p.get(k));
                    }
                    rows.add(row);
                }
            }
            return reply(200, "", numbered(page(rows, r.get("pageSize"), r.get("CurrentPage"))));
        });
        s.route("BusinessProduct/GetBusinessProductDetail", r -> {
            JSONObject p = shops.product(integer(r.get("Productid"), -1));
            if (p == null || p.getIntValue("BusinessId") != integer(r.get("businessid"), -1)) {
                return reply(-204, "没有该商品信息", "");
            }
            JSONObject shop = shops.shops.get(p.getInteger("BusinessId"));
            JSONObject row = copy(p);
            row.put("rowId", 1);
            row.put("CompanyName", shop.get("CompanyName"));
            row.put("ShopAddress", shop.get("ShopAddress"));
            row.put("ContactTell", shop.get("ContactTell"));
            JSONArray info = new JSONArray();
            info.add(row);
            return reply(200, "", info);
        });
        s.route("BusinessProduct/GotoBuyBusProduct", r -> shops.buy(st.member(r), r));
        s.route("BusinessProduct/GetIncomeAndExpenditureDetails", r -> {
            JSONObject m = st.member(r);
            // Type 0: the orders the member placed; 1: the orders placed at the member's shop
            String side = "0".equals(r.get("Type")) ? "PurchaserId" : "BusinessId";
            List<JSONObject> rows = new ArrayList<>();
            for (int i = shops.orders.size() - 1; i >= 0; i--) {
                if (m != null && shops.orders.get(i).getIntValue(side) == m.getIntValue("UserId")) {
                    rows.add(shops.orders.get(i));
                }
            }
            return reply(200, "", page(rows, r.get("pageSize"), r.get("CurrentPage")));
        });
        s.route("BusinessProduct/RealToSendIntegral", r -> shops.sendPoints(st.member(r), r));
        s.route("BusinessProduct/StopTheDeal", r -> shops.stopDeal(st.member(r), r));

        s.route("CloudMall/GoodsClassList", r -> reply(200, "", shops.goodsClasses));
        s.route("CloudMall/ProductList", r -> {
            String cls = r.get("searchid", "0");
            String key = r.get("searchKey", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : shops.goods) {
                String className = shops.goodsClassName(g.getIntValue("ClassId"));
                if (("0".equals(cls) || cls.equals(g.getString("ClassId")))
                        && (g.getString("GoodsName").contains(key) || className.equals(key))) {
                    rows.add(g);
                }
            }
            return reply(200, "", page(rows, r.get("Pagesize"), r.get("CurrentPage")));
        });

        s.route("maps/api/directions/json", Directions::answer);
    }

    /** A copy to answer with (fastjson's JSONObject(Map) would share the map). */
    static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    static int integer(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One page of the rows; an empty or missing page size means all of them. */
    static List<JSONObject> page(List<JSONObject> rows, String size, String current) {
        int n = integer(size, 0);
        if (n <= 0) {
            return rows;
        }
        int from = (Math.max(1, integer(current, 1)) - 1) * n;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size()));
    }

    static List<JSONObject> numbered(List<JSONObject> rows) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rowId", i + 1);
        }
        return rows;
    }

    static String money(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static BigDecimal amount(Object v) {
        return v == null || v.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    /** What the shops area keeps: shops by owner id, products, orders, deposits, category entries, cloud-mall goods. */
    public static final class Shops {
        private final State st;
        public final Map<Integer, JSONObject> shops = new LinkedHashMap<>();
        public final List<JSONObject> products = new ArrayList<>();
        public final List<JSONObject> orders = new ArrayList<>();
        public final Map<Integer, List<JSONObject>> deposits = new LinkedHashMap<>();
        /** Category-screen entries: banner or grid, each opening a category, shop, shop's products or product. */
        public final List<JSONObject> entries = new ArrayList<>();
        public final List<JSONObject> goodsClasses = new ArrayList<>();
        public final List<JSONObject> goods = new ArrayList<>();
        private int nextId = 1;

        Shops(State st) {
            this.st = st;
        }

        /** Makes the member a business with a shop at the given GCJ-02 point; its coordinate is still to be marked. */
        public JSONObject openShop(String owner, String companyName, int classId, double latitude, double longitude) {
            JSONObject m = st.members.get(owner);
            m.put("IsBusinesses", 1);
            m.put("IsCoordinate", 1);
            JSONObject shop = new JSONObject(true);
            shop.put("BusinessId", m.getInteger("UserId"));
            shop.put("UserName", owner);
            shop.put("CompanyName", companyName);
            shop.put("Abbreviation", companyName);
            shop.put("Classid", String.valueOf(classId));
            shop.put("ConsumeMoney", "0");
            shop.put("ShopAddress", "");
            shop.put("Longitude", longitude);
            shop.put("Latitude", latitude);
            shop.put("LogoImg", "");
            shop.put("MapLogo", "");
            shop.put("MorelImg", "");
            shop.put("CompanyIntr", "");
            shop.put("ContactName", owner);
            shop.put("ContactTell", "");
            shop.put("Email", m.getString("Email"));
            shop.put("State", 1);
            shop.put("OrderBy", 0);
            shop.put("CompanyUrl", "");
            shop.put("CompanyType", "");
            shop.put("ShopReview", 1);
            shop.put("DynamicMargin", "0");
            shop.put("CreateTime", State.now());
            shop.put("Proportion", "0.1");
            shop.put("IsPlaidShop", 0);
            shop.put("dimmed", "0");
            shop.put("hint", "");
            shop.put("pay", 1);
            shop.put("shopTag", 0);
            shop.put("tagName", "");
            shops.put(m.getInteger("UserId"), shop);
            return shop;
        }

        /** A product of the owner's shop with its price (in consumption balance), stock and points per piece. */
        public JSONObject addProduct(String owner, String name, String price, int stock, String points) {
            JSONObject p = new JSONObject(true);
            p.put("Id", nextId++);
            p.put("BusinessId", st.members.get(owner).getInteger("UserId"));
            p.put("ProductName", name);
            p.put("ProductImg", "");
            p.put("ProductIntr", "");
            p.put("SmallImages", "");
            p.put("BigImages", "");
            p.put("Price", price);
            p.put("ProductNum", stock);
            p.put("SellCnt", 0);
            p.put("BusinessClass", 0);
            p.put("Sort", 0);
            p.put("Proportion", points);
            p.put("Status", 1);
            p.put("CreateTime", State.now());
            p.put("dimmed", "0");
            p.put("hint", "");
            p.put("pay", 1);
            products.add(p);
            return p;
        }

        /**
         * An entry of the category screen (the banner or the grid). totype 0 opens the category
         * classId, 1 the shop, 2 the shop's products, 3 the product.
         */
        public JSONObject addEntry(boolean banner, int totype, String title, int classId, int businessId, int productId) {
            JSONObject e = new JSONObject(true);
            e.put("banner", banner);
            e.put("totype", totype);
            e.put("titlle", title);
            e.put("classid", classId);
            e.put("businessid", businessId);
            e.put("productid", productId);
            e.put("image", "");
            entries.add(e);
            return e;
        }

        /** A change of the shop's dynamic deposit, as the back office books it. */
        public void addDeposit(String owner, String time, String egd) {
            JSONObject d = new JSONObject(true);
            d.put("time", time);
            d.put("egd", egd);
            deposits.computeIfAbsent(st.members.get(owner).getInteger("UserId"), k -> new ArrayList<>()).add(d);
        }

        public void addGoodsClass(int id, String name) {
            JSONObject c = new JSONObject(true);
            c.put("ClassId", id);
            c.put("ClassName", name);
            goodsClasses.add(c);
        }

        public JSONObject addGoods(int classId, String name, String price, int stock) {
            JSONObject g = new JSONObject(true);
            g.put("id", String.valueOf(nextId++));
            g.put("ClassId", classId);
            g.put("GoodsName", name);
            g.put("GoodsPrice", price);
            g.put("Gimage", "");
            g.put("IntegralNum", "0");
            g.put("ReviewNum", "0");
            g.put("SellCnt", "0");
            g.put("Stock", String.valueOf(stock));
            goods.add(g);
            return g;
        }

        /** A delivery address of the member, in the address book. */
        public JSONObject addAddress(String member, String recUser, String phone, String detail) {
            JSONObject m = st.members.get(member);
            JSONObject a = new JSONObject(true);
            a.put("Id", nextId++);
            a.put("UserID", m.getInteger("UserId"));
            a.put("ChinaMapID", 0);
            a.put("RecUser", recUser);
            a.put("RecPhone", phone);
            a.put("DetailAddress", detail);
            a.put("State", 1);
            a.put("IsShow", 1);
            a.put("PostalCode", "");
            a.put("CreateTime", State.now());
            a.put("IsDefault", ProfileApi.addresses(st, m).isEmpty() ? 1 : 0);
            st.table("addresses").add(a);
            return a;
        }

        /** An order for pick-up, placed as the purchase screen places it (its reply: code, hint). */
        public JSONObject placeOrder(String buyer, int productId, int num) {
            MemberServer.Request r = new MemberServer.Request("BusinessProduct/GotoBuyBusProduct");
            r.params.put("Productid", String.valueOf(productId));
            r.params.put("productnum", String.valueOf(num));
            r.params.put("type", "0");
            return (JSONObject) buy(st.members.get(buyer), r);
        }

        public JSONObject product(int id) {
            for (JSONObject p : products) {
                if (p.getIntValue("Id") == id) {
                    return p;
                }
            }
            return null;
        }

        String goodsClassName(int id) {
            for (JSONObject c : goodsClasses) {
                if (c.getIntValue("ClassId") == id) {
                    return c.getString("ClassName");
                }
            }
            return "";
        }

        List<JSONObject> entries(boolean banner) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : entries) {
                if (e.getBooleanValue("banner") == banner) {
                    JSONObject row = copy(e);
                    row.remove("banner");
                    rows.add(row);
                }
            }
            return rows;
        }

        /**
         * Shops of a category (searchId; empty or 0: all) or whose name holds searchKey, within
         * km of the given BD-09 point and nearest first when a point is given.
         */
        List<JSONObject> near(MemberServer.Request r) {
            String key = r.get("searchKey", "");
            String cls = r.get("searchId", "");
            boolean located = !r.get("latitude", "").isEmpty() && !r.get("longitude", "").isEmpty();
            double[] here = located ? bd09ToGcj02(Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude"))) : null;
            double km = r.get("km", "").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.get("km"));
            List<JSONObject> rows = new ArrayList<>();
            Map<JSONObject, Double> distance = new LinkedHashMap<>();
            for (JSONObject shop : shops.values()) {
                boolean inClass = cls.isEmpty() || "0".equals(cls) || cls.equals(shop.getString("Classid"));
                if (!inClass || !shop.getString("CompanyName").contains(key)) {
                    continue;
                }
                double d = located ? metres(here[0], here[1], shop.getDoubleValue("Latitude"), shop.getDoubleValue("Longitude")) : 0;
                if (d > km * 1000) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("userId", shop.get("BusinessId"));
                row.put("CompanyName", shop.get("CompanyName"));
                row.put("logoImg", shop.get("LogoImg"));
                row.put("classId", shop.get("Classid"));
                row.put("mapLogo", shop.get("MapLogo"));
                row.put("createTime", shop.get("CreateTime"));
                row.put("Proportion", shop.get("Proportion"));
                row.put("longitude", shop.get("Longitude"));
                row.put("latitude", shop.get("Latitude"));
                row.put("dimmed", shop.get("dimmed"));
                row.put("hint", shop.get("hint"));
                row.put("shopTag", shop.get("shopTag"));
                row.put("tagName", shop.get("tagName"));
                distance.put(row, d);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(distance::get));
            return numbered(page(rows, r.get("pageSize"), r.get("currentPage")));
        }

        /**
         * Places an order: the stock and the buyer's consumption balance go down by the quantity
         * and its price; the order waits for the seller. Refused: own product (-208), more than
         * the stock (-205), an order of this product still open (-206), a delivery address not
         * the buyer's (-204), a balance short of the price or a quantity under 1 (-207).
         */
        Object buy(JSONObject buyer, MemberServer.Request r) {
            JSONObject p = product(integer(r.get("Productid"), -1));
            if (buyer == null || p == null) {
                return reply(-202, "参数不正确", "");
            }
            int num = integer(r.get("productnum"), 0);
            int buyerId = buyer.getIntValue("UserId");
            if (p.getIntValue("BusinessId") == buyerId) {
                return reply(-208, "不能购买自己的产品", "");
            }
            if (num > p.getIntValue("ProductNum")) {
                return reply(-205, "库存不足", "");
            }
            for (JSONObject o : orders) {
                if (o.getIntValue("PurchaserId") == buyerId && o.getIntValue("ProductId") == p.getIntValue("Id")
                        && o.getIntValue("Status") == 0) {
                    return reply(-206, "您已有未完成的订单", "");
                }
            }
            JSONObject address = null;
            if ("1".equals(r.get("type"))) {
                for (Object a : ProfileApi.addresses(st, buyer)) {
                    if (((JSONObject) a).getIntValue("Id") == integer(r.get("addressid"), -1)) {
                        address = (JSONObject) a;
                    }
                }
                if (address == null) {
                    return reply(-204, "不在配送范围", "");
                }
            }
            BigDecimal total = amount(p.get("Price")).multiply(BigDecimal.valueOf(num));
            BigDecimal balance = amount(buyer.get("MyConsume"));
            if (num < 1 || balance.compareTo(total) < 0) {
                return reply(-207, "订单异常", "");
            }
            buyer.put("MyConsume", money(balance.subtract(total)));
            p.put("ProductNum", p.getIntValue("ProductNum") - num);
            p.put("SellCnt", p.getIntValue("SellCnt") + num);
            JSONObject shop = shops.get(p.getInteger("BusinessId"));
            JSONObject o = new JSONObject(true);
            o.put("orderId", orders.size() + 1);
            o.put("ProductId", p.get("Id"));
            o.put("ProductName", p.get("ProductName"));
            o.put("Rate", shop.get("Proportion"));
            o.put("PurchaserId", buyerId);
            o.put("BusinessId", p.get("BusinessId"));
            o.put("AllPrice", money(total));
            o.put("CompanyName", shop.get("CompanyName"));
            o.put("Proportion", money(amount(p.get("Proportion")).multiply(BigDecimal.valueOf(num))));
            o.put("BuyNum", num);
            o.put("CreateTime", State.now());
            o.put("Method", address == null ? 0 : 1);
            o.put("DetailAddress", address == null ? "" : address.getString("DetailAddress"));
            o.put("RecPhone", address == null ? "" : address.getString("RecPhone"));
            o.put("RecUser", address == null ? "" : address.getString("RecUser"));
            o.put("Purchasers", buyer.getString("UserName"));
            o.put("BusinessName", shop.get("UserName"));
            o.put("Remark", r.get("Content", ""));
            o.put("Status", 0);
            orders.add(o);
            return reply(200, "下单成功", "");
        }

        JSONObject openOrder(JSONObject m, MemberServer.Request r, boolean sellerOnly) {
            int id = integer(r.get("Orderid"), -1);
            for (JSONObject o : orders) {
                int me = m == null ? -1 : m.getIntValue("UserId");
                if (o.getIntValue("orderId") == id && o.getIntValue("PurchaserId") == integer(r.get("BuyerId"), -2)
                        && (o.getIntValue("BusinessId") == me || (!sellerOnly && o.getIntValue("PurchaserId") == me))) {
                    return o;
                }
            }
            return null;
        }

        /** The seller confirms an open order and sends the buyer its points from the seller's own (-206 when short). */
        Object sendPoints(JSONObject seller, MemberServer.Request r) {
            JSONObject o = openOrder(seller, r, true);
            if (o == null || o.getIntValue("Status") != 0) {
                return reply(-204, "该记录不存在", "");
            }
            BigDecimal points = amount(o.get("Proportion"));
            BigDecimal own = amount(seller.get("MyIntegral"));
            if (own.compareTo(points) < 0) {
                return reply(-206, "剩余积分不足", "");
            }
            JSONObject buyer = st.members.get(o.getString("Purchasers"));
            seller.put("MyIntegral", money(own.subtract(points)));
            buyer.put("MyIntegral", money(amount(buyer.get("MyIntegral")).add(points)));
            o.put("Status", 1);
            return reply(200, "提交成功", "");
        }

        /** Seller or buyer stops an open order: the buyer gets the price back and the stock returns (-205 once handled). */
        Object stopDeal(JSONObject m, MemberServer.Request r) {
            JSONObject o = openOrder(m, r, false);
            if (o == null) {
                return reply(-204, "该记录不存在", "");
            }
            if (o.getIntValue("Status") != 0) {
                return reply(-205, "该记录已处理", "");
            }
            JSONObject buyer = st.members.get(o.getString("Purchasers"));
            buyer.put("MyConsume", money(amount(buyer.get("MyConsume")).add(amount(o.get("AllPrice")))));
            JSONObject p = product(o.getIntValue("ProductId"));
            p.put("ProductNum", p.getIntValue("ProductNum") + o.getIntValue("BuyNum"));
            p.put("SellCnt", p.getIntValue("SellCnt") - o.getIntValue("BuyNum"));
            o.put("Status", 2);
            return reply(200, "操作成功", "");
        }
    }

    static final double EARTH_RADIUS = 6378137.0;

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** BD-09 to GCJ-02, the inverse of the offset the Baidu SDK adds. */
    static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[] {z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * The directions service in the JSON shape of Google's (status, routes[].legs[].steps[] with
     * html_instructions, polyline, start/end_location, distance, duration), computed from the
     * given origin and destination: along the origin's meridian to the destination's latitude,
     * then along that parallel, one step for every stretch of at most 500 m.
     */
    static final class Directions {
        static final double STEP = 500;
        /** The modes the service knows: speed in m/s, and the word for moving that way. */
        static final Map<String, Double> SPEEDS = Map.of("driving", 11.0, "walking", 1.4, "bicycling", 4.0, "transit", 7.0);
        static final Map<String, String> VERBS = Map.of("driving", "行驶", "walking", "步行", "bicycling", "骑行", "transit", "乘车");

        /**
         * Unlike Google's directions service, which also geocodes place names and addresses given
         * as origin or destination and refuses requests without a valid key, this stub ignores any
         * key. It reads origin and destination only as "lat,lng" pairs, and point() turns anything
         * else into null, which yields INVALID_REQUEST.
         */
        static Object answer(MemberServer.Request r) {
            String mode = r.get("mode", "driving").toLowerCase(Locale.ROOT);
            double[] from = point(r.get("origin"));
            double[] to = point(r.get("destination"));
            JSONObject out = new JSONObject(true);
            out.put("routes", new JSONArray());
            if (!SPEEDS.containsKey(mode) || from == null || to == null) {
                out.put("status", "INVALID_REQUEST");
                return out;
            }
            double speed = SPEEDS.get(mode);
            JSONArray steps = new JSONArray();
            // Google routes along its road network and can return several routes when alternatives
            // are asked for. This stub ignores that parameter and always builds at most one route
            // with one leg: a straight run along the origin's meridian to this corner, then along
            // the destination's parallel.
            double[] corner = {to[0], from[1]};
            leg(steps, from, corner, to[0] > from[0] ? "北" : "南", speed, mode);
            leg(steps, corner, to, to[1] > from[1] ? "东" : "西", speed, mode);
            if (steps.isEmpty()) {
                out.put("status", "ZERO_RESULTS");
                return out;
            }
            double metres = 0;
            List<double[]> all = new ArrayList<>();
            for (Object s : steps) {
                metres += ((JSONObject) s).getJSONObject("distance").getDoubleValue("value");
            }
            all.add(from);
            all.add(corner);
            all.add(to);
            JSONObject leg = new JSONObject(true);
            leg.put("distance", quantity(metres, distanceText(metres)));
            // Durations here come from one fixed speed per mode in SPEEDS, with no traffic or
            // timetable. Google derives its durations from its own routing data, so these values
            // will not match it.
            leg.put("duration", quantity(Math.round(metres / speed), Math.max(1, Math.round(metres / speed / 60)) + " 分钟"));
            leg.put("start_location", location(from));
            leg.put("end_location", location(to));
            leg.put("steps", steps);
            JSONObject route = new JSONObject(true);
            route.put("legs", new JSONArray(List.of(leg)));
            route.put("overview_polyline", polyline(all));
            // Google fills summary with a short description of the route, such as its main roads.
            // In this stub it is always empty.
            route.put("summary", "");
            out.getJSONArray("routes").add(route);
            out.put("status", "OK");
            return out;
        }

        static void leg(JSONArray steps, double[] a, double[] b, String heading, double speed, String mode) {
            double length = metres(a[0], a[1], b[0], b[1]);
            int n = (int) Math.ceil(length / STEP);
            for (int i = 0; i < n; i++) {
                double[] p = {a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n};
                double[] q = {a[0] + (b[0] - a[0]) * (i + 1) / n, a[1] + (b[1] - a[1]) * (i + 1) / n};
                JSONObject step = new JSONObject(true);
                step.put("distance", quantity(Math.round(length / n), distanceText(length / n)));
                step.put("duration", quantity(Math.round(length / n / speed), Math.max(1, Math.round(length / n / speed / 60)) + " 分钟"));
                step.put("start_location", location(p));
                step.put("end_location", location(q));
                // Google writes instructions in the language the request asks for. This stub
                // always writes them in Chinese, from the heading and VERBS, and ignores any
                // language parameter.
                step.put("html_instructions", "向<b>" + heading + "</b>" + VERBS.get(mode) + " " + distanceText(length / n));
                step.put("polyline", polyline(List.of(p, q)));
                step.put("travel_mode", mode.toUpperCase(Locale.ROOT));
                steps.add(step);
            }
        }

        static double[] point(String v) {
            try {
                String[] p = v.split(",");
                return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            } catch (RuntimeException e) {
                return null;
            }
        }

        static String distanceText(double metres) {
            return metres >= 1000 ? BigDecimal.valueOf(metres / 1000).setScale(1, java.math.RoundingMode.HALF_UP) + " 公里"
                    : Math.round(metres) + " 米";
        }

        static JSONObject quantity(Object value, String text) {
            JSONObject q = new JSONObject(true);
            q.put("text", text);
            q.put("value", value);
            return q;
        }

        static JSONObject location(double[] p) {
            JSONObject l = new JSONObject(true);
            l.put("lat", p[0]);
            l.put("lng", p[1]);
            return l;
        }

        /** Google's encoded polyline: deltas of 1e-5 degrees, zig-zag signed, in 5-bit chunks from '?'. */
        static JSONObject polyline(List<double[]> points) {
            StringBuilder sb = new StringBuilder();
            long lastLat = 0, lastLng = 0;
            for (double[] p : points) {
                long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
                encode(sb, lat - lastLat);
                encode(sb, lng - lastLng);
                lastLat = lat;
                lastLng = lng;
            }
            JSONObject o = new JSONObject(true);
            o.put("points", sb.toString());
            return o;
        }

        static void encode(StringBuilder sb, long v) {
            long s = v < 0 ? ~(v << 1) : v << 1;
            while (s >= 0x20) {
                sb.append((char) ((0x20 | (s & 0x1f)) + 63));
                s >>= 5;
            }
            sb.append((char) (s + 63));
        }
    }
}
