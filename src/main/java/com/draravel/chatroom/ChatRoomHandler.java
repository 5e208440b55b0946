/*
 * Turns messages from downloads, uploads, network requests, list rows and voice playback into
 * changes on the chat screen, and msg.what selects the case. Most cases read arg1 as a position in
 * chatList, arg2 as a mode or progress value, and the data bundle's "key" as a message id. Several
 * cases write a message state through dbTool and then reload chatList with pageSize rows, or a
 * multiple of pageSize, before handing it to messageAdapter. This keeps the database rows,
 * chatList and the adapter in step. The activity is held weakly, and every message is dropped once
 * the activity has been collected.
 */
package com.draravel.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.draravel.utils.base.DownLoadFileUtil;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;
import com.allaria.member.home.pubrestaurant.fordetails.ForDetailsActivity;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

class ChatRoomHandler extends Handler {

    /**
     * Holding the activity weakly lets a closed activity be collected while messages are still
     * queued; get() then returns null.
     */
    private final WeakReference<ChatRoomActivity> activityRef;

    public ChatRoomHandler(ChatRoomActivity activity) {
        // The no-argument constructor binds the handler to the calling thread's Looper, so the
        // handler must be created on a thread that has one, and every case then runs on that
        // thread.
        super();
        this.activityRef = new WeakReference<ChatRoomActivity>(activity);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // activityRef is set in the constructor, so the check that matters is the null test on act
        // below.
        if (activityRef != null) {
            final ChatRoomActivity act = activityRef.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                // media download finished
                case 2:
                    // The row is found again by the message id that the download carries: a
                    // message deleted meanwhile reloads the list and moves the rows.
                    String downloaded = msg.getData().getString(DownLoadFileUtil.key);
                    int row = -1;
                    // The loop stops at the first row whose message id matches. If no row matches,
                    // row stays -1 and the message is ignored.
                    for (int i = 0; i < act.chatList.size() && row < 0; i++) {
                        if (TextUtils.equals(downloaded, ((ChatRoomObj) act.chatList.get(i)).getMsgid())) {
                            row = i;
                        }
                    }
                    if (row < 0) {
                        break;
                    }
                    // arg1 is overwritten with the row that was found, so the code below reads the
                    // current position rather than the one sent with the download.
                    msg.arg1 = row;
                    String msgid = ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid();
                    if (!TextUtils.isEmpty(msgid)) {
                        String imgname = ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent();
                        File file = new File(imgname);
                        // Strips the extension from the remote name, so ".../abc.jpg" gives "abc".
                        // The name must contain a dot, because with no dot lastIndexOf returns -1
                        // and substring throws.
                        String fileName = file.getName().substring(0, file.getName().lastIndexOf("."));
                        // Image rows (type 2) point to IMAGE_PATH plus the name plus ".jpg". That
                        // path is written both to the database and to the row, so later taps use
                        // the local file.
                        if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 2) {
                            String local = AppConfig.IMAGE_PATH + fileName + ".jpg";
                            LogCat.lyb("local============" + local);
                            act.dbTool.updateDownloadMediaMessage(
                                    act.app, act.friendName, msgid,
                                    local);
                            ((ChatRoomObj) act.chatList.get(msg.arg1)).setLocalcontent(local);
                            // The saved path is shown in a toast only when arg2 is 1.
                            if (msg.arg2 == 1) {
                                Toast.makeText(act.context, act.getString(R.string.string_save_success) + local,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 3) {
                            // Voice rows (type 3) use VOICE_PATH + name + ".amr" + FILE_SUFFIX;
                            // for "abc" that is VOICE_PATH + "abc.amr" + FILE_SUFFIX, while the
                            // toast below shows the path without FILE_SUFFIX.
                            String local = AppConfig.VOICE_PATH + fileName
                                    + ".amr" + AppConfig.FILE_SUFFIX;
                            LogCat.lyb("local============" + local);

                            act.dbTool.updateDownloadMediaMessage(
                                    act.app, act.friendName, msgid,
                                    local);
                            ((ChatRoomObj) act.chatList.get(msg.arg1)).setLocalcontent(local);
                            LogCat.lyb("msg.type=============="
                                    + ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype());

                            if (msg.arg2 == 1) {
                                Toast.makeText(act.context,
                                        act.getString(2131493045)
                                                + AppConfig.VOICE_PATH + fileName
                                                + ".amr", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                // media download failed
                case 3:
                    // Only logs; arg1 is the failed row's position, as for a finished download.
                    if (!TextUtils.isEmpty(((ChatRoomObj) act.chatList
                            .get(msg.arg1)).getMsgid())) {
                        LogCat.lyb("nuinininini");
                    }
                    break;
                // upload started
                case 4: {
                    // arg2 carries the upload progress and the bundle's "key" string the message
                    // id; both go to updateMessageProgress.
                    Bundle bundle = msg.getData();
                    final String id = bundle.getString("key");
                    int typeid = msg.arg2;
                    act.updateMessageProgress(id, typeid);
                }
                break;
                // upload progress
                case 5: {
                    // Same handling as case 4: the id and progress go to updateMessageProgress.
                    Bundle bundle = msg.getData();
                    final String id = bundle.getString("key");
                    int typeid = msg.arg2;
                    act.updateMessageProgress(id, typeid);

                }
                break;
                // recall
                case 6:
                    Bundle bundle1 = msg.getData();
                    final String ids = bundle1.getString("key");
                    // The message gets state 1 in the database. Then the old list is cleared and
                    // chatList is replaced by a fresh query, so the adapter must get the new list
                    // through setValues.
                    act.dbTool.updateChatMsgState(act.friendName, ids, 1);
                    act.chatList.clear();
                    act.chatList = act.dbTool.getFriendChatInfo(act.friendName, ChatRoomActivity.pageSize);
                    act.messageAdapter.setValues(act.chatList);
                    act.messageAdapter.notifyDataSetChanged();
                    LogCat.lyb("tupian_upload_sucess======");
                    break;
                // upload finished
                case 7: {
                    Bundle bundle2 = msg.getData();
                    final String id1 = bundle2.getString("key");
                    // Same reload as recall but with state 0. friendPhoto changes only when
                    // frindInfo has a non-empty photo.
                    act.dbTool.updateChatMsgState(act.friendName, id1, 0);
                    if (act.frindInfo != null && act.frindInfo.getUserphoto() != null
                            && !act.frindInfo.getUserphoto().equals("")) {
                        act.friendPhoto = act.frindInfo.getUserphoto();
                    }
                    act.chatList.clear();
                    // chatList is a new object after this line, and the adapter gets it through
                    // setValues.
                    act.chatList = act.dbTool.getFriendChatInfo(act.friendName, ChatRoomActivity.pageSize);
                    act.messageAdapter.setValues(act.chatList);
                    LogCat.lyb("dddddddddddddd=========" + id1);
                    break;
                }
                // upload result with the file url
                case 8: {
                    // msg.obj must be non-null, because its trimmed text is the server response
                    // from which getUrl takes the file url. An empty url counts as a failed
                    // upload, and the message state is set back to 0.
                    String filename = JsonToObjFactory.getUrl(msg.obj
                            .toString().trim());
                    Bundle bundle4 = msg.getData();
                    final String id3 = bundle4.getString("key");
                    if (!TextUtils.isEmpty(filename)) {
                        act.onUploadResult(filename, id3);
                        LogCat.Cao_Xiaolong("上传成功" + filename);
                    } else {
                        act.dbTool.updateChatMsgState(act.friendName, id3, 0);
                    }

                }
                break;
                // load the friend's details
                case 31:
                    // The dialog cannot be closed by touching outside it while SubmitToWeb fetches
                    // the friend's details; case 32 closes it.
                    act.loadingDialog.showDialog(2131493841, false);
                    act.loadingDialog.setCanceledOnTouchOutside(false);
                    act.SubmitToWeb(act.friendName);
                    break;
                // friend's details loaded
                case 32: {
                    // act is already known to be non-null, so isFinishing is the real guard
                    // against dismissing a dialog on a closing activity.
                    if (act != null && !act.isFinishing()) {
                        act.loadingDialog.dismiss();
                    }
                    Bundle bundle5 = msg.getData();
                    final String webkey = bundle5.getString("webkey");
                    if (webkey != null) {
                        // Only a positive code replaces frindInfo and refreshes the view. A
                        // missing webkey or any other code leaves everything as it was, with the
                        // dialog already closed.
                        int code = JsonToObjFactory.getCode(webkey);
                        if (code > 0) {
                            String info = JsonToObjFactory
                                    .getInfo(webkey);
                            act.frindInfo = JsonToObjFactory
                                    .getFriendBaseInfo(info);
                            // The plus menu is cleared and rebuilt so that it matches the new
                            // frindInfo.
                            act.plusMenuItems.clear();
                            act.initPlusMenu();
                        }
                    }
                    break;
                }
                // Cases 34, 35, 36 and 39 each close the loading dialog, swallowing and printing
                // any exception it throws, and then show their own message. Cases 34 and 39 call
                // cancelDialog, while 35 and 36 call dismiss.
                case 34:
                    try {
                        act.loadingDialog.cancelDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(act.context, act.getString(R.string.string_no_net_toast), Toast.LENGTH_SHORT).show();
                    LogCat.EChan("网络不通");
                    break;
                case 35:
                    try {
                        act.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(act.context, act.getString(R.string.string_time_out_no), Toast.LENGTH_SHORT).show();
                    LogCat.EChan("连接超时");

                    break;
                case 36:
                    try {
                        act.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogCat.lyb("555555555");
                    Toast.makeText(act.context, act.getString(R.string.string_the_desc), Toast.LENGTH_SHORT).show();
                    LogCat.EChan("网络环境不稳定，请稍后再试");
                    break;
                case 39:
                    try {
                        act.loadingDialog.cancelDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(act.context, act.getString(R.string.string_no_data), Toast.LENGTH_SHORT).show();
                    LogCat.EChan("没有数据");
                    break;
                // pull-down refresh
                case 65:
                    // ChatRoomRefreshListener posts this message after it has updated Listsizhi,
                    // so huoqudata runs on this handler's thread with the new page count.
                    act.huoqudata();
                    break;
                // older messages loaded from the database
                case 66: {
                    // ALWAYS_SCROLL makes the list scroll to its bottom whenever the adapter
                    // reports new data.
                    act.listView.setTranscriptMode(
                            ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    if (act.frindInfo != null && act.frindInfo.getUserphoto() != null
                            && !act.frindInfo.getUserphoto().equals("")) {
                        act.friendPhoto = act.frindInfo.getUserphoto();
                    }
                    TimeSet.getCurrentTimeMills();

                    // Asks for pageSize × Listsizhi rows and uses them only when more
                    // than one page is requested and the database holds more rows than the pages
                    // before. For example, pageSize 20 and count 3 ask for 60, and 45 returned
                    // rows show the oldest, partial page too.
                    List<ChatRoomObj> list = act.dbTool
                            .getFriendChatInfo(act.friendName, ChatRoomActivity.pageSize
                                    * act.Listsizhi);
                    // If the condition fails, for example when Listsizhi is 1 or no rows exist
                    // beyond the earlier pages, chatList and the adapter stay untouched. The
                    // refresh indicators below still close.
                    if (act.Listsizhi > 1
                            && list.size() > ChatRoomActivity.pageSize
                            * (act.Listsizhi - 1)) {
                        LogCat.lyb("list.size==============" + list.size());
                        LogCat.lyb("currentRecordCount*list.size==============" + ChatRoomActivity.pageSize
                                * act.Listsizhi);
                        act.chatList = list;
                        if (act.messageAdapter == null) {
                            // The first load creates the adapter and gives it act.handler and
                            // act.app; later loads reuse it through setValues.
                            act.messageAdapter = new ChatMessageAdapter(
                                    act, act.chatList,
                                    act.handler, act.app);
                            act.listView.setAdapter(act.messageAdapter);
                        } else {
                            act.messageAdapter.setValues(act.chatList);
                            act.messageAdapter.notifyDataSetChanged();
                        }
                        act.lastVisiblePosition = act.listView.getFirstVisiblePosition();
                        if (act.chatList != null) {
                            View cellView = act.listView.getChildAt(0);
                            act.lastVisibleTop = (cellView == null) ? 0 : cellView.getTop();
                        }
                        // The activity's scroll listener is set each time a larger page is
                        // applied.
                        act.listView.setOnScrollListener(act.scrollListener);

                    }
                    // Both refresh indicators are closed on every path, and the header gets the
                    // current date as its last-refresh text.
                    act.pullDownView.onHeaderRefreshComplete(DateUtil.getDate());
                    act.pullDownView.onFooterRefreshComplete();
                }
                break;
                // reload the latest messages
                case 77:
                    // Reloads the newest pageSize rows in place. The selection is set before the
                    // adapter is reset, so it uses the adapter's count at that moment.
                    act.chatList.clear();
                    act.chatList.addAll(act.dbTool
                            .getFriendChatInfo(act.friendName, ChatRoomActivity.pageSize));
                    act.listView.setSelection(act.messageAdapter.getCount() - 1);
                    act.lastVisiblePosition = act.listView.getFirstVisiblePosition();
                    if (act.chatList != null) {
                        View cellView = act.listView.getChildAt(0);
                        act.lastVisibleTop = (cellView == null) ? 0 : cellView.getTop();
                    }
                    act.messageAdapter.setValues(act.chatList);
                    act.listView.setAdapter(act.messageAdapter);
                    act.listView.requestLayout();
                    act.messageAdapter.notifyDataSetChanged();
                    break;
                case 99:
                    // arg1 is passed unchanged to pengyoudetail.
                    act.pengyoudetail(msg.arg1);
                    break;
                // long-press menu
                case 100:
                    // arg2 picks the long-press menu. Only 3 uses the download dialog and leaves
                    // early; all others go to showActionDialog.
                    if (msg.arg2 == 2) {
                        // arg2 2 gives copy, forward and delete.
                        act.fruits = new String[]{
                                act.getString(R.string.string_setmenu_Copy),
                                act.getString(R.string.string_setmenu_Forward),
                                act.getString(R.string.string_setmenu_Delete)};
                    } else if (msg.arg2 == 3) {
                        // in MessageDownloadListener's order: delete, forward, save the file
                        act.fruits = new String[]{
                                act.getString(R.string.string_setmenu_Delete),
                                act.getString(R.string.string_setmenu_Forward),
                                act.getString(R.string.askfor_save)};
                        act.showDownloadDialog(msg.arg1, act.fruits, act.chatList);
                        break;
                    } else if (msg.arg2 == 4) {
                        // arg2 4 offers copy only; any other value gives copy and forward.
                        act.fruits = new String[]{
                                act.getString(R.string.string_setmenu_Copy)};
                    } else {
                        act.fruits = new String[]{
                                act.getString(R.string.string_setmenu_Copy),
                                act.getString(R.string.string_setmenu_Forward)};
                    }
                    act.showActionDialog(msg.arg1, act.fruits, act.chatList);
                    break;
                // play or stop a voice message
                case 101:

                    // A tap on the row that is playing stops playback and sets playState to 0. A
                    // tap on any other row, or on the same row when nothing is playing, starts the
                    // play path.
                    if (act.pendingIndex == msg.arg1 && act.mediaPlayer.isPlaying()) {
                        LogCat.lyb("act.index 1" + act.pendingIndex);
                        act.playState = 0;
                        act.stopPlayback();
                    } else {
                        // pendingIndex is updated first, so the progress messages (case 102) apply
                        // to the new row.
                        act.pendingIndex = msg.arg1;
                        LogCat.lyb("msg.arg1===============" + msg.arg1);

                        LogCat.lyb("msgdd===============" + ((ChatRoomObj) act.chatList.get(act.pendingIndex))
                                .getMsgstate());
                        // For rows with bywho 1, state 1 with a local file plays that file. State
                        // 1 without a local file only warns when offline. State 0 starts a
                        // download into VOICE_PATH and passes this handler, the message id and the
                        // row.
                        if (((ChatRoomObj) act.chatList.get(act.pendingIndex)).getMsgstate() == 1
                                && ((ChatRoomObj) act.chatList.get(act.pendingIndex)).getBywho() == 1) {

                            if (((ChatRoomObj) act.chatList.get(act.pendingIndex)).getLocalcontent() != null) {

                                String music = ((ChatRoomObj) act.chatList.get(act.pendingIndex))
                                        .getLocalcontent();
                                LogCat.EChan("music111111=============" + music);
                                // musicName is only used for logging.
                                int start = music.lastIndexOf("/");
                                String musicName = music.substring(start + 1);
                                act.playRecording(music);
                                LogCat.EChan("musicName11111111=============" + musicName);
                                // Each playback starts a new thread that runs progressRunnable,
                                // and isPlaying is set before the thread starts.
                                act.playThread = new Thread(act.progressRunnable);
                                act.isPlaying = true;
                                act.playThread.start();
                            } else {
                                if (!HttpHelperNet.isNetWorkExist(act)) {
                                    Toast.makeText(act,
                                            act.getString(R.string.string_no_net_toast), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else if (((ChatRoomObj) act.chatList.get(act.pendingIndex)).getMsgstate() == 0
                                && ((ChatRoomObj) act.chatList.get(act.pendingIndex)).getBywho() == 1) {
                            LogCat.lyb("ddddddddddddddd");
                            DownLoadFileUtil.DownLoadFileThread(((ChatRoomObj) act.chatList.get(act.pendingIndex)).getMsgcontent(), AppConfig.VOICE_PATH, act.handler, ((ChatRoomObj) act.chatList.get(act.pendingIndex)).getMsgid(), act.pendingIndex, 0);
                        }
                        // Rows with bywho 0 play straight from localcontent, which must be
                        // non-null because lastIndexOf is called on it.
                        if (((ChatRoomObj) act.chatList.get(act.pendingIndex)).getBywho() == 0) {
                            String localmusic = ((ChatRoomObj) act.chatList.get(act.pendingIndex))
                                    .getLocalcontent();
                            LogCat.EChan("music0000=============" + localmusic);
                            int start = localmusic.lastIndexOf("/");
                            String musicName = localmusic.substring(start + 1);
                            act.playRecording(localmusic);
                            LogCat.EChan("musicName0000=============" + musicName);
                            act.playThread = new Thread(act.progressRunnable);
                            act.isPlaying = true;
                            act.playThread.start();
                        }
                    }
                    break;
                // voice playback progress
                case 102:
                    // arg1 is the progress value for the row at pendingIndex; invalidation forces
                    // every visible row to redraw.
                    act.messageAdapter.setNumbers(msg.arg1, act.pendingIndex);
                    act.messageAdapter.notifyDataSetInvalidated();
                    break;
                case 105: {
                    // The row's content is parsed as a ChatEgdBean and passed on with the row and
                    // frindInfo under key, key1 and key2.
                    ChatEgdBean bean = new ChatEgdBean();
                    // The bean created above is replaced by the parse result, so the row's content
                    // must be JSON for ChatEgdBean.
                    bean = JSON
                            .parseObject(((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent(),
                                    ChatEgdBean.class);
                    Intent i = new Intent(act,
                            ForDetailsActivity.class);
                    i.putExtra("key", bean);
                    i.putExtra("key1", (ChatRoomObj) act.chatList.get(msg.arg1));
                    i.putExtra("key2", act.frindInfo);
                    act.startActivity(i);
                }
                break;
                // show the image full size
                case 108:
                    // Null content does nothing, and empty content shows the failure toast.
                    if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent() != null) {
                        String pu_img = ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent();
                        String imgLocal;
                        if (!pu_img.equals("")) {
                            // replace removes every "_s" in the string, so "a/pic_s.jpg" becomes
                            // "a/pic.jpg".
                            if (pu_img.contains("_s")) {
                                imgLocal = pu_img.replace("_s", "");
                            } else {
                                imgLocal = pu_img;
                            }
                            Intent it = new Intent(act.context, ImageBigReaderActivity.class);
                            it.putExtra("imageUri", imgLocal);
                            act.startActivity(it);
                            act.overridePendingTransition(0, 0);
                        } else {
                            Toast.makeText(act.context, act.getString(R.string.string_the_fail_request), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // show the text enlarged
                case 110:
                    Intent intent = new Intent(act, TextZoomActivity.class);
                    intent.putExtra("content",
                            ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent());
                    act.startActivity(intent);//打开新的activity
                    // Opens the text screen without a transition animation.
                    act.overridePendingTransition(0, 0);
                    break;
                case 140:
                    // arg1 is passed unchanged to zijideetail.
                    act.zijideetail(msg.arg1);
                    break;
                // resend a message
                case 777:
                    // resendMsgId is stored for every type. Images (2) and voice (3) resend the
                    // local file with an upload path whose dir is image or media. Text (1) and
                    // type 4 resend the content with an empty path. For other types only
                    // resendMsgId changes.
                    act.resendMsgId = ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid();
                    if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 2) {
                        act.showChongfaDialog(((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid(),
                                "Helper/UploadImg?source=147258369&dir=image&filename=",
                                ((ChatRoomObj) act.chatList.get(msg.arg1)).getLocalcontent(), 2);
                        LogCat.lyb("getMsgtype========" + ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype());
                    } else if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 3) {
                        act.showChongfaDialog(((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid(),
                                "Helper/UploadImg?source=147258369&dir=media&filename=",
                                ((ChatRoomObj) act.chatList.get(msg.arg1)).getLocalcontent(), 3);
                        LogCat.lyb("getMsgtype========" + ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype());
                    } else if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 1) {
                        act.showChongfaDialog(((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid(),
                                "", ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent(), 1);
                        LogCat.lyb("getMsgtype========" + ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype());
                    } else if (((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype() == 4) {
                        act.showChongfaDialog(((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgid(),
                                "", ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgcontent(), 4);
                        LogCat.lyb("getMsgtype========" + ((ChatRoomObj) act.chatList.get(msg.arg1)).getMsgtype());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
