/*
 * A vertical layout that shows text cut to a set number of lines, with a label under it that
 * switches between the cut and the full text. Construction inflates the two child views and
 * settles the line limit. setText then checks the laid-out line count on the next pre-draw pass
 * and shows the label only when the text runs past that limit. The isExpand flag is shared by the
 * label's click handler and that pre-draw check. Listeners tell the caller about each toggle and
 * about long presses on the text.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.utils.CircleMovementMethod;

public class ExpandTextView extends LinearLayout{

    private boolean isExpand;           //记录当前文本的展开状态
    public static final int DEFAULT_MAX_LINES = 3;      //默认展示最大行数
    /**
     * Line limit for the collapsed state, taken from the first attribute of the ExpandTextView
     * styleable or else DEFAULT_MAX_LINES.
     */
    private int showLines;              //最终展示行数
    private ExpandStatusListener expandStatusListener;
    public TextView contentText;
    private TextView textPlus;          //查看原文 / 收起原文


    public ExpandTextView(Context context) {
        super(context);
        // Set here because this constructor reads no attributes; the other two constructors fill
        // it in initAttrs before initView uses it.
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = findViewById(R.id.contentText);
        // showLines falls back to DEFAULT_MAX_LINES when the view is built without attributes; the
        // layout's own max lines is kept only if showLines is not positive.
        if(showLines > 0){
            contentText.setMaxLines(showLines);
        }
        contentText.setOnLongClickListener(new ImageOnLongClickListener()); // 文字长按事件
        textPlus = findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The direction comes from the label's current text, not from isExpand, so the
                // label text and the flag must stay in step; every branch here and in setText's
                // pre-draw pass sets both together.
                if("查看原文".equals(textPlus.getText().toString().trim())){
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起原文");
                    setExpand(true);
                }else{
                    contentText.setMaxLines(showLines);
                    textPlus.setText("查看原文");
                    setExpand(false);
                }
                // Runs after the flag is updated, so the listener receives the new state.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        // No default style attribute or resource is given, so only the XML attributes and the
        // theme supply values.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 0 is the first attribute declared in the styleable; when it is absent, 3 lines
            // is used.
            showLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            typedArray.recycle();
        }
    }

    public void setText(CharSequence text) {
        // Added before the text is set, so the line count is read after the new text has been laid
        // out and just before it is drawn.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so it runs once per setText call instead of before every frame.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                //大于指定显示行数，则显示‘全文’
                if (contentText.getLineCount() > showLines) {
                    //显示指定行数，显示‘全文’
                    if(isExpand){
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起原文");
                    }else{
                        contentText.setMaxLines(showLines);
                        textPlus.setText("查看原文");
                    }
                    // Example: with showLines 3, text that lays out as 5 lines shows the label,
                    // while text of 2 lines hides it.
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        contentText.setText(text);
        // 可点击的文字
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.name_selector_color)));
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only stores the flag; the shown lines follow it at the next setText pre-draw pass, and the
     * label click sets it itself.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {

        /**
         * 状态变化
         */
        void statusChange(boolean newStatus);
    }

    // 文字长按事件
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemLongClickListener {
        void onItemClick(View view);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }


    /**
     * Passes a long press on the text to the caller's listener and returns false, reporting the
     * press as not consumed.
     */
    private class ImageOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemClick(v);
            }
            return false;
        }
    }

}
