package com.draravel.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.xmpp.ChatTestBase;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends ChatTestBase {

    /** The chat room as the contact list opens it, once its friend's card has loaded. */
    private ChatRoomActivity openRoom(String friend) {
        Intent i = new Intent().putExtra("friendName", friend);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, i).setup().get();
        until(() -> room.frindInfo != null && room.xmppConnection != null && room.xmppConnection.isAuthenticated());
        return room;
    }

    private static List<?> rows(ChatRoomActivity room) {
        return room.chatList;
    }

    @Test
    public void typedMessageReachesTheFriendAndTheReplyTheRoom() throws Exception {
        ShadowLog.stream = System.out;
        loggedInChat("roomamy");
        member("roomben");
        until(ChatTestBase::appLoggedIn);
        Device ben = device("roomben", server.state.members.get("roomben").getString("Guid"), "phone");
        ChatRoomActivity room = openRoom("roomben");

        EditText input = room.findViewById(R.id.et_input);
        input.setText("你好");
        room.findViewById(R.id.btn_emoji).performClick();
        GridView faces = (GridView) room.emojiPageViews.get(0);
        faces.performItemClick(faces.getChildAt(1), 1, 1);
        assertEquals("你好[f001]", input.getText().toString());
        room.findViewById(R.id.btn_send).performClick();

        Message got = ben.next();
        assertNotNull(got);
        JSONObject body = JSON.parseObject(got.getBody());
        assertEquals("roomamy", body.getString("friendname"));
        assertEquals("你好[f001]", body.getString("msgcontent"));
        assertEquals(1, body.getIntValue("msgtype"));
        JSONObject sent = storedChat("roomamy", "roomben").get(0);
        assertEquals("2", sent.getString("msgstate"));
        assertEquals("", input.getText().toString());

        ben.send("roomamy", body("roomben", 1, "收到"));
        ListView list = room.findViewById(R.id.lst_msgs_reserve);
        until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("收到", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", storedChat("roomamy", "roomben").get(1).getString("isread"));
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("push ") && l.contains("\"to\":\"roomben\"")));
    }
}
