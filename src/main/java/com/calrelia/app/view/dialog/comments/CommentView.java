/*
 * Comment entry panel built in code. It has a header with close and send icons around a title, a
 * multi-line input capped at maxLength characters, and a counter of remaining characters. Typing
 * updates the counter through textWatcher, and setMode switches the title and hint between a plain
 * comment and a reply to a named member. Send posts a Message on the greenrobot EventBus carrying
 * the trimmed text, the mode and, for replies, the comment id. Close posts a bare Message; the
 * view does not dismiss its dialog itself.
 */
package com.calrelia.app.view.dialog.comments;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.util.ScreenAdapter;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private EditText editText;
	private TextView countView;
	private ImageView divider;
	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_SEND_MESSAGE = 2;
	/**
	 * Current mode, read by onClick as arg1 of the posted message; only setMode changes it.
	 */
	private int mode = TYPE_COMMENT;
	/**
	 * Comment being replied to. It is kept from the last TYPE_SEND_MESSAGE call of the entity
	 * setMode, and its id is used on send.
	 */
	private CommentEntity comment;
	public static final int MAX_TEXT_LENGTH = 150;

	public CommentView(Context context) {
		super(context);
		// Field initializers such as maxLength and textWatcher run before this constructor body,
		// even those written below it, so initView sees them already set.
		initView();
	}

	private ScreenAdapter displayUtil;
	/**
	 * Limit used by both the LengthFilter and the counter; the filter keeps the int value it had
	 * when initView ran.
	 */
	public int maxLength = 300;

	/**
	 * Recolours the views initView already built for a dark background, so it works any time after
	 * construction.
	 */
	public void setDarkStyle() {
		this.setBackgroundColor(Color.argb(240, 0, 0, 0));
		divider.setBackgroundColor(Color.argb(70, 224, 224, 224));
		countView.setTextColor(Color.argb(122, 255, 255, 255));
		titleView.setTextColor(Color.WHITE);
		editText.setTextColor(Color.WHITE);
	}

	private void initView() {
		displayUtil = new ScreenAdapter(getContext());
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		RelativeLayout topLayout = new RelativeLayout(getContext());
		// Header is 92 units tall; every size in this method goes through ScreenAdapter
		// conversion.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(92));
		topLayout.setLayoutParams(layoutParams);
		this.addView(topLayout);

		divider = new ImageView(getContext());
		divider.setBackgroundColor(Color.rgb(224, 224, 224));
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(1));
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		viewParams.leftMargin = displayUtil.toPxWidth(30);
		viewParams.rightMargin = displayUtil.toPxWidth(30);
		divider.setLayoutParams(viewParams);
		topLayout.addView(divider);

		ImageView cancelView = new ImageView(getContext());
		cancelView.setId(R.id.comment_close);
		cancelView.setBackgroundResource(R.drawable.icon_comments_close_bg);
		viewParams = new RelativeLayout.LayoutParams(displayUtil.toPxWidth(48), displayUtil.toPxWidth(48));
		viewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		viewParams.leftMargin = displayUtil.toPxWidth(30);
		cancelView.setLayoutParams(viewParams);
		topLayout.addView(cancelView);


		titleView = new TextView(getContext());
		titleView.setTextColor(Color.rgb(33, 33, 33));
		titleView.setTextSize(displayUtil.toPxFont(32));
		titleView.setSingleLine();
		titleView.setText(this.getContext().getString(R.string.comment_title));
		titleView.setFocusable(true);
		RelativeLayout.LayoutParams textParmas = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(textParmas);
		topLayout.addView(titleView);

		ImageView sentMessage = new ImageView(getContext());
		sentMessage.setId(R.id.commend_send_message);
		sentMessage.setBackgroundResource(R.drawable.icon_comment_send_message_bg);
		viewParams = new RelativeLayout.LayoutParams(displayUtil.toPxWidth(48), displayUtil.toPxWidth(48));
		viewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewParams.rightMargin = displayUtil.toPxWidth(30);
		sentMessage.setLayoutParams(viewParams);
		topLayout.addView(sentMessage);

		editText = new EditText(getContext());
		editText.setTextColor(Color.rgb(33, 33, 33));
		editText.setTextSize(displayUtil.toPxFont(28));
		editText.setHintTextColor(Color.rgb(158, 158, 158));
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setLineSpacing(displayUtil.toPxHeight(5), 1.1f);
		// Hard cap of maxLength (300) on the raw input length, spaces included.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(240));
		editParams.topMargin = displayUtil.toPxHeight(20);
		editParams.leftMargin = displayUtil.toPxWidth(30);
		editParams.rightMargin = displayUtil.toPxWidth(30);
		editText.setLayoutParams(editParams);
		this.addView(editText);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayUtil.toPxHeight(48)));
		this.addView(bottomLayout);

		countView = new TextView(getContext());
		countView.setTextColor(Color.rgb(158, 158, 158));
		countView.setTextSize(displayUtil.toPxFont(24));
		countView.setSingleLine();
		// Counter starts at the full limit, 300, before any text is typed.
		countView.setText(String.valueOf(maxLength));
		textParmas = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParmas.addRule(RelativeLayout.CENTER_VERTICAL);
		textParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParmas.rightMargin = displayUtil.toPxWidth(40);
		countView.setLayoutParams(textParmas);
		bottomLayout.addView(countView);

		cancelView.setOnClickListener(this);
		sentMessage.setOnClickListener(this);
		// The watcher keeps countView in step with every edit, including the clear done by reset.
		editText.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {


		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Counts the trimmed text: typing "  hi " gives length 2 and shows 298. The filter
			// caps the raw text, so a 300-character entry with no edge spaces reaches the branch
			// below, which pins the counter at 0.
			String content = s.toString().trim();
			int length = content.length();
			int noInputLength = maxLength - length;
			countView.setText(String.valueOf(noInputLength));
			if (length >= maxLength) {
				countView.setText(String.valueOf(0));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void showKeyboard() {
		KeyboardUtils.showSoftInput(editText);
	}

	public void hideKeyboard() {
		KeyboardUtils.hideSoftInput(editText);
	}

	/**
	 * Called from CommentDialog.dismiss. Clearing the text fires the watcher, and then maxLength
	 * and the counter are set back to 300.
	 */
	public void reset() {
		editText.setText("");
		maxLength = 300;

		countView.setText(String.valueOf(maxLength));
	}

	/**
	 * Switches title and hint for the given mode. TYPE_COMMENT ignores comment, and an unknown
	 * type only changes mode.
	 */
	public void setMode(int type, CommentEntity comment) {
		this.mode = type;
		switch (type) {
			case TYPE_COMMENT:
				titleView.setText(this.getContext().getString(R.string.comment_title));
				editText.setHint(this.getContext().getString(R.string.comment_edit_title));

				break;
			case TYPE_SEND_MESSAGE:
				// Mode and comment are stored before the member check. A reply whose member is
				// null keeps the reply mode and id but leaves the old title and hint. comment must
				// be non-null in this mode.
				this.comment = comment;
				CommentAuthorEntity aurthor = comment.getMember();
				if (aurthor == null) {
					return;
				}
				titleView.setText(this.getContext().getString(R.string.comment_send_message_title));
				editText.setHint(String.format(this.getContext().getString(R.string.comment_edit_message_title), aurthor.getNikeName()));
				break;
			default:

				break;
		}
	}

	/**
	 * Works like the entity version but takes the nickname directly and leaves the field comment
	 * as it was, so a later send uses whatever comment an earlier call stored.
	 */
	public void setMode(int type, String nikeName) {
		this.mode = type;
		switch (type) {
			case TYPE_COMMENT:
				titleView.setText(this.getContext().getString(R.string.comment_title));
				editText.setHint(this.getContext().getString(R.string.comment_edit_title));

				break;
			case TYPE_SEND_MESSAGE:
				titleView.setText(this.getContext().getString(R.string.comment_send_message_title));
				editText.setHint(String.format(this.getContext().getString(R.string.comment_edit_message_title), nikeName));
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh Message for each click; arg2 stays 0 unless a reply has a stored comment.
		Message message = new Message();
		switch (v.getId()) {
			case R.id.commend_send_message:
				// Whitespace-only input counts as empty: it shows a toast and posts nothing.
				String inputContent = editText.getText().toString().trim();
				if (TextUtils.isEmpty(inputContent)) {
					ToastUtils.showShort(this.getContext().getString(R.string.plase_input_comment_content_empty));
					return;
				}
				// Posts the entered text on the event bus
				message.what = 510;
				message.obj = inputContent;
				message.arg1 = mode;
				if (mode == TYPE_SEND_MESSAGE && comment != null) {
					message.arg2 = comment.getCommentsId();
				}
				EventBus.getDefault().post(message);
				break;
			case R.id.comment_close:
				// Close posts code 509 with no payload; the dialog is not hidden here.
				message.what = 509;
				EventBus.getDefault().post(message);
				break;
		}
	}

}
