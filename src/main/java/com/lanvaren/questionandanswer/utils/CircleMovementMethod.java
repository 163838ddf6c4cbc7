/*
 * Highlights and clicks the clickable spans of a text view. On a down event it finds the span
 * under the finger and covers it with a background span in the pressed colour. A move drops that
 * highlight once the finger leaves the span. An up event fires the span's click only if the finger
 * is still on it. The touched span and its highlight live in fields between events, and release
 * clears both along with any selection.
 */
package com.lanvaren.questionandanswer.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the clickable parts of a text work, and paints the part under the finger with the pressed
 * colour until it is released. Touches elsewhere are left to the text view (its long press still
 * works).
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int pressedColor;
    private BackgroundColorSpan pressedSpan;
    private ClickableSpan touched;

    public CircleMovementMethod(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touched = spanAt(widget, buffer, event);
            if (touched != null) {
                pressedSpan = new BackgroundColorSpan(pressedColor);
                // The highlight covers exactly the touched span's range, and exclusive flags keep
                // it from growing when text is typed at either end.
                buffer.setSpan(pressedSpan, buffer.getSpanStart(touched), buffer.getSpanEnd(touched), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
            return false;
        }
        // A gesture whose down event missed every span stays unconsumed through all of its later
        // events.
        if (touched == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (spanAt(widget, buffer, event) != touched) {
                release(buffer);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The span is saved before release clears touched, so the click still reaches the span
            // the gesture began on.
            ClickableSpan span = touched;
            release(buffer);
            if (spanAt(widget, buffer, event) == span) {
                span.onClick(widget);
            }
            return true;
        }
        // Cancel and any other action clear the highlight without clicking.
        release(buffer);
        return false;
    }

    private void release(Spannable buffer) {
        if (pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
        touched = null;
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch point to layout coordinates by removing the padding and adding the
        // scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Past the end of a short line, getOffsetForHorizontal would snap to the last character,
        // so touches there count as a miss.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
