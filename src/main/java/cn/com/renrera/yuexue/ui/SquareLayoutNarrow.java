/*
 * Lays out its children with one side derived from the other. It takes the size it would be given
 * along the base side (width by default, or height), sets the other side to that size times a
 * ratio, and measures its children with both as exact specs. The base side and ratio come from XML
 * attributes; a layout created in code stays width-based and square.
 */
package cn.com.renrera.yuexue.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.renrera.yuexue.ResourceIds;

/** 
 * 仅适应窄边填充为主的布局。
 * 该布局读取两个样式属性：
 * <ul>
 * <li> 第一个为布尔属性，表示是否以宽度为基准。
 *     值为真表示以宽度为基准，否则表示以高度为基准。默认值为真。
 * <li> 第二个为浮点数比值。
 *     另一边的尺寸由基准值乘以此比值确定。默认值为 {@code 1.0}。
 * </ul>
 */
public class SquareLayoutNarrow extends RelativeLayout {
    
    private boolean useWidth = true;
    private float ratio = 1.0f;

    public SquareLayoutNarrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.SquareLayout);
        // Index 0 of the SquareLayout styleable is the base-side flag and index 1 the ratio.
        // Missing attributes fall back to true and 1.0, and recycle releases the array.
        useWidth = typedArray.getBoolean(0, true);
        ratio = typedArray.getFloat(1, 1.0f);
        typedArray.recycle();
    }
    
    public SquareLayoutNarrow(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 yields the spec size for AT_MOST and EXACTLY specs, and 0 for
        // UNSPECIFIED, so the base side becomes 0 in an unbounded parent.
        this.setMeasuredDimension(getDefaultSize(0,
                widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        if (useWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            // Example: a width of 300 with a ratio of 0.75 gives a height of 225; the int cast
            // truncates any fraction.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(width * ratio),
                    View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(height * ratio),
                    View.MeasureSpec.EXACTLY);
        }
        // Children are measured against the forced exact specs, so the final size is the derived
        // one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
