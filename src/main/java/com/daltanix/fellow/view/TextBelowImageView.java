/*
 * A compound view that shows an icon above a caption, set from the below_text, below_text_size and
 * below_icon XML attributes, with chainable setters. The size methods take dimension resource ids
 * and turn them into pixels through the saved context. If an attribute is missing, the text size
 * falls back to text_small_size and the icon to the launcher icon.
 */
package com.daltanix.fellow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.fellow.R;

/**
 * 图片上面文字下面
 */
public class TextBelowImageView extends LinearLayout {
    /**
     * Kept for the resource lookups in changeIconWidth and setTextSize.
     */
    Context context;
    @BindView(R.id.icon_top)
    ImageView iconTop;
    @BindView(R.id.text_below)
    TextView textBelow;

    public TextBelowImageView(Context context) {
        this(context, null);
    }

    public TextBelowImageView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBelowImageView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_below_image, this);
        // Binding must come before the setters below, which use iconTop and textBelow.
        ButterKnife.bind(view);
        //解析自定义View的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextBelowImageView);
        setText(typedArray.getString(R.styleable.TextBelowImageView_below_text));
        // The size is read as a resource id, so a literal dimension in XML is not a resource and
        // gives the default text_small_size.
        setTextSize(typedArray.getResourceId(R.styleable.TextBelowImageView_below_text_size, R.dimen.text_small_size));
        setIcon(typedArray.getResourceId(R.styleable.TextBelowImageView_below_icon, R.mipmap.ic_launcher));
        typedArray.recycle();
    }

    public TextBelowImageView setText(String text) {
        textBelow.setText(text);
        return this;
    }

    /**
     * color is a color resource id, resolved through ContextCompat, not a packed ARGB value.
     */
    public TextBelowImageView setTextColor(int color) {
        textBelow.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public TextBelowImageView setIcon(int id) {
        iconTop.setBackgroundResource(id);
        return this;
    }

    /**
     * Both arguments are dimension resource ids; for example, a 24dp dimen on a density 2 screen
     * becomes 48 pixels for the icon's width or height.
     */
    public TextBelowImageView changeIconWidth(int widthCode, int heightCode) {
        ViewGroup.LayoutParams layoutParams = iconTop.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelSize(widthCode);
        layoutParams.height = context.getResources().getDimensionPixelSize(heightCode);
        iconTop.setLayoutParams(layoutParams);
        return this;
    }

    public TextBelowImageView setTextSize(int sizeCode) {
        // The pixel unit is needed because the value is already in pixels; a 12sp dimen at scale 2
        // gives 24 px, which the default sp unit would double to 48.
        textBelow.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(sizeCode));
        return this;
    }
}
