/*
 * Radio button whose text shadow colour follows its drawable state, such as checked or pressed.
 * init reads shadow offsets, radius or a ColorStateList from styled attributes, then applies the
 * shadow once. Every drawable state change re-runs updateShadow, which picks the colour for the
 * current state. The one-argument constructor skips init, so that button never gets a shadow.
 */
package com.teldevan.checkpoint.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.teldevan.checkpoint.R;

public class ShadowChangeRadioButton extends RadioButton {

	private float	shadowRadius, shadowDx, shadowDy;
	private ColorStateList	mColorStateList;
	
	public ShadowChangeRadioButton(Context context) {
		super(context);
	}

	public ShadowChangeRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		int defStyle = 0; 
		init(context, attrs, defStyle);
	}

	public ShadowChangeRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void updateShadow() {
		// Without a colour list no shadow is set and the button keeps its default text look.
		if (mColorStateList != null) {
			// Colour 0 is used when no entry in the list matches the current state.
			this.setShadowLayer(shadowRadius , shadowDx, shadowDy, mColorStateList.getColorForState(getDrawableState(), 0));
			invalidate();
		}
	}
	
	private void init(Context context,AttributeSet attrs,int defStyle) {
		int white = getResources().getColor(R.color.white);
		int red = getResources().getColor(R.color.red);
	    int[] mColor = new int[]{white, red};
		TypedArray a =context.obtainStyledAttributes(attrs, mColor, defStyle, 0);
	    // n counts only the attributes in the requested array that actually have values.
	    int n = a.getIndexCount();
	    int i = 0;
	    // only the first attribute index is read
	    if (i < n)	{
	        int attr = a.getIndex(i);
	        	
	        // The returned index maps to a field: 0 sets dx, 1 sets dy, 2 sets radius, and any
	        // other index loads the colour list.
	        switch (attr) {
	        	case 0:
	        		shadowDx = a.getFloat(attr, 0);
	        		break;
	        	case 1:
	        		shadowDy = a.getFloat(attr, 0);
	        		break;
	        	case 2:
	        		shadowRadius = a.getFloat(attr, 0);
	        		break;
				default:
					mColorStateList=a.getColorStateList(attr);
					break;
			}
	     }
	     // Recycle comes after all reads, since the TypedArray cannot be used once returned.
	     a.recycle();        
	     updateShadow();
	}
	
	@Override
	protected void drawableStateChanged() {
		// Super runs first, so getDrawableState in updateShadow sees the new state.
		super.drawableStateChanged();
		updateShadow();		
	}

	@Override
	public void setFreezesText(boolean freezesText) {
		// The argument is ignored and false is always passed, so the text is never saved in
		// instance state.
		super.setFreezesText(false);
	}
}
