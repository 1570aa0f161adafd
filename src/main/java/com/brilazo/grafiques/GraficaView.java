/*
 * Draws a line chart of AppData points: a polyline through each point's getyReal value, spaced
 * dispersio apart, with circle markers, labels under the pointZero baseline and dashed drop lines
 * down to it. Callers set the list, density, mode, spacing, baseline and typeface through setters,
 * then call draw(width, height). On Android 3.0 and later draw only invalidates and onDraw paints
 * straight onto the view canvas; below that, draw renders once into an offscreen bitmap that
 * onDraw copies. xPositionActual is the shared x cursor for every pass and is reset to its
 * starting value after each pass.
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
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraficaView extends View {

	// Internal
	Paint paintBlanckCircle = new Paint();
	/**
	 * Markers are a white filled circle from paintBlanckCircle with this stroked outline painted
	 * over it.
	 */
	Paint paintStrokeCircle = new Paint();
	Paint paintDiscontinueLine = new Paint();
	Paint pathPaint = new Paint();
	Paint paintText = new Paint();
	Paint mBitmapPaint = new Paint();
	/**
	 * Created only in bitmap mode; onDraw checks it for null before copying it.
	 */
	Bitmap bmDest;
	Typeface tipografia;
	List<AppData> listDetall = new ArrayList<AppData>();
	float maxRange = 0f;
	float minRange = 0f;
	/**
	 * Set by draw; in direct mode onDraw paints nothing until draw has been called once.
	 */
	private boolean initOk = false;
	int offsetElements = 100;
	int offsetFirstElement = 50;
	/**
	 * X of the first point, equal to startPoint, so the path's first lineTo from
	 * moveTo(startPoint, y0) has zero length.
	 */
	int xPositionActual = 50;
	int numElements = 0;
	private boolean isxxhdpi = false;
	private boolean isxhdpi = false;
	private boolean ishdpi = false;
	private boolean ismdpi = false;
	private boolean isldpi = false;
	int radius = 7;
	/**
	 * Horizontal gap between points, cast to int on each step; with 50 the points sit at x = 50,
	 * 100, 150.
	 */
	float dispersio = 50;
	int startPoint = 50;
	/**
	 * Baseline y: labels are placed below it and dashed drop lines end on it.
	 */
	float pointZero = 0;
	/**
	 * 0 labels by day and month name, 1 by "semana" and week number, 2 by month name; any other
	 * value draws no labels.
	 */
	int screenTipo = 0;
	/**
	 * Reused by onDraw on every frame, so each frame overwrites its contents and the text bounds
	 * in rectText and rectText2.
	 */
	Path path = new Path();
	Rect rectText = new Rect();
	Rect rectText2 = new Rect();
	boolean isBitmapRendering = false;
	/**
	 * Gaps below pointZero for the first and second label lines; boxMesHeight replaces the
	 * measured text height in month mode.
	 */
	int offsetFirstBoxText = 15;
	int offsetSecondBoxText = 20;
	int boxMesHeight = 9;

	public GraficaView(Context context) {
		// The three constructors apply the same paint setup, so any change to it has to be
		// repeated in each of them.
		super(context);

		// paints config
		paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
		paintBlanckCircle.setAntiAlias(true);

		paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
		paintStrokeCircle.setAntiAlias(true);
		paintStrokeCircle.setStyle(Paint.Style.STROKE);
		paintStrokeCircle.setStrokeWidth(4);

		pathPaint.setColor(Color.argb(255, 137, 193, 238));
		pathPaint.setStrokeWidth(8);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setAntiAlias(true);

		paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
		paintDiscontinueLine.setStrokeWidth(1);
		paintDiscontinueLine.setStyle(Paint.Style.STROKE);
		// Dashes 10 px on and 10 px off, starting 5 px into the pattern.
		paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] { 10,
				10 }, 5));
		paintDiscontinueLine.setAntiAlias(true);

		paintText.setColor(Color.argb(255, 84, 84, 84));
		paintText.setAntiAlias(true);
		// Default text size, replaced by whichever density setter is called.
		paintText.setTextSize(20);

	}

	// Constructor
	public GraficaView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// paints config
		paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
		paintBlanckCircle.setAntiAlias(true);

		paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
		paintStrokeCircle.setAntiAlias(true);
		paintStrokeCircle.setStyle(Paint.Style.STROKE);
		paintStrokeCircle.setStrokeWidth(4);

		pathPaint.setColor(Color.argb(255, 137, 193, 238));
		pathPaint.setStrokeWidth(8);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setAntiAlias(true);

		paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
		paintDiscontinueLine.setStrokeWidth(1);
		paintDiscontinueLine.setStyle(Paint.Style.STROKE);
		paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] { 10,
				10 }, 5));
		paintDiscontinueLine.setAntiAlias(true);

		paintText.setColor(Color.argb(255, 84, 84, 84));
		paintText.setAntiAlias(true);
		paintText.setTextSize(20);

	}

	// constructor
	public GraficaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// paints
		paintBlanckCircle.setColor(Color.argb(255, 255, 255, 255));
		paintBlanckCircle.setAntiAlias(true);

		paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
		paintStrokeCircle.setAntiAlias(true);
		paintStrokeCircle.setStyle(Paint.Style.STROKE);
		paintStrokeCircle.setStrokeWidth(4);

		pathPaint.setColor(Color.argb(255, 137, 193, 238));
		pathPaint.setStrokeWidth(8);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setAntiAlias(true);

		paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
		paintDiscontinueLine.setStrokeWidth(1);
		paintDiscontinueLine.setStyle(Paint.Style.STROKE);
		paintDiscontinueLine.setPathEffect(new DashPathEffect(new float[] { 10,
				10 }, 5));
		paintDiscontinueLine.setAntiAlias(true);

		paintText.setColor(Color.argb(255, 84, 84, 84));
		paintText.setAntiAlias(true);
		paintText.setTextSize(20);

	}

	public void setTypeface(Typeface tipo) {
		tipografia = tipo;
		paintText.setTypeface(tipografia);
	}

	public void setPointZero(float point) {
		pointZero = point;
	}

	/**
	 * Each density setter writes the shared sizes whatever boolean it receives, and none resets
	 * fields it skips: setIsxhdpi keeps the current radius, and calling setIsldpi after
	 * setIsxxhdpi keeps the ldpi values.
	 */
	public void setIsxxhdpi(boolean isxxhdpi) {
		this.isxxhdpi = isxxhdpi;
		radius = 10;
		boxMesHeight = 18;
		paintText.setTextSize(30);
		offsetFirstBoxText = 20;
		offsetSecondBoxText = 28;
	}

	public void setIsxhdpi(boolean isxhdpi) {
		this.isxhdpi = isxhdpi;
		boxMesHeight = 12;
		paintText.setTextSize(23);

		offsetFirstBoxText = 18;
		offsetSecondBoxText = 25;
	}

	public void setIsmdpi(boolean ismdpi) {
		this.ismdpi = ismdpi;
		radius = 4;
		pathPaint.setStrokeWidth(5);
		paintText.setTextSize(12);
		offsetFirstBoxText = 8;
		offsetSecondBoxText = 12;
		boxMesHeight = 9;
	}

	public void setIsldpi(boolean isldpi) {
		this.isldpi = isldpi;
		radius = 3;
		pathPaint.setStrokeWidth(3);
		paintText.setTextSize(8);
		offsetFirstBoxText = 6;
		offsetSecondBoxText = 9;
		boxMesHeight = 6;
		paintStrokeCircle.setStrokeWidth(1);
	}

	/**
	 * Stores the caller's list as given, so later changes to that list appear on the next draw or
	 * onDraw.
	 */
	public void setListDetall(List<AppData> listDetal) {
		listDetall = listDetal;
	}

	public void setMaxRange(float max) {
		maxRange = max;
	}

	public void setMinRange(float min) {
		minRange = min;
	}

	/**
	 * Below Android 3.0 the chart is rendered into an offscreen bitmap;
	 * otherwise the view is only invalidated and drawn in onDraw.
	 * */
	public void draw(int width, int height) {

		// Must come before the invalidate below, otherwise the direct-mode onDraw would return
		// without painting.
		initOk = true;
		
		// bitmap rendering is used only below Android 3.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			isBitmapRendering = false;
		} else {
			isBitmapRendering = true;
		}
		

		if (isBitmapRendering) {

			// A new bitmap of the full view size is made on every call; createBitmap throws if
			// width or height is not positive.
			bmDest = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);

			Canvas mycanvas = new Canvas(bmDest);

			/* Set the Xfermode to Clear */
			Paint transPainter = new Paint();
			transPainter.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));

			/* Clear the bitmap to transparent */
			mycanvas.drawRect(0, 0, width, height, transPainter);

			// dibuixem el path
			Path path = new Path();
			// The first point is read with get(0), so an empty list (a period without records)
			// draws no path here, nor in onDraw.
			if (!listDetall.isEmpty())
				path.moveTo(startPoint, listDetall.get(0).getyReal());

			// primer recorrem sencer per les linies
			int temporalXPosition = xPositionActual;
			// First pass builds the whole polyline, so the markers drawn in the second pass lie on
			// top of it.
			for (AppData detall : listDetall) {
				path.lineTo(xPositionActual, detall.getyReal());
				xPositionActual += (int) dispersio;
			}
			mycanvas.drawPath(path, pathPaint);
			// ------------------------------------

			// després recorrerem per les "boles"
			xPositionActual = temporalXPosition;
			// Second pass starts again from the saved cursor and draws labels, drop lines and
			// markers for each point.
			for (AppData detall : listDetall) {

				// text values
				if (screenTipo == 0) { // day

					// Labels are centred on the point by subtracting half their width; with
					// pointZero 400, offset 15 and text height 14 the day baseline is 429, and the
					// month line with offset 20 and height 12 lands at 400+20+14+12 = 446.
					String textDia = "" + detall.getNumDia();
					String textMesNom = detall.getNomMes();

					Rect rectText = new Rect();
					paintText.getTextBounds(textDia, 0, textDia.length(),
							rectText);
					mycanvas.drawText(textDia, xPositionActual
							- (rectText.width() / 2), pointZero
							+ offsetFirstBoxText + rectText.height(), paintText);

					Rect rectText2 = new Rect();
					paintText.getTextBounds(textMesNom, 0, textMesNom.length(),
							rectText2);
					mycanvas.drawText(textMesNom, xPositionActual
							- (rectText2.width() / 2), pointZero
							+ offsetSecondBoxText + rectText.height()
							+ rectText2.height(), paintText);
				} else if (screenTipo == 1) {
					// Week mode puts the fixed word on the first line and the week number on the
					// second.
					String textDia = "semana";
					String textSemana = "" + detall.getNumSemana();

					Rect rectText = new Rect();
					paintText.getTextBounds(textDia, 0, textDia.length(),
							rectText);
					mycanvas.drawText(textDia, xPositionActual
							- (rectText.width() / 2), pointZero
							+ offsetFirstBoxText + rectText.height(), paintText);

					Rect rectText2 = new Rect();
					paintText.getTextBounds(textSemana, 0, textSemana.length(),
							rectText2);
					mycanvas.drawText(textSemana, xPositionActual
							- (rectText2.width() / 2), pointZero
							+ offsetSecondBoxText + rectText.height()
							+ rectText2.height(), paintText);
				} else if (screenTipo == 2) {

					String textDia = detall.getNomMes();

					Rect rectText = new Rect();
					paintText.getTextBounds(textDia, 0, textDia.length(),
							rectText);

					Log.v("Box", "Box height=" + rectText.height());

					// Uses the fixed boxMesHeight instead of the measured height, so every month
					// name shares one baseline whatever its letters.
					mycanvas.drawText(textDia, xPositionActual
							- (rectText.width() / 2), pointZero
							+ offsetFirstBoxText + boxMesHeight, paintText);
				}

				// mirem si excedeix pointZero
				if (detall.getTotalTime() >= 0f) {
					Log.v("Detall", "detall.getTotalTime()>=0.0f");
					Log.v("Detall", "detall.getyReal()+15= "
							+ (detall.getyReal() + 15));
					Log.v("Detall", "pointZero= " + pointZero);

					// The dashed line starts 15 px below the point and is drawn only if that start
					// is still above the baseline: with y 300 and pointZero 400 it runs from 315
					// to 400.
					if (detall.getyReal() + 15 < pointZero) {
						mycanvas.drawLine(xPositionActual,
								detall.getyReal() + 15, xPositionActual,
								pointZero, paintDiscontinueLine);
					}
				}

				Log.v("Point", "detall.getyReal()= " + detall.getyReal());
				Log.v("Point", "xPositionActual " + xPositionActual);

				// The white fill hides the stretch of polyline inside the circle before the
				// coloured outline is stroked.
				mycanvas.drawCircle(xPositionActual, detall.getyReal(), radius,
						paintBlanckCircle);
				mycanvas.drawCircle(xPositionActual, detall.getyReal(), radius,
						paintStrokeCircle);

				// Advances in step with the first pass, so each marker meets its polyline vertex.
				xPositionActual += (int) dispersio;
			}
			// Restores the cursor, so a later draw or onDraw starts again at the same x.
			xPositionActual = temporalXPosition;
			// -----------------------------------------------

			invalidate();
		} else {
			// On newer platforms all painting happens in onDraw.
			invalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		Log.v("Draw", "onDraw");

		// In bitmap mode only the prerendered image is copied; list or colour changes show up only
		// after another draw call.
		if (isBitmapRendering) {
			if (bmDest != null) {
				Log.v("Draw", "bmDest!=null");
				canvas.drawBitmap(bmDest, 0, 0, mBitmapPaint);
			}
		} else {

			if (initOk) {

				// primer de tot dibuixem el path
				int temporalXPosition = xPositionActual;
				// The shared path field is reset first, so nothing of the last onDraw (the final
				// dashed line or last chunk) is stroked again along with the new segments.
				path.reset();
				if (!listDetall.isEmpty())
					path.moveTo(startPoint, listDetall.get(0).getyReal());

				// si sobrepassa els 20 elements, ho dividim i anem pintant
				// el path
				if (listDetall.size() > 20) {

					// Lists over 20 points are stroked in runs of 20; with 45 points the runs hold
					// 20, 20 and 5.
					List<List<AppData>> parts = chopped(listDetall, 20);

					Log.v("Parts", "Dividit en: " + parts.size());

					for (int i = 0; i < parts.size(); i++) {
						Log.v("Parts", "part= " + i);

						for (AppData detall : parts.get(i)) {
													
							path.lineTo(xPositionActual, detall.getyReal());
							xPositionActual += (int) dispersio;
						}

						Log.v("Parts", "Finalitzem path xPositionActual= "
								+ xPositionActual);
						// Each run is stroked, then the path restarts at that run's last point so
						// the next run joins it.
						canvas.drawPath(path, pathPaint);
						path.reset();
						// The cursor has already moved one step past the last point, so
						// subtracting dispersio gives its x: after the first run 50 + 20*50 =
						// 1050, so the restart is at 1000.
						path.moveTo(xPositionActual - dispersio,
								parts.get(i).get(parts.get(i).size() - 1)
										.getyReal());
					}

				} else {

					// agafem el path
					for (AppData detall : listDetall) {
						// Lists of 20 points or fewer become one path stroked once.
						path.lineTo(xPositionActual, detall.getyReal());
						xPositionActual += (int) dispersio;
					}
					canvas.drawPath(path, pathPaint);
				}

				// ---------------------------------

				// resetejem
				xPositionActual = temporalXPosition;

				// ahora pintamos los circles y los textos
				for (AppData detall : listDetall) {

					if (screenTipo == 0) { // day

						String textDia = "" + detall.getNumDia();
						String textMesNom = detall.getNomMes();

						// Fills the shared rects instead of allocating new ones on each frame.
						paintText.getTextBounds(textDia, 0, textDia.length(),
								rectText);
						canvas.drawText(textDia, xPositionActual
								- (rectText.width() / 2), pointZero
								+ offsetFirstBoxText + rectText.height(),
								paintText);

						paintText.getTextBounds(textMesNom, 0,
								textMesNom.length(), rectText2);
						canvas.drawText(textMesNom, xPositionActual
								- (rectText2.width() / 2), pointZero
								+ offsetSecondBoxText + rectText.height()
								+ rectText2.height(), paintText);
					} else if (screenTipo == 1) {
						String textDia = "semana";
						String textSemana = "" + detall.getNumSemana();

						paintText.getTextBounds(textDia, 0, textDia.length(),
								rectText);
						canvas.drawText(textDia, xPositionActual
								- (rectText.width() / 2), pointZero
								+ offsetFirstBoxText + rectText.height(),
								paintText);

						paintText.getTextBounds(textSemana, 0,
								textSemana.length(), rectText2);
						canvas.drawText(textSemana, xPositionActual
								- (rectText2.width() / 2), pointZero
								+ offsetSecondBoxText + rectText.height()
								+ rectText2.height(), paintText);
					} else if (screenTipo == 2) {
						String textDia = detall.getNomMes();

						paintText.getTextBounds(textDia, 0, textDia.length(),
								rectText);
						canvas.drawText(textDia, xPositionActual
								- (rectText.width() / 2), pointZero
								+ offsetFirstBoxText + boxMesHeight, paintText);
					}

					// mirem si excedeix pointZero
					Log.v("Paint", "dispersio in grafica=" + dispersio);

					// Unlike the bitmap pass, which needs totalTime >= 0, this draws drop lines
					// for any nonzero totalTime, negatives included, and none for zero.
					if (detall.getTotalTime() != 0f) {

						if (detall.getyReal() + 15 < pointZero) {
							// The shared path is cleared and reused for the dash, so after this
							// loop it holds only the last dashed line.
							path.reset();

							path.moveTo(xPositionActual, detall.getyReal() + 15);
							path.lineTo(xPositionActual, pointZero);
							canvas.drawPath(path, paintDiscontinueLine);
						}
					}

					Log.v("Point", "detall.getyReal()= " + detall.getyReal());
					Log.v("Point", "xPositionActual " + xPositionActual);

					// Markers are drawn last for each point, over its label area, drop line and
					// the polyline.
					canvas.drawCircle(xPositionActual, detall.getyReal(),
							radius, paintBlanckCircle);
					canvas.drawCircle(xPositionActual, detall.getyReal(),
							radius, paintStrokeCircle);

					xPositionActual += (int) dispersio;
				}

				// Restores the cursor so the next frame lays the points out at the same x values.
				xPositionActual = temporalXPosition;

			}

		}

	}

	/**
	 * Splits the list into consecutive runs of L, the last one shorter: 45 items with L 20 give
	 * [0,20), [20,40) and [40,45); an empty list gives no runs. Each run is copied into its own
	 * ArrayList.
	 */
	static <T> List<List<T>> chopped(List<T> list, final int L) {
		List<List<T>> parts = new ArrayList<List<T>>();
		final int N = list.size();
		for (int i = 0; i < N; i += L) {
			parts.add(new ArrayList<T>(list.subList(i, Math.min(N, i + L))));
		}
		return parts;
	}

	/**
	 * The int is kept as a float, but each use casts it back with (int).
	 */
	public void setDispersio(int dispersio) {
		this.dispersio = dispersio;
	}

	/**
	 * Each mode gives the line, marker outline and dashes a colour of its own, while marker fill
	 * and text keep theirs. Other values keep the current colours. Nothing is redrawn here: the
	 * change shows up on the next onDraw, or in bitmap mode after the next draw call.
	 */
	public void setTipo(int tipoScreen) {
		this.screenTipo = tipoScreen;

		// segons el tipo, els colors canvien
		if (tipoScreen == 0) { // dies
			paintStrokeCircle.setColor(Color.argb(255, 137, 193, 238));
			pathPaint.setColor(Color.argb(255, 137, 193, 238));
			paintDiscontinueLine.setColor(Color.argb(255, 137, 193, 238));
		} else if (tipoScreen == 1) { // semanes
			paintStrokeCircle.setColor(Color.argb(255, 243, 171, 108));
			pathPaint.setColor(Color.argb(255, 243, 171, 108));
			paintDiscontinueLine.setColor(Color.argb(255, 243, 171, 108));
		} else if (tipoScreen == 2) { // mesos
			paintStrokeCircle.setColor(Color.argb(255, 221, 109, 108));
			pathPaint.setColor(Color.argb(255, 221, 109, 108));
			paintDiscontinueLine.setColor(Color.argb(255, 221, 109, 108));
		}

	}

}
