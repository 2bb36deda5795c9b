/*
 * Draws a full-screen overlay that dims the screen, cuts rounded transparent holes around
 * highlighted views, places bitmap tips next to anchors, and routes touches to an optional touch
 * region or to click areas. Callers register highlights, tips and click areas, and onDraw renders
 * them into a screen-sized offscreen mask bitmap that is then copied onto the view's canvas.
 * Paddings must be set before addHighlight, because expandRect applies the current paddings when
 * the rect is added. A touch sequence records the down point first; the up event is tested against
 * that point.
 */
package com.obrevel.sdk.customer_view;

import app.task.DisplayInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sdk.config.ApiClient;
import app.task.AppUtils2;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PartTransparentLayout extends View {
	/**
	 * Window-coordinate rects with padding already applied; onDraw clears each one as a rounded
	 * hole.
	 */
	public List<RectF> highlightRects=new ArrayList<RectF>();
	/**
	 * Null until ensureMaskBitmap first succeeds, then reused for every frame.
	 */
	public Canvas maskCanvas;
	public List<BitmapTip>tips=new ArrayList<BitmapTip>();
	/**
	 * A bitmap placed at offset (x,y) from the anchor edge that alignment selects; width shifts
	 * left-aligned tips and gap lifts tips placed above.
	 */
	public static class BitmapTip{
		public BitmapTip(Bitmap b,int width,int gap) {
			bitmap=b;
			this.width=width;
			this.gap=gap;
		}
		public RectF anchor;
		public int x,y;
		public int width,gap;
		public Bitmap bitmap;
		// 0: left of anchor, 1: above anchor, 2: right of anchor, 3: below anchor
		public int alignment;
		public float getBottom() {
			float y=computeY();
			return y+gap;
		}
		public float getRight() {
			float x=computeX();
			return x+width;
		}
		/**
		 * Stores the view's window bounds as the anchor. With the flag set outside debug mode the
		 * top moves up by the status bar height, e.g. window y 300 with a 24px bar gives 276. A
		 * null view returns null and leaves the anchor unchanged.
		 */
		public RectF anchorToView(View view,boolean must_new_black_style) {
			if(view==null)return null;
			int loc[]=new int[2];
			view.getLocationInWindow(loc);
			if(ApiClient.isDebugMode()){
			}else{
				if(must_new_black_style){
					loc[1] -= AppUtils2.getStatusBarHeight();
				}
			}
			anchor=new RectF(loc[0],loc[1],loc[0]+view.getWidth(),loc[1]+view.getHeight());
			return anchor;
		}
		/**
		 * The compound += onto an int truncates the float anchor value. Alignment 1 with y=0, top
		 * 200 and gap 40 gives 160; a null anchor or unknown alignment returns y alone.
		 */
		public float computeY() {
			int base=y;
			if(anchor!=null){
				switch (alignment) {
				case 0:
					base+=anchor.top;
					break;
				case 1:
					base+=anchor.top-gap;
					break;
				case 2:
					base+=anchor.top;
					break;
				case 3:
					base+=anchor.top+anchor.height();
					break;
				default:
					break;
				}
			}
			return base;
		}
		/**
		 * Alignment 0 puts the tip's right edge on the anchor's left: left 100, width 80, x 0
		 * gives 20.
		 */
		public float computeX() {
			int base=x;
			if(anchor!=null){
				switch (alignment) {
				case 0:
					base+=anchor.left-width;
					break;
				case 1:
					base+=anchor.left;
					break;
				case 2:
					base+=anchor.right;
					break;
				case 3:
					base+=anchor.left;
					break;
				default:
					break;
				}
			}
			return base;
		}
	}
	public PartTransparentLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PartTransparentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PartTransparentLayout(Context context) {
		super(context);
	}
	/**
	 * Tips are drawn in insertion order, so later tips cover earlier ones.
	 */
	public void addTip(BitmapTip tip){
		this.tips.add(tip);
	}
	public int cornerRadius;
	private boolean cornerRadiusSet;
	/**
	 * Marks the radius as set so the 5dp default in ensureMaskBitmap does not overwrite it.
	 */
	public void setCornerRadius(int r) {
		cornerRadius=DisplayInfo.getInstance().dp(r);
		cornerRadiusSet=true;
	}
	/**
	 * If allocation throws it returns false and onDraw draws nothing for that frame.
	 */
	public final synchronized boolean ensureMaskBitmap() {
		if(maskBitmap==null){
			try {
				maskBitmap=Bitmap.createBitmap(DisplayInfo.getInstance().getWidth(),DisplayInfo.getInstance().getHeight(),
						Bitmap.Config.ARGB_8888);
				maskCanvas=new Canvas(maskBitmap);
				// Runs only when the bitmap is first created, and applies 5dp only if no radius
				// was set before the first draw.
				if(!cornerRadiusSet){
					cornerRadius=DisplayInfo.getInstance().dp(5.0F);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	public Bitmap maskBitmap;
	public Paint strokePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Restores style 0, a 5dp radius and zero paddings; the mask bitmap is kept.
	 */
	public void reset(){
		tips.clear();
		clickAreas.clear();
		touchRegion=null;
		highlightRects.clear();
		style=0;
		setCornerRadius(5);
		setPaddings(0, 0,  0, 0);
	}
	public int style;
	/**
	 * Mutates r in place, e.g. 8px on every side turns (100,100,200,150) into (92,92,208,158).
	 */
	public RectF expandRect(RectF r) {
		r.left-=paddingLeft;
		r.top-=paddingTop;
		r.right+=paddingRight;
		r.bottom+=paddingBottom;
		highlightRects.add(r);
		return r;
	}
	/**
	 * A null view returns an empty rect that is not registered.
	 */
	public RectF addHighlight(View view,boolean must_new_black_style) {
		if(view==null)return new RectF();
		int loc[]=new int[2];
		view.getLocationInWindow(loc);
		if(!ApiClient.isDebugMode()&&must_new_black_style){
			loc[1] -= AppUtils2.getStatusBarHeight();
		}
		RectF r=new RectF(loc[0],loc[1],loc[0]+view.getWidth(),loc[1]+view.getHeight());
		expandRect(r);
		return r;
	}
	@Override
	public void onDraw(Canvas canvas) {
		if(!ensureMaskBitmap()){return;}
		PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
		// The whole mask is cleared each frame so removed holes and tips do not persist.
		maskCanvas.drawColor(Color.TRANSPARENT, mode);
		// Only style 0 paints the dimmed nine-patch background; other styles start fully
		// transparent.
		if(style==0){
			Resources resources = getContext().getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.guide_pop_bg);
			NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
			np.draw(maskCanvas, new Rect(0,0,DisplayInfo.getInstance().getWidth(),
					DisplayInfo.getInstance().getHeight()));
		}
		for(RectF r:highlightRects){
			// Save and restore keep each clip from limiting the next hole or the tips.
			maskCanvas.save();
			Path maskPath = new Path();
			maskPath.addRoundRect(r,cornerRadius,cornerRadius,Path.Direction.CW);
			maskCanvas.clipPath(maskPath);
			maskCanvas.drawColor(Color.TRANSPARENT, mode);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(10);
			strokePaint.setColor(Color.parseColor("#767676"));
			// The stroke is clipped to the path, so only its inner half shows.
			maskCanvas.drawPath(maskPath, strokePaint);
			maskCanvas.restore();
		}
		if(tips!=null){
			// Uses the same offsets as computeX and computeY, with the same int truncation; tips
			// are drawn after the holes and can overlap them.
			for(BitmapTip t:tips){
				int x=t.x,y=t.y;
				if(t.anchor!=null){
					switch (t.alignment) {
					case 0:
						y+=t.anchor.top;
						x+=t.anchor.left-t.width;
						break;
					case 1:
						x+=t.anchor.left;
						y+=t.anchor.top-t.gap;
						break;
					case 2:
						x+=t.anchor.right;
						y+=t.anchor.top;
						break;
					case 3:
						x+=t.anchor.left;
						y+=t.anchor.top+t.anchor.height();
						break;
					default:
						break;
					}
				}
				maskCanvas.drawBitmap(t.bitmap, x, y, null);
			}
		}
		// The mask is screen-sized and drawn at the view origin whatever the view's size.
		canvas.drawBitmap(maskBitmap, 0, 0, null);
	}
	public static class ClickArea {
		public boolean enabled=true;
		public ClickArea(float l, float t, float r, float b,OnClickListener listener) {
			this.listener = listener;
			top=(int)t;left=(int)l;right=(int)r;bottom=(int)b;
		}
		public OnClickListener listener;
		public int top,left,right,bottom;
	}
	public static class TouchRegion implements OnTouchListener{
		public int top,left,right,bottom;
		public TouchRegion(int l, int t, int r, int b,OnTouchListener listener) {
			this.listener = listener;
			top=t;left=l;right=r;bottom=b;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return listener.onTouch(view, event);
		}
		public OnTouchListener listener;
	}
	public List<ClickArea>clickAreas=new ArrayList<ClickArea>();
	/**
	 * When set, a down strictly inside it gets its result from the listener, which receives a null
	 * view.
	 */
	public TouchRegion touchRegion;
	public void addClickArea(ClickArea area) {
		clickAreas.add(area);
	}
	public void setStyle(int NewBlackStyle){
		style=NewBlackStyle;

	}
	public int paddingLeft,paddingTop,paddingRight,paddingBottom;
	/**
	 * Converts dp to pixels; only rects added afterwards are affected.
	 */
	public void setPaddings(int l, int t, int r, int b) {
		paddingLeft=DisplayInfo.getInstance().dp(l);
		paddingTop=DisplayInfo.getInstance().dp(t);
		paddingRight=DisplayInfo.getInstance().dp(r);
		paddingBottom=DisplayInfo.getInstance().dp(b);
	}
	/**
	 * Set on each ACTION_DOWN and read on the following ACTION_UP.
	 */
	public float downX,downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action=ev.getAction();
		if(action==MotionEvent.ACTION_DOWN){
			downX=ev.getX();
			downY=ev.getY();
			if(touchRegion!=null){
				boolean contains=downX>(touchRegion.left)&&downX<(touchRegion.right)&&
						downY>(touchRegion.top)&&downY<(touchRegion.bottom);
				if(contains){
					return touchRegion.listener.onTouch(null, ev);
				}
			}
		}
		if(action==MotionEvent.ACTION_UP){
			if(clickAreas!=null){
				float upX=ev.getX();
				float upY=ev.getY();
				float distX=Math.abs(upX-downX);
				float distY=Math.abs(upY-downY);
				// Down (100,100) and up (115,90) is a click; up at (125,100) is not.
				boolean isClick=distX<20&&distY<20;
				if(isClick){
					for(ClickArea r:clickAreas){
						// Tests the down point, not the up point; the first matching area in add
						// order wins and its listener gets a null view.
						if(downX>r.left&&downX<r.right&&downY>r.top&&downY<r.bottom){
							r.listener.onClick(null);
							break;
						}
					}
				}
			}
		}
		// Every event not answered by the touch region is reported as handled.
		return true;
	}
}
