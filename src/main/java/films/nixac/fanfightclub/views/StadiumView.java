/*
 * Draws a grid of identical seat bitmaps over the view, keeping one seat-plus-gap cell clear along
 * each edge. Both constructors call init, which decodes four chair bitmaps, one per facing. The
 * XML constructor then picks one from the seatPosition attribute, and the code-only constructor
 * uses the top chair. onMeasure stores the plain measured sizes in viewWidth and viewHeight, which
 * onDraw reads to decide how many seats fit.
 */
package films.nixac.fanfightclub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import films.nixac.fanfightclub.R;

public class StadiumView extends View {

    float viewWidth;
    float viewHeight;
    int totalSeats;
    int mTextWidth;
    float mTextHeight;
    /**
     * Pixel defaults kept by the single-argument constructor; the XML constructor replaces both
     * with dimension resources.
     */
    int seatSize = 48;
    int seatWithMarginSize = 54;
    int mTextColor;
    float seatWidth =3;
    Paint mTextPaint;
    Paint mShadowPaint;
    Paint mSeatPaint;
    float percentage = 0;

    Context context;
    Bitmap leftChair;
    Bitmap rightChair;
    Bitmap topChair;
    Bitmap bottomChair;
    Bitmap selectedBitmap;

    public StadiumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getDimension returns pixels as a float; the cast drops any fraction.
        seatSize = (int)context.getResources().getDimension(R.dimen.seat_dimen);
        seatWithMarginSize = (int)context.getResources().getDimension(R.dimen.seat_dimen_with_margin);
        // Must run before the switch, which assigns one of the chair bitmaps that init decodes.
        init();
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StadiumSeat,
                0, 0);

        try {
            // 0 to 3 pick top, right, bottom and left; a missing attribute reads as 0, and any
            // other value also falls back to the top chair.
            int seatPosition = styledAttributes.getInteger(R.styleable.StadiumSeat_seatPosition, 0);
            switch (seatPosition){
                case 0:
                    selectedBitmap = topChair;
                    break;
                case 1:
                    selectedBitmap = rightChair;
                    break;
                case 2:
                    selectedBitmap = bottomChair;
                    break;
                case 3:
                    selectedBitmap = leftChair;
                    break;
                default:
                    selectedBitmap = topChair;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            styledAttributes.recycle();
        }

    }
    public StadiumView(Context context){
        super(context);
        this.context = context;
        init();
        // Without attributes the top chair is drawn and the seat sizes keep their field defaults.
        selectedBitmap = topChair;
    }

    private void init() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(R.color.fui_linkColor));
        // mTextHeight is still 0 here in both constructors, so the paint's default text size is
        // copied into it.
        if (mTextHeight == 0) {
            mTextHeight = mTextPaint.getTextSize();
        } else {
            mTextPaint.setTextSize(mTextHeight);
        }
        mSeatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSeatPaint.setStyle(Paint.Style.FILL);
        mSeatPaint.setTextSize(mTextHeight);
        mShadowPaint = new Paint(0);
        mShadowPaint.setColor(0xff101010);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
        // All four bitmaps are decoded on each construction and kept, though onDraw draws only
        // selectedBitmap.
        leftChair = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.elitestand_chair_left_black);
        rightChair = BitmapFactory.decodeResource(context.getResources(), R.drawable.elitestand_chair_right_black);
        topChair = BitmapFactory.decodeResource(context.getResources(), R.drawable.elitestand_chair_top_white);
        bottomChair = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.elitestand_chair_bottom_white);
    }
    @Override
    protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        // Each seat starts one cell in from the edge. With a cell of 54 and viewWidth 300, i takes
        // 54, 108, 162 and 216, since 270 is not below 246. That gives 4 columns, each seat 48
        // wide with a 6-pixel gap.
        for (int i = seatWithMarginSize; i < viewWidth - (seatWithMarginSize) ; i += seatWithMarginSize) {
            for (int j = seatWithMarginSize; j < viewHeight- seatWithMarginSize; j += seatWithMarginSize) {
                // A null source rectangle scales the whole bitmap into each seat square.
                canvas.drawBitmap(selectedBitmap, null, new Rect(i, j, (i + seatSize), j + seatSize), mSeatPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding plus the suggested minimum, because the view has no content size of its own.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();

        int width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);

        // The height request is the resolved width's size minus mTextWidth. With an exact width of
        // 300 and an AT_MOST height of 500, the height resolves to 300.
        int height = resolveSizeAndState(MeasureSpec.getSize(width) - mTextWidth, heightMeasureSpec, 0);

        setMeasuredDimension(width, height);
        // The sizes without the state bits that resolveSizeAndState may add.
        viewHeight = height & MEASURED_SIZE_MASK;
        viewWidth = width & MEASURED_SIZE_MASK;

    }

    public enum SeatPosition{
        LEFT, RIGHT, TOP, BOTTOM

    }

}
