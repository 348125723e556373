/*
 * A horizontal row of equal-width star images that the user taps to pick a rating. init reads
 * size, count, both drawables and the start step from XML attributes and throws on missing or
 * inconsistent values. onAttachedToWindow builds one ImageView per star, tagged with its 1-based
 * position. A tap stores that position in selectStep, and updateStarState repaints every star and
 * tells the listener.
 */
package com.valtavel.freefirevpn.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtavel.freefirevpn.R;

public class RatingBar extends LinearLayout {

    private float starImageSize = 0;//星星图片的大小
    private int starCount = 0;      //星星总个数
    private int starStep = 0;   //选中了几颗星星
    private Drawable starNormal;
    private Drawable starSelect;
    /**
     * Current choice; starts equal to starStep and then changes only on taps, while starStep keeps
     * the initial value.
     */
    private int selectStep = 0;
    private OnRatingBarChangeListener mListener;

    /**
     * The only constructor takes an AttributeSet, so the view is meant to be inflated with the
     * required attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //初始化属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Each number defaults to 0 so the checks below can spot an attribute left out.
        starImageSize = ta.getDimension(R.styleable.RatingBar_starImageSize, 0);
        starCount = ta.getInt(R.styleable.RatingBar_starCount, 0);
        starNormal = ta.getDrawable(R.styleable.RatingBar_starNormal);
        starSelect = ta.getDrawable(R.styleable.RatingBar_starSelect);
        starStep = ta.getInt(R.styleable.RatingBar_starStep, 0);
        ta.recycle();
        //判断传递初始化数据
        if (starImageSize == 0) {
            throw new RuntimeException("starImageSize=0");
        }
        if (starCount == 0) {
            throw new RuntimeException("starCount=0");
        }
        if (starNormal == null) {
            throw new RuntimeException("starNormal is null");
        }
        if (starSelect == null) {
            throw new RuntimeException("starSelect is null");
        }

        // A start step above the count would select stars that don't exist; a negative step is not
        // checked and selects none.
        if (starStep > starCount) {
            throw new RuntimeException("starStep > starCount");
        }
        selectStep = starStep;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stars are made on the first attach only; a later attach keeps them and the choice.
        if (getChildCount() > 0) return;

        for (int i = 0; i < starCount; i++) {
            Drawable d;
            //星星被选中
            if (i + 1 <= starStep) {
                d = starSelect;
            } else {
                d = starNormal;
            }
            // The size is truncated to whole pixels, so 24.6 becomes 24.
            ImageView imageView = getStarImageView((int) starImageSize, d);
            imageView.setTag(i + 1);
            addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the star's 1-based position; tapping the third star sets
                    // selectStep to 3 even if it already was, and the listener is still told.
                    selectStep = (int) v.getTag();
                    updateStarState();
                }
            });
        }
    }

    /**
     * 更新星星状态
     */
    private void updateStarState() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            Drawable d;
            if (i + 1 <= selectStep) {
                d = starSelect;
            } else {
                d = starNormal;
            }
            imageView.setImageDrawable(d);
        }
        if (mListener != null) mListener.onChange(selectStep);
    }

    private ImageView getStarImageView(int imageSize, Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        // Width 0 with weight 1 shares the row evenly among the stars; imageSize only sets the
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, imageSize);
        lp.weight = 1;
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    public void setListener(OnRatingBarChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives selectStep, the 1-based count of selected stars.
     */
    public interface OnRatingBarChangeListener {
        void onChange(int position);
    }
}
