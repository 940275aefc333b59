/*
 * A numeric stepper widget: a square minus button on the left and a square plus button on the
 * right, each as tall as the view, with an EditText filling the space between them. onMeasure
 * calls updateLayout to compute the button and edit rectangles and the symbol segments, onLayout
 * places the edit text in editRect, and onDraw paints button fills, symbols, optional step labels
 * and borders. A touch that goes down and comes up inside the same button calls changeValue, which
 * parses the text, adds or subtracts stepLength, floors the result at zero, formats it with
 * stepFormat and writes it back. The edit text is either the single XML child or one built from
 * the android text attributes, and checkChildren and setupEditText must run before the first
 * measure because measure and layout dereference editText. An optional OnTextInputListener is fed
 * through one shared TextWatcher.
 */
package com.evtanix.lib.hxui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIViewGroup;

import java.text.DecimalFormat;
import java.text.ParseException;

import unnamed.Skinnable;
import unnamed.SkinHelper;

/**
 * Public fields hold resolved attributes, computed rectangles and paints; the color setters also
 * push the new value into the matching Paint so the next draw uses it.
 */
@SuppressWarnings("unused")
public class HXUINumInputView extends HXUIViewGroup implements Skinnable{
    public static String TAG = "HXUINumInputWidget";

    // attrs
    public float boarderWidth;  // default 0
    public float innerBoarderWidth;  // default 0
    public int boarderColor;  // default Color.RED
    public int innerBoarderColor;  //default Color.RED
    public int buttonColor; // default Color.RED
    public float symbolWidth;  // default 0
    public float symbolLineWidth;  // default 0
    public int symbolColor;
    /**
     * A value of -1 or 0 leaves the created EditText without a LengthFilter; the limit is never
     * applied to a supplied EditText.
     */
    public int maxLength;  // default -1, max text length
    public float stepTextSize;  // default 0
    public int stepTextColor;
    /**
     * Falls back to 0.01 when the attribute is empty or is not plain digits with an optional
     * fraction.
     */
    public double stepLength;  // default 0.01
    /**
     * Also gates whether the two button paddings are read from attributes at all; with it off they
     * stay 0 unless set through setters.
     */
    public boolean showStep;  // default false
    public float buttonPaddingTop;
    public float buttonPaddingBottom;

    // edit text attrs, will be ignored if variable editText is set
    public float textSize;  // default 10dp
    /**
     * These text attributes are applied only by createEditText, so an EditText given as an XML
     * child or through setEditText keeps its own styling.
     */
    public int textColor;  // default BLACK
    public String hint;  // default null
    public int hintColor;  // default #CCC
    public int gravity;  // default center
    public boolean cursorVisible;  // default true

    // layout vars, measure by HXUINumInputWidget
    public float viewHeight;
    /**
     * Recomputed by updateLayout on every onMeasure and read by onTouchEvent, onLayout and onDraw,
     * so they are all zero until the first measure pass.
     */
    public RectF plusRect = new RectF();
    public RectF minusRect = new RectF();
    public RectF editRect = new RectF();
    /**
     * Null until a layout pass runs with showStep true; each layoutMinusButton or layoutPlusButton
     * call replaces the point with a new one.
     */
    public PointF plusStepPosition;
    public PointF minusStepPosition;

    /**
     * Plus needs two segments (horizontal and vertical bar), minus needs one; layout code writes
     * segments[0] and segments[1] by index, so these counts must match.
     */
    public SymbolShape plusSymbol = new SymbolShape(2);
    public SymbolShape minusSymbol = new SymbolShape(1);

    // paints
    public Paint symbolPaint;
    public Paint stepPaint;
    public Paint boardPaint; // board will be calculate by boarder width, only one boarder paint needed
    public Paint innerBoardPaint;
    public Paint buttonPaint;

    // helper vars
    public boolean plusPressed;
    /**
     * Each flag is set on ACTION_DOWN inside its button; both are cleared together once an
     * ACTION_UP inside the pressed button triggers a step.
     */
    public boolean minusPressed;
    /**
     * Built by updateStepFormat so the number of decimals matches the step string; it formats both
     * the step label and every stepped value.
     */
    public DecimalFormat stepFormat;

