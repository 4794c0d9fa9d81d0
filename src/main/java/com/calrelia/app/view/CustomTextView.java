/*
 * A TextView that paints its own lines so that wrapped lines stretch to the full width. onDraw
 * takes the line breaks from the view's Layout and steps a baseline down by a line height built
 * from font metrics and the layout's spacing. For every line that broke because of width (it does
 * not end in a newline and is not the last line), it calls drawJustifiedLine, which spreads the
 * spare width evenly between characters. viewWidth and baselineY are fields so onDraw can hand the
 * current width and baseline to drawJustifiedLine; both are rewritten at the start of every draw.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class CustomTextView extends TextView {


    private int viewWidth;
    private int baselineY;


    public CustomTextView(Context context) {
        super(context);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * super.onDraw is not called, so the text appears only as this method paints it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // getPaint returns the same paint that drawJustifiedLine uses, so this colour also applies
        // to justified lines.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();

        baselineY = 0;//左上角的0x0 坐标
        // The first baseline sits one text size below the top; x positions always start at 0, and
        // lines stretch to getMeasuredWidth().
        baselineY = (int) (baselineY + getTextSize());//第一行的基准线

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }


        Paint.FontMetrics mFontMetrics = textPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);
        // Example: ascent -28 and descent 7 give fontHeight 35; with multiplier 1.2 and add 0,
        // each baseline moves down by 42.
        int lineHeight = (int) (fontHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());//行高包括一行之间的行间距

        for (int index = 0; index < layout.getLineCount(); index++) {
            int lineStartPosition = layout.getLineStart(index);
            int lineEndPosition = layout.getLineEnd(index);

            float lineWidth = StaticLayout.getDesiredWidth(text, lineStartPosition, lineEndPosition, getPaint());//一行文字的宽度
            String lineString = text.substring(lineStartPosition, lineEndPosition);

            //最后一行文字并且也不满一行的时候，不绘制空格的拉伸
            if (index < layout.getLineCount() - 1) {
                if (isWrappedLine(lineString)) {//判断是否为换行符导致的满行
                    drawJustifiedLine(canvas, lineStartPosition, lineString, lineWidth);
                } else {
                    canvas.drawText(lineString, 0, baselineY, textPaint);
                }
            } else {
                canvas.drawText(lineString, 0, baselineY, textPaint);
            }


            baselineY = baselineY + lineHeight;//更新基准线

        }

    }



    private void drawJustifiedLine(Canvas canvas, int lineStartPosition, String lineString, float lineWidth) {
        float paddingLeft = 0;

        //判断是否需要缩进
        if (hasIndent(lineStartPosition, lineString)) {

            String indent = "  ";//缩进距离 两个空格
            canvas.drawText(indent, 0, baselineY, getPaint());
            float indentLength = StaticLayout.getDesiredWidth(indent, getPaint());

            paddingLeft += indentLength;
            lineString = lineString.substring(2);//文本跳过两个空格
        }

        //剩余的间隙除以行总个数
        int lastCharIndex = lineString.length() - 1;//减一元素为不构成间隙的最后一个字符
        // lineWidth is measured on the whole line, indent included. With viewWidth 300, lineWidth
        // 280 and 11 characters, the 20 spare pixels are split as 20 / 10 = 2 after each character
        // but the last. A one-character line divides by zero, which in float gives infinity, but
        // that gap is only added after its only character.
        float gap = (viewWidth - lineWidth) / lastCharIndex;

        //第一个字符是格式空格,先画出
        int start = 0;
        if (lineString.length() > 2) {
            // Two leading ideographic spaces are drawn as one block with no stretch, so the spare
            // width is spread over two fewer gaps.
            if (lineString.charAt(0) == '\u3000' && lineString.charAt(1) == '\u3000') {
                String firstTwoChar = lineString.substring(0, 2);
                float firstTwoCharWidth = StaticLayout.getDesiredWidth(firstTwoChar, getPaint());
                canvas.drawText(firstTwoChar, paddingLeft, baselineY, getPaint());
                paddingLeft += firstTwoCharWidth;
                start = start + 2;
                gap = (viewWidth - lineWidth) / (lastCharIndex - 2);
            }
        }


        for (int i = start; i < lineString.length(); i++) {
            String targetCharFormat = String.valueOf(lineString.charAt(i));

            float size = 0;
            if (i < lineString.length() - 1) {//还不是最终一个字符
                size = StaticLayout.getDesiredWidth(targetCharFormat, getPaint());
            } else {//是最终一个字符
                size = StaticLayout.getDesiredWidth(targetCharFormat, getPaint());
            }

            canvas.drawText(targetCharFormat, paddingLeft, baselineY, getPaint());//绘制字符
            paddingLeft = paddingLeft + size + gap;//位置更新
        }

    }


    /**
     * 查看是否两个空格开头
     * 头两个空格和字符串的头部,字符的位置是第三个字符开始
     *
     * @param start      当前行的起始位置
     * @param lineString 当前行
     * @return
     */
    private boolean hasIndent(int start, String lineString) {
        // Requires more than three characters, so that substring(2) in drawJustifiedLine stays in
        // range.
        if (lineString.length() > 3) {
            if (lineString.charAt(0) == ' ' && lineString.charAt(1) == ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为回车符 此时不绘制对齐效果
     *
     * @param lineString 文本行
     * @return
     */
    private boolean isWrappedLine(String lineString) {
        if (lineString == null || lineString.length() == 0) {
            return false;
        }
        // A line ending in '\n' closes a paragraph and is drawn unstretched; any other line broke
        // because of width.
        if (lineString.charAt(lineString.length() - 1) == '\n') {
            return false;
        } else {
            return true;
        }
    }

}
