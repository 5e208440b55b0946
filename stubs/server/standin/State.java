/* Part of the member API stand-in: the server's in-memory state (members and what areas keep). */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    private final MemberServer server;
    /** Members by user name; each holds the fields of the log-in reply and what the areas add. */
    public final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** Members by the GUID that log-in handed out (sent back as "source"). */
    public final Map<String, String> guids = new LinkedHashMap<>();
    /** Codes that a real server would send by SMS or e-mail, by phone number, address or user. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /**
     * Rows that one area writes and others read, by table name: "orders" (mall orders with their
     * goods), "contributions" (the 5% a recommender earns from a member he brought in), "bankcards",
     * "addresses".
     */
    public final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    /** Each area's own state (its *Api instance) by area name, for tests to read. */
    public final Map<String, Object> areas = new LinkedHashMap<>();
    private int nextId = 1000;

    State(MemberServer server) {
        this.server = server;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds a member with the given password hash (the app sends MD5Utils.getMd5End(password)). */
    public JSONObject addMember(String userName, String pwdHash, String email, String inviter) {
        int id = nextId++;
        JSONObject m = new JSONObject(true);
        m.put("Id", id);
        m.put("UserId", id);
        m.put("UserSecondPwd", "");
        m.put("k", 0);
        m.put("Guid", UUID.randomUUID().toString());
        m.put("IppId", 0);
        m.put("IppName", "");
        m.put("FamilyId", 0);
        m.put("RName", userName);
        m.put("UserPhoto", "");
        m.put("IDNum", "");
        m.put("UserPhoneNum", "");
        m.put("UserQQ", "");
        m.put("UserMSN", "");
        m.put("UserType", 0);
        m.put("IsBusinesses", 0);
        m.put("IsFamily", 0);
        m.put("IsService", 0);
        m.put("CreateTime", now());
        m.put("UserName", userName);
        m.put("BankAddress", "E" + Integer.toHexString(userName.hashCode()).toUpperCase() + id);
        m.put("MyAllShouYi", "0");
        m.put("MyConsume", "0");
        m.put("MyIntegral", "0");
        m.put("MyLabor", "0");
        m.put("MyPound", "0");
        m.put("TransFrozen", "0");
        m.put("Email", email == null ? "" : email);
        m.put("IsCoordinate", 0);
        m.put("pwd", pwdHash);
        m.put("inviter", inviter == null ? "" : inviter);
        members.put(userName, m);
        guids.put(m.getString("Guid"), userName);
        // the app logs in to chat with the GUID that log-in hands out as its password
        Xmpp.createAccount(userName, m.getString("Guid"));
        return m;
    }

    /** The member a request speaks for, by its "source" GUID, else by a user-name parameter. */
    public JSONObject member(MemberServer.Request r) {
        String g = r.get("source");
        if (g == null) {
            g = r.get("soure");
        }
        if (g != null && guids.containsKey(g)) {
            return members.get(guids.get(g));
        }
        for (String key : new String[] {"userName", "username", "UserName"}) {
            String u = r.get(key);
            if (u != null && members.containsKey(u)) {
                return members.get(u);
            }
        }
        return null;
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Keeps a code that a real server would send, and writes it to the server's log. */
    public String sendCode(String to) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(to, code);
        server.log("code for " + to + ": " + code);
        return code;
    }
}
