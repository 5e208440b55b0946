/*
 * Part of the member API stand-in: creates a member's chat account on the XMPP server (Prosody)
 * by in-band registration when the "member.xmpp.host"/"member.xmpp.port" settings name a running one.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Xmpp {
    private Xmpp() {
    }

    static final String DOMAIN = com.allaria.member.AppConfig.XMPP_HOST;

    /** Registers user/password in-band; does nothing when no XMPP server is set or none listens there. */
    static void createAccount(String user, String password) {
        String host = System.getProperty("member.xmpp.host");
        String port = System.getProperty("member.xmpp.port");
        if (host == null || port == null) {
            return;
        }
        try (Socket socket = new Socket(host, Integer.parseInt(port))) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            out.write(("<?xml version='1.0'?><stream:stream to='" + DOMAIN + "' xmlns='jabber:client'"
                    + " xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>").getBytes(StandardCharsets.UTF_8));
            readUntil(in, "</stream:features>");
            out.write(("<iq type='set' id='reg1'><query xmlns='jabber:iq:register'><username>" + escape(user)
                    + "</username><password>" + escape(password) + "</password></query></iq>")
                    .getBytes(StandardCharsets.UTF_8));
            readUntil(in, "reg1");
            out.write("</stream:stream>".getBytes(StandardCharsets.UTF_8));
        } catch (java.net.ConnectException e) {
            return; // no chat server runs there
        } catch (IOException e) {
            throw new IllegalStateException("XMPP registration failed for " + user, e);
        }
    }

    private static void readUntil(InputStream in, String marker) throws IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[4096];
        int n;
        while (sb.indexOf(marker) < 0 && (n = in.read(buf)) > 0) {
            sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
