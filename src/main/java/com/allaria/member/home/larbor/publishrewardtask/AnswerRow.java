/*
 * Holds the views of one added answer row so the activity can reach them after inflation: the
 * letter label, the answer input, two image buttons and an inner layout. createTask builds one per
 * row and stores it in listRow. demoDialog reads each row's input through getEdt when it joins the
 * answers.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 添加答案选项类
 */
public class AnswerRow {

	/**
	 * 标号,A,B,C...
	 */
	private TextView textview;

	/**
	 * 输入答案栏
	 */
	private EditText ed;
	/**
	 * createTask gives bt1 the add-row listener and bt2 the remove-row listener, but only on the
	 * row that is last at that moment.
	 */
	private ImageButton bt1;
	private ImageButton bt2;
	/**
	 * createTask makes this layout INVISIBLE on every row except the last.
	 */
	private LinearLayout lin;

	public TextView getTextview() {
		return textview;
	}

	public void setTextview(TextView textview) {
		this.textview = textview;
	}

	public EditText getEdt() {
		return ed;
	}

	public void setEdt(EditText ed) {
		this.ed = ed;
	}

	public ImageButton getBt1() {
		return bt1;
	}

	public void setBt1(ImageButton bt1) {
		this.bt1 = bt1;
	}

	public ImageButton getBt2() {
		return bt2;
	}

	public void setBt2(ImageButton bt2) {
		this.bt2 = bt2;
	}

	public LinearLayout getLin() {
		return lin;
	}

	public void setLin(LinearLayout lin) {
		this.lin = lin;
	}

	public AnswerRow(TextView textview, EditText ed, ImageButton bt1, ImageButton bt2, LinearLayout lin) {
		super();
		this.textview = textview;
		this.ed = ed;
		this.bt1 = bt1;
		this.bt2 = bt2;
		this.lin = lin;
	}

}
