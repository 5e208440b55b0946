/*
 * Holds one home menu button's view id, background drawable resource, and its position and size in
 * design units. HomeActivity.layoutMenu multiplies x and width by scaleX and y and height by
 * scaleY before placing the button.
 */
package com.allaria.member.home;

class HomeButtonInfo{
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBackgroudResid() {
		return backgroudResid;
	}
	public void setBackgroudResid(int backgroudResid) {
		this.backgroudResid = backgroudResid;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	int id, backgroudResid, x, y, width, height;
	public HomeButtonInfo(int id,int backgroudResid,int x,int y,int width,int height){
		this.id=id;
		this.backgroudResid=backgroudResid;
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
	}
}
