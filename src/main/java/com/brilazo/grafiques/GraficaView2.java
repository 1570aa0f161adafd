/*
 * Draws a line chart into an off-screen bitmap, and onDraw copies that bitmap onto the view.
 * Callers first set the data list, the pointZero baseline, the dispersio spacing, the typeface and
 * the tipo, then call draw(width, height). draw strokes a path through each item's getyReal(),
 * then adds the labels below pointZero, the dashed drop lines and the circle markers, and calls
 * invalidate(). Settings changed after draw only show after the next draw call.
 */
package com.brilazo.grafiques;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraficaView2 extends View {
	
	//treballem amb Bitmap
	Bitmap bmDest;
	/**
	 * The two circle paints work as a pair: the white fill is drawn over the path first, then the
	 * stroke ring at the same radius, so the line is hidden inside each marker.
	 */
	Paint  paintBlanckCircle = new Paint() ;
	Paint  paintStrokeCircle = new Paint();
	Paint  paintDiscontinueLine = new Paint();
	Paint  pathPaint = new Paint();
	Paint  paintText = new Paint();
	/**
	 * A default Paint, used only to copy bmDest onto the view canvas in onDraw.
	 */
	Paint mBitmapPaint = new Paint();
	
	Typeface tipografia;
	
	/**
	 * setListDetall keeps the caller's list itself, and draw walks it twice: once for the path and
	 * once for the labels and markers.
	 */
	List<AppData> listDetall= new ArrayList<AppData>();
	float maxRange=0;
	float minRange=0;
	private boolean initOk=false;
	int offsetElements=100;
	int offsetFirstElement=50;
	/**
	 * The x of the first point; draw advances it by dispersio for each item and puts it back at
	 * the end, so between calls it holds the starting x.
	 */
	int xPositionActual=50;
	int numElements=0;
	 
	
	private boolean isxxhdpi = false;
	private boolean isxhdpi = false;
	private boolean ishdpi = false;
	private boolean ismdpi = false;
	private boolean isldpi = false;
	
	 int offsetFlechaHorizontal=6;
	 int radius=7;
	 int offsetFlechaUp=15;
	 int offsetFlechaDown=25;
	 /**
	  * The horizontal step between points, cut to an int at each step, so 50.7 would advance 50
	  * pixels per item.
	  */
	 float dispersio=50;
	 int startPoint=50;
	 
	 /**
	  * The y of the baseline: labels are drawn below it and the dashed lines end on it.
	  */
	 float pointZero=0;
	 /**
	  * Values 0, 1 and 2 choose the label style in draw and the colours in setTipo; any other
	  * value draws no labels.
	  */
	 int screenTipo=0;
	 
	
	public GraficaView2(Context context) {
		super(context);
		 
		
	        paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
	        paintBlanckCircle.setAntiAlias(true);
	        
	        paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
	        paintStrokeCircle.setAntiAlias(true);
	        paintStrokeCircle.setStyle(Paint.Style.STROKE);
	        paintStrokeCircle.setStrokeWidth(4f); 
	         
	        pathPaint.setColor(Color.argb(255, 137, 193, 238));
	        pathPaint.setStrokeWidth(8);
	        pathPaint.setStyle(Paint.Style.STROKE);
	        pathPaint.setAntiAlias(true);
	        
	        paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
	        paintDiscontinueLine.setStrokeWidth(1);
	        paintDiscontinueLine.setStyle(Paint.Style.STROKE);
	        paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] {10, 10}, 5));
	        paintDiscontinueLine.setAntiAlias(true);
	        
	        paintText.setColor(Color.argb(255, 84, 84, 84));
	        paintText.setAntiAlias(true);
	        paintText.setTextSize(20);
	}
	
	public GraficaView2(Context context, AttributeSet attrs) {
		super(context, attrs);
 
		paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
        paintBlanckCircle.setAntiAlias(true);
        
        paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
        paintStrokeCircle.setAntiAlias(true);
        paintStrokeCircle.setStyle(Paint.Style.STROKE);
        paintStrokeCircle.setStrokeWidth(4f); 
         
        pathPaint.setColor(Color.argb(255, 137, 193, 238));
        pathPaint.setStrokeWidth(8);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);
        
        paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
        paintDiscontinueLine.setStrokeWidth(1);
        paintDiscontinueLine.setStyle(Paint.Style.STROKE);
        paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] {10, 10}, 5));
        paintDiscontinueLine.setAntiAlias(true);
        
        paintText.setColor(Color.argb(255, 84, 84, 84));
        paintText.setAntiAlias(true);
        paintText.setTextSize(20);
	 }
	
	public GraficaView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
        paintBlanckCircle.setAntiAlias(true);
        
        paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
        paintStrokeCircle.setAntiAlias(true);
        paintStrokeCircle.setStyle(Paint.Style.STROKE);
        paintStrokeCircle.setStrokeWidth(4f); 
         
        pathPaint.setColor(Color.argb(255, 137, 193, 238));
        pathPaint.setStrokeWidth(8);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);
        
        paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
        paintDiscontinueLine.setStrokeWidth(1);
        paintDiscontinueLine.setStyle(Paint.Style.STROKE);
        paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] {10, 10}, 5));
        paintDiscontinueLine.setAntiAlias(true);
        
        paintText.setColor(Color.argb(255, 84, 84, 84));
        paintText.setAntiAlias(true);
        paintText.setTextSize(20);
	 }
	
	/**
	 * Only the label paint takes this typeface, and it shows on the next draw.
	 */
	public void setTypeface(Typeface tipo) {
        tipografia=tipo;
        paintText.setTypeface(tipografia);
	 }
	
	public void setPointZero(float point) {
       pointZero=point;
	 }
	
    
	public void setListDetall(List<AppData> listDetal){
		listDetall=listDetal;
	}
	public void setMaxRange(float max){
		maxRange=max;
	}
	public void setMinRange(float min){
		minRange=min;
	}
	
	/**
	 * Each call makes a new bitmap that replaces the old one, so width and height must be positive
	 * for Bitmap.createBitmap.
	 */
	public void draw(int width, int height) {
		
		initOk=true;
		
		 
		
		bmDest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		final Canvas mycanvas = new Canvas(bmDest);
		Paint transPainter = new Paint();
		// CLEAR mode wipes every pixel to transparent, so only the chart shows over the view's
		// background.
		transPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mycanvas.drawRect(0, 0, width, height, transPainter);

		Path path = new Path();
		
		// An empty list draws no path, since get(0) would throw. The path starts at startPoint,
		// while points are placed from xPositionActual.
		if (!listDetall.isEmpty())
			path.moveTo(startPoint, listDetall.get(0).getyReal());
		
		// Keeps the starting x, which the second loop and the final restore need.
		int temporalXPosition=xPositionActual;
		for (AppData detall: listDetall) {
			
			// With xPositionActual 50 and dispersio 50, three items give vertices at x = 50, 100
			// and 150.
			path.lineTo(xPositionActual, detall.getyReal());
			xPositionActual+=(int)dispersio;
		}
		 
		mycanvas.drawPath(path, pathPaint);
		
		// The restore to the saved start is needed; without it the labels and circles would begin
		// after the last vertex. It is restored again at the end, so a second call draws in the
		// same place.
		xPositionActual=temporalXPosition;
		for (AppData detall: listDetall) {
			if (screenTipo==0) {
				String textDia=""+detall.getNumDia();
				String textMesNom= detall.getNomMes();
				
				Rect rectText = new Rect();
				paintText.getTextBounds(textDia, 0, textDia.length(), rectText);
				// The text is centred on the point by subtracting half its width. With pointZero
				// 300 and a day text 14 pixels high, the baseline is 329.
				mycanvas.drawText(textDia, xPositionActual - (rectText.width() / 2),pointZero+15+ rectText.height(), paintText);
				
				Rect rectText2 = new Rect();
				paintText.getTextBounds(textMesNom, 0, textMesNom.length(), rectText2);
				// This line sits 5 pixels lower than the first one plus its own height. With both
				// texts 14 pixels high and pointZero 300, its baseline is 348.
				mycanvas.drawText(textMesNom, xPositionActual - (rectText2.width() / 2), pointZero+20+rectText.height()+rectText2.height(), paintText);
			}
			else if (screenTipo==1) {
				// Weekly mode puts the fixed word "semana" on top and the week number below it.
				String textDia="semana";
				String textSemana=""+detall.getNumSemana();
				
				Rect rectText = new Rect();
				paintText.getTextBounds(textDia, 0, textDia.length(), rectText);
				mycanvas.drawText(textDia, xPositionActual - (rectText.width() / 2),pointZero+15+ rectText.height(), paintText);
				
				Rect rectText2 = new Rect();
				paintText.getTextBounds(textSemana, 0, textSemana.length(), rectText2);
				mycanvas.drawText(textSemana, xPositionActual - (rectText2.width() / 2), pointZero+20+rectText.height()+rectText2.height(), paintText);
				
			}
			else if (screenTipo==2) {
				// Monthly mode draws one label only, the month name.
				String textDia=detall.getNomMes();
				
				Rect rectText = new Rect();
				paintText.getTextBounds(textDia, 0, textDia.length(), rectText);
				mycanvas.drawText(textDia, xPositionActual - (rectText.width() / 2),pointZero+15+ rectText.height(), paintText);
				
			}
			
			Log.v("Paint","dispersio in grafica="+dispersio);
			// Items with a total time of 0 get no drop line. The line starts 15 pixels below the
			// point and runs down to pointZero.
			if (detall.getTotalTime()!=0)
			  mycanvas.drawLine(xPositionActual,detall.getyReal()+15, xPositionActual,pointZero, paintDiscontinueLine);
			
			Log.v("Point","detall.getyReal()= "+detall.getyReal());
			 
			Log.v("Point","xPositionActual "+xPositionActual);
			// The fill must come before the stroke, or it would cover the ring.
			mycanvas.drawCircle(xPositionActual, detall.getyReal() ,radius , paintBlanckCircle);
	        mycanvas.drawCircle(xPositionActual, detall.getyReal(), radius, paintStrokeCircle);  
			xPositionActual+=(int)dispersio;
		}
		 
		xPositionActual=temporalXPosition;
		// Asks for a redraw, so onDraw copies the new bitmap.
		invalidate();
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		Log.v("Draw","onDraw");
		// Before the first draw call there is no bitmap, so the view shows nothing.
		if(bmDest!=null){
			Log.v("Draw","bmDest!=null");
			canvas.drawBitmap(bmDest, 0, 0, mBitmapPaint);
		}
		
	}
	
	public void setDispersio(int dispersio) {
		this.dispersio=dispersio;
	}
	/**
	 * Only the path, dashed line and ring colours change; the text and the white fill keep their
	 * colour. Call this before draw.
	 */
	public void setTipo(int screenTipo) {
		this.screenTipo=screenTipo;
		 
		if (screenTipo==0) {
			paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
			pathPaint.setColor(Color.argb(255, 137, 193, 238));
			paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
		}
		else if (screenTipo==1) {
			paintStrokeCircle.setColor(Color.argb(255, 243, 171, 108));
			pathPaint.setColor(Color.argb(255, 243, 171, 108));
			paintDiscontinueLine.setColor(Color.argb(255, 243, 171, 108));
		 }
		else if (screenTipo==2) {
			paintStrokeCircle.setColor(Color.argb(255, 221, 109, 108));
			pathPaint.setColor(Color.argb(255, 221, 109, 108));
			paintDiscontinueLine.setColor(Color.argb(255, 221, 109, 108));
		 }
		
		 
	}
	
}