    // additional vars
    public EditText editText;
    /**
     * True when the view created its own EditText because no child was present at setup.
     */
    public boolean defaultEditText;
    /**
     * A single instance is kept so removeTextChangedListener can detach exactly the watcher that
     * was added.
     */
    public TextWatcher textWatcher;
    public OnTextInputListener textChangedListener;

    // 换肤工具类
    public SkinHelper skinHelper;


    /**
     * The listener runs from afterTextChanged while the watcher is detached, so any text the
     * listener writes back does not call it again; returning true moves the cursor to the end.
     */
    public interface OnTextInputListener {
        /**
         * invoked when edit text changed
         * @param oldValue old value
         * @param newValue new value
         * @param editText edit text
         * @return indicates if reset location
         */
        boolean onInputChanged(String oldValue, String newValue, EditText editText);
    }

    /**
     * Views built in code are never inflated, so onFinishInflate does not run; this constructor
     * runs the child check and edit-text setup itself, and since no children exist yet a default
     * EditText is created.
     */
    public HXUINumInputView(Context context) {
        this(context, null);
        checkChildren();
        setupEditText();
    }

    /**
     * Used by inflation; edit-text setup is left to onFinishInflate because XML children are not
     * yet added when the constructor runs.
     */
    public HXUINumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Applies the superclass skin first, then the helper built in initView; the null check covers
     * a call made before initView finishes.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        if(skinHelper != null){
            skinHelper.applySkin();
        }
    }

    /**
     * readAttributes must come before initPaints because the paints copy colors and stroke widths
     * from the fields it fills.
     */
    private void initView(Context context, AttributeSet attrs) {
        setWillNotDraw(false);  // make onDraw method available
        readAttributes(context, attrs);
        initPaints();
        skinHelper = new SkinHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HXUINumInputView);
        boarderWidth = array.getDimension(R.styleable.HXUINumInputView_hxui_boarderWidth, 0f);
        boarderColor = array.getColor(R.styleable.HXUINumInputView_hxui_boarderColor,
                Color.RED);
        innerBoarderWidth = array.getDimension(R.styleable.HXUINumInputView_hxui_innerBoarderWidth,
                0f);
        innerBoarderColor = array.getColor(R.styleable.HXUINumInputView_hxui_innerBoarderColor,
                Color.RED);
        buttonColor = array.getColor(R.styleable.HXUINumInputView_hxui_buttonColor, Color.RED);
        symbolWidth = array.getDimension(R.styleable.HXUINumInputView_hxui_symbolWidth, 0);
        symbolLineWidth = array.getDimension(R.styleable.HXUINumInputView_hxui_symbolLineWidth, 0);
        symbolColor = array.getColor(R.styleable.HXUINumInputView_hxui_symbolColor, Color.WHITE);
        stepTextSize = array.getDimension(R.styleable.HXUINumInputView_hxui_stepTextSize, 0);
        stepTextColor = array.getColor(R.styleable.HXUINumInputView_hxui_stepTextColor, Color.WHITE);
        showStep = array.getBoolean(R.styleable.HXUINumInputView_hxui_showStep, false);
        String stepLength = array.getString(R.styleable.HXUINumInputView_hxui_stepLength);
        // The raw string decides the decimals of the format, e.g. "0.5" gives "#0.0"; below, a
        // string like "0.25" parses to 0.25, while empty, negative, ".5" or exponent forms fall
        // back to 0.01.
        updateStepFormat(stepLength);
        // validate step length
        this.stepLength = !TextUtils.isEmpty(stepLength) && stepLength.matches("\\d+(\\.\\d+)?") ?
                Double.valueOf(stepLength) : 0.01;
        // Paddings shift the symbol down and the step label up inside a button, which only matters
        // when a label is drawn.
        if(showStep){
            // show step only available
            buttonPaddingTop = array.getDimension(R.styleable.HXUINumInputView_hxui_buttonPaddingTop, 0f);
            buttonPaddingBottom = array.getDimension(R.styleable.HXUINumInputView_hxui_buttonPaddingBottom, 0f);
        }

        // favor default edit text attrs
        textSize = array.getDimension(R.styleable.HXUINumInputView_android_textSize, dpToPx(10));
        textColor = array.getColor(R.styleable.HXUINumInputView_android_textColor, Color.BLACK);
        hint = array.getString(R.styleable.HXUINumInputView_android_hint);
        hintColor = array.getColor(R.styleable.HXUINumInputView_android_textColorHint,
                0xffCCCCCC);
        gravity = array.getInt(R.styleable.HXUINumInputView_android_gravity, Gravity.CENTER);
        // -1 is the "no limit" marker checked by createEditText with maxLength > 0.
        maxLength = array.getInt(R.styleable.HXUINumInputView_android_maxLength, -1);
        cursorVisible = array.getBoolean(R.styleable.HXUINumInputView_android_cursorVisible, true);


        array.recycle();
    }

    /**
     * Stroke widths set here are what drawLine uses for symbols and borders; fill-only buttonPaint
     * needs just a color.
     */
    private void initPaints() {
        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint.setStrokeWidth(symbolLineWidth);
        symbolPaint.setColor(symbolColor);
        stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stepPaint.setTextSize(stepTextSize);
        stepPaint.setColor(stepTextColor);
        boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boardPaint.setColor(boarderColor);
        boardPaint.setStrokeWidth(boarderWidth);
        innerBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBoardPaint.setColor(innerBoarderColor);
        innerBoardPaint.setStrokeWidth(innerBoarderWidth);
        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(buttonColor);
    }

    // region base class overrides
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // only edit text layout needed
        editText.layout((int) editRect.left, (int) editRect.top, (int) editRect.right,
                (int) editRect.bottom);
    }

    /**
     * Returning true on ACTION_DOWN inside a button claims the gesture so the matching ACTION_UP
     * is delivered here; touches elsewhere go to the superclass handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                final float x = event.getX();
                final float y = event.getY();
                // A step fires only if this button saw the DOWN and the finger is still inside it
                // on UP, so sliding off a button cancels that press.
                if(plusPressed && plusRect.contains(x, y)){
                    changeValue(true);
                    plusPressed = false;
                    minusPressed = false;
                    return true;
                }
                if(minusPressed && minusRect.contains(x, y)){
                    changeValue(false);
                    plusPressed = false;
                    minusPressed = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final float px = event.getX();
                final float py = event.getY();
                if(plusRect.contains(px, py)){
                    plusPressed = true;
                    return true;
                }
                if(minusRect.contains(px, py)){
                    minusPressed = true;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * XML children exist only after inflation finishes, so the one-child check and the pick-up of
     * that child have to happen here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        checkChildren();
        setupEditText();
    }

    /**
     * The superclass measures this view first because updateLayout reads getMeasuredWidth and
     * getMeasuredHeight. The child then gets editRect's size with the parent's modes: a 300x60
     * view with border 2 gives editRect 60..240 by 2..58, so the child spec is 180 by 56.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayout();
        editText.measure(
                MeasureSpec.makeMeasureSpec((int) editRect.width(), MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec((int) editRect.height(), MeasureSpec.getMode(heightMeasureSpec))
        );
    }

    /**
     * Borders are drawn after the buttons so they paint over the edges of the button fills.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawButtons(canvas);
        drawBoard(canvas);
    }
    // endregion

    // region initialize helper methods

    /**
     * update all view's layout
     */
    private void updateLayout(){
        // The measured height is the side of both square buttons.
        viewHeight = getMeasuredHeight();
        layoutButtons();
        layoutEditArea();
    }

    /**
     * layout buttons
     */
    private void layoutButtons() {
        layoutMinusButton();
        layoutPlusButton();
    }

    /**
     * The minus rect is the square [0, 0, h, h]. Without a step label the bar is centered: for h
     * 60 and symbolWidth 20 it runs from x 20 to 40 at y 30.
     */
    private void layoutMinusButton(){
        minusRect.left = 0;
        minusRect.top = 0;
        minusRect.right = minusRect.bottom = viewHeight;

        // With a label the bar moves up to paddingTop + border + symbolWidth/2, the same height as
        // the plus sign's horizontal bar. The label baseline sits paddingBottom plus border above
        // the bottom, centered by the measured text width.
        if(showStep){
            Rect bounds = new Rect();
            String stepText = String.valueOf(stepLength);
            stepPaint.getTextBounds(stepText, 0, stepText.length(), bounds);
            minusStepPosition = new PointF();
            minusStepPosition.x = minusRect.left + (minusRect.width() - bounds.width())/2f;
            minusStepPosition.y = minusRect.height() - buttonPaddingBottom - boarderWidth;
            // minus symbol above the step text
            minusSymbol.segments[0].start.x = minusRect.left + (minusRect.width() - symbolWidth)/2f;
            minusSymbol.segments[0].start.y = buttonPaddingTop + boarderWidth + symbolWidth/2f;
            minusSymbol.segments[0].end.x = minusRect.left + (minusRect.width() + symbolWidth)/2f;
            minusSymbol.segments[0].end.y = buttonPaddingTop + boarderWidth + symbolWidth/2f;
        } else {
            // minus symbol, left point
            minusSymbol.segments[0].start.x = minusRect.left + (minusRect.width() - symbolWidth)/2f;
            minusSymbol.segments[0].start.y = minusRect.height()/2f;
            minusSymbol.segments[0].end.x = minusRect.left + (minusRect.width()+ symbolWidth)/2f;
            minusSymbol.segments[0].end.y = minusRect.height()/2f;
        }
    }

    /**
     * The plus rect is the right-hand square: for width 300 and height 60 it spans x 240..300.
     */
    private void layoutPlusButton(){
        plusRect.left = getMeasuredWidth() - viewHeight;
        plusRect.top = 0;
        plusRect.right = getMeasuredWidth();
        plusRect.bottom = viewHeight;

        // The vertical bar runs from paddingTop + border to symbolWidth below that, so its middle
        // lines up with the horizontal bar set just before it.
        if(showStep){
            Rect bounds = new Rect();
            String stepText = String.valueOf(stepLength);
            stepPaint.getTextBounds(stepText, 0, stepText.length(), bounds);
            plusStepPosition = new PointF();
            plusStepPosition.x = plusRect.left
                    + (plusRect.width() - bounds.width())/2f;
            plusStepPosition.y = plusRect.height() - buttonPaddingBottom - boarderWidth;
            plusSymbol.segments[0].start.x = plusRect.left + (plusRect.width() - symbolWidth)/2f;
            plusSymbol.segments[0].start.y = buttonPaddingTop + boarderWidth + symbolWidth/2f;
            plusSymbol.segments[0].end.x = plusRect.left + (plusRect.width() + symbolWidth)/2f;
            plusSymbol.segments[0].end.y = buttonPaddingTop + boarderWidth + symbolWidth/2f;
            plusSymbol.segments[1].start.x = plusRect.left + plusRect.width()/2f;
            plusSymbol.segments[1].start.y = buttonPaddingTop + boarderWidth;
            plusSymbol.segments[1].end.x = plusRect.left + plusRect.width()/2f;
            plusSymbol.segments[1].end.y = buttonPaddingTop + boarderWidth + symbolWidth;
        } else {
            // Centered cross: with the 240..300 rect and symbolWidth 20, the horizontal bar spans
            // x 260..280 at y 30 and the vertical bar spans y 20..40 at x 270.
            plusSymbol.segments[0].start.x = plusRect.left + (plusRect.width() - symbolWidth)/2f;
            plusSymbol.segments[0].start.y = plusRect.height()/2f;
            plusSymbol.segments[0].end.x = plusRect.left + (plusRect.width() + symbolWidth)/2f;
            plusSymbol.segments[0].end.y = plusRect.height()/2f;

            plusSymbol.segments[1].start.x = plusRect.left + plusRect.width()/2f;
            plusSymbol.segments[1].start.y = (plusRect.height() - symbolWidth)/2f;
            plusSymbol.segments[1].end.x = plusRect.left + plusRect.width()/2f;
            plusSymbol.segments[1].end.y = (plusRect.height() + symbolWidth)/2f;
        }
    }

    /**
     * layout the edit area between the buttons
     */
    private void layoutEditArea() {
        // The edit area runs horizontally from the minus button's right edge to the plus button's
        // left edge, inset vertically by the outer border only.
        editRect.left = viewHeight;
        editRect.top = boarderWidth;
        editRect.right = getMeasuredWidth() - viewHeight;
        editRect.bottom = viewHeight - boarderWidth;
    }

    /**
     * validates that the only child, if any, is an EditText
     */
    private void checkChildren() {
        // Zero or one child is accepted; any other child type or count throws during setup.
        if(getChildCount() > 1){
            throw new RuntimeException("The NumInputWidget can mostly have one child");
        }
        if(getChildCount() == 1){
            if(!(getChildAt(0) instanceof EditText)){
                throw new RuntimeException("The NumInputWidget's child must extend EditText");
            }
        }
    }

    /**
     * set up edit text
     */
    private void setupEditText() {
        // createEditText adds the new view as a child, so the next check sees one child and picks
        // up that same view.
        if(getChildCount() == 0){
            defaultEditText = true;
            createEditText();
        }

        if(getChildCount() == 1){
            editText = (EditText) getChildAt(0);
        }

        // Captures the text before and after each change; it is not attached here, only in
        // setSimpleTextChangedListener.
        textWatcher = new TextWatcher() {
            public String beforeText;
            public String newText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                newText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textChangedListener != null){
                    // Detaching first keeps a setText inside the listener from re-entering
                    // afterTextChanged; the watcher is attached again afterwards.
                    editText.removeTextChangedListener(textWatcher);
                    boolean locate = textChangedListener
                            .onInputChanged(beforeText, newText, editText);
                    if(locate){
                        locateCursorAtEnd();
                    }
                    editText.addTextChangedListener(textWatcher);
                }
            }
        };
    }

    // endregion

    // region draw helper methods

    /**
     * draws buttons
     */
    private void drawButtons(Canvas canvas) {
        drawPlusButton(canvas);
        drawMinusButton(canvas);
    }

    /**
     * Each segment becomes one line stroked with symbolLineWidth from symbolPaint.
     */
    private void drawSymbol(Canvas canvas, SymbolShape symbol){
        for(Segment segment : symbol.segments){
            canvas.drawLine(segment.start.x, segment.start.y, segment.end.x, segment.end.y, symbolPaint);
        }
    }

    /**
     * buttonPaint keeps the default fill style, so the whole square is filled before the symbol
     * goes on top.
     */
    private void drawPlusButton(Canvas canvas){
        canvas.drawRect(plusRect, buttonPaint);
        // draw plus symbol
        drawSymbol(canvas, plusSymbol);
        if(showStep){
            String text = getStepText();
            // draw step text
            canvas.drawText(text, plusStepPosition.x, plusStepPosition.y, stepPaint);
        }
    }

    private void drawMinusButton(Canvas canvas){
        canvas.drawRect(minusRect, buttonPaint);
        drawSymbol(canvas, minusSymbol);
        if(showStep){
            String text = getStepText();
            // draw step text
            canvas.drawText(text, minusStepPosition.x, minusStepPosition.y, stepPaint);
        }
    }

    /**
     * Each outer line is offset by half the stroke so the full width stays inside the view, e.g. a
     * border of 4 puts the top line at y 2, covering 0..4.
     */
    private void drawBoard(Canvas canvas){
        // draw boarder
        if(boarderWidth > 0){
            // board_top
            canvas.drawLine(0, boarderWidth/2f, getMeasuredWidth(), boarderWidth/2f, boardPaint);
            // board_right
            canvas.drawLine(getMeasuredWidth() - boarderWidth/2f, 0,
                    getMeasuredWidth() - boarderWidth/2f, getMeasuredHeight(), boardPaint);
            // board_bottom
            canvas.drawLine(getMeasuredWidth(), getMeasuredHeight() - boarderWidth/2f,
                    0, getMeasuredHeight() - boarderWidth/2f, boardPaint);
            // board_left
            canvas.drawLine(boarderWidth/2f, getMeasuredHeight(), boarderWidth/2f,
                    0, boardPaint);
        }
        // draw inner boarders
        if(innerBoarderWidth > 0){
            // Separators sit at the inner edges of the buttons and are shortened by the outer
            // border width at top and bottom so they meet it without overlap.
            canvas.drawLine((int) minusRect.right, 0 + boarderWidth,
                    (int) minusRect.right, (int) minusRect.bottom - boarderWidth, innerBoardPaint);
            canvas.drawLine((int) plusRect.left, 0 + boarderWidth,
                    (int) plusRect.left, (int) plusRect.bottom - boarderWidth, innerBoardPaint);
        }
    }

    /**
     * change value by pressed button
     * @param plus indicates pressed plus or minus button
     */
    private void changeValue(boolean plus){
        // Focus moves to the edit text so the cursor set at the end of this method is visible to
        // the user.
        editText.requestFocus();
        String text = editText.getText().toString();
        // An empty field counts as 0, so the first plus press with step 0.01 yields "0.01".
        if(TextUtils.isEmpty(text)){
            // default value is 0
            text = String.valueOf(0);
        }
        double value = 0;
        try{
            // Plain parsing handles values written by the user; the stepFormat fallback below
            // handles text formatted with a locale decimal comma, and an unparseable text stays 0.
            value = Double.parseDouble(text);
        } catch (NumberFormatException e){
            // text may use the locale's decimal separator written by stepFormat
            try{
                value = stepFormat.parse(text).doubleValue();
            } catch (ParseException ignored){
                // leave value to 0
            }
        }
        // Minus is floored at zero: value 0.03 with step 0.05 would be -0.02 and becomes 0, shown
        // as "0.00". Plus has no upper bound.
        if(plus){
            value += stepLength;
        } else {
            // negative is not allowed
            value -= stepLength;
            if(value < 0){
                value = 0;
            }
        }
        // set new value to edit text
        String newText = stepFormat.format(value);
        // If a listener is attached, setText reaches it through the watcher before the cursor is
        // moved here.
        editText.setText(newText);
        // locate cursor at end
        locateCursorAtEnd();
    }

    // endregion

    private void updateStepFormat(String stepLength) {
        // Examples: null or empty gives "#0.00", "2" gives "#0", "0.125" gives "#0.000". The "#0"
        // part always keeps at least one integer digit, so 0.5 prints as "0.5", not ".5".
        if(TextUtils.isEmpty(stepLength)){
            stepFormat = new DecimalFormat("#0.00");  // 默认显示.00
        } else if(!stepLength.contains(".")){
            stepFormat = new DecimalFormat("#0");  // 配置为非小数
        } else {
            int numDecimals = stepLength.substring(stepLength.indexOf(".") + 1).length();
            StringBuffer formatPattern = new StringBuffer("#0.");
            for(int i = 0; i < numDecimals; i++){
                formatPattern.append("0");
            }
            stepFormat = new DecimalFormat(formatPattern.toString());
        }
    }

    /**
     * Collapses the selection to the end of the current text; both Editable references are checked
     * because either may be null.
     */
    public void locateCursorAtEnd(){
        Editable editable = editText.getEditableText();
        Editable text = editText.getText();
        if(editable != null && text != null){
            Selection.setSelection(editable, text.length());
        }
    }

    /**
     * The created EditText drops its background and padding so its text fills editRect, and is
     * single-line so it stays within the button height.
     */
    private void createEditText() {
        editText = new EditText(getContext());
        editText.setGravity(gravity);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setBackgroundResource(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editText.setPadding(0, 0, 0, 0);
        editText.setLayoutParams(params);
        editText.setCursorVisible(cursorVisible);
        // Only positive lengths get a filter, which keeps the -1 default from limiting input.
        if(maxLength > 0){
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
        }
        addView(editText);
    }

    /**
     * Converts using the display density, e.g. 10 dp at density 2 becomes 20 px.
     */
    private float dpToPx(float dp){
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    // region setter and getters
    public void setBoardWidth(float boardWidth) {
        this.boarderWidth = boardWidth;
    }

    /**
     * The paint is updated at once so the next draw uses the new color without a new layout.
     */
    public void setBoardColor(int boardColor) {
        this.boarderColor = boardColor;
        boardPaint.setColor(boarderColor);
    }

    public void setInnerBoardWidth(float innerBoardWidth) {
        this.innerBoarderWidth = innerBoardWidth;
    }

    public void setInnerBoardColor(int innerBoardColor) {
        this.innerBoarderColor = innerBoardColor;
        innerBoardPaint.setColor(innerBoarderColor);
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        buttonPaint.setColor(buttonColor);
    }

    public void setSymbolWidth(float symbolWidth) {
        this.symbolWidth = symbolWidth;
    }

    public void setSymbolLineWidth(float symbolLineWidth) {
        this.symbolLineWidth = symbolLineWidth;
    }

    public void setSymbolColor(int symbolColor) {
        this.symbolColor = symbolColor;
        symbolPaint.setColor(symbolColor);
    }

    public void setStepTextSize(float stepTextSize) {
        this.stepTextSize = stepTextSize;
    }

    public void setStepTextColor(int stepTextColor) {
        this.stepTextColor = stepTextColor;
        stepPaint.setColor(stepTextColor);
    }

    /**
     * String.valueOf always yields a decimal point for a double, so 1.0 gives "#0.0" and labels
     * read "1.0"; requestLayout is needed because label positions depend on the step text width.
     */
    public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
        updateStepFormat(String.valueOf(stepLength));
        requestLayout();
        invalidate();
    }

    public void setButtonPaddingTop(float buttonPaddingTop) {
        this.buttonPaddingTop = buttonPaddingTop;
    }

    public void setButtonPaddingBottom(float buttonPaddingBottom) {
        this.buttonPaddingBottom = buttonPaddingBottom;
    }

    public void setText(String text){
        editText.setText(text);
    }

    /**
     * Removing all children first keeps the one-child rule that onLayout and onMeasure rely on.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        removeAllViews();
        addView(editText);
        defaultEditText = false;
    }

    /**
     * Removing before adding keeps the shared watcher from being registered twice when this is
     * called again.
     */
    public void setSimpleTextChangedListener(OnTextInputListener textChangedListener){
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        this.textChangedListener = textChangedListener;
    }

    /**
     * Detaches the watcher from the current editText and drops the listener reference.
     */
    public void removeSimpleTextChangedListener(){
        editText.removeTextChangedListener(textWatcher);
        textChangedListener = null;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the raw field text, which may be empty or not a number.
     */
    public String getText(){
        return editText.getText().toString();
    }

    public boolean isDefaultEditText() {
        return defaultEditText;
    }

    /**
     * Uses the same format as stepped values, so step 0.5 from the attribute is labelled "0.5".
     */
    public String getStepText(){
        return stepFormat.format(stepLength);
    }

    // endregion

    public static class SymbolShape {
        public Segment[] segments;

        /**
         * Allocates num segments with zero points; layoutMinusButton and layoutPlusButton fill
         * them in place on each measure.
         */
        public SymbolShape(int num){
            segments = new Segment[num];
            for(int i = 0; i < num; i++)
                segments[i] = new Segment();
        }
    }

    /**
     * Points are created once and mutated by layout, so SymbolShape users must not swap them for
     * shared instances.
     */
    public static class Segment {
        public PointF start;
        public PointF end;
        public Segment(){
            start = new PointF();
            end = new PointF();
        }
    }

}
