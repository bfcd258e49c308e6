/*
 * ImageView that draws its image itself through RoundedDrawable, with a corner badge drawn when
 * showBadge is set. Each set-image call wraps the new image into currentDrawable and pushes the
 * scale type into it, including through layer drawables. onSizeChanged squares the drawing size to
 * the larger side, and onDraw paints currentDrawable into that square. When the width spec is
 * loose, onMeasure asks for the image size plus a shared shadow padding. onDraw shrinks the badge
 * when the content is narrower than the image.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cylara.shejian.R;
import com.cylara.shejian.net.DensityUtil;

public class CircleImageView extends ImageView {
	/**
	 * Resource of the current image. It becomes 0 once a bitmap or drawable is set directly, so
	 * setImageResource with the old id loads again.
	 */
	private int imageResId;
	private ScaleType scaleType;
	private Drawable currentDrawable;
	private Drawable badgeDrawable;
	
	private int pressedResId;
	private Drawable pressedDrawable;
	private Drawable normalDrawable;
	
	/**
	 * Shared by all instances and set once, by the first view built, to 8 dp in pixels; for
	 * example, 16 px at density 2.
	 */
	private static int shadowPadding = 0;
	
	private boolean showBadge = false;
	/**
	 * Set when the width spec was EXACTLY. onDraw then subtracts shadowPadding from the width
	 * before comparing it with the image width.
	 */
	private boolean exactWidth = false;

	/**
	 * Drawing size set by onSizeChanged; both values equal the larger of the view's width and
	 * height.
	 */
	private int viewWidth;
	private int viewHeight;
	
	private Matrix badgeMatrix = new Matrix();
	
	/**
	 * Returns the resource image wrapped by RoundedDrawable. A bad id resets imageResId to 0 and
	 * null is wrapped instead. Returns null when there are no resources.
	 */
	private Drawable loadDrawable() {
		Drawable drawable = null;
		Resources res = getResources();
		if (res != null) {
			if (imageResId != 0) {
				try {
					drawable = res.getDrawable(imageResId);
				} catch (Exception e) {
					// imageResId错误
					imageResId = 0;
				}
			}
			// Runs even when loading failed, so fromDrawable then receives null.
			drawable = RoundedDrawable.fromDrawable(drawable);
		}
		return drawable;
	}
	
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The chained constructor already calls init; this second call loads the same default
		// image again.
		init(context);
	}

	/**
	 * Sets no default image: this constructor skips init and only fills shadowPadding.
	 */
	public CircleImageView(Context context) {
		super(context);
		if (shadowPadding <= 0)
			shadowPadding = DensityUtil.dipToPx(context, 8.0F);
	}

	private void init(Context context) {
		// Falls back to the bg_avatar resource when no image id is set yet.
		if (imageResId <= 0) {
			imageResId = R.drawable.bg_avatar;
		}
		currentDrawable = RoundedDrawable.fromDrawable(getResources().getDrawable(imageResId));
		refreshDrawable();
		if (shadowPadding <= 0)
			shadowPadding = DensityUtil.dipToPx(context, 8.0F);

	}

	/**
	 * Recurses into each layer of a LayerDrawable so nested rounded layers get the scale type.
	 * Other drawable types are left as they are but still trigger a redraw.
	 */
	private void applyScaleType(Drawable drawable) {
		if (drawable != null) {
			if (drawable instanceof RoundedDrawable) {
				((RoundedDrawable)drawable).setScaleType(scaleType);
			} else if (drawable instanceof LayerDrawable) {
				LayerDrawable ld = (LayerDrawable)drawable;
				int N = ld.getNumberOfLayers();
				for (int i=0; i<N; i++) {
					Drawable drawable2 = ld.getDrawable(i);
					applyScaleType(drawable2);
				}
			}
			invalidate();
		}
	}
	
	private void refreshDrawable() {
		applyScaleType(currentDrawable);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentDrawable != null) {
			boolean scaleBadge = false;
			// Measured size, padding included. The image itself is drawn at viewWidth x
			// viewHeight.
			int w = this.getMeasuredWidth();
			int h = this.getMeasuredHeight();
			int contentWidth = w;
			if (exactWidth) {
				contentWidth = w - CircleImageView.shadowPadding;
			}

			// 如果当前的宽度小于图片宽度，Badge需要按比例缩小
			if (contentWidth < currentDrawable.getIntrinsicWidth()) {
				// Example: a content width of 60 and an image width of 120 give a ratio of 0.5, so
				// a 40 x 40 badge is drawn at 20 x 20.
				badgeMatrix.reset();
				float ratio = contentWidth / (float)currentDrawable.getIntrinsicWidth() ;
				badgeMatrix.setScale(ratio, ratio);
				scaleBadge = true; // 需要缩小绘图矩阵
			}
			
			canvas.save();
			// Bounds come from the square set in onSizeChanged, so the image fills the larger side
			// starting from the top-left corner.
			currentDrawable.setBounds(0, 0, viewWidth, viewHeight);
			//将Drawable绘制到画布上去 
			currentDrawable.draw(canvas);  
			canvas.restore();
			if (showBadge) {
				if (!scaleBadge) {
					// Full-size badge pinned to the bottom-right corner of the measured area.
					badgeDrawable.setBounds(w - badgeDrawable.getIntrinsicWidth(), h
							- badgeDrawable.getIntrinsicHeight(), w, h);
					badgeDrawable.draw(canvas);
				}
				else {
					canvas.save();
              // mapRadius scales a length by the matrix ratio, and translating by the scaled badge
              // size keeps the shrunk badge in the bottom-right corner. Example: w 100, badge 40
              // and ratio 0.5 give x = 80.
              canvas.translate(w - badgeMatrix.mapRadius(badgeDrawable.getIntrinsicWidth()), h - badgeMatrix.mapRadius(badgeDrawable.getIntrinsicHeight()));
              badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());
              canvas.concat(this.badgeMatrix);
              badgeDrawable.draw(canvas);
              canvas.restore();
				}
			}
            
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an image, the base ImageView measures as usual.
		if (this.currentDrawable == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);

		int w = sizeW;
		int h = sizeH;

		switch (modeW) {
		case MeasureSpec.EXACTLY:
			// An exact width is kept as given; the flag tells onDraw to leave room for the shadow.
			this.exactWidth = true;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			// A loose width becomes the image width plus shadowPadding. Example: a 120 px image
			// and 16 px of padding ask for 136 px, before view padding.
			w = currentDrawable.getIntrinsicWidth() + shadowPadding;
		}
		switch (modeH) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			// The height gets no shadow padding, only the image height.
			h = currentDrawable.getIntrinsicHeight();
		}

		// View padding is added even to an EXACTLY size, so the measured size can exceed the spec.
		setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(), h
				+ getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// Squares the size to its larger side; for example, 136 x 120 becomes 136 x 136.
		if (this.viewWidth <= this.viewHeight) {
			this.viewWidth = this.viewHeight;
		} else {
			this.viewHeight = this.viewWidth;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
	      // Pressed-image swapping only runs when both a pressed resource and a pressed drawable
	      // exist; otherwise touch handling is left to the base class.
	      if(this.pressedResId != 0 && this.pressedDrawable != null) {
	        	super.onTouchEvent(event);
	        	
	            if(this.pressedDrawable == null) {
	            	this.pressedDrawable = getResources().getDrawable(this.pressedResId);
	            	this.normalDrawable = this.currentDrawable;
	            }
	            // DOWN shows the pressed image and UP restores the saved normal one; both go
	            // through setImageDrawable, which resets imageResId to 0.
	            if(event.getAction() == MotionEvent.ACTION_DOWN) {
	            	setImageDrawable(this.pressedDrawable);
	    
	            } else if(event.getAction() == MotionEvent.ACTION_UP) {
	            	setImageDrawable(this.normalDrawable);
	            }
	            
	            return true;
	      } else {
	          return super.onTouchEvent(event);
	      }
		
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		imageResId = 0;
		currentDrawable = RoundedDrawable.fromBitmap(bm);
		refreshDrawable();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		imageResId = 0;
		currentDrawable = RoundedDrawable.fromDrawable(drawable);
		refreshDrawable();
	}

	@Override
	public void setImageResource(int resId) {
		// Setting the same id twice is ignored and nothing reloads. setImageBitmap and
		// setImageDrawable reset the id to 0, so this check passes again after them.
		if (imageResId != resId) {
			imageResId = resId;
			currentDrawable = loadDrawable();
			refreshDrawable();
		}
	}
	
	@Override
    public void setPressed(boolean pressed) {
        // Takes the pressed state only when it is being cleared or the parent view is not pressed,
        // so a pressed parent does not highlight this image.
        if (!pressed || getParent() == null || !(getParent() instanceof View)
                || !(((View) getParent()).isPressed())) {
            super.setPressed(pressed);
        }
    }

}
