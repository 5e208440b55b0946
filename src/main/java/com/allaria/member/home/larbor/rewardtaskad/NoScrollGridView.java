/*
 * GridView for use inside a scrolling parent. It measures at full content height and swallows drag
 * moves.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {


		   public NoScrollGridView( Context context )
		   {
		       super( context );
		   }


		   public NoScrollGridView( Context context, AttributeSet attrs )
		   {
		       super( context, attrs );
		   }


		   @Override
		   public void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
		   {          // 按内容展开全部高度，不在内部滚动
		       // Integer.MAX_VALUE >> 2 (536870911) still fits the 30 bits a MeasureSpec leaves
		       // for size; its top two bits hold the mode.
		       int expandSpec = View.MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, 
		              View.MeasureSpec.AT_MOST );
		       super.onMeasure( widthMeasureSpec, expandSpec ); 
		   } 
		   @Override
		   public boolean dispatchTouchEvent( MotionEvent event ) 
		   { 
		       // Only ACTION_MOVE is consumed without dispatch. Down and up still reach the grid,
		       // so taps still select items.
		       if( event.getAction() == MotionEvent.ACTION_MOVE ) 
		       { 
		           return true; // 禁止Gridview进行移动   
		       } 
		       return super.dispatchTouchEvent( event ); 
		   } 

		
	   
}
