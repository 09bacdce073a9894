/*
 * Title bar with a back arrow and a title, plus a selection bar holding an image and a text, all
 * configured from the FileTitleBar styleable. Index 1 reveals the selection bar (default hidden by
 * this code's choice), and index 2, true by default, installs a back action that finishes the
 * hosting Activity. setSelectMode swaps the selection bar between showing the image and showing
 * the text. Other setters change the title, background, bar visibility and the image's selected
 * state.
 */
package com.sellelia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelia.applock.R;

public class FileLockTitleBar extends RelativeLayout {


    private ImageView selectImage;
    public TextView selectText;
    private View selectBar;
    private boolean selectMode;

    private ImageView backArrow;
    private TextView titleView;

    public FileLockTitleBar(Context context) {
        this(context, null);
    }

    public FileLockTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so setup runs once in one place.
     */
    public FileLockTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.file_title_bar, this);
        backArrow = (ImageView) findViewById(R.id.title_bar_back_arrow);
        titleView = (TextView) findViewById(R.id.title_bar_title);

        selectImage = (ImageView) findViewById(R.id.file_bar_img_select);
        selectText = (TextView) findViewById(R.id.file_bar_text_select);
        selectBar = (View) findViewById(R.id.file_bar_select);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.sellelia.applock.Attrs.Styleable.FileTitleBar);
        try {
            // A missing title attribute leaves the title empty.
            String title = ta.getString(0);
            if (title != null) setTitle(title);

            // Only a true value changes visibility; false keeps whatever the layout declares for
            // the selection bar.
            boolean selectEnable = ta.getBoolean(1, false);
            if (selectEnable) {
                selectBar.setVisibility(VISIBLE);
            }

            // Only an explicit false leaves the back arrow without a listener.
            boolean hasBack = ta.getBoolean(2, true);
            if (hasBack) {// default true.
                setOnBackClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * colorId is a colour resource id, resolved to a colour value through the resources.
     */
    public void setTitleBarBg(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Replaces the default listener that finishes the Activity.
     */
    public void setOnBackClickListener(OnClickListener l) {
        backArrow.setOnClickListener(l);
    }

    /**
     * This has a visible effect only outside select mode, because select mode hides the image.
     */
    public final void setSelectImageSelected(boolean selected) {
        selectImage.setSelected(selected);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    public void setActionSelectVisible(int visible) {
        selectBar.setVisibility(visible);
    }

    /**
     * Entering select mode hides the image and shows the text, marked selected and set to
     * al_select. Leaving it hides the text again but keeps its text and selected state.
     */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectImage.setVisibility(View.GONE);
            selectText.setVisibility(View.VISIBLE);
            selectText.setSelected(true);
            selectText.setText(R.string.al_select);
        } else {
            selectImage.setVisibility(View.VISIBLE);
            selectText.setVisibility(View.GONE);
        }

    }

}
