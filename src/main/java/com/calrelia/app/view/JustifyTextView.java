/*
 * Draws a TextView's text itself, line by line, so that lines broken by the layout are stretched
 * to the full view width, while lines ending in a newline and the last line are drawn unchanged.
 * onDraw walks the lines of the Layout that TextView has already built and measures each one. It
 * hands each wrapped line to drawJustifiedLine, which spreads the leftover width evenly after
 * every character. lineY and viewWidth are fields set in onDraw and read by drawJustifiedLine, so
 * that method only works when called from within onDraw.
 */
package com.calrelia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 *  * 文本两端对齐TextView
 *
 */

@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {

    // 实现文本两端对齐的类
    // 主要原理是在给TextView设置文本后，获取到该文本的Layout
    // 再通过Layout将每一行的文本分析出来，并在每一行的文本
    // 之间增加间隙达到两端对齐的效果

    private int viewWidth;
    private int lineY;
    // 段首缩进2空格
    public static final String INDENT = "  ";

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // 控件可用宽度
        viewWidth = getMeasuredWidth();

        String text = getText().toString();

        // 当前画笔画到的位置
        lineY = 0;
        // The first baseline is placed one text size below the top, and each later line moves down
        // by textHeightFinal.
        lineY += getTextSize();

        Layout layout = getLayout();
        // getLayout returns null until TextView has laid out its text, so nothing is drawn before
        // that.
        if (layout == null) {
            return;
        }

        // 从layout中获取TextView设置的行间距
        float lineSpacingExtra = layout.getSpacingAdd();
        float lineSpacingMultiplier = layout.getSpacingMultiplier();

        Paint.FontMetrics fm = paint.getFontMetrics();
        // 用Math.ceil方法向上取整
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // 一行文本最终占用的空间高度，包含上下间距
        int textHeightFinal = (int) (textHeight * lineSpacingMultiplier + lineSpacingExtra);


        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            // getDesiredWith()方法获取文本所需要的宽度，不含两端的空余
            float width = StaticLayout.getDesiredWidth(text,lineStart, lineEnd, getPaint());

            String line = text.substring(lineStart, lineEnd);
            // 判断是否是最后一行
            if (i <layout.getLineCount() - 1) {
                // 判断是否是预定换行
                if (isSoftWrapped(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    // 如果是硬换行，就直接画下来，不进行两端对齐
                    canvas.drawText(line, 0, lineY, paint);
                }
            } else {
                canvas.drawText(line, 0, lineY, paint);
            }
            lineY += textHeightFinal;
        }
    }

    /**
     * 进行两端对齐的对文本的绘制
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line,
                                   float width) {
        float xIndent = 0;
        int wordOffset = 0;
        // Two leading ASCII spaces are drawn unstretched. Two characters are then dropped from
        // the line.
        if (hasIndent(lineStart, line)) {
            canvas.drawText(INDENT, xIndent, lineY, getPaint());
            xIndent += StaticLayout.getDesiredWidth(INDENT, getPaint());
            line = line.substring(2);
        }
        // One gap per pair of neighbouring characters, so a line of n characters has n - 1 gaps.
        int spaceCount = line.length() - 1;
        // Two leading ideographic spaces are drawn at their natural width and skipped by the loop
        // below; the break means this runs at most once.
        while (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String ind = line.substring(0, 2);
            float indWidth = StaticLayout.getDesiredWidth(ind, getPaint());
            canvas.drawText(ind, xIndent, lineY, getPaint());
            xIndent += indWidth;
            wordOffset += 2;
            spaceCount -= 2;
            break;
        }
        // 获得平均每个空隙的宽度
        float justifyWidth = (viewWidth - width) / spaceCount;

        // Each character is drawn separately, and x advances by its own width plus one gap.
        for (int i = wordOffset; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            // 获得第一个字的宽度（含空隙），便于后面计算这个字的同时稍后顺延一个已有空隙的宽度
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint())
                    + justifyWidth;
            canvas.drawText(c, xIndent, lineY, getPaint());
            xIndent += cWidth;
        }
    }

    /**
     * 判断该行的文本段首是否有空格（有空格则需要进行段首缩进）
     */
    private boolean hasIndent(int lineStart, String line) {
        // Requiring more than 3 characters keeps line.substring(2) from being empty.
        if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为预定的换行
     */
    private boolean isSoftWrapped(String line) {
        if (line == null || line.length() == 0) {
            return false;
        }
        // Layout keeps a hard break's newline as the last character of its line, so a line without
        // one was wrapped by the layout.
        if (line.charAt(line.length() - 1) != '\n') {
            return true;
        }
        return false;
    }
}
