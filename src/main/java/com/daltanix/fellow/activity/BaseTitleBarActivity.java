/*
 * Supplies a title-bar shell for activities. onCreate inflates a base layout that holds a title
 * row and a root container, finds the title views, and sends their clicks to overridable hooks.
 * setContentView is overridden so a subclass's layout is added into the root container instead of
 * replacing the window content. The setters switch the right side between an icon and a text.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.fellow.R;

public class BaseTitleBarActivity extends AppCompatActivity {

    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected TextView title;
    protected TextView rightText;
    protected LinearLayout rootLayout;
    protected LinearLayout titleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super explicitly because this class's own setContentView would try to add into
        // rootLayout, which is still null at this point, and so drop the base layout.
        super.setContentView(R.layout.activity_base_title);

        rootLayout = findViewById(R.id.root_layout);
        titleLayout = findViewById(R.id.title_layout);
        leftIcon = findViewById(R.id.left_icon);
        title = findViewById(R.id.title_text);
        rightText = findViewById(R.id.right_text);
        rightIcon = findViewById(R.id.right_icon);


        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightIconEvent();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightTextEvent();
            }
        });
    }

    /**
     * The default back action closes the activity. Subclasses may override it.
     */
    protected void backEvent(){
        finish();
    }

    protected void titleRightTextEvent(){

    }

    protected void titleRightIconEvent(){

    }

    @Override
    public void setContentView(int layoutResID) {
        // With a null parent, any layout params declared on the inflated root are not applied.
        // MATCH_PARENT params are supplied when the view is added.
        View view = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Before onCreate has set rootLayout, the layout is dropped without notice, so subclasses
        // must call super.onCreate before setContentView.
        if (rootLayout != null)
            rootLayout.addView(view, params);
    }

    protected void setTitleLeftIcon(int icon){
        leftIcon.setBackgroundResource(icon);
    }

    /**
     * Overloads Activity.setTitle(CharSequence) rather than overriding it. A String argument
     * reaches this method and the custom title view, while a CharSequence argument goes to the
     * framework's own title.
     */
    protected void setTitle(String title){
        this.title.setText(title);
    }

    /**
     * The right icon and the right text are shown one at a time: showing one sets the other to
     * GONE.
     */
    protected void setRightText(String rightTitle){
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightTitle);
    }

    protected void hideTitle(){
        titleLayout.setVisibility(View.GONE);
    }

    protected void setRightIcon(int icon){
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setBackgroundResource(icon);
    }
}
