/*
 * A one-row compound view that inflates a main label, a middle or right text, an arrow icon and a
 * divider line, then sets them from the MainSubTextView XML attributes. Each setter returns the
 * view so calls can be chained. The middle and right texts share one slot, so showing one of them
 * hides the other.
 */
package com.daltanix.fellow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.fellow.R;

/**
 * 文字和箭头列表，如：Cafe Offering >
 */
public class MainSubTextView extends LinearLayout {
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.middle_text)
    TextView middleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_arrow)
    ImageView rightIcon;
    @BindView(R.id.line)
    View line;

    public MainSubTextView(Context context) {
        this(context, null);
    }

    public MainSubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_mian_sub_text, this);
        // Fields must be bound before the attribute setters below, which use them.
        ButterKnife.bind(view);
        //解析自定义View的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainSubTextView);
        // setRightText always runs, even with no attribute, so by default the right text is
        // visible and the middle text is hidden.
        setMainText(typedArray.getString(R.styleable.MainSubTextView_main_text));
        setRightText(typedArray.getString(R.styleable.MainSubTextView_right_text));
        // With no right_icon the id is 0, which clears the background; setRightIcon also forces
        // the icon visible, so arrowVisibility must run afterwards for arrow_boolean to take
        // effect.
        setRightIcon(typedArray.getResourceId(R.styleable.MainSubTextView_right_icon, 0));
        lineVisibility(typedArray.getBoolean(R.styleable.MainSubTextView_line_boolean, true));
        arrowVisibility(typedArray.getBoolean(R.styleable.MainSubTextView_arrow_boolean, true));
        typedArray.recycle();
    }

    public MainSubTextView setMainText(String text) {
        mainText.setText(text);
        return this;
    }

    public MainSubTextView setMainTextBold() {
        mainText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return this;
    }

    public MainSubTextView setRightText(String text) {
        rightText.setText(text);
        // INVISIBLE keeps the middle text's space in the row, while setMiddleText uses GONE, which
        // removes the right text's space.
        middleText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.VISIBLE);
        return this;
    }

    public MainSubTextView setMiddleText(String text) {
        rightText.setVisibility(View.GONE);
        middleText.setVisibility(View.VISIBLE);
        middleText.setText(text);
        return this;
    }

    public MainSubTextView arrowVisibility(boolean show) {
        rightIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MainSubTextView lineVisibility(boolean show) {
        // Hiding uses INVISIBLE, so the row keeps the line's height.
        line.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Shows the icon even if arrowVisibility(false) was called before.
     */
    public MainSubTextView setRightIcon(int id) {
        rightIcon.setBackgroundResource(id);
        rightIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getSubTextView() {
        return rightText;
    }
}
