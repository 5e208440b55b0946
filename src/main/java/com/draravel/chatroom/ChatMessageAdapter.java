/*
 * Builds the rows of a chat conversation list from a list of ChatRoomObj items. Messages with
 * bywho 1 use the left-hand layout and all others use the right-hand one. For each row, getView
 * inflates a new view, attaches click and long-click listeners that carry this adapter and the row
 * position, and fills in the send time and the avatar. Then bindContent fills the content for
 * message types 1 to 4 (text with expression codes, picture, voice, and a card parsed from JSON),
 * and showContentView reveals only the matching container. The voice animation frame and its row
 * come from setNumbers, and voice rows without a local file start a download that reports to the
 * shared Handler.
 */
package com.draravel.chatroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draravel.openfiretest.ExpressionUtil;
import com.draravel.utils.base.DownLoadFileUtil;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.JsonTools;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.loadimage.LoadImage;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.imageviewbigreader.BitmapUtils;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class ChatMessageAdapter extends BaseAdapter {
	static int MSG_ITEM_CLICK = 100;
	static int MSG_DOWNLOAD_DONE = 777;
	static int MSG_PLAY_START = 101;
	static int MSG_PLAY_STOP = 110;
	static int MSG_IMAGE_LOADED = 105;
	static int MSG_UPLOAD_PROGRESS = 108;
	private Context context;
	// A raw List whose items are cast to ChatRoomObj at every use. It may be null, in which case
	// getCount reports zero rows.
	List chatMessages;
	Handler messageHandler;
	// A value of -1 means no voice animation is drawn. Otherwise it is an index from 0 to 2 into
	// leftVoiceIcons or rightVoiceIcons, applied only to the row at animPosition.
	private int animFrame = -1;
	private int animPosition = -1;
	private MyApplication application;
	// Each side has three animation frames, so animFrame must stay within 0..2 or the array lookup
	// in getView throws ArrayIndexOutOfBoundsException.
	private static int[] leftVoiceIcons = { R.drawable.audio_receive_1,
			R.drawable.audio_receive_2, R.drawable.audio_receive_3 };
	private static int[] rightVoiceIcons = { R.drawable.audio_send_1, R.drawable.audio_send_2,
			R.drawable.audio_send_3 };

	public ChatMessageAdapter(Context context, List list, Handler messageHandler,
			MyApplication app) {
		super();
		this.context = context;
		this.chatMessages = list;
		this.messageHandler = messageHandler;
		this.application = app;

	}

	@Override
	public int getCount() {
		return chatMessages == null ? 0 : chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the message, so callers that need the
		// ChatRoomObj must read chatMessages directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Only swaps the list reference; the rows are not redrawn until the list view asks for them
	// again.
	public void setValues(List list) {
		this.chatMessages = list;
	}

	// For example, setNumbers(2, 5) makes the next getView for row 5 draw audio_receive_3 for a
	// received message or audio_send_3 for a sent one, and setNumbers(-1, x) turns the animation
	// off.
	public void setNumbers(int raw, int position) {
		this.animFrame = raw;
		this.animPosition = position;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		/**
		 * 首先是缓慢其实item控件对象
		 */
		ChatItemViewHolder itemViewHolder = new ChatItemViewHolder();
		// The recycled view argument is never used, so every call inflates a fresh row and builds
		// a new holder.
		View converView = null;
		/**
		 * 通过byWho判断，是自己发的信息还是别人发的信息，加载不同的layout.
		 */
		if (((ChatRoomObj) chatMessages.get(position)).getBywho() == 1) {
			// Inflated with a null parent, so the row is not attached here and the list view adds
			// it itself.
			converView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_text_left,
					null);
		} else {
			converView = LayoutInflater.from(context)
					.inflate(R.layout.chatting_item_msg_text_right, null);
		}
		/**
		 * 初始化控件对象
		 */
		itemViewHolder.titleView = (TextView) converView.findViewById(R.id.tv_sendtime);
		itemViewHolder.subtitleView = (TextView) converView.findViewById(R.id.tv_message);
		itemViewHolder.avatarView = (ImageView) converView.findViewById(R.id.iv_avatar);
		itemViewHolder.contentImage = (ImageView) converView.findViewById(R.id.iv_sending);
		itemViewHolder.photoView = (ImageView) converView.findViewById(R.id.iv_picture);
		itemViewHolder.progressBar = (ProgressBar) converView.findViewById(R.id.pb_sending);
		itemViewHolder.contentView = (TextView) converView.findViewById(R.id.tv_voice);
		itemViewHolder.dateView = (TextView) converView.findViewById(R.id.dateTextView);
		itemViewHolder.statusView = (TextView) converView.findViewById(R.id.statusTextView);
		itemViewHolder.nameView = (TextView) converView.findViewById(R.id.nameTextView);
		itemViewHolder.bubbleLayout = (LinearLayout) converView.findViewById(R.id.bubbleLayout);
		itemViewHolder.frameLayout = (FrameLayout) converView.findViewById(R.id.layout_picture);
		/**
		 * 添加Listener事件
		 */
		itemViewHolder.subtitleView
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));
		itemViewHolder.contentView
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));
		itemViewHolder.avatarView
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));
		itemViewHolder.contentImage
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));
		itemViewHolder.photoView
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));
		itemViewHolder.bubbleLayout
				.setOnClickListener(new ChatItemClickListener(this, itemViewHolder, position));

		// contentImage gets a click listener above but no long-click listener.
		itemViewHolder.subtitleView
				.setOnLongClickListener(new ChatItemLongClickListener(this, position));
		itemViewHolder.contentView
				.setOnLongClickListener(new ChatItemLongClickListener(this, position));
		itemViewHolder.avatarView
				.setOnLongClickListener(new ChatItemLongClickListener(this, position));
		itemViewHolder.photoView
				.setOnLongClickListener(new ChatItemLongClickListener(this, position));
		itemViewHolder.bubbleLayout
				.setOnLongClickListener(new ChatItemLongClickListener(this, position));

		/**
		 * 开始设置数据
		 */
		itemViewHolder.titleView.setText(TimeSet.getStandardDate(""
				+ ((ChatRoomObj) chatMessages.get(position)).getCreattime()));
		// For received messages, the sender photo URL stored on the message is loaded. For own
		// messages, the null check uses the message's photo, but the image loaded is the logged-in
		// user's photo from MyApplication. The tag holds the same URL that is handed to LoadImage.
		if (((ChatRoomObj) chatMessages.get(position)).getBywho() == 1) {
			if (((ChatRoomObj) chatMessages.get(position)).getPhoto() != null) {
				itemViewHolder.avatarView.setTag(((ChatRoomObj) chatMessages.get(position)).getPhoto());
				LoadImage.addTask(context, ((ChatRoomObj) chatMessages.get(position)).getPhoto(),
						itemViewHolder.avatarView, 0, 0, R.drawable.img_user);
				LoadImage.doTask();
			} else {
				itemViewHolder.avatarView.setImageResource(R.drawable.img_user);
			}
		} else {
			if (((ChatRoomObj) chatMessages.get(position)).getPhoto() != null) {
				itemViewHolder.avatarView.setTag(application.getUserobj().getUserPhoto());
				LoadImage.addTask(context, application.getUserobj().getUserPhoto(),
						itemViewHolder.avatarView, 0, 0, R.drawable.img_user);
				LoadImage.doTask();
			} else {
				itemViewHolder.avatarView.setImageResource(R.drawable.img_user);
			}
		}
		// bindContent may return early for offline picture or voice rows, but that return only
		// leaves bindContent, so showContentView still runs afterwards.
		bindContent(itemViewHolder, (ChatRoomObj) chatMessages.get(position), position);
		showContentView(((ChatRoomObj) chatMessages.get(position)).getMsgtype(), itemViewHolder);
		// Only the row at animPosition gets the frame. The icon goes on the left edge of
		// contentView for received messages and on the right edge for sent ones.
		if (animFrame != -1) {
			if (position == animPosition) {
				if (((ChatRoomObj) chatMessages.get(position)).getBywho() == 1) {
					Drawable drawable = context.getResources().getDrawable(
							leftVoiceIcons[animFrame]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					itemViewHolder.contentView.setCompoundDrawables(drawable, null, null, null);
				} else {
					Drawable drawable = context.getResources().getDrawable(
							rightVoiceIcons[animFrame]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					itemViewHolder.contentView.setCompoundDrawables(null, null, drawable, null);
					Drawable drawable2 = context.getResources().getDrawable(
							rightVoiceIcons[animFrame]);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
							drawable2.getMinimumHeight());
					itemViewHolder.contentView.setCompoundDrawables(null, null, drawable2, null);
				}
			}
		}
		// Whenever a voice row is drawn while localcontent is still null, a download of the
		// msgcontent URL into AppConfig.VOICE_PATH starts. The handler receives the msgid and
		// position so it can match the file to the row.
		if (((ChatRoomObj) chatMessages.get(position)).getMsgtype() == 3) {
			if (((ChatRoomObj) chatMessages.get(position)).getLocalcontent() == null) {
				DownLoadFileUtil.DownLoadFileThread(((ChatRoomObj) chatMessages.get(position)).getMsgcontent(),
						AppConfig.VOICE_PATH, messageHandler, ((ChatRoomObj) chatMessages.get(position)).getMsgid(),
						position, 0);
				LogCat.lyb("msg==========" + ((ChatRoomObj) chatMessages.get(position)).getMsgcontent());
			}
		}
		return converView;
	}

	/**
	 * Function :绑定内容 根据消息类型，以及消息的状况来显示内容
	 */
	private void bindContent(ChatItemViewHolder holder, ChatRoomObj list, int position) {
		// Text, voice and card rows show contentImage for msgstate 0. Picture rows use state 1 for
		// a loaded remote image and state 2 for sending, and show contentImage for any other
		// state.
		switch (list.getMsgtype()) {
		case 1:
			if (list.getMsgstate() == 0) {
				holder.contentImage.setVisibility(View.VISIBLE);
				LogCat.lyb("list.getMsgstate()============" + list.getMsgstate());
			} else {
				holder.contentImage.setVisibility(View.GONE);
			}
			if (list.getMsgcontent() != null && !list.getMsgcontent().equals("")) {
				String msg;
				msg = list.getMsgcontent();
				// The pattern matches the codes f000 through f099 and f100 through f107. In "hi
				// f012", the f012 is the match that ExpressionUtil turns into a span.
				String zhengze = "f0[0-9]{2}|f10[0-7]";
				SpannableString spannableString = ExpressionUtil.getExpressionString(context, msg,
						zhengze);
				LogCat.EChan("spannableString========" + spannableString);
				holder.subtitleView.setText(spannableString);
			} else {
				holder.subtitleView.setText("");
			}
			break;
		case 2:
			LogCat.lyb("pic===========" + list.getMsgstate());
			// State 1 loads the remote URL in msgcontent into photoView through LoadImage, and
			// falls back to the default picture when the URL is empty.
			if (list.getMsgstate() == 1) {
				holder.progressBar.setVisibility(View.GONE);
				holder.contentImage.setVisibility(View.GONE);

				if (list.getMsgcontent() != null && !list.getMsgcontent().equals("")) {
					holder.photoView.setTag(list.getMsgcontent());
					LogCat.lyb("list.getMsgcontent()==============" + list.getMsgcontent());
					LoadImage.addTask(context, list.getMsgcontent(), holder.photoView, 0, 0,
							R.drawable.chatting_default_pic);
					LoadImage.doTask();
				} else {
					holder.photoView.setImageResource(R.drawable.chatting_default_pic);
				}

			} else if (list.getMsgstate() == 2) {// 正在发送状态
				// When sending with no network, the spinner is hidden, contentImage is shown and
				// the default picture is set, and the method returns.
				if (!HttpHelperNet.isNetWorkExist(context)) {
					holder.progressBar.setVisibility(View.GONE);
					holder.contentImage.setVisibility(View.VISIBLE);
					holder.photoView.setImageResource(R.drawable.chatting_default_pic);
					return;
				}

				// The progress value is always set, but the bar only becomes visible when a local
				// image path exists. The photo then shows a downscaled bitmap from that local
				// path.
				holder.progressBar.setProgress(list.getProgress());
				LogCat.Cao_Xiaolong("进度值======" + list.getProgress());
				holder.contentImage.setVisibility(View.GONE);
				if (list.getLocalcontent() != null && !list.getLocalcontent().equals("")) {
					holder.progressBar.setVisibility(View.VISIBLE);
					Bitmap tmpaBitmap = BitmapUtils.lessenUriImage(list.getLocalcontent());
					holder.photoView.setImageBitmap(tmpaBitmap);
				} else {
					holder.photoView.setImageResource(R.drawable.chatting_default_pic);
				}
			} else {// 默认状态
				holder.progressBar.setVisibility(View.GONE);
				holder.contentImage.setVisibility(View.VISIBLE);
				if (list.getLocalcontent() != null && !list.getLocalcontent().equals("")) {
					Bitmap tmpaBitmap = BitmapUtils.lessenUriImage(list.getLocalcontent());
					holder.photoView.setImageBitmap(tmpaBitmap);
				} else {
					holder.photoView.setImageResource(R.drawable.chatting_default_pic);
				}
			}
			break;
		case 3:
			// Makes the voice bubble wider for longer clips by padding it with one space per
			// second and writing the duration into the middle. For soundtime 6, six spaces have
			// index 3 replaced, giving three spaces, then 6", then two spaces. For soundtime 0,
			// the empty buffer becomes just 0".
			StringBuffer buffer = new StringBuffer();
			int len = list.getSoundtime();
			for (int i = 0; i < len; i++) {
				buffer.append(" ");
			}

			buffer.replace((buffer.toString().length() / 2),
					(buffer.toString().length() / 2) + 1, list.getSoundtime() + "\"");
			holder.contentView.setText(buffer.toString());
			if (list.getMsgstate() == 1) {
				holder.progressBar.setVisibility(View.GONE);
			} else if (list.getMsgstate() == 2) {
				// A voice message still sending with no network shows contentImage and returns.
				if (!HttpHelperNet.isNetWorkExist(context)) {
					holder.contentImage.setVisibility(View.VISIBLE);
					return;
				}

			} else {
				if (list.getMsgstate() == 0) {
					holder.contentImage.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 4:
			// A non-zero state hides contentImage only when a network exists; otherwise it keeps
			// its previous visibility.
			if (list.getMsgstate() == 0) {
				holder.contentImage.setVisibility(View.VISIBLE);
			} else if (HttpHelperNet.isNetWorkExist(context)) {
				holder.contentImage.setVisibility(View.GONE);
			}
			// msgcontent is passed through JsonTools.convert and then parsed into a ChatEgdBean.
			// Its monetary, give and remark values fill dateView, statusView and nameView.
			ChatEgdBean egdBean = JSON.parseObject(JsonTools.convert(list.getMsgcontent()),
					ChatEgdBean.class);
			holder.dateView.setText(egdBean.getMonetary());
			holder.statusView.setText(egdBean.getGive());
			holder.nameView.setText(egdBean.getRemark());
		default:
			break;
		}
	}

	/**
	 * Function :显示不同的内容布局
	 */
	private void showContentView(int type, ChatItemViewHolder holder) {
		// Types 1 to 4 leave exactly one of the four containers visible. For any other type, no
		// visibility is changed and the inflated layout's defaults stay.
		switch (type) {
		case 1:
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.frameLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.bubbleLayout.setVisibility(View.GONE);
			break;
		case 2:
			holder.subtitleView.setVisibility(View.GONE);
			holder.frameLayout.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.GONE);
			holder.bubbleLayout.setVisibility(View.GONE);
			break;
		case 3:
			holder.subtitleView.setVisibility(View.GONE);
			holder.frameLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.bubbleLayout.setVisibility(View.GONE);
			break;
		case 4:
			holder.subtitleView.setVisibility(View.GONE);
			holder.frameLayout.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.bubbleLayout.setVisibility(View.VISIBLE);

		default:
			break;
		}
	}

}
