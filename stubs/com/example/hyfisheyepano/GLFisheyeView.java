package com.example.hyfisheyepano;

// Stand-in for the vendor's OpenGL fisheye/panorama renderer view (com.example.hyfisheyepano).
// It draws the last frame handed to it with the plain Canvas: YUV420P or RGB24 is turned into
// ARGB pixels; with fisheye image parameters set (fix type, centre, radius) only the fisheye
// circle is shown.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GLFisheyeView extends View {
	private Bitmap frame;
	private int centerX, centerY, radius;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public GLFisheyeView(Context context) {
		super(context);
	}

	public GLFisheyeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageParam(int fixType, int x, int y, int rad) {
		centerX = x;
		centerY = y;
		radius = rad;
	}

	/** The dewarping mode; the stand-in shows the picture as it comes. */
	public void setMode(int mode) {
	}

	/** imageType 0: RGB24, 1: YUV420P. */
	public void setYUVImage(byte[] data, int width, int height, int imageType) {
		int[] argb = new int[width * height];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int p = j * width + i;
				if (imageType == 0) {
					argb[p] = Color.rgb(data[p * 3] & 0xff, data[p * 3 + 1] & 0xff, data[p * 3 + 2] & 0xff);
				} else {
					int c = (j / 2) * (width / 2) + i / 2;
					int y = data[p] & 0xff;
					int u = (data[width * height + c] & 0xff) - 128;
					int v = (data[width * height * 5 / 4 + c] & 0xff) - 128;
					argb[p] = Color.rgb(clamp(y + 1.402f * v), clamp(y - 0.344f * u - 0.714f * v), clamp(y + 1.772f * u));
				}
			}
		}
		final Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		post(new Runnable() {
			@Override
			public void run() {
				frame = bitmap;
				invalidate();
			}
		});
	}

	private static int clamp(float f) {
		return f < 0 ? 0 : f > 255 ? 255 : (int) f;
	}

	public void clearsurface() {
		post(new Runnable() {
			@Override
			public void run() {
				frame = null;
				invalidate();
			}
		});
	}

	public void clean() {
		clearsurface();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (frame == null) {
			return;
		}
		// the frame keeps its aspect, centred in the view
		float scale = Math.min(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
		int left = (int) (getWidth() - frame.getWidth() * scale) / 2, top = (int) (getHeight() - frame.getHeight() * scale) / 2;
		Rect dst = new Rect(left, top, getWidth() - left, getHeight() - top);
		canvas.save();
		if (radius > 0) {
			Path circle = new Path();
			circle.addCircle(left + centerX * scale, top + centerY * scale, radius * scale, Path.Direction.CW);
			canvas.clipPath(circle);
		}
		canvas.drawBitmap(frame, null, dst, paint);
		canvas.restore();
	}
}
